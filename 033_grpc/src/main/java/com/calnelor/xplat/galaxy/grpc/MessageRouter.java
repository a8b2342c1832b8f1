package com.calnelor.xplat.galaxy.grpc;

import akka.actor.ActorRef;
import akka.pattern.Patterns;

import com.calnelor.xplat.galaxy.grpc.actor.MessageRouterActor;

import java.time.Duration;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;

/**
 * MessageRouter
 * Galaxy long connection control class,use channel to stream messages
 * @param <R>
 * @param <Q>
 */
public class MessageRouter<R,Q>{

    private ActorRef messageActor;

    public MessageRouter(ActorRef messageActor) {
        this.messageActor = messageActor;
    }

    /**
     * Send message to client
     * @param response
     */
    public void send(Q response){
        // No sender is attached, so channels receive routed messages with no one to reply to.
        messageActor.tell(response, ActorRef.noSender());
    }

    /**
     * RegisterRouter by request (including id)
     * @param firstRequest
     * @return channel
     */
    public CompletableFuture<ActorRef> register(R firstRequest){
        // Completes with the new channel actor. Fails with an ask timeout if the router does not
        // answer within 10 seconds, e.g. when the request type is rejected.
        return Patterns.ask(messageActor, new MessageRouterActor.RegisterChannel<>(firstRequest),
                Duration.ofSeconds(10))
                .thenApply(x -> (ActorRef)x).toCompletableFuture();
    }

    /**
     * Register by timeout
     * @param firstRequest
     * @param time
     * @return channel
     */
    public CompletableFuture<ActorRef> register(R firstRequest, int time){
        // time is in seconds.
        return Patterns.ask(messageActor, new MessageRouterActor.RegisterChannel<>(firstRequest),
                Duration.ofSeconds(time))
                .thenApply(x -> (ActorRef)x).toCompletableFuture();
    }

    /**
     * Values are channel actor references rendered as strings, not ActorRefs. The map is
     * unmodifiable.
     */
    public CompletableFuture<Map<String, List>> currentMapping(){
        return Patterns.ask(messageActor, new MessageRouterActor.GetCurrentChannel<>(),
                Duration.ofSeconds(10))
                .thenApply(x -> (Map<String, List>)x).toCompletableFuture();
    }

}
