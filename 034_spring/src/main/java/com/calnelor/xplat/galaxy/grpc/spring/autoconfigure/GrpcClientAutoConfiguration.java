/*
 * Builds Akka gRPC clients at startup and registers them as Spring singletons. Once the context,
 * actor system and materializer are injected, it scans the metadata package and keeps the classes
 * that implement AkkaGrpcClient and have a matching create method. Each client is built from
 * settings read from the actor system's configuration. It is registered under its static name
 * field plus "Client".
 */
package com.calnelor.xplat.galaxy.grpc.spring.autoconfigure;

import akka.actor.ActorSystem;
import akka.grpc.GrpcClientSettings;
import akka.grpc.javadsl.AkkaGrpcClient;
import akka.stream.ActorMaterializer;
import akka.stream.Materializer;

import com.calnelor.xplat.galaxy.grpc.spring.utils.ClassUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Optional;
import java.util.Set;
import java.util.regex.Pattern;

import javax.annotation.PostConstruct;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.config.BeanDefinition;
import org.springframework.boot.autoconfigure.condition.ConditionalOnProperty;
import org.springframework.context.annotation.AnnotationConfigApplicationContext;
import org.springframework.context.annotation.ClassPathScanningCandidateComponentProvider;
import org.springframework.core.type.filter.RegexPatternTypeFilter;

import scala.concurrent.ExecutionContextExecutor;

/**
 * Spring only loads this class when grpc.client.enabled is set and not false.
 */
@ConditionalOnProperty({
        "grpc.client.enabled"
})
public class GrpcClientAutoConfiguration {

    @Autowired
    private AnnotationConfigApplicationContext applicationContext;

    @Autowired
    private ActorSystem system;

    @Autowired
    private ActorMaterializer materializer;

    @PostConstruct
    public void initAllGrpcClient() {
        //扫描包下所有的类
        ClassPathScanningCandidateComponentProvider provider = new ClassPathScanningCandidateComponentProvider(false);
        // Default filters are off, so this match-all regex makes every class in the package a
        // candidate, not only annotated components.
        provider.addIncludeFilter(new RegexPatternTypeFilter(Pattern.compile(".*")));
        Set<BeanDefinition> classes = provider.findCandidateComponents("com.calnelor.ultraman.metadata");
        classes.stream().forEach(x -> {
            try {
                Class<?> clazz = Class.forName(x.getBeanClassName());
                if (AkkaGrpcClient.class.isAssignableFrom(clazz)) {
                    // Classes without a create method taking exactly these three parameter types
                    // are skipped silently.
                    Optional<Method> opMethod = ClassUtils.findMethodWithSuper(clazz, "create",
                            new Class[]{GrpcClientSettings.class, Materializer.class, ExecutionContextExecutor.class});
                    if (opMethod.isPresent()) {
                        // getField sees only public fields, and get(null) needs the field to be
                        // static.
                        Field field = clazz.getField("name");
                        String name = (String) field.get(null);
                        GrpcClientSettings settings = GrpcClientSettings.fromConfig(name, system);
                        // The null target means create must be static.
                        Object client = opMethod.get().invoke(null, settings, materializer, system.dispatcher());
                        // For example, a name of "order" gives the bean name "orderClient".
                        applicationContext.getBeanFactory().registerSingleton(name + "Client", client);
                    }
                }
            } catch (Exception e) {
                // A failure skips only this class; the scan carries on with the rest.
                system.log().error(e, "Failed to register gRPC client for {}", x.getBeanClassName());
            }
        });
    }

}
