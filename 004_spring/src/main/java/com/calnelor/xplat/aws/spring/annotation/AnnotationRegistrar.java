/*
 * Registers SQS listener beans; @EnableAwsClient and the XML annotation element both end in
 * register. For each class carrying @SQSListener in the given packages, it reuses an existing bean
 * definition of that class or adds one named after the class. It then adds an SQSListenerBean
 * holding the annotation and a reference to that bean. It finishes by adding the sqsService
 * factory bean and the three support beans, each only when no definition of its class exists, so
 * repeated calls add nothing twice.
 */
package com.calnelor.xplat.aws.spring.annotation;

import com.calnelor.xplat.aws.boot2.DefaultSqsListener;
import com.calnelor.xplat.aws.boot2.SQSListenerHandler;
import com.calnelor.xplat.aws.spring.beans.SQSListenerBean;
import com.calnelor.xplat.aws.spring.utils.SpringBootAssit;
import com.calnelor.xplat.aws.sqs.singleton.SqsClientSingleton;

import org.springframework.beans.factory.config.BeanDefinition;
import org.springframework.beans.factory.support.AbstractBeanDefinition;
import org.springframework.beans.factory.support.BeanDefinitionBuilder;
import org.springframework.beans.factory.support.BeanDefinitionRegistry;
import org.springframework.beans.factory.support.RootBeanDefinition;
import org.springframework.context.annotation.ClassPathScanningCandidateComponentProvider;
import org.springframework.context.annotation.ImportBeanDefinitionRegistrar;
import org.springframework.core.type.AnnotationMetadata;
import org.springframework.core.type.filter.AnnotationTypeFilter;
import org.springframework.util.ClassUtils;

/**
 * Registers the classes carrying @SQSListener in the packages named by @EnableAwsClient, an SQSListenerBean
 * that subscribes each of them to its queue, and once the SqsService, the SQSListenerHandler and the default listener.
 */
public class AnnotationRegistrar implements ImportBeanDefinitionRegistrar {

  @Override
  public void registerBeanDefinitions(AnnotationMetadata metadata, BeanDefinitionRegistry registry) {
    String[] packages = (String[]) metadata.getAnnotationAttributes(EnableAwsClient.class.getName())
        .get("packages");
    register(registry, packages);
  }

  public static void register(BeanDefinitionRegistry registry, String... packages) {
    // false turns off the default component filters, so only classes annotated with @SQSListener
    // are found, whatever else they carry.
    ClassPathScanningCandidateComponentProvider scanner = new ClassPathScanningCandidateComponentProvider(false);
    scanner.addIncludeFilter(new AnnotationTypeFilter(SQSListener.class));
    for (String pkg : packages) {
      for (BeanDefinition candidate : scanner.findCandidateComponents(pkg)) {
        String className = candidate.getBeanClassName();
        // Reusing a name already in the registry keeps a listener found by component scanning from
        // being defined twice.
        String beanName = registeredName(registry, className);
        if (beanName == null) {
          beanName = className;
          registry.registerBeanDefinition(beanName, candidate);
        }
        // For the listener com.x.Foo, the subscriber is named com.x.Foo#SQSListenerBean.
        String subscriber = beanName + "#" + SQSListenerBean.class.getSimpleName();
        if (!registry.containsBeanDefinition(subscriber)) {
          // A null class loader means Spring's default one.
          SQSListener sqsListener = ClassUtils.resolveClassName(className, null).getAnnotation(SQSListener.class);
          // ref becomes a runtime bean reference, so the subscriber receives the listener bean
          // instance.
          registry.registerBeanDefinition(subscriber, BeanDefinitionBuilder.genericBeanDefinition(SQSListenerBean.class)
              .addConstructorArgValue(sqsListener).addPropertyReference("ref", beanName).getBeanDefinition());
        }
      }
    }
    if (registeredName(registry, SqsClientSingleton.class.getName()) == null) {
      // sqsService is a static factory method of SqsClientSingleton whose parameters are
      // autowired; the definition's class name is still SqsClientSingleton, so the check above
      // finds it on a second call.
      registry.registerBeanDefinition("sqsService", BeanDefinitionBuilder.genericBeanDefinition(SqsClientSingleton.class)
          .setFactoryMethod("sqsService").setAutowireMode(AbstractBeanDefinition.AUTOWIRE_CONSTRUCTOR).getBeanDefinition());
    }
    for (Class<?> type : new Class<?>[] {SpringBootAssit.class, DefaultSqsListener.class, SQSListenerHandler.class}) {
      if (registeredName(registry, type.getName()) == null) {
        registry.registerBeanDefinition(type.getName(), new RootBeanDefinition(type));
      }
    }
  }

  /** The name of a bean of this class that is already registered (by component scanning, say), or null. */
  private static String registeredName(BeanDefinitionRegistry registry, String className) {
    // This scans every definition and returns the first whose class name matches; definitions
    // without a class name never match.
    for (String name : registry.getBeanDefinitionNames()) {
      if (className.equals(registry.getBeanDefinition(name).getBeanClassName())) {
        return name;
      }
    }
    return null;
  }
}
