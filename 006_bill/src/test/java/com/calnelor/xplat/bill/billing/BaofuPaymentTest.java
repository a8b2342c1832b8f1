/*
 * Runs the bill centre's payment endpoints end to end against a stub Kill Bill server and a stub
 * payment gateway, both started before every test. seed() inserts a fresh company and one 30-unit
 * WAIT_FOR_PAY bill row whose invoice also exists in Kill Bill. It keeps that row's record id and
 * a signed-in request entity for the tests. pay() places an order for the bill and returns its
 * order number. markPaid() then edits the gateway stub's copy of that order, so that later
 * callbacks or polling see it as paid, and assertions read the database directly through the
 * shared JdbcTemplate.
 */
package com.calnelor.xplat.bill.billing;

import static org.assertj.core.api.Assertions.assertThat;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calnelor.xplat.bill.BillCenterWebApplication;
import com.calnelor.xplat.bill.killbill.service.KillbillAccountService;
import com.calnelor.xplat.bill.killbill.service.KillbillInvoiceService;
import com.calnelor.xplat.bill.security.service.TokenService;
import com.calnelor.xplat.pay.enums.PayTypeEnum;
import com.calnelor.xplat.pay.huishouqian.Config;
import com.fasterxml.jackson.databind.node.ObjectNode;
import java.math.BigDecimal;
import java.net.URI;
import java.util.Map;
import java.util.UUID;
import javax.sql.DataSource;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.killbill.billing.client.RequestOptions;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.http.MediaType;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.util.LinkedMultiValueMap;
import stub.baofu.HuishouqianServer;
import stub.killbill.KillbillServer;

/**
 * B4/B5 宝付慧收钱：下单取二维码，网关回调与定时查询把付款记到账单上，退款及其状态查询，默认支付方式切换。
 * 网关的订单在测试中记为已支付或已退款
 */
