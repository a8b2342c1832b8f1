/*
 * Parses JSON into the given class with fastjson's JSON.parseObject.
 */
package com.calnelor.xplat.bill.util;

import com.alibaba.fastjson.JSON;

public class JsonUtils {

    public static <T> T writeFastJsonToObject(String json, Class<T> type) {
        return JSON.parseObject(json, type);
    }
}
