package com.calnelor.xplat.epcp.sdk.base.anno;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Repeatable;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.springframework.core.annotation.AliasFor;

/**
 * mark scene info that feature can working.
 * <p>
 * example: on scene {"redId":"123"} && {"env":"sit"}
 *   @OnScene(@KV(k = "redId", v= "123"))
 *   @OnScene(@KV(k = "env", v= "sit"))
 * or
 *   @OnScene({
 *      @KV(k = "redId", v= "123"),
 *      @KV(k = "env", v= "sit"),
 *   })
 * </p>
 *
 */
@Target({ElementType.METHOD, ElementType.TYPE})
@Retention(RetentionPolicy.RUNTIME)
@Documented
@Repeatable(OnScenes.class)
public @interface OnScene {

  // Every pair in one annotation must hold at once, as in the example above.
  KV[] value() default {};

  // Alias of value; Spring's merged-annotation lookup treats both as one attribute, but plain
  // reflection reads them separately.
  @AliasFor("value")
  KV[] scenes() default {};
}
