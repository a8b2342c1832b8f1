/*
 * Tests the feature pack, product function and usage unit endpoints through a client granted the
 * "/params" resource code, rebuilt with a new JdbcTemplate before each test. Tests create records
 * with unique codes, check uniqueness rules and listing filters, and delete the records again. One
 * test writes a link row directly to show that a function in use cannot be deleted.
 */
package com.calnelor.xplat.bill.catalogue;

import static org.assertj.core.api.Assertions.assertThat;
import static org.springframework.http.HttpMethod.DELETE;
import static org.springframework.http.HttpMethod.GET;
import static org.springframework.http.HttpMethod.POST;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.calnelor.xplat.bill.BillCenterWebApplication;
import com.calnelor.xplat.bill.security.service.TokenService;
import java.util.Map;
import javax.sql.DataSource;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.jdbc.core.JdbcTemplate;

/** C4 功能包, C5 产品功能, C6 用量单位 */
@SpringBootTest(classes = BillCenterWebApplication.class, webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class FeatureFunctionUsageTest {

    @Autowired
    private TestRestTemplate rest;

    @Autowired
    private TokenService tokenService;

    @Autowired
    private DataSource dataSource;

    /**
     * Shared with the client and used directly to add and remove feature link rows.
     */
    private JdbcTemplate jdbc;

    private CatalogueClient admin;

    @BeforeEach
    void signIn() {
        jdbc = new JdbcTemplate(dataSource);
        // Granting "/params" writes a role, a role-user row and a role-resource row for this user.
        admin = new CatalogueClient(rest, tokenService, jdbc, "/params");
    }

    @Test
    void featurePackCodesAreUniqueWithinAProductLine() {
        // Two product lines, both named catLine, to test uniqueness per line.
        Long line = line();
        Long otherLine = line();
        String code = CatalogueClient.unique("CATF");
        // The reply resolves the line's name into productLineName.
        JSONObject feature = admin.ok(POST, "/bill/productFeature/v1/updateProductFeature",
                Map.of("code", code, "name", "catFeature", "productLineRecordId", line, "sortNo", 1), JSONObject.class);
        assertThat(feature.getString("productLineName")).isEqualTo("catLine");
        // Without a recordId this is an add, and the same code on the same line is refused.
        assertThat(admin.fails(POST, "/bill/productFeature/v1/updateProductFeature", Map.of("code", code, "productLineRecordId", line)))
                .isEqualTo("同一产品线下功能包编码已存在");
        // The same code on another line is accepted, so codes are unique only within a line.
        admin.ok(POST, "/bill/productFeature/v1/updateProductFeature", Map.of("code", code, "productLineRecordId", otherLine), JSONObject.class);

        JSONArray list = admin.ok(GET, "/bill/productFeature/v1?productLineRecordId=" + line, null, JSONArray.class);
        assertThat(list).hasSize(1);
        assertThat(list.getJSONObject(0).getString("name")).isEqualTo("catFeature");
        JSONObject page = admin.ok(GET, "/bill/productFeature/v1/getFeatureListByPage?code=" + code, null, JSONObject.class);
        // The paged search by code spans lines, so both packs count and the total is 2.
        assertThat(page.getIntValue("total")).isEqualTo(2);

        // Deleting the first pack empties the listing for its line.
        admin.ok(DELETE, "/bill/productFeature/v1/deleteProductFeature?recordId=" + feature.getLong("recordId"), null, Boolean.class);
        assertThat(admin.ok(GET, "/bill/productFeature/v1?productLineRecordId=" + line, null, JSONArray.class)).isEmpty();
    }

    @Test
    void aFunctionInUseByAProductIsNotDeleted() {
        String code = CatalogueClient.unique("CATFN");
        Long id = admin.ok(POST, "/bill/function/v1/updateFunctionDetail", Map.of("functionCode", code, "functionName", "catFn"), JSONObject.class)
                .getLong("recordId");
        // functions lists by code within org 1.
        assertThat(functions(code)).hasSize(1);

        // A link row with product 0 is enough to mark the function as used.
        jdbc.update("INSERT INTO bill_product_feature_link (product_record_id, function_record_id) VALUES (0, ?)", id);
        assertThat(admin.fails(DELETE, "/bill/function/v1/deleteFunctionDetail?recordId=" + id, null)).isEqualTo("该功能已有产品使用");
        // Once the link row is removed, the delete succeeds and returns true.
        jdbc.update("DELETE FROM bill_product_feature_link WHERE function_record_id = ?", id);
        assertThat(admin.ok(DELETE, "/bill/function/v1/deleteFunctionDetail?recordId=" + id, null, Boolean.class)).isTrue();
        assertThat(functions(code)).isEmpty();
    }

    @Test
    void planUsageUnitsAreListedPerOrgAndDeletedByCode() {
        String code = CatalogueClient.unique("CATPU");
        admin.ok(POST, "/bill/usage/v1/updatePlanUsage", Map.of("code", code, "name", "catUnit", "orgRecordId", 1), JSONObject.class);
        JSONArray rows = admin.ok(GET, "/bill/usage/v1/queryPlanUsageList?orgRecordId=1&code=" + code, null, JSONObject.class).getJSONArray("records");
        assertThat(rows.getJSONObject(0).getString("name")).isEqualTo("catUnit");
        // Units are listed per org, so org 2 sees none of org 1's unit.
        assertThat(admin.ok(GET, "/bill/usage/v1/queryPlanUsageList?orgRecordId=2&code=" + code, null, JSONObject.class).getIntValue("total")).isZero();

        // Units are deleted by org and code, not by record id.
        admin.ok(DELETE, "/bill/usage/v1/deletePlanUsage?orgRecordId=1&code=" + code, null, Boolean.class);
        assertThat(admin.ok(GET, "/bill/usage/v1/queryPlanUsageList?orgRecordId=1&code=" + code, null, JSONObject.class).getIntValue("total")).isZero();
    }

    @Test
    void usageUnitCodesAreUnique() {
        String code = CatalogueClient.unique("CATU");
        // Without a recordId this creates the unit and returns its recordId.
        Long id = admin.ok(POST, "/bill/usage/updateBillUsage", Map.of("code", code), JSONObject.class).getLong("recordId");
        // The second create with the same code is refused.
        assertThat(admin.fails(POST, "/bill/usage/updateBillUsage", Map.of("code", code))).isEqualTo("用量编码已存在");
        assertThat(admin.ok(GET, "/bill/usage/queryBillUsageUnitList", null, JSONArray.class).toJSONString()).contains(code);
        // size=1000 asks for a large page so that the new code is likely to fall on the first
        // page.
        assertThat(admin.ok(GET, "/bill/usage/queryBillUsageUnitListByPage?size=1000", null, JSONObject.class).toJSONString()).contains(code);

        admin.ok(DELETE, "/bill/usage/deleteBillUsage?recordId=" + id, null, Boolean.class);
        assertThat(admin.ok(GET, "/bill/usage/queryBillUsageUnitList", null, JSONArray.class).toJSONString()).doesNotContain(code);
    }

    /**
     * The records array of the org 1 function list, filtered by function code.
     */
    private JSONArray functions(String code) {
        return admin.ok(GET, "/bill/function/v1/queryProductFunctionList?orgRecordId=1&functionCode=" + code, null, JSONObject.class)
                .getJSONArray("records");
    }

    /**
     * Creates a product line with a unique code and the name catLine, and returns its recordId.
     */
    private Long line() {
        return admin.ok(POST, "/bill/productLine/v1/updateProductLine", Map.of("code", CatalogueClient.unique("CATL"), "name", "catLine"),
                JSONObject.class).getLong("recordId");
    }
}
