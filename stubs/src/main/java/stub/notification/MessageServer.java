package stub.notification;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * Stand-in for the in-app message (notification) service behind `notification.domain` (an outside service): a small
 * HTTP server on 127.0.0.1 that takes the messages SendMessageService posts to /{tenantId}/message/v1/mkm/inbox,
 * keeps each one (its path and its JSON body, in {@link #messages}) and prints it to its log, and answers success.
 * Tests start it with {@link #start(int)}; {@link stub.StandIns} starts it for the bill center. It stands in for a
 * DingTalk group robot (an outside service, behind {@code aliyun.dingtalk.webhook-prefix}) too, started with
 * {@link #start(int, String, String)}: the alerts posted to /robot/send?access_token=... are kept and printed the same way.
 */
public class MessageServer {
    private static final Map<Integer, MessageServer> RUNNING = new HashMap<>();

    /** 收到的站内信：路径 + 空格 + 内容 */
    private final BlockingQueue<String> messages = new LinkedBlockingQueue<>();
    private final HttpServer server;
    /** 日志里消息的标签，以及对每条消息的应答 */
    private final String label;
    private final String reply;

    private MessageServer(int port, String label, String reply) throws IOException {
        this.label = label;
        this.reply = reply;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
    }

    /** Starts a server on the port, or returns the one this JVM already runs there. */
    public static MessageServer start(int port) throws IOException {
        return start(port, "in-app message", "{\"code\":\"1\"}");
    }

    /** The same for another service: its messages are printed under the label and answered with the reply. */
    public static synchronized MessageServer start(int port, String label, String reply) throws IOException {
        MessageServer running = RUNNING.get(port);
        if (running == null) {
            running = new MessageServer(port, label, reply);
            running.server.start();
            RUNNING.put(port, running);
        }
        return running;
    }

    public BlockingQueue<String> messages() {
        return messages;
    }

    private void handle(HttpExchange exchange) throws IOException {
        String message = exchange.getRequestURI() + " " + new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        messages.add(message);
        System.out.println("[" + label + "] " + message);
        byte[] ok = reply.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().add("Content-Type", "application/json");
        exchange.sendResponseHeaders(200, ok.length);
        exchange.getResponseBody().write(ok);
        exchange.close();
    }
}
