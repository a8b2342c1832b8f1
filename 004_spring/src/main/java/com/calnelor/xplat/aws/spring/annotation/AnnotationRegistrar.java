package com.calnelor.xplat.aws.spring.annotation;

import org.springframework.beans.factory.config.BeanDefinition;
import org.springframework.beans.factory.support.BeanDefinitionRegistry;
import org.springframework.context.annotation.ClassPathScanningCandidateComponentProvider;
import org.springframework.context.annotation.ImportBeanDefinitionRegistrar;
import org.springframework.core.type.AnnotationMetadata;
import org.springframework.core.type.filter.AnnotationTypeFilter;

/**
 * Registers the classes carrying @SQSListener in the packages named by @EnableAwsClient.
 */
public class AnnotationRegistrar implements ImportBeanDefinitionRegistrar {

  @Override
  public void registerBeanDefinitions(AnnotationMetadata metadata, BeanDefinitionRegistry registry) {
    String[] packages = (String[]) metadata.getAnnotationAttributes(EnableAwsClient.class.getName())
        .get("packages");
    ClassPathScanningCandidateComponentProvider scanner = new ClassPathScanningCandidateComponentProvider(false);
    scanner.addIncludeFilter(new AnnotationTypeFilter(SQSListener.class));
    for (String pkg : packages) {
      for (BeanDefinition candidate : scanner.findCandidateComponents(pkg)) {
        String beanName = candidate.getBeanClassName();
        if (!isRegistered(registry, beanName)) {
          registry.registerBeanDefinition(beanName, candidate);
        }
      }
    }
  }

  /** A listener that component scanning has already registered is not registered twice. */
  private boolean isRegistered(BeanDefinitionRegistry registry, String className) {
    for (String name : registry.getBeanDefinitionNames()) {
      if (className.equals(registry.getBeanDefinition(name).getBeanClassName())) {
        return true;
      }
    }
    return false;
  }
}
