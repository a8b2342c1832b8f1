package common;

import lombok.AllArgsConstructor;
import lombok.Data;

/**
 * Response envelope of the rule server: code is OK or Fail; a failure also carries its ErrorCode number.
 */
@Data
@AllArgsConstructor
public class HttpResponse {

    public static final Integer OK = 200;
    public static final Integer Fail = 500;

    private Integer code;
    private Integer errorCode;
    private String msg;
    private Object data;

    public static HttpResponse from(ErrorCode errorCode, Object... args) {
        return new HttpResponse(Fail, errorCode.code(), String.format(errorCode.msg(), args), null);
    }

    public static HttpResponse from(Integer code, String msg, Object data) {
        return new HttpResponse(code, null, msg, data);
    }

    public static HttpResponse ok(String msg) {
        return from(OK, msg, null);
    }

    public static HttpResponse ok(String msg, Object data) {
        return from(OK, msg, data);
    }
}
