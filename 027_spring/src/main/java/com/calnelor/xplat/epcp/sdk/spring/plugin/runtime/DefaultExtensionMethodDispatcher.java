/*
 * Chooses which implementation of an extension point serves a proxied call. dispatch reads the
 * point's code from its XExtensionDefinition and asks the route config context for a route
 * matching that code, the tenant and the arguments. With no route, a local candidate is picked by
 * scene, or else a default. Route types 1 and 2 pick a local candidate by implementation code, and
 * type 3 posts the call over HTTP. The HTTP path carries the context header both ways: it is sent
 * with the request and, when the response has it, stored back into ContextService.
 */
package com.calnelor.xplat.epcp.sdk.spring.plugin.runtime;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.calnelor.xplat.epcp.sdk.base.anno.OnScene;
import com.calnelor.xplat.epcp.sdk.base.scene.DynamicSceneProvider;
import com.calnelor.xplat.epcp.sdk.base.scene.Scene;
import com.calnelor.xplat.epcp.sdk.context.ContextKeys;
import com.calnelor.xplat.epcp.sdk.context.ContextService;
import com.calnelor.xplat.epcp.sdk.context.route.CommonResponse;
import com.calnelor.xplat.epcp.sdk.context.route.RouteConfigContext;
import com.calnelor.xplat.epcp.sdk.context.route.RouteInfo;
import com.calnelor.xplat.epcp.sdk.infrastructure.plugin.extension.XExtension;
import com.calnelor.xplat.epcp.sdk.infrastructure.plugin.extension.XExtensionDefinition;
import com.calnelor.xplat.epcp.sdk.spring.plugin.runtime.exception.XepImplementNotFoundException;
import com.pelrirex.ultraman.api.management.restclient.rest.OkHttpUtils;

import java.lang.reflect.Method;
import java.lang.reflect.Type;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Collectors;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.util.StringUtils;

/**
 * 默认扩展点方法分发
 */
public class DefaultExtensionMethodDispatcher implements ExtensionAutoProxy.ExtensionMethodDispatcher {

    private Logger log = LoggerFactory.getLogger(DefaultExtensionMethodDispatcher.class);

    private final ContextService contextService;

    private final RouteConfigContext routeConfigService;

    private final List<DynamicSceneProvider> sceneProviders;

    private final SceneMatcher sceneMatcher;

    private final ObjectMapper objectMapper = new ObjectMapper();

    private final OkHttpUtils okHttpUtils;

    public DefaultExtensionMethodDispatcher(ContextService contextService, RouteConfigContext routeConfigService, List<DynamicSceneProvider> sceneProviders, SceneMatcher sceneMatcher){
        this.contextService = contextService;
        this.routeConfigService = routeConfigService;
        this.sceneProviders = sceneProviders;
        this.sceneMatcher = sceneMatcher;
        okHttpUtils = OkHttpUtils.getInstance(60, 60, 60, 0);
    }

    @Override
    public Object dispatch(Class targetClass, List<Object> candidates, Method method, Object[] args) throws Exception {

        XExtensionDefinition xExtensionDefinition = (XExtensionDefinition) targetClass.getAnnotation(XExtensionDefinition.class);
        if (xExtensionDefinition == null){
            throw new XepImplementNotFoundException("无法获取到扩展点注解信息");
        }
        String epCode = xExtensionDefinition.value();
        // The tenant value is concatenated with an empty string, so a missing tenant reaches route
        // matching as the text "null" rather than as null.
        String tenantCode = (String)contextService.get(ContextKeys.StringKeys.TENANTCODE_KEY) + "";

        RouteInfo routeInfo = routeConfigService.getMatchConfig(epCode, tenantCode, args);
        if (routeInfo == null){
            Object result = fetchByScene(candidates);
            // Method.invoke wraps any exception thrown by the implementation in
            // InvocationTargetException.
            return method.invoke(result, args);
        }
        // Types 1 and 2 pick a local implementation by its code, 3 forwards the call over HTTP, 4
        // counts as a matching failure, and any other type is reported as not found together with
        // its number.
        switch (routeInfo.getEpImplType()){
            case 1:
            case 2:
                Object result = fetchByRoute(candidates, routeInfo);
                if (result == null){
                    throw new XepImplementNotFoundException("未匹配到扩展路由配置");
                }
                return method.invoke(result, args);
            case 3:
                return remoteInvoke(routeInfo, method, args);
            case 4:
                throw new RuntimeException("匹配扩展实现异常");
            default:
                throw new XepImplementNotFoundException("未匹配到扩展点实现: " + routeInfo.getEpImplType());
        }
    }

