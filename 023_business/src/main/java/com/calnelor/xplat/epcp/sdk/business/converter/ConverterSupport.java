/*
 * Base converter that keeps the metadata passed to init and decides support from the declared
 * input and output classes.
 */
package com.calnelor.xplat.epcp.sdk.business.converter;

import com.calnelor.xplat.epcp.sdk.metadata.spec.Metadata;

public abstract class ConverterSupport<S, R> implements Converter<S, R> {

    @Override
    public void name(String name) {

    }
    @Override
    public boolean support( Class s, Class r) {

        // With input Number and output String, support(Integer.class, CharSequence.class) is true,
        // but support(Object.class, String.class) is false.
        return getInputType().isAssignableFrom(s) && r.isAssignableFrom( getOutputType() );

    }



    public abstract Class getInputType();

    public abstract Class getOutputType();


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
