/*
 * Contract for a component that converts an S into an R and declares which source and result class
 * pairs it can handle.
 */
package com.calnelor.xplat.epcp.sdk.business.converter;

import com.calnelor.xplat.epcp.sdk.base.BaseComponent;

/**
 * 转换者
 */
public interface Converter<S, R> extends BaseComponent {


    default String kind() {
        return "Converter";
    }

    boolean support( Class sourceType, Class resultType);


    /**
     * 即使有显式地类型映射，也允许进行类型推断
     */
    boolean isImplicitly();

    /**
     * 转换
     */
    R convert(S s);


}
