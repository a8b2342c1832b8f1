/*
 * Functional interface accepting seven arguments and returning nothing to the caller.
 */
package com.calnelor.xplat.galaxy.framework.function;

/**
 * 7个参数的消费接口
 *
 */
@FunctionalInterface
public interface Consumer7<A1, A2, A3, A4, A5, A6, A7> {
    void accept(A1 args1, A2 args2, A3 args3, A4 args4, A5 args5, A6 args6, A7 args7);
}
