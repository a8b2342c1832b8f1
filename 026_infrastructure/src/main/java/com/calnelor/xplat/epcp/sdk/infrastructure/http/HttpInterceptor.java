/*
 * Interceptor contract that hooks both OkHttp calls, by rewriting Request and Response objects,
 * and WebClient calls, through request and response transform functions.
 */
package com.calnelor.xplat.epcp.sdk.infrastructure.http;

import com.calnelor.xplat.epcp.sdk.base.BaseComponent;

import java.util.Map;
import java.util.function.Function;

import okhttp3.Request;
import okhttp3.Response;

import org.springframework.web.reactive.function.client.ClientRequest;
import org.springframework.web.reactive.function.client.ClientResponse;

import reactor.core.publisher.Mono;

public interface HttpInterceptor extends BaseComponent {

    default String kind(){
        return "http-interceptor";
    };

    /**
     * Each hook returns the object to continue with, so an implementation may hand back a replaced
     * Request or Response.
     */
    Request doWithRequest(Request request, Map<String, Object> attrs) ;

    Response doWithResponse(Response response, Map<String, Object> attrs) ;

    /**
     * Returns a function rather than transforming directly, and the WebClient variants yield Mono
     * so processing may be asynchronous.
     */
    Function<ClientRequest, Mono<ClientRequest>> requestProcessor(Map<String, Object> attrs);

    Function<ClientResponse, Mono<ClientResponse>> responseProcessor(Map<String, Object> attrs);

}
