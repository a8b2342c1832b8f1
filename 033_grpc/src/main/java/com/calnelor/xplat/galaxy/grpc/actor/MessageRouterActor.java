/*
 * Keeps a registry from router key to channel child actors and routes response messages to them. A
 * RegisterChannel message spawns a ChannelActor child, files it under the key generated from the
 * first request, watches it, replies with its reference and, if a listener is set, pushes the
 * listener's initial responses to it. Messages of the response class are fanned out to every
 * channel under each key the extractor returns. Terminated messages remove the channel from both
 * maps and notify the listener, and GetCurrentChannel answers with a snapshot of the registry.
 */
package com.calnelor.xplat.galaxy.grpc.actor;

import akka.actor.AbstractActor;
import akka.actor.ActorRef;
import akka.actor.OneForOneStrategy;
import akka.actor.Props;
import akka.actor.SupervisorStrategy;
import akka.actor.Terminated;
import akka.event.Logging;
import akka.event.LoggingAdapter;
import akka.japi.Creator;

import com.calnelor.xplat.galaxy.grpc.GrpcLongConnectionListener;

import java.io.Serializable;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.CompletableFuture;
import java.util.function.Function;
import java.util.stream.Collectors;

import scala.concurrent.duration.Duration;

/**
 * MessageRouterActor   Actor for message router
 * @param <R>
 * @param <Q>
 */
public class MessageRouterActor<R,Q> extends AbstractActor {

    private Class<Q> respClazz;
    private Class<R> reqClazz;
    private LoggingAdapter log = Logging.getLogger(getContext().getSystem(),this);
    private GrpcLongConnectionListener<R,Q> connectionListener;

    private Function<Q,List<String>> routerKeyExtractor;
    private Function<R,String> routerKeyGenerator;

    /**
     * A key can hold several channels, appended in registration order; a list stays in the map
     * after its last channel is removed, so snapshots can show empty lists.
     */
    Map<String,List<ActorRef>> mapping = new HashMap<>();
    /**
     * Reverse index from channel to key, so a Terminated channel can be removed from its one list
     * without scanning every list in mapping.
     */
    Map<ActorRef,String> watched = new HashMap<>();

    /**
     * Supervisor Strategy
     * @return
     */
    @Override
    public SupervisorStrategy supervisorStrategy() {
        // Failures are decided per failing child only, with no retry limit (-1) over an unbounded
        // window; the decider's returned directive is restart.
        return new OneForOneStrategy(-1, Duration.Inf(),
                t -> {
                    SupervisorStrategy.escalate();
                    return SupervisorStrategy.restart();
                });
    }

    public MessageRouterActor(Class<R> reqClazz, Class<Q> respClazz, Function<Q,List<String>> routerKeyExtractor, Function<R,String> routerKeyGenerator) {
        this(reqClazz, respClazz, routerKeyExtractor,routerKeyGenerator, null);
    }


    public MessageRouterActor(Class<R> reqClazz, Class<Q> respClazz, Function<Q,List<String>> routerKeyExtractor, Function<R,String> routerKeyGenerator, GrpcLongConnectionListener<R,Q> connectionListener) {
        this.reqClazz = reqClazz;
        this.respClazz = respClazz;
        this.routerKeyExtractor = routerKeyExtractor;
        this.routerKeyGenerator = routerKeyGenerator;
        this.connectionListener = connectionListener;
    }

    /**
     * The calling methods should know the type Q besure
     * @param routerKeyExtractor
     */
    public static <R,Q> Props props(Class<R> reqClazz, Class<Q> respClazz,Function<Q,List<String>> routerKeyExtractor, Function<R,String> routerKeyGenerator){
        // Delegates to the four-argument constructor, so the listener is null and connect and
        // disconnect callbacks are skipped; the creator is made Serializable so the Props can be
        // serialized.
        return Props.create(MessageRouterActor.class,
                (Creator<MessageRouterActor> & Serializable) () -> new MessageRouterActor<>(reqClazz, respClazz, routerKeyExtractor, routerKeyGenerator)
        );
    }

    /**
     * The Callback function when connected and disconnected
     * @param reqClazz
     * @param respClazz
     * @param routerKeyExtractor
     * @param routerKeyGenerator
     * @param connectionListener
     * @param <R>
     * @param <Q>
     * @return
     */
    public static <R,Q> Props props(Class<R> reqClazz, Class<Q> respClazz,Function<Q,List<String>> routerKeyExtractor, Function<R,String> routerKeyGenerator, GrpcLongConnectionListener<R,Q> connectionListener){
        return Props.create(MessageRouterActor.class,
                (Creator<MessageRouterActor> & Serializable) () -> new MessageRouterActor<>(reqClazz, respClazz, routerKeyExtractor, routerKeyGenerator, connectionListener)
        );
    }

