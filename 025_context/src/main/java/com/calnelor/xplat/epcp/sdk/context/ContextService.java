/*
 * Contract for a key-value context store: typed set and get by ContextKey, export to and import
 * from a String-keyed map, and clear.
 */
package com.calnelor.xplat.epcp.sdk.context;

import java.util.Map;

public interface ContextService {
    <T> void set(final ContextKey<T> key, final T value);


    <T> T get(final ContextKey<T> key);

    Map<String, Object> getAll();


    void fromMap(Map<String, Object> m);

    void clear();

    interface ContextKey<T> {
        default Class<T> type() {
            return null;
        }

        String name();
    }
}
