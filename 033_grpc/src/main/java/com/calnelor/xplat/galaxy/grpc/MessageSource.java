/*
 * An Akka Streams source stage that emits values it receives as actor messages. On start it
 * creates a stage actor and sends that actor's ref to the channel actor inside an Init message.
 * Each received message of type clazz is appended to a queue, and messages of other types are
 * dropped. pump pushes one queued message whenever the outlet has been pulled, so elements go out
 * in arrival order and only as fast as downstream asks for them.
 */
package com.calnelor.xplat.galaxy.grpc;

import akka.actor.ActorRef;
import akka.stream.Attributes;
import akka.stream.Outlet;
import akka.stream.SourceShape;
import akka.stream.stage.AbstractOutHandler;
import akka.stream.stage.GraphStage;
import akka.stream.stage.GraphStageLogic;

import com.calnelor.xplat.galaxy.grpc.actor.ChannelActor;

import java.util.LinkedList;
import java.util.Queue;

import scala.runtime.BoxedUnit;

public class MessageSource<T> extends GraphStage<SourceShape<T>> {

    public final Outlet<T> out = Outlet.create("MessageSource");
    private final SourceShape<T> shape = SourceShape.of(out);

    ActorRef channel;
    Class<T> clazz;

    /**
     * Unbounded FIFO buffer that grows while the channel delivers faster than downstream pulls.
     */
    Queue<T> queue = new LinkedList<T>();

    public MessageSource(ActorRef channel, Class<T> clazz) {
        this.clazz = clazz;
        this.channel = channel;
    }

    @Override
    public GraphStageLogic createLogic(Attributes inheritedAttributes) {
        return new GraphStageLogic(shape()) {
            {
                setHandler(out, new AbstractOutHandler() {
                    @Override
                    public void onPull() throws Exception {
                        pump();
                    }
                });
            }

            // Called both on a pull and on each new message, so whichever event comes second does
            // the delivery; push is only allowed while out is available, which is why that is
            // checked.
            void pump() {
                if (isAvailable(out) && !queue.isEmpty()) {
                    T msg = queue.poll();
                    push(out, msg);
                }
            }

            @Override
            public void preStart() {
                // buffer messages of the expected type until downstream pulls them
                StageActor self = getStageActor(args -> {
                    Object msg = args._2();
                    // The stage actor callback runs inside the stage, so it can touch the queue
                    // and call pump without extra locking.
                    if (clazz.isInstance(msg)) {
                        queue.offer((T) msg);
                        pump();
                    }
                    return BoxedUnit.UNIT;
                });

                // Init makes the channel actor stop stashing and start forwarding to this stage
                // actor, which also releases any messages it held back.
                channel.tell(new ChannelActor.Init(self.ref()), ActorRef.noSender());
            }
        };
    }

    @Override
    public SourceShape<T> shape() {
        return shape;
    }
}
