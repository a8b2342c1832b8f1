/*
 * Contract for an HTTP component that exposes a reactive WebClient, accepts interceptors and
 * creates typed clients, optionally scoped by a group name.
 */
package com.calnelor.xplat.epcp.sdk.infrastructure.http;

import com.calnelor.xplat.epcp.sdk.base.BaseComponent;
import com.calnelor.xplat.epcp.sdk.base.trait.PreInitAware;
import com.calnelor.xplat.epcp.sdk.base.trait.Refreshable;

import org.springframework.web.reactive.function.client.WebClient;

public interface HttpComponent extends BaseComponent, Refreshable, PreInitAware {

    @Override
    default String kind(){
        // Fixed kind label identifying HTTP components.
        return "Http";
    }

    WebClient getClient();

    void addInterceptor(HttpInterceptor interceptor);

    <T> T create(Class<T> type) ;
    <T> T create(String group, Class<T> type) ;
}
