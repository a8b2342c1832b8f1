/*
 * Creates stages from a type label and name, or from an action class and method.
 */
package com.calnelor.xplat.epcp.sdk.business.processflow.dsl;

public interface ProcessStageFactory {
    <T> ProcessStage<T> createStage( String stageType, String name, Class<T> wrapperClass);

    <T> ProcessStage<T> createStage(Class<T> actionClass, String methodName);

}
