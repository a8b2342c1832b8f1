/*
 * Parses each request under /1.0/kb in handle and dispatches it in route by the path's first
 * segment to one method per resource; those methods read and write the JSON objects held in store
 * through save, list and first.
 */
package stub.killbill;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Predicate;

/**
 * Stand-in for a Kill Bill billing server (an outside server, not rebuilt): a small HTTP server on
 * 127.0.0.1 that keeps, in memory, the objects the bill center's Kill Bill client reads and writes
 * under /1.0/kb: tenants and their push-notification callback, accounts with their payment methods and bundles,
 * subscriptions (cancel, bundle pause/resume), invoices (external charges, item adjustment, void,
 * custom fields), payments (account payments, instant invoice payments, the hosted payment form),
 * payment-plugin notifications and usage records of its subscriptions. Creating a subscription or an invoice pushes its
 * event to the registered callbacks, as Kill Bill does: asynchronously, once the request that caused it has
 * been answered. Every payment it takes stays PENDING and
 * unpaid: no call here settles one. Credentials are not checked. Tests start it on
 * killbill.server-port with {@link #start(int)}; {@link stub.StandIns} starts it for the bill center.
 */
public class KillbillServer {
    private static final ObjectMapper JSON = new ObjectMapper();
    private static final String KB = "/1.0/kb";
    private static final Map<Integer, KillbillServer> RUNNING = new HashMap<>();

    /** 各类对象，按类别与编号存放：tenants, accounts, paymentMethods, subscriptions, invoices, payments, usages */
    private final Map<String, Map<String, ObjectNode>> store = new ConcurrentHashMap<>();
    /**
     * Callbacks are kept in one list for the whole server, and every event goes to all of them
     * whichever tenant registered them; Kill Bill keeps the push-notification callback per tenant.
     */
    private final List<String> callbacks = new CopyOnWriteArrayList<>();
    private final List<String> notifications = new CopyOnWriteArrayList<>();
    /**
     * One counter numbers both invoices and payments, so their numbers interleave; Kill Bill keeps
     * a separate sequence for each.
     */
    private final AtomicInteger numbers = new AtomicInteger();
    /** 本次请求引起的推送，应答之后才发出 */
    private final ThreadLocal<List<Thread>> pushes = ThreadLocal.withInitial(ArrayList::new);
    private final HttpServer server;

