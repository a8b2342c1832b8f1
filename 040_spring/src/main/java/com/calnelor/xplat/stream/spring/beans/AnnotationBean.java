/*
 * Lets the XML "annotation" element register the same beans as the annotation does. As a registry
 * post-processor, Spring calls it while bean definitions can still be added, and it hands the
 * registry to AnnotationRegistrar.
 */
package com.calnelor.xplat.stream.spring.beans;

import com.calnelor.xplat.stream.spring.annotation.AnnotationRegistrar;

import org.springframework.beans.factory.config.ConfigurableListableBeanFactory;
import org.springframework.beans.factory.support.BeanDefinitionRegistry;
import org.springframework.beans.factory.support.BeanDefinitionRegistryPostProcessor;

/**
 * The bean of the XML "annotation" element: registers the Kafka sender as @EnableStreamClient does.
 */
public class AnnotationBean implements BeanDefinitionRegistryPostProcessor {

    @Override
    public void postProcessBeanDefinitionRegistry(BeanDefinitionRegistry registry) {
        // This runs before any bean-factory post-processing, so definitions added here are still
        // seen by later post-processors and created like any others.
        AnnotationRegistrar.register(registry);
    }

    /**
     * Nothing is left to adjust once the definitions exist; the interface still requires this
     * method.
     */
    @Override
    public void postProcessBeanFactory(ConfigurableListableBeanFactory beanFactory) {
    }
}
