/*
 * Turns the XML annotation element into a bean definition of the configured class, with its
 * package attribute as the packages property.
 */
package com.calnelor.xplat.aws.spring.schema;

import org.springframework.beans.factory.config.BeanDefinition;
import org.springframework.beans.factory.support.BeanDefinitionBuilder;
import org.springframework.beans.factory.xml.BeanDefinitionParser;
import org.springframework.beans.factory.xml.ParserContext;
import org.w3c.dom.Element;

/**
 * Parses the "annotation" element into a bean of the given class, its "package" attribute set as packages.
 */
public class AnnotationBeanDefinitionParser implements BeanDefinitionParser {

  private final Class<?> beanClass;

  public AnnotationBeanDefinitionParser(Class<?> beanClass) {
    this.beanClass = beanClass;
  }

  @Override
  public BeanDefinition parse(Element element, ParserContext parserContext) {
    // An absent package attribute gives an empty string.
    BeanDefinition definition = BeanDefinitionBuilder.genericBeanDefinition(beanClass)
        .addPropertyValue("packages", element.getAttribute("package")).getBeanDefinition();
    // The definition is registered here directly, keyed by the bean class name, as well as
    // returned to the caller.
    parserContext.getRegistry().registerBeanDefinition(beanClass.getName(), definition);
    return definition;
  }
}
