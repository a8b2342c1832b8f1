/*
 * Template for decorating a ServiceExecutor: subclasses supply the wrapped executor and hooks for
 * before, after success and on failure, while apply and async fix the order preExecute, delegate,
 * postExecute.
 */
package com.calnelor.xplat.galaxy.framework.invoker;

import com.calnelor.xplat.galaxy.framework.dispatcher.ServiceExecutor;

import java.util.concurrent.Callable;
import java.util.concurrent.CompletableFuture;

public abstract class DecorateServiceExecutorSupport<R, T extends Callable<R>> implements ServiceExecutor<R, T> {

    abstract ServiceExecutor<R, T> executor();

    abstract void preExecute();

    abstract void postExecute(R r);

    abstract void exceptionally(Throwable ex);

    @Override
    public R apply() {

        try {
            preExecute();
            final R r = executor().apply();
            postExecute(r);
            return r;
        } catch (Exception ex) {
            exceptionally(ex);
            // Whether checked or unchecked, the failure is rewrapped after the failure hook has
            // run.
            throw new RuntimeException(ex);
        }
    }

    @Override
    public CompletableFuture<R> async() {
        preExecute();
        CompletableFuture<R> completeFuture = executor().async();
        // This runs only if the future succeeds, on the thread that completes it or on the
        // caller's if it is already done; exceptionally is not called on the async path.
        return completeFuture.thenApply(r -> {
            postExecute(r);
            return r;
        });
    }
}
