/*
 * Adds an optional fallback supplier to a service executor, with a default apply that uses the
 * fallback when call fails.
 */
package com.calnelor.xplat.business.api.invoker;

import com.calnelor.xplat.galaxy.framework.dispatcher.ServiceExecutor;

import java.util.Optional;
import java.util.concurrent.Callable;
import java.util.concurrent.CompletableFuture;
import java.util.function.Supplier;

public interface FallbackableExecutor<R, T extends Supplier<R> & Callable<R>> extends ServiceExecutor<R, T> {

    ServiceExecutor<R, T> fallback(Supplier<R> fallbackSupplier);

    Optional<Supplier<R>> fallback();

    R call() throws RuntimeException;

    CompletableFuture<R> callAsync();

    default R apply(){
        try{
            return call();
        }catch (RuntimeException e){
            // If call throws a RuntimeException, the fallback's value is returned when one is set;
            // otherwise a new RuntimeException quoting the original message is thrown.
            return fallback().map(Supplier::get).orElseThrow(()->new RuntimeException("Service Invoking fails on [" + e.getMessage() + "] and no Fallback is present"));
        }
    }
}
