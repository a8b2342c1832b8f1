/*
 * Checks two outside usage statements against rows the test writes itself. usageOrder from
 * UsageMeasureTest creates a company, plan and order under a random tax number. The test then
 * edits the plan and company with JdbcTemplate and adds one invoice. Reads go through the local
 * get helper, which sends no token header.
 */
package com.calnelor.xplat.bill.usage;

import static org.assertj.core.api.Assertions.assertThat;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.calnelor.xplat.bill.BillCenterWebApplication;

import java.util.UUID;
import javax.sql.DataSource;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * U3 usage statements for outside callers: usage by tax number (a plan with no usage limit answers -1 without
 * reading the log store) and a company's bills, with or without a date range.
 */
@SpringBootTest(classes = BillCenterWebApplication.class, webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class BillUsageStatementTest {

    @Autowired
    private TestRestTemplate rest;

    @Autowired
    private DataSource dataSource;

    /**
     * Asserts the "0000" response code first, so any failed call stops here, and only then returns
     * the "value" array.
     */
    private JSONArray get(String url) {
        JSONObject resp = JSON.parseObject(rest.getForObject(url, String.class));
        assertThat(resp.getString("respCode")).isEqualTo("0000");
        return resp.getJSONArray("value");
    }

    @Test
    void answersUsageByTaxNumberAndBillsByCompany() {
        JdbcTemplate jdbc = new JdbcTemplate(dataSource);
        UsageMeasureTest.UsageOrder o = UsageMeasureTest.usageOrder(jdbc);
        // With usage_limit_flag set to 0 the plan has no usage limit, which the route reports as a
        // remaining amount of -1.
        jdbc.update("UPDATE bill_product_plan SET usage_limit_flag = 0 WHERE code = ?", o.taxNum);
        JSONArray usage = get("/bill/usage/tax-num?taxNum=" + o.taxNum);
        assertThat(usage).hasSize(1);
        assertThat(usage.getJSONObject(0).getLong("orderNo")).isEqualTo(o.orderId);
        assertThat(usage.getJSONObject(0).getBigDecimal("remainingAmount")).isEqualByComparingTo("-1");
        // The "none" prefix gives a tax number that matches no company; the route answers success
        // with an empty list, not an error.
        assertThat(get("/bill/usage/tax-num?taxNum=none" + o.taxNum)).isEmpty();

        // A random company code keeps runs apart in a shared database; the same string is reused
        // below as the invoice id so the bill can be recognised.
        String code = "CC" + UUID.randomUUID().toString().substring(0, 8);
        jdbc.update("UPDATE company SET company_code = ? WHERE tax_num = ?", code, o.taxNum);
        // INSERT … SELECT takes the company's record id from its tax number, so the invoice
        // belongs to the company made by usageOrder, with amount 12.5.
        jdbc.update("INSERT INTO bill_invoice (invoice_id, company_record_id, company_name, amount, invoice_date)"
                + " SELECT ?, record_id, 'u3', 12.5, '2026-03-01' FROM company WHERE tax_num = ?", code, o.taxNum);
        JSONArray bills = get("/bill/usage/company?company=" + code);
        assertThat(bills).hasSize(1);
        assertThat(bills.getJSONObject(0).getString("invoiceId")).isEqualTo(code);
        assertThat(bills.getJSONObject(0).getBigDecimal("amount")).isEqualByComparingTo("12.5");
        // Both bounds lie around the invoice date, so the single bill is still returned.
        assertThat(get("/bill/usage/company?company=" + code + "&startDate=2026-02-01&endDate=2026-04-01")).hasSize(1);
        // Only a start date after the invoice date is given, so an open-ended range is accepted
        // and filters the bill out.
        assertThat(get("/bill/usage/company?company=" + code + "&startDate=2026-04-01")).isEmpty();
    }
}
