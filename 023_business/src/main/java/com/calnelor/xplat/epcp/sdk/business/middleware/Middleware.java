/*
 * Contract for a toggleable component that, given a context of type M, returns a function mapping
 * a source value to another value of the same type S.
 */
package com.calnelor.xplat.epcp.sdk.business.middleware;

import com.calnelor.xplat.epcp.sdk.base.BaseComponent;
import com.calnelor.xplat.epcp.sdk.base.trait.Toggleable;

import java.util.function.Function;

/**
 * 接口中间件主要作用行为有：
 *  日志记录；
 *  参数预处理；
 *  数据缓存；
 *  分库分表定义计算?;
 *  条件拦截
 */
public interface Middleware<S, M> extends BaseComponent, Toggleable {


    default String kind() {
        return "Middleware";
    }

    Function<S,S> map(M m);

    Class<S> getSourceType();

}
