/*
 * Two-argument functional interface with no result, the same shape as BiConsumer.
 */
package com.calnelor.xplat.galaxy.framework.function;

/**
 * 2个参数的消费接口
 */
@FunctionalInterface
public interface Consumer2<A1, A2> {
    void accept(A1 args1, A2 args2);
}
