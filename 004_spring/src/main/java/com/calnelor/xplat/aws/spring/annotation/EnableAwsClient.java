/*
 * Marks a Spring configuration class to turn on AWS client support: importing it makes Spring
 * process AnnotationRegistrar and AwsImportSeletor.
 */
package com.calnelor.xplat.aws.spring.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.springframework.context.annotation.Import;

@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
@Documented
@Inherited
@Import({AnnotationRegistrar.class, AwsImportSeletor.class})
public @interface EnableAwsClient {

  /**
   * Base packages to scan for annotations.
   */
  String[] packages();
}
