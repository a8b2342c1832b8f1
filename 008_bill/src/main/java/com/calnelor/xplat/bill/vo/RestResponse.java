/*
 * Generic response envelope with the same shape and factories as BaseResponse. The Ok factories
 * fill code and message from Message.SUCCESS; Ok() leaves data null.
 */
package com.calnelor.xplat.bill.vo;

import com.calnelor.xplat.bill.enums.Message;

import lombok.Data;

/**
 * 接口统一响应: code/message取自Message, data为返回数据
 */
@Data
public class RestResponse<T> {
    private String code;
    private String message;
    private T data;

    public static <T> RestResponse<T> Ok() {
        return Ok(null);
    }

    public static <T> RestResponse<T> Ok(T data) {
        RestResponse<T> response = new RestResponse<>();
        response.setCode(Message.SUCCESS.getCode());
        response.setMessage(Message.SUCCESS.getName());
        response.setData(data);
        return response;
    }
}
