/*
 * Holds two independent tests. The first starts only GrpcAutoConfiguration plus EchoServiceImpl in
 * an ApplicationContextRunner on a free port. It then makes a raw unary gRPC call over plaintext
 * Netty with UTF-8 string marshallers and expects the uppercased echo. EchoServiceImpl's
 * @GrpcService annotation names EchoHandlerFactory, whose create method turns an Akka HTTP request
 * into a call to the service. The second test builds a MessageRouter on its own ActorSystem,
 * registers a stream for key "alice", and checks that only messages whose key matches reach it.
 */
package com.calnelor.xplat.framework;

import static org.assertj.core.api.Assertions.assertThat;

import akka.actor.ActorRef;
import akka.actor.ActorSystem;
import akka.grpc.GrpcProtocol;
import akka.grpc.ProtobufSerializer;
import akka.grpc.javadsl.GrpcExceptionHandler;
import akka.grpc.javadsl.GrpcMarshalling;
import akka.http.javadsl.model.HttpRequest;
import akka.http.javadsl.model.HttpResponse;
import akka.japi.Function;
import akka.stream.ActorMaterializer;
import akka.stream.Materializer;
import akka.stream.javadsl.Sink;
import akka.stream.javadsl.Source;
import akka.util.ByteString;

import com.calnelor.xplat.galaxy.grpc.GrpcServer;
import com.calnelor.xplat.galaxy.grpc.MessageRouter;
import com.calnelor.xplat.galaxy.grpc.MessageRouterBuilder;
import com.calnelor.xplat.galaxy.grpc.MessageSource;
import com.calnelor.xplat.galaxy.grpc.spring.GrpcService;
import com.calnelor.xplat.galaxy.grpc.spring.autoconfigure.GrpcAutoConfiguration;

import io.grpc.CallOptions;
import io.grpc.ClientCall;
import io.grpc.ManagedChannel;
import io.grpc.Metadata;
import io.grpc.MethodDescriptor;
import io.grpc.Status;
import io.grpc.netty.shaded.io.grpc.netty.NettyChannelBuilder;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CompletionStage;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;
import org.springframework.boot.autoconfigure.AutoConfigurations;
import org.springframework.boot.test.context.runner.ApplicationContextRunner;

/**
 * F5：@GrpcService 处理器经 GrpcAutoConfiguration 起的 GrpcServer 对外服务；MessageRouter 按 key 把消息送到长连接的流
 */
class GrpcServerTest {

    @Test
    void grpcServerServesGrpcServiceBeans() throws Exception {
        int port;
        // Binding to port 0 lets the OS pick a free port. The socket is closed at once so the gRPC
        // server can bind that port.
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        new ApplicationContextRunner()
                .withConfiguration(AutoConfigurations.of(GrpcAutoConfiguration.class))
                .withUserConfiguration(EchoServiceImpl.class)
                .withPropertyValues("grpc.port=" + port)
                .run(context -> {
                    assertThat(context).hasSingleBean(GrpcServer.class);
                    ManagedChannel channel = NettyChannelBuilder.forAddress("127.0.0.1", port).usePlaintext().build();
                    try {
                        // waitForReady makes the call wait until the channel connects, instead of
                        // failing while the server is still starting. The 20-second deadline
                        // bounds that wait.
                        ClientCall<String, String> call = channel.newCall(SAY,
                                CallOptions.DEFAULT.withWaitForReady().withDeadlineAfter(20, TimeUnit.SECONDS));
                        CompletableFuture<String> reply = new CompletableFuture<>();
                        call.start(new ClientCall.Listener<String>() {
                            @Override
                            public void onMessage(String message) {
                                reply.complete(message);
                            }

                            @Override
                            public void onClose(Status status, Metadata trailers) {
                                // onClose also runs after a successful reply. The future is
                                // already complete by then, so this call changes nothing. It only
                                // fails the future when the call closes without a message.
                                reply.completeExceptionally(status.asRuntimeException());
                            }
                        }, new Metadata());
                        // gRPC delivers responses only as they are requested, so without
                        // request(1) onMessage would never run. halfClose tells the server that no
                        // more requests follow, which a unary call needs before it answers.
                        call.request(1);
                        call.sendMessage("hello");
                        call.halfClose();
                        assertThat(reply.get(20, TimeUnit.SECONDS)).isEqualTo("HELLO");
                    } finally {
                        channel.shutdownNow();
                    }
                });
    }

