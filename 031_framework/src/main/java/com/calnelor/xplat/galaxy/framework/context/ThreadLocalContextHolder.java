/*
 * Keeps a separate, mutable context map for each thread, created empty on first access.
 */
package com.calnelor.xplat.galaxy.framework.context;

import java.util.HashMap;
import java.util.Map;

/**
 * 当前线程的上下文数据
 */
public class ThreadLocalContextHolder {

    private final ThreadLocal<Map<String, Object>> holder = ThreadLocal.withInitial(HashMap::new);

    public Map<String, Object> context() {
        return holder.get();
    }

    public void putContext(Map<String, Object> context) {
        // Stores a copy, so later changes by the caller don't leak in; null becomes an empty map.
        holder.set(context == null ? new HashMap<>() : new HashMap<>(context));
    }

    public void clearContext() {
        // remove() drops the map, so the next context() call on a pooled thread starts empty.
        holder.remove();
    }
}
