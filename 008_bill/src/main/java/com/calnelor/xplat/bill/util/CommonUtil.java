/*
 * Builds an eight-character random id from a random UUID by mapping each group of four hex digits
 * to one of 62 letters and digits.
 */
package com.calnelor.xplat.bill.util;

import java.util.UUID;

public class CommonUtil {

    private static final char[] CHARS = "abcdefghijklmnopqrstuvwxyz0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ".toCharArray();

    /**
     * 8位短uuid: uuid的32位十六进制分为8组, 每组取模62映射为一个字符
     */
    public static String generateShortUuid() {
        String uuid = UUID.randomUUID().toString().replace("-", "");
        StringBuilder shortUuid = new StringBuilder(8);
        for (int i = 0; i < 8; i++) {
            // Each group is in the range 0..65535. For example, "00ff" is 255, and 255 % 62 = 7
            // picks 'h'; the 8 groups use all 32 hex digits.
            int value = Integer.parseInt(uuid.substring(i * 4, i * 4 + 4), 16);
            shortUuid.append(CHARS[value % CHARS.length]);
        }
        return shortUuid.toString();
    }
}
