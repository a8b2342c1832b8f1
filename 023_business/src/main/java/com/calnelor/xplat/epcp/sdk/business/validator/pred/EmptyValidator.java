/*
 * Validator over String input whose val returns null, so validate yields null whether enabled or
 * not; checkNull reports false and validClass reports String.
 */
package com.calnelor.xplat.epcp.sdk.business.validator.pred;

import com.calnelor.xplat.epcp.sdk.business.validator.ValidatorSupport;
import com.calnelor.xplat.epcp.sdk.business.validator.XValidation;

public class EmptyValidator extends ValidatorSupport<String,String> {
    public String name() {
        return null;
    }

    @Override
    public XValidation<String> val( String target) {
        return null;
    }

    @Override
    public Class<String> validClass() {
        return String.class;
    }

    @Override
    public boolean checkNull() {
        return false;
    }
}
