/*
 * Bean Validation checker for the AllowElement constraint. initialize copies the annotation's
 * permitted ints and null policy into fields, and isValid then accepts a non-null Integer only
 * when it equals one of them.
 */
package com.calnelor.xplat.bill.validate;

import javax.validation.ConstraintValidator;
import javax.validation.ConstraintValidatorContext;

/**
 * 校验整数值是否在允许的取值范围内
 */
public class AllowElementValidate implements
        ConstraintValidator<AllowElement, Integer> {

    private int[] values;

    private boolean nullIsLegal;

    @Override
    public void initialize(final AllowElement constraintAnnotation) {
        values = constraintAnnotation.values();
        nullIsLegal = constraintAnnotation.nullIsLegal();
    }

    @Override
    public boolean isValid(final Integer value, final ConstraintValidatorContext context) {
        if (value == null) {
            return nullIsLegal;
        } else {
            // Linear scan that unboxes the value for each comparison, so an empty values array
            // rejects every non-null input.
            for (int item : values) {
                if (value == item) return true;
            }
            return false;
        }
    }

}
