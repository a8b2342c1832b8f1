/*
 * Returns an identity Function whose type T only guides inference; the cast is unchecked at
 * runtime.
 */
package com.calnelor.xplat.epcp.sdk.common.utils;

import java.util.function.Function;

public class FunctionHelper {

    //对于语法不明确的场景,指定Function返回类型
    public static <T> Function<Object, T> cast(final Class<T> type) {
        return objectResult -> (T) objectResult;
    }

}
