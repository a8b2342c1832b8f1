/*
 * Marks a class as a Spring service exposed over gRPC; value names the class whose static create
 * builds its handler.
 */
package com.calnelor.xplat.galaxy.grpc.spring;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.springframework.stereotype.Service;

@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
@Documented
@Service
public @interface GrpcService {
    Class value();
}
