package com.calnelor.xplat.galaxy.grpc;

import akka.actor.ActorRef;
import akka.actor.ActorSystem;
import akka.stream.ActorMaterializer;

import com.calnelor.xplat.galaxy.grpc.actor.MessageRouterActor;

import java.util.List;
import java.util.Objects;
import java.util.function.Function;

/**
 * MessageRouterBuilder  builder for MessageRouter
 * @param <R>
 * @param <Q>
 */
public class MessageRouterBuilder<R,Q>{

    private ActorSystem system;
    private ActorMaterializer mat;
    private GrpcLongConnectionListener listener;
    private String routerName;

    private MessageRouterBuilder(ActorSystem system, ActorMaterializer mat){
        this.system = system;
        this.mat = mat;
    }

    /**
     * New instance of MessageRouterBuilder
     * @param system
     * @param mat
     * @param <R>
     * @param <Q>
     * @return
     */
    public static <R,Q> MessageRouterBuilder<R,Q> newBuilder(ActorSystem system, ActorMaterializer mat){
        return new MessageRouterBuilder<>(system, mat);
    }

    /**
     * Set the type for MessageRouter
     * @param reqCls
     * @param repCls
     * @return
     */
    public MessageRouterBuilder<R,Q> typed(Class<R> reqCls, Class<Q> repCls){
        // reqCls is the accepted type of registration requests. repCls is the message type the
        // router actor matches and routes.
        this.reqCls = reqCls;
        this.repCls = repCls;
        return this;
    }

    /**
     * set the generator for key
     * @param routerKeyGenerator
     * @return
     */
    public MessageRouterBuilder<R,Q> routerKeyGenerator(Function<R, String> routerKeyGenerator){
        // Maps the first request of a connection to the single key its channel is registered
        // under.
        this.routerKeyGenerator = routerKeyGenerator;
        return this;
    }

    /**
     * set the extract for router key
     * @param routerKeyExtractor
     * @return
     */
    public MessageRouterBuilder<R,Q> routerKeyExtractor(Function<Q, List<String>> routerKeyExtractor){
        // Maps an outgoing message to every key whose channels should receive it.
        this.routerKeyExtractor = routerKeyExtractor;
        return this;
    }

    /**
     * Set the listener called on connect and disconnect
     * @param listener
     * @return
     */
    public MessageRouterBuilder<R,Q> connectionListener(GrpcLongConnectionListener listener){
        this.listener = listener;
        return this;
    }

    /**
     * Set the router name
     * @param name
     * @return
     */
    public MessageRouterBuilder<R,Q> routerName(String name){
        routerName = name;
        return this;
    }



    private Class<R> reqCls;
    private Class<Q> repCls;
    private Function<R,String> routerKeyGenerator;
    private Function<Q,List<String>> routerKeyExtractor;

    /**
     * build new instance of message router
     * @return
     */
    public MessageRouter<R,Q> build(){
        // Both classes and both key functions are mandatory. The listener and router name may be
        // left unset.
        Objects.requireNonNull(reqCls, "Request class should not be empty");
        Objects.requireNonNull(repCls, "Request class should not be empty");
        Objects.requireNonNull(routerKeyGenerator,"RouterKeyGenerator should not be empty");
        Objects.requireNonNull(routerKeyExtractor,"RouterKeyExtractor should not be empty");

        // Each call starts a new top-level router actor. Reusing a routerName already taken in the
        // same ActorSystem makes actorOf throw.
        ActorRef router = routerName == null
                ? system.actorOf(MessageRouterActor.props(this.reqCls, this.repCls, this.routerKeyExtractor, this.routerKeyGenerator, listener))
                : system.actorOf(MessageRouterActor.props(this.reqCls, this.repCls, this.routerKeyExtractor, this.routerKeyGenerator, listener),routerName);
        return new MessageRouter<>(router);
    }
}
