/*
 * Adds bean definitions for KafkaService and KafkaSenderAspect when an importing configuration is
 * processed, through a static register method that other callers can also use directly.
 */
package com.calnelor.xplat.stream.spring.annotation;

import com.calnelor.xplat.stream.boot2.KafkaSenderAspect;
import com.calnelor.xplat.stream.common.kafka.KafkaService;

import java.util.Arrays;

import org.springframework.beans.factory.support.BeanDefinitionRegistry;
import org.springframework.beans.factory.support.RootBeanDefinition;
import org.springframework.context.annotation.ImportBeanDefinitionRegistrar;
import org.springframework.core.type.AnnotationMetadata;

/**
 * Registers the Kafka sender, KafkaService and KafkaSenderAspect, unless component scanning already has.
 */
public class AnnotationRegistrar implements ImportBeanDefinitionRegistrar {

    @Override
    public void registerBeanDefinitions(AnnotationMetadata metadata, BeanDefinitionRegistry registry) {
        register(registry);
    }

    public static void register(BeanDefinitionRegistry registry) {
        for (Class<?> type : new Class<?>[] {KafkaService.class, KafkaSenderAspect.class}) {
            // A type counts as present only if some definition names exactly that class.
            // Definitions for subclasses, or ones whose class name is null, do not match.
            boolean registered = Arrays.stream(registry.getBeanDefinitionNames())
                    .anyMatch(name -> type.getName().equals(registry.getBeanDefinition(name).getBeanClassName()));
            if (!registered) {
                // The bean name is the fully qualified class name, e.g.
                // com.calnelor.xplat.stream.common.kafka.KafkaService.
                registry.registerBeanDefinition(type.getName(), new RootBeanDefinition(type));
            }
        }
    }
}
