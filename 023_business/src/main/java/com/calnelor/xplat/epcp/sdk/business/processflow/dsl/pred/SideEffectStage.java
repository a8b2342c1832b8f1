/*
 * Stage that names a side effect and always reports Middleware as its wrapper class; the factory
 * creates it for the SIDE_EFFECT type, passing only the name.
 */
package com.calnelor.xplat.epcp.sdk.business.processflow.dsl.pred;

import com.calnelor.xplat.epcp.sdk.business.middleware.Middleware;
import com.calnelor.xplat.epcp.sdk.business.processflow.dsl.BusinessProcessStage;

public class SideEffectStage implements BusinessProcessStage<Middleware> {

    /**
     * The name given to the factory's createStage, returned unchanged by name().
     */
    private String sideEffectName;

    public SideEffectStage(String sideEffectName){
        this.sideEffectName = sideEffectName;
    }

    @Override
    public String name() {
        return this.sideEffectName;
    }

    @Override
    public Class<Middleware> wrapperClass() {
        return Middleware.class;
    }

    @Override
    public String toString() {
        return "SideEffectStage{" +
                "sideEffectName='" + sideEffectName + '\'' +
                '}';
    }

}
