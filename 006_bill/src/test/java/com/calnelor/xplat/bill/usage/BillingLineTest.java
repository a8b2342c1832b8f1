/*
 * Checks that reported usage becomes a billing line in the log store and is read back from several
 * places. The routes covered are the itemised list, the per-period statement, the Excel export and
 * the outside usage queries. A log store server is started in-process before each test. Test data
 * comes from UsageMeasureTest.usageOrder. Billing lines are written only after the log producer
 * batches them, so reads that depend on them go through await. The two tests cover a usage-priced
 * plan and a package plan whose usage carries over to the next period.
 */
package com.calnelor.xplat.bill.usage;

import static org.assertj.core.api.Assertions.assertThat;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.calnelor.xplat.bill.BillCenterWebApplication;
import com.calnelor.xplat.bill.aliyun.log.config.AliyunLogProperties;
import com.calnelor.xplat.bill.aliyun.log.model.BillingData;
import com.calnelor.xplat.bill.security.service.TokenService;
import com.calnelor.xplat.bill.service.common.UsageHelper;

import java.io.ByteArrayInputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.function.Predicate;
import javax.sql.DataSource;

import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.http.HttpMethod;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * U3 and C13: reported usage becomes a billing line in the log store (stand-in started here), which the usage
 * statements, the export and the outside usage query read back.
 */
