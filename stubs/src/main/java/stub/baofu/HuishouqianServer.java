/*
 * Each form post is read as key=value pairs, and its signContent is Base64-decoded and then
 * RSA-decrypted with the merchant's public key in 128-byte blocks, which gives Base64 text that
 * decodes to the request JSON. The method field chooses the answer, and the result is encrypted
 * the same way in reverse, with the gateway's private key in 117-byte blocks. A null result gives
 * errorCode 404 and any exception gives errorCode 500, both sent with HTTP status 200. A refund
 * needs its original order to have orderStatus SUCCESS, which nothing here sets, so a test has to
 * set it on the map returned by orders().
 */
package stub.baofu;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.Key;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.cert.Certificate;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import javax.crypto.Cipher;

/**
 * Stand-in for the Baofu "huishouqian" acquiring gateway (an outside payment provider): a small
 * HTTP server on 127.0.0.1 that takes the form posts of 038_pay's HuishouqianPay (method and
 * signContent: Base64 JSON, RSA-encrypted with the merchant's private key) and answers
 * {success, errorCode, errorMsg, result} with the result encrypted by the gateway's private key.
 * It keeps orders and refunds in memory for create order, order query, refund and refund query.
 * Every order it creates stays PROCESSING and every refund PROCESSING: nothing here pays or refunds.
 * On start it issues the key files where the bill's settings look for them (the merchant's PKCS12
 * key with its password, the gateway's X.509 certificate) unless they exist, keeping the
 * gateway's own key beside them; keytool makes the key pairs.
 * Tests start it with {@link #start(int, String, String, String)}; {@link stub.StandIns} starts it for the bill center.
 */
public class HuishouqianServer {
    private static final ObjectMapper JSON = new ObjectMapper();
    private static final Map<Integer, HuishouqianServer> RUNNING = new HashMap<>();
    private static final String STORE_PASSWORD = "stand-in";

    /** 支付订单(按交易流水号)与退款(按退款流水号) */
    private final Map<String, ObjectNode> orders = new ConcurrentHashMap<>();
    private final Map<String, ObjectNode> refunds = new ConcurrentHashMap<>();
    private final HttpServer server;
    private final PublicKey merchantKey;
    private final PrivateKey gatewayKey;

