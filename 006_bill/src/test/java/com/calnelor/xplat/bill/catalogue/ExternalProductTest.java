/*
 * Tests the external product endpoints without a token, using data written straight to tables
 * through JDBC. Before each test, setup creates a product with a one-off plan, a linked feature,
 * and an attribute key and value. It also creates a company whose tax number is the generated
 * code, and an active order detail whose service window runs from a day ago to 30 days ahead. The
 * tests then query service status, expiring orders, opening, usage info and the catalogue XML. The
 * Kill Bill test starts a stub server and changes subscription objects in it between requests.
 */
package com.calnelor.xplat.bill.catalogue;

import static org.assertj.core.api.Assertions.assertThat;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calnelor.xplat.bill.BillCenterWebApplication;
import java.math.BigDecimal;
import java.util.UUID;
import javax.sql.DataSource;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.jdbc.core.JdbcTemplate;
import com.calnelor.xplat.bill.killbill.service.KillbillAccountService;
import com.calnelor.xplat.bill.killbill.service.KillbillInvoiceService;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;
import org.killbill.billing.client.RequestOptions;
import org.springframework.beans.factory.annotation.Value;
import stub.killbill.KillbillServer;

/** C13 对外的开通查询、到期订单与 Kill Bill 产品目录 */
@SpringBootTest(classes = BillCenterWebApplication.class, webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class ExternalProductTest {

    @Autowired
    private TestRestTemplate rest;

    @Autowired
    private DataSource dataSource;

    private JdbcTemplate jdbc;

    /**
     * Regenerated for each test and used as the product code, tax number and order goods name;
     * suffixes give the feature (F), key (K), value (V), plans (_P, _M, _F, _B) and unit (U).
     */
    private String code;

    private Long product;

    private Long company;

    /** 一个产品(功能包、属性值、一次性定价)，一家公司在服务期内的已激活订单明细 */
    @BeforeEach
    void serviceInForce() {
        jdbc = new JdbcTemplate(dataSource);
        code = CatalogueClient.unique("CATX");
        // insert returns the newest record_id whose column equals the key it bound.
        product = insert("INSERT INTO bill_product (code, name, is_add_on) VALUES (?, 'catExternal', 0)", "bill_product", "code", code);
        // billing_cycle_flag 0 with fixed price 88 is the one-off plan that the catalogue test
        // expects as code_P.
        jdbc.update("INSERT INTO bill_product_plan (code, name, product_record_id, billing_cycle_flag, fixed_price) VALUES (?, 'catOnce', ?, 0, 88)",
                code + "_P", product);
        Long feature = insert("INSERT INTO bill_product_feature (code, name) VALUES (?, 'f')", "bill_product_feature", "code", code + "F");
        jdbc.update("INSERT INTO bill_product_feature_link (product_record_id, feature_record_id) VALUES (?, ?)", product, feature);
        // Type 1 is the attribute key; the value below is type 2 and points at it through
        // parent_record_id.
        Long key = insert("INSERT INTO bill_product_attribute (code, name, type) VALUES (?, 'k', 1)", "bill_product_attribute", "code", code + "K");
        // The key id is concatenated into the SQL because insert binds only one parameter, the
        // code.
        Long value = insert("INSERT INTO bill_product_attribute (code, name, type, parent_record_id) VALUES (?, 'v', 2, " + key + ")",
                "bill_product_attribute", "code", code + "V");
        // One link row ties the product to the key and the value together.
        jdbc.update("INSERT INTO bill_product_attribute_link (product_record_id, attribute_record_id, sub_attribute_record_id) VALUES (?, ?, ?)",
                product, key, value);
        // The tax number equals code, so taxNum=code queries resolve to this company.
        company = insert("INSERT INTO company (company_name, tax_num) VALUES ('catCo', ?)", "company", "tax_num", code);
        Long order = insert("INSERT INTO bill_order_record (goods_name, company_record_id, order_status) VALUES (?, " + company + ", 1)",
                "bill_order_record", "goods_name", code);
        // The window from NOW() - 1 day to NOW() + 30 days contains the current time, so the
        // detail counts as in force and is due to expire.
        jdbc.update("INSERT INTO bill_order_detail_record (order_record_id, company_record_id, product_record_id, product_code, service_active_flag,"
                + " start_time, end_time) VALUES (?, ?, ?, ?, 1, NOW() - INTERVAL 1 DAY, NOW() + INTERVAL 30 DAY)", order, company, product, code);
    }

    @Test
    void serviceStatusFollowsFeatureAndAttributeOfTheActiveProducts() {
        // Looked up by tax number, the feature, key and value all match the active product, so the
        // answer is true.
        JSONObject open = get("/external/product/v1/queryServiceStatus?taxNum=" + code + "&attributeKeyCode=" + code + "K&attributeValueCode="
                + code + "V&productFeatureCode=" + code + "F");
        assertThat(open.getBoolean("value")).isTrue();
        // Looked up by company id, an unknown attribute value gives false.
        JSONObject other = get("/external/product/v1/queryServiceStatus?companyId=" + company + "&attributeKeyCode=" + code
                + "K&attributeValueCode=OTHER&productFeatureCode=" + code + "F");
        assertThat(other.getBoolean("value")).isFalse();
        // An unknown feature code also gives false.
        assertThat(get("/external/product/v1/queryServiceStatus?companyId=" + company + "&attributeKeyCode=" + code + "K&attributeValueCode="
                + code + "V&productFeatureCode=NONE").getBoolean("value")).isFalse();

        // 2: 每一步没有结果即报出是哪一步
        assertThat(get("/external/product/v1/queryServiceStatus2?taxNum=" + code + "&attributeKeyCode=" + code + "K&attributeValueCode="
                + code + "V&productFeatureCode=" + code + "F").getBoolean("value")).isTrue();
        // Variant 2 names the failing step in respMsg; here it is the attribute filter, which
        // leaves no packages.
        assertThat(get("/external/product/v1/queryServiceStatus2?taxNum=" + code + "&attributeKeyCode=" + code + "K&attributeValueCode=OTHER"
                + "&productFeatureCode=" + code + "F").getString("respMsg")).startsWith("根据属性项和属性值过滤套餐包列表为空");
        // 税号与公司 id 至少其一
        assertThat(get("/external/product/v1/queryServiceStatus?attributeKeyCode=a&attributeValueCode=b&productFeatureCode=c")
                .getString("respCode")).isNotEqualTo("0000");
    }

    @Test
    void expiringOrdersAreListedWithTheirProducts() {
        // This endpoint uses a different envelope, with data and code in place of value and
        // respCode.
        JSONObject page = get("/external/product/v1/order/expire/list?taxNum=" + code).getJSONObject("data");
        // Only this company's order detail is within the expiry window, so the total is 1.
        assertThat(page.getIntValue("total")).isEqualTo(1);
        JSONObject product = page.getJSONArray("records").getJSONObject(0).getJSONArray("productInfoDtos").getJSONObject(0);
        assertThat(product.getString("code")).isEqualTo(code);
        assertThat(product.getJSONArray("productFeatureInfoDtos").getJSONObject(0)).containsEntry("code", code + "F").containsEntry("name", "f");
        // The status=1 filter excludes this order.
        assertThat(get("/external/product/v1/order/expire/list?taxNum=" + code + "&status=1").getJSONObject("data").getIntValue("total")).isZero();
        // Without a tax number the endpoint returns a non-success code.
        assertThat(get("/external/product/v1/order/expire/list").getString("code")).isNotEqualTo("0000");
    }

    @Test
    void openingWithoutOrdersIsReportedAsSuch() {
        // The setup data has no company_kb_account row, and the opening query answers with this
        // message.
        assertThat(get("/external/product/v1/queryOpening?taxNum=" + code + "&productCode=" + code).getString("value")).isEqualTo("该用户没有订单被查到");
    }

    @Test
    void usageInfoIsEmptyForAServiceWithoutUsageAndNullWithoutServices() {
        // The service exists but has no usage, so the call succeeds with an empty array rather
        // than null.
        JSONObject info = get("/external/product/v1/queryUsageInfo?companyId=" + company + "&productFeatureCode=" + code + "F");
        assertThat(info.getString("respCode")).isEqualTo("0000");
        assertThat(info.getJSONArray("value")).isEmpty();
        // A tax number matching no company gives a null value.
        assertThat(get("/external/product/v1/queryUsageInfo?taxNum=NONE" + code + "&productFeatureCode=" + code + "F").get("value")).isNull();
    }

    @Test
    void catalogueXmlCarriesProductsPlansWithTheirUsageTiersAndUnits() {
        // The unit is linked to the product so that its code appears in the catalogue as <unit>.
        Long unit = insert("INSERT INTO bill_plan_usage (code, name, org_record_id) VALUES (?, 'catUnit', 1)", "bill_plan_usage", "code", code + "U");
        jdbc.update("UPDATE bill_product SET usage_record_id = ? WHERE record_id = ?", unit, product);
        // Two tiers: price 1 up to max 10, then 0.5 with no upper bound.
        String steps = "{\"data\":[{\"price\":1,\"addPrice\":0,\"max\":10},{\"price\":0.5,\"addPrice\":0}]}";
        // The tiered monthly plan gets a usage section named "USAGE" followed by its record id.
        Long monthly = insert("INSERT INTO bill_product_plan (code, name, product_record_id, billing_cycle_flag, billing_period, fixed_price, price_steps)"
                + " VALUES (?, 'catMonthly', " + product + ", 1, 'MONTHLY', 20, '" + steps + "')", "bill_product_plan", "code", code + "_M");
        // 无阶梯的周期定价按固定价进目录；阶梯无法解析的周期定价不进目录
        Long flat = insert("INSERT INTO bill_product_plan (code, name, product_record_id, billing_cycle_flag, billing_period, fixed_price)"
                + " VALUES (?, 'catFlat', " + product + ", 1, 'MONTHLY', 30)", "bill_product_plan", "code", code + "_F");
        // The value 'x' cannot be parsed as tiers, so this plan must be left out of the XML.
        jdbc.update("INSERT INTO bill_product_plan (code, name, product_record_id, billing_cycle_flag, billing_period, fixed_price, price_steps)"
                + " VALUES (?, 'catBroken', ?, 1, 'MONTHLY', 20, 'x')", code + "_B", product);

        // The body is XML, so it is read as a plain String rather than parsed as JSON.
        String xml = rest.getForObject("/external/product/v1/queryCatalogList", String.class);
        assertThat(xml).startsWith("<?xml").contains("<product name=\"" + code + "\" prettyName=\"catExternal\">")
                .contains("name=\"" + code + "_P\"").contains("name=\"" + code + "_M\"").contains("USAGE" + monthly)
                .contains("<unit>" + code + "U</unit>").doesNotContain(code + "_B").contains("name=\"" + code + "_F\"").doesNotContain("USAGE" + flat);
    }

    /**
     * Plain GET without the client's headers, with the reply parsed as JSON.
     */
    private JSONObject get(String url) {
        return JSON.parseObject(rest.getForObject(url, String.class));
    }

    /**
     * The SQL must have the key as its only ? placeholder; the id is read back as the largest
     * record_id whose column equals the key.
     */
    private Long insert(String sql, String table, String column, String key) {
        jdbc.update(sql, key);
        return jdbc.queryForObject("SELECT MAX(record_id) FROM " + table + " WHERE " + column + " = ?", Long.class, key);
    }

    @Autowired
    private KillbillAccountService killbillAccountService;

    @Autowired
    private KillbillInvoiceService killbillInvoiceService;

    @Autowired
    private RequestOptions xpOptions;

    /**
     * The port comes from the killbill.server-port property, and the stub server is started on it.
     */
    @Value("${killbill.server-port}")
    private int killbillPort;

    @Test
    void openingFollowsTheSubscriptionOfTheCompanysKillbillAccount() throws Exception {
        KillbillServer killbill = KillbillServer.start(killbillPort);
        // Creates an account through the Kill Bill service and maps it to the company, with
        // service org 1, in company_kb_account.
        String account = killbillAccountService.createAccount(code, "catCo", company, xpOptions).getAccountId().toString();
        jdbc.update("INSERT INTO company_kb_account (service_org_record_id, company_record_id, kb_account_id) VALUES (1, ?, ?)", company, account);
        // Adds an external charge of 10 to the new account.
        killbillInvoiceService.createExternalCharge(account, new BigDecimal("10"), code, xpOptions);
        // NOT EXISTS keeps repeated runs from inserting the tenant row twice.
        jdbc.update("INSERT INTO bill_tenant (tenant_code) SELECT 'calnelor' FROM DUAL WHERE NOT EXISTS (SELECT 1 FROM bill_tenant WHERE tenant_code = 'calnelor')");
        String opening = "/external/product/v1/queryOpening?taxNum=" + code + "&productCode=" + code;
        // With an account and a charge but no subscription, the answer is "查询未果".
        assertThat(get(opening).getString("value")).isEqualTo("查询未果");

        ObjectMapper json = new ObjectMapper();
        String bundle = UUID.randomUUID().toString();
        // The subscription below refers to this bundle id.
        killbill.objects("bundles").put(bundle, json.createObjectNode().put("bundleId", bundle));
        // An ACTIVE subscription whose productName is the product code marks the service as
        // opened.
        ObjectNode subscription = json.createObjectNode().put("subscriptionId", UUID.randomUUID().toString())
                .put("bundleId", bundle).put("accountId", account).put("productName", code).put("state", "ACTIVE");
        // Stored under its own subscriptionId.
        killbill.objects("subscriptions").put(subscription.get("subscriptionId").asText(), subscription);
        assertThat(get(opening).getString("value")).isEqualTo("已开通服务");
        // With the state set to CANCELLED, the same query reports the service as not opened.
        subscription.put("state", "CANCELLED");
        assertThat(get(opening).getString("value")).isEqualTo("未开通服务");
    }
}
