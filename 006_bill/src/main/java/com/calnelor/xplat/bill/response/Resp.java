/*
 * Serializable response envelope that BillResponseService fills and controllers read back. It
 * holds a code, a name, the message text, a value and optional data. The fields are set only
 * through its constructors and read through getters; it has no setters.
 */
package com.calnelor.xplat.bill.response;

import com.calnelor.xplat.bill.enums.Message;

import java.io.Serializable;

public class Resp implements Serializable {
    private static final long serialVersianUID = 1L;
    private String respCode;
    private String respName;
    private String respMsg;
    private Object value;

    private Object data;

    /**
     * Leaves every field null.
     */
    public Resp() {
    }

    /**
     * Copies msg.getCode() into respCode and msg.getName() into respName; data stays null.
     */
    public Resp(Message msg, String message, Object value) {
        this(msg.getCode(), msg.getName(), message, value);
    }

    public Resp(Message msg, String message, Object value ,Object data) {
        this(msg.getCode(), msg.getName(), message, value,data);
    }

    /**
     * Despite the parameter names, status is stored as respCode and code as respName, so the
     * argument order matches the five-argument constructor below.
     */
    public Resp(String status, String code, String message, Object value) {
        this.respName = code;
        this.respCode = status;
        this.respMsg = message;
        this.value = value;
    }
    public Resp(String respCode, String respName, String respMsg, Object value,Object data) {
        this.respCode = respCode;
        this.respName = respName;
        this.respMsg = respMsg;
        this.value = value;
        this.data=data;
    }

    public String getRespCode() {
        return respCode;
    }

    public String getRespName() {
        return respName;
    }

    public String getRespMsg() {
        return respMsg;
    }

    public Object getValue() {
        return value;
    }

    public Object getData() {
        return data;
    }
}
