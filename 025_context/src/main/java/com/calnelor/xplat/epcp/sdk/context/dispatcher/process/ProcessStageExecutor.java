/*
 * Strategy for running one process stage: required says whether this executor handles the stage,
 * and doProcess runs it against the shared context.
 */
package com.calnelor.xplat.epcp.sdk.context.dispatcher.process;

import com.calnelor.xplat.epcp.sdk.business.processflow.dsl.ProcessContext;
import com.calnelor.xplat.epcp.sdk.business.processflow.dsl.ProcessStage;

public interface ProcessStageExecutor {
    boolean required(ProcessStage stage);
    Object doProcess(ProcessStage stage, ProcessContext processContext);
}
