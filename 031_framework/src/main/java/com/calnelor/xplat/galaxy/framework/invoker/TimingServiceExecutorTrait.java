/*
 * Registers as a Spring component a ServiceExecutorTrait whose wrap() decorates any given executor
 * in a new TimingServiceExecutorImpl, giving it the printTime() option.
 */
package com.calnelor.xplat.galaxy.framework.invoker;

import com.calnelor.xplat.galaxy.framework.dispatcher.ServiceExecutor;
import com.calnelor.xplat.galaxy.framework.dispatcher.ServiceExecutorTrait;

import java.util.concurrent.Callable;

import org.springframework.stereotype.Component;

@Component
public class TimingServiceExecutorTrait implements ServiceExecutorTrait<TimingServiceExecutor> {
    @Override
    public <R, T extends Callable<R>> TimingServiceExecutor wrap(ServiceExecutor<R, T> executor) {
        return new TimingServiceExecutorImpl<>(executor);
    }
}
