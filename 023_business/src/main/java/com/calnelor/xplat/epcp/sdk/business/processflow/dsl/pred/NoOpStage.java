/*
 * Stage that does nothing, with the fixed name NoOp and Void as its wrapper class, so it carries
 * no component type.
 */
package com.calnelor.xplat.epcp.sdk.business.processflow.dsl.pred;

import com.calnelor.xplat.epcp.sdk.business.processflow.dsl.ProcessStage;

public class NoOpStage implements ProcessStage<Void> {

    @Override
    public String name() {
        return "NoOp";
    }

    @Override
    public Class<Void> wrapperClass() {
        return Void.class;
    }

    @Override
    public String toString() {
        return "NoOpStage";
    }
}
