/*
 * Builds CGLIB subclasses of extension point interfaces and routes each of their method calls to a
 * dispatcher. initInstance creates the subclass in the given class loader, instantiates it and
 * then installs a LookupOverrideMethodInterceptor. On each call that interceptor fetches the
 * current extensions for the interface from the plugin manager. It passes them to the
 * ExtensionMethodDispatcher together with the interface, the method and the arguments. The
 * no-argument constructor uses PickFirst, which calls the first candidate.
 */
package com.calnelor.xplat.epcp.sdk.spring.plugin.runtime;

import com.calnelor.xplat.epcp.sdk.infrastructure.plugin.extension.XExtensionPoint;
import com.calnelor.xplat.epcp.sdk.infrastructure.plugin.extension.dynamic.XPluginManager;
import com.calnelor.xplat.epcp.sdk.spring.beans.factory.support.CglibSubclassingInstantiationStrategy;
import com.calnelor.xplat.epcp.sdk.spring.plugin.runtime.exception.XepImplementNotFoundException;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;

import org.springframework.beans.BeanUtils;
import org.springframework.cglib.core.SpringNamingPolicy;
import org.springframework.cglib.proxy.Callback;
import org.springframework.cglib.proxy.CallbackFilter;
import org.springframework.cglib.proxy.Enhancer;
import org.springframework.cglib.proxy.Factory;
import org.springframework.cglib.proxy.MethodInterceptor;
import org.springframework.cglib.proxy.MethodProxy;
import org.springframework.util.Assert;
import org.springframework.util.ReflectionUtils;

public class ExtensionAutoProxy {

    /**
     * One dispatcher shared by every proxy this instance creates.
     */
    private ExtensionMethodDispatcher extensionMethodDispatcher;

    public ExtensionAutoProxy() {
        this.extensionMethodDispatcher = new PickFirst();
    }

    public ExtensionAutoProxy(ExtensionMethodDispatcher extensionMethodDispatcher) {
        this.extensionMethodDispatcher = extensionMethodDispatcher;
    }

    public <T> T initInstance(Class<T> targetClass, ClassLoader classLoader, XPluginManager pluginManager) {

        // Spring's Assert throws IllegalArgumentException for a type that is not an
        // XExtensionPoint.
        Assert.isTrue(XExtensionPoint.class.isAssignableFrom(targetClass), "Only Extension is supported");

        Class<?> enhancedSubclass = this.createEnhancedSubclass(targetClass, classLoader);
        // The class declares only a callback type, so the real interceptor, bound to this target
        // type and plugin manager, is attached through Factory right after instantiation.
        Object instance = BeanUtils.instantiateClass(enhancedSubclass);
        Factory factory = (Factory) instance;
        factory.setCallbacks(new Callback[]{new LookupOverrideMethodInterceptor(pluginManager, extensionMethodDispatcher, targetClass)});

        return (T) factory;
    }

    /**
     * 默认分发实现，调用第一个扩展点实现
     */
    public static class PickFirst implements ExtensionMethodDispatcher {
        public PickFirst() {
        }

        public Object dispatch(Class targetClass, List<Object> candidates, Method method, Object[] args) {
            if (!candidates.isEmpty()) {
                return ReflectionUtils.invokeMethod(method, candidates.get(0), args);
            } else {
                throw new XepImplementNotFoundException("Candidates is empty");
            }
        }
    }


    /**
     * Generates the subclass in the given class loader with Spring's naming policy and a single
     * interceptor slot, which the filter assigns to every method.
     */
    public Class<?> createEnhancedSubclass(Class target, ClassLoader classLoader) {
        Enhancer enhancer = new Enhancer();
        enhancer.setSuperclass(target);
        enhancer.setNamingPolicy(SpringNamingPolicy.INSTANCE);
        enhancer.setStrategy(new CglibSubclassingInstantiationStrategy.ClassLoaderAwareGeneratorStrategy(classLoader));
        enhancer.setCallbackTypes(new Class[]{LookupOverrideMethodInterceptor.class});
        enhancer.setCallbackFilter(new MethodOverrideCallbackFilter());
        return enhancer.createClass();
    }


    public interface ExtensionMethodDispatcher {
        Object dispatch(Class targetClass, List<Object> candidates, Method method, Object[] args) throws InvocationTargetException, IllegalAccessException, IOException, Exception;
    }

    private static class MethodOverrideCallbackFilter implements CallbackFilter {
        public MethodOverrideCallbackFilter() {
        }

        @Override
        public int accept(Method method) {
            // Index 0 is the only callback slot, so each method goes to the interceptor.
            return 0;
        }
    }

    private static class LookupOverrideMethodInterceptor implements MethodInterceptor {
        private final XPluginManager manager;
        private final Class targetClass;
        private final ExtensionMethodDispatcher extensionMethodDispatcher;

        public LookupOverrideMethodInterceptor(XPluginManager manager, ExtensionMethodDispatcher extensionMethodDispatcher, Class targetClass) {
            this.manager = manager;
            this.targetClass = targetClass;
            this.extensionMethodDispatcher = extensionMethodDispatcher;
        }


        @Override
        public Object intercept(Object o, Method method, Object[] args, MethodProxy methodProxy) throws Throwable {
            // Find the target extension instance.
            List extensionInstance = this.manager.getExtensions(this.targetClass);
            return extensionMethodDispatcher.dispatch(targetClass, extensionInstance, method, args);
        }
    }
}