    @Test
    void messageRouterDeliversByKeyToRegisteredStreams() throws Exception {
        ActorSystem system = ActorSystem.create("router-test");
        try {
            ActorMaterializer mat = ActorMaterializer.create(system);
            // The key generator uses the register argument itself as the key. The extractor takes
            // the text before the first colon, so "alice:1" routes to "alice".
            MessageRouter<String, String> router = MessageRouterBuilder.<String, String>newBuilder(system, mat)
                    .typed(String.class, String.class).routerName("router")
                    .routerKeyGenerator(request -> request)
                    .routerKeyExtractor(message -> Collections.singletonList(message.split(":")[0]))
                    .build();
            // register yields the actor that feeds the stream for "alice". MessageSource turns it
            // into a Source, and take(2) completes the result after two messages.
            ActorRef channel = router.register("alice").get(10, TimeUnit.SECONDS);
            CompletionStage<List<String>> received = Source.fromGraph(new MessageSource<>(channel, String.class))
                    .take(2).runWith(Sink.seq(), mat);
            // "bob" has no registered stream, so this message is not received, and the mapping
            // afterwards holds only "alice".
            router.send("bob:ignored");
            router.send("alice:1");
            router.send("alice:2");
            assertThat(received.toCompletableFuture().get(10, TimeUnit.SECONDS)).containsExactly("alice:1", "alice:2");
            assertThat(router.currentMapping().get(10, TimeUnit.SECONDS)).containsOnlyKeys("alice");
        } finally {
            // The ActorSystem is created per test, so it is terminated here even if an assertion
            // fails.
            system.terminate();
        }
    }

    /**
     * Client-side marshaller that sends and reads plain UTF-8 bytes. It mirrors SERIALIZER below,
     * so both ends agree on the bytes.
     */
    private static final MethodDescriptor.Marshaller<String> UTF8 = new MethodDescriptor.Marshaller<String>() {
        @Override
        public InputStream stream(String value) {
            return new ByteArrayInputStream(value.getBytes(StandardCharsets.UTF_8));
        }

        @Override
        public String parse(InputStream stream) {
            try {
                return new String(stream.readAllBytes(), StandardCharsets.UTF_8);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
    };

    /**
     * A unary descriptor means exactly one request and one response per call.
     */
    private static final MethodDescriptor<String, String> SAY = MethodDescriptor.<String, String>newBuilder()
            .setType(MethodDescriptor.MethodType.UNARY).setFullMethodName("test.Echo/Say")
            .setRequestMarshaller(UTF8).setResponseMarshaller(UTF8).build();

    public interface EchoService {
        String say(String text);
    }

    @GrpcService(EchoHandlerFactory.class)
    public static class EchoServiceImpl implements EchoService {
        @Override
        public String say(String text) {
            return text.toUpperCase();
        }
    }

    /**
     * 手写的处理器工厂，形如 akka-grpc 生成的 create(服务, ActorSystem)
     */
    public static class EchoHandlerFactory {
        /**
         * The serializer writes the raw UTF-8 bytes with no protobuf encoding, matching the
         * client's UTF8 marshaller.
         */
        private static final ProtobufSerializer<String> SERIALIZER = new ProtobufSerializer<String>() {
            @Override
            public ByteString serialize(String text) {
                return ByteString.fromString(text, StandardCharsets.UTF_8);
            }

            @Override
            public String deserialize(ByteString bytes) {
                return bytes.utf8String();
            }
        };

        public static Function<HttpRequest, CompletionStage<HttpResponse>> create(EchoService service, ActorSystem system) {
            Materializer mat = Materializer.matFromSystem(system);
            // negotiated picks the reader and writer from the request's gRPC content type and is
            // empty for any other request, which becomes an IllegalArgumentException. Otherwise
            // the body is decoded to a String, passed to say, and the reply is encoded. Errors are
            // mapped by the default gRPC exception mapper.
            return request -> GrpcMarshalling.negotiated(request,
                    (GrpcProtocol.GrpcProtocolReader reader, GrpcProtocol.GrpcProtocolWriter writer) ->
                            GrpcMarshalling.unmarshal(request.entity().getDataBytes(), SERIALIZER, mat, reader)
                                    .thenApply(text -> GrpcMarshalling.marshal(service.say(text), SERIALIZER, writer, system,
                                            GrpcExceptionHandler.defaultMapper())))
                    .orElseThrow(() -> new IllegalArgumentException("not a gRPC request"));
        }
    }
}
