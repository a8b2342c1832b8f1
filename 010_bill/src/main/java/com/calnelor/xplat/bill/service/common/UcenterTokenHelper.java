/*
 * Spring component whose single method returns a fixed token string without reading configuration,
 * state or any external service.
 */
package com.calnelor.xplat.bill.service.common;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

@Component
public class UcenterTokenHelper {

    private static final Logger logger = LoggerFactory.getLogger(UcenterTokenHelper.class);

    public String getUcenterToken() {
        return "";
    }

}
