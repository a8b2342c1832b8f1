/*
 * Bean Validation constraint for fields and parameters, checked at runtime by
 * AllowElementValidate; groups and payload are members that every constraint annotation must
 * declare.
 */
package com.calnelor.xplat.bill.validate;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import javax.validation.Constraint;
import javax.validation.Payload;

/**
 * 整数值只能取values中的值; null是否合法由nullIsLegal决定
 */
@Target({ElementType.FIELD, ElementType.PARAMETER})
@Retention(RetentionPolicy.RUNTIME)
@Documented
@Constraint(validatedBy = AllowElementValidate.class)
public @interface AllowElement {

    // Has no default, so each use of the annotation must list the permitted integers.
    int[] values();

    boolean nullIsLegal() default true;

    String message() default "不合法的值";

    Class<?>[] groups() default {};

    Class<? extends Payload>[] payload() default {};
}
