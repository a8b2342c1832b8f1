/*
 * Runtime annotation that describes the SQS queue a listener type receives from, read by
 * SQSListenerBean.
 */
package com.calnelor.xplat.aws.spring.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * This annotation is used to configure the SQS Listener.
 */
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface SQSListener {

  String queueName();

  /**
   * When true, the name goes through AwsHelper.buildQueueName first.
   */
  boolean prefix() default true;

  /**
   * "default" selects the non-pool receive limit key.
   */
  String namespace() default "default";

  /**
   * Zero or below means the limit is read from configuration.
   */
  int maxNumberOfMessages() default -1;

  String [] attributeNames() default {};
  /**
   * When true, attributeNames is ignored and ".*" is sent instead.
   */
  boolean attributeAll() default false;

}
