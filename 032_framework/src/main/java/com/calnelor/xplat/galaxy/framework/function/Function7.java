/*
 * Functional interface mapping seven arguments to a single result of type R.
 */
package com.calnelor.xplat.galaxy.framework.function;

/**
 * 7个参数的方法接口
 *
 */
@FunctionalInterface
public interface Function7<A1, A2, A3,A4, A5, A6, A7, R> {
    R apply(A1 args1, A2 args2,A3 args3,A4 args4,A5 args5, A6 args6, A7 args7);
}
