package com.calnelor.xplat.pay.huishouqian.form.header;

import lombok.Data;

/**
 * 请求公共头
 */
@Data
public class RequestHeader {
    /** 接口名称 */
    private String method;
    /** 版本号 */
    private String version;
    /** 报文格式 */
    private String format;
    /** 商户号 */
    private String merchantNo;
    /** 签名方式 */
    private String signType;
    /** 加密后的业务内容 */
    private String signContent;
    /** 签名 */
    private String sign;
}
