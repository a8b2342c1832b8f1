/*
 * Loads extension routes once the Spring Boot application has started, then keeps them fresh. The
 * first load queries the gateway for the context's extension point list, stores the result and
 * saves it to a cache file. If that fails, the cached file is used instead, and startup fails only
 * when the cache cannot be loaded either. A scheduler then refreshes the routes and the cache file
 * until the bean is destroyed.
 */
package com.calnelor.xplat.epcp.sdk.spring.plugin.runtime;

import com.calnelor.xplat.epcp.sdk.context.route.RouteConfigContext;
import com.calnelor.xplat.epcp.sdk.spring.api.UserCenterGatewayApiService;
import com.calnelor.xplat.epcp.sdk.spring.config.RouteConfiguration;

import java.util.Map;
import java.util.TimerTask;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import lombok.SneakyThrows;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.DisposableBean;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.context.event.ApplicationStartedEvent;
import org.springframework.context.ApplicationListener;

public class RouteConfigInitListener implements ApplicationListener<ApplicationStartedEvent>, DisposableBean {

    private final Logger log = LoggerFactory.getLogger(this.getClass());

    @Autowired
    RouteConfigContext routeConfigContext;

    @Autowired
    RouteConfiguration routeConfiguration;

    @Autowired
    UserCenterGatewayApiService userCenterGatewayApiService;

    ScheduledExecutorService scheduledExecutorService = null;

    /**
     * SneakyThrows lets the caught exception be rethrown here without declaring it, which aborts
     * startup.
     */
    @SneakyThrows
    @Override
    public void onApplicationEvent(ApplicationStartedEvent event) {

        Map routeInfos = null;
        try {
            routeInfos = userCenterGatewayApiService.routeQuery(routeConfigContext.getEpList());
            routeConfigContext.initRouteConfig(routeInfos);
            routeConfigContext.saveCacheConfigByFile();
        } catch (Exception e) {
            log.error("", e);
            if (!routeConfigContext.initRouteConfigByCacheFile()){
                throw e;
            }
        }

        initSchedule();

    }

    private void initSchedule() {
        // 启动定时任务

        if (scheduledExecutorService != null) {
            // A repeated started event keeps the existing scheduler instead of creating a second
            // one.
            return;
        }
        scheduledExecutorService = Executors.newScheduledThreadPool(2);
        // The first refresh runs after 5 minutes (300 s) and then every 10 minutes (600 s). Each
        // run catches its own errors, because an exception escaping a fixed-rate task cancels its
        // later runs.
        scheduledExecutorService.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                try {
                    Map routeInfos = userCenterGatewayApiService.routeQuery(routeConfigContext.getEpList());
                    routeConfigContext.updateRouteConfig(routeInfos);
                    routeConfigContext.saveCacheConfigByFile();
                } catch (Exception e) {
                    log.error("", e);
                }

            }
        }, 5 * 60, 10 * 60, TimeUnit.SECONDS);

    }

    @Override
    public void destroy() {
        if (scheduledExecutorService != null) {
            // shutdownNow interrupts a refresh in progress, and clearing the field lets
            // initSchedule create a new scheduler if it is called again.
            scheduledExecutorService.shutdownNow();
            scheduledExecutorService = null;
        }
    }


}
