/*
 * Binds an Akka HTTP server that sends each incoming request through the given gRPC service
 * handlers, and keeps the resulting binding so that it can be shut down later. The actor system
 * and materializer must be set before run is called, either through the constructor or through the
 * setters. terminate only stops something after run has been called; before that it returns a
 * future that has already failed.
 */
package com.calnelor.xplat.galaxy.grpc;

import akka.actor.ActorSystem;
import akka.grpc.javadsl.ServiceHandler;
import akka.http.javadsl.ConnectHttp;
import akka.http.javadsl.Http;
import akka.http.javadsl.HttpTerminated;
import akka.http.javadsl.ServerBinding;
import akka.http.javadsl.model.HttpRequest;
import akka.http.javadsl.model.HttpResponse;
import akka.japi.Function;
import akka.stream.ActorMaterializer;

import java.time.Duration;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CompletionStage;

public class GrpcServer {

    private ActorSystem sys;
    private ActorMaterializer mat;

    /**
     * Set only by run and null until then, which is what terminate checks to decide whether there
     * is a server to stop.
     */
    private CompletableFuture<ServerBinding> serverBinding;

    public GrpcServer() {
    }

    public GrpcServer(ActorSystem sys, ActorMaterializer mat) {
        this.sys = sys;
        this.mat = mat;
    }

    public void setSys(ActorSystem sys) {
        this.sys = sys;
    }

    public void setMat(ActorMaterializer mat) {
        this.mat = mat;
    }

    public CompletableFuture<ServerBinding> run(String host, Integer port, Function<HttpRequest, CompletionStage<HttpResponse>>... services) {
        // concatOrNotFound tries the handlers in order and falls back to a not-found response when
        // none of them matches the request path.
        Function<HttpRequest, CompletionStage<HttpResponse>> serviceHandlers = ServiceHandler.concatOrNotFound(services);
        // Replacing the field means terminate acts on the binding from the most recent run call.
        serverBinding = Http.get(sys)
                .bindAndHandleAsync(serviceHandlers, ConnectHttp.toHost(host, port), mat)
                .toCompletableFuture();
        return serverBinding;
    }


    public void terminate() {
        // Uses a one-minute timeout and drops the returned future, so the caller does not wait for
        // shutdown to finish.
        terminate(Duration.ofMinutes(1));
    }

    /**
     * Invoke when gRPC server need be stopped.
     * @param duration the timeout.
     * @return CompletableFuture
     */
    public CompletableFuture<HttpTerminated> terminate(final Duration duration) {
        if (serverBinding != null) {
            // Waits for the bind to complete and then asks the bound server to terminate within
            // the given duration; if the bind failed, the returned future fails as well.
            return serverBinding.thenCompose(server -> server.terminate(duration)).toCompletableFuture();
        } else {
            // Fails instead of completing normally so that callers can tell nothing was stopped.
            final CompletableFuture<HttpTerminated> future = new CompletableFuture<>();
            future.completeExceptionally(new RuntimeException("Server is not running"));
            return future;
        }
    }
}
