/*
 * Exercises order operations through the REST API against rows seeded with OrderTestData. The
 * first test moves a paid order's service dates and then refunds it, checking the removal of its
 * profit share and the log entry. The second checks that three endpoints refuse because of the
 * order's state and leave the rows unchanged. Both tests sign in after seeding and read respMsg,
 * respCode or value from the call helper's JSON result.
 */
package com.calnelor.xplat.bill.orders;

import static org.assertj.core.api.Assertions.assertThat;

import com.alibaba.fastjson.JSONObject;
import com.calnelor.xplat.bill.BillCenterWebApplication;
import org.junit.jupiter.api.Test;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;

/** O4 订单运营：退款关闭订单（删分润、记日志）、修改生效日期；已支付订单不能关闭，未支付订单不能激活，未激活的服务不能停止 */
@SpringBootTest(classes = BillCenterWebApplication.class, webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class OrderLifeCycleTest extends OrderApiTest {


    @Test
    void refundsOrderAndMovesItsServiceDates() {
        OrderTestData data = new OrderTestData(dataSource);
        long orderId = data.order(1, data.packageOf("100", 0), null);
        long packageDetailId = data.packageDetailOf(orderId);
        // A profit_share row is seeded so that its removal by the refund can be observed.
        data.jdbc.update("INSERT INTO profit_share (order_id, profit_status) VALUES (?, 0)", orderId);
        // The detail row carries the package-detail id as text in ext1. The date change below is
        // expected on both that package detail and this detail row.
        data.jdbc.update("INSERT INTO bill_order_detail_record (order_record_id, company_record_id, service_active_flag, ext1) VALUES (?, ?, 0, ?)",
                orderId, data.companyId, String.valueOf(packageDetailId));
        HttpHeaders headers = data.signedIn(tokenService);

        JSONObject dates = call(HttpMethod.PUT, "/bill/order/v1/activeDate",
                "{\"orderId\":" + orderId + ",\"startTime\":\"2026-01-01\",\"endTime\":\"2026-12-31\"}", headers);
        assertThat(dates.getBoolean("value")).isTrue();
        // Both tables are compared on formatted day strings, so the time part does not matter.
        assertThat(data.jdbc.queryForObject("SELECT DATE_FORMAT(end_time, '%Y-%m-%d') FROM order_package_detail WHERE record_id = ?", String.class, packageDetailId))
                .isEqualTo("2026-12-31");
        assertThat(data.jdbc.queryForObject("SELECT DATE_FORMAT(start_time, '%Y-%m-%d') FROM bill_order_detail_record WHERE order_record_id = ?", String.class, orderId))
                .isEqualTo("2026-01-01");

        JSONObject refunded = call(HttpMethod.PUT, "/bill/order/v1/refund/" + orderId, null, headers);
        // The refund response carries the updated order, whose status is expected to be 2.
        assertThat(refunded.getJSONObject("value").getIntValue("orderStatus")).isEqualTo(2);
        assertThat(data.jdbc.queryForObject("SELECT COUNT(*) FROM profit_share WHERE order_id = ?", Integer.class, orderId)).isZero();
        // Only the first log entry is read; for a fresh order it is expected to be the close made
        // by the refund.
        JSONObject log = call(HttpMethod.GET, "/bill/order/v1/queryOrderLogList?orderRecordId=" + orderId, null, headers).getJSONArray("value").getJSONObject(0);
        assertThat(log.getString("operateContent")).isEqualTo("关闭订单");
        assertThat(log.getString("createBy")).isEqualTo(data.name);
    }

    @Test
    void refusesOperationsTheOrderStateForbids() {
        OrderTestData data = new OrderTestData(dataSource);
        long packageId = data.packageOf("100", 0);
        long paid = data.order(1, packageId, null);
        long unpaid = data.order(0, packageId, null);
        // The paid order gets an inactive detail row (flag 0), which the pause request below
        // targets.
        long detailId = data.insert("INSERT INTO bill_order_detail_record (order_record_id, service_active_flag) VALUES (?, 0)", paid);
        HttpHeaders headers = data.signedIn(tokenService);

        assertThat(call(HttpMethod.PUT, "/bill/order/v1/closeOrder?orderRecordId=" + paid, null, headers).getString("respMsg")).isEqualTo("当前状态不允许关闭订单");
        assertThat(call(HttpMethod.PUT, "/bill/order/v1/activation/" + unpaid, null, headers).getString("respMsg")).contains("不能激活");
        // Only a code other than "0000" is checked here; the exact failure message is not.
        assertThat(call(HttpMethod.PUT, "/bill/order/v1/pauseService", "{\"orderDetailRecordId\":" + detailId + "}", headers).getString("respCode"))
                .isNotEqualTo("0000");
        // The final reads confirm that the refused calls changed neither the paid order's status
        // nor the unpaid order's package activation.
        assertThat(data.jdbc.queryForObject("SELECT order_status FROM bill_order_record WHERE record_id = ?", Integer.class, paid)).isEqualTo(1);
        assertThat(data.jdbc.queryForObject("SELECT service_active_flag FROM order_package_detail WHERE order_record_id = ?", Integer.class, unpaid)).isZero();
    }

}
