/*
 * Base middleware whose context type is ProcessContext; it keeps the metadata passed to init for
 * currentMetadata, and subclasses supply map and getSourceType.
 */
package com.calnelor.xplat.epcp.sdk.business.middleware;

import com.calnelor.xplat.epcp.sdk.business.processflow.dsl.ProcessContext;
import com.calnelor.xplat.epcp.sdk.metadata.spec.Metadata;

/**
 * 基础支持类
 * @param <S>
 */
public abstract class MiddlewareSupport<S> implements Middleware<S, ProcessContext> {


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
