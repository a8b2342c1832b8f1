/*
 * Runs a named process on a request and returns the result typed as retClass.
 */
package com.calnelor.xplat.epcp.sdk.context.dispatcher.process;

public interface ServiceProcessDispatcher {
    <T, R, F> R invoke(String name, T request, Class<R> retClass);
}
