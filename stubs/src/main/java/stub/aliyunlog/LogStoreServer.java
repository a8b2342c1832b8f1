package stub.aliyunlog;

import com.aliyun.openservices.log.common.LZ4Encoder;
import com.aliyun.openservices.log.common.Logs;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.zip.DataFormatException;
import java.util.zip.Inflater;

import org.h2.tools.Server;

/**
 * Stand-in for the Aliyun log service (an outside service) that the bill writes its billing lines to (011's
 * aliyun-log-producer) and reads them back from (its SQL interface, {@code aliyun.log.jdbc-url}):
 * <ul>
 * <li>write side: an HTTP server on 127.0.0.1 taking the producer's PutLogs posts
 * ({@code /logstores/{logstore}/shards/...}, a protobuf LogGroup, lz4- or deflate-compressed as
 * {@code x-log-compresstype} says); each log of the group becomes a row of the log store's table, its time in
 * {@code __date__}. Another log store is answered 404 LogStoreNotExist and another access key id 401
 * Unauthorized, as the service answers (the signature itself is not checked);</li>
 * <li>SQL side: those rows in an in-memory H2 database named after the project, one table per log store with the
 * fields of its index as columns, served over H2's TCP protocol; user and password are the access key pair.</li>
 * </ul>
 * Tests start it with {@link #start}; {@link stub.StandIns} starts it for the bill center.
 */
public class LogStoreServer {
    private static final Map<Integer, LogStoreServer> RUNNING = new HashMap<>();

    /** 日志库的索引：计费行的字段（数值字段按 long 建索引），__date__ 为日志时间 */
    private static final String INDEX = "(__date__ TIMESTAMP, serialNumber VARCHAR, productLine VARCHAR, orderNo VARCHAR,"
            + " orderDetailId VARCHAR, company VARCHAR, product VARCHAR, pricing VARCHAR, createDate VARCHAR, startDate VARCHAR,"
            + " endDate VARCHAR, billInvoiceId BIGINT, kbTenantId VARCHAR, kbAccountId VARCHAR, subscriptionId VARCHAR, unit VARCHAR,"
            + " num BIGINT, billType BIGINT, measureCycle BIGINT, flag BIGINT, status BIGINT, remark VARCHAR)";

    private final String logStore;
    private final String accessKeyId;
    private final Connection db;
    private final List<String> fields = new ArrayList<>();

    private LogStoreServer(int httpPort, int sqlPort, String project, String logStore, String accessKeyId, String accessKeySecret)
            throws IOException, SQLException {
        this.logStore = logStore;
        this.accessKeyId = accessKeyId;
        db = DriverManager.getConnection("jdbc:h2:mem:" + project + ";DB_CLOSE_DELAY=-1", accessKeyId, accessKeySecret);
        try (Statement statement = db.createStatement()) {
            statement.execute("CREATE TABLE IF NOT EXISTS " + logStore + " " + INDEX);
        }
        for (String column : INDEX.substring(1).split(",")) {
            fields.add(column.trim().split(" ")[0].toLowerCase());
        }
        Server.createTcpServer("-tcpPort", String.valueOf(sqlPort), "-ifExists").start();
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", httpPort), 0);
        http.createContext("/logstores/", this::handle);
        http.start();
    }

    /**
     * Starts the write side on httpPort and the SQL side on sqlPort for one project and log store, or returns the one
     * this JVM already runs on httpPort.
     */
    public static synchronized LogStoreServer start(int httpPort, int sqlPort, String project, String logStore,
                                                    String accessKeyId, String accessKeySecret) throws IOException, SQLException {
        LogStoreServer running = RUNNING.get(httpPort);
        if (running == null) {
            running = new LogStoreServer(httpPort, sqlPort, project, logStore, accessKeyId, accessKeySecret);
            RUNNING.put(httpPort, running);
        }
        return running;
    }

    private void handle(HttpExchange exchange) throws IOException {
        String[] path = exchange.getRequestURI().getPath().split("/");
        String authorization = exchange.getRequestHeaders().getFirst("Authorization");
        try {
            if (!"POST".equals(exchange.getRequestMethod()) || path.length < 4 || !"shards".equals(path[3])) {
                answer(exchange, 404, "RequestError", "no such route: " + exchange.getRequestURI());
            } else if (authorization == null || !authorization.startsWith("LOG " + accessKeyId + ":")) {
                answer(exchange, 401, "Unauthorized", "the access key id is not valid");
            } else if (!logStore.equals(path[2])) {
                answer(exchange, 404, "LogStoreNotExist", "logstore " + path[2] + " does not exist");
            } else {
                byte[] body = exchange.getRequestBody().readAllBytes();
                String compression = exchange.getRequestHeaders().getFirst("x-log-compresstype");
                String rawSize = exchange.getRequestHeaders().getFirst("x-log-bodyrawsize");
                if ("lz4".equals(compression)) {
                    body = LZ4Encoder.decompressFromLhLz4Chunk(body, Integer.parseInt(rawSize));
                } else if ("deflate".equals(compression)) {
                    Inflater inflater = new Inflater();
                    inflater.setInput(body);
                    byte[] raw = new byte[Integer.parseInt(rawSize)];
                    inflater.inflate(raw);
                    inflater.end();
                    body = raw;
                }
                for (Logs.Log log : Logs.LogGroup.parseFrom(body).getLogsList()) {
                    store(log);
                }
                answer(exchange, 200, null, null);
            }
        } catch (SQLException | DataFormatException | com.aliyun.openservices.log.exception.LogException | RuntimeException e) {
            answer(exchange, 400, "PostBodyInvalid", String.valueOf(e.getMessage()));
        }
    }

    /** 一条日志写成日志库表的一行：索引中的字段入列，其余字段不可检索 */
    private synchronized void store(Logs.Log log) throws SQLException {
        List<String> columns = new ArrayList<>();
        List<String> values = new ArrayList<>();
        for (Logs.Log.Content content : log.getContentsList()) {
            if (fields.contains(content.getKey().toLowerCase()) && !columns.contains(content.getKey())) {
                columns.add(content.getKey());
                values.add(content.getValue().isEmpty() ? null : content.getValue());
            }
        }
        StringBuilder sql = new StringBuilder("INSERT INTO " + logStore + " (__date__");
        columns.forEach(column -> sql.append(", ").append(column));
        sql.append(") VALUES (?").append(", ?".repeat(columns.size())).append(")");
        try (PreparedStatement insert = db.prepareStatement(sql.toString())) {
            insert.setTimestamp(1, new Timestamp(log.getTime() * 1000L));
            for (int i = 0; i < values.size(); i++) {
                insert.setString(i + 2, values.get(i));
            }
            insert.executeUpdate();
        }
        System.out.println("[log store " + logStore + "] " + columns + " = " + values);
    }

    private static void answer(HttpExchange exchange, int status, String errorCode, String errorMessage) throws IOException {
        byte[] body = errorCode == null ? new byte[0]
                : ("{\"errorCode\":\"" + errorCode + "\",\"errorMessage\":\"" + errorMessage.replace("\"", "'") + "\"}")
                .getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().add("x-log-requestid", UUID.randomUUID().toString());
        exchange.getResponseHeaders().add("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        exchange.getResponseBody().write(body);
        exchange.close();
    }
}
