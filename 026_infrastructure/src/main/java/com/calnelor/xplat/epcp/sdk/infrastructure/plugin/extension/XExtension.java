/*
 * Runtime-visible class annotation, inherited by subclasses, that names an extension and carries
 * optional scenes and a default flag.
 */
package com.calnelor.xplat.epcp.sdk.infrastructure.plugin.extension;

import com.calnelor.xplat.epcp.sdk.base.anno.OnScene;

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
public @interface XExtension {
    String value();
    /**
     * Scenes default to an empty array, so leaving them out yields no scenes.
     */
    OnScene[] scenes() default {};
    boolean isDefault() default false;
}
