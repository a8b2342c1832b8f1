package stub.fapiao;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;

/**
 * Stand-in for the fapiao (invoice make-out) service, an outside service: two small HTTP servers on 127.0.0.1
 * keeping in memory the sales bills they are sent and an invoice made out at once for each (invoice type, code and
 * number, amounts with and without tax summed from the lines, purchaser and seller from the request, drawing date).
 * <ul>
 * <li>the gateway behind `xforce.pub-sub.gatewayHost`: POST /salesbill/apply takes the bill center's sales bills
 * (one invoice per sales bill number; a bill sent again is kept but not invoiced twice) and tells the sending customer
 * of each invoice by an `invoice_make_out` message; POST /parcel, with invoiceCode, invoiceNo, expressCode, waybillNo
 * and expressLgtStatus, sends that invoice's parcel and tells its customer by a `logistics_information` message;</li>
 * <li>the open platform behind `open.client.base-url`: POST /bill/makeout (invoices of settlements, answered with a
 * serial number), /bill/operation-result (by serial number) and /bill/search (by settlement number).</li>
 * </ul>
 * Messages go as JSON over MQTT through the broker the bill center's messaging client listens to, on topic
 * {customNo}/{requestName}. Credentials and signatures are not checked. Tests start it with {@link #start};
 * {@link stub.StandIns} starts it for the bill center.
 */
public class FapiaoServer {
    private static final ObjectMapper JSON = new ObjectMapper();
    private static final Map<Integer, FapiaoServer> RUNNING = new HashMap<>();

    /** 发票，按开具顺序 */
    private final List<Map<String, Object>> invoices = new ArrayList<>();
    /** 收到的销售单，按销售单号 */
    private final Map<Object, Map<String, Object>> salesBills = new HashMap<>();
    /** 开放平台开票请求的结果：流水号 -> 发票 */
    private final Map<String, List<Map<String, Object>>> operations = new HashMap<>();
    private final AtomicLong numbers = new AtomicLong(System.currentTimeMillis() % 90000000L);
    private final MqttClient mqtt;

    private FapiaoServer(int gatewayPort, int openPort, String brokerUri) throws IOException, MqttException {
        mqtt = new MqttClient(brokerUri, MqttClient.generateClientId(), new MemoryPersistence());
        MqttConnectOptions options = new MqttConnectOptions();
        options.setAutomaticReconnect(true);
        mqtt.connect(options);
        HttpServer gateway = HttpServer.create(new InetSocketAddress("127.0.0.1", gatewayPort), 0);
        gateway.createContext("/salesbill/apply", ex -> answer(ex, this::salesBills));
        gateway.createContext("/parcel", ex -> answer(ex, this::parcel));
        HttpServer open = HttpServer.create(new InetSocketAddress("127.0.0.1", openPort), 0);
        open.createContext("/bill/makeout", ex -> answer(ex, this::makeOut));
        open.createContext("/bill/operation-result", ex -> answer(ex, this::operationResult));
        open.createContext("/bill/search", ex -> answer(ex, this::search));
        gateway.start();
        open.start();
    }

    /** Starts the service on the two ports, or returns the one this JVM already runs there. */
    public static synchronized FapiaoServer start(int gatewayPort, int openPort, String brokerUri) throws IOException, MqttException {
        FapiaoServer running = RUNNING.get(gatewayPort);
        if (running == null) {
            running = new FapiaoServer(gatewayPort, openPort, brokerUri);
            RUNNING.put(gatewayPort, running);
        }
        return running;
    }

    private interface Handler {
        Map<String, Object> reply(Map<String, Object> request) throws Exception;
    }

    private void answer(HttpExchange ex, Handler handler) throws IOException {
        int status = 200;
        Object reply;
        try {
            synchronized (this) {
                reply = handler.reply(JSON.readValue(ex.getRequestBody(), Map.class));
            }
        } catch (Exception e) {
            status = 400;
            reply = Map.of("code", 0, "message", String.valueOf(e.getMessage()));
        }
        byte[] body = JSON.writeValueAsBytes(reply);
        ex.getResponseHeaders().add("Content-Type", "application/json;charset=UTF-8");
        ex.sendResponseHeaders(status, body.length);
        ex.getResponseBody().write(body);
        ex.close();
    }

    /** 4.0 网关：接收销售单，每张销售单开具一张发票并通知发送方 */
    private Map<String, Object> salesBills(Map<String, Object> vo) throws MqttException, IOException {
        List<Map<String, Object>> made = new ArrayList<>();
        for (Map<String, Object> salesBill : list(vo.get("message"))) {
            Map<String, Object> main = map(salesBill.get("salesBillMain"));
            boolean invoiced = salesBills.containsKey(main.get("salesbillNo"));
            salesBills.put(main.get("salesbillNo"), salesBill);
            if (!invoiced) {
                Map<String, Object> invoice = invoice(main, list(salesBill.get("salesBillDetails")));
                invoice.put("salesbillNo", main.get("salesbillNo"));
                invoice.put("customNo", vo.get("customNo"));
                made.add(invoice);
                Map<String, Object> message = new LinkedHashMap<>();
                message.put("invoiceMain", invoice);
                message.put("invoiceDetails", salesBill.get("salesBillDetails"));
                publish((String) vo.get("customNo"), "invoice", Map.of("invoice_event_type", "invoice_make_out"), message);
            }
        }
        return Map.of("code", "1", "message", "success", "result", made);
    }

