/*
 * Exercises the bill centre's endpoints for viewing and closing bills, offline and external
 * payment, remittance import, fapiao application and make-out, and export, against stub servers
 * for Kill Bill, the user centre, the fapiao service, messaging and file storage. seed() starts
 * the Kill Bill stub and inserts a fresh organization, a company under it with a receiving
 * account, and a Kill Bill account, all named with a random suffix. bill() then creates one Kill
 * Bill external charge with matching local bill, order, order-detail and item rows, and paidBill()
 * builds on it for the make-out tests. Requests go through call(), which signs in as a user of the
 * seeded org and company. Assertions read the database through the shared JdbcTemplate and the
 * stubs' stored objects.
 */
package com.calnelor.xplat.bill.billing;

import static org.assertj.core.api.Assertions.assertThat;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calnelor.xplat.bill.BillCenterWebApplication;
import com.calnelor.xplat.bill.killbill.service.KillbillAccountService;
import com.calnelor.xplat.bill.killbill.service.KillbillInvoiceService;
import com.calnelor.xplat.bill.security.domain.AuthorizedUser;
import com.calnelor.xplat.bill.security.domain.Company;
import com.calnelor.xplat.bill.security.domain.UserType;
import com.calnelor.xplat.bill.security.service.TokenService;
import java.io.ByteArrayOutputStream;
import java.math.BigDecimal;
import java.util.Collections;
import java.util.UUID;
import javax.sql.DataSource;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.killbill.billing.client.RequestOptions;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.core.io.ByteArrayResource;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.http.MediaType;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.util.LinkedMultiValueMap;
import com.aliyun.oss.OSS;
import java.net.URI;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;
import com.calnelor.xplat.bill.task.InvoiceMakeOutTask;
import stub.fapiao.FapiaoServer;
import stub.killbill.KillbillServer;
import stub.notification.MessageServer;
import stub.oss.OssServer;
import stub.ucenter.UserCenterServer;

