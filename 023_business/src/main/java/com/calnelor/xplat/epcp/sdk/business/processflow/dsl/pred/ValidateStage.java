/*
 * Stage that names a validator and always reports the Validator interface as its wrapper class,
 * whatever the name; the factory builds it for the VALIDATE type.
 */
package com.calnelor.xplat.epcp.sdk.business.processflow.dsl.pred;

import com.calnelor.xplat.epcp.sdk.business.processflow.dsl.BusinessProcessStage;
import com.calnelor.xplat.epcp.sdk.business.validator.Validator;

public class ValidateStage implements BusinessProcessStage<Validator> {

    /**
     * Set once in the constructor and returned by name().
     */
    private String validatorName;

    public ValidateStage(String validatorName){
        this.validatorName = validatorName;
    }

    @Override
    public String name() {
        return this.validatorName;
    }

    @Override
    public Class<Validator> wrapperClass() {
        return Validator.class;
    }

    @Override
    public String toString() {
        return "ValidateStage{" +
                "validatorName='" + validatorName + '\'' +
                '}';
    }
}
