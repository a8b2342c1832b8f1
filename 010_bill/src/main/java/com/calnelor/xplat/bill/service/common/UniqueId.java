/*
 * Returns the IdGenerator snowflake id as a decimal string.
 */
package com.calnelor.xplat.bill.service.common;

import com.calnelor.xplat.bill.utils.id.IdGenerator;

/**
 * 全局唯一id(雪花算法)的字符串形式
 */
public class UniqueId {

    public static String nextS() {
        return String.valueOf(IdGenerator.generateSnowFlakeId());
    }
}
