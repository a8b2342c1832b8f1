/*
 * Starts a GrpcServer whose request handlers come from the Spring context. Each bean carrying
 * GrpcService names a service class in its annotation. That class supplies a static create method,
 * which takes the bean and an ActorSystem and returns a handler function. The functions are passed
 * to the server together with a callback that receives the binding.
 */
package com.calnelor.xplat.galaxy.grpc.spring;

import akka.actor.ActorSystem;
import akka.http.javadsl.ServerBinding;
import akka.japi.Function;
import akka.stream.ActorMaterializer;

import com.calnelor.xplat.galaxy.grpc.GrpcServer;
import com.calnelor.xplat.galaxy.grpc.spring.utils.ClassUtils;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Objects;
import java.util.Optional;
import java.util.function.Consumer;

import org.springframework.aop.support.AopUtils;
import org.springframework.context.ApplicationContext;

public class GrpcServerRunner {
    private ApplicationContext applicationContext;
    private ActorSystem system;
    private ActorMaterializer mat;

    public GrpcServerRunner(ApplicationContext applicationContext, ActorSystem system, ActorMaterializer mat) {
        this.applicationContext = applicationContext;
        this.system = system;
        this.mat = mat;
    }

    public GrpcServer run(String host, Integer port, Consumer<ServerBinding> serverOnStart) {
        GrpcServer grpcServer = new GrpcServer(system, mat);
        // Each annotated bean is turned into a request handler via the static "create" method of its service class
        grpcServer.run(host, port, (Function[])applicationContext.getBeansWithAnnotation(GrpcService.class).values().stream()
                .map(o -> {
                    // AopUtils.getTargetClass looks past any Spring proxy, so the annotation is
                    // read from the real bean class.
                    GrpcService grpc = AopUtils.getTargetClass(o).getAnnotation(GrpcService.class);
                    Class buildService = grpc.value();
                    try {
                        // The lookup signature uses the target class and ActorSystem, so create
                        // must declare exactly these parameter types.
                        Optional<Method> method = ClassUtils.findMethodWithSuper(buildService, "create", new Class[]{AopUtils.getTargetClass(o), ActorSystem.class});
                        if (!method.isPresent()) {
                            // A service class without a matching create is skipped here and
                            // dropped by the nonNull filter below, so the server starts without
                            // it.
                            return null;
                        }
                        // The invoke target is null, so create must be static; it receives the
                        // bean instance and this runner's actor system.
                        return (Function) method.get().invoke(null, o, system);
                    } catch (IllegalAccessException | InvocationTargetException e) {
                        // An exception thrown inside create arrives as InvocationTargetException
                        // and is rethrown with the service class name.
                        throw new IllegalStateException("Could not create request handler for " + buildService.getName(), e);
                    }
                }).filter(o -> Objects.nonNull(o)).toArray(Function[]::new)).thenAccept(serverOnStart);
        // This returns before binding finishes.
        return grpcServer;
    }

}
