/*
 * Integration tests for order lookups through the HTTP API. Each test builds a user, company,
 * package and order with OrderTestData, then queries order lists, details, package items, ext
 * flags, payment status and plan usage, both signed in and without a token. The list tests check
 * company scoping. A second OrderTestData instance supplies another company whose order must stay
 * hidden, and a user stripped of org_user_rel must see none. Replies from the /bill/v1/1 routes
 * are read from "data", and those from /bill/order/v1 mostly from "value".
 */
package com.calnelor.xplat.bill.orders;

import static org.assertj.core.api.Assertions.assertThat;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.calnelor.xplat.bill.BillCenterWebApplication;
import java.time.LocalDate;
import org.junit.jupiter.api.Test;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;

/** O3/O8 订单查询：列表（用户端只见自己公司的订单）、详情、套餐包明细、扩展字段、支付状态及生效日期（一站式接口同样），订单明细与定价用量（免登录） */
@SpringBootTest(classes = BillCenterWebApplication.class, webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class OrderQueryTest extends OrderApiTest {


    @Test
    void looksUpOrders() {
        OrderTestData data = new OrderTestData(dataSource);
        // Status 0 order linked to an annual package priced at 100.
        long orderId = data.order(0, data.packageOf("100", 0), null);
        HttpHeaders headers = data.signedIn(tokenService);

        // type=1 lists the signed-in user's company orders. customerName is expected to be the
        // company name, name + "Co".
        JSONArray mine = call(HttpMethod.GET, "/bill/order/v1/queryOrderList?type=1", null, headers).getJSONObject("value").getJSONArray("records");
        assertThat(mine).hasSize(1);
        assertThat(mine.getJSONObject(0).getString("customerName")).isEqualTo(data.name + "Co");
        // The status filter 1,2 excludes this status-0 order, giving a total of 0. The /bill/v1/1
        // route with orderStatus=0 finds the order.
        assertThat(call(HttpMethod.GET, "/bill/order/v1/queryOrderList?type=2&orderStatus=1,2&companyRecordId=" + data.companyId, null, headers)
                .getJSONObject("value").getIntValue("total")).isZero();
        assertThat(call(HttpMethod.GET, "/bill/v1/1/orders?type=2&orderStatus=0&companyRecordId=" + data.companyId, null, headers)
                .getJSONObject("data").getIntValue("total")).isEqualTo(1);
        // 运营端查询（type=2）只对管理员放开：普通用户只见自家的订单，不见别家公司的
        OrderTestData other = new OrderTestData(dataSource);
        other.order(0, other.packageOf("100", 0), null);
        JSONArray asOperator = call(HttpMethod.GET, "/bill/v1/1/orders?type=2&companyRecordId=" + other.companyId, null, headers)
                .getJSONObject("data").getJSONArray("records");
        // Even though the query names the other company, only this user's own order comes back,
        // because the token carries no roles.
        assertThat(asOperator).extracting(o -> ((JSONObject) o).getLong("recordId")).containsExactly(orderId);

        assertThat(call(HttpMethod.GET, "/bill/order/v1/queryOrderById?orderRecordId=" + orderId, null, headers).getJSONObject("value").getString("goodsName"))
                .isEqualTo(data.name + "Pkg");
        JSONObject item = call(HttpMethod.GET, "/bill/order/v1/queryOrderDetailList?orderRecordId=" + orderId, null, headers)
                .getJSONObject("value").getJSONArray("orderItems").getJSONObject(0);
        assertThat(item.getString("packageCode")).isEqualTo(data.name);
        // ext/{name} is true because the order's ext1 equals data.name. The suffixed name matches
        // no order.
        assertThat(call(HttpMethod.GET, "/bill/order/v1/ext/" + data.name, null, headers).getBoolean("value")).isTrue();
        assertThat(call(HttpMethod.GET, "/bill/order/v1/ext/" + data.name + "x", null, headers).getBoolean("value")).isFalse();

        // 年付套餐包：今天生效，一年后前一天失效
        for (String url : new String[] {"/bill/order/v1/payment/status/" + orderId, "/bill/v1/1/order/payment/status/" + orderId + "?appId=1"}) {
            JSONObject status = call(HttpMethod.GET, url, null, headers).getJSONObject("data");
            assertThat(status.getIntValue("orderStatus")).isZero();
            assertThat(status.getString("startTime")).isEqualTo(LocalDate.now().toString());
            assertThat(status.getString("endTime")).isEqualTo(LocalDate.now().plusYears(1).minusDays(1).toString());
        }
    }

    @Test
    void showsOrderLineAndPlanUsageWithoutSignIn() {
        OrderTestData data = new OrderTestData(dataSource);
        // Cycle plan: fixed price 50, MONTHLY, usage limit 100. The second plan has two price
        // steps held as JSON under "data".
        long plan = data.insert("INSERT INTO bill_product_plan (code, name, fixed_price, bill_type, billing_period, usage_limit) VALUES (?, ?, 50, 1, 'MONTHLY', 100)",
                data.name + "C", data.name);
        data.jdbc.update("INSERT INTO bill_product_plan (code, bill_type, price_steps) VALUES (?, 1, ?)", data.name + "S",
                "{\"data\":[{\"min\":0,\"max\":10,\"price\":1.5},{\"min\":10,\"max\":100,\"price\":1.0}]}");
        // 剩余周期已付金额 = 总价 × 剩余期数 / 购买期数
        long line = data.insert("INSERT INTO bill_order_detail_record (product_plan_id, product_name, quantity, purchase_time, remain_billing_quantity, total_price)"
                + " VALUES (?, ?, 1, 4, 1, 200)", plan, data.name);
        // Empty headers prove these detail and usage endpoints work without a token.
        HttpHeaders none = new HttpHeaders();

        JSONObject info = call(HttpMethod.GET, "/bill/order/v1/queryOrderDetailInfo?orderDetailRecordId=" + line, null, none).getJSONObject("value");
        assertThat(info.getString("planName")).isEqualTo(data.name);
        // 200 × 1 remaining period / 4 purchased periods = 50.
        assertThat(info.getBigDecimal("remainDiscountAmount")).isEqualByComparingTo("50");
        JSONObject cycle = call(HttpMethod.GET, "/bill/order/v1/queryPlanUsageInfo?planCode=" + data.name + "C", null, none).getJSONObject("value");
        assertThat(cycle.getIntValue("usageLimit")).isEqualTo(100);
        // The fixed plan has no step list. For the stepped plan, the second step's recordId is
        // expected to be 2.
        assertThat(cycle.getJSONArray("stepInfoList")).isNull();
        JSONArray steps = call(HttpMethod.GET, "/bill/order/v1/queryPlanUsageInfo?planCode=" + data.name + "S", null, none).getJSONObject("value").getJSONArray("stepInfoList");
        assertThat(steps).hasSize(2);
        assertThat(steps.getJSONObject(1).getIntValue("recordId")).isEqualTo(2);
    }

    @Test
    void userWithoutCompaniesSeesNoOrders() {
        OrderTestData data = new OrderTestData(dataSource);
        data.order(0, data.packageOf("100", 0), null);
        // Removing the user's only company link leaves the user's existing order invisible, so the
        // list total is 0.
        data.jdbc.update("DELETE FROM org_user_rel WHERE user_record_id = ?", data.userId);
        assertThat(call(HttpMethod.GET, "/bill/order/v1/queryOrderList?type=1", null, data.signedIn(tokenService)).getJSONObject("value").getIntValue("total")).isZero();
    }

}
