package com.calnelor.xplat.pay.huishouqian.util;

/**
 RSA 加密常量
 */
public final class RsaConst {

    /** 字符集 */
    public static final String ENCODE = "UTF-8";

    /** X509编码 */
    public static final String KEY_X509 = "X509";
    /** PKCS12编码 */
    public static final String KEY_PKCS12 = "PKCS12";

    /** RSA算法名称 */
    public static final String KEY_ALGORITHM = "RSA";
    /** 证书签名算法 */
    public static final String CER_ALGORITHM = "MD5WithRSA";
    /** RSA加密模式 */
    public static final String RSA_CHIPER = "RSA/ECB/PKCS1Padding";

    /** RSA密钥长度 */
    public static final int KEY_SIZE = 1024;
    /** 用于加密数据长度 */
    public static final int ENCRYPT_KEYSIZE = 117;
    /** 用于解密数据长度 */
    public static final int DECRYPT_KEYSIZE = 128;

}
