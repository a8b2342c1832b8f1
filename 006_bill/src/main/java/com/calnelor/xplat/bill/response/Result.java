/*
 * Builds response envelopes from a Message constant: success pairs Message.SUCCESS with the data,
 * fail leaves data null, and both copy the constant's code and name into code and message.
 */
package com.calnelor.xplat.bill.response;

import com.calnelor.xplat.bill.enums.Message;

import lombok.Data;

/**
 * 对外接口响应: code/message取自Message, data为返回数据
 */
@Data
public class Result<T> {
    private String code;
    private String message;
    private T data;

    public static <T> Result<T> success(T data) {
        return of(Message.SUCCESS, data);
    }

    public static <T> Result<T> fail(Message message) {
        return of(message, null);
    }

    private static <T> Result<T> of(Message message, T data) {
        Result<T> result = new Result<>();
        result.setCode(message.getCode());
        result.setMessage(message.getName());
        result.setData(data);
        return result;
    }
}
