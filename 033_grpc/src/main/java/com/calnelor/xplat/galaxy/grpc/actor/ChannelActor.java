/*
 * Relays messages of type clazz to a single target actor, stashing everything it receives until an
 * Init message names that target. When Init arrives it watches the target, switches to forwarding
 * while keeping the original sender, and replays the stashed messages. When the target stops, the
 * actor stops itself.
 */
package com.calnelor.xplat.galaxy.grpc.actor;

import akka.actor.AbstractActorWithStash;
import akka.actor.ActorRef;
import akka.actor.PoisonPill;
import akka.actor.Terminated;

public class ChannelActor<T> extends AbstractActorWithStash {

    Class<T> clazz;

    public ChannelActor(Class<T> clazz) {
        this.clazz = clazz;
    }

    @Override
    public Receive createReceive() {
        return receiveBuilder().match(Init.class, init -> {
            context().watch(init.getRef());
            getContext().become(getStaged(init.getRef()));
            // Unstashing after become makes the stashed messages go through the forwarding
            // behavior, in their original order.
            unstashAll();
        }).matchAny((Object it) -> stash()).build();
    }

    private Receive getStaged(ActorRef ref) {
        // The Terminated message comes from the watch set up on Init; in this state, messages that
        // are neither clazz nor Terminated are left unhandled.
        return receiveBuilder().match(clazz, msg -> ref.tell(msg, sender()))
            .match(Terminated.class, terminated -> self().tell(PoisonPill.getInstance(), self())).build();
    }

    public static final class Init {

        private final ActorRef ref;

        public Init(ActorRef ref) {
            this.ref = ref;
        }

        public ActorRef getRef() {
            return ref;
        }
    }
}
