/*
 * Runtime-visible, inherited class annotation carrying one required string value, readable by
 * reflection on the annotated type and its subclasses.
 */
package com.calnelor.xplat.epcp.sdk.infrastructure.plugin.extension;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
@Inherited
@Documented
public @interface XExtensionDefinition {
    String value();
}
