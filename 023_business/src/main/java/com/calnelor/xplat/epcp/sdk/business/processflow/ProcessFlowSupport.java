/*
 * Base class for flows that keeps the metadata passed to init for currentMetadata, so subclasses
 * only need to provide define.
 */
package com.calnelor.xplat.epcp.sdk.business.processflow;

import com.calnelor.xplat.epcp.sdk.metadata.spec.Metadata;

/**
 * 流程组件装载支持
 * 应当子类化该类，然后进行组件注册
 */
public abstract class ProcessFlowSupport<S, R> implements ProcessFlow<S, R> {

    @Override
    public void name(String name) {

    }
    private Metadata metadata;

    @Override
    public void init(Metadata metadata) {
        this.metadata = metadata;
    }

    @Override
    public Metadata currentMetadata() {
        return metadata;
    }
}