/** B1 账单查看与关闭，B2 线下汇款登记与勾稽导入：账单在假 Kill Bill 中出账，本地账单行由测试写入 */
@SpringBootTest(classes = BillCenterWebApplication.class, webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class BillTest {

    @Autowired
    private TestRestTemplate rest;
    @Autowired
    private DataSource dataSource;
    @Autowired
    private TokenService tokenService;
    @Autowired
    private KillbillAccountService killbillAccountService;
    @Autowired
    private KillbillInvoiceService killbillInvoiceService;
    @Autowired
    private RequestOptions xpOptions;
    @Value("${killbill.server-port}")
    private int killbillPort;

    /**
     * Kept so tests can inspect the invoices and payments the stub has stored, through
     * objects("invoices") and objects("payments").
     */
    private KillbillServer killbill;
    private JdbcTemplate jdbc;
    /**
     * Ids of the organization, company and Kill Bill account made in seed(); bill() and signedIn()
     * depend on all three being set before any test body runs.
     */
    private long orgId;
    private long companyId;
    private String accountId;

    @BeforeEach
    void seed() throws Exception {
        killbill = KillbillServer.start(killbillPort);
        jdbc = new JdbcTemplate(dataSource);
        String name = "billTest" + UUID.randomUUID().toString().substring(0, 8);
        jdbc.update("INSERT INTO organization (org_name, org_code) VALUES (?, ?)", name + "服务商", name);
        // MAX(record_id) returns one value even if org_code were repeated, so queryForObject
        // cannot fail on several rows; the same goes for the company lookup below.
        orgId = jdbc.queryForObject("SELECT MAX(record_id) FROM organization WHERE org_code = ?", Long.class, name);
        jdbc.update("INSERT INTO company (company_name, tax_num, org_record_id) VALUES (?, ?, ?)", name, name, orgId);
        companyId = jdbc.queryForObject("SELECT MAX(record_id) FROM company WHERE tax_num = ?", Long.class, name);
        // Receiving account of the seeded company, with current_payment_flag 0; the
        // nonPaymentInvoice check expects its bank_no, ending in -bank, and the currentPaymentInfo
        // test expects the org's account to resolve to this company.
        jdbc.update("INSERT INTO company_payment_info (org_record_id, company_record_id, bank_no, current_payment_flag) VALUES (?, ?, ?, 0)",
                orgId, companyId, name + "-bank");
        accountId = killbillAccountService.createAccount(name, name, companyId, xpOptions).getAccountId().toString();
    }

    /** 在 Kill Bill 出一张外部收费账单，并写入本地账单行（待支付、未开票），返回账单记录号 */
    private long bill(String amount) {
        // The Kill Bill charge comes first because its invoice id keys every local row; the INSERT
        // ... SELECT copies the company name and uses the company's record id as both
        // company_record_id and service_company_record_id.
        String invoiceId = killbillInvoiceService.createExternalCharge(accountId, new BigDecimal(amount), "1", xpOptions);
        // An R followed by 10 UUID characters; the remittance import test reads it back to tie the
        // imported flow to this bill.
        String remitCode = "R" + UUID.randomUUID().toString().substring(0, 10);
        jdbc.update("INSERT INTO bill_invoice (invoice_id, account_id, company_record_id, company_name, service_org_record_id,"
                        + " service_company_record_id, amount, balance, invoice_date, invoice_status, invoice_make, remit_code)"
                        + " SELECT ?, ?, record_id, company_name, ?, record_id, ?, ?, NOW(), 'WAIT_FOR_PAY', 'NONE', ? FROM company WHERE record_id = ?",
                invoiceId, accountId, orgId, new BigDecimal(amount), new BigDecimal(amount), remitCode, companyId);
        long recordId = jdbc.queryForObject("SELECT record_id FROM bill_invoice WHERE invoice_id = ?", Long.class, invoiceId);
        // Order with the full amount pending and no discount, then one detail row of quantity 1
        // and one EXTERNAL_CHARGE item linking bill, order and amount; the detail test expects
        // exactly this one item.
        jdbc.update("INSERT INTO bill_order_record (company_record_id, service_org_record_id, service_company_record_id, invoice_id, order_need_pay,"
                + " order_pend_pay, discount_amount) VALUES (?, ?, ?, ?, ?, ?, 0)", companyId, orgId, companyId, invoiceId, new BigDecimal(amount), new BigDecimal(amount));
        long orderId = jdbc.queryForObject("SELECT record_id FROM bill_order_record WHERE invoice_id = ?", Long.class, invoiceId);
        jdbc.update("INSERT INTO bill_order_detail_record (order_record_id, company_record_id, quantity) VALUES (?, ?, 1)", orderId, companyId);
        jdbc.update("INSERT INTO bill_invoice_item (bill_invoice_record_id, invoice_id, order_record_id, type, pretty_product_name, amount)"
                + " VALUES (?, ?, ?, 'EXTERNAL_CHARGE', '测试商品', ?)", recordId, invoiceId, orderId, new BigDecimal(amount));
        return recordId;
    }

    /**
     * Token for the seeded org and company, rebuilt on each call.
     */
    private HttpHeaders signedIn() {
        return signedIn(tokenService, orgId, companyId);
    }

    /** 计费中心用户的 token（请求头），用户属于组织 orgId，可见公司 companyId */
    static HttpHeaders signedIn(TokenService tokenService, long orgId, long companyId) {
        AuthorizedUser user = new AuthorizedUser();
        user.setId(1L);
        user.setAccountId(companyId);
        user.setOrgId(orgId);
        user.setUserName("billTest");
        user.setRoles(new java.util.HashSet<>());
        Company company = new Company();
        company.setCompanyId(companyId);
        user.setCompanies(Collections.singleton(company));
        HttpHeaders headers = new HttpHeaders();
        headers.set(UserType.USER.tokenKey(), tokenService.createNormalToken(user));
        return headers;
    }

    /**
     * Only String bodies are marked as JSON; for other bodies, such as the multipart map in the
     * import test, RestTemplate chooses the content type, and the reply is parsed with fastjson so
     * callers can read respCode or value.
     */
    private JSONObject call(HttpMethod method, String url, Object body) {
        HttpHeaders headers = signedIn();
        if (body instanceof String) {
            headers.setContentType(MediaType.APPLICATION_JSON);
        }
        String response = rest.exchange(url, method, new HttpEntity<>(body, headers), String.class).getBody();
        return JSON.parseObject(response);
    }

    /**
     * Reads the bill's status straight from the database, bypassing the API.
     */
    private String status(long recordId) {
        return jdbc.queryForObject("SELECT invoice_status FROM bill_invoice WHERE record_id = ?", String.class, recordId);
    }

    @Test
    void listsShowsAndClosesABill() {
        long recordId = bill("100.00");

        // tenantName must end with 服务商, the suffix seed() gave the organization name, so the
        // detail is joined to the service organization.
        JSONObject detail = call(HttpMethod.GET, "/bill/detail/" + recordId, null).getJSONObject("value");
        assertThat(detail.getJSONObject("bill").getString("tenantName")).endsWith("服务商");
        assertThat(detail.getJSONObject("bill").getBigDecimal("amount")).isEqualByComparingTo("100");
        assertThat(detail.getJSONArray("billItem")).hasSize(1);
        assertThat(call(HttpMethod.GET, "/bill/invoice/" + recordId, null).getJSONObject("value").getLong("recordId")).isEqualTo(recordId);
        JSONObject unpaid = call(HttpMethod.GET, "/bill/nonPaymentInvoice?invoiceRecordId=" + recordId, null).getJSONObject("value");
        // The unpaid view carries the bank_no of the receiving account inserted in seed().
        assertThat(unpaid.getString("bankNo")).endsWith("-bank");

        // Closing must both set CLOSED locally and void the invoice in Kill Bill, checked through
        // the stub's stored invoice.
        assertThat(call(HttpMethod.PUT, "/bill/" + recordId + "/close", null).getString("respCode")).isEqualTo("0000");
        assertThat(status(recordId)).isEqualTo("CLOSED");
        String invoiceId = jdbc.queryForObject("SELECT invoice_id FROM bill_invoice WHERE record_id = ?", String.class, recordId);
        assertThat(killbill.objects("invoices").get(invoiceId).get("status").asText()).isEqualTo("VOID");
    }

    /**
     * The user-centre stub is started on the port of this URL.
     */
    @Value("${ucenter.baseUrl}")
    private String ucenterUrl;

    @Test
    void theBillListShowsTheBillsOfTheUsersCompaniesInTheUserCenter() throws Exception {
        long recordId = bill("30.00");
        // userId = 500000000 + companyId, e.g. 500000012 for company 12, so each run puts its own
        // user into the shared user-centre stub, which is told this user sees the seeded company.
        long userId = 500000000L + companyId;
        java.util.Map<String, Object> company = new java.util.HashMap<>();
        company.put("companyId", companyId);
        java.util.Map<String, Object> user = new java.util.HashMap<>();
        user.put("id", userId);
        user.put("companies", Collections.singletonList(company));
        UserCenterServer.shared(URI.create(ucenterUrl).getPort()).putUser(user);
        // This token sets no companies and no org, so the list is expected to find the seeded
        // company's bill only through the user-centre entry put above.
        AuthorizedUser signedIn = new AuthorizedUser();
        signedIn.setId(userId);
        signedIn.setAccountId(userId);
        signedIn.setUserName("billList");
        signedIn.setRoles(new java.util.HashSet<>());
        HttpHeaders headers = new HttpHeaders();
        headers.set(UserType.USER.tokenKey(), tokenService.createNormalToken(signedIn));
        String list = rest.exchange("/bill?size=50", HttpMethod.GET, new HttpEntity<>(headers), String.class).getBody();
        // The first record must be this bill, which depends on the new user seeing only the seeded
        // company.
        JSONObject bill = JSON.parseObject(list).getJSONObject("value").getJSONArray("records").getJSONObject(0);
        assertThat(bill.getLong("recordId")).isEqualTo(recordId);
        assertThat(bill.getBigDecimal("amount")).isEqualByComparingTo("30");
        // 运营端查询（type=2）只对管理员放开，普通用户仍只见自己公司的账单
        jdbc.update("INSERT INTO bill_invoice (invoice_id, company_record_id, service_org_record_id, amount, balance, invoice_date, invoice_status)"
                + " VALUES (?, ?, ?, 1, 1, NOW(), 'WAIT_FOR_PAY')", UUID.randomUUID().toString(), companyId + 1, orgId);
        // The extra bill belongs to company companyId + 1, outside the user's companies, so a
        // total of 1 shows that type=2 still limits a plain user to their own bills.
        String all = rest.exchange("/bill?size=50&type=2", HttpMethod.GET, new HttpEntity<>(headers), String.class).getBody();
        assertThat(JSON.parseObject(all).getJSONObject("value").getIntValue("total")).isEqualTo(1);
    }

    @Test
    void theOrganizationsCurrentReceivingAccountIsShown() {
        // Sent without a token; the org's current receiving account must be the one inserted in
        // seed() for this company.
        JSONObject account = JSON.parseObject(rest.getForObject("/bill/companyPaymentInfo/currentPaymentInfo?orgRecordId=" + orgId, String.class));
        assertThat(account.getJSONObject("value").getLong("companyRecordId")).isEqualTo(companyId);
    }

    /** 开票管理需要资源码 /bill：用户（账号即公司号）所属角色持有它 */
    private void mayManageInvoices(String name) {
        // user_id is companyId because signedIn() sets the account id to the company; role and
        // resource rows are named after the passed code, so each call creates its own pair and the
        // lookups by that name find one row.
        jdbc.update("INSERT INTO role (role_code, role_name) VALUES (?, ?)", name, name);
        long role = jdbc.queryForObject("SELECT record_id FROM role WHERE role_code = ?", Long.class, name);
        jdbc.update("INSERT INTO resource (resource_code, resource_name) VALUES ('/bill', ?)", name);
        long resource = jdbc.queryForObject("SELECT record_id FROM resource WHERE resource_name = ?", Long.class, name);
        jdbc.update("INSERT INTO role_resource_rel (role_id, resource_id) VALUES (?, ?)", role, resource);
        jdbc.update("INSERT INTO role_user_rel (role_id, user_id) VALUES (?, ?)", role, companyId);
    }

    @Test
    void aFapiaoIsAppliedForWithTheCompanysInvoiceInfo() {
        long recordId = bill("20.00");
        String invoiceId = jdbc.queryForObject("SELECT invoice_id FROM bill_invoice WHERE record_id = ?", String.class, recordId);
        mayManageInvoices(invoiceId);
        // Saves makeType 1 and invoiceType ce; reading them back checks that make_type is stored
        // as the integer 1 and that invoiceTitle is filled from the company name, which starts
        // with billTest.
        String info = "{\"companyRecordId\":" + companyId + ",\"makeType\":\"1\",\"invoiceType\":\"ce\"}";
        assertThat(call(HttpMethod.POST, "/bill/invoice-makeout/info", info).getString("respCode")).isEqualTo("0000");
        JSONObject saved = call(HttpMethod.GET, "/bill/invoice-makeout/info?companyId=" + companyId, null).getJSONArray("value").getJSONObject(0);
        assertThat(saved.getString("invoiceTitle")).startsWith("billTest");
        assertThat(jdbc.queryForMap("SELECT make_type, invoice_type FROM bill_invoice_make_out_info WHERE record_id = ?", saved.getLong("recordId")))
                .containsEntry("make_type", 1).containsEntry("invoice_type", "ce");

        String apply = "{\"invoiceId\":\"" + invoiceId + "\",\"companyRecordId\":" + companyId + ",\"invoiceType\":\"ce\",\"invoiceTitle\":\"抬头\",\"receiverName\":\"r\"}";
        // Applying moves invoice_make from NONE to APPLIED and stores an apply row for the seeded
        // company.
        assertThat(call(HttpMethod.POST, "/bill/invoice-makeout/apply", apply).getString("respCode")).isEqualTo("0000");
        assertThat(jdbc.queryForObject("SELECT invoice_make FROM bill_invoice WHERE record_id = ?", String.class, recordId)).isEqualTo("APPLIED");
        JSONObject applied = call(HttpMethod.GET, "/bill/invoice-makeout/apply?invoiceRecordId=" + recordId, null).getJSONObject("value");
        assertThat(applied.getString("receiverName")).isEqualTo("r");
        assertThat(jdbc.queryForObject("SELECT company_record_id FROM bill_invoice_make_out_apply WHERE bill_invoice_record_id = ?", Long.class, recordId))
                .isEqualTo(companyId);
    }

    /**
     * Pub-sub, gateway and open-platform addresses come from the application's properties, so the
     * fapiao stub started in paidBill() listens where the application connects.
     */
    @Value("${xforce.pub-sub.customNo}")
    private String customNo;
    @Value("${xforce.pub-sub.tcpHost}")
    private String pubSubHost;
    @Value("${xforce.pub-sub.tcpPort}")
    private int pubSubPort;
    @Value("${xforce.pub-sub.gatewayHost}")
    private String gatewayHost;
    @Value("${open.client.base-url}")
    private String openPlatformUrl;
    /**
     * The scheduled make-out task, called directly here so that its two steps run in a known
     * order.
     */
    @Autowired
    private InvoiceMakeOutTask invoiceMakeOutTask;

    /** 已支付的账单，其 Kill Bill 明细对应订单明细与产品；服务公司在开票服务中的公司号已登记；开票服务已启动 */
    private long paidBill(String amount) throws Exception {
        // Starts the fapiao stub, then links the bill's Kill Bill item, order detail and a new
        // product and plan named after the invoice id, marks the bill paid and sets the company's
        // invoice company id to its tax number.
        FapiaoServer.start(URI.create(gatewayHost).getPort(), URI.create(openPlatformUrl).getPort(), "tcp://" + pubSubHost + ":" + pubSubPort);
        long recordId = bill(amount);
        String invoiceId = jdbc.queryForObject("SELECT invoice_id FROM bill_invoice WHERE record_id = ?", String.class, recordId);
        // get(0) is taken as the item of the single external charge bill() created for this
        // invoice.
        String itemId = killbillInvoiceService.getInvoiceByInvoiceId(invoiceId, xpOptions).getItems().get(0).getInvoiceItemId().toString();
        jdbc.update("INSERT INTO bill_product (code, name) VALUES (?, '开票测试产品')", invoiceId);
        jdbc.update("INSERT INTO bill_product_plan (code, name, product_record_id) SELECT code, name, record_id FROM bill_product WHERE code = ?", invoiceId);
        // The plan's code equals the invoice id, which is how this UPDATE joins the order detail
        // to its product and plan.
        jdbc.update("UPDATE bill_order_detail_record d JOIN bill_order_record o ON d.order_record_id = o.record_id"
                + " JOIN bill_product_plan p ON p.code = o.invoice_id SET d.product_record_id = p.product_record_id, d.product_plan_id = p.record_id"
                + " WHERE o.invoice_id = ?", invoiceId);
        // Stores the Kill Bill item id and the order detail on the local item, tying the three
        // together for make-out.
        jdbc.update("UPDATE bill_invoice_item i JOIN bill_order_detail_record d ON d.order_record_id = i.order_record_id"
                + " SET i.invoice_item_id = ?, i.order_detail_record_id = d.record_id WHERE i.invoice_id = ?", itemId, invoiceId);
        jdbc.update("UPDATE bill_invoice SET invoice_status = 'PAYMENT_SUCCESS' WHERE record_id = ?", recordId);
        jdbc.update("UPDATE company SET invoice_company_id = tax_num WHERE record_id = ?", companyId);
        mayManageInvoices(invoiceId);
        return recordId;
    }

    /**
     * Posts an apply without receiverName for the bill and returns only respCode.
     */
    private String apply(long recordId) {
        String invoiceId = jdbc.queryForObject("SELECT invoice_id FROM bill_invoice WHERE record_id = ?", String.class, recordId);
        String apply = "{\"invoiceId\":\"" + invoiceId + "\",\"companyRecordId\":" + companyId + ",\"invoiceType\":\"ce\",\"invoiceTitle\":\"抬头\"}";
        return call(HttpMethod.POST, "/bill/invoice-makeout/apply", apply).getString("respCode");
    }

    @Test
    void aTriggeredApplyIsMadeOutByTheOpenPlatformAndListed() throws Exception {
        long recordId = paidBill("20.00");
        assertThat(apply(recordId)).isEqualTo("0000");
        long applyId = jdbc.queryForObject("SELECT record_id FROM bill_invoice_make_out_apply WHERE bill_invoice_record_id = ?", Long.class, recordId);

        // Triggering one apply makes it out within the call: straight afterwards the apply row
        // holds code 1, status '1' and result_type success.
        assertThat(call(HttpMethod.POST, "/bill/invoice-makeout/trigger/" + applyId, null).getString("respCode")).isEqualTo("0000");
        assertThat(jdbc.queryForMap("SELECT code, status, result_type FROM bill_invoice_make_out_apply WHERE record_id = ?", applyId))
                .containsEntry("code", 1).containsEntry("status", "1").containsEntry("result_type", "success");
        JSONObject made = call(HttpMethod.GET, "/bill/invoice-makeout/real/" + recordId, null).getJSONArray("value").getJSONObject(0);
        assertThat(made.getString("invoiceCode")).startsWith("0310");
        // Amount without tax plus tax must add back to the 20 billed.
        assertThat(made.getBigDecimal("amountWithoutTax").add(made.getBigDecimal("taxAmount"))).isEqualByComparingTo("20");
        assertThat(made.getString("purchaserName")).isEqualTo("抬头");
        assertThat(made.getString("purchaserTaxNo")).startsWith("billTest");
    }

    @Test
    void theInvoiceTaskMakesOutAppliedAndManagedBillsWhoseInvoiceAndParcelReachTheirOrders() throws Exception {
        // Two paid bills: 10.60 goes through the apply path and 21.20 through the manage path with
        // makeType 3; both orders get order_status 1 before the run.
        long applied = paidBill("10.60");
        long managed = paidBill("21.20");
        jdbc.update("UPDATE bill_order_record SET order_status = 1 WHERE invoice_id IN (SELECT invoice_id FROM bill_invoice WHERE record_id IN (?, ?))", applied, managed);
        assertThat(apply(applied)).isEqualTo("0000");
        String manage = "{\"invoiceRecordId\":" + managed + ",\"companyRecordId\":" + companyId + ",\"invoiceType\":\"ce\",\"makeType\":\"3\"}";
        assertThat(call(HttpMethod.POST, "/bill/invoice-makeout/manage", manage).getString("respCode")).isEqualTo("0000");

        // 任务处理库中所有待开票账单：别的测试留下的不参与
        jdbc.update("UPDATE bill_invoice SET invoice_make = 'NONE' WHERE invoice_make IN ('APPLIED', 'MAKING') AND record_id NOT IN (?, ?)", applied, managed);
        // After the run both bills are MAKING; the order_invoice rows arrive asynchronously, so
        // the loop waits up to 50 × 200 ms = 10 s for two of them before the status step.
        invoiceMakeOutTask.triggerInvoiceMakeOut();
        String making = "SELECT COUNT(*) FROM bill_invoice WHERE invoice_make = ? AND record_id IN (?, ?)";
        assertThat(jdbc.queryForObject(making, Integer.class, "MAKING", applied, managed)).isEqualTo(2);
        String orderInvoices = "SELECT COUNT(*) FROM order_invoice i JOIN bill_order_record o ON o.record_id = i.order_id"
                + " JOIN bill_invoice b ON b.invoice_id = o.invoice_id WHERE b.record_id IN (?, ?)";
        for (int i = 0; i < 50 && jdbc.queryForObject(orderInvoices, Integer.class, applied, managed) < 2; i++) {
            Thread.sleep(200);
        }
        // Fetching make-out status afterwards must move both bills to MADE.
        invoiceMakeOutTask.getInvoiceMakeOutStatus();
        assertThat(jdbc.queryForObject(making, Integer.class, "MADE", applied, managed)).isEqualTo(2);

        JSONObject made = call(HttpMethod.GET, "/bill/invoice-makeout/real/" + applied, null).getJSONArray("value").getJSONObject(0);
        // The 10.60 bill reports amountWithoutTax 10.00, leaving 0.60 as tax.
        assertThat(made.getString("amountWithoutTax")).isEqualTo("10.00");
        String parcel = "{\"invoiceCode\":\"" + made.getString("invoiceCode") + "\",\"invoiceNo\":\"" + made.getString("invoiceNo")
                + "\",\"expressCode\":\"SF\",\"waybillNo\":\"SF" + applied + "\",\"expressLgtStatus\":1}";
        HttpHeaders json = new HttpHeaders();
        json.setContentType(MediaType.APPLICATION_JSON);
        // The parcel notice is posted straight to the fapiao stub with a plain RestTemplate, not
        // through the application; the waybill reaches order_invoice asynchronously, hence a
        // second wait of up to 10 s keyed on invoice_no.
        new org.springframework.web.client.RestTemplate().postForObject(gatewayHost + "/parcel", new HttpEntity<>(parcel, json), String.class);
        String waybill = "SELECT waybill_no FROM order_invoice WHERE invoice_no = ?";
        for (int i = 0; i < 50 && jdbc.queryForObject(waybill, String.class, made.getString("invoiceNo")) == null; i++) {
            Thread.sleep(200);
        }
        assertThat(jdbc.queryForObject(waybill, String.class, made.getString("invoiceNo"))).isEqualTo("SF" + applied);
    }

    @Test
    void onlyAWaitingBillCloses() {
        long recordId = bill("10.00");
        // Forcing PAYMENT_SUCCESS directly in the database shows that close is refused for a paid
        // bill and leaves its status as it was.
        jdbc.update("UPDATE bill_invoice SET invoice_status = 'PAYMENT_SUCCESS' WHERE record_id = ?", recordId);
        assertThat(call(HttpMethod.PUT, "/bill/" + recordId + "/close", null).getString("respCode")).isNotEqualTo("0000");
        assertThat(status(recordId)).isEqualTo("PAYMENT_SUCCESS");
    }

    @Test
    void offlinePaymentMarksTheBillPaidAndTellsKillbill() {
        long recordId = bill("100.00");
        // 99.99 against a 100.00 bill is refused, and the status stays WAIT_FOR_PAY.
        String tooLittle = "{\"invoiceRecordId\":" + recordId + ",\"receiveAmount\":99.99,\"receiveBankNumber\":\"s1\"}";
        assertThat(call(HttpMethod.POST, "/bill/offline-payment/info", tooLittle).getString("respCode")).isNotEqualTo("0000");
        assertThat(status(recordId)).isEqualTo("WAIT_FOR_PAY");

        // The exact amount succeeds; receive_confirmer is the signed-in user name billTest, and
        // the stub must hold a Kill Bill payment targeting the invoice.
        String paid = "{\"invoiceRecordId\":" + recordId + ",\"receiveAmount\":100,\"receiveBankNumber\":\"s1\",\"payerName\":\"p\"}";
        assertThat(call(HttpMethod.POST, "/bill/offline-payment/info", paid).getString("respCode")).isEqualTo("0000");
        assertThat(jdbc.queryForMap("SELECT invoice_status, payment_method, balance, receive_confirmer FROM bill_invoice WHERE record_id = ?", recordId))
                .containsEntry("invoice_status", "PAYMENT_SUCCESS").containsEntry("payment_method", "OFFLINE")
                .containsEntry("receive_confirmer", "billTest");
        String invoiceId = jdbc.queryForObject("SELECT invoice_id FROM bill_invoice WHERE record_id = ?", String.class, recordId);
        assertThat(killbill.objects("payments").values()).anyMatch(p -> invoiceId.equals(p.path("targetInvoiceId").asText()));
    }

    @Test
    void anExternalPaymentIsRegisteredInKillbillOnceTheBillIsUnpaid() {
        long recordId = bill("12.00");
        String invoiceId = jdbc.queryForObject("SELECT invoice_id FROM bill_invoice WHERE record_id = ?", String.class, recordId);
        // The reply's payment must target the invoice with one transaction for the full 12.
        JSONObject payment = call(HttpMethod.PUT, "/bill/payment/external?invoiceId=" + invoiceId, null).getJSONObject("value");
        assertThat(payment.getString("targetInvoiceId")).isEqualTo(invoiceId);
        assertThat(payment.getJSONArray("transactions").getJSONObject(0).getBigDecimal("amount")).isEqualByComparingTo("12");

        // With payment_status SUCCESS on the bill, a second external payment request must fail.
        jdbc.update("UPDATE bill_invoice SET payment_status = 'SUCCESS' WHERE record_id = ?", recordId);
        assertThat(call(HttpMethod.PUT, "/bill/payment/external?invoiceId=" + invoiceId, null).getString("respCode")).isNotEqualTo("0000");
    }

    @Test
    void offlinePaymentIsRefusedForAClosedBill() {
        long recordId = bill("50.00");
        // The bill is forced to CLOSED first, and the offline payment must neither succeed nor
        // change that status.
        jdbc.update("UPDATE bill_invoice SET invoice_status = 'CLOSED' WHERE record_id = ?", recordId);
        String paid = "{\"invoiceRecordId\":" + recordId + ",\"receiveAmount\":50}";
        assertThat(call(HttpMethod.POST, "/bill/offline-payment/info", paid).getString("respCode")).isNotEqualTo("0000");
        assertThat(status(recordId)).isEqualTo("CLOSED");
    }

    @Test
    void importedRemittanceConfirmsTheBillWithItsRemitCode() throws Exception {
        // Column 6 of the template row holds the remit code that ties the flow to this bill;
        // column 0 is the flow number stored as receive_bank_number, column 4 the amount and
        // column 5 the receive date.
        long recordId = bill("88.00");
        String remitCode = jdbc.queryForObject("SELECT remit_code FROM bill_invoice WHERE record_id = ?", String.class, recordId);
        byte[] template = rest.getForObject("/bill/offline-payment/export-template", byte[].class);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (XSSFWorkbook book = new XSSFWorkbook(new java.io.ByteArrayInputStream(template))) {
            Sheet sheet = book.getSheetAt(0);
            Row header = sheet.getRow(0);
            assertThat(header.getCell(0).getStringCellValue()).isEqualTo("银行流水号");
            Row row = sheet.createRow(1);
            row.createCell(0).setCellValue("flow-1");
            row.createCell(4).setCellValue("88.00");
            row.createCell(5).setCellValue("2026-12-01");
            row.createCell(6).setCellValue(remitCode);
            book.write(out);
        }
        LinkedMultiValueMap<String, Object> form = new LinkedMultiValueMap<>();
        // A ByteArrayResource has no filename by default, so getFilename is overridden to make the
        // multipart part carry one.
        form.add("file", new ByteArrayResource(out.toByteArray()) {
            @Override
            public String getFilename() {
                return "flows.xls";
            }
        });
        assertThat(call(HttpMethod.POST, "/bill/offline-payment/import", form).getString("respCode")).isEqualTo("0000");
        assertThat(jdbc.queryForMap("SELECT invoice_status, receive_bank_number, DATE_FORMAT(receive_date, '%Y-%m-%d') AS remitted FROM bill_invoice WHERE record_id = ?", recordId))
                .containsEntry("invoice_status", "PAYMENT_SUCCESS").containsEntry("receive_bank_number", "flow-1").containsEntry("remitted", "2026-12-01");
    }

    @Autowired
    private OSS ossClient;
    @Value("${xplat.bucket.oss.oss-endpoint}")
    private String ossEndpoint;
    @Value("${notification.domain}")
    private String notificationDomain;

    @Test
    void exportedBillsGoToFileStorageAndTheUserGetsAMessage() throws Exception {
        bill("66.00");
        // The message stub's queue is cleared first; the 30-second poll then waits for the notice
        // the export sends asynchronously.
        BlockingQueue<String> inbox = MessageServer.start(URI.create(notificationDomain).getPort()).messages();
        inbox.clear();
        OssServer oss = new OssServer(URI.create(ossEndpoint).getPort());
        oss.start();
        try {
            // The export needs the bill bucket present in the storage stub before it runs.
            if (!ossClient.doesBucketExist("bill")) {
                ossClient.createBucket("bill");
            }
            JSONObject started = call(HttpMethod.GET, "/bill/export?companyId=" + companyId, null);
            assertThat(started.getString("respCode")).isEqualTo("0000");
            String message = inbox.poll(30, TimeUnit.SECONDS);
            // The message starts with the org's inbox path; after the first space comes JSON whose
            // title is the exported file's object name in the bill bucket.
            assertThat(message).startsWith("/" + orgId + "/message/v1/mkm/inbox").contains("成功").contains("href");
            String name = JSON.parseObject(message.substring(message.indexOf(' ') + 1)).getString("title");
            // Row 1, cell 3 of the first sheet of the downloaded workbook must hold the seeded
            // company's name.
            try (HSSFWorkbook book = new HSSFWorkbook(ossClient.getObject("bill", name).getObjectContent())) {
                assertThat(book.getSheetAt(0).getRow(1).getCell(3).getStringCellValue()).isEqualTo(
                        jdbc.queryForObject("SELECT company_name FROM company WHERE record_id = ?", String.class, companyId));
            }
        } finally {
            // Stopping in finally shuts the storage stub down even when an assertion fails.
            oss.stop();
        }
    }
}
