/*
 * Method-level annotation readable at runtime that carries four required text attributes plus
 * quantity, order number and pricing fields that have defaults.
 */
package com.calnelor.xplat.stream.spring.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * When omitted, num reads as the string "1", and orderNo and pricing read as empty strings.
 */
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface KafkaSender {
    //sender 公司
    String company();
    //产品
    String product();
    //产品线
    String productLine();
    //单位
    String unit();
    //数量
    String num() default "1";
    //订单号
    String orderNo() default "";
    //计费扩展域
    String pricing() default "";
}
