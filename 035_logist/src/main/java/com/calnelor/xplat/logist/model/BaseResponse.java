package com.calnelor.xplat.logist.model;


import lombok.Data;

/**
 * 统一响应：响应码见 ResponseCodeEnum
 */
@Data
public class BaseResponse<T> {
    /** 响应码 */
    private String code;
    /** 响应信息 */
    private String message;
    /** 响应结果 */
    private T result;
}
