/*
 * Binds properties under the application prefix into this bean. Because ignoreUnknownFields is
 * false, an unrecognised key under that prefix fails binding. The bean is refresh-scoped and
 * currently holds the AOP logging settings.
 */
package com.calnelor.xplat.bill.config;

import java.util.List;

import lombok.Data;
import lombok.Getter;
import lombok.extern.slf4j.Slf4j;

import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.cloud.context.config.annotation.RefreshScope;
import org.springframework.context.ApplicationContext;
import org.springframework.stereotype.Component;
import org.springframework.validation.annotation.Validated;

/**
 * Properties specific to Bill Center.
 */
@Slf4j
@Component
@ConfigurationProperties(prefix = "application", ignoreUnknownFields = false)
@Validated
@RefreshScope
@Getter
public class ApplicationProperties {

    /**
     * Receives the application.aop-logging.* keys: the enabled flag, the whitelist-mode flag and
     * the list of whitelisted method entries.
     */
    @RefreshScope
    @Data
    public static class AopLogging {

      private boolean enabled;

      private boolean methodWhitelistMode;

      private List<String> methodWhitelist;

    }

    /**
     * This field is final and created up front, so the binder fills the existing object through
     * the getter instead of replacing it.
     */
    private final AopLogging aopLogging = new AopLogging();

    private final ApplicationContext applicationContext;

    public ApplicationProperties(ApplicationContext applicationContext) {
        this.applicationContext = applicationContext;
    }

}
