/*
 * Value object for a service callback registration, holding the target URL and an identification
 * code. Its accessors are written by hand, and Lombok's @Data does not generate methods that
 * already exist.
 */
package com.calnelor.xplat.bill.vo;

import lombok.Data;

@Data
public class AddServiceCallbackVo {

    private String callbackUrl;

    private String identificationCode;

    public String getCallbackUrl() {
        return callbackUrl;
    }

    public void setCallbackUrl(String callbackUrl) {
        this.callbackUrl = callbackUrl;
    }

    public String getIdentificationCode() {
        return identificationCode;
    }

    public void setIdentificationCode(String identificationCode) {
        this.identificationCode = identificationCode;
    }
}
