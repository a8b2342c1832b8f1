/*
 * Turns on Swagger 2 documentation unless the property xplat.swagger.enabled is set to false; an
 * absent property counts as enabled.
 */
package com.calnelor.xplat.galaxy.framework.configuration;

import com.spring4all.swagger.EnableSwagger2Doc;

import org.springframework.boot.autoconfigure.condition.ConditionalOnProperty;
import org.springframework.context.annotation.Configuration;

@Configuration
@EnableSwagger2Doc
@ConditionalOnProperty(value = "xplat.swagger.enabled", matchIfMissing = true)
public class SwaggerAutoConfiguration {
}
