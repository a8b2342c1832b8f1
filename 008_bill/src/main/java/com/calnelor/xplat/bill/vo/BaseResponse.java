/*
 * Generic response envelope. The Ok factories fill code and message from Message.SUCCESS and set
 * the payload.
 */
package com.calnelor.xplat.bill.vo;

import com.calnelor.xplat.bill.enums.Message;

import lombok.Data;

/**
 * 接口统一响应: code/message取自Message, data为返回数据
 */
@Data
public class BaseResponse<T> {
    private String code;
    private String message;
    private T data;

    /**
     * Delegates to Ok(null), leaving data null; the type parameter is inferred at the call site.
     */
    public static <T> BaseResponse<T> Ok() {
        return Ok(null);
    }

    public static <T> BaseResponse<T> Ok(T data) {
        BaseResponse<T> response = new BaseResponse<>();
        response.setCode(Message.SUCCESS.getCode());
        response.setMessage(Message.SUCCESS.getName());
        response.setData(data);
        return response;
    }
}
