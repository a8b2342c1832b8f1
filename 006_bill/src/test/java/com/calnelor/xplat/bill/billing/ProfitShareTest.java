/*
 * Integration tests for the profit sharing endpoints and for offline payment of a bill, with each
 * step checked against the database. Each test inserts its own rows keyed by System.nanoTime(), so
 * runs do not collide. call sends requests with the headers from user(true), a token for a user
 * holding role record 1. offlineBill seeds a Kill Bill external charge, matching local bill, order
 * and package rows, and a user center company, then posts the offline payment; the two offline
 * tests differ only in whether the package's central tenant exists in the user center stub. The
 * export test reads the generated workbook back from a stubbed OSS bucket once a completion
 * message arrives.
 */
package com.calnelor.xplat.bill.billing;

import static org.assertj.core.api.Assertions.assertThat;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calnelor.xplat.bill.BillCenterWebApplication;
import com.calnelor.xplat.bill.security.domain.AuthorizedUser;
import com.calnelor.xplat.bill.security.domain.UserRole;
import com.calnelor.xplat.bill.security.domain.UserType;
import com.calnelor.xplat.bill.security.service.TokenService;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.Collections;
import java.util.HashSet;
import javax.sql.DataSource;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.junit.jupiter.api.Test;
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
import stub.killbill.KillbillServer;
import stub.notification.MessageServer;
import stub.oss.OssServer;
import com.aliyun.oss.OSS;
import java.time.LocalDate;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import stub.ucenter.UserCenterServer;
import com.calnelor.xplat.bill.killbill.service.KillbillAccountService;
import com.calnelor.xplat.bill.killbill.service.KillbillInvoiceService;
import java.math.BigDecimal;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;
import org.killbill.billing.client.RequestOptions;
import java.net.URI;
import java.util.HashMap;
import java.util.Map;

