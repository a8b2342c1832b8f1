/*
 * Wraps Commons Lang to make random strings of letters and digits; a negative length throws
 * IllegalArgumentException.
 */
package com.calnelor.xplat.bill.killbill.util;

import org.apache.commons.lang3.RandomStringUtils;

public class CodeUtil {

    /**
     * 随机字母数字串
     */
    public static String getRandomString(int length) {
        return RandomStringUtils.randomAlphanumeric(length);
    }
}
