/*
 * Holds the fixed settings for calls to the acquiring gateway: the endpoint URL, the merchant
 * number, the server certificate, the store ID, and the form field names and values used in each
 * request. HttpSend.sendPost uses the field-name constants as form keys. CHARSET sets how that
 * form body is encoded. Everything is a static field, so each caller reads the same values.
 */
package com.calnelor.xplat.pay.huishouqian.util;

/**
 * 通用常量维护
 */
public final class CommonConstant {
    /**
     * 会收钱接口URL
     */
    public static final String URL ="https://test-api.huishouqian.com/api/acquiring";
    /**
     * 会收钱提供的商户编号
     */
    public static final String MERCHANT_NO_VALUE ="MERCHANT_NO_PLACEHOLDER";
    /** 会收钱服务端公钥 */
    public static String RSA_PUBLIC_KEY = "-----BEGIN CERTIFICATE-----\n" +
            "MIICAjCCAWugAwIBAgIGAWmAZcdBMA0GCSqGSIb3DQEBDQUAMCExEjAQBgNVBAoMCUNGQ0EgT0NB\n" +
            "MTELMAkGA1UEBhMCQ04wHhcNMTkwMzE1MDgwOTA3WhcNMjAwMzA4MDgwOTA3WjBoMREwDwYDVQQD\n" +
            "DAhrY2JlYmFuazEXMBUGA1UECwwOa2NiZWJhbmstcnV5YW4xGTAXBgNVBAsMEE9yZ2FuaXphdGlv\n" +
            "bmFsLTExEjAQBgNVBAoMCUNGQ0EgT0NBMTELMAkGA1UEBhMCQ04wgZ8wDQYJKoZIhvcNAQEBBQAD\n" +
            "gY0AMIGJAoGBAKZvrCOlB7NUkewmkH/VKuBEYukrTgHqJDqEYpwr/ngb33gqSMmxh3ENNoCx8xen\n" +
            "vJXSNeq5UQeZUcDZwXwDhkVtXVUtAhrQG/Q+w0UNaphT+0ZhTNQUhHAWotqhSanBXZ1crqI46Q6x\n" +
            "3+K1djHxM2f3TInnuPU/bf0yvndY+NNVAgMBAAEwDQYJKoZIhvcNAQENBQADgYEAkXotl8sxLwxS\n" +
            "QUCChHQR5tB/kVBfh5IvHh4qsQmqohaW6rT2mFp6oSHQ/Lov5Sq/i43Wk7hBGjco/mtVItVFuU0F\n" +
            "tlKK2oDFehru0SamxjVWmtOQFt+mHgfOdzSq8pb9m/KXjz0bdpWNVULsCUTXq61N/awD6155iVMP\n" +
            "u+f15xo=\n" +
            "-----END CERTIFICATE-----";
    /** 商户在会收钱申请的门店ID */
    public static String STORE_ID = "STORE_ID_PLACEHOLDER";

    /** 请求头信息字段-method */
    public static final String METHOD =  "method";
    /** 请求头信息字段-version */
    public static final String VERSION =  "version";
    /** 请求头信息字段-format */
    public static final String FORMAT =  "format";
    /** 请求头信息字段-format-json */
    public static final String FORMAT_VALUE =  "json";
    /** 请求头信息字段-signType */
    public static final String SIGN_TYPE =  "signType";
    /** 请求头信息字段-signType-CFCA */
    public static final String SIGN_TYPE_VALUE =  "CFCA";
    /** 请求头信息字段-signContent */
    public static final String SIGN_CONTENT =  "signContent";
    /** 请求头信息字段-merchantNo */
    public static final String MERCHANT_NO =  "merchantNo";

    /**
     * HttpSend.doPost uses this charset to encode the form body, so non-ASCII field values go out
     * as UTF-8 percent-escapes.
     */
    public static final String CHARSET = "UTF-8";


}
