/*
 * Declares typed get and set of context values keyed by ContextKey, plus export to a map, import
 * from a map, and clearing.
 */
package com.calnelor.xplat.galaxy.framework.context;

import java.util.Map;

/**
 * 定义全局上下文数据访问机制
 *
 */
public interface ContextService {

    <T> void set(ContextKey<T> key, T data);

    <T> T get(ContextKey<T> key);

    Map<String, Object> getAll();

    void fromMap(Map<String, Object> data);

    void clear();

    /**
     * 声明了一个储存xxContext中存储数据的key
     */
    interface ContextKey<T> {
        /**
         *
         * @return 返回对应的value的类型
         */
        default Class<T> type() {
            // Returns null unless an implementation overrides it, and the enum keys in ContextKeys
            // do not override it.
            return null;
        }

        String name();
    }
}
