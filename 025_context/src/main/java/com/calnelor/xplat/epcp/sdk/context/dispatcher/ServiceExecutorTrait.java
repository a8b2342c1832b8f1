/*
 * Turns a ServiceExecutor of any result type into the executor type S.
 */
package com.calnelor.xplat.epcp.sdk.context.dispatcher;

import java.util.concurrent.Callable;

public interface ServiceExecutorTrait<S extends ServiceExecutor> {
    <R, T extends Callable<R>> S wrap(ServiceExecutor<R, T> executor);
}
