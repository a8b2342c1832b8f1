/*
 * Container that lets OnScene be repeated on a method or type, kept at runtime so it can be read
 * reflectively.
 */
package com.calnelor.xplat.epcp.sdk.base.anno;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * mark scene info that feature can working.
 *
 */
@Target({ElementType.METHOD, ElementType.TYPE})
@Retention(RetentionPolicy.RUNTIME)
@Documented
public @interface OnScenes {

  OnScene[] value();

}
