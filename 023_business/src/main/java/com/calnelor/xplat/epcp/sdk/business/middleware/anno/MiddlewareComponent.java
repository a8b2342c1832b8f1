/*
 * Marker annotation that is kept at runtime and allowed only on types, so classes carrying it can
 * be found by reflection.
 */
package com.calnelor.xplat.epcp.sdk.business.middleware.anno;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
@Documented
public @interface MiddlewareComponent {
}
