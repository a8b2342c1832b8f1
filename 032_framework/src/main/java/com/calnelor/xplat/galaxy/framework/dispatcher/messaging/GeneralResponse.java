/*
 * Holds one result object set at construction, with no setter afterward.
 */
package com.calnelor.xplat.galaxy.framework.dispatcher.messaging;

public class GeneralResponse {

    private Object t;

    public GeneralResponse(Object t) {
        this.t = t;
    }

    public Object getT() {
        return t;
    }
}
