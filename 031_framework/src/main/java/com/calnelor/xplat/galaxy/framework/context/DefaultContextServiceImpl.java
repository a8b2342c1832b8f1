/*
 * Implements ContextService over the map exposed by a ThreadLocalContextHolder, keying entries by
 * each ContextKey's name so that typed keys read and write one string-keyed map.
 */
package com.calnelor.xplat.galaxy.framework.context;

import java.util.Map;

public class DefaultContextServiceImpl implements ContextService {
    private final ThreadLocalContextHolder threadlocalContextHolder;


    public DefaultContextServiceImpl(ThreadLocalContextHolder threadlocalContextHolder) {
        this.threadlocalContextHolder = threadlocalContextHolder;
    }

    @Override
    public <T> void set(ContextKey<T> key, T value) {
        // Two keys with the same name share one entry, whatever their type parameter.
        threadlocalContextHolder.context().put(key.name(), value);
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T> T get(ContextKey<T> key) {
        try {
            // The cast is unchecked, so a value of the wrong type is not caught here but fails
            // later where the caller uses it.
            return (T) threadlocalContextHolder.context().get(key.name());
        } catch (RuntimeException ex) {
            throw new RuntimeException("Error to cast object to expected Class");
        }
    }

    @Override
    public Map<String, Object> getAll() {
        return threadlocalContextHolder.context();
    }

    @Override
    public void fromMap(Map<String, Object> maps) {
        threadlocalContextHolder.putContext(maps);
    }

    @Override
    public void clear() {
        threadlocalContextHolder.clearContext();
    }

}
