/*
 * Checks the logistics endpoints over one invoice set up by direct SQL: an organization with a
 * payment contact, an invoice for company 77, and a make-out request holding receiver details. The
 * sender list is read before the LogisticsServer starts. The express list, order placement and
 * parcel tracing all run while that server listens on the port of ucenter.baseUrl, with one
 * express company registered. Two orders are refused, one for a different company and one with an
 * unknown express code. Neither is expected to add a logistics row, so exactly one row remains for
 * the invoice.
 */
package com.calnelor.xplat.bill.contracts;

import static org.assertj.core.api.Assertions.assertThat;

import com.alibaba.fastjson.JSONObject;
import com.calnelor.xplat.bill.BillCenterWebApplication;
import com.calnelor.xplat.bill.security.service.TokenService;
import com.calnelor.xplat.bill.usage.BillCalls;

import java.net.URI;
import java.util.UUID;
import javax.sql.DataSource;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.http.HttpMethod;
import org.springframework.jdbc.core.JdbcTemplate;

import stub.logistics.LogisticsServer;

/** K2: a bill's invoice is shipped through the logistics service (stand-in on ucenter.baseUrl) and its parcel traced. */
@SpringBootTest(classes = BillCenterWebApplication.class, webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class LogisticsTest {

    @Autowired
    private TestRestTemplate rest;

    @Autowired
    private DataSource dataSource;

    @Autowired
    private TokenService tokenService;

    /**
     * Only the port of this URL is used: the LogisticsServer binds to it so that the application's
     * calls to this base URL reach it.
     */
    @Value("${ucenter.baseUrl}")
    private String ucenterUrl;


    @Test
    void shipsAnInvoiceAndTracesItsParcel() throws Exception {
        JdbcTemplate jdbc = new JdbcTemplate(dataSource);
        // A random eight-character suffix keeps each run's rows apart. The same value serves as
        // organization name, contact name and invoice id.
        String tag = "lg" + UUID.randomUUID().toString().substring(0, 8);
        jdbc.update("INSERT INTO organization (org_name) VALUES (?)", tag);
        // MAX picks the newest organization carrying the tag, in case that name exists more than
        // once.
        Long org = jdbc.queryForObject("SELECT MAX(record_id) FROM organization WHERE org_name = ?", Long.class, tag);
        jdbc.update("INSERT INTO company_payment_info (org_record_id, current_payment_flag, contact_city, contact_name) VALUES (?, 0, '杭州', ?)", org, tag);
        // The invoice belongs to company 77, the value the order JSON repeats. The mismatch check
        // below swaps it for 78.
        jdbc.update("INSERT INTO bill_invoice (invoice_id, company_record_id, service_org_record_id, invoice_date, balance) VALUES (?, 77, ?, NOW(), 0)", tag, org);
        Long invoice = jdbc.queryForObject("SELECT record_id FROM bill_invoice WHERE invoice_id = ?", Long.class, tag);
        // Receiver details live on the make-out request, and sendExpress is expected to echo the
        // receiver name 收件人 in its value.
        jdbc.update("INSERT INTO bill_invoice_make_out_apply (bill_invoice_record_id, receiver_name, receiver_address, receiver_phone) VALUES (?, '收件人', '某路1号', '13800000000')", invoice);

        JSONObject senders = BillCalls.call(rest, tokenService, HttpMethod.GET, "/bill/logistics/getSenderInfoList?serviceOrgId=" + org, null);
        assertThat(senders.getJSONArray("value").getJSONObject(0).getString("contactName")).isEqualTo(tag);

        LogisticsServer server = new LogisticsServer(URI.create(ucenterUrl).getPort());
        server.putExpressCompany("SF", "顺丰");
        server.start();
        try {
            // The express list comes from the server, so its first entry must be the SF company
            // registered above.
            assertThat(BillCalls.call(rest, tokenService, HttpMethod.GET, "/bill/logistics/getExpressList", null).getJSONArray("value").getJSONObject(0).getString("expressCode")).isEqualTo("SF");

            String order = "{\"invoiceRecordId\":" + invoice + ",\"companyId\":77,\"expressCode\":\"SF\",\"expressName\":\"顺丰\",\"senderName\":\"寄件人\"}";
            assertThat(BillCalls.call(rest, tokenService, HttpMethod.POST, "/bill/logistics/sendExpress", order).getString("value")).contains("收件人");
            // The parcel number is read from the logistics row that sendExpress wrote and is then
            // used to trace the parcel. The trace must report the same number as waybillNo.
            String parcelNo = jdbc.queryForObject("SELECT parcel_no FROM logistics WHERE invoice_record_id = ?", String.class, invoice);
            JSONObject detail = BillCalls.call(rest, tokenService, HttpMethod.GET, "/bill/logistics/getExpressDetail?expressCode=SF&parcelNo=" + parcelNo, null);
            assertThat(detail.getJSONObject("value").getString("waybillNo")).isEqualTo(parcelNo);

            // 公司与账单不符、快递公司未知：不下单
            assertThat(BillCalls.call(rest, tokenService, HttpMethod.POST, "/bill/logistics/sendExpress", order.replace(":77,", ":78,")).getString("respCode")).isNotEqualTo("0000");
            // Replacing the quoted code SF with XX leaves the rest of the order valid, so only the
            // unknown express company can account for the refusal.
            assertThat(BillCalls.call(rest, tokenService, HttpMethod.POST, "/bill/logistics/sendExpress", order.replace("\"SF\"", "\"XX\"")).getString("respCode")).isNotEqualTo("0000");
            // A count of one is the successful order's row, which shows that neither refused order
            // was stored.
            assertThat(jdbc.queryForObject("SELECT COUNT(*) FROM logistics WHERE invoice_record_id = ?", Integer.class, invoice)).isEqualTo(1);
        } finally {
            server.stop();
        }
    }
}
