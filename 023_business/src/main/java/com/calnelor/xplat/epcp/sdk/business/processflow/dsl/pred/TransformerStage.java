/*
 * Stage that pairs a transformer name with the BaseComponent subclass it wraps, unlike the
 * validate and side-effect stages, whose wrapper class is fixed.
 */
package com.calnelor.xplat.epcp.sdk.business.processflow.dsl.pred;

import com.calnelor.xplat.epcp.sdk.base.BaseComponent;
import com.calnelor.xplat.epcp.sdk.business.processflow.dsl.BusinessProcessStage;

/**
 * The BaseComponent bound is enforced only by the compiler here; the factory passes an unbounded
 * class, so it checks assignability itself before calling the constructor.
 */
public class TransformerStage<T extends BaseComponent> implements BusinessProcessStage<T> {

    private String transformerName;

    private Class<T> baseComponentClass;

    public TransformerStage(String transformerName, Class<T> baseComponentClass){
        this.transformerName = transformerName;
        this.baseComponentClass = baseComponentClass;
    }

    @Override
    public String name() {
        return this.transformerName;
    }

    @Override
    public Class<T> wrapperClass() {
        return this.baseComponentClass;
    }

    @Override
    public String toString() {
        return "TransformerStage{" +
                "transformerName='" + transformerName + '\'' +
                ", baseComponentClass=" + baseComponentClass +
                '}';
    }
}
