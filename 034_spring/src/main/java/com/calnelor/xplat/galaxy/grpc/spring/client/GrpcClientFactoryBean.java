/*
 * Spring FactoryBean that builds a generated gRPC client for the class set through setClazz.
 * Spring first supplies the ApplicationContext, then afterPropertiesSet fetches the ActorSystem
 * and materializer, and only after that can getObject run. getObject reads the client's public
 * static name field and merges that client's config block over the "*" block. It turns the result
 * into GrpcClientSettings, layers channel-builder overrides onto them, and calls the class's
 * static create method.
 */
package com.calnelor.xplat.galaxy.grpc.spring.client;

import akka.actor.ActorSystem;
import akka.grpc.GrpcClientSettings;
import akka.stream.ActorMaterializer;
import akka.stream.Materializer;

import com.typesafe.config.Config;
import com.calnelor.xplat.galaxy.grpc.spring.utils.ClassUtils;

import io.grpc.netty.shaded.io.grpc.netty.GrpcSslContexts;
import io.grpc.netty.shaded.io.grpc.netty.NettyChannelBuilder;
import io.grpc.netty.shaded.io.netty.handler.ssl.SslContext;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Objects;
import java.util.Optional;
import java.util.concurrent.TimeUnit;

import org.springframework.beans.BeansException;
import org.springframework.beans.factory.FactoryBean;
import org.springframework.beans.factory.InitializingBean;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;

import scala.Function1;
import scala.concurrent.ExecutionContextExecutor;

public class GrpcClientFactoryBean implements FactoryBean<Object>, InitializingBean, ApplicationContextAware {

    /**
     * This is the generated client class; it must expose a static create and a public static
     * String field called name.
     */
    private Class clazz;

    private ApplicationContext applicationContext;
    private ActorSystem system;
    private ActorMaterializer materializer;

    public Class getClazz() {
        return clazz;
    }

    public void setClazz(Class clazz) {
        this.clazz = clazz;
    }

    @Override
    public Object getObject() throws Exception {
        // Only classes with a create(GrpcClientSettings, Materializer, ExecutionContextExecutor)
        // method are accepted; any other class ends in the RuntimeException below.
        Optional<Method> opMethod = ClassUtils.findMethodWithSuper(clazz, "create", new Class[]{GrpcClientSettings.class, Materializer.class, ExecutionContextExecutor.class});
        if (opMethod.isPresent()) {
            // getField finds only public fields, and get(null) requires the field to be static.
            Field field = clazz.getField("name");
            String name = (String) field.get(null);

            Config clientConfig = getClientConfig(system, name);
            GrpcClientSettings settings = GrpcClientSettings.fromConfig(clientConfig, system);

            if (settings.useTls()) {
                // The SSL context is built once here and captured by the override, so every
                // channel built from these settings shares it.
                SslContext build = GrpcSslContexts.forClient().build();
                settings = settings.withChannelBuilderOverrides((channelBuilder) -> {
                    NettyChannelBuilder builder = (NettyChannelBuilder) channelBuilder;
                    builder.sslContext(build);
                    return builder;
                });
            }

            if (clientConfig.hasPath("maxInBoundMessage")) {
                int maxInBoundMessage = clientConfig.getInt("maxInBoundMessage");
                // The existing override is kept and composed with andThen, so the TLS step runs
                // before the size limit is applied.
                Function1<NettyChannelBuilder, NettyChannelBuilder> originFunc = settings.channelBuilderOverrides();
                settings = settings.withChannelBuilderOverrides(originFunc.andThen(channelBuilder -> {
                    NettyChannelBuilder builder = (NettyChannelBuilder) channelBuilder;
                    builder.maxInboundMessageSize(maxInBoundMessage);
                    return builder;
                }));
            }

            // Either key enters this block, but both are read. The time must come from the named block
            // or the "*" block, or reading fails; keepalive-without-call is false when absent.
            if (clientConfig.hasPath("keepalive") || clientConfig.hasPath("keepalive-without-call")) {
                // With keepalive = 30, the composed override sets a keepalive time of 30 seconds.
                int keepAliveTime = clientConfig.getInt("keepalive");
                boolean isKeepAliveWithoutCall = clientConfig.hasPath("keepalive-without-call")
                        && clientConfig.getBoolean("keepalive-without-call");
                Function1<NettyChannelBuilder, NettyChannelBuilder> originFunc = settings.channelBuilderOverrides();
                settings = settings.withChannelBuilderOverrides(originFunc.andThen(channelBuilder -> {
                    NettyChannelBuilder builder = (NettyChannelBuilder) channelBuilder;
                    builder.keepAliveWithoutCalls(isKeepAliveWithoutCall);
                    builder.keepAliveTime(keepAliveTime, TimeUnit.SECONDS);
                    return builder;
                }));
            }

            // The materializer and the dispatcher both come from the shared system that
            // afterPropertiesSet fetched.
            return opMethod.get().invoke(null, settings, materializer, system.dispatcher());
        } else {
            throw new RuntimeException("Not a valid grpc client");
        }
    }

    private Config getClientConfig(ActorSystem system, String clientName) {
        final Config akkaGrpcClientConfig = system.settings().config().getConfig("akka.grpc.client");
        // The "*" block is read unconditionally, so the lookup fails if akka.grpc.client has no
        // "*" entry.
        final Config defaultServiceConfig = akkaGrpcClientConfig.getConfig("\"*\"");
        // Quoting the name makes it one HOCON key, so a name like a.b is not split into nested
        // paths.
        if (akkaGrpcClientConfig.hasPath("\"" + clientName + "\"")) {
            // Values in the named block win, and the "*" block fills any key the named block
            // lacks.
            return akkaGrpcClientConfig.getConfig("\"" + clientName + "\"").withFallback(defaultServiceConfig);
        } else {
            throw new RuntimeException("Config path akka.grpc.client." + clientName + " does not exist");
        }
    }


    @Override
    public Class<?> getObjectType() {
        // Returning the client class lets Spring match this bean by type without calling
        // getObject.
        return clazz;
    }

    @Override
    public void afterPropertiesSet() throws Exception {
        // getBean throws if no bean, or more than one bean, of the requested type exists.
        this.system = this.applicationContext.getBean(ActorSystem.class);
        this.materializer = this.applicationContext.getBean(ActorMaterializer.class);

        Objects.requireNonNull(this.system, "Cannot find required instance ActorSystem.class");
        Objects.requireNonNull(this.materializer, "Cannot find required instance Materializer.class");
    }

    @Override
    public void setApplicationContext(ApplicationContext applicationContext) throws BeansException {
        this.applicationContext = applicationContext;
    }
}
