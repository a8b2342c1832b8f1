/*
 * Places orders through the web API and follows them into Kill Bill, the event pushes and the
 * scheduled jobs. Before each test, signIn starts a KillbillServer on the configured port, creates
 * fresh OrderTestData registered with the user-centre server, and signs in. Tests either call
 * order endpoints or invoke job beans directly. They then check the database, the Kill Bill
 * server's stored objects, or requests received by a local HTTP server. addOrder, detailOf and
 * flag are shared lookups, and callback posts events to the app's Kill Bill event endpoint.
 */
package com.calnelor.xplat.bill.orders;

import static org.assertj.core.api.Assertions.assertThat;

import com.alibaba.fastjson.JSONObject;
import com.calnelor.xplat.bill.BillCenterWebApplication;
import com.calnelor.xplat.bill.job.ActiveServiceJob;
import com.calnelor.xplat.bill.job.CloseNoPayOrder;
import com.calnelor.xplat.bill.job.StopActiveServiceJob;
import com.calnelor.xplat.bill.killbill.service.KillbillAccountService;
import com.calnelor.xplat.bill.killbill.service.KillbillPaymentService;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.JsonNodeFactory;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.sun.net.httpserver.HttpServer;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.UUID;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.math.BigDecimal;
import java.util.Map;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.killbill.billing.client.RequestOptions;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpMethod;
import org.springframework.http.MediaType;
import stub.killbill.KillbillServer;
import stub.ucenter.UserCenterServer;

