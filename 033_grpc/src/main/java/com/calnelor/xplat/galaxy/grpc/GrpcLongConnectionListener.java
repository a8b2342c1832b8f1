package com.calnelor.xplat.galaxy.grpc;

import java.util.List;

/**
 * Callbacks fired by the router actor, where R is the request type and Q the response type.
 */
public interface GrpcLongConnectionListener<R, Q> {

    /**
     * long connection initiation
     *
     * @param request first request send by client
     * @return it is possible to send messages after connected. null means no message to send.
     */
    List<Q> onConnected(R request);


    /**
     * Notify when client is disconnected.
     *
     */
    void onDisConnected();
}
