/*
 * Unchecked exception for a record that cannot be found. Each constructor passes its arguments
 * straight to RuntimeException, and the no-argument one leaves message and cause null.
 */
package com.calnelor.xplat.bill.exception;

public class RecoredNotFoundException extends RuntimeException {
    public RecoredNotFoundException(){

    }

    public RecoredNotFoundException(String message) {
        super(message);
    }

    public RecoredNotFoundException(String message, Throwable cause) {
        super(message, cause);
    }

    public RecoredNotFoundException(Throwable cause) {
        super(cause);
    }

    /**
     * Lets subclasses turn off suppressed-exception recording and stack-trace capture.
     */
    protected RecoredNotFoundException(String message, Throwable cause, boolean enableSuppression, boolean writableStackTrace) {
        super(message, cause, enableSuppression, writableStackTrace);
    }
}