@SpringBootTest(classes = BillCenterWebApplication.class, webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class BillingLineTest {

    @Autowired
    private TestRestTemplate rest;

    @Autowired
    private DataSource dataSource;

    @Autowired
    private TokenService tokenService;

    @Autowired
    private AliyunLogProperties aliyunLogProperties;

    @Autowired
    private UsageHelper usageHelper;

    @BeforeEach
    void logStore() throws Exception {
        // Runs before each test because both tests read billing lines back from the log store.
        UsageMeasureTest.startLogStore(aliyunLogProperties);
    }

    /** 日志在 producer 攒批之后才写入：轮询直到结果满足条件 */
    private JSONObject await(String url, Predicate<JSONObject> done) throws InterruptedException {
        // Makes up to 60 tries 500 ms apart, about 30 seconds, and sleeps before each call. It
        // returns the last response even if the condition never held, so the caller's assertions
        // report the failure. The response is never null after the first try.
        JSONObject value = null;
        for (int i = 0; i < 60 && (value == null || !done.test(value)); i++) {
            Thread.sleep(500);
            value = BillCalls.call(rest, tokenService, HttpMethod.GET, url, null);
        }
        return value;
    }

    @Test
    void reportedUsageIsListedItemisedPricedAndExported() throws Exception {
        UsageMeasureTest.UsageOrder o = UsageMeasureTest.usageOrder(new JdbcTemplate(dataSource));
        // Creates the order's measures first; without them the usage report below has no measure
        // to charge. The response is not checked here because UsageMeasureTest covers it.
        BillCalls.call(rest, tokenService, HttpMethod.POST, "/bill/order/v1/measure/usage/count?orderId=" + o.orderId, null);
        // Reports 30 units of measure M under msgId taxNum-1.
        BillCalls.call(rest, tokenService, HttpMethod.POST, "/bill/order/v1/measure/usage", UsageMeasureTest.report(o, o.taxNum + "-1", 30));

        String query = "companyRecordId=" + o.company + "&productRecordId=" + o.product;
        // The line is written asynchronously, so the test waits until the list reports exactly one
        // record.
        JSONArray items = await("/bill/usage/items?" + query, v -> v.getJSONObject("value").getIntValue("total") == 1)
                .getJSONObject("value").getJSONArray("records");
        assertThat(items).hasSize(1);
        assertThat(items.getJSONObject(0).getString("serialNumber")).isEqualTo(o.taxNum + "-1");
        assertThat(items.getJSONObject(0).getLong("orderRecordId")).isEqualTo(o.orderId);
        assertThat(items.getJSONObject(0).getIntValue("amount")).isEqualTo(30);

        // The per-period usage statement for the same company and product pair.
        JSONObject period = BillCalls.call(rest, tokenService, HttpMethod.GET, "/bill/usage?type=usage&" + query, null)
                .getJSONObject("value").getJSONArray("records").getJSONObject(0);
        assertThat(period.getBigDecimal("quantity")).isEqualByComparingTo("30");
        // The amount is 15, which is 30 units times the plan's single price step of 0.5.
        assertThat(period.getBigDecimal("amount")).isEqualByComparingTo("15");
        // The remaining amount is 70, the usage limit of 100 minus the 30 reported; the query by
        // order and the query by tax number must agree.
        assertThat(BillCalls.call(rest, tokenService, HttpMethod.GET, "/bill/usage/external?orderNo=" + o.orderId, null).getJSONArray("value")
                .getJSONObject(0).getBigDecimal("remainingAmount")).isEqualByComparingTo("70");
        assertThat(BillCalls.call(rest, tokenService, HttpMethod.GET, "/bill/usage/tax-num?taxNum=" + o.taxNum, null).getJSONArray("value")
                .getJSONObject(0).getBigDecimal("remainingAmount")).isEqualByComparingTo("70");

        // The export is fetched without a token header; it returns xlsx bytes.
        byte[] xlsx = rest.getForObject("/bill/usage/exportUsages?" + query + "&productName=u", byte[].class);
        try (XSSFWorkbook book = new XSSFWorkbook(new ByteArrayInputStream(xlsx))) {
            // Row 0 is the header, so row 1 is the only billing line.
            Row row = book.getSheetAt(0).getRow(1);
            assertThat(row.getCell(0).getStringCellValue()).isEqualTo(o.taxNum + "-1");
            // Cell 4 holds the quantity as the text "30", not as a number.
            assertThat(row.getCell(4).getStringCellValue()).isEqualTo("30");
        }

        // 没有计费行的公司
        UsageMeasureTest.UsageOrder none = UsageMeasureTest.usageOrder(new JdbcTemplate(dataSource));
        assertThat(BillCalls.call(rest, tokenService, HttpMethod.GET, "/bill/usage/items?companyRecordId=" + none.company + "&productRecordId="
                + none.product, null).getJSONObject("value").getJSONArray("records")).isEmpty();
        assertThat(BillCalls.call(rest, tokenService, HttpMethod.GET, "/bill/usage/external?orderNo=" + none.orderId, null).getJSONArray("value")).isEmpty();
    }

    /** 包月定价：用量按周期结转，对外用量查询报出本期已用、剩余与上期结转 */
    @Test
    void packageUsageCarriesOverAndIsReportedToOutsideCallers() throws Exception {
        JdbcTemplate jdbc = new JdbcTemplate(dataSource);
        UsageMeasureTest.UsageOrder o = UsageMeasureTest.usageOrder(jdbc);
        // bill_type 0 with transfer_next_period 1 turns the plan into a package plan whose unused
        // allowance carries into the next period.
        jdbc.update("UPDATE bill_product_plan SET bill_type = 0, transfer_next_period = 1 WHERE code = ?", o.taxNum);
        // Backdating the start 40 days on a monthly order puts today in the second period, so
        // there is an earlier period to carry over from; the two periods asserted below confirm
        // this.
        jdbc.update("UPDATE bill_order_detail_record SET init_start_time = CURDATE() - INTERVAL 40 DAY, start_time = CURDATE() - INTERVAL 40 DAY"
                + " WHERE record_id = ?", o.detail);
        // The raw usage record goes straight to UsageHelper.dealRawUsage, not through HTTP. The
        // order number is the detail record id as text. The product line is "K" + taxNum, which
        // matches the product line code usageOrder inserts.
        BillingData raw = new BillingData();
        raw.setSerialNumber(o.taxNum + "-p");
        raw.setProductLine("K" + o.taxNum);
        raw.setTaxNum(o.taxNum);
        raw.setOrderNo(String.valueOf(o.detail));
        raw.setUnit("M");
        raw.setNum(30);
        raw.setCreateDate(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        usageHelper.dealRawUsage(raw, LoggerFactory.getLogger(BillingLineTest.class));

        // The first record is the current period; the test waits until its used amount reaches the
        // 30 units just recorded.
        JSONArray periods = await("/bill/usage?type=package&companyRecordId=" + o.company,
                v -> v.getJSONObject("value").getJSONArray("records").getJSONObject(0).getIntValue("usedAmount") == 30)
                .getJSONObject("value").getJSONArray("records");
        assertThat(periods).hasSize(2);
        JSONObject current = periods.getJSONObject(0);
        assertThat(current.getIntValue("usedAmount")).isEqualTo(30);
        // The total is 200: this period's 100 plus 100 carried from the unused previous period.
        // The remaining 170 is 200 minus 30.
        assertThat(current.getBigDecimal("totalAmount")).isEqualByComparingTo("200");
        assertThat(current.getBigDecimal("remainingAmount")).isEqualByComparingTo("170");

        // Queries the carry-over with the current period's own start and end dates from the
        // statement above.
        JSONObject carry = BillCalls.call(rest, tokenService, HttpMethod.GET, "/bill/usage/carry-over?orderDetailId=" + o.detail + "&startDate="
                + current.getString("startDate") + "&endDate=" + current.getString("endDate"), null).getJSONArray("value").getJSONObject(0);
        assertThat(carry.getIntValue("lastAvailableAmount")).isEqualTo(100);
        assertThat(carry.getIntValue("currentTotalAvailableAmount")).isEqualTo(200);
        assertThat(carry.getIntValue("nextAvailableAmount")).isEqualTo(100);

        // An outside route called without a token, by tax number and feature code "F" + taxNum.
        // Its three numbers must match the statement: 30 used, 170 remaining and 100 carried over.
        JSONArray info = JSON.parseObject(rest.getForObject("/external/product/v1/queryUsageInfo?taxNum=" + o.taxNum + "&productFeatureCode=F"
                + o.taxNum, String.class)).getJSONArray("value");
        assertThat(info).hasSize(1);
        assertThat(info.getJSONObject(0).getIntValue("currentProfitUsage")).isEqualTo(30);
        assertThat(info.getJSONObject(0).getIntValue("currentProfitRemainUsage")).isEqualTo(170);
        assertThat(info.getJSONObject(0).getIntValue("oldBalanceUsage")).isEqualTo(100);
    }
}