    @Override
    public Receive createReceive() {
        return receiveBuilder()
                .match(GetCurrentChannel.class, x-> {
                    // Copies each list as actor-reference strings into a new map, so the caller
                    // gets a read-only snapshot rather than the live lists.
                    Map<String,List<String>> routers = new HashMap<>();
                    mapping.entrySet().stream().forEach(entry ->
                            routers.put(entry.getKey(),entry.getValue().stream().map(actor -> actor.toString()).collect(Collectors.toList())));
                    getSender().tell(Collections.unmodifiableMap(routers),self());
                })
                .match(RegisterChannel.class, x -> {
                    // A request of the wrong type is only logged and the sender gets no reply, so
                    // an ask from MessageRouter.register fails once its timeout passes.
                    if(reqClazz.isAssignableFrom(x.req.getClass())){
                        ActorRef channel = context().actorOf(Props.create(ChannelActor.class,respClazz));
                        // If the generator throws, the channel is still registered under this
                        // fallback key and only receives responses whose extractor returns that
                        // same key.
                        String key = "ERROR-KEY";
                        try {
                            key = routerKeyGenerator.apply((R)x.getReq());
                        }
                        catch(Exception ex){
                            log.error("Generate Key error "+ex.getMessage()+" with "+x.getReq());
                        }
                        // Registrations sharing a key accumulate: two first requests both yielding
                        // key "a" give a list of two channels, and both receive each response
                        // routed to "a".
                        List<ActorRef> actorRefs = mapping.computeIfAbsent(key, k -> new LinkedList<>());

                        actorRefs.add(channel);

                        watched.put(channel,key);
                        // Watching makes the actor receive Terminated when the channel stops,
                        // which drives the cleanup below.
                        context().watch(channel);
                        // This reply completes the future returned by MessageRouter.register with
                        // the channel reference.
                        getSender().tell(channel, self());

                        if(connectionListener!=null){
                            try {
                                // The sender is captured here because sender() is only meaningful
                                // while this message is being handled, and the task below runs on
                                // another thread.
                                ActorRef replyTo = sender();
                                // onConnected runs off the actor thread; its responses go straight
                                // to the new channel without key routing, and exceptions thrown
                                // there are logged in whenComplete rather than here.
                                CompletableFuture.supplyAsync(()->{
                                    List<Q> repList = connectionListener.onConnected((R) x.getReq());
                                    if(repList!=null){
                                        repList.forEach(rep->channel.tell(rep,replyTo));
                                    }
                                    return null;
                                }).whenComplete((r, err) -> {
                                    if(err!=null){
                                        log.error("request " + x.getReq().toString() + " is error " + err.toString());
                                    }
                                });
                            }
                            catch(Exception ex){
                                log.error("request " + x.getReq().toString() + " is error " + ex.toString());
                            }
                        }
                    }
                    else{
                        log.error("request for Wrong Type {} expected is {}", x.req, reqClazz);
                    }

                })
                .match(Terminated.class, x-> {
                    ActorRef ref = x.getActor();
                    String key = watched.remove(ref);
                    if (key != null){
                        List<ActorRef> list = mapping.get(key);
                        list.remove(ref);
                    }

                    // Called with no arguments for each terminated channel, after the maps have
                    // been updated.
                    if(connectionListener!=null){
                        connectionListener.onDisConnected();
                    }
                })
                .match(respClazz,x -> {
                    // Keys ["a","b"] send the message to every channel under "a" and under "b"; a
                    // channel listed under both would receive it twice.
                    List<String> keys = routerKeyExtractor.apply(x);
                    router(keys, x);
                })
                .build();
    }

    private void router(List<String> keys, Q msg){
        // Keys with no entry in mapping are dropped by the null filter, and the current sender is
        // passed on unchanged, which for MessageRouter.send is no sender.
        keys.stream().map(key -> mapping.get(key))
                .filter(Objects::nonNull)
                .flatMap(Collection::stream)
                .forEach(x -> x.tell(msg,context().sender()));
    }

    /**
     *  get the current channel mapping
     * @param <R>
     */
    public static class GetCurrentChannel<R>{}

    /**
     * register a new channel, with the first request msg
     * @param <R>
     */
    public static class RegisterChannel<R>{
        private R req;

        public RegisterChannel(R req){
            this.req = req;
        }

        public R getReq() {
            return req;
        }
    }

}
