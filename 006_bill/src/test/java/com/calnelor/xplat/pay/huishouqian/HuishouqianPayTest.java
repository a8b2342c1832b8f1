package com.calnelor.xplat.pay.huishouqian;

import static org.assertj.core.api.Assertions.assertThat;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calnelor.xplat.pay.CreateOrderForm;
import com.calnelor.xplat.pay.CreateOrderResp;
import com.calnelor.xplat.pay.QueryForm;
import com.calnelor.xplat.pay.QueryResp;
import com.calnelor.xplat.pay.RefundForm;
import com.calnelor.xplat.pay.RefundResp;
import com.calnelor.xplat.pay.enums.PayTypeEnum;
import com.calnelor.xplat.pay.huishouqian.callback.HuishouqianPayCallbackForm;
import com.calnelor.xplat.pay.huishouqian.resp.HuishouqianQueryResp;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.math.BigDecimal;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * 慧收钱：请求加密、网关应答解密与回调解密，网关为本机的HTTP服务，密钥对在测试中生成
 */
class HuishouqianPayTest {

    @TempDir
    static Path keys;

    static HttpServer gateway;

    static final Map<String, String> lastRequest = new HashMap<>();

    /** 网关下一次的应答：业务内容明文，null表示失败应答 */
    static String nextResult;

    @BeforeAll
    static void startGateway() throws Exception {
        String keytool = System.getProperty("java.home") + File.separator + "bin" + File.separator + "keytool";
        String pfx = keys.resolve("merchant.pfx").toString();
        String cer = keys.resolve("gateway.cer").toString();
        run(keytool, "-genkeypair", "-alias", "m", "-keyalg", "RSA", "-keysize", "1024", "-dname", "CN=test",
                "-storetype", "PKCS12", "-keystore", pfx, "-storepass", "secret", "-keypass", "secret");
        run(keytool, "-exportcert", "-alias", "m", "-keystore", pfx, "-storepass", "secret", "-file", cer);

        gateway = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        gateway.createContext("/api/acquiring", exchange -> {
            lastRequest.clear();
            for (String pair : new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
                String[] kv = pair.split("=", 2);
                lastRequest.put(kv[0], kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : null);
            }
            Map<String, Object> header = new HashMap<>();
            header.put("success", nextResult != null);
            if (nextResult != null) {
                header.put("result", HuishouqianPay.getSignContent("网关", nextResult));
            } else {
                header.put("errorCode", "E100");
                header.put("errorMsg", "订单不存在");
            }
            byte[] body = JSON.toJSONString(header).getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "application/json;charset=UTF-8");
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        gateway.start();

        Config config = Config.getProdConfig();
        config.setUrl("http://127.0.0.1:" + gateway.getAddress().getPort() + "/api/acquiring");
        config.setMerchantNo("M001");
        config.setPrivateKey(pfx);
        config.setPassword("secret");
        config.setPublicKey(cer);
    }

    @AfterAll
    static void stopGateway() {
        gateway.stop(0);
    }

    private static void run(String... command) throws Exception {
        assertThat(new ProcessBuilder(command).inheritIO().start().waitFor()).isZero();
    }

    private static JSONObject signedBusinessContent() {
        return HuishouqianPay.decryptResult("网关", lastRequest.get("signContent"), JSONObject.class);
    }

    @Test
    void createOrderSignsTheFormAndReadsTheGatewayAnswer() {
        nextResult = "{\"transNo\":\"BC1\",\"tradeNo\":\"T9\",\"orderAmt\":\"1234\",\"qrCode\":\"weixin://q\",\"orderStatus\":\"PROCESSING\"}";
        CreateOrderForm form = new CreateOrderForm();
        form.setTransNo("BC1");
        form.setOrderAmt(new BigDecimal("12.34"));
        form.setGoodsInfo("套餐");
        form.setPayStartTime(new Date());
        form.setPayExpiryTime(new Date());

        CreateOrderResp resp = HuishouqianPay.preCreateOrder(form, PayTypeEnum.HSQ_WECHAT_NATIVE.getAlias());

        assertThat(lastRequest).containsEntry("method", MethodEnum.CREATE_ORDER.getEnName()).containsEntry("merchantNo", "M001");
        JSONObject sent = signedBusinessContent();
        assertThat(sent.getString("orderAmt")).isEqualTo("1234");
        assertThat(sent.getString("payType")).isEqualTo("WECHAT_NATIVE");
        assertThat(sent.getJSONObject("memo").getString("timeStart")).hasSize(14);
        assertThat(resp.getQrCode()).isEqualTo("weixin://q");
        assertThat(resp.getOrderStatus()).isEqualTo(OrderStatusEnum.PROCESSING);
    }

    @Test
    void queryOfADynamicCodeOrderUsesQueryTypeTwo() {
        nextResult = "{\"transNo\":\"BC2\",\"orderStatus\":\"SUCCESS\",\"finishedDate\":\"20240101120000\"}";
        QueryForm form = new QueryForm();
        form.setTransNo("BC2");
        form.setPayType(PayTypeEnum.HSQ_DYNAMIC_ALL);

        QueryResp resp = HuishouqianPay.queryOrderStatus(form);

        assertThat(signedBusinessContent().getString("queryType")).isEqualTo("2");
        assertThat(resp.getOrderStatus()).isEqualTo(OrderStatusEnum.SUCCESS);
        assertThat(resp.getTransNo()).isEqualTo("BC2");
    }

    @Test
    void refundRefusedByTheGatewayComesBackAsOtherFail() {
        nextResult = null;
        RefundForm form = new RefundForm();
        form.setRefundTransNo("RF00BC3");
        form.setOrigTransNo("BC3");
        form.setOrigPayType(PayTypeEnum.HSQ_ALI_NATIVE);
        form.setRefundAmt(new BigDecimal("1.50"));

        RefundResp resp = HuishouqianPay.refund(form);

        assertThat(signedBusinessContent().getString("orderAmt")).isEqualTo("150");
        assertThat(resp.getOrderStatus()).isEqualTo(OrderStatusEnum.OTHER_FAIL);
        assertThat(resp.getRespCode()).isEqualTo("E100");
        assertThat(resp.getRespMsg()).isEqualTo("订单不存在");
    }

    @Test
    void payCallbackIsDecryptedWithTheGatewayCertificate() {
        HuishouqianPayCallbackForm form = new HuishouqianPayCallbackForm();
        form.setSignContent(HuishouqianPay.getSignContent("回调", "{\"transNo\":\"BC4\",\"orderStatus\":\"SUCCESS\",\"orderAmt\":\"100\"}"));

        HuishouqianQueryResp resp = HuishouqianPay.payCallback(form);

        assertThat(resp.getTransNo()).isEqualTo("BC4");
        assertThat(resp.getOrderStatus()).isEqualTo(OrderStatusEnum.SUCCESS);
    }
}
