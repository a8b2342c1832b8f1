package com.calnelor.xplat.configuration;

import org.springframework.boot.autoconfigure.AutoConfigurationExcludeFilter;
import org.springframework.context.annotation.ComponentScan;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.FilterType;

/**
 * Registers every Spring component found under com.calnelor.xplat and its subpackages; the
 * auto-configurations of META-INF/spring.factories are left to auto-configuration, in its order.
 */
@Configuration
@ComponentScan(value = {"com.calnelor.xplat"},
        excludeFilters = @ComponentScan.Filter(type = FilterType.CUSTOM, classes = AutoConfigurationExcludeFilter.class))
public class XplatAutoConfiguration {
}
