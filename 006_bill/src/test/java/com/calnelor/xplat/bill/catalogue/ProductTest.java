/*
 * Covers product management, client browsing, purchase settlement and pricing plans on a running
 * server. catalogue runs before each test and builds a fresh product line, a colour attribute key,
 * and two values RED and BLUE whose codes are the key code plus that suffix. addProduct, plan and
 * browse build requests on that shared state. Tax rates and organizations are inserted, and some
 * results are read back, through jdbc, and the settlement and tax figures depend on those rows.
 * lineCode is reused as the tax-rate code and the organization name, so each test's rows stay
 * apart.
 */
package com.calnelor.xplat.bill.catalogue;

import static org.assertj.core.api.Assertions.assertThat;
import static org.springframework.http.HttpMethod.GET;
import static org.springframework.http.HttpMethod.POST;
import static org.springframework.http.HttpMethod.PUT;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.calnelor.xplat.bill.BillCenterWebApplication;
import com.calnelor.xplat.bill.security.domain.UserType;
import com.calnelor.xplat.bill.security.service.TokenService;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import javax.sql.DataSource;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.core.io.ByteArrayResource;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.util.LinkedMultiValueMap;

/** C10 产品管理, C11 客户端浏览与立即购买, C12 定价 */
@SpringBootTest(classes = BillCenterWebApplication.class, webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class ProductTest {

    @Autowired
    private TestRestTemplate rest;

    @Autowired
    private TokenService tokenService;

    @Autowired
    private DataSource dataSource;

    /**
     * Shared with the tests for direct inserts and checks where no endpoint is used.
     */
    private JdbcTemplate jdbc;

    private CatalogueClient admin;

    /**
     * Besides naming the line, this code serves as the tax_rate code and organization name in
     * later tests, tying those rows to this run.
     */
    private String lineCode;

    private Long line;

    /**
     * Value codes are built as this code plus RED or BLUE, and both the attribute lists and the
     * browse filters rebuild them the same way.
     */
    private String colorCode;

    @BeforeEach
    void catalogue() {
        jdbc = new JdbcTemplate(dataSource);
        admin = new CatalogueClient(rest, tokenService, jdbc, "/productAttribute");
        lineCode = CatalogueClient.unique("CATL");
        // Every test gets its own line, so product counts per line start at zero.
        line = admin.ok(POST, "/bill/productLine/v1/updateProductLine", Map.of("code", lineCode, "name", "catLine"), JSONObject.class)
                .getLong("recordId");
        colorCode = CatalogueClient.unique("CATK");
        Long key = admin.ok(POST, "/bill/productAttribute/v1/updateAttributeKey", Map.of("code", colorCode, "name", "color"), JSONObject.class)
                .getLong("recordId");
        for (String value : new String[] {"RED", "BLUE"}) {
            // The values hang under the key through parentRecordId and are named RED and BLUE,
            // which browse later shows as color:RED.
            admin.ok(POST, "/bill/productAttribute/v1/updateAttributeValue", Map.of("code", colorCode + value, "name", value, "parentRecordId", key),
                    JSONObject.class);
        }
    }

    @Test
    void adminAddsListsEditsAndSwitchesAProduct() {
        String featureCode = CatalogueClient.unique("CATF");
        // payType 1 at price 99. The measure fields and usageLimit are added so that the list
        // filtered by measureCode=CATU finds this product.
        Map<String, Object> plan = plan(1, 99);
        plan.put("measureCode", "CATU");
        plan.put("measureName", "次");
        plan.put("usageLimit", 100);
        // The body carries one RED attribute, one feature and one plan, all of which are read back
        // through queryProductInfo and getProductDetail.
        JSONObject product = addProduct("catProd", 0, Map.of("attributeList", List.of(Map.of("attributeCode", colorCode, "attributeValue", List.of(colorCode + "RED"))),
                "billFeatureVoList", List.of(Map.of("code", featureCode, "name", "catFeature")), "billProductPlanVoList", List.of(plan)));
        Long id = product.getLong("recordId");
        String code = product.getString("code");
        // CATP is only the requested code; the reply carries it with an underscore suffix, so the
        // actual code is taken from the reply.
        assertThat(code).startsWith("CATP_");
        // verifyProductCode answers false once the code is in use.
        assertThat(admin.ok(GET, "/bill/product/v1/verifyProductCode?code=" + code, null, Boolean.class)).isFalse();

        JSONObject page = admin.ok(GET, "/bill/product/v1/queryProductList?productLineId=" + line, null, JSONObject.class);
        // The line was created in catalogue for this test, so the one product added here is its
        // only entry.
        assertThat(page.getIntValue("total")).isEqualTo(1);
        assertThat(admin.ok(GET, "/bill/product/v1/list?measureCode=CATU&productLineId=" + line, null, JSONObject.class).getIntValue("total")).isEqualTo(1);

        JSONObject info = admin.ok(GET, "/bill/product/v1/queryProductInfo?recordId=" + id, null, JSONObject.class);
        // attributeCodeMap is keyed by attribute code and lists the value codes chosen for it.
        assertThat(info.getJSONObject("attributeCodeMap").getJSONArray(colorCode)).containsExactly(colorCode + "RED");
        assertThat(info.getJSONArray("functionList").getJSONObject(0).getString("name")).isEqualTo("catFeature");
        JSONObject detail = admin.ok(GET, "/bill/product/v1/getProductDetail?productRecordId=" + id, null, JSONObject.class);
        // The plan id is needed for the plan status change at the end of the test.
        Long planId = detail.getJSONArray("billProductPlanList").getJSONObject(0).getLong("recordId");

        // 编辑：依赖产品挂到本产品下，功能包按请求同步
        Long base = addProduct("catBase", 1, Map.of()).getLong("recordId");
        // The edit reply is read as a String because only its success matters. isDelete and
        // productLineId are resent with the new name.
        admin.ok(PUT, "/bill/product/v1/editProduct", Map.of("recordId", id, "name", "catProd2", "isDelete", 0, "productLineId", line,
                "functionList", List.of(), "productList", List.of(base)), String.class);
        info = admin.ok(GET, "/bill/product/v1/queryProductInfo?recordId=" + id, null, JSONObject.class);
        assertThat(info.getString("name")).isEqualTo("catProd2");
        assertThat(info.getJSONArray("productList").getJSONObject(0).getLong("recordId")).isEqualTo(base);
        assertThat(info.getJSONArray("functionList")).isEmpty();

        // The new status is checked in bill_product directly, since no read endpoint is used for
        // it.
        admin.ok(PUT, "/bill/product/v1/" + id + "/status?status=1", null, JSONObject.class);
        assertThat(jdbc.queryForObject("SELECT status FROM bill_product WHERE record_id = ?", Integer.class, id)).isEqualTo(1);
        admin.ok(PUT, "/bill/product/v1/plan/" + planId + "/status?planIsDelete=1", null, JSONObject.class);
        // planIsDelete=1 is expected to land in the plan row's is_delete column.
        assertThat(jdbc.queryForObject("SELECT is_delete FROM bill_product_plan WHERE record_id = ?", Integer.class, planId)).isEqualTo(1);
        // Plan id 0 does not exist, so the server answers with the missing-plan message instead of
        // changing anything.
        assertThat(admin.fails(PUT, "/bill/product/v1/plan/0/status?planIsDelete=1", null)).contains("对应的定价不存在");
    }

    @Test
    void adminUploadsAProductFile() {
        LinkedMultiValueMap<String, Object> form = new LinkedMultiValueMap<>();
        // ByteArrayResource reports no filename by default, so getFilename is overridden. The
        // multipart part then carries catManual.pdf, which the reply is checked against.
        form.add("file", new ByteArrayResource("hello".getBytes()) {
            @Override
            public String getFilename() {
                return "catManual.pdf";
            }
        });
        HttpHeaders headers = new HttpHeaders();
        // The multipart body goes through rest directly. RestTemplate writes a MultiValueMap as a
        // form, and only the token header is set by hand.
        headers.set(UserType.USER.tokenKey(), admin.token());
        JSONObject file = JSON.parseObject(rest.postForObject("/bill/product/v1/upload", new HttpEntity<>(form, headers), String.class)).getJSONObject("value");
        // fileName comes back without the extension, while url keeps the full file name.
        assertThat(file.getString("fileName")).isEqualTo("catManual");
        assertThat(file.getString("url")).contains("catManual.pdf");
    }

    @Test
    void clientBrowsesByLineAndAttributesAndBuysABaseWithItsAddOn() {
        // Red gets a one-off plan with payType 0 at 100, while Blue has no plan; the settlement
        // later prices Red's plan.
        Long red = addProduct("catRed", 0, Map.of("attributeList", List.of(Map.of("attributeCode", colorCode, "attributeValue", List.of(colorCode + "RED"))),
                "billProductPlanVoList", List.of(plan(0, 100)))).getLong("recordId");
        addProduct("catBlue", 0, Map.of("attributeList", List.of(Map.of("attributeCode", colorCode, "attributeValue", List.of(colorCode + "BLUE")))));

        // Both products sit on this line, and an empty filter returns them both.
        assertThat(browse("").getIntValue("total")).isEqualTo(2);
        // A filter pair is attribute code and value code joined by a colon.
        JSONObject reds = browse("&attribute=" + colorCode + ":" + colorCode + "RED");
        assertThat(reds.getJSONArray("records").getJSONObject(0).getString("subAttributeNames")).startsWith("color:RED");
        // 默认(全部匹配)与 OR(任一匹配)
        String both = "&attribute=" + colorCode + ":" + colorCode + "RED$$" + CatalogueClient.unique("NOKEY") + ":X";
        // The second pair names a key that exists nowhere. The default all-match mode therefore
        // finds nothing, while relationFlag=1 accepts Red on its first pair alone.
        assertThat(browse(both).getIntValue("total")).isZero();
        assertThat(browse(both + "&relationFlag=1").getIntValue("total")).isEqualTo(1);
        assertThat(admin.ok(GET, "/bill/product/v1/getProductList", null, JSONArray.class).toJSONString()).contains("catRed");

        // 加油包依赖基础产品：立即购买基础产品(type 1)带出加油包定价
        Map<String, Object> addOnPlan = plan(2, 10);
        addOnPlan.put("amountType", 1);
        // Rate 6 stored under lineCode; the add-on refers to it through taxRateCode, which gives
        // the 106% factor in its payable amount.
        jdbc.update("INSERT INTO bill_tax_rate (code, name, tax_rate) VALUES (?, 'catTax', 6)", lineCode);
        Map<String, Object> addOnProduct = new HashMap<>(Map.of("taxRateCode", lineCode, "billProductPlanVoList", List.of(addOnPlan)));
        Long addOn = addProduct("catAddOn", 1, addOnProduct).getLong("recordId");
        // Editing the add-on with productList [red] makes it depend on Red, which is what pulls it
        // into Red's settlement.
        admin.ok(PUT, "/bill/product/v1/editProduct", Map.of("recordId", addOn, "isDelete", 0, "productLineId", line, "functionList", List.of(),
                "productList", List.of(red)), String.class);
        // The organization is named after lineCode so that orgName in the settlement can be
        // matched exactly.
        jdbc.update("INSERT INTO organization (org_name) VALUES (?)", lineCode);
        Long org = jdbc.queryForObject("SELECT record_id FROM organization WHERE org_name = ?", Long.class, lineCode);
        // Red has exactly one plan, so queryForObject on product_record_id yields a single id.
        Long redPlan = jdbc.queryForObject("SELECT record_id FROM bill_product_plan WHERE product_record_id = ?", Long.class, red);

        // type 1 buys the base product now, for 12 periods and a quantity of 2, served by the
        // inserted organization.
        JSONArray settlement = admin.ok(POST, "/bill/product/v1/addSettlement", Map.of("productRecordId", red, "planRecordId", redPlan, "type", 1,
                "purchaseDuration", 12, "purchaseQuantity", 2, "serverOrgRecordId", org), JSONArray.class);
        // Two entries come back: Red first, then its dependent add-on.
        assertThat(settlement).hasSize(2);
        assertThat(settlement.getJSONObject(0).getString("orgName")).isEqualTo(lineCode);
        // fixedPrice is Red's plan price of 100.
        assertThat(settlement.getJSONObject(0).getBigDecimal("fixedPrice")).isEqualByComparingTo("100");
        // 按订单预付、不含税: 10 × 12 × 2 × 106%
        assertThat(settlement.getJSONObject(1).getLong("productRecordId")).isEqualTo(addOn);
        assertThat(settlement.getJSONObject(1).getBigDecimal("payableAmount")).isEqualByComparingTo("254.40");

        // Without a purchase duration the call is refused, and the message is read from value.
        assertThat(admin.call(POST, "/bill/product/v1/addSettlement", Map.of("productRecordId", red)).getString("value")).contains("购买时长周期不能为空");
    }

    @Test
    void pricingPlansAreValidatedListedPricedWithTaxAndDeleted() {
        // Rate 13 under lineCode, giving the 1.13 factor behind taxPrice below.
        jdbc.update("INSERT INTO bill_tax_rate (code, name, tax_rate) VALUES (?, 'catTax', 13)", lineCode);
        Long product = addProduct("catPriced", 0, Map.of("taxRateCode", lineCode)).getLong("recordId");

        // A usage plan (billType 1) without measure fields is refused.
        Map<String, Object> usage = plan(0, 1);
        usage.put("productRecordId", product);
        usage.put("billType", 1);
        assertThat(admin.fails(POST, "/bill/price/v1/addProductPlan", usage)).isEqualTo("用量维度定价为空或不符合");
        usage.put("measureCode", "CATU");
        usage.put("measureName", "次");
        usage.put("usageLimit", 0);
        // Even with measure fields, a usageLimit of 0 gets the same refusal.
        assertThat(admin.fails(POST, "/bill/price/v1/addProductPlan", usage)).isEqualTo("用量维度定价为空或不符合");
        Map<String, Object> tier = plan(0, 200);
        tier.put("productRecordId", product);
        tier.put("billType", 3);
        // billType 3 needs priceSteps as JSON, and a plain string fails validation with a
        // different message.
        tier.put("priceSteps", "not json");
        assertThat(admin.fails(POST, "/bill/price/v1/addProductPlan", tier)).isEqualTo("参数校验失败");
        // A single step that starts at 0 with price 2 is enough for the plan to be accepted.
        tier.put("priceSteps", "{\"data\":[{\"start\":0,\"price\":2}]}");
        JSONObject added = admin.ok(POST, "/bill/price/v1/addProductPlan", tier, JSONObject.class);
        // The plan code is the product's stored code followed by an underscore, so the prefix is
        // read from bill_product.
        assertThat(added.getString("code")).startsWith(jdbc.queryForObject("SELECT code FROM bill_product WHERE record_id = ?", String.class, product) + "_");
        Long planId = added.getLong("recordId");

        JSONObject purchase = admin.ok(GET, "/bill/price/v1/queryPurchasePlanInfo?productRecordId=" + product, null, JSONObject.class);
        JSONObject info = purchase.getJSONArray("purchasePlanInfoList").getJSONObject(0);
        // taxPrice 226 is the fixed price 200 times 1.13 from the 13% rate.
        assertThat(info.getBigDecimal("taxPrice")).isEqualByComparingTo("226");
        // 按周期预付：下单金额与周期费都是固定价
        assertThat(info.getBigDecimal("orderAmount")).isEqualByComparingTo("200");
        assertThat(admin.ok(GET, "/bill/price/v1/queryPlanInfoById?recordId=" + planId, null, JSONObject.class).getInteger("billType")).isEqualTo(3);
        assertThat(admin.ok(GET, "/bill/price/v1/queryProductPlanList?productRecordId=" + product, null, JSONObject.class).getIntValue("total")).isEqualTo(1);

        // Deletion goes through the batch endpoint: each entry with isDeleteOpt 1 is removed, and
        // the plan count drops to zero.
        admin.ok(POST, "/bill/price/v1/productPlan", List.of(Map.of("recordId", planId, "isDeleteOpt", 1)), JSONArray.class);
        assertThat(admin.ok(GET, "/bill/price/v1/queryProductPlanList?productRecordId=" + product, null, JSONObject.class).getIntValue("total")).isZero();
        // 不限量（usageLimitFlag 0）的用量定价不需要限量
        usage.put("usageLimitFlag", 0);
        // The map still holds the measure fields set earlier, so with the flag at 0 the same
        // request now passes without a limit.
        usage.remove("usageLimit");
        assertThat(admin.ok(POST, "/bill/price/v1/addProductPlan", usage, JSONObject.class).getLong("recordId")).isNotNull();
    }

    private JSONObject browse(String filter) {
        // The line's code is always in the query, so results never include other tests' products;
        // filter holds extra query pairs.
        return admin.ok(GET, "/bill/product/v1/queryProducts?productLineCode=" + lineCode + filter, null, JSONObject.class);
    }

    /** 一次性(billingCycleFlag 0)、不涉及用量的定价 */
    private static Map<String, Object> plan(int payType, int price) {
        // A HashMap copy is returned because Map.of is immutable and callers add keys such as
        // measureCode or productRecordId.
        return new HashMap<>(Map.of("name", "catPlan", "billType", 0, "billingCycleFlag", 0, "payType", payType, "fixedPrice", price, "isDeleteOpt", 0));
    }

    private JSONObject addProduct(String name, int isAddOn, Map<String, Object> extra) {
        // Defaults include the requested code CATP and an empty plan list.
        Map<String, Object> body = new HashMap<>(Map.of("code", "CATP", "name", name, "productLineId", line, "industry", "IT", "status", 0,
                "isAddOn", isAddOn, "billProductPlanVoList", List.of()));
        // Later keys override the defaults, so extra can replace billProductPlanVoList or add
        // taxRateCode.
        body.putAll(extra);
        return admin.ok(POST, "/bill/product/v1/addProduct", body, JSONObject.class);
    }
}
