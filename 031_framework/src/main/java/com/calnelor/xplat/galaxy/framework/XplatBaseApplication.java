/*
 * Boots the Spring application from this class, which is also annotated to enable component
 * scanning, auto-configuration and Swagger 2 documentation.
 */
package com.calnelor.xplat.galaxy.framework;

import com.spring4all.swagger.EnableSwagger2Doc;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;

@EnableSwagger2Doc
@SpringBootApplication
public class XplatBaseApplication {

    public static void main(String[] args) {
        final SpringApplication app = new SpringApplication(XplatBaseApplication.class);
        app.run(args);
    }
}
