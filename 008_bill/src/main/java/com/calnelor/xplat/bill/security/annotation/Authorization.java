/*
 * Marks a method with a required api resource identifier string, kept at runtime so it can be read
 * reflectively.
 */
package com.calnelor.xplat.bill.security.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Only methods can carry it.
 */
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
@Documented
public @interface Authorization {
    /**
     * api 资源标识
     */
    public String value();
}
