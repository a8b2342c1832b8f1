/*
 * Result of a remote extension call, with status code, message and result object.
 */
package com.calnelor.xplat.epcp.sdk.context.route;

import lombok.Data;

/**
 * 远程扩展实现的返回，code为1表示成功
 */
@Data
public class CommonResponse {
    private int code;
    private String message;
    private Object result;
}