    /** 发票寄出：通知该发票的客户其包裹的物流信息 */
    private Map<String, Object> parcel(Map<String, Object> parcel) throws MqttException, IOException {
        Map<String, Object> invoice = invoices.stream()
                .filter(i -> i.get("invoiceCode").equals(parcel.get("invoiceCode")) && i.get("invoiceNo").equals(parcel.get("invoiceNo")))
                .findFirst().orElseThrow(() -> new IllegalArgumentException("no such invoice"));
        Map<String, Object> message = new LinkedHashMap<>();
        message.put("goodsVos", List.of(Map.of("invoiceCode", invoice.get("invoiceCode"), "invoiceNo", invoice.get("invoiceNo"))));
        message.put("waybillNo", parcel.get("waybillNo"));
        message.put("expressCode", parcel.get("expressCode"));
        message.put("expressLgtStatus", parcel.get("expressLgtStatus"));
        publish((String) invoice.get("customNo"), "logistics_information", Map.of(), message);
        return Map.of("code", "1", "message", "success", "result", message);
    }

    /** 开放平台：为每张结算单开具发票，返回本次请求的流水号 */
    private Map<String, Object> makeOut(Map<String, Object> param) {
        List<Map<String, Object>> made = new ArrayList<>();
        for (Map<String, Object> data : list(param.get("data"))) {
            Map<String, Object> invoice = invoice(data, list(data.get("details")));
            invoice.put("settlementNo", data.get("settlementNo"));
            made.add(invoice);
        }
        String serialNo = "S" + numbers.incrementAndGet();
        operations.put(serialNo, made);
        return Map.of("code", 1, "message", "success", "result", Map.of("serialNo", serialNo, "status", 0));
    }

    private Map<String, Object> operationResult(Map<String, Object> params) {
        List<Map<String, Object>> made = operations.get(params.get("serialNo"));
        if (made == null) {
            return Map.of("code", 0, "message", "no such serialNo");
        }
        return Map.of("code", 1, "message", "success", "result", Map.of("status", 1, "resultType", "success", "data", made));
    }

    private Map<String, Object> search(Map<String, Object> params) {
        List<Map<String, Object>> found = new ArrayList<>();
        invoices.stream().filter(i -> params.get("settlementNo") != null && params.get("settlementNo").equals(i.get("settlementNo")))
                .forEach(found::add);
        return Map.of("code", 1, "message", "success", "result", Map.of("data", found));
    }

    /** 按请求开具一张发票：种类、购销双方取自请求，金额为各明细之和 */
    private Map<String, Object> invoice(Map<String, Object> main, List<Map<String, Object>> details) {
        Map<String, Object> invoice = new LinkedHashMap<>();
        invoice.put("status", "1");
        invoice.put("invoiceType", main.get("invoiceType"));
        invoice.put("invoiceCode", "0310" + LocalDate.now().format(DateTimeFormatter.ofPattern("yyyyMMdd")));
        invoice.put("invoiceNo", String.format("%08d", numbers.incrementAndGet()));
        for (String amount : List.of("amountWithTax", "amountWithoutTax", "taxAmount")) {
            BigDecimal sum = BigDecimal.ZERO;
            for (Map<String, Object> detail : details) {
                sum = sum.add(new BigDecimal(String.valueOf(detail.get(amount))));
            }
            invoice.put(amount, sum.setScale(2, RoundingMode.HALF_UP));
        }
        for (String party : List.of("purchaserName", "purchaserTaxNo", "purchaserAddress", "purchaserTel", "purchaserBankName",
                "purchaserBankAccount", "sellerName", "sellerTaxNo", "sellerAddress", "sellerTel", "sellerBankName", "sellerBankAccount")) {
            invoice.put(party, main.get(party));
        }
        invoice.put("paperDrewDate", LocalDate.now().format(DateTimeFormatter.BASIC_ISO_DATE));
        invoices.add(invoice);
        System.out.println("[fapiao] made out " + invoice);
        return invoice;
    }

    private void publish(String customNo, String requestName, Map<String, Object> others, Map<String, Object> body)
            throws MqttException, IOException {
        Map<String, Object> header = new LinkedHashMap<>();
        header.put("requestName", requestName);
        header.put("others", others);
        Map<String, Object> message = Map.of("header", header, "payload", Map.of("obj", JSON.writeValueAsString(body)));
        mqtt.publish(customNo + "/" + requestName, JSON.writeValueAsBytes(message), 1, false);
        System.out.println("[fapiao] sent to " + customNo + ": " + requestName + " " + body);
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> map(Object value) {
        return value == null ? new HashMap<>() : (Map<String, Object>) value;
    }

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> list(Object value) {
        return value == null ? new ArrayList<>() : (List<Map<String, Object>>) value;
    }
}