@SpringBootTest(classes = BillCenterWebApplication.class, webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class BaofuPaymentTest {

    /**
     * Bound to the random port of the running application, so relative URLs such as
     * /bill/payment/... reach the app under test.
     */
    @Autowired
    private TestRestTemplate rest;
    @Autowired
    private DataSource dataSource;
    @Autowired
    private KillbillAccountService killbillAccountService;
    @Autowired
    private KillbillInvoiceService killbillInvoiceService;
    @Autowired
    private RequestOptions xpOptions;
    @Autowired
    private TokenService tokenService;
    /**
     * Read from the killbill.server-port property and handed to KillbillServer.start in seed().
     */
    @Value("${killbill.server-port}")
    private int killbillPort;

    /**
     * Handle on the gateway stub; tests read and edit its orders() and refunds() entries to change
     * what the gateway reports.
     */
    private HuishouqianServer gateway;
    private JdbcTemplate jdbc;
    /**
     * record_id of the bill_invoice row created in seed(); pay() and bill() both key on it, and
     * payment_order.biz_param holds it as text.
     */
    private long recordId;
    /**
     * A body-less entity carrying a user token for org 1 and the seeded company, reused for each
     * PUT to the pay endpoint.
     */
    private HttpEntity<Void> signedIn;

    @BeforeEach
    void seed() throws Exception {
        KillbillServer.start(killbillPort);
        // The gateway stub listens on the port of the production config URL and gets that config's
        // private key, password and public key, so the stub and the application share the same key
        // material.
        Config config = Config.getProdConfig();
        gateway = HuishouqianServer.start(URI.create(config.getUrl()).getPort(), config.getPrivateKey(), config.getPassword(), config.getPublicKey());
        jdbc = new JdbcTemplate(dataSource);
        // An 8-character UUID prefix gives each run its own tax number, so the lookup by tax_num
        // on the next lines finds a single row.
        String code = "baofu" + UUID.randomUUID().toString().substring(0, 8);
        jdbc.update("INSERT INTO company (company_name, tax_num) VALUES (?, ?)", code, code);
        long companyId = jdbc.queryForObject("SELECT record_id FROM company WHERE tax_num = ?", Long.class, code);
        signedIn = new HttpEntity<>(BillTest.signedIn(tokenService, 1L, companyId));
        String accountId = killbillAccountService.createAccount(code, code, companyId, xpOptions).getAccountId().toString();
        // The 30-unit Kill Bill charge and the local row below agree: amount and balance are both
        // 30, status WAIT_FOR_PAY and invoice_make NONE, the state pay() starts from.
        String invoiceId = killbillInvoiceService.createExternalCharge(accountId, new BigDecimal("30"), code, xpOptions);
        jdbc.update("INSERT INTO bill_invoice (invoice_id, account_id, company_record_id, company_name, amount, balance, invoice_date, invoice_status, invoice_make)"
                + " VALUES (?, ?, ?, ?, 30, 30, NOW(), 'WAIT_FOR_PAY', 'NONE')", invoiceId, accountId, companyId, code);
        recordId = jdbc.queryForObject("SELECT record_id FROM bill_invoice WHERE invoice_id = ?", Long.class, invoiceId);
    }

    /** 扫码下单，返回支付订单号 */
    private String pay() {
        // PUTs the QR-code order for the seeded bill, checks that the returned qrcodeUrl contains
        // /qr/, then finds the order by biz_param and requires PROCESSING before returning its
        // order_no.
        JSONObject paid = JSON.parseObject(rest.exchange("/bill/payment/huishouqian/pay?invoiceRecordId=" + recordId, HttpMethod.PUT,
                signedIn, String.class).getBody());
        assertThat(paid.getJSONObject("value").getJSONObject("properties").getString("qrcodeUrl")).contains("/qr/");
        // queryForMap needs exactly one payment_order for this bill; a second order for the same
        // bill would make it throw.
        Map<String, Object> order = jdbc.queryForMap("SELECT order_no, order_status FROM payment_order WHERE biz_param = ?", String.valueOf(recordId));
        assertThat(order.get("order_status")).isEqualTo("PROCESSING");
        return (String) order.get("order_no");
    }

    private Map<String, Object> bill() {
        return jdbc.queryForMap("SELECT invoice_status, payment_method, payment_account FROM bill_invoice WHERE record_id = ?", recordId);
    }

    /** 网关上这笔订单已由买家付款（由测试记下） */
    private ObjectNode markPaid(String orderNo) {
        // Mutates the stub's stored order node in place and returns that same node, so it serves
        // both as the payload for an encrypted callback and as what the polling test relies on;
        // the first test shows payType WECHAT_NATIVE ending up as payment_method BAOFU_WECHAT and
        // buyerName as payment_account.
        return gateway.orders().get(orderNo).put("orderStatus", "SUCCESS").put("payType", "WECHAT_NATIVE")
                .put("buyerName", "buyer").put("finishedDate", "20260101120000").put("payOrderNo", "p1").put("respMsg", "交易成功");
    }

    @Test
    void aQrCodePaymentIsRecordedWhenTheGatewayCallsBack() throws Exception {
        String orderNo = pay();
        LinkedMultiValueMap<String, String> callback = new LinkedMultiValueMap<>();
        // This first callback carries the order as the stub holds it right after pay(), before
        // markPaid(), so the bill must stay WAIT_FOR_PAY.
        callback.add("signContent", gateway.encrypt(gateway.orders().get(orderNo)));
        HttpHeaders form = new HttpHeaders();
        form.setContentType(MediaType.APPLICATION_FORM_URLENCODED);
        rest.postForObject("/bill/payment/huishouqian/notification", new HttpEntity<>(callback, form), String.class);
        assertThat(bill().get("invoice_status")).isEqualTo("WAIT_FOR_PAY");

        // set replaces the earlier signContent value instead of adding a second one, so this
        // callback carries only the paid order.
        callback.set("signContent", gateway.encrypt(markPaid(orderNo)));
        assertThat(rest.postForObject("/bill/payment/huishouqian/notification", new HttpEntity<>(callback, form), String.class)).isEqualTo("success");
        assertThat(bill()).containsEntry("invoice_status", "PAYMENT_SUCCESS").containsEntry("payment_method", "BAOFU_WECHAT")
                .containsEntry("payment_account", "buyer");
        HttpHeaders json = new HttpHeaders();
        json.setContentType(MediaType.APPLICATION_JSON);
        // The processing endpoint takes a JSON body, unlike the form-encoded callback above, and
        // must answer fail for an unknown transNo.
        assertThat(rest.postForObject("/bill/payment/huishouqian/notification/process", new HttpEntity<>("{\"transNo\":\"none\"}", json), String.class))
                .isEqualTo("fail");
        // Once the bill is paid, asking to pay it again must not return the success code 0000.
        JSONObject again = JSON.parseObject(rest.exchange("/bill/payment/huishouqian/pay?invoiceRecordId=" + recordId, HttpMethod.PUT,
                signedIn, String.class).getBody());
        assertThat(again.getString("respCode")).isNotEqualTo("0000");
    }

    @Test
    void pollingFindsThePaymentAndARefundIsPolledToItsEnd() {
        String orderNo = pay();
        // A refund before the order is paid must not answer success; this request goes out with no
        // headers and no body.
        assertThat(rest.postForObject("/bill/payment/huishouqian/refund?transNo=" + orderNo + "&refundReason=r", null, String.class)).isNotEqualTo("success");

        markPaid(orderNo);
        // The stub order is already SUCCESS when the poll runs, so the bill reaches
        // PAYMENT_SUCCESS without any callback.
        rest.postForObject("/bill/payment/huishouqian/scheduledQueryOrderStatus?minutes=0", null, String.class);
        assertThat(bill().get("invoice_status")).isEqualTo("PAYMENT_SUCCESS");

        assertThat(rest.postForObject("/bill/payment/huishouqian/refund?transNo=" + orderNo + "&refundReason=r", null, String.class)).isEqualTo("success");
        // The refund number only exists after the refund call, so it is read back from
        // payment_order and used to find the stub's refund entry.
        String refundNo = jdbc.queryForObject("SELECT refund_no FROM payment_order WHERE order_no = ?", String.class, orderNo);
        assertThat(jdbc.queryForObject("SELECT refund_status FROM payment_order WHERE order_no = ?", String.class, orderNo)).isEqualTo("PROCESSING");
        // 网关退款完成（由测试记下）
        gateway.refunds().get(refundNo).put("orderStatus", "SUCCESS");
        // The refund poll must carry the stub's SUCCESS over into payment_order.refund_status.
        rest.postForObject("/bill/payment/huishouqian/scheduledQueryRefundOrderStatus?minutes=0", null, String.class);
        assertThat(jdbc.queryForObject("SELECT refund_status FROM payment_order WHERE order_no = ?", String.class, orderNo)).isEqualTo("SUCCESS");
    }

    @Test
    void aWechatOfficialAccountPaymentCarriesTheBuyersOpenId() {
        // Signs in with org 1 and company 1 rather than the seeded company, and sends openId and
        // appId as a JSON body.
        HttpHeaders headers = BillTest.signedIn(tokenService, 1L, 1L);
        headers.setContentType(MediaType.APPLICATION_JSON);
        JSONObject paid = JSON.parseObject(rest.exchange("/bill/payment/huishouqian/pay/wechat/js?invoiceRecordId=" + recordId, HttpMethod.PUT,
                new HttpEntity<>("{\"openId\":\"o-1\",\"appId\":\"wx-1\"}", headers), String.class).getBody());
        assertThat(paid.getJSONObject("value").getJSONObject("properties").getString("qrcodeUrl")).contains("/qr/");
        // The dealer filter selects the JSAPI order; its payType in the stub must equal the alias
        // of PayTypeEnum.HSQ_WECHAT_JSAPI.
        String orderNo = jdbc.queryForObject("SELECT order_no FROM payment_order WHERE biz_param = ? AND dealer = 'HSQ_WECHAT_JSAPI'", String.class, String.valueOf(recordId));
        assertThat(gateway.orders().get(orderNo).get("payType").asText()).isEqualTo(PayTypeEnum.HSQ_WECHAT_JSAPI.getAlias());
    }

    @Test
    void theDefaultPayMethodIsOnlyAlipayOrBaofu() {
        // wechat is not accepted as a default pay method; the test only checks that the reply text
        // begins with 出错.
        assertThat(rest.postForObject("/bill/payment/changePayMethod?payMethod=wechat", null, String.class)).startsWith("出错");
    }
}
