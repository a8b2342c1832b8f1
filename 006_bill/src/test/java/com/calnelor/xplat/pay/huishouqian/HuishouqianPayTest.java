/*
 * Runs HuishouqianPay's order, query, refund and pay-callback calls against a local
 * HuishouqianServer. The server is started once for the class on a free port, and it writes its
 * key files into a temporary directory. Before any test runs, the setup points Config at that
 * server and those files. Tests check both what each call returns and the server's orders() and
 * refunds() maps, which last across tests. Each test uses its own transaction number, BC1 to BC4,
 * so entries never mix. The query test places its own order before marking it paid.
 */
package com.calnelor.xplat.pay.huishouqian;

import static org.assertj.core.api.Assertions.assertThat;

import com.calnelor.xplat.pay.CreateOrderForm;
import com.calnelor.xplat.pay.CreateOrderResp;
import com.calnelor.xplat.pay.QueryForm;
import com.calnelor.xplat.pay.QueryResp;
import com.calnelor.xplat.pay.RefundForm;
import com.calnelor.xplat.pay.RefundResp;
import com.calnelor.xplat.pay.enums.PayTypeEnum;
import com.calnelor.xplat.pay.huishouqian.callback.HuishouqianPayCallbackForm;
import com.calnelor.xplat.pay.huishouqian.resp.HuishouqianQueryResp;
import com.fasterxml.jackson.databind.node.JsonNodeFactory;

import java.math.BigDecimal;
import java.net.ServerSocket;
import java.nio.file.Path;
import java.util.Date;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import stub.baofu.HuishouqianServer;

/**
 * 慧收钱：请求加密、网关应答解密与回调解密，网关为 stubs 的慧收钱网关替身，密钥文件由替身在测试目录中生成
 */
class HuishouqianPayTest {

    @TempDir
    static Path keys;

    static HuishouqianServer gateway;

    @BeforeAll
    static void startGateway() throws Exception {
        int port;
        // Binding port 0 lets the operating system pick a free port; the socket is closed before
        // the server starts, so the server can bind that port.
        try (ServerSocket free = new ServerSocket(0)) {
            port = free.getLocalPort();
        }
        String pfx = keys.resolve("merchant.pfx").toString();
        String cer = keys.resolve("gateway.cer").toString();
        // This password must match the one set on the config below, because both refer to the same
        // .pfx file.
        gateway = HuishouqianServer.start(port, pfx, "secret", cer);

        Config config = Config.getProdConfig();
        config.setUrl("http://127.0.0.1:" + port + "/api/acquiring");
        config.setMerchantNo("M001");
        config.setPrivateKey(pfx);
        config.setPassword("secret");
        config.setPublicKey(cer);
    }

    private static CreateOrderResp order(String transNo, String payType) {
        CreateOrderForm form = new CreateOrderForm();
        form.setTransNo(transNo);
        form.setOrderAmt(new BigDecimal("12.34"));
        form.setGoodsInfo("套餐");
        form.setPayStartTime(new Date());
        form.setPayExpiryTime(new Date());
        return HuishouqianPay.preCreateOrder(form, payType);
    }

    @Test
    void createOrderSignsTheFormAndReadsTheGatewayAnswer() {
        CreateOrderResp resp = order("BC1", PayTypeEnum.HSQ_WECHAT_NATIVE.getAlias());

        // The amount 12.34 reaches the gateway as "1234", that is, scaled by 100.
        assertThat(gateway.orders().get("BC1").get("orderAmt").asText()).isEqualTo("1234");
        assertThat(gateway.orders().get("BC1").get("payType").asText()).isEqualTo("WECHAT_NATIVE");
        assertThat(resp.getQrCode()).isEqualTo(gateway.orders().get("BC1").get("qrCode").asText());
        assertThat(resp.getOrderStatus()).isEqualTo(OrderStatusEnum.PROCESSING);
    }

    @Test
    void queryOfADynamicCodeOrderReadsItsStatus() {
        order("BC2", PayTypeEnum.HSQ_DYNAMIC_ALL.getAlias());
        // 付款由测试记下（替身本身不收款）
        gateway.orders().get("BC2").put("orderStatus", "SUCCESS").put("finishedDate", "20240101120000");
        QueryForm form = new QueryForm();
        form.setTransNo("BC2");
        form.setPayType(PayTypeEnum.HSQ_DYNAMIC_ALL);

        QueryResp resp = HuishouqianPay.queryOrderStatus(form);

        assertThat(resp.getOrderStatus()).isEqualTo(OrderStatusEnum.SUCCESS);
        assertThat(resp.getTransNo()).isEqualTo("BC2");
    }

    @Test
    void refundRefusedByTheGatewayComesBackAsOtherFail() {
        RefundForm form = new RefundForm();
        form.setRefundTransNo("RF00BC3");
        form.setOrigTransNo("BC3");
        form.setOrigPayType(PayTypeEnum.HSQ_ALI_NATIVE);
        form.setRefundAmt(new BigDecimal("1.50"));

        RefundResp resp = HuishouqianPay.refund(form);

        assertThat(resp.getOrderStatus()).isEqualTo(OrderStatusEnum.OTHER_FAIL);
        // BC3 is never ordered, so the server answers 404; the refund must come back as OTHER_FAIL
        // with that code and message, and no refund may be recorded.
        assertThat(resp.getRespCode()).isEqualTo("404");
        assertThat(resp.getRespMsg()).isEqualTo("交易不存在");
        assertThat(gateway.refunds()).doesNotContainKey("RF00BC3");
    }

    @Test
    void payCallbackIsDecryptedWithTheGatewayCertificate() throws Exception {
        HuishouqianPayCallbackForm form = new HuishouqianPayCallbackForm();
        // The server encrypts the JSON payload; payCallback must recover it with the certificate
        // configured in startGateway.
        form.setSignContent(gateway.encrypt(JsonNodeFactory.instance.objectNode().put("transNo", "BC4").put("orderStatus", "SUCCESS").put("orderAmt", "100")));

        HuishouqianQueryResp resp = HuishouqianPay.payCallback(form);

        assertThat(resp.getTransNo()).isEqualTo("BC4");
        assertThat(resp.getOrderStatus()).isEqualTo(OrderStatusEnum.SUCCESS);
    }
}
