/*
 * Marks a service executor trait whose executor is a FallbackableExecutor over the same result and
 * task types.
 */
package com.calnelor.xplat.business.api.invoker;

import com.calnelor.xplat.galaxy.framework.dispatcher.ServiceExecutorTrait;

import java.util.concurrent.Callable;
import java.util.function.Supplier;

public interface FallbackableTrait<R,T extends Supplier<R> & Callable<R>> extends ServiceExecutorTrait<FallbackableExecutor<R,T>> {

}
