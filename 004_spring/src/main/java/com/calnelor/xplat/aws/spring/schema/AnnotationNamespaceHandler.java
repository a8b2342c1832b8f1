/*
 * Handles a custom Spring XML namespace by parsing its "annotation" element with a parser built
 * for AnnotationBean.
 */
package com.calnelor.xplat.aws.spring.schema;

import com.calnelor.xplat.aws.spring.beans.AnnotationBean;

import org.springframework.beans.factory.xml.NamespaceHandlerSupport;

public class AnnotationNamespaceHandler extends NamespaceHandlerSupport {

  @Override
  public void init() {
    registerBeanDefinitionParser("annotation",
        new AnnotationBeanDefinitionParser(AnnotationBean.class));
  }

}
