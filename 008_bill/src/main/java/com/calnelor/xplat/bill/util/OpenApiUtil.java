/*
 * Encrypts a string with DES in ECB mode with PKCS5 padding and returns the result as Base64. The
 * key bytes come from a system property with a built-in fallback and are read again on each call.
 */
package com.calnelor.xplat.bill.util;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

public class OpenApiUtil {

    /**
     * 开放平台参数加密: DES(ECB/PKCS5Padding)后Base64; 密钥取系统属性open.api.des-key
     */
    public static String encryptDes(String value) {
        try {
            // DESKeySpec uses only the first 8 bytes; a shorter key throws InvalidKeyException,
            // which ends up as IllegalStateException.
            byte[] key = System.getProperty("open.api.des-key", "bill-center").getBytes(StandardCharsets.UTF_8);
            Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(key)));
            // Padding rounds up to a multiple of 8, so 5 input bytes become 8 cipher bytes and 12
            // Base64 characters.
            return Base64.getEncoder().encodeToString(cipher.doFinal(value.getBytes(StandardCharsets.UTF_8)));
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException("DES加密失败", e);
        }
    }
}