    private HuishouqianServer(int port, String merchantPfx, String password, String gatewayCer) throws Exception {
        File merchant = new File(merchantPfx);
        File gatewayStore = new File(new File(gatewayCer).getAbsoluteFile().getParentFile(), "gateway-stand-in.p12");
        if (!merchant.exists() || !new File(gatewayCer).exists() || !gatewayStore.exists()) {
            merchant.getAbsoluteFile().getParentFile().mkdirs();
            keyPair(gatewayStore, "gateway");
            File merchantStore = File.createTempFile("merchant", ".p12");
            merchantStore.delete();
            keyPair(merchantStore, "merchant");
            KeyStore issued = KeyStore.getInstance("PKCS12");
            issued.load(null, null);
            KeyStore made = load(merchantStore, STORE_PASSWORD);
            char[] pwd = password == null ? new char[0] : password.toCharArray();
            issued.setKeyEntry("merchant", made.getKey("merchant", STORE_PASSWORD.toCharArray()), pwd, made.getCertificateChain("merchant"));
            try (OutputStream out = new FileOutputStream(merchant)) {
                issued.store(out, pwd);
            }
            merchantStore.delete();
            Files.write(new File(gatewayCer).toPath(), load(gatewayStore, STORE_PASSWORD).getCertificate("gateway").getEncoded());
        }
        KeyStore merchantStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(merchant)) {
            merchantStore.load(in, password == null ? new char[0] : password.toCharArray());
        }
        Certificate merchantCert = merchantStore.getCertificate(merchantStore.aliases().nextElement());
        merchantKey = merchantCert.getPublicKey();
        gatewayKey = (PrivateKey) load(gatewayStore, STORE_PASSWORD).getKey("gateway", STORE_PASSWORD.toCharArray());
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
    }

    /** Starts a gateway on the port, or returns the one this JVM already runs there. */
    public static synchronized HuishouqianServer start(int port, String merchantPfx, String password, String gatewayCer) throws Exception {
        HuishouqianServer running = RUNNING.get(port);
        if (running == null) {
            running = new HuishouqianServer(port, merchantPfx, password, gatewayCer);
            running.server.start();
            RUNNING.put(port, running);
        }
        return running;
    }

    public Map<String, ObjectNode> orders() {
        return orders;
    }

    public Map<String, ObjectNode> refunds() {
        return refunds;
    }

    /** 网关回调或查询返回的加密内容（与应答中的 result 相同的加密方式） */
    public String encrypt(JsonNode content) throws Exception {
        byte[] plain = Base64.getEncoder().encodeToString(JSON.writeValueAsBytes(content)).getBytes(StandardCharsets.UTF_8);
        return Base64.getEncoder().encodeToString(cipher(Cipher.ENCRYPT_MODE, gatewayKey, plain, 117));
    }

    private void handle(HttpExchange exchange) throws IOException {
        ObjectNode response = JSON.createObjectNode();
        try {
            Map<String, String> form = new HashMap<>();
            for (String pair : new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
                String[] kv = pair.split("=", 2);
                form.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
            }
            byte[] base64 = cipher(Cipher.DECRYPT_MODE, merchantKey, Base64.getDecoder().decode(form.get("signContent")), 128);
            JsonNode request = JSON.readTree(Base64.getDecoder().decode(new String(base64, StandardCharsets.UTF_8)));
            JsonNode result = answer(form.get("method"), request);
            if (result == null) {
                response.put("success", false).put("errorCode", "404").put("errorMsg", "交易不存在");
            } else {
                response.put("success", true).put("result", encrypt(result));
            }
        } catch (Exception e) {
            response.put("success", false).put("errorCode", "500").put("errorMsg", "验签失败：" + e.getMessage());
        }
        byte[] bytes = JSON.writeValueAsBytes(response);
        exchange.getResponseHeaders().add("Content-Type", "application/json");
        exchange.sendResponseHeaders(200, bytes.length);
        exchange.getResponseBody().write(bytes);
        exchange.close();
    }

    private JsonNode answer(String method, JsonNode request) {
        String transNo = request.path("transNo").asText();
        switch (method) {
            case "POLYMERIZE_MAIN_SWEPTN":
                ObjectNode order = JSON.createObjectNode().put("transNo", transNo).put("tradeNo", UUID.randomUUID().toString().replace("-", ""))
                        .put("orderAmt", request.path("orderAmt").asText()).put("orderStatus", "PROCESSING")
                        .put("payType", request.path("payType").asText()).put("goodsInfo", request.path("goodsInfo").asText())
                        .put("requestDate", request.path("requestDate").asText()).put("respCode", "0000").put("respMsg", "下单成功");
                order.put("qrCode", "http://127.0.0.1:" + server.getAddress().getPort() + "/qr/" + order.get("tradeNo").asText());
                orders.put(transNo, order);
                return order;
            case "POLYMERIZE_QUERY":
                return orders.get(transNo);
            case "POLYMERIZE_REFUND":
                ObjectNode paid = orders.get(request.path("origTransNo").asText());
                if (paid == null || !"SUCCESS".equals(paid.path("orderStatus").asText())) {
                    return null;
                }
                ObjectNode refund = JSON.createObjectNode().put("transNo", transNo).put("origTransNo", request.path("origTransNo").asText())
                        .put("tradeNo", UUID.randomUUID().toString().replace("-", "")).put("orderAmt", request.path("orderAmt").asText())
                        .put("refundAmt", request.path("orderAmt").asText()).put("orderStatus", "PROCESSING")
                        .put("finishedDate", new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()))
                        .put("respCode", "0000").put("respMsg", "退款受理");
                refunds.put(transNo, refund);
                return refund;
            case "POLYMERIZE_REFUND_QUERY":
                return refunds.get(transNo);
            default:
                return null;
        }
    }

    private static byte[] cipher(int mode, Key key, byte[] data, int block) throws Exception {
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(mode, key);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int offset = 0; offset < data.length; offset += block) {
            out.write(cipher.doFinal(data, offset, Math.min(block, data.length - offset)));
        }
        return out.toByteArray();
    }

    private static void keyPair(File store, String alias) throws Exception {
        store.delete();
        String keytool = System.getProperty("java.home") + File.separator + "bin" + File.separator + "keytool";
        Process process = new ProcessBuilder(keytool, "-genkeypair", "-alias", alias, "-keyalg", "RSA", "-keysize", "1024",
                "-sigalg", "SHA256withRSA", "-validity", "3650", "-dname", "CN=" + alias, "-storetype", "PKCS12",
                "-keystore", store.getAbsolutePath(), "-storepass", STORE_PASSWORD, "-keypass", STORE_PASSWORD)
                .redirectErrorStream(true).start();
        String output = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        if (process.waitFor() != 0) {
            throw new IOException("keytool: " + output);
        }
    }

    private static KeyStore load(File file, String password) throws Exception {
        KeyStore store = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(file)) {
            store.load(in, password.toCharArray());
        }
        return store;
    }
}
