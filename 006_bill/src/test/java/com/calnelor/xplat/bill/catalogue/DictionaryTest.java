/*
 * Exercises the tax rate, code dictionary and common parameter endpoints, plus the business-type
 * parameter endpoints, through a CatalogueClient that is rebuilt before each test without resource
 * codes. Each test creates its own rows with a unique code or a varied rate and reads them back
 * through the list endpoints. It then checks that deleting a parent is refused while children
 * exist, and removes the rows child first.
 */
package com.calnelor.xplat.bill.catalogue;

import static org.assertj.core.api.Assertions.assertThat;
import static org.springframework.http.HttpMethod.DELETE;
import static org.springframework.http.HttpMethod.GET;
import static org.springframework.http.HttpMethod.POST;
import static org.springframework.http.HttpMethod.PUT;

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

/** C7 税率, C8 小代码, C9 公共参数 */
@SpringBootTest(classes = BillCenterWebApplication.class, webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class DictionaryTest {

    @Autowired
    private TestRestTemplate rest;

    @Autowired
    private TokenService tokenService;

    @Autowired
    private DataSource dataSource;

    /**
     * Replaced before every test by signIn, so each test runs as a new user.
     */
    private CatalogueClient admin;

    @BeforeEach
    void signIn() {
        // No resource codes are passed, so no role rows are written for this user.
        admin = new CatalogueClient(rest, tokenService, new JdbcTemplate(dataSource));
    }

    @Test
    void taxRateGetsItsCodeFromItsIdAndIsEditedOrDeleted() {
        // The rate is later found by value alone through taxRate, so it varies per run: a nanoTime
        // ending in 42345 gives 142345.
        int percent = 100000 + (int) (System.nanoTime() % 100000);
        admin.ok(POST, "/bill/taxRate/addTaxRate", Map.of("taxType", 1, "taxRate", percent), Boolean.class);
        // No id comes back from the add call, so the new row is found by scanning the full list
        // for this rate.
        JSONObject rate = taxRate(percent);
        Long id = rate.getLong("recordId");
        // The code is derived from the record id, e.g. id 57 gives "TAX57".
        assertThat(rate.getString("code")).isEqualTo("TAX" + id);

        // Sending a recordId makes this an edit that moves the row to rate percent + 1 and type 2,
        // so later lookups use the new rate.
        admin.ok(PUT, "/bill/taxRate/updateTaxRate", Map.of("recordId", id, "taxType", 2, "taxRate", percent + 1), Boolean.class);
        assertThat(taxRate(percent + 1).getInteger("taxType")).isEqualTo(2);

        // 带 isDelete 即为删除
        admin.ok(PUT, "/bill/taxRate/updateTaxRate", Map.of("recordId", id, "isDelete", 1), Boolean.class);
        // After the delete flag, no listed row has this rate and the helper returns null.
        assertThat(taxRate(percent + 1)).isNull();
    }

    @Test
    void codeDictionaryListsTopCodesAndKeepsACodeWithDetails() {
        String code = CatalogueClient.unique("CATSYS");
        // The call carries no recordId, and the reply carries the new row's recordId, used below
        // as the parent.
        Long parent = admin.ok(POST, "/bill/system/v1/updateSystemType", Map.of("code", code, "name", "catSys"), JSONObject.class)
                .getLong("recordId");
        // parentRecordId attaches this code as a detail of the top code.
        admin.ok(POST, "/bill/system/v1/updateSystemType", Map.of("code", code + "_A", "name", "catDetail", "parentRecordId", parent), JSONObject.class);

        // Filtering by code returns only the top row, even though the detail's code starts with
        // the same text.
        JSONArray top = admin.ok(GET, "/bill/system/v1/querySystemTypeList?code=" + code, null, JSONObject.class).getJSONArray("records");
        assertThat(top).hasSize(1);
        assertThat(top.getJSONObject(0).getString("name")).isEqualTo("catSys");
        JSONArray details = admin.ok(GET, "/bill/system/v1/querySystemTypeDetailList?parentRecordId=" + parent, null, JSONObject.class)
                .getJSONArray("records");
        assertThat(details.getJSONObject(0).getString("code")).isEqualTo(code + "_A");

        // The parent cannot be deleted while a detail refers to it, so the detail is deleted first
        // and the parent second.
        assertThat(admin.fails(DELETE, "/bill/system/v1/deleteSystemType?recordId=" + parent, null)).isEqualTo("该小代码编码存在关联明细编码");
        admin.ok(DELETE, "/bill/system/v1/deleteSystemType?recordId=" + details.getJSONObject(0).getLong("recordId"), null, Boolean.class);
        admin.ok(DELETE, "/bill/system/v1/deleteSystemType?recordId=" + parent, null, Boolean.class);
        // A zero total shows that the parent is gone as well.
        assertThat(admin.ok(GET, "/bill/system/v1/querySystemTypeList?code=" + code, null, JSONObject.class).getIntValue("total")).isZero();
    }

    @Test
    void commonParameterValuesTakeTheirKeysCode() {
        String code = CatalogueClient.unique("CATCFG");
        Long key = admin.ok(POST, "/bill/commonConfig/v1/updateParamKey", Map.of("code", code, "name", "catCfg" + code, "parameterType", 1),
                JSONObject.class).getLong("recordId");
        // A second add with the same code fails even with a different name, because without a
        // recordId it is treated as a new key.
        assertThat(admin.fails(POST, "/bill/commonConfig/v1/updateParamKey", Map.of("code", code, "name", "x"))).isEqualTo("参数项编码已存在");
        // 服务商级参数值必须指明服务商组织
        admin.fails(POST, "/bill/commonConfig/v1/updateParamValue", Map.of("name", "v", "parentRecordId", key, "parameterLevel", 1));
        // With orgRecordId supplied, the same service-provider-level value is accepted.
        JSONObject value = admin.ok(POST, "/bill/commonConfig/v1/updateParamValue",
                Map.of("name", "catValue", "parentRecordId", key, "parameterLevel", 1, "orgRecordId", 5), JSONObject.class);
        // Values derive their code from the key's code.
        assertThat(value.getString("code")).startsWith(code);

        // The list is filtered by the key's unique name and nests values under subList, each
        // carrying its key's name as parentName.
        JSONArray list = admin.ok(GET, "/bill/commonConfig/v1/queryParamList?name=catCfg" + code, null, JSONArray.class);
        JSONObject sub = list.getJSONObject(0).getJSONArray("subList").getJSONObject(0);
        assertThat(sub.getString("name")).isEqualTo("catValue");
        assertThat(sub.getString("parentName")).isEqualTo("catCfg" + code);
        // getConfigDetail looks values up by the key's code.
        JSONArray detail = admin.ok(GET, "/bill/commonConfig/v1/getConfigDetail?configCode=" + code, null, JSONArray.class);
        assertThat(detail.getJSONObject(0).getString("code")).isEqualTo(value.getString("code"));

        // In deleteParam, type=1 addresses a key and type=2 a value; the key is refused while it
        // still holds a value.
        assertThat(admin.fails(DELETE, "/bill/commonConfig/v1/deleteParam?type=1&recordId=" + key, null)).isEqualTo("该参数项下包含参数值,删除失败");
        admin.ok(DELETE, "/bill/commonConfig/v1/deleteParam?type=2&recordId=" + value.getLong("recordId"), null, Boolean.class);
        admin.ok(DELETE, "/bill/commonConfig/v1/deleteParam?type=1&recordId=" + key, null, Boolean.class);
        // Once the value and the key are deleted, the name filter returns an empty array.
        assertThat(admin.ok(GET, "/bill/commonConfig/v1/queryParamList?name=catCfg" + code, null, JSONArray.class)).isEmpty();
    }

    @Test
    void businessTypeParametersAreListedAndAKeyWithValuesIsKept() {
        String name = CatalogueClient.unique("catBiz");
        // The unique text serves as both code and name, so the name filter below matches only this
        // test's rows.
        Long key = admin.ok(POST, "/billSystemBusinessType/updateParamKey", Map.of("code", name, "name", name), JSONObject.class)
                .getLong("recordId");
        admin.ok(POST, "/billSystemBusinessType/updateParamValue", Map.of("code", name + "V", "name", "v", "parentRecordId", key, "paramType", 0),
                JSONObject.class);

        // This list is a POST with the filter in the query string; it returns the key and its
        // value flat, with the key first.
        JSONArray list = admin.ok(POST, "/billSystemBusinessType/queryParamList?name=" + name, null, JSONArray.class);
        assertThat(list).extracting(o -> ((JSONObject) o).getString("code")).containsExactly(name, name + "V");

        // As with common parameters, a key with values cannot be deleted.
        assertThat(admin.fails(DELETE, "/billSystemBusinessType/deleteParam?type=1&recordId=" + key, null)).isEqualTo("该参数项下包含参数值,删除失败");
    }

    /**
     * Scans the unpaged list for the first row whose taxRate equals rate and returns null if none
     * matches; getIntValue reads a missing taxRate as 0.
     */
    private JSONObject taxRate(int rate) {
        JSONArray list = admin.ok(GET, "/bill/taxRate/getTaxRateList", null, JSONArray.class);
        for (int i = 0; i < list.size(); i++) {
            if (list.getJSONObject(i).getIntValue("taxRate") == rate) {
                return list.getJSONObject(i);
            }
        }
        return null;
    }
}
