package com.calnelor.xplat.aws.spring.beans;

import com.calnelor.xplat.aws.spring.annotation.AnnotationRegistrar;
import com.calnelor.xplat.aws.spring.utils.Constants;

import lombok.Setter;

import org.springframework.beans.factory.config.ConfigurableListableBeanFactory;
import org.springframework.beans.factory.support.BeanDefinitionRegistry;
import org.springframework.beans.factory.support.BeanDefinitionRegistryPostProcessor;

/**
 * The bean of the XML "annotation" element: registers the @SQSListener beans of its comma-separated packages
 * as @EnableAwsClient does.
 */
public class AnnotationBean implements BeanDefinitionRegistryPostProcessor {

  @Setter
  private String packages;

  @Override
  public void postProcessBeanDefinitionRegistry(BeanDefinitionRegistry registry) {
    AnnotationRegistrar.register(registry, Constants.COMMA_SPLIT_PATTERN.split(packages));
  }

  @Override
  public void postProcessBeanFactory(ConfigurableListableBeanFactory beanFactory) {
  }
}
