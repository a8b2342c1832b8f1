/*
 * Generates increasing numeric ID strings from the system clock.
 */
package com.calnelor.xplat.pay.util;

import java.util.concurrent.atomic.AtomicLong;

public class IdUtil {

    private static final AtomicLong LAST_ID = new AtomicLong();

    /**
     * 生成唯一ID：毫秒时间戳左移12位作为起点，同一进程内严格递增
     */
    public static String generateUniqueId() {
        // Takes the larger of last+1 and millis·4096. Two calls in the same millisecond T give
        // T·4096 and T·4096+1, and a backward clock step still yields last+1.
        return String.valueOf(LAST_ID.updateAndGet(last -> Math.max(last + 1, System.currentTimeMillis() << 12)));
    }

}
