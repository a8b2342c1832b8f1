package com.calnelor.xplat.pay.huishouqian.resp.header;

import lombok.Data;

/**
 * 响应公共头：成功时result为加密后的业务内容
 */
@Data
public class ResponseHeader {
    /** 是否成功 */
    private boolean success;
    /** 错误码 */
    private String errorCode;
    /** 错误原因 */
    private String errorMsg;
    /** 加密后的业务内容 */
    private String result;
}
