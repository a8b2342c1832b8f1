/*
 * Reflection helper that finds a public method, inherited ones included, whose parameters can
 * accept the given argument types.
 */
package com.calnelor.xplat.galaxy.grpc.spring.utils;

import java.lang.reflect.Method;
import java.util.Optional;
import java.util.stream.IntStream;
import java.util.stream.Stream;

public final class ClassUtils {
    private ClassUtils() {
    }

    /**
     * 查找公共方法，参数类型可为所给类型的父类或接口（如以实现类查找以服务接口为参数的create方法）
     */
    public static Optional<Method> findMethodWithSuper(Class<?> clazz, String name, Class<?>[] argTypes) {
        // Returns the first match in getMethods() order, which is unspecified. So when overloads
        // such as create(Object) and create(Service) both accept a ServiceImpl, either one may be
        // chosen.
        return Stream.of(clazz.getMethods())
                .filter(m -> m.getName().equals(name) && m.getParameterCount() == argTypes.length)
                .filter(m -> IntStream.range(0, argTypes.length)
                        .allMatch(i -> m.getParameterTypes()[i].isAssignableFrom(argTypes[i])))
                .findFirst();
    }
}
