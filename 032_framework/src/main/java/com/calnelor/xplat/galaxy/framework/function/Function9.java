/*
 * Same shape with nine arguments: nine typed parameters mapped to R.
 */
package com.calnelor.xplat.galaxy.framework.function;

/**
 * 9个参数的接口
 *
 */
@FunctionalInterface
public interface Function9<A1, A2, A3, A4, A5, A6, A7, A8, A9, R> {
    R apply(A1 args1, A2 args2, A3 args3, A4 args4, A5 args5, A6 args6, A7 args7, A8 args8, A9 args9);
}
