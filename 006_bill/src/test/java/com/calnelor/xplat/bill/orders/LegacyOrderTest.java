/*
 * Checks that the old order list at /bill/order is refused until the signed-in user holds a role
 * linked to the /order resource. Once that role is granted, the list answers with an empty page on
 * the requested page number.
 */
package com.calnelor.xplat.bill.orders;

import static org.assertj.core.api.Assertions.assertThat;

import com.alibaba.fastjson.JSONObject;
import com.calnelor.xplat.bill.BillCenterWebApplication;
import org.junit.jupiter.api.Test;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;

/** O9 旧订单列表 /bill/order：需角色带资源码 /order，返回空分页 */
@SpringBootTest(classes = BillCenterWebApplication.class, webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class LegacyOrderTest extends OrderApiTest {


    @Test
    void listsOnlyForUsersHoldingTheOrderResource() {
        OrderTestData data = new OrderTestData(dataSource);
        HttpHeaders headers = data.signedIn(tokenService);
        // The same headers are used throughout. The grant below is written straight to the tables
        // after the token exists, and the second request is expected to see it.
        assertThat(get(headers).getString("respMsg")).isEqualTo("资源码校验失败");

        long role = data.insert("INSERT INTO role (role_code, role_name) VALUES (?, ?)", data.name, data.name);
        long resource = data.insert("INSERT INTO resource (resource_code, resource_name) VALUES ('/order', ?)", data.name);
        data.jdbc.update("INSERT INTO role_resource_rel (role_id, resource_id) VALUES (?, ?)", role, resource);
        data.jdbc.update("INSERT INTO role_user_rel (role_id, user_id) VALUES (?, ?)", role, data.userId);
        JSONObject page = get(headers).getJSONObject("value");
        // current echoes page=2 from the query, and total stays zero for companyId 1.
        assertThat(page.getIntValue("current")).isEqualTo(2);
        assertThat(page.getIntValue("total")).isZero();
    }

    private JSONObject get(HttpHeaders headers) {
        return call(HttpMethod.GET, "/bill/order?companyId=1&page=2&size=5", null, headers);
    }
}
