/*
 * ServiceExecutor that adds printTime(), which returns an executor so timing can be requested
 * within a call chain.
 */
package com.calnelor.xplat.galaxy.framework.invoker;

import com.calnelor.xplat.galaxy.framework.dispatcher.ServiceExecutor;

import java.util.concurrent.Callable;

public interface  TimingServiceExecutor<R, T extends Callable<R>> extends ServiceExecutor<R, T> {

    @SuppressWarnings("rawtypes")
    TimingServiceExecutor printTime();
}
