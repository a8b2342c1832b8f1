/*
 * Functional interface mapping three arguments to one result of type R.
 */
package com.calnelor.xplat.galaxy.framework.function;

/**
 * 3个参数的方法接口
 *
 *
 */
@FunctionalInterface
public interface Function3<A1, A2, A3, R> {
    R apply(A1 args1, A2 args2,A3 args3);
}
