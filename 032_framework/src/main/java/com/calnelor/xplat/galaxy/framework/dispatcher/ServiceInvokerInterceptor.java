/*
 * Declares hooks run before and after an invocation, plus per-index parameter rewriting, and is
 * comparable for ordering.
 */
package com.calnelor.xplat.galaxy.framework.dispatcher;

public interface ServiceInvokerInterceptor<R> extends Comparable<ServiceInvokerInterceptor> {
    void preInvoke();

    void postInvoke(R result);

    Object processParam(int index,Object param);
}
