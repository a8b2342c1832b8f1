/*
 * Holds one result value, which is set once through the constructor.
 */
package com.calnelor.xplat.epcp.sdk.business.processflow;

public class ProcessResult<R> {

    private R r;

    public ProcessResult(R r) {
        this.r = r;
    }

    public R getR() {
        return r;
    }
}
