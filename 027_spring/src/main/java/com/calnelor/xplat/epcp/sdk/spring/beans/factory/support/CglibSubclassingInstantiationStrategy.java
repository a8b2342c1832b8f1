/*
 * Subclasses Spring's CGLIB instantiation strategy unchanged and exposes a public generator
 * strategy that defines generated classes in a given class loader.
 */
package com.calnelor.xplat.epcp.sdk.spring.beans.factory.support;

/**
 * 生成扩展点代理子类时所用的策略
 */
public class CglibSubclassingInstantiationStrategy extends org.springframework.beans.factory.support.CglibSubclassingInstantiationStrategy {

    /**
     * 在给定的类加载器中定义生成的类
     */
    public static class ClassLoaderAwareGeneratorStrategy extends org.springframework.cglib.core.ClassLoaderAwareGeneratorStrategy {

        public ClassLoaderAwareGeneratorStrategy(ClassLoader classLoader) {
            super(classLoader);
        }
    }
}
