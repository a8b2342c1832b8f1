/*
 * Contract for a business flow component from S to R whose steps are described by the ProcessDSL
 * that define returns.
 */
package com.calnelor.xplat.epcp.sdk.business.processflow;

import com.calnelor.xplat.epcp.sdk.base.BaseComponent;
import com.calnelor.xplat.epcp.sdk.business.processflow.dsl.ProcessDSL;

/**
 * 业务流程接口
 */
public interface ProcessFlow<S, R> extends BaseComponent {


    default String kind() {
        return "ProcessFlow";
    }
    /**
     * flow 的定义
     */
    ProcessDSL define();
}
