/*
 * Registers the Spring beans of the extension framework and wires them together by constructor
 * injection. A thread-local holder backs the ContextService. That service, the route config
 * context, every DynamicSceneProvider bean and the scene matcher feed
 * DefaultExtensionMethodDispatcher. ExtensionAutoProxy wraps that dispatcher and is handed, with
 * the route config context, to XSpringBootPluginManager. Separately, RemoteController calls an
 * ExtentionServiceDispatcherImpl built on the application context and the same ContextService.
 */
package com.calnelor.xplat.epcp.sdk.starter;

import com.calnelor.xplat.epcp.sdk.base.scene.DynamicSceneProvider;
import com.calnelor.xplat.epcp.sdk.context.ContextService;
import com.calnelor.xplat.epcp.sdk.context.advice.ContextServiceResponseAdvice;
import com.calnelor.xplat.epcp.sdk.context.impl.DefaultContextServiceImpl;
import com.calnelor.xplat.epcp.sdk.context.impl.ThreadLocalContextHolder;
import com.calnelor.xplat.epcp.sdk.context.route.RouteConfigContext;
import com.calnelor.xplat.epcp.sdk.context.route.impl.DefaultRouteConfigContextImpl;
import com.calnelor.xplat.epcp.sdk.context.tenant.adapater.TenantSceneProvider;
import com.calnelor.xplat.epcp.sdk.spring.api.UserCenterGatewayApiService;
import com.calnelor.xplat.epcp.sdk.spring.api.impl.UserCenterGatewayApiServiceImpl;
import com.calnelor.xplat.epcp.sdk.spring.config.RouteConfiguration;
import com.calnelor.xplat.epcp.sdk.spring.dispatcher.ExtentionServiceDispatcher;
import com.calnelor.xplat.epcp.sdk.spring.dispatcher.impl.ExtentionServiceDispatcherImpl;
import com.calnelor.xplat.epcp.sdk.spring.endpoint.RemoteController;
import com.calnelor.xplat.epcp.sdk.spring.plugin.XSpringBootPluginManager;
import com.calnelor.xplat.epcp.sdk.spring.plugin.runtime.DefaultExtensionMethodDispatcher;
import com.calnelor.xplat.epcp.sdk.spring.plugin.runtime.ExtensionAutoProxy;
import com.calnelor.xplat.epcp.sdk.spring.plugin.runtime.ExtensionBeanProcessor;
import com.calnelor.xplat.epcp.sdk.spring.plugin.runtime.RouteConfigInitListener;
import com.calnelor.xplat.epcp.sdk.spring.plugin.runtime.SceneMatcher;
import com.calnelor.xplat.epcp.sdk.spring.plugin.runtime.impl.DefaultSceneMatcher;

import java.util.List;

import org.springframework.boot.autoconfigure.condition.ConditionalOnBean;
import org.springframework.boot.autoconfigure.condition.ConditionalOnMissingBean;
import org.springframework.boot.autoconfigure.condition.ConditionalOnProperty;
import org.springframework.context.ApplicationContext;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

/**
 * With no havingValue set, the whole configuration loads when the property is absent or set to any
 * value other than false, and is skipped entirely when it is false.
 */
@ConditionalOnProperty(
        value = "xplat.tech.core.enabled",
        matchIfMissing = true
)
@Configuration
public class FrameworkConfiguration {

    /**
     * Backs off when the application already defines a ContextService, so a custom one replaces
     * this bean named ThreadLocalContext and is then injected everywhere below in its place.
     */
    @ConditionalOnMissingBean(ContextService.class)
    @Bean("ThreadLocalContext")
    ContextService threadContext(ThreadLocalContextHolder threadlocalContextHolder) {

        // The holder argument is the bean declared by threadlocalContextHolder, so the service and
        // any other consumer of the holder share one instance.
        return new DefaultContextServiceImpl(threadlocalContextHolder);
    }

    @Bean
    public RouteConfigContext routeConfigContext(){
        return new DefaultRouteConfigContextImpl();
    }

    @Bean
    ThreadLocalContextHolder threadlocalContextHolder() {
        return new ThreadLocalContextHolder();
    }

    @Bean
    public DynamicSceneProvider dynamicSceneProvider() {
        return new TenantSceneProvider();
    }
    
    /**
     * Spring resolves both constructor arguments first, so this bean is created after the
     * ExtensionAutoProxy and RouteConfigContext beans exist.
     */
    @Bean
    public XSpringBootPluginManager pluginManager(
    		ExtensionAutoProxy extensionAutoProxy,
            RouteConfigContext routeConfigContext) {

		return new XSpringBootPluginManager(extensionAutoProxy, routeConfigContext);
    }

    @Bean
    public SceneMatcher sceneMatcher(final List<DynamicSceneProvider> providers) {
        return new DefaultSceneMatcher();
    }

    /**
     * The sceneProviders list collects every DynamicSceneProvider bean in the context, including
     * the TenantSceneProvider declared above, and routerRuleService is the RouteConfigContext
     * bean.
     */
    @Bean
    public ExtensionAutoProxy.ExtensionMethodDispatcher extensionMethodDispatcher(
            final ContextService contextService,
            final RouteConfigContext routerRuleService,
            final List<DynamicSceneProvider> sceneProviders,
            final SceneMatcher sceneMatcher) {
        return new DefaultExtensionMethodDispatcher(
                contextService,
                routerRuleService,
                sceneProviders,
                sceneMatcher
        );
    }

    /**
     * Created only when an ExtensionMethodDispatcher bean is registered; without this proxy the
     * pluginManager bean cannot be satisfied.
     */
    @ConditionalOnBean(ExtensionAutoProxy.ExtensionMethodDispatcher.class)
    @Bean
    public ExtensionAutoProxy extensionAutoProxy(final ExtensionAutoProxy.ExtensionMethodDispatcher extensionMethodDispatcher) {
        return new ExtensionAutoProxy(extensionMethodDispatcher);
    }

    /**
     * Declared static so Spring can invoke this factory method without first instantiating
     * FrameworkConfiguration.
     */
    @Bean
    public static ExtensionBeanProcessor extensionBeanProcessor() {
        return new ExtensionBeanProcessor();
    }
    
    @Bean
    public RouteConfiguration routeConfiguration(){
    	return new RouteConfiguration();
    }

    @Bean
    public UserCenterGatewayApiService userCenterGatewayApiService(){
        return new UserCenterGatewayApiServiceImpl();
    }

    @Bean
    public RouteConfigInitListener routeConfigInitListener(){
        return new RouteConfigInitListener();
    }
    
    /**
     * Receives the same ContextService bean used by the extension dispatcher, whether that is the
     * default thread-local one or a replacement.
     */
    @Bean
    public ContextServiceResponseAdvice contextServiceResponseAdvice(ContextService contextService){
    	return new ContextServiceResponseAdvice(contextService);
    } 
    /**
     * The controller delegates to the ExtentionServiceDispatcher bean from the method below.
     */
    @Bean
    public RemoteController remoteController(ExtentionServiceDispatcher extentionServiceDispatcher) {
    	 return new RemoteController(extentionServiceDispatcher); 
    }
    /**
     * Receives the ApplicationContext together with the shared ContextService.
     */
    @Bean
    public ExtentionServiceDispatcher extentionServiceDispatcher(ApplicationContext applicationContext,ContextService contextService) {
    	 return new ExtentionServiceDispatcherImpl(applicationContext,contextService); 
    }
}
