/*
 * Type-level annotation that imports the registrar and the selector into the Spring context, kept
 * at runtime and inherited by subclasses.
 */
package com.calnelor.xplat.stream.spring.annotation;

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
@Import({AnnotationRegistrar.class,AwsImportSeletor.class})
public @interface EnableStreamClient {

    // Required, because it has no default, so every use must supply it.
    String packages();
}
