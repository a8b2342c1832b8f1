/*
 * Base for validators that keep runtime metadata and can be switched on and off. Both init and
 * refresh replace the stored metadata, and validate runs the subclass's val only while enabled.
 */
package com.calnelor.xplat.epcp.sdk.business.validator;

import com.calnelor.xplat.epcp.sdk.base.trait.Refreshable;
import com.calnelor.xplat.epcp.sdk.base.trait.Toggleable;
import com.calnelor.xplat.epcp.sdk.metadata.spec.Metadata;

/**
 * 这是一个模板类，用于快速开发新的验证器组件
 */
public abstract class ValidatorSupport<E, T> implements Validator<E, T>, Refreshable, Toggleable {

    /**
     * 用于运行时存储metadata
     */
    private Metadata metadata;

    /**
     * Defaults to ERROR (-1); a subclass overrides this to report WARN (0).
     */
    @Override
    public int level() {
        return Validator.ERROR;
    }

    public void name(String name) {

    }

    public void init(Metadata metadata) {
        this.metadata = metadata;
    }

    /**
     * Null until init or refresh has been called.
     */
    @Override
    public Metadata currentMetadata() {
        return this.metadata;
    }

    public void refresh(Metadata metadata) {
        this.metadata = metadata;
    }

    /**
     * When isEnabled() is false this returns null rather than a valid result, so callers must
     * check for null.
     */
    @Override
    public XValidation<E> validate(T target) {
        if(isEnabled()){
            return val(target);
        }else {
            return null;
        }
    }

    public abstract XValidation<E> val(T target);

}
