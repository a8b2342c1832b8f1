/*
 * Spring XML namespace handler that maps the "annotation" element to a parser that builds
 * AnnotationBean definitions.
 */
package com.calnelor.xplat.stream.spring.schema;

import com.calnelor.xplat.stream.spring.beans.AnnotationBean;

import org.springframework.beans.factory.xml.NamespaceHandlerSupport;

public class AnnotationNamespaceHandler extends NamespaceHandlerSupport {


    /**
     * Spring calls init before parsing, so the registration must happen here.
     */
    @Override
    public void init() {
        registerBeanDefinitionParser("annotation",new AnnotationBeanDefinitionParser(AnnotationBean.class));
    }
}
