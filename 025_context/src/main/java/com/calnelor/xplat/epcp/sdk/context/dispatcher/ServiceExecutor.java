/*
 * Contract for running a Callable-typed unit of work: apply runs it and returns the result,
 * transactional yields an executor set up with a timeout, and async returns a future.
 */
package com.calnelor.xplat.epcp.sdk.context.dispatcher;

import java.util.concurrent.Callable;
import java.util.concurrent.CompletableFuture;

public interface ServiceExecutor <R, T extends Callable<R>> {

    R apply();

    ServiceExecutor<R,T> transactional(int timeout);

    /**
     * asynchronous execution
     */
    CompletableFuture<R> async();
}