    public Object remoteInvoke(RouteInfo routeInfo, Method method, Object[] args) throws Exception {

        MediaType mediaType = MediaType.parse("application/json");
        // The arguments array goes out as a JSON array with one element per parameter.
        RequestBody body = RequestBody.create(mediaType, objectMapper.writeValueAsString(args));

        //1.远程调用上下文透传
        String xepContext = (String) contextService.get(ContextKeys.StringKeys.XEP_CONTEXT_REQUEST_HEADER);
        Map header;
        // The route may carry extra headers as JSON object text; it is parsed into the map that
        // becomes the request headers.
        if (routeInfo.getHeader() == null){
            header = null;
        }else {
            header = objectMapper.readValue(routeInfo.getHeader(), Map.class);
        }
        if (!StringUtils.isEmpty(xepContext)){
            //透传上下文头信息
            if (header == null){
                header = new HashMap();
            }
            // The context is URL-encoded as UTF-8 so it fits in a header value, and it replaces
            // any x-xep-context the route headers supplied.
            header.put("x-xep-context", URLEncoder.encode(xepContext, "UTF-8"));
        }

        String url = routeInfo.getHost() + "/v1/epcp/remote/invoke/" + routeInfo.getEpImplCode();
        Response response = okHttpUtils.post(url, body, header);
        ResponseBody responseBody = response.body();
        // The body is read into a string once, before the status check, so it can serve both the
        // error message and the parsing; a missing body becomes an empty string.
        String resultBody = responseBody == null ? "" : responseBody.string();
        if (!response.isSuccessful()){
            // A non-2xx status fails with the status code and the body joined by an underscore, as
            // in 500_ followed by the body.
            throw new RuntimeException(response.code() + "_" + resultBody);
        }

        //2.解析XepContext信息
        String respContextHeader = response.header("x-xep-context");
        if (!StringUtils.isEmpty(respContextHeader)){
            try {
                log.debug("远程调用解析头信息x-xep-context");
                String decode = URLDecoder.decode(respContextHeader, "UTF-8");
                // The decoded context is stored under the response-header key. A decoding error is
                // logged and rethrown, so the call fails even when the body was fine.
                contextService.set(ContextKeys.StringKeys.XEP_CONTEXT_RESPONSE_HEADER, decode);
            }catch (Exception e){
                log.error("远程调用解析头信息x-xep-context异常：" + e.getMessage());
                throw e;
            }
        }

        // The body must parse as a CommonResponse. Code 1 means success; any other code throws
        // with the remote message.
        CommonResponse commonResponse = objectMapper.readValue(resultBody, CommonResponse.class);
        if (commonResponse.getCode() == 1){
            if (commonResponse.getResult() != null){
                Type returnType = method.getGenericReturnType();
                // convertValue targets the generic return type, so element types are restored.
                // For example, a List<Foo> comes back holding Foo objects.
                return objectMapper.convertValue(commonResponse.getResult(), objectMapper.getTypeFactory().constructType(returnType));
            }else {
                return null;
            }
        } else {
            throw new RuntimeException(commonResponse.getMessage());
        }
    }

    public Object fetchByRoute(List<Object> candidates, RouteInfo routeInfo){
        Optional<Object> first = candidates.stream().filter(x -> {
            XExtension annotation = x.getClass().getAnnotation(XExtension.class);
            if (annotation == null) {
                return false;
            }
            String epImplCode = annotation.value();
            if (routeInfo.getEpImplCode().equals(epImplCode)) {
                return true;
            }
            return false;
        }).findFirst();
        return first.orElse(null);
    }

    public Object fetchByScene(List<Object> candidates){
        // Scenes from every provider, each computed from the full context map, are merged into one
        // list.
        List<Scene> sceneViaContext = sceneProviders.stream().flatMap(x -> x.getSceneViaContext(contextService.getAll()).stream())
                .collect(Collectors.toList());
        List<Object> defaultCandidates = new ArrayList<>();
        // Defaults are collected as a side effect of the filter. findFirst stops at the first
        // match, so the list is complete only when nothing matched, which is the only case in
        // which it is read.
        Optional<Object> first = candidates.stream().filter(x -> {
            XExtension annotation = x.getClass().getAnnotation(XExtension.class);
            if (annotation == null){
                return false;
            }
            OnScene[] scenes = annotation.scenes();
            boolean isDefault = annotation.isDefault();
            if (isDefault){
                defaultCandidates.add(x);
            }
            return sceneMatcher.isMatch(scenes, sceneViaContext);
        }).findFirst();

        // Example: with candidates A (default, no match) and B (matching), B is returned. With A
        // and C (neither matching), A is returned. With no match and no default, the call throws.
        if (first.isPresent()){
            return first.get();
        }
        if (defaultCandidates.isEmpty()) {
            throw new XepImplementNotFoundException("没有找到匹配的扩展实现");
        }
        return defaultCandidates.get(0);
    }

}
