package com.calnelor.xplat.configuration;

import org.springframework.context.annotation.ComponentScan;
import org.springframework.context.annotation.Configuration;

/**
 * Registers every Spring component found under com.calnelor.xplat and its subpackages.
 */
@Configuration
@ComponentScan(value = {"com.calnelor.xplat"})
public class XplatAutoConfiguration {
}
