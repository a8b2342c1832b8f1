/*
 * Holds route settings that Spring injects from the xplat.tech.core properties. When a property is
 * absent, the app and env ids default to 0, the local URL to an empty string and the gateway env
 * to prod.
 */
package com.calnelor.xplat.epcp.sdk.spring.config;

import org.springframework.beans.factory.annotation.Value;

public class RouteConfiguration {

    @Value("${xplat.tech.core.app-id:0}")
    Long appId;

    @Value("${xplat.tech.core.env-id:0}")
    Integer envId;

    @Value("${xplat.tech.core.local-epcp-url:}")
    String localEpcpUrl;

    @Value("${xplat.tech.core.uc-gateway-env:prod}")
    String userCenterEnv;
    
    public Long getAppId() {
        return appId;
    }

    public Integer getEnvId() {
        return envId;
    }

    public String getLocalEpcpUrl() {
        return localEpcpUrl;
    }

    public String getUserCenterEnv() {
        return userCenterEnv;
    }
}
