/*
 * Integration tests that drive the billing service's Kill Bill event callback endpoint and check
 * what it writes locally and pushes to a product line's subscriber. Before each test, seed starts
 * a stubbed Kill Bill server and a local HTTP subscriber whose requests land in the pushed queue.
 * It also inserts one unpaid order bill: organization, company, product line, product, plan,
 * package, order, detail, invoice and invoice item rows, all tagged with one random code. Tests
 * then post events through callback, which always carries the seeded accountId, and read back the
 * pushed queue, the bill_notifications and bill_invoice tables, or the stub's stored JSON objects.
 * The subscriber is stopped after each test so its port is released.
 */
package com.calnelor.xplat.bill.billing;

import static org.assertj.core.api.Assertions.assertThat;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calnelor.xplat.bill.BillCenterWebApplication;
import com.calnelor.xplat.bill.killbill.service.KillbillAccountService;
import com.calnelor.xplat.bill.killbill.service.KillbillInvoiceService;
import com.calnelor.xplat.bill.listen.ApplicationRunListener;
import com.calnelor.xplat.bill.security.service.TokenService;
import com.fasterxml.jackson.databind.node.JsonNodeFactory;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.sun.net.httpserver.HttpServer;
import com.xxl.job.core.biz.ExecutorBiz;
import com.xxl.job.core.biz.model.TriggerParam;
import com.xxl.job.core.rpc.netcom.NetComClientProxy;
import java.math.BigDecimal;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;
import javax.sql.DataSource;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.killbill.billing.client.RequestOptions;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.context.ApplicationContext;
import org.springframework.context.event.ContextRefreshedEvent;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.http.MediaType;
import org.springframework.jdbc.core.JdbcTemplate;
import stub.killbill.KillbillServer;
import stub.notification.MessageServer;
import stub.ucenter.UserCenterServer;

/**
 * B6 Kill Bill 事件：启动时登记推送地址；账单创建、支付成功的回调更新本地账单并以 CloudEvent 推送给产品线的订阅方，
 * 推送记录存入 bill_notifications 并可手动补推
 */
