/*
 * Runs the given flow on an input and returns its result.
 */
package com.calnelor.xplat.epcp.sdk.business.processflow;

public interface ProcessFlowMaterializer {
    <S, R> R run(ProcessFlow<S, R> flow , S input);
}
