/*
 * Exercises the contract order endpoints on data built by OrderTestData: one order whose extra
 * JSON carries the contract number, plus a signed-in user. Closing by contract must close that
 * order once and report its id. Later attempts must report the order as already closed, or find no
 * match. Creating by contract is expected to reject an expired date, a duplicate contract and an
 * unknown tax number, leaving the company with its single order.
 */
package com.calnelor.xplat.bill.orders;

import static org.assertj.core.api.Assertions.assertThat;

import com.alibaba.fastjson.JSONObject;
import com.calnelor.xplat.bill.BillCenterWebApplication;
import java.time.LocalDate;
import org.junit.jupiter.api.Test;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;

/** O6 合同订单：终止合同关闭其订单（只关一次），按合同下单时拒绝过期合同、未知公司和重复合同 */
@SpringBootTest(classes = BillCenterWebApplication.class, webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class OrderContractTest extends OrderApiTest {


    @Test
    void closesTheContractsOrder() {
        OrderTestData data = new OrderTestData(dataSource);
        long orderId = data.order(1, data.packageOf("100", 0), "{\"contractNo\":\"" + data.name + "\"}");
        HttpHeaders headers = data.signedIn(tokenService);
        // The tax number is the test data's name, the same value that serves as the contract
        // number.
        String close = "{\"contractNo\":\"" + data.name + "\",\"taxNum\":\"" + data.name + "\",\"purchaseCode\":\"p\"}";

        JSONObject closed = call(HttpMethod.PUT, "/bill/order/v1/closeOrder/contract", close, headers);
        assertThat(closed.getString("code")).isEqualTo("0000");
        assertThat(closed.getLongValue("data")).isEqualTo(orderId);
        // Status 2 is the value a closed contract order is expected to hold.
        assertThat(data.jdbc.queryForObject("SELECT order_status FROM bill_order_record WHERE record_id = ?", Integer.class, orderId)).isEqualTo(2);
        assertThat(call(HttpMethod.PUT, "/bill/order/v1/closeOrder/contract", close, headers).getString("message")).isEqualTo("订单已终止,请勿重复申请");
        // The replace appends x only to the contract number, since it is the value directly
        // followed by ","tax. No order then matches.
        assertThat(call(HttpMethod.PUT, "/bill/order/v1/closeOrder/contract", close.replace(data.name + "\",\"tax", data.name + "x\",\"tax"), headers)
                .getString("message")).isEqualTo("无匹配订单");
    }

    @Test
    void refusesContractsItCannotOrder() {
        OrderTestData data = new OrderTestData(dataSource);
        data.order(1, data.packageOf("100", 0), "{\"contractNo\":\"" + data.name + "\"}");
        HttpHeaders headers = data.signedIn(tokenService);
        // The %s placeholder is filled with disEffectiveDate for each request.
        String contract = "{\"contractNo\":\"" + data.name + "\",\"taxNum\":\"" + data.name + "\",\"productList\":[\"" + data.name + "\"],\"disEffectiveDate\":\"%s\"}";
        String future = LocalDate.now().plusYears(1).toString();

        // An expiry date of yesterday is refused before the duplicate check, even though this
        // contract already has an order.
        assertThat(create(String.format(contract, LocalDate.now().minusDays(1)), headers)).isEqualTo("失效日期早于当前日期");
        assertThat(create(String.format(contract, future), headers)).isEqualTo("重复创建订单");
        // An unknown tax number with the same contract number gets company.not.exist. The company
        // is therefore expected to be looked up before duplicates are checked.
        assertThat(create(String.format(contract, future).replace("\"taxNum\":\"" + data.name, "\"taxNum\":\"" + data.name + "x"), headers))
                .isEqualTo("company.not.exist");
        // Still one order for the company: none of the refused requests created one.
        assertThat(data.jdbc.queryForObject("SELECT COUNT(*) FROM bill_order_record WHERE company_record_id = ?", Integer.class, data.companyId)).isEqualTo(1);
    }

    private String create(String body, HttpHeaders headers) {
        return call(HttpMethod.POST, "/bill/order/v1/createOrder/contract", body, headers).getString("message");
    }

}
