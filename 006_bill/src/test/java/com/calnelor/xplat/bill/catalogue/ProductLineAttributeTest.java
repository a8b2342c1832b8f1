/*
 * Exercises product lines and product attributes on a running server through a CatalogueClient,
 * which signIn rebuilds before each test with the /productAttribute resource code. The first test
 * covers a line's life: it creates the line, checks the duplicate-code refusal and an edit of the
 * line itself, links then unlinks an attribute key, and deletes the line. The second adds a key
 * and a value, checks that they share one code space, lists them by key name and by line, and
 * shows that a value must be deleted before its key. The third uses a client built without the
 * resource code. findLine scans a paged listing for one id.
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
import java.util.Arrays;
import java.util.Map;
import javax.sql.DataSource;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.jdbc.core.JdbcTemplate;

/** C1 产品线, C2 产品属性 */
@SpringBootTest(classes = BillCenterWebApplication.class, webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class ProductLineAttributeTest {

    @Autowired
    private TestRestTemplate rest;

    @Autowired
    private TokenService tokenService;

    @Autowired
    private DataSource dataSource;

    private CatalogueClient admin;

    @BeforeEach
    void signIn() {
        // A new client per test; the last argument is the resource code that the attribute routes
        // demand, as attributesNeedTheResourceCode shows by leaving it out.
        admin = new CatalogueClient(rest, tokenService, new JdbcTemplate(dataSource), "/productAttribute");
    }

    @Test
    void productLineIsCreatedListedLinkedAndDeletedWithUniqueCode() {
        // The same code is sent again below, so the duplicate check compares against a line that
        // surely exists.
        String code = CatalogueClient.unique("CATL");
        Long lineId = admin.ok(POST, "/bill/productLine/v1/updateProductLine", Map.of("code", code, "name", "catLine"), JSONObject.class)
                .getLong("recordId");
        // Without a recordId the request counts as a new line, so reusing the code is refused with
        // that exact message.
        assertThat(admin.fails(POST, "/bill/productLine/v1/updateProductLine", Map.of("code", code, "name", "again"))).isEqualTo("产品线编码已存在");
        // 修改自身(同编码)可以通过
        admin.ok(POST, "/bill/productLine/v1/updateProductLine", Map.of("recordId", lineId, "code", code, "name", "catLine2"), JSONObject.class);

        Long attr = createKey(CatalogueClient.unique("CATK"), "catKey");
        // The attribute set sent here replaces the line's links; the empty list later relies on
        // this to clear them.
        admin.ok(POST, "/bill/productLine/v1/saveLineAttrRelation", Map.of("productLineId", lineId, "attrIds", Arrays.asList(attr)), Boolean.class);

        JSONObject line = findLine(lineId);
        assertThat(line.getString("name")).isEqualTo("catLine2");
        // fastjson reads small JSON numbers as Integer, so the Long id is narrowed with intValue
        // for the exact comparison.
        assertThat(line.getJSONArray("attrIds")).containsExactly(attr.intValue());
        // The unpaged list is only searched for the code string, not parsed record by record.
        assertThat(admin.ok(GET, "/bill/productLine/v1/getProductLineList", null, JSONArray.class).toJSONString()).contains(code);

        // 关联集合以请求为准：空集合去掉全部关联
        admin.ok(POST, "/bill/productLine/v1/saveLineAttrRelation", Map.of("productLineId", lineId, "attrIds", Arrays.asList()), Boolean.class);
        // findLine reads the page again, so this shows the server state after the empty save, not
        // a cached object.
        assertThat(findLine(lineId).getJSONArray("attrIds")).isEmpty();

        assertThat(admin.ok(DELETE, "/bill/productLine/v1/deleteProductLine?recordId=" + lineId, null, Boolean.class)).isTrue();
        // Once deleted, the line's code no longer appears anywhere in the full list.
        assertThat(admin.ok(GET, "/bill/productLine/v1/getProductLineList", null, JSONArray.class).toJSONString()).doesNotContain(code);
    }

    @Test
    void attributeKeysCarryTheirValuesAndAKeyWithValuesIsNotDeleted() {
        String keyCode = CatalogueClient.unique("CATK");
        // The key code is put into the name so that the attrKeyName filter below matches this key
        // alone and hasSize(1) holds across runs.
        Long key = createKey(keyCode, "catColor" + keyCode);
        String valueCode = CatalogueClient.unique("CATV");
        Long value = admin.ok(POST, "/bill/productAttribute/v1/updateAttributeValue",
                Map.of("code", valueCode, "name", "catRed", "parentRecordId", key), JSONObject.class).getLong("recordId");
        // 属性项与属性值共用编码空间
        assertThat(admin.fails(POST, "/bill/productAttribute/v1/updateAttributeValue", Map.of("code", keyCode, "parentRecordId", key)))
                .isEqualTo("属性编码已存在");

        // The filter is by key name, and each returned key carries its values in subList together
        // with the parent's name.
        JSONArray keys = admin.ok(GET, "/bill/productAttribute/v1/getAttributeInfoList?attrKeyName=catColor" + keyCode, null, JSONArray.class);
        assertThat(keys).hasSize(1);
        JSONObject sub = keys.getJSONObject(0).getJSONArray("subList").getJSONObject(0);
        assertThat(sub.getString("name")).isEqualTo("catRed");
        assertThat(sub.getString("code")).isEqualTo(valueCode);
        assertThat(sub.getString("parentName")).isEqualTo("catColor" + keyCode);

        Long lineId = admin.ok(POST, "/bill/productLine/v1/updateProductLine", Map.of("code", CatalogueClient.unique("CATL"), "name", "l"),
                JSONObject.class).getLong("recordId");
        admin.ok(POST, "/bill/productLine/v1/saveLineAttrRelation", Map.of("productLineId", lineId, "attrIds", Arrays.asList(key)), Boolean.class);
        // The per-line answer is an object; only its values are stringified and searched for the
        // value code, so its exact shape is not fixed here.
        JSONObject byLine = admin.ok(GET, "/bill/productAttribute/v1/getAttributeList?productLineRecordId=" + lineId, null, JSONObject.class);
        assertThat(byLine.values().toString()).contains(valueCode);

        // Deleting the key (type=1) fails while a value hangs under it. Removing the value
        // (type=2) first lets the same key delete succeed on the next line.
        assertThat(admin.fails(DELETE, "/bill/productAttribute/v1/deleteAttribute?recordId=" + key + "&type=1", null)).contains("删除失败");
        assertThat(admin.ok(DELETE, "/bill/productAttribute/v1/deleteAttribute?recordId=" + value + "&type=2", null, Boolean.class)).isTrue();
        assertThat(admin.ok(DELETE, "/bill/productAttribute/v1/deleteAttribute?recordId=" + key + "&type=1", null, Boolean.class)).isTrue();
        // The name search comes back empty once both rows are gone.
        assertThat(admin.ok(GET, "/bill/productAttribute/v1/getAttributeInfoList?attrKeyName=catColor" + keyCode, null, JSONArray.class)).isEmpty();
    }

    @Test
    void attributesNeedTheResourceCode() {
        // This client gets no resource code, so the attribute route answers with the check-failure
        // message in respMsg instead of data.
        CatalogueClient stranger = new CatalogueClient(rest, tokenService, new JdbcTemplate(dataSource));
        assertThat(stranger.call(GET, "/bill/productAttribute/v1/getAttributeInfoList", null).getString("respMsg")).isEqualTo("资源码校验失败");
    }

    private Long createKey(String code, String name) {
        return admin.ok(POST, "/bill/productAttribute/v1/updateAttributeKey", Map.of("code", code, "name", name), JSONObject.class).getLong("recordId");
    }

    private JSONObject findLine(Long lineId) {
        // Asks for page 1 with size 1000 and scans the records for the id. If the line is not on
        // that page, the method throws an AssertionError.
        JSONArray records = admin.ok(GET, "/bill/productLine/v1/getProductLineListByPage?page=1&size=1000", null, JSONObject.class)
                .getJSONArray("records");
        for (int i = 0; i < records.size(); i++) {
            if (lineId.equals(records.getJSONObject(i).getLong("recordId"))) {
                return records.getJSONObject(i);
            }
        }
        throw new AssertionError("line " + lineId + " not listed");
    }
}
