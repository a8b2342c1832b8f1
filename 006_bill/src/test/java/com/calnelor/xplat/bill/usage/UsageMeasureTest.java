/*
 * Tests usage metering for an order through the measure routes. usageOrder writes a complete
 * usage-priced order straight into the database. The count route then creates its measures, and
 * usage reports built by report are charged against them. Each test gets a fresh order under a
 * random tax number, so tests can share a database. The static helpers here are also used by
 * BillingLineTest, BillUsageStatementTest and UsageQueueTest.
 */
package com.calnelor.xplat.bill.usage;

import static org.assertj.core.api.Assertions.assertThat;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.calnelor.xplat.bill.BillCenterWebApplication;
import com.calnelor.xplat.bill.aliyun.log.config.AliyunLogProperties;
import com.calnelor.xplat.bill.security.service.TokenService;

import java.net.URI;
import java.util.UUID;
import javax.sql.DataSource;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.http.HttpMethod;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.support.GeneratedKeyHolder;
import stub.aliyunlog.LogStoreServer;

/** U1 usage metering: measures made for a completed order, usage reported against them, quota checked. */
@SpringBootTest(classes = BillCenterWebApplication.class, webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class UsageMeasureTest {

    @Autowired
    private TestRestTemplate rest;

    @Autowired
    private DataSource dataSource;

    @Autowired
    private TokenService tokenService;

    /** 一家公司按用量计费、已激活（有订阅）的订单：产品带功能 F、属性 K=V（K 也是产品线编码），定价用量上限 100（测量码 M，单价 0.5，按计费周期计量） */
    static final class UsageOrder {
        /**
         * Random per order. It is used as the company's tax number and name, the product and plan
         * code, and, with prefixes F, K and V, as the feature, attribute and product line codes.
         */
        String taxNum;
        long company;
        long product;
        long orderId;
        long detail;
    }

    /**
     * Inserts rows in dependency order because each later row refers to keys generated for earlier
     * ones. The plan is usage-billed (bill_type 1) on measure M with a usage limit of 100 and the
     * limit flag on. Its price steps hold one step from 0 at 0.5. The detail record is active and
     * monthly, and started yesterday and ends 30 days from now, so today lies inside its first
     * period. The SQL uses MySQL functions such as CURDATE, INTERVAL and UUID.
     */
    static UsageOrder usageOrder(JdbcTemplate jdbc) {
        UsageOrder o = new UsageOrder();
        o.taxNum = "usage" + UUID.randomUUID().toString().substring(0, 8);
        o.company = insert(jdbc, "INSERT INTO company (tax_num, company_name) VALUES (?, ?)", o.taxNum, o.taxNum);
        o.product = insert(jdbc, "INSERT INTO bill_product (code, name, is_delete) VALUES (?, ?, 0)", o.taxNum, o.taxNum);
        long plan = insert(jdbc, "INSERT INTO bill_product_plan (code, product_record_id, bill_type, measure_code, usage_limit, usage_limit_flag, measure_cycle,"
                + " price_steps, is_delete) VALUES (?, ?, 1, 'M', 100, 1, 0, '{\"data\":[{\"min\":0,\"price\":0.5}]}', 0)", o.taxNum, o.product);
        o.orderId = insert(jdbc, "INSERT INTO bill_order_record (company_record_id, order_status) VALUES (?, 1)", o.company);
        o.detail = insert(jdbc, "INSERT INTO bill_order_detail_record (order_record_id, company_record_id, product_record_id, product_plan_id, quantity,"
                + " service_active_flag, subscription_id, purchase_time_unit, init_start_time, start_time, end_time)"
                + " VALUES (?, ?, ?, ?, 1, 1, UUID(), 'MONTHLY', CURDATE() - INTERVAL 1 DAY, CURDATE() - INTERVAL 1 DAY, NOW() + INTERVAL 30 DAY)",
                o.orderId, o.company, o.product, plan);
        // Links feature "F" + taxNum to the product; reports name it as productFeatureCode.
        long feature = insert(jdbc, "INSERT INTO bill_product_feature (code, name) VALUES (?, 'F')", "F" + o.taxNum);
        insert(jdbc, "INSERT INTO bill_product_feature_link (product_record_id, feature_record_id) VALUES (?, ?)", o.product, feature);
        // The attribute value row points at the key row through parent_record_id, and the link row
        // joins the product with both.
        long key = insert(jdbc, "INSERT INTO bill_product_attribute (code, name) VALUES (?, 'K')", "K" + o.taxNum);
        long value = insert(jdbc, "INSERT INTO bill_product_attribute (code, name, parent_record_id) VALUES (?, 'V', ?)", "V" + o.taxNum, key);
        insert(jdbc, "INSERT INTO bill_product_attribute_link (product_record_id, attribute_record_id, sub_attribute_record_id, is_delete) VALUES (?, ?, ?, 0)", o.product, key, value);
        // The product line code is the same as the attribute key code, "K" + taxNum.
        insert(jdbc, "INSERT INTO bill_product_line (code, name, is_delete) VALUES (?, 'L', 0)", "K" + o.taxNum);
        return o;
    }

    /** 在测试进程里起日志服务替身（写入与SQL两侧），地址取自计费中心的设置 */
    static void startLogStore(AliyunLogProperties log) throws Exception {
        // The write port comes from the endpoint URL. The SQL port comes from the JDBC URL after
        // its "jdbc:h2:" prefix is stripped so URI can parse the rest. The project, log store and
        // access key come from the application's own settings, so the server accepts its calls.
        LogStoreServer.start(URI.create(log.getEndpoint()).getPort(), URI.create(log.getJdbcUrl().substring("jdbc:h2:".length())).getPort(),
                log.getProject(), log.getLogStore(), log.getAccessKeyId(), log.getAccessKeySecret());
    }

    /**
     * Builds the JSON by string concatenation without escaping, so msgId and taxNum must not
     * contain quotes or backslashes. Each report carries one measure entry for M with
     * operationType 1.
     */
    static String report(UsageOrder o, String msgId, int amount) {
        return "{\"msgId\":\"" + msgId + "\",\"taxNum\":\"" + o.taxNum + "\",\"productFeatureCode\":\"F" + o.taxNum
                + "\",\"attributeKeyCode\":\"K" + o.taxNum + "\",\"attributeValueCode\":\"V" + o.taxNum
                + "\",\"operationType\":1,\"measureVoList\":[{\"measureCode\":\"M\",\"usageAmount\":" + amount + "}]}";
    }

    /**
     * Binds the arguments in order to 1-based parameters and returns the generated key. Each
     * statement must produce exactly one generated key: getKey fails when there are several, and
     * longValue throws when there is none.
     */
    private static long insert(JdbcTemplate jdbc, String sql, Object... args) {
        GeneratedKeyHolder keys = new GeneratedKeyHolder();
        jdbc.update(c -> {
            java.sql.PreparedStatement ps = c.prepareStatement(sql, java.sql.Statement.RETURN_GENERATED_KEYS);
            for (int i = 0; i < args.length; i++) {
                ps.setObject(i + 1, args[i]);
            }
            return ps;
        }, keys);
        return keys.getKey().longValue();
    }



    @Test
    void reportsUsageAgainstTheOrdersMeasureAndChecksQuota() {
        UsageOrder o = usageOrder(new JdbcTemplate(dataSource));
        String base = "/bill/order/v1/measure";
        // The count route creates the order's measures, and every later call depends on them.
        assertThat(BillCalls.call(rest, tokenService, HttpMethod.POST, base + "/usage/count?orderId=" + o.orderId, null).getString("respCode")).isEqualTo("0000");

        String msgId = o.taxNum + "-1";
        JSONArray used = BillCalls.call(rest, tokenService, HttpMethod.POST, base + "/usage", report(o, msgId, 30)).getJSONArray("value");
        // The response lists the measure after charging: 30 used out of the limit of 100.
        assertThat(used.getJSONObject(0).getBigDecimal("usedAmount")).isEqualByComparingTo("30");

        JSONObject measure = BillCalls.call(rest, tokenService, HttpMethod.GET, base + "/usage?orderId=" + o.orderId, null).getJSONArray("value").getJSONObject(0);
        // The remaining amount is 70, which is 100 minus 30.
        assertThat(measure.getBigDecimal("remainAmount")).isEqualByComparingTo("70");

        // The usage log is looked up by msgId. Status 1 is an ordinary charge within the limit,
        // and measureId ties the log to the measure read above.
        JSONObject log = BillCalls.call(rest, tokenService, HttpMethod.GET, base + "/usage-info/" + msgId, null).getJSONObject("value");
        assertThat(log.getInteger("status")).isEqualTo(1);
        assertThat(log.getLong("measureId")).isEqualTo(measure.getLong("id"));
        // The history filter needs the tax number together with the attribute key, attribute value
        // and feature codes; it holds only the one report.
        JSONArray history = BillCalls.call(rest, tokenService, HttpMethod.GET, base + "/usage-info?taxNum=" + o.taxNum + "&attributeKeyCode=K" + o.taxNum
                + "&attributeValueCode=V" + o.taxNum + "&productFeatureCode=F" + o.taxNum, null).getJSONArray("value");
        assertThat(history).extracting(h -> ((JSONObject) h).getString("msgId")).containsExactly(msgId);

        // Asking for 70 with exactly 70 left is allowed; the "q" msgId is never charged here.
        JSONObject status = BillCalls.call(rest, tokenService, HttpMethod.POST, base + "/queryServiceStatus", report(o, "q", 70));
        assertThat(status.getBoolean("value")).isTrue();
        // Setting used to 90 leaves 10, so the same request for 70 is then refused.
        BillCalls.call(rest, tokenService, HttpMethod.PUT, base + "/usage/" + measure.getLong("id"), "{\"usedAmount\":90}");
        assertThat(BillCalls.call(rest, tokenService, HttpMethod.POST, base + "/queryServiceStatus", report(o, "q", 70)).getBoolean("value")).isFalse();
    }

    /** 余量不足仍记账（状态 2），重复的 msgId 被拒；V2 接口同样扣量并按余量答服务状态 */
    @Test
    void shortUsageIsRecordedAndARepeatedMsgIdRefused() {
        UsageOrder o = usageOrder(new JdbcTemplate(dataSource));
        BillCalls.call(rest, tokenService, HttpMethod.POST, "/bill/order/v1/measure/usage/count?orderId=" + o.orderId, null);
        String v2 = "/bill/v1/1/measure/usage?appId=1";
        // The V2 route answers with "code" and "data" fields, not "respCode" and "value".
        assertThat(BillCalls.call(rest, tokenService, HttpMethod.POST, v2, report(o, o.taxNum + "-1", 90)).getString("code")).isEqualTo("0000");
        JSONObject shortUsage = BillCalls.call(rest, tokenService, HttpMethod.POST, v2, report(o, o.taxNum + "-2", 20));
        // A short report is still charged: 90 + 20 gives 110, past the limit of 100.
        assertThat(shortUsage.getJSONArray("data").getJSONObject(0).getBigDecimal("usedAmount")).isEqualByComparingTo("110");
        assertThat(BillCalls.call(rest, tokenService, HttpMethod.GET, "/bill/v1/1/measure/usage-info/" + o.taxNum + "-2?appId=1", null)
                .getJSONObject("data").getInteger("status")).isEqualTo(2);

        // Reusing msgId taxNum-1 on the v1 route is refused, and the used amount stays at 110.
        JSONObject repeated = BillCalls.call(rest, tokenService, HttpMethod.POST, "/bill/order/v1/measure/usage", report(o, o.taxNum + "-1", 1));
        assertThat(repeated.getString("respCode")).isNotEqualTo("0000");
        assertThat(BillCalls.call(rest, tokenService, HttpMethod.GET, "/bill/order/v1/measure/usage?orderId=" + o.orderId, null).getJSONArray("value")
                .getJSONObject(0).getBigDecimal("usedAmount")).isEqualByComparingTo("110");
        // With 110 used against a limit of 100, the V2 service status answers 0 even for 1 unit.
        assertThat(BillCalls.call(rest, tokenService, HttpMethod.POST, "/bill/v1/1/service/status?appId=1", report(o, "q", 1)).getJSONObject("data").getInteger("status")).isEqualTo(0);
    }
}
