/*
 * Runs a Callable's work at once through apply or asynchronously through async; transactional
 * returns an executor, so calls can be chained.
 */
package com.calnelor.xplat.galaxy.framework.dispatcher;

import java.util.concurrent.Callable;
import java.util.concurrent.CompletableFuture;

public interface ServiceExecutor<R, T extends Callable<R>> {
    /**
     * 立即将函数执行
     */
    R apply();

    /**
     *
     * @return 异步调用，数据将在Future中
     */
    CompletableFuture<R> async();

    ServiceExecutor<R, T> transactional(int timeout);
}