/** O2 下单：用户端创建套餐包订单（待付金额在 Kill Bill 开外部账单）；P3 立即购买；O8 一站式购买；O4 未支付订单的改价与关闭、服务的激活停止重启；O10 关闭未支付升级订单 */
@SpringBootTest(classes = BillCenterWebApplication.class, webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class OrderPlaceTest extends OrderApiTest {

    @Autowired
    private CloseNoPayOrder closeNoPayOrder;
    @Autowired
    private ActiveServiceJob activeServiceJob;
    @Autowired
    private StopActiveServiceJob stopActiveServiceJob;
    @Autowired
    private KillbillAccountService killbillAccountService;
    @Autowired
    private KillbillPaymentService killbillPaymentService;
    /**
     * These request options are passed to every direct Kill Bill service call in the tests.
     */
    @Autowired
    private RequestOptions xpOptions;
    @Value("${killbill.server-port}")
    private int killbillPort;
    /**
     * Only the port of this URL is used, to reach the user-centre server for the company and
     * tenant records.
     */
    @Value("${ucenter.baseUrl}")
    private String ucenterUrl;

    private OrderTestData data;
    private HttpHeaders headers;

    @BeforeEach
    void signIn() throws Exception {
        // Calling start again later returns a server whose stored objects include those the app
        // created. The invoice checks in the cart and discount tests rely on this.
        KillbillServer.start(killbillPort);
        data = new OrderTestData(dataSource);
        // The seeded data is registered with the user-centre server before signing in.
        data.inUserCenter(ucenterUrl);
        headers = data.signedIn(tokenService);
    }

    /** 用户端下一张年付 100 元、买 2 年的套餐包订单 */
    private JSONObject addOrder(int orderType) {
        // The package price is 100 and quantity is 2, so the order totals 200, which the tests
        // check on the invoice and the payment.
        long packageId = data.packageOf("100", 0);
        data.linkProduct(packageId, "100");
        // The body is a JSON array holding one order, and the helper returns the first element of
        // the response's value array.
        return call(HttpMethod.POST, "/bill/order/v1/addOrder", "[{\"orgRecordId\":1,\"companyRecordId\":" + data.companyId
                + ",\"orderType\":" + orderType + ",\"orderRoute\":1,\"companyName\":\"" + data.name + "Co\",\"packageOrderVos\":[{\"packageRecordId\":" + packageId
                + ",\"quantity\":2}]}]", headers).getJSONArray("value").getJSONObject(0);
    }

    /** B6/O1/O2 从购物车下两个套餐包的订单：Kill Bill 按定价逐项记账、账单明细带定价、购物车清空；账单创建与支付成功的事件存下并推给产品线的订阅方，
     * 支付成功后订单完成、服务激活、分润、待办与开通通知 */
    @Test
    void anOrderFromTheCartIsBilledPerPlanAndItsKillbillEventsReachTheProductLine() throws Exception {
        KillbillServer killbill = KillbillServer.start(killbillPort);
        killbill.callbacks().clear();
        BlockingQueue<String> pushed = new LinkedBlockingQueue<>();
        // Port 0 lets the OS pick a free loopback port. The handler records each request body and
        // answers 200 with length -1, meaning an empty body.
        HttpServer subscriber = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        subscriber.createContext("/", exchange -> {
            pushed.add(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        subscriber.start();
        // The callback row's identification_code equals the product line code set just above; the
        // push and notification checks rely on that match.
        data.jdbc.update("UPDATE bill_product_line SET code = ? WHERE record_id = ?", data.name, data.lineId);
        data.jdbc.update("INSERT INTO bill_callback (id, identification_code, callback_value, is_active) VALUES (?, ?, ?, 1)",
                UUID.randomUUID().toString(), data.name, "http://127.0.0.1:" + subscriber.getAddress().getPort() + "/events");
        // The first package holds products A=100 and B=80, and the second holds C=100, so the
        // invoice should hold those three items and total 280.
        long both = data.packageOf("180", 0);
        data.linkProduct(both, "A", "100");
        data.linkProduct(both, "B", "80");
        long one = data.packageOf("100", 0);
        data.linkProduct(one, "C", "100");
        data.jdbc.update("UPDATE bill_product_package SET central_id = ?, start_bill_flag = 1 WHERE record_id IN (?, ?)", data.companyId, both, one);
        UserCenterServer ucenter = UserCenterServer.shared(URI.create(ucenterUrl).getPort());
        // Map.of results are immutable, so mutable HashMap copies are stored.
        ucenter.putCompany(new HashMap<>(Map.of("companyId", data.companyId, "companyName", data.name + "Co", "taxNum", data.name)));
        ucenter.putTenant(new HashMap<>(Map.of("tenantId", data.companyId, "tenantCode", data.name, "tenantName", data.name)));
        StringBuilder packages = new StringBuilder();
        for (long packageId : new long[] {both, one}) {
            call(HttpMethod.POST, "/bill/shoppingCart/addShoppingCart", "{\"companyId\":" + data.companyId + ",\"companyName\":\"" + data.name
                    + "Co\",\"packageRecordId\":" + packageId + ",\"quantity\":1}", headers);
            // The newest cart row for each package is taken with MAX(record_id) and sent as
            // shoppingCartRecordId, tying the order to those cart entries.
            long cart = data.jdbc.queryForObject("SELECT MAX(record_id) FROM shopping_cart WHERE package_record_id = ?", Long.class, packageId);
            packages.append(packages.length() == 0 ? "" : ",").append("{\"packageRecordId\":").append(packageId).append(",\"quantity\":1,\"shoppingCartRecordId\":")
                    .append(cart).append("}");
        }
        JSONObject order = call(HttpMethod.POST, "/bill/order/v1/addOrder", "[{\"orgRecordId\":1,\"companyRecordId\":" + data.companyId
                + ",\"orderType\":0,\"orderRoute\":0,\"companyName\":\"" + data.name + "Co\",\"packageOrderVos\":[" + packages + "]}]", headers)
                .getJSONArray("value").getJSONObject(0);
        // Placing the order is expected to empty the user's cart.
        assertThat(data.jdbc.queryForObject("SELECT COUNT(*) FROM shopping_cart WHERE user_id = ?", Integer.class, data.userId)).isZero();
        String invoiceId = order.getString("invoiceId");
        JsonNode items = killbill.objects("invoices").get(invoiceId).get("items");
        // containsExactly also fixes the order of the items: one per plan, named data.name plus
        // the product letter.
        assertThat(items).extracting(item -> item.get("planName").asText() + "=" + item.get("amount").decimalValue().intValue())
                .containsExactly(data.name + "A=100", data.name + "B=80", data.name + "C=100");

        String account = killbill.objects("invoices").get(invoiceId).get("accountId").asText();
        assertThat(callback("INVOICE_CREATION", "INVOICE", invoiceId, account, null)).isTrue();
        // The push payload must carry the creation event type and at least the B plan name.
        assertThat(pushed.poll(20, TimeUnit.SECONDS)).contains("com.calnelor.billing.InvoiceCreation").contains(data.name + "B");
        assertThat(data.jdbc.queryForObject("SELECT COUNT(*) FROM bill_notifications WHERE event_id = ? AND identification_code = ?", Integer.class,
                invoiceId, data.name)).isEqualTo(1);
        JSONObject bill = call(HttpMethod.GET, "/bill/detail/" + order.getLong("invoiceRecordId"), null, headers).getJSONObject("value");
        // The bill detail mirrors the Kill Bill items: 100 + 80 + 100 gives the total of 280
        // checked next.
        assertThat(bill.getJSONArray("billItem").toJavaList(JSONObject.class)).extracting(item -> item.getBigDecimal("total").intValue())
                .containsExactly(100, 80, 100);
        assertThat(bill.getJSONObject("bill").getBigDecimal("amount")).isEqualByComparingTo("280");

        // Kill Bill 记下外部付款并报支付成功（由测试记为成功）
        killbillPaymentService.triggerExternalPayment(account, invoiceId, xpOptions);
        ObjectNode payment = killbill.objects("payments").values().stream().filter(p -> invoiceId.equals(p.path("targetInvoiceId").asText())).findFirst().orElseThrow();
        ((ObjectNode) payment.get("transactions").get(0)).put("status", "SUCCESS");
        // The external-payment method is stored under the account id, which is reused as the
        // method id, and the payment is pointed at it.
        killbill.objects("paymentMethods").put(account, JsonNodeFactory.instance.objectNode().put("paymentMethodId", account)
                .put("accountId", account).put("pluginName", "__EXTERNAL_PAYMENT__"));
        payment.put("paymentMethodId", account);
        // Once the payment succeeds, the order should reach status 1, and each of the three detail
        // rows should be active (flag 1).
        assertThat(callback("PAYMENT_SUCCESS", "PAYMENT", payment.get("paymentId").asText(), account, "{\"status\":\"SUCCESS\"}")).isTrue();
        long orderId = order.getLong("recordId");
        assertThat(data.jdbc.queryForObject("SELECT order_status FROM bill_order_record WHERE record_id = ?", Integer.class, orderId)).isEqualTo(1);
        assertThat(data.jdbc.queryForList("SELECT service_active_flag FROM bill_order_detail_record WHERE order_record_id = ?", Integer.class, orderId))
                .containsExactly(1, 1, 1);
        // One activation push is expected per package; the labels only name the failing poll.
        for (String packageCode : new String[] {"套餐包一", "套餐包二"}) {
            assertThat(pushed.poll(20, TimeUnit.SECONDS)).as(packageCode).contains("com.calnelor.billing.ServiceActivation");
        }
        for (int i = 0; i < 50 && data.jdbc.queryForObject("SELECT COUNT(*) FROM todo_task WHERE order_id = ? AND type <> 1", Integer.class, orderId) == 0; i++) {
            Thread.sleep(200);
        }
        assertThat(data.jdbc.queryForObject("SELECT COUNT(*) FROM todo_task WHERE order_id = ? AND type <> 1", Integer.class, orderId)).isPositive();
        // Profit shares are polled the same way, for up to 10 seconds.
        for (int i = 0; i < 50 && data.jdbc.queryForObject("SELECT COUNT(*) FROM profit_share WHERE order_id = ?", Integer.class, orderId) == 0; i++) {
            Thread.sleep(200);
        }
        assertThat(data.jdbc.queryForObject("SELECT COUNT(*) FROM profit_share WHERE order_id = ?", Integer.class, orderId)).isPositive();

        // Clearing the queue makes the next polls see only pushes caused from here on.
        pushed.clear();
        assertThat(callback("INVOICE_PAYMENT_SUCCESS", "INVOICE", invoiceId, account, "{}")).isTrue();
        assertThat(pushed.poll(20, TimeUnit.SECONDS)).contains("com.calnelor.billing.InvoicePaymentSuccess");
        // Asking for a notification by invoice id and identification code should push the stored
        // event again, so the next payload mentions the invoice.
        assertThat(rest.getForObject("/service/event/v1/pushNotification?eventId=" + invoiceId + "&identificationCode=" + data.name, Boolean.class)).isTrue();
        assertThat(pushed.poll(20, TimeUnit.SECONDS)).contains(invoiceId);
        subscriber.stop(0);
    }

    /**
     * fastjson drops null fields by default, so a null metaData is left out of the event JSON.
     */
    private Boolean callback(String eventType, String objectType, String objectId, String accountId, String metaData) {
        JSONObject event = new JSONObject().fluentPut("eventType", eventType).fluentPut("objectType", objectType).fluentPut("objectId", objectId)
                .fluentPut("accountId", accountId).fluentPut("metaData", metaData);
        HttpHeaders json = new HttpHeaders();
        json.setContentType(MediaType.APPLICATION_JSON);
        return rest.postForObject("/service/event/v1/callback", new HttpEntity<>(event.toJSONString(), json), Boolean.class);
    }

    private long detailOf(long orderId) {
        // queryForObject throws unless exactly one row matches, so this fits only single-detail
        // orders such as those from addOrder.
        return data.jdbc.queryForObject("SELECT record_id FROM bill_order_detail_record WHERE order_record_id = ?", Long.class, orderId);
    }

    @Test
    void addsAnUnpaidPackageOrderBilledInKillbill() {
        JSONObject order = addOrder(0);
        assertThat(order.getIntValue("orderStatus")).isZero();
        Map<String, Object> invoice = data.jdbc.queryForMap("SELECT i.amount, i.account_id FROM bill_invoice i JOIN bill_order_record o"
                + " ON o.invoice_record_id = i.record_id WHERE o.record_id = ?", order.getLong("recordId"));
        // 200 is the package price of 100 times quantity 2.
        assertThat((BigDecimal) invoice.get("amount")).isEqualByComparingTo("200");
        assertThat(invoice.get("account_id")).isEqualTo(data.jdbc.queryForObject(
                "SELECT kb_account_id FROM company_kb_account WHERE company_record_id = ?", String.class, data.companyId));
        assertThat(data.jdbc.queryForObject("SELECT COUNT(*) FROM bill_order_detail_record WHERE order_record_id = ?", Integer.class,
                order.getLong("recordId"))).isEqualTo(1);
    }

    /** O2 createOrder：按产品定价下单（不含税定价按产品税率加税），服务机构的 Kill Bill 账户开外部账单，账单列表可见 */
    @Test
    void createsAnOrderPricedWithTax() throws Exception {
        // UUID() gives the organization a random Kill Bill tenant id. The Kill Bill account
        // created next is linked to the company for this organization.
        long orgId = data.insert("INSERT INTO organization (org_name, org_code, seller_flag, kb_tenant_id) VALUES (?, ?, 0, UUID())", data.name, data.name);
        data.jdbc.update("INSERT INTO company_payment_info (org_record_id, company_record_id, current_payment_flag) VALUES (?, ?, 0)", orgId, data.companyId);
        String account = killbillAccountService.createAccount(data.name, data.name, data.companyId, xpOptions).getAccountId().toString();
        data.jdbc.update("INSERT INTO company_kb_account (service_org_record_id, company_record_id, kb_account_id) VALUES (?, ?, ?)", orgId, data.companyId, account);
        data.jdbc.update("INSERT INTO bill_tax_rate (code, tax_rate, is_delete) VALUES (?, 6, 0)", data.name);
        long productId = data.insert("INSERT INTO bill_product (code, name, org_record_id, tax_rate_code, is_delete) VALUES (?, ?, ?, ?, 0)", data.name, data.name, orgId, data.name);
        // The plan's untaxed price of 100 a year, for 2 years at the 6% rate seeded above, gives
        // 100 × 2 × 1.06 = 212, the amount sent and asserted.
        long planId = data.insert("INSERT INTO bill_product_plan (code, name, product_record_id, fixed_price, amount_type, pay_type, billing_period, is_delete)"
                + " VALUES (?, ?, ?, 100, 1, 2, 'ANNUAL', 0)", data.name, data.name, productId);

        JSONObject order = call(HttpMethod.PUT, "/bill/order/v1/createOrder", "{\"companyId\":" + data.companyId + ",\"serviceOrgId\":" + orgId
                + ",\"orderAmount\":212,\"couponRecordIds\":[],\"productList\":[{\"productRecordId\":" + productId + ",\"productPriceId\":" + planId
                + ",\"buyDuration\":\"2\",\"amount\":\"1\",\"totalPrice\":212}]}", headers).getJSONObject("value");

        assertThat(order.getBigDecimal("orderAmount")).isEqualByComparingTo("212");
        assertThat(order.getIntValue("orderStatus")).isZero();
        assertThat(data.jdbc.queryForObject("SELECT total_price FROM bill_order_detail_record WHERE order_record_id = ?", BigDecimal.class,
                order.getLong("recordId"))).isEqualByComparingTo("212");
        // The invoice must be opened on the service organization's account created above.
        assertThat(data.jdbc.queryForObject("SELECT account_id FROM bill_invoice WHERE invoice_id = ?", String.class, order.getString("invoiceId"))).isEqualTo(account);
        // The bill list is read at its first record, which is assumed to be this order's invoice.
        // Its deduction is 0 because no coupons were sent.
        JSONObject bill = call(HttpMethod.GET, "/bill?page=1&size=10&companyRecordId=" + data.companyId, null, headers).getJSONObject("value")
                .getJSONArray("records").getJSONObject(0);
        assertThat(bill.getString("invoiceId")).isEqualTo(order.getString("invoiceId"));
        assertThat(bill.getBigDecimal("deduct")).isEqualByComparingTo("0");
    }

    /** K3 未支付订单的待付款待办；O4 改价：新的待付金额重开 Kill Bill 账单；关闭未支付订单同时关闭其账单、删除其待办 */
    @Test
    void discountsThenClosesAnUnpaidOrder() throws Exception {
        JSONObject order = addOrder(0);
        long orderId = order.getLong("recordId");
        long detailId = detailOf(orderId);
        String todo = "/bill/v1/todo-task?channelType=1&orderId=" + orderId;
        for (int i = 0; i < 50 && call(HttpMethod.GET, todo, null, headers).getJSONObject("data").getIntValue("totalCount") == 0; i++) {
            Thread.sleep(200);
        }
        JSONObject task = call(HttpMethod.GET, todo, null, headers).getJSONObject("data").getJSONArray("todoTaskList").getJSONObject(0);
        assertThat(task.getIntValue("type")).isEqualTo(1);
        assertThat(task.getIntValue("status")).isZero();

        // A discount of 50 on a need-pay of 200 leaves 150, which should become the order's
        // pending amount and the new invoice's amount and balance.
        JSONObject discounted = call(HttpMethod.PUT, "/bill/order/v1/updateOrderAmount", "{\"orderRecordId\":" + orderId + ",\"reason\":\"r\",\"orderNeedPay\":200,"
                + "\"totalDiscountAmount\":50,\"orderDetailList\":[{\"orderDetailRecordId\":" + detailId + ",\"discountAmount\":50,\"totalPrice\":150}]}", headers);
        assertThat(discounted.getBoolean("value")).isTrue();
        Map<String, Object> row = data.jdbc.queryForMap("SELECT o.order_pend_pay, o.invoice_id, i.invoice_id AS bill_invoice_id, i.amount, i.balance FROM bill_order_record o"
                + " JOIN bill_invoice i ON i.record_id = o.invoice_record_id WHERE o.record_id = ?", orderId);
        assertThat((BigDecimal) row.get("order_pend_pay")).isEqualByComparingTo("150");
        assertThat((BigDecimal) row.get("amount")).isEqualByComparingTo("150");
        assertThat((BigDecimal) row.get("balance")).isEqualByComparingTo("150");
        // The order must point to a new invoice id, one that differs from the original and matches
        // the joined bill_invoice row.
        assertThat(row.get("invoice_id")).isNotEqualTo(order.getString("invoiceId")).isEqualTo(row.get("bill_invoice_id"));
        // The replaced invoice should now be voided in Kill Bill.
        assertThat(KillbillServer.start(killbillPort).objects("invoices").get(order.getString("invoiceId")).path("status").asText()).isEqualTo("VOID");

        assertThat(call(HttpMethod.PUT, "/bill/order/v1/closeOrder?orderRecordId=" + orderId, null, headers).getBoolean("value")).isTrue();
        assertThat(data.jdbc.queryForObject("SELECT order_status FROM bill_order_record WHERE record_id = ?", Integer.class, orderId)).isEqualTo(2);
        assertThat(data.jdbc.queryForList("SELECT status FROM todo_task WHERE order_id = ?", Integer.class, orderId)).containsExactly(2);
    }

    /** O4 服务：已支付订单的明细激活（Kill Bill 订阅）、停止、重启 */
    @Test
    void activatesPausesAndResumesAService() {
        long orderId = addOrder(0).getLong("recordId");
        long detailId = detailOf(orderId);
        // The order is marked paid directly in the database so the service calls are allowed
        // without going through payment.
        data.jdbc.update("UPDATE bill_order_record SET order_status = 1 WHERE record_id = ?", orderId);
        // The JSON is left open so each call can append its own fields and closing brace.
        String detail = "{\"orderDetailRecordId\":" + detailId;

        // Activation with dates should set flag 1 and store a Kill Bill subscription id. Pausing
        // then sets flag 2, and resuming sets flag 3.
        assertThat(call(HttpMethod.PUT, "/bill/order/v1/adjustService", detail + ",\"type\":1,\"startTime\":\"2026-01-01\",\"endTime\":\"2027-12-31\"}", headers)
                .getBoolean("value")).isTrue();
        assertThat(flag(detailId)).isEqualTo(1);
        assertThat(data.jdbc.queryForObject("SELECT subscription_id FROM bill_order_detail_record WHERE record_id = ?", String.class, detailId)).isNotBlank();
        assertThat(call(HttpMethod.PUT, "/bill/order/v1/pauseService", detail + ",\"pauseTime\":\"2026-06-01\"}", headers).getBoolean("value")).isTrue();
        assertThat(flag(detailId)).isEqualTo(2);
        assertThat(call(HttpMethod.PUT, "/bill/order/v1/resumeService", detail + ",\"resumeTime\":\"2026-07-01\",\"endTime\":\"2027-12-31\"}", headers).getBoolean("value")).isTrue();
        assertThat(flag(detailId)).isEqualTo(3);
    }

    /** O10 closeNoPayOrder：定时关闭未支付的升级订单 */
    @Test
    void jobClosesUnpaidUpgradeOrders() {
        // orderType 2 makes this an upgrade order. It is left unpaid and is not back-dated before
        // the job runs.
        long upgrade = addOrder(2).getLong("recordId");

        closeNoPayOrder.execute("");

        assertThat(data.jdbc.queryForObject("SELECT order_status FROM bill_order_record WHERE record_id = ?", Integer.class, upgrade)).isEqualTo(2);
    }

    /** O10 activeServiceJob 激活已到开始日期的已支付服务；stopActiveServiceJob 终止已过结束日期的服务（取消 Kill Bill 订阅） */
    @Test
    void jobsActivateStartedServicesAndStopExpiredOnes() throws Exception {
        long orderId = addOrder(0).getLong("recordId");
        long detailId = detailOf(orderId);
        data.jdbc.update("UPDATE bill_order_record SET order_status = 1 WHERE record_id = ?", orderId);
        // The start date is set to yesterday, so the activation job should pick up this paid
        // detail.
        data.jdbc.update("UPDATE bill_order_detail_record SET start_time = CURDATE() - INTERVAL 1 DAY WHERE record_id = ?", detailId);

        activeServiceJob.execute("");
        assertThat(flag(detailId)).isEqualTo(1);
        assertThat(data.jdbc.queryForObject("SELECT subscription_id FROM bill_order_detail_record WHERE record_id = ?", String.class, detailId)).isNotBlank();

        // The end time is one hour in the past, so the stop job should set flag 4.
        data.jdbc.update("UPDATE bill_order_detail_record SET end_time = NOW() - INTERVAL 1 HOUR WHERE record_id = ?", detailId);
        stopActiveServiceJob.execute("");
        assertThat(flag(detailId)).isEqualTo(4);
    }

    /** P3 立即购买与按套餐包编码下单：预览登录用户所选公司要买的套餐包 */
    @Test
    void buysNowAndByPackageCode() {
        long packageId = data.packageOf("100", 0);
        data.linkProduct(packageId, "100");
        // The preview should name data.name + "Pkg" and echo the requested quantity of 2.
        JSONObject now = call(HttpMethod.GET, "/bill/billProductPackage/buyNow?packageId=" + packageId + "&quantity=2&companyId=" + data.companyId
                + "&companyName=" + data.name + "Co", null, headers).getJSONObject("data");
        assertThat(now.getString("goodsName")).isEqualTo(data.name + "Pkg");
        assertThat(now.getIntValue("purchaseQuantity")).isEqualTo(2);
        // The attribute is linked to the package's product line so that attributeCode=data.name
        // resolves. The lookup then finds the package and company by data.name as the package code
        // and tax number.
        long attribute = data.insert("INSERT INTO bill_product_attribute (code, name, is_delete) VALUES (?, ?, 0)", data.name, data.name);
        data.jdbc.update("INSERT INTO bill_product_line_attribute_link (product_line_record_id, attribute_record_id) VALUES (?, ?)", data.lineId, attribute);
        JSONObject byCode = call(HttpMethod.GET, "/bill/billProductPackage/buyByPackageCode?packageCode=" + data.name + "&taxNum=" + data.name
                + "&attributeCode=" + data.name, null, headers).getJSONObject("value");
        assertThat(byCode.getLong("packageRecordId")).isEqualTo(packageId);
        assertThat(byCode.getLong("companyRecordId")).isEqualTo(data.companyId);
    }

    /** O8 一站式购买：建订单，线下付款时返回待付账单的收款信息 */
    @Test
    void buysAPackageInOneStepForOfflinePayment() {
        long packageId = data.packageOf("100", 0);
        data.linkProduct(packageId, "100");
        // Payment type 0 requests offline payment; the order should stay at status 0 with the 200
        // total, 100 × 2.
        JSONObject payment = call(HttpMethod.POST, "/bill/v1/1/order/payment?appId=1", "{\"companyRecordId\":" + data.companyId + ",\"packageId\":" + packageId
                + ",\"quantity\":2,\"paymentType\":0}", headers).getJSONObject("data");
        long orderId = payment.getLongValue("orderId");
        assertThat((BigDecimal) payment.getBigDecimal("orderAmount")).isEqualByComparingTo("200");
        assertThat(data.jdbc.queryForObject("SELECT order_status FROM bill_order_record WHERE record_id = ?", Integer.class, orderId)).isZero();
    }

    /**
     * Reads the detail's service_active_flag, the value each service test tracks through its
     * changes.
     */
    private int flag(long detailId) {
        return data.jdbc.queryForObject("SELECT service_active_flag FROM bill_order_detail_record WHERE record_id = ?", Integer.class, detailId);
    }
}
