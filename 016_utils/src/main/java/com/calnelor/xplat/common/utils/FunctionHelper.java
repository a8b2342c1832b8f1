/*
 * Wraps an unchecked cast in a Function, so a wrong type fails only where the result is used.
 */
package com.calnelor.xplat.common.utils;

import java.util.function.Function;

/**
 * Helper 函数帮助类
 *
 */
public class FunctionHelper {

    /**
     * 引用转换
     */
    public static <T> Function<Object, T> cast(Class<T> clazz) {
        return o -> (T) o;
    }

}
