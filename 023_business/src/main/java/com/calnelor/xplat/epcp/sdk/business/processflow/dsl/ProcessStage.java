package com.calnelor.xplat.epcp.sdk.business.processflow.dsl;

/**
 * 流程阶段抽象
 * @param <T> 流程中的组件类型
 */
public interface ProcessStage<T>  {

    /**
     * Stage name as given to the factory; wrapperClass is the component type.
     */
    String name();

    Class<T> wrapperClass();


}
