/*
 * Checks whether an object has all of an interface's public methods, and wraps the object in a
 * dynamic proxy of that interface. Both checks match methods by name and exact parameter types on
 * the target's class, and ignore return types.
 */
package com.calnelor.xplat.common;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

/**
 * 鸭子类型：对象只要有接口声明的全部公共方法（同名同参），即可当作该接口使用
 */
public final class DuckType {
    private final Object target;

    private DuckType(Object target) {
        this.target = target;
    }

    public static DuckType coerce(Object target) {
        return new DuckType(target);
    }

    public boolean quacksLikeA(Class<?> iface) {
        for (Method method : iface.getMethods()) {
            if (findMethod(method) == null) {
                return false;
            }
        }
        return true;
    }

    @SuppressWarnings("unchecked")
    public <T> T to(Class<T> iface) {
        // to() never calls quacksLikeA; if a method is absent, findMethod returns null and the
        // call throws NullPointerException, so check first.
        return (T) Proxy.newProxyInstance(iface.getClassLoader(), new Class<?>[] {iface}, (proxy, method, args) -> {
            try {
                return findMethod(method).invoke(target, args);
            } catch (InvocationTargetException e) {
                // Rethrows the target's own exception instead of InvocationTargetException;
                // equals, hashCode and toString on the proxy also reach the target.
                throw e.getCause();
            }
        });
    }

    private Method findMethod(Method method) {
        try {
            return target.getClass().getMethod(method.getName(), method.getParameterTypes());
        } catch (NoSuchMethodException e) {
            return null;
        }
    }
}