@SpringBootTest(classes = BillCenterWebApplication.class, webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class KillbillEventTest {

    @Autowired
    private TestRestTemplate rest;
    @Autowired
    private DataSource dataSource;
    @Autowired
    private KillbillAccountService killbillAccountService;
    @Autowired
    private KillbillInvoiceService killbillInvoiceService;
    /**
     * Request options handed to the account and invoice service calls when seed creates the stub
     * Kill Bill account and external charge.
     */
    @Autowired
    private RequestOptions xpOptions;
    /**
     * Called directly with synthetic refresh events so the registration test can count how many
     * times the notify URL is registered.
     */
    @Autowired
    private ApplicationRunListener applicationRunListener;
    @Autowired
    private ApplicationContext context;
    @Autowired
    private TokenService tokenService;
    /**
     * Port of the stubbed Kill Bill server; it is the port the application's Kill Bill client is
     * configured to reach.
     */
    @Value("${killbill.server-port}")
    private int killbillPort;
    /**
     * Port of the xxl-job executor embedded in the application, reached over RPC to trigger
     * notificationJob by hand.
     */
    @Value("${xxl.job.executor-port}")
    private int executorPort;
    @Value("${notification.domain}")
    private String notificationDomain;
    /**
     * The single URL the refresh listener is expected to register with Kill Bill, however many
     * refresh events arrive.
     */
    @Value("${bill.notifyUrl}")
    private String notifyUrl;
    @Value("${ucenter.baseUrl}")
    private String ucenterUrl;

    private KillbillServer killbill;
    private JdbcTemplate jdbc;
    private HttpServer subscriber;
    /**
     * Each entry is the request query string, one space, then the raw body, so tests split on the
     * first space to get the CloudEvent JSON. Capacity is 16, and ArrayBlockingQueue.add throws
     * once it is full, so tests poll each push they cause.
     */
    private final BlockingQueue<String> pushed = new ArrayBlockingQueue<>(16);
    /**
     * Random tag such as "evt" plus 8 UUID characters, written as name, code and tax number in
     * every seeded row so id() finds only this test's rows.
     */
    private String code;
    private String accountId;
    private String invoiceId;
    private long companyId;
    private long invoiceRecordId;
    private String subscriptionId;

    /** 一张待支付的订单账单：公司、Kill Bill 账户、产品线(回调地址)、产品、套餐、订单及明细，与下单时写下的本地账单 */
    @BeforeEach
    void seed() throws Exception {
        killbill = KillbillServer.start(killbillPort);
        // 本类的测试自己回调各事件，代替 Kill Bill 的推送
        killbill.callbacks().clear();
        jdbc = new JdbcTemplate(dataSource);
        // Port 0 lets the OS pick a free port; the real port is read back when the callback URL is
        // stored in bill_callback.
        subscriber = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // Replies 200 with a resultCode of 1; the notification job test expects a push answered
        // this way to leave processing_status at 1.
        subscriber.createContext("/", exchange -> {
            // The query is recorded first so tests can check the sign parameter; readAllBytes
            // drains the whole body before the response is written.
            pushed.add(exchange.getRequestURI().getQuery() + " " + new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            byte[] ok = "{\"resultCode\":1}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, ok.length);
            exchange.getResponseBody().write(ok);
            exchange.close();
        });
        subscriber.start();

        code = "evt" + UUID.randomUUID().toString().substring(0, 8);
        jdbc.update("INSERT INTO organization (org_name, org_code) VALUES (?, ?)", code, code);
        // Each lookup goes through id(), which returns the newest record_id for this code, so rows
        // left by earlier runs cannot be matched.
        long orgId = id("organization", "org_code");
        jdbc.update("INSERT INTO company (company_name, tax_num, org_record_id) VALUES (?, ?, ?)", code, code, orgId);
        companyId = id("company", "tax_num");
        // The stub returns the new account; its id is stored in company_kb_account and sent as
        // accountId in every callback this class posts.
        accountId = killbillAccountService.createAccount(code, code, companyId, xpOptions).getAccountId().toString();
        jdbc.update("INSERT INTO company_payment_info (org_record_id, company_record_id, bank_no, current_payment_flag, alipay_app_id) VALUES (?, ?, 'b', 0, 'app')",
                orgId, companyId);
        jdbc.update("INSERT INTO company_kb_account (service_org_record_id, company_record_id, kb_account_id) VALUES (?, ?, ?)", orgId, companyId, accountId);
        // The product line code equals code, and the bill_callback row below uses the same code as
        // identification_code, which ties pushes for this line to the local subscriber.
        jdbc.update("INSERT INTO bill_product_line (code, name, is_delete) VALUES (?, ?, 0)", code, code);
        jdbc.update("INSERT INTO bill_product (code, name, product_line_id, is_delete) VALUES (?, ?, ?, 0)", code, code, id("bill_product_line", "code"));
        jdbc.update("INSERT INTO bill_product_plan (code, name, product_record_id, pay_type, is_delete) VALUES (?, ?, ?, 1, 0)", code, code, id("bill_product", "code"));
        long planId = id("bill_product_plan", "code");
        // The package's central_id is the company id, matching the tenantId registered in the user
        // center stub two lines below.
        jdbc.update("INSERT INTO bill_product_package (code, name, central_code, central_id, is_elec_invoice, is_delete) VALUES (?, ?, '', ?, 0, 0)",
                code, code, companyId);
        // 支付后分润读用户中心里的公司与套餐包的中心租户
        UserCenterServer ucenter = UserCenterServer.shared(URI.create(ucenterUrl).getPort());
        ucenter.putCompany(Map.of("companyId", companyId, "companyName", code, "taxNum", code));
        ucenter.putTenant(Map.of("tenantId", companyId, "tenantCode", code, "tenantName", code));
        // The subscriber URL points at the /events path on the chosen port, with is_active set to
        // 1.
        jdbc.update("INSERT INTO bill_callback (id, identification_code, callback_value, is_active) VALUES (?, ?, ?, 1)",
                UUID.randomUUID().toString(), code, "http://127.0.0.1:" + subscriber.getAddress().getPort() + "/events");

        // Creates a 100 external charge on the stub and returns its invoice id, which keys the
        // local order, invoice and notification rows.
        invoiceId = killbillInvoiceService.createExternalCharge(accountId, new BigDecimal("100"), code, xpOptions);
        subscriptionId = UUID.randomUUID().toString();
        // 该账单项记在订阅的套餐下（Kill Bill 按套餐出的账）
        ObjectNode item = (ObjectNode) killbill.objects("invoices").get(invoiceId).get("items").get(0);
        item.put("itemType", "RECURRING").put("planName", code).put("subscriptionId", subscriptionId);

        // Order type 1, status 0, with need-pay and pending-pay both 100 to match the external
        // charge.
        jdbc.update("INSERT INTO bill_order_record (order_type, order_status, company_record_id, service_org_record_id, service_company_record_id,"
                        + " invoice_id, order_amount, order_need_pay, order_pend_pay, discount_amount, create_time) VALUES (1, 0, ?, ?, ?, ?, 100, 100, 100, 0, NOW())",
                companyId, orgId, companyId, invoiceId);
        long orderId = jdbc.queryForObject("SELECT record_id FROM bill_order_record WHERE invoice_id = ?", Long.class, invoiceId);
        // The detail row links the plan and the random subscriptionId, so the subscription event
        // test can tell a known subscription from an unknown one.
        jdbc.update("INSERT INTO bill_order_detail_record (order_record_id, company_record_id, product_plan_id, product_code, subscription_id, quantity,"
                        + " purchase_time, purchase_time_unit, remain_billing_quantity, start_time, end_time, create_time)"
                        + " VALUES (?, ?, ?, ?, ?, 1, 1, 'MONTH', 0, NOW(), DATE_ADD(NOW(), INTERVAL 1 MONTH), NOW())",
                orderId, companyId, planId, code, subscriptionId);
        long detailId = jdbc.queryForObject("SELECT record_id FROM bill_order_detail_record WHERE order_record_id = ?", Long.class, orderId);
        jdbc.update("INSERT INTO order_package_detail (order_record_id, company_record_id, package_record_id, package_name, quantity) VALUES (?, ?, ?, ?, 1)",
                orderId, companyId, id("bill_product_package", "code"), code);
        // The local bill starts as WAIT_FOR_PAY with amount and balance 100; the payment test
        // expects it to become PAYMENT_SUCCESS.
        jdbc.update("INSERT INTO bill_invoice (invoice_id, account_id, company_record_id, company_name, service_org_record_id, service_company_record_id,"
                + " amount, balance, invoice_date, invoice_status, invoice_make) VALUES (?, ?, ?, ?, ?, ?, 100, 100, NOW(), 'WAIT_FOR_PAY', 'NONE')",
                invoiceId, accountId, companyId, code, orgId, companyId);
        invoiceRecordId = jdbc.queryForObject("SELECT record_id FROM bill_invoice WHERE invoice_id = ?", Long.class, invoiceId);
        // invoice_item_id is taken from the stub's item, so the local item and the Kill Bill item
        // refer to the same charge.
        jdbc.update("INSERT INTO bill_invoice_item (bill_invoice_record_id, invoice_id, invoice_item_id, order_record_id, order_detail_record_id, type, amount)"
                + " VALUES (?, ?, ?, ?, ?, 'EXTERNAL_CHARGE', 100)", invoiceRecordId, invoiceId, item.get("invoiceItemId").asText(), orderId, detailId);
    }

    @AfterEach
    void stopSubscriber() {
        subscriber.stop(0);
    }

    /**
     * Table and column names are concatenated into the SQL, and only code is bound. If no row
     * matches, MAX returns null and unboxing to long throws NullPointerException.
     */
    private long id(String table, String codeColumn) {
        return jdbc.queryForObject("SELECT MAX(record_id) FROM " + table + " WHERE " + codeColumn + " = ?", Long.class, code);
    }

    /**
     * Builds the event JSON that Kill Bill would post, always with the seeded accountId, and
     * returns the endpoint's Boolean reply.
     */
    private Boolean callback(String eventType, String objectType, String objectId, String metaData) {
        JSONObject event = new JSONObject();
        event.put("eventType", eventType);
        event.put("objectType", objectType);
        event.put("objectId", objectId);
        event.put("accountId", accountId);
        event.put("metaData", metaData);
        HttpHeaders headers = new HttpHeaders();
        headers.setContentType(MediaType.APPLICATION_JSON);
        return rest.postForObject("/service/event/v1/callback", new HttpEntity<>(event.toJSONString(), headers), Boolean.class);
    }

    @Test
    void theStartRegistersTheCallbackOnce() {
        // Clears any registration made at startup so only the two refresh events below are
        // counted.
        killbill.callbacks().clear();
        // Two refresh events in a row; containsExactly with one URL shows the second one registers
        // nothing more.
        applicationRunListener.onApplicationEvent(new ContextRefreshedEvent(context));
        applicationRunListener.onApplicationEvent(new ContextRefreshedEvent(context));
        assertThat(killbill.callbacks()).containsExactly(notifyUrl);
    }

    @Test
    void aNewSubscriptionIsPushedAndAnUnknownOneIsCancelled() throws Exception {
        String effective = "{\"actionType\":\"EFFECTIVE\"}";
        // Kill Bill 中已建的订阅
        ObjectNode subscription = JsonNodeFactory.instance.objectNode();
        // The node is stored before its fields are filled, which works because the stub keeps the
        // same object and sees the fields added afterwards.
        killbill.objects("subscriptions").put(subscriptionId, subscription);
        subscription.put("subscriptionId", subscriptionId).put("accountId", accountId).put("productName", code).put("planName", code)
                .put("externalKey", code).put("state", "ACTIVE").put("startDate", java.time.LocalDate.now().toString());
        assertThat(callback("SUBSCRIPTION_CREATION", "SUBSCRIPTION", subscriptionId, effective)).isTrue();
        // poll waits up to 20 seconds and returns null on timeout; the text after the first space
        // is the CloudEvent body.
        String push = pushed.poll(20, TimeUnit.SECONDS);
        JSONObject cloudEvent = JSON.parseObject(push.substring(push.indexOf(' ') + 1));
        assertThat(cloudEvent.getString("type")).isEqualTo("com.calnelor.billing.SubscriptionCreation");
        assertThat(cloudEvent.getString("id")).isEqualTo(subscriptionId);

        // A deep copy with a fresh id shares account, plan and key, but no local order detail
        // holds that id; the stub shows only the copy moving to CANCELLED.
        ObjectNode stranger = subscription.deepCopy().put("subscriptionId", UUID.randomUUID().toString());
        killbill.objects("subscriptions").put(stranger.get("subscriptionId").asText(), stranger);
        assertThat(callback("SUBSCRIPTION_CREATION", "SUBSCRIPTION", stranger.get("subscriptionId").asText(), effective)).isTrue();
        assertThat(stranger.get("state").asText()).isEqualTo("CANCELLED");
        assertThat(subscription.get("state").asText()).isEqualTo("ACTIVE");
    }

    @Test
    void aNewInvoiceIsPushedToTheProductLineSubscriber() throws Exception {
        assertThat(callback("INVOICE_CREATION", "INVOICE", invoiceId, null)).isTrue();

        String push = pushed.poll(20, TimeUnit.SECONDS);
        // The query string starts with sign=, so each push carries a signature parameter ahead of
        // the body.
        assertThat(push).startsWith("sign=");
        JSONObject cloudEvent = JSON.parseObject(push.substring(push.indexOf(' ') + 1));
        assertThat(cloudEvent.getString("type")).isEqualTo("com.calnelor.billing.InvoiceCreation");
        assertThat(cloudEvent.getString("id")).isEqualTo(invoiceId);
        // One bill_notifications row exists for this event and this product line code after the
        // first callback.
        assertThat(jdbc.queryForObject("SELECT COUNT(*) FROM bill_notifications WHERE event_id = ? AND identification_code = ?", Integer.class, invoiceId, code))
                .isEqualTo(1);

        // 同一事件再次回调不再记录；手动补推按事件号与业务标识重发
        assertThat(callback("INVOICE_CREATION", "INVOICE", invoiceId, null)).isTrue();
        // The repeated callback still pushes to the subscriber, but the row count for the event
        // stays at 1.
        assertThat(pushed.poll(20, TimeUnit.SECONDS)).isNotNull();
        assertThat(jdbc.queryForObject("SELECT COUNT(*) FROM bill_notifications WHERE event_id = ?", Integer.class, invoiceId)).isEqualTo(1);
        // Manual resend for the right code returns true and pushes the same invoice id; an unknown
        // code returns false.
        assertThat(rest.getForObject("/service/event/v1/pushNotification?eventId=" + invoiceId + "&identificationCode=" + code, Boolean.class)).isTrue();
        // split with limit 2 keeps the whole body even if it contains spaces.
        assertThat(JSON.parseObject(pushed.poll(20, TimeUnit.SECONDS).split(" ", 2)[1]).getString("id")).isEqualTo(invoiceId);
        assertThat(rest.getForObject("/service/event/v1/pushNotification?eventId=" + invoiceId + "&identificationCode=none", Boolean.class)).isFalse();

        // 推送失败的事件由 notificationJob 重发（xxl-job 调度中心触发执行器）
        Thread.sleep(1000);
        // Forcing status 2 makes the row look like a failed push for the job to pick up; the loop
        // below waits for it to return to 1.
        jdbc.update("UPDATE bill_notifications SET processing_status = 2 WHERE event_id = ?", invoiceId);
        // A BEAN-type trigger for the notificationJob handler with serial execution; job and log
        // ids of 1 are enough for the executor to accept it.
        TriggerParam trigger = new TriggerParam();
        trigger.setJobId(1);
        trigger.setExecutorHandler("notificationJob");
        trigger.setGlueType("BEAN");
        trigger.setExecutorBlockStrategy("SERIAL_EXECUTION");
        trigger.setLogId(1);
        trigger.setLogDateTim(System.currentTimeMillis());
        // Builds an RPC proxy to the local executor with no access token; a run result code of 200
        // means the trigger was accepted.
        ExecutorBiz executor = (ExecutorBiz) new NetComClientProxy(ExecutorBiz.class, "127.0.0.1:" + executorPort, null).getObject();
        assertThat(executor.run(trigger).getCode()).isEqualTo(200);
        assertThat(JSON.parseObject(pushed.poll(20, TimeUnit.SECONDS).split(" ", 2)[1]).getString("id")).isEqualTo(invoiceId);
        // Checks every 200 ms for at most 50 rounds, about 10 seconds, until the job's push has
        // set processing_status to 1.
        for (int i = 0; i < 50 && jdbc.queryForObject("SELECT processing_status FROM bill_notifications WHERE event_id = ?", Integer.class, invoiceId) != 1; i++) {
            Thread.sleep(200);
        }
        assertThat(jdbc.queryForObject("SELECT processing_status FROM bill_notifications WHERE event_id = ?", Integer.class, invoiceId)).isEqualTo(1);
    }

    @Test
    void aBillPaidByAlipayIsMarkedPaidWhenKillbillReportsThePayment() throws Exception {
        // The pay method is switched to alipay only for this request; the finally block sets it
        // back to baofu for the tests that follow.
        assertThat(rest.postForObject("/bill/payment/changePayMethod?payMethod=alipay", null, String.class)).isEqualTo("success");
        try {
            // Signs in as user 1 of the seeded company through BillTest.signedIn; the reply
            // carries a result page URL containing /pay/.
            JSONObject paid = JSON.parseObject(rest.exchange("/bill/payment/alipay?invoiceRecordId=" + invoiceRecordId, HttpMethod.PUT,
                    new HttpEntity<>(BillTest.signedIn(tokenService, 1L, companyId)), String.class).getBody());
            assertThat(paid.getJSONObject("value").getJSONObject("properties").getString("alipayResultPage")).contains("/pay/");
        } finally {
            rest.postForObject("/bill/payment/changePayMethod?payMethod=baofu", null, String.class);
        }
        // Finds the stub payment aimed at this invoice; orElseThrow fails the test if the Alipay
        // request created none.
        ObjectNode payment = killbill.objects("payments").values().stream()
                .filter(p -> invoiceId.equals(p.path("targetInvoiceId").asText())).findFirst().orElseThrow();
        ObjectNode transaction = (ObjectNode) payment.get("transactions").get(0);
        assertThat(transaction.get("status").asText()).isEqualTo("PENDING");
        // The local bill records the id of the pending transaction, which links the later payment
        // callback to this bill.
        assertThat(jdbc.queryForObject("SELECT payment_transaction_id FROM bill_invoice WHERE record_id = ?", String.class, invoiceRecordId))
                .isEqualTo(transaction.get("transactionId").asText());

        String paymentId = payment.get("paymentId").asText();
        // A callback while the transaction is still PENDING leaves the bill at WAIT_FOR_PAY.
        assertThat(callback("PAYMENT_SUCCESS", "PAYMENT", paymentId, "{\"status\":\"PENDING\"}")).isTrue();
        assertThat(jdbc.queryForObject("SELECT invoice_status FROM bill_invoice WHERE record_id = ?", String.class, invoiceRecordId)).isEqualTo("WAIT_FOR_PAY");

        // 支付宝确认付款后 Kill Bill 记支付成功并回调（由测试记下）；付款人收到待激活的站内信
        transaction.put("status", "SUCCESS");
        // Starts the stub message server on the notification domain's port and empties its inbox
        // so only this payment's message is seen.
        BlockingQueue<String> inbox = MessageServer.start(URI.create(notificationDomain).getPort()).messages();
        inbox.clear();
        assertThat(callback("PAYMENT_SUCCESS", "PAYMENT", paymentId, "{\"status\":\"SUCCESS\"}")).isTrue();
        // poll here does not wait, so the in-site message must already be queued by the time the
        // callback returns.
        assertThat(inbox.poll()).contains("支付消息");
        assertThat(jdbc.queryForMap("SELECT invoice_status, payment_method, payment_id, balance FROM bill_invoice WHERE record_id = ?", invoiceRecordId))
                .containsEntry("invoice_status", "PAYMENT_SUCCESS").containsEntry("payment_method", "ALIPAY").containsEntry("payment_id", paymentId);
        // B10 分润线程（6 秒后）为订单的套餐包分润一次
        Thread.sleep(9000);
        // After waiting past the delay, exactly one profit_share row exists for the invoice, one
        // per package of the order.
        assertThat(jdbc.queryForObject("SELECT COUNT(*) FROM profit_share WHERE invoice_id = ?", Integer.class, invoiceId)).isEqualTo(1);
    }

    @Test
    void aProductLineCallbackUrlIsReplacedAndRemoved() {
        // A fresh product line code, so the bill_callback rows counted at the end belong to this
        // test only.
        String line = "line" + UUID.randomUUID().toString().substring(0, 8);
        HttpHeaders headers = new HttpHeaders();
        headers.setContentType(MediaType.APPLICATION_JSON);
        // Two URLs posted for the same code; the query then returns the later one.
        for (String url : new String[]{"http://a.example/cb", "http://b.example/cb"}) {
            String body = "{\"identificationCode\":\"" + line + "\",\"callbackUrl\":\"" + url + "\"}";
            assertThat(JSON.parseObject(rest.postForObject("/bill/callback/v1/addCallbackUrl", new HttpEntity<>(body, headers), String.class))
                    .getBoolean("value")).isTrue();
        }
        assertThat(JSON.parseObject(rest.getForObject("/bill/callback/v1/queryCallbackUrl?identificationCode=" + line, String.class))
                .getString("value")).isEqualTo("http://b.example/cb");
        rest.delete("/bill/callback/v1/delCallbackUrl?identificationCode=" + line);
        assertThat(JSON.parseObject(rest.getForObject("/bill/callback/v1/queryCallbackUrl?identificationCode=" + line, String.class))
                .getString("value")).isNull();
        // After the replace and the delete, both rows remain in bill_callback; only what the query
        // returns changes.
        assertThat(jdbc.queryForObject("SELECT COUNT(*) FROM bill_callback WHERE identification_code = ?", Integer.class, line)).isEqualTo(2);
    }
}
