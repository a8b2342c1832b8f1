/*
 * Stage that points by name at a method on an action class; the factory's two-argument createStage
 * builds it.
 */
package com.calnelor.xplat.epcp.sdk.business.processflow.dsl.pred;

import com.calnelor.xplat.epcp.sdk.business.processflow.dsl.ProcessStage;

/**
 * 自定义Action以及其中的方法
 */
public class CustomActionStage<T> implements ProcessStage<T> {

    private Class<T> actionClass;

    private String methodName;

    public CustomActionStage(Class<T> actionClass, String methodName){
        this.actionClass = actionClass;
        this.methodName = methodName;
    }


    /**
     * Every instance returns the same fixed label; the method name is read through getMethodName
     * instead.
     */
    @Override
    public String name() {
        return "noName";
    }

    @Override
    public Class<T> wrapperClass() {
        return this.actionClass;
    }

    public String getMethodName(){
        return this.methodName;
    }

    @Override
    public String toString() {
        return "CustomActionStage{" +
                "actionClass=" + actionClass +
                '}';
    }
}