/** B10 分润：待审核的分润只有计费的超级管理员可见；改比例、确认（比例为0的不确认）、按实分金额记部分分润、删除 */
@SpringBootTest(classes = BillCenterWebApplication.class, webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class ProfitShareTest {

    @Autowired
    private TestRestTemplate rest;
    @Autowired
    private DataSource dataSource;
    @Autowired
    private TokenService tokenService;
    /**
     * Builds a signed-in user with id 1 and one role: record 1 when manager is true, otherwise 2.
     * Its normal token goes under the USER token header, and the content type is JSON.
     */
    private HttpHeaders user(boolean manager) {
        AuthorizedUser user = new AuthorizedUser();
        user.setId(1L);
        user.setUserName("profitTest");
        UserRole role = new UserRole();
        // 待审核的分润只给计费的超级管理员角色（记录号 1）看
        role.setRecordId(manager ? 1L : 2L);
        user.setRoles(new HashSet<>(Collections.singleton(role)));
        HttpHeaders headers = new HttpHeaders();
        headers.set(UserType.USER.tokenKey(), tokenService.createNormalToken(user));
        headers.setContentType(MediaType.APPLICATION_JSON);
        return headers;
    }

    /**
     * Always sends as the manager; body may be null for GET and DELETE, and the reply is parsed as
     * fastjson JSON.
     */
    private JSONObject call(HttpMethod method, String url, String body) {
        return JSON.parseObject(rest.exchange(url, method, new HttpEntity<>(body, user(true)), String.class).getBody());
    }

    /**
     * Reads profit_status for one record id; queryForObject fails the test if the row is missing.
     */
    private int status(long recordId) {
        return new JdbcTemplate(dataSource).queryForObject("SELECT profit_status FROM profit_share WHERE record_id = ?", Integer.class, recordId);
    }

    @Test
    void aProfitShareIsApprovedAndPartlyShared() {
        JdbcTemplate jdbc = new JdbcTemplate(dataSource);
        // The nanosecond clock gives an order id unlikely to clash with other rows; the second
        // share uses order + 1.
        long order = System.nanoTime();
        // Share with 0.1 percentage, status 0 and actual amount 1000; the next row is identical
        // except for a 0 percentage.
        jdbc.update("INSERT INTO profit_share (order_id, profit_percentage, profit_status, actual_amount, start_time) VALUES (?, 0.1, 0, 1000, NOW())", order);
        jdbc.update("INSERT INTO profit_share (order_id, profit_percentage, profit_status, actual_amount, start_time) VALUES (?, 0, 0, 1000, NOW())", order + 1);
        long shared = jdbc.queryForObject("SELECT record_id FROM profit_share WHERE order_id = ?", Long.class, order);
        long zero = jdbc.queryForObject("SELECT record_id FROM profit_share WHERE order_id = ?", Long.class, order + 1);

        String list = "/bill/profit/list?type=1&orderId=" + order;
        // Filtered by type 1 and this order id: the manager sees 1 row, and the same query with
        // role 2 sees none.
        assertThat(call(HttpMethod.GET, list, null).getJSONObject("value").getIntValue("total")).isEqualTo(1);
        assertThat(JSON.parseObject(rest.exchange(list, HttpMethod.GET, new HttpEntity<>(user(false)), String.class).getBody())
                .getJSONObject("value").getIntValue("total")).isZero();

        // Setting 1.5 for the order is rejected with a non-0000 code; 0.15 is accepted.
        assertThat(call(HttpMethod.PUT, "/bill/profit/" + order + "/share?profitPercentage=1.5", null).getString("respCode")).isNotEqualTo("0000");
        assertThat(call(HttpMethod.PUT, "/bill/profit/" + order + "/share?profitPercentage=0.15", null).getString("respCode")).isEqualTo("0000");

        // Approving both ids reports 1 change: the 0.15 share moves to status 1 and the
        // zero-percentage share stays at 0.
        assertThat(call(HttpMethod.PUT, "/bill/profit/approve", "[" + shared + "," + zero + "]").getIntValue("value")).isEqualTo(1);
        assertThat(status(shared)).isEqualTo(1);
        assertThat(status(zero)).isZero();

        // Actual amount 1000 at 0.15 would give 150, but 100 is paid, which still moves the share
        // to status 2, a partial share.
        String paid = "[{\"recordId\":" + shared + ",\"actualAmount\":1000,\"profitPercentage\":0.15,\"profitAmount\":100}]";
        assertThat(call(HttpMethod.PUT, "/bill/profit/share", paid).getString("respCode")).isEqualTo("0000");
        assertThat(status(shared)).isEqualTo(2);

        // Delete is addressed by order id, here order + 1 for the zero share; it returns 1 the
        // first time, and the second delete fails once nothing is left.
        assertThat(call(HttpMethod.DELETE, "/bill/profit/" + (order + 1) + "/share", null).getIntValue("value")).isEqualTo(1);
        assertThat(call(HttpMethod.DELETE, "/bill/profit/" + (order + 1) + "/share", null).getString("respCode")).isNotEqualTo("0000");
    }

    @Test
    void theTemplateFilledInChangesTheProfitPercentage() throws Exception {
        JdbcTemplate jdbc = new JdbcTemplate(dataSource);
        long order = System.nanoTime();
        jdbc.update("INSERT INTO profit_share (order_id, profit_percentage, profit_status) VALUES (?, 0.1, 0)", order);
        // The downloaded template is an xlsx workbook whose second header cell names the new
        // percentage column.
        byte[] template = rest.getForObject("/bill/profit/downloadExcelTemplate", byte[].class);
        ByteArrayOutputStream filled = new ByteArrayOutputStream();
        try (XSSFWorkbook book = new XSSFWorkbook(new ByteArrayInputStream(template))) {
            assertThat(book.getSheetAt(0).getRow(0).getCell(1).getStringCellValue()).isEqualTo("修改后分润比例");
            // Row 1 holds the order id in column 0 and 20 in column 1; the upload stores 0.2, so
            // the column is read as a percent.
            Row row = book.getSheetAt(0).createRow(1);
            row.createCell(0).setCellValue(order);
            row.createCell(1).setCellValue(20);
            book.write(filled);
        }
        LinkedMultiValueMap<String, Object> form = new LinkedMultiValueMap<>();
        // ByteArrayResource has no filename of its own; the override gives the multipart part a
        // filename of profit.xlsx.
        form.add("file", new ByteArrayResource(filled.toByteArray()) {
            @Override
            public String getFilename() {
                return "profit.xlsx";
            }
        });
        HttpHeaders headers = user(true);
        // Replaces the JSON content type set by user() with multipart for the file upload.
        headers.setContentType(MediaType.MULTIPART_FORM_DATA);
        JSONObject result = JSON.parseObject(rest.postForObject("/bill/profit/uploadExcel", new HttpEntity<>(form, headers), String.class));
        // The result description reports one imported row, and the stored percentage reads back as
        // 0.2f.
        assertThat(result.getJSONObject("value").getString("desc")).startsWith("导入成功 1 条");
        assertThat(jdbc.queryForObject("SELECT profit_percentage FROM profit_share WHERE order_id = ?", Float.class, order)).isEqualTo(0.2f);
    }

    /**
     * User center base URL; only its port is used, to reach the shared user center stub.
     */
    @Value("${ucenter.baseUrl}")
    private String ucenterUrl;

    @Test
    void aCompletedOrderIsSharedOncePerPackage() throws Exception {
        JdbcTemplate jdbc = new JdbcTemplate(dataSource);
        // One nanosecond value serves as the package's central_id, the tenant id in the user
        // center stub, and, prefixed with "profit", the invoice id and codes.
        long central = System.nanoTime();
        String invoiceId = "profit" + central;
        jdbc.update("INSERT INTO company (company_name, tax_num) VALUES (?, ?)", invoiceId, invoiceId);
        long company = jdbc.queryForObject("SELECT record_id FROM company WHERE tax_num = ?", Long.class, invoiceId);
        // The bill's OFFLINE payment method is expected to be copied onto the profit share row.
        jdbc.update("INSERT INTO bill_invoice (invoice_id, company_record_id, payment_method) VALUES (?, ?, 'OFFLINE')", invoiceId, company);
        // The order is already completed (status 1), with need-pay 300 and pending-pay 200.
        jdbc.update("INSERT INTO bill_order_record (invoice_id, company_record_id, order_status, order_need_pay, order_pend_pay) VALUES (?, ?, 1, 300, 200)",
                invoiceId, company);
        long order = jdbc.queryForObject("SELECT record_id FROM bill_order_record WHERE invoice_id = ?", Long.class, invoiceId);
        jdbc.update("INSERT INTO bill_product_package (code, central_code, central_id) VALUES (?, ?, ?)", invoiceId, invoiceId, central);
        long pack = jdbc.queryForObject("SELECT record_id FROM bill_product_package WHERE code = ?", Long.class, invoiceId);
        // A single package detail named for the test, so sharing the order yields exactly one row.
        jdbc.update("INSERT INTO order_package_detail (order_record_id, company_record_id, package_record_id, package_name) VALUES (?, ?, ?, '分润包')",
                order, company, pack);
        // The tenant and company registered here give the share its central and company names.
        UserCenterServer ucenter = UserCenterServer.shared(URI.create(ucenterUrl).getPort());
        Map<String, Object> tenant = new HashMap<>();
        tenant.put("tenantId", central);
        tenant.put("tenantCode", invoiceId);
        tenant.put("tenantName", "中心" + central);
        ucenter.putTenant(tenant);
        Map<String, Object> companyDto = new HashMap<>();
        companyDto.put("companyId", company);
        companyDto.put("companyName", "公司" + central);
        companyDto.put("taxNum", invoiceId);
        ucenter.putCompany(companyDto);

        // The first POST creates one share copying package, central, company and payment method
        // with status 0; the repeat POST is rejected, so an order is shared once.
        assertThat(call(HttpMethod.POST, "/bill/profit/" + order + "/share", null).getString("respCode")).isEqualTo("0000");
        Map<String, Object> share = jdbc.queryForMap("SELECT * FROM profit_share WHERE order_id = ?", order);
        assertThat(share).containsEntry("package_name", "分润包").containsEntry("central_name", "中心" + central)
                .containsEntry("company_name", "公司" + central).containsEntry("payment_method", "OFFLINE").containsEntry("profit_status", 0);
        assertThat(call(HttpMethod.POST, "/bill/profit/" + order + "/share", null).getString("respCode")).isNotEqualTo("0000");
    }

    @Autowired
    private KillbillAccountService killbillAccountService;
    @Autowired
    private KillbillInvoiceService killbillInvoiceService;
    @Autowired
    private RequestOptions xpOptions;
    @Value("${killbill.server-port}")
    private int killbillPort;
    @Value("${notification.domain}")
    private String notificationDomain;
    @Value("${xplat.bucket.oss.oss-endpoint}")
    private String ossEndpoint;
    /**
     * The application's OSS client, pointed at the stub endpoint, used to download the exported
     * workbook.
     */
    @Autowired
    private OSS ossClient;

    /** 待线下付款的 200 元账单（Kill Bill 外部账单）及其订单，每个套餐包一条明细，套餐包的中心租户为 central；返回账单与订单的记录号 */
    private long[] offlineBill(JdbcTemplate jdbc, String code, long central, String... packages) throws Exception {
        // Starts the Kill Bill stub on the configured port before any account or charge is
        // created.
        KillbillServer.start(killbillPort);
        jdbc.update("INSERT INTO company (company_name, tax_num) VALUES (?, ?)", code, code);
        long company = jdbc.queryForObject("SELECT record_id FROM company WHERE tax_num = ?", Long.class, code);
        // Payment info for the company with current_payment_flag 0.
        jdbc.update("INSERT INTO company_payment_info (company_record_id, current_payment_flag) VALUES (?, 0)", company);
        String account = killbillAccountService.createAccount(code, code, company, xpOptions).getAccountId().toString();
        // Creates a 200 external charge on the stub; the local bill copies its invoice id with
        // amount and balance 200.
        String invoiceId = killbillInvoiceService.createExternalCharge(account, new BigDecimal("200"), code, xpOptions);
        jdbc.update("INSERT INTO bill_invoice (invoice_id, account_id, company_record_id, service_company_record_id, amount, balance, invoice_status)"
                + " VALUES (?, ?, ?, ?, 200, 200, 'WAIT_FOR_PAY')", invoiceId, account, company, company);
        long bill = jdbc.queryForObject("SELECT record_id FROM bill_invoice WHERE invoice_id = ?", Long.class, invoiceId);
        jdbc.update("INSERT INTO bill_order_record (invoice_id, company_record_id, order_status, order_need_pay, order_pend_pay) VALUES (?, ?, 0, 200, 200)",
                invoiceId, company);
        long order = jdbc.queryForObject("SELECT record_id FROM bill_order_record WHERE invoice_id = ?", Long.class, invoiceId);
        // One package row is shared by all the details; each name passed adds one
        // order_package_detail row, and so one expected share.
        jdbc.update("INSERT INTO bill_product_package (code, central_code, central_id) VALUES (?, ?, ?)", code, code, central);
        long pack = jdbc.queryForObject("SELECT record_id FROM bill_product_package WHERE code = ?", Long.class, code);
        for (String name : packages) {
            jdbc.update("INSERT INTO order_package_detail (order_record_id, company_record_id, package_record_id, package_name) VALUES (?, ?, ?, ?)",
                    order, company, pack, name);
        }
        // Only the company is registered here; whether the package's central tenant exists is left
        // to the caller.
        UserCenterServer.shared(URI.create(ucenterUrl).getPort()).putCompany(new HashMap<>(Map.of("companyId", company, "companyName", code, "taxNum", code)));
        // The received amount of 200 equals the bill balance; payerType 1 is later found on the
        // profit share rows.
        String paid = "{\"invoiceRecordId\":" + bill + ",\"receiveAmount\":200,\"payerType\":1}";
        assertThat(call(HttpMethod.POST, "/bill/offline-payment/info", paid).getString("respCode")).isEqualTo("0000");
        // Element 0 is the bill record id and element 1 the order record id.
        return new long[] {bill, order};
    }

    /** B2 套餐包的中心租户不在用户中心（分润失败只记日志）：线下付款照样结清账单、完成订单 */
    @Test
    void anOfflinePaymentSettlesTheBillWhateverProfitSharingFinds() throws Exception {
        JdbcTemplate jdbc = new JdbcTemplate(dataSource);
        // The central id is a fresh nanosecond value with no tenant registered, yet the bill still
        // becomes PAYMENT_SUCCESS and the order status 1.
        long[] ids = offlineBill(jdbc, "nocentral" + System.nanoTime(), System.nanoTime(), "包");
        assertThat(jdbc.queryForObject("SELECT invoice_status FROM bill_invoice WHERE record_id = ?", String.class, ids[0])).isEqualTo("PAYMENT_SUCCESS");
        assertThat(jdbc.queryForObject("SELECT order_status FROM bill_order_record WHERE record_id = ?", Integer.class, ids[1])).isEqualTo(1);
    }

    /** B2/B10 确认线下付款（提交之后）为订单的每个套餐包分润一次；按 id 与按条件导出都读得到付款对象、收款月份与已服务天数（服务未开始为 0） */
    @Test
    void anOfflinePaymentSharesEachPackageAndTheSharesAreExported() throws Exception {
        JdbcTemplate jdbc = new JdbcTemplate(dataSource);
        long central = System.nanoTime();
        String code = "offline" + central;
        // The tenant is registered before offlineBill runs, so sharing after the payment can find
        // the central.
        UserCenterServer.shared(URI.create(ucenterUrl).getPort()).putTenant(new HashMap<>(Map.of("tenantId", central, "tenantCode", code, "tenantName", code)));
        long order = offlineBill(jdbc, code, central, "包一", "包二")[1];
        // Checks every 200 ms, for at most 50 rounds, until both packages have a share; the extra
        // second lets any further writes land before counting.
        for (int i = 0; i < 50 && jdbc.queryForObject("SELECT COUNT(*) FROM profit_share WHERE order_id = ?", Integer.class, order) < 2; i++) {
            Thread.sleep(200);
        }
        Thread.sleep(1000);
        List<Map<String, Object>> shares = jdbc.queryForList("SELECT record_id, package_name, payer_type FROM profit_share WHERE order_id = ? ORDER BY record_id", order);
        // Shares come out in record order, one per package name, each with payer_type 1 copied
        // from the payment.
        assertThat(shares).extracting(share -> share.get("package_name")).containsExactly("包一", "包二");
        assertThat(shares).extracting(share -> share.get("payer_type")).containsOnly(1);

        // Empties the inbox so each poll below sees only the message from its own export.
        BlockingQueue<String> inbox = MessageServer.start(URI.create(notificationDomain).getPort()).messages();
        inbox.clear();
        // The OSS stub listens on the endpoint's port, and the bill bucket must exist before an
        // export writes to it.
        OssServer oss = new OssServer(URI.create(ossEndpoint).getPort());
        oss.start();
        oss.createBucket("bill");
        try {
            String ids = shares.get(0).get("record_id") + "," + shares.get(1).get("record_id");
            // One export by explicit record ids and one by order id; both must produce the same
            // columns.
            for (String export : new String[] {"/bill/profit/export?type=1&ids=" + ids, "/bill/profit/export?type=1&orderId=" + order}) {
                rest.exchange(export, HttpMethod.GET, new HttpEntity<>(user(true)), String.class);
                String message = inbox.poll(20, TimeUnit.SECONDS);
                assertThat(message).contains("成功");
                // The text after the first space is JSON whose title is the object name of the
                // workbook in the bill bucket.
                String name = JSON.parseObject(message.substring(message.indexOf(' ') + 1)).getString("title");
                try (HSSFWorkbook book = new HSSFWorkbook(ossClient.getObject("bill", name).getObjectContent())) {
                    // Row 1 is the first data row. Cell 15 is the payer label for payer type 1,
                    // cell 17 the current month, and cell 20 the days served, which is 0 before
                    // the service starts.
                    Row row = book.getSheetAt(0).getRow(1);
                    assertThat(row.getCell(15).getStringCellValue()).isEqualTo("个人");
                    assertThat(row.getCell(17).getNumericCellValue()).isEqualTo(LocalDate.now().getMonthValue());
                    assertThat(row.getCell(20).getNumericCellValue()).isZero();
                }
                Thread.sleep(1000);
            }
        } finally {
            // The OSS stub is stopped in finally so its port is freed even when an assertion
            // fails.
            oss.stop();
        }
    }
}
