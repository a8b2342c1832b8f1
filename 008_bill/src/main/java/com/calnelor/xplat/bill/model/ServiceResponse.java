/*
 * Builds success or failure results through the success and fail factories, and both of them go
 * through of.
 */
package com.calnelor.xplat.bill.model;

import lombok.Data;

/**
 * 服务层处理结果：是否成功及提示信息
 */
@Data
public class ServiceResponse {

    private boolean success;

    private String message;

    public static ServiceResponse success(String message) {
        return of(true, message);
    }

    public static ServiceResponse fail(String message) {
        return of(false, message);
    }

    /**
     * Lombok names the boolean getter isSuccess, so the static success(String) and the instance
     * accessor have different names and do not clash.
     */
    private static ServiceResponse of(boolean success, String message) {
        ServiceResponse response = new ServiceResponse();
        response.setSuccess(success);
        response.setMessage(message);
        return response;
    }
}
