/*
 * Carries a handler's outcome: either a result value, or, when built through error, a null value
 * plus the Throwable that callers check before reading the value.
 */
package com.calnelor.xplat.epcp.sdk.context.dispatcher.messaging;

public class GeneralResponse {
    private Object t;
    private Throwable throwable;

    public GeneralResponse(Object t){
        this.t = t;
    }

    public Object getT() {
        return t;
    }

    public Throwable getThrowable() {
        return throwable;
    }

    public static GeneralResponse error(Throwable throwable){
        GeneralResponse generalResponse = new GeneralResponse(null);
        generalResponse.throwable = throwable;
        return generalResponse;
    }
}
