/*
 * Spring Boot auto-configuration that applies once at least one GrpcService bean exists. It
 * supplies a shared ActorSystem and materializer when the application defines none. It also starts
 * the gRPC server at the host and port from GrpcServerProperties. The server runs on its own actor
 * system loaded from grpc.conf, separate from the shared one that client factory beans fetch.
 */
package com.calnelor.xplat.galaxy.grpc.spring.autoconfigure;

import akka.actor.ActorSystem;
import akka.stream.ActorMaterializer;

import com.typesafe.config.ConfigFactory;
import com.calnelor.xplat.galaxy.grpc.GrpcServer;
import com.calnelor.xplat.galaxy.grpc.spring.GrpcServerRunner;
import com.calnelor.xplat.galaxy.grpc.spring.GrpcService;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.autoconfigure.AutoConfigureOrder;
import org.springframework.boot.autoconfigure.condition.ConditionalOnBean;
import org.springframework.boot.autoconfigure.condition.ConditionalOnMissingBean;
import org.springframework.boot.autoconfigure.condition.ConditionalOnProperty;
import org.springframework.boot.context.properties.EnableConfigurationProperties;
import org.springframework.context.ApplicationContext;
import org.springframework.context.annotation.Bean;

@ConditionalOnBean(annotation = GrpcService.class)
@AutoConfigureOrder
@EnableConfigurationProperties(GrpcServerProperties.class)
public class GrpcAutoConfiguration {

    private Logger log = LoggerFactory.getLogger(GrpcAutoConfiguration.class);

    @Autowired
    private GrpcServerProperties gRpcServerProperties;

    @Autowired
    private ApplicationContext context;

    /**
     * Terminate is called when the context closes. ConditionalOnMissingBean lets an
     * application-defined ActorSystem replace this one.
     */
    @Bean(destroyMethod = "terminate")
    @ConditionalOnMissingBean(ActorSystem.class)
    public ActorSystem actorSystem() {
        return ActorSystem.create();
    }

    @Bean
    @ConditionalOnMissingBean(ActorMaterializer.class)
    public ActorMaterializer mat(ActorSystem system) {
        return ActorMaterializer.create(system);
    }

    /**
     * matchIfMissing means the server starts unless grpc.enabled is set to a value other than
     * "true".
     */
    @Bean(destroyMethod = "terminate")
    @ConditionalOnProperty(value = "grpc.enabled",havingValue = "true", matchIfMissing = true)
    public GrpcServer grpcServer() {
        // This system and its materializer are not registered as beans, so
        // getBean(ActorSystem.class) still returns the shared system.
        ActorSystem grpcSystem = ActorSystem.create("grpc-server", ConfigFactory.load("grpc.conf"));
        ActorMaterializer mat = ActorMaterializer.create(grpcSystem);
        // The bean is returned before binding completes; the log line appears once the port is
        // bound.
        return new GrpcServerRunner(context, grpcSystem, mat).run(gRpcServerProperties.getHost(), gRpcServerProperties.getPort(), serverBinding -> log.info("Grpc server is running at {}", serverBinding.localAddress()));
    }

}