    private KillbillServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
    }

    /** Starts a server on the port, or returns the one this JVM already runs there. */
    public static synchronized KillbillServer start(int port) throws IOException {
        KillbillServer running = RUNNING.get(port);
        if (running == null) {
            running = new KillbillServer(port);
            running.server.start();
            RUNNING.put(port, running);
        }
        return running;
    }

    public Map<String, ObjectNode> objects(String kind) {
        return store.computeIfAbsent(kind, k -> new ConcurrentHashMap<>());
    }

    public List<String> callbacks() {
        return callbacks;
    }

    public List<String> notifications() {
        return notifications;
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String method = exchange.getRequestMethod();
            String path = exchange.getRequestURI().getPath();
            String[] p = path.startsWith(KB + "/") ? path.substring(KB.length() + 1).split("/") : new String[]{""};
            Map<String, String> query = query(exchange.getRequestURI());
            byte[] raw = exchange.getRequestBody().readAllBytes();
            String text = new String(raw, StandardCharsets.UTF_8);
            JsonNode body = raw.length == 0 || !text.trim().startsWith("{") && !text.trim().startsWith("[")
                    ? JSON.createObjectNode() : JSON.readTree(raw);
            route(exchange, method, p, query, body, text);
        } catch (RuntimeException e) {
            send(exchange, 500, JSON.createObjectNode().put("className", e.getClass().getName()).put("code", 0).put("message", String.valueOf(e.getMessage())));
        } finally {
            exchange.close();
            pushes.get().forEach(Thread::start);
            pushes.remove();
        }
    }

    private void route(HttpExchange ex, String method, String[] p, Map<String, String> query, JsonNode body, String text) throws IOException {
        String kind = p[0];
        String id = p.length > 1 ? p[1] : null;
        String sub = p.length > 2 ? p[2] : null;
        switch (kind) {
            case "tenants":
                if ("registerNotificationCallback".equals(id)) {
                    if ("POST".equals(method)) {
                        callbacks.add(query.get("cb"));
                        created(ex, KB + "/tenants/registerNotificationCallback");
                    } else if ("DELETE".equals(method)) {
                        callbacks.clear();
                        send(ex, 204, null);
                    } else {
                        ObjectNode kv = JSON.createObjectNode().put("key", "PUSH_NOTIFICATION_CB");
                        callbacks.forEach(kv.putArray("values")::add);
                        send(ex, 200, kv);
                    }
                } else if ("POST".equals(method)) {
                    ObjectNode tenant = save("tenants", "tenantId", (ObjectNode) body);
                    created(ex, KB + "/tenants/" + tenant.get("tenantId").asText());
                } else if (id == null) {
                    found(ex, first("tenants", t -> t.path("apiKey").asText().equals(query.get("apiKey"))));
                } else {
                    found(ex, objects("tenants").get(id));
                }
                return;
            case "accounts":
                account(ex, method, id, sub, body);
                return;
            case "paymentMethods":
                found(ex, objects(kind).get(id));
                return;
            case "payments":
                ObjectNode payment = objects(kind).get(id);
                found(ex, payment == null ? null : payment.deepCopy().without("targetInvoiceId"));
                return;
            case "invoicePayments":
                found(ex, invoicePayment(objects("payments").get(id)));
                return;
            case "subscriptions":
                subscription(ex, method, id, body);
                return;
            case "bundles":
                // Any request on a bundle, pause and resume included, only answers 204 for a known
                // bundle and changes nothing, so its subscriptions stay ACTIVE; Kill Bill returns
                // the bundle on GET and blocks its subscriptions on pause.
                send(ex, objects("bundles").containsKey(id) ? 204 : 404, null);
                return;
            case "invoices":
                invoice(ex, method, id, sub, body);
                return;
            case "paymentGateways":
                if ("notification".equals(id)) {
                    // The raw body is only recorded; Kill Bill hands a gateway notification to the
                    // payment plugin, which may settle a payment, while nothing here changes any
                    // payment.
                    notifications.add(text);
                    send(ex, 200, null);
                } else {
                    hostedForm(ex, p[p.length - 1], body);
                }
                return;
            case "usages":
                if (!objects("subscriptions").containsKey(body.path("subscriptionId").asText())) {
                    send(ex, 400, JSON.createObjectNode().put("className", "SubscriptionBaseApiException").put("code", 1015)
                            .put("message", "Object id=" + body.path("subscriptionId").asText() + " type=SUBSCRIPTION doesn't exist!"));
                    return;
                }
                save("usages", "usageId", (ObjectNode) body);
                send(ex, 201, null);
                return;
            default:
                send(ex, 404, null);
        }
    }

    private void account(HttpExchange ex, String method, String id, String sub, JsonNode body) throws IOException {
        if (id == null) {
            ObjectNode account = save("accounts", "accountId", (ObjectNode) body);
            created(ex, KB + "/accounts/" + account.get("accountId").asText());
            return;
        }
        if (!objects("accounts").containsKey(id)) {
            send(ex, 404, null);
            return;
        }
        if (sub == null) {
            found(ex, objects("accounts").get(id));
        } else if ("paymentMethods".equals(sub) && "POST".equals(method)) {
            ObjectNode pm = save("paymentMethods", "paymentMethodId", ((ObjectNode) body).put("accountId", id));
            created(ex, KB + "/paymentMethods/" + pm.get("paymentMethodId").asText());
        } else if ("paymentMethods".equals(sub)) {
            send(ex, 200, list("paymentMethods", pm -> id.equals(pm.path("accountId").asText())));
        } else if ("invoices".equals(sub)) {
            send(ex, 200, list("invoices", i -> id.equals(i.path("accountId").asText())));
        } else if ("bundles".equals(sub)) {
            ArrayNode bundles = JSON.createArrayNode();
            objects("bundles").keySet().forEach(b -> {
                ArrayNode subscriptions = list("subscriptions", s -> id.equals(s.path("accountId").asText()) && b.equals(s.path("bundleId").asText()));
                if (subscriptions.size() > 0) {
                    bundles.addObject().put("bundleId", b).put("accountId", id).set("subscriptions", subscriptions);
                }
            });
            send(ex, 200, bundles);
        } else if ("invoicePayments".equals(sub)) {
            ArrayNode payments = JSON.createArrayNode();
            list("payments", pay -> id.equals(pay.path("accountId").asText()) && pay.has("targetInvoiceId")).forEach(pay -> payments.add(invoicePayment((ObjectNode) pay)));
            send(ex, 200, payments);
        } else if ("payments".equals(sub)) {
            ObjectNode payment = payment(id, body.path("paymentMethodId").asText(null), null, new BigDecimal(body.path("amount").asText("0")));
            created(ex, KB + "/payments/" + payment.get("paymentId").asText());
        } else {
            send(ex, 404, null);
        }
    }

    private void subscription(HttpExchange ex, String method, String id, JsonNode body) throws IOException {
        if ("POST".equals(method)) {
            // The body is stored as sent and its plan is not checked against a catalog as Kill
            // Bill does, and the subscription starts today whatever date the request asks for.
            ObjectNode s = (ObjectNode) body;
            if (!s.hasNonNull("bundleId")) {
                s.put("bundleId", UUID.randomUUID().toString());
            }
            objects("bundles").put(s.get("bundleId").asText(), JSON.createObjectNode().put("bundleId", s.get("bundleId").asText()));
            s.put("state", "ACTIVE").put("startDate", LocalDate.now().toString());
            save("subscriptions", "subscriptionId", s);
            push("SUBSCRIPTION_CREATION", "SUBSCRIPTION", s.get("subscriptionId").asText(), s.path("accountId").asText(),
                    JSON.createObjectNode().put("actionType", "EFFECTIVE").put("bundleExternalKey", s.path("bundleExternalKey").asText()).toString());
            created(ex, KB + "/subscriptions/" + s.get("subscriptionId").asText());
        } else if ("DELETE".equals(method)) {
            ObjectNode s = objects("subscriptions").get(id);
            if (s != null) {
                // Cancels at once with today's date and ignores any requested date or entitlement
                // and billing policy that Kill Bill would apply, under which a subscription can
                // stay ACTIVE to the end of its term.
                s.put("state", "CANCELLED").put("cancelledDate", LocalDate.now().toString());
            }
            send(ex, s == null ? 404 : 204, null);
        } else {
            found(ex, objects("subscriptions").get(id));
        }
    }

    private void invoice(HttpExchange ex, String method, String id, String sub, JsonNode body) throws IOException {
        if ("charges".equals(id)) {
            // Each call makes a new COMMITTED invoice and ignores the autoCommit query that Kill
            // Bill uses to choose between a DRAFT invoice and a committed one.
            ObjectNode invoice = newInvoice(sub);
            for (JsonNode charge : body) {
                ((ObjectNode) charge).put("itemType", "EXTERNAL_CHARGE");
                addItem(invoice, (ObjectNode) charge);
            }
            push("INVOICE_CREATION", "INVOICE", invoice.get("invoiceId").asText(), sub, null);
            send(ex, 200, invoice.get("items"));
            return;
        }
        ObjectNode invoice = id == null ? null : objects("invoices").get(id);
        if (invoice == null) {
            send(ex, 404, null);
            return;
        }
        if (sub == null && "POST".equals(method)) {
            ObjectNode adjustment = ((ObjectNode) body).put("itemType", "ITEM_ADJ")
                    .put("linkedInvoiceItemId", body.path("invoiceItemId").asText())
                    .put("amount", new BigDecimal(body.path("amount").asText("0")).negate());
            addItem(invoice, adjustment);
            created(ex, KB + "/invoices/" + id);
        } else if (sub == null) {
            found(ex, invoice);
        } else if ("voidInvoice".equals(sub)) {
            invoice.put("status", "VOID");
            send(ex, 204, null);
        } else if ("customFields".equals(sub) && "POST".equals(method)) {
            ArrayNode fields = invoice.withArray("customFields");
            body.forEach(f -> fields.add(((ObjectNode) f).put("objectId", id).put("objectType", "INVOICE")
                    .put("customFieldId", UUID.randomUUID().toString())));
            created(ex, KB + "/invoices/" + id + "/customFields");
        } else if ("customFields".equals(sub)) {
            send(ex, 200, invoice.withArray("customFields"));
        } else if ("payments".equals(sub) && "POST".equals(method)) {
            BigDecimal amount = new BigDecimal(body.path("purchasedAmount").asText(invoice.get("balance").asText()));
            ObjectNode payment = payment(invoice.get("accountId").asText(), body.path("paymentMethodId").asText(null), id, amount);
            created(ex, KB + "/invoicePayments/" + payment.get("paymentId").asText());
        } else if ("payments".equals(sub)) {
            ArrayNode payments = JSON.createArrayNode();
            list("payments", pay -> id.equals(pay.path("targetInvoiceId").asText())).forEach(pay -> payments.add(invoicePayment((ObjectNode) pay)));
            send(ex, 200, payments);
        } else {
            send(ex, 404, null);
        }
    }

    /** 支付页：为账单记一笔待支付的付款，付款页地址指向本服务 */
    private void hostedForm(HttpExchange ex, String accountId, JsonNode body) throws IOException {
        // Kill Bill builds the form through a payment plugin; this stub uses none and takes the
        // amount and payment method from the form fields.
        Map<String, String> fields = new HashMap<>();
        body.path("formFields").forEach(f -> fields.putIfAbsent(f.path("key").asText(), f.path("value").asText()));
        ObjectNode invoice = objects("invoices").get(fields.getOrDefault("invoiceId", ""));
        if (invoice == null || !objects("accounts").containsKey(accountId)) {
            send(ex, 404, null);
            return;
        }
        BigDecimal amount = new BigDecimal(fields.getOrDefault("amount", invoice.get("balance").asText()));
        ObjectNode payment = payment(accountId, fields.get("paymentMethodId"), invoice.get("invoiceId").asText(), amount);
        String transactionId = payment.get("transactions").get(0).get("transactionId").asText();
        ObjectNode form = JSON.createObjectNode().put("kbAccountId", accountId).put("formMethod", "GET")
                .put("formUrl", "http://127.0.0.1:" + server.getAddress().getPort() + "/pay/" + transactionId);
        form.putObject("formFields").put("orderAmount", amount.toPlainString()).put("qrCodeTimeout", "30m");
        form.putObject("properties").put("paymentTransactionId", transactionId);
        send(ex, 200, form);
    }

    private ObjectNode newInvoice(String accountId) {
        // Every invoice is in CNY whatever the account's currency, as are the payments below; Kill
        // Bill invoices and pays in the account's currency.
        ObjectNode invoice = JSON.createObjectNode().put("accountId", accountId).put("currency", "CNY").put("status", "COMMITTED")
                .put("invoiceDate", LocalDate.now().toString()).put("targetDate", LocalDate.now().toString())
                .put("invoiceNumber", String.valueOf(numbers.incrementAndGet())).put("amount", BigDecimal.ZERO).put("balance", BigDecimal.ZERO)
                .put("creditAdj", BigDecimal.ZERO).put("refundAdj", BigDecimal.ZERO);
        invoice.putArray("items");
        return save("invoices", "invoiceId", invoice);
    }

    private void addItem(ObjectNode invoice, ObjectNode item) {
        item.put("invoiceItemId", UUID.randomUUID().toString()).put("invoiceId", invoice.get("invoiceId").asText())
                .put("accountId", invoice.get("accountId").asText()).put("currency", "CNY");
        if (!item.hasNonNull("startDate")) {
            item.put("startDate", LocalDate.now().toString());
        }
        ((ArrayNode) invoice.get("items")).add(item);
        BigDecimal amount = new BigDecimal(invoice.get("amount").asText()).add(new BigDecimal(item.path("amount").asText("0")));
        invoice.put("amount", amount).put("balance", amount);
    }

    private ObjectNode payment(String accountId, String paymentMethodId, String invoiceId, BigDecimal amount) {
        String paymentId = UUID.randomUUID().toString();
        ObjectNode payment = JSON.createObjectNode().put("accountId", accountId).put("paymentId", paymentId)
                .put("paymentNumber", String.valueOf(numbers.incrementAndGet())).put("paymentExternalKey", paymentId)
                .put("paymentMethodId", paymentMethodId).put("currency", "CNY").put("authAmount", BigDecimal.ZERO)
                .put("capturedAmount", BigDecimal.ZERO).put("purchasedAmount", BigDecimal.ZERO)
                .put("refundedAmount", BigDecimal.ZERO).put("creditedAmount", BigDecimal.ZERO);
        if (invoiceId != null) {
            payment.put("targetInvoiceId", invoiceId);
        }
        String transactionId = UUID.randomUUID().toString();
        payment.putArray("transactions").addObject().put("transactionId", transactionId).put("transactionExternalKey", transactionId)
                .put("paymentId", paymentId).put("transactionType", "PURCHASE").put("amount", amount).put("currency", "CNY")
                .put("effectiveDate", java.time.Instant.now().toString()).put("status", "PENDING");
        objects("payments").put(paymentId, payment);
        return payment;
    }

    private ObjectNode invoicePayment(ObjectNode payment) {
        return payment == null || !payment.has("targetInvoiceId") ? null : payment;
    }

    private ObjectNode save(String kind, String idField, ObjectNode object) {
        if (!object.hasNonNull(idField)) {
            object.put(idField, UUID.randomUUID().toString());
        }
        objects(kind).put(object.get(idField).asText(), object);
        return object;
    }

    private ObjectNode first(String kind, Predicate<ObjectNode> filter) {
        return objects(kind).values().stream().filter(filter).findFirst().orElse(null);
    }

    private ArrayNode list(String kind, Predicate<ObjectNode> filter) {
        ArrayNode list = JSON.createArrayNode();
        objects(kind).values().stream().filter(filter).forEach(list::add);
        return list;
    }

    /** 按 Kill Bill 的推送格式，在应答之后异步通知已登记的回调地址 */
    private void push(String eventType, String objectType, String objectId, String accountId, String metaData) {
        ObjectNode event = JSON.createObjectNode().put("eventType", eventType).put("objectType", objectType)
                .put("objectId", objectId).put("accountId", accountId).put("metaData", metaData);
        for (String cb : new ArrayList<>(callbacks)) {
            pushes.get().add(new Thread(() -> {
                try {
                    HttpURLConnection c = (HttpURLConnection) new URL(cb).openConnection();
                    c.setRequestMethod("POST");
                    c.setDoOutput(true);
                    c.setRequestProperty("Content-Type", "application/json");
                    c.getOutputStream().write(JSON.writeValueAsBytes(event));
                    c.getResponseCode();
                    c.disconnect();
                } catch (IOException ignored) {
                    // 回调地址不可达时与 Kill Bill 一样不再重试
                }
            }));
        }
    }

    private static Map<String, String> query(URI uri) {
        Map<String, String> query = new HashMap<>();
        if (uri.getRawQuery() != null) {
            for (String pair : uri.getRawQuery().split("&")) {
                String[] kv = pair.split("=", 2);
                query.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
            }
        }
        return query;
    }

    private void created(HttpExchange ex, String location) throws IOException {
        ex.getResponseHeaders().add("Location", "http://127.0.0.1:" + server.getAddress().getPort() + location);
        send(ex, 201, null);
    }

    private void found(HttpExchange ex, JsonNode object) throws IOException {
        send(ex, object == null ? 404 : 200, object);
    }

    private static void send(HttpExchange ex, int status, JsonNode body) throws IOException {
        byte[] bytes = body == null ? new byte[0] : JSON.writeValueAsBytes(body);
        if (body != null) {
            ex.getResponseHeaders().add("Content-Type", "application/json");
        }
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(bytes);
            }
        }
    }
}
