package com.calnelor.xplat.epcp.sdk.business.validator;

import com.calnelor.xplat.epcp.sdk.base.BaseComponent;

/**
 * 用于校验的组件，支持Metadata
 */
public interface Validator<E, T> extends BaseComponent {

    /**
     * Values returned by level(). WARN is 0 and ERROR is -1, so ERROR compares below WARN.
     */
    int WARN = 0;
    int ERROR = -1;

    default String kind() {
        return "Validator";
    }

    /**
     * Validator的错误级别
     * @return ERROR, 错误
     *         WARN, 警告
     */
    int level();

    Class<T> validClass();

    /**
     * The main function of Validator
     * @param target
     *  The input param
     * @return
     *  The return validation type
     */
    XValidation<E> validate(T target);


    boolean checkNull();

}
