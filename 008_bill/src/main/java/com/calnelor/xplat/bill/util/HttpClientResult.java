/*
 * Lombok holder for an HTTP call's status code and body text, built by HttpClientUtils.
 */
package com.calnelor.xplat.bill.util;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * http调用结果: 状态码和响应内容
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class HttpClientResult {
    private int code;
    private String content;
}
