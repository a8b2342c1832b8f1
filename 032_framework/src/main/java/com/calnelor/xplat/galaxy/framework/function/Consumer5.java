/*
 * Functional interface accepting five arguments and returning no result.
 */
package com.calnelor.xplat.galaxy.framework.function;

/**
 * 5个参数的消费接口
 *
 */
@FunctionalInterface
public interface Consumer5<A1, A2, A3, A4, A5> {
    void accept(A1 args1, A2 args2, A3 args3, A4 args4, A5 args5);
}
