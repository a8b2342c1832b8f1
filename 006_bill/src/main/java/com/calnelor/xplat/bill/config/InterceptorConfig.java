/*
 * Registers a new TraceIdInterceptor for every Spring MVC handler request, since no path patterns
 * are given.
 */
package com.calnelor.xplat.bill.config;

import org.springframework.context.annotation.Configuration;
import org.springframework.web.servlet.config.annotation.InterceptorRegistry;
import org.springframework.web.servlet.config.annotation.WebMvcConfigurerAdapter;

@Configuration
public class InterceptorConfig extends WebMvcConfigurerAdapter {

  @Override
  public void addInterceptors(InterceptorRegistry registry) {
    // The interceptor is created with new, so Spring performs no injection into it.
    registry.addInterceptor(new TraceIdInterceptor());
  }

}
