/*
 * Digests a password with commons-codec md5Hex, which yields 32 lowercase hex characters.
 */
package com.calnelor.xplat.bill.util;

import org.apache.commons.codec.digest.DigestUtils;

public class PwdUtil {

    /**
     * 密码摘要(MD5十六进制), 库中只存摘要
     */
    public static String encodePassword(String password) {
        return DigestUtils.md5Hex(password);
    }
}
