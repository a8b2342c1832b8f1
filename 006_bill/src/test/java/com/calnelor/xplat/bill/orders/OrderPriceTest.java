/*
 * Integration tests that call the order endpoints of the running application and check the JSON
 * replies and the rows the calls leave behind. Each test first inserts its own rows through
 * OrderTestData: tax rates, products, plans, dependencies and orders. It then sends requests
 * through call from OrderApiTest, with token headers from signedIn. The order-line price requests
 * carry empty headers. Pricing tests compare computed totals with hand-worked amounts. The PaaS
 * tests count or inspect the order rows produced by createOrderForPaaS, and one of them starts a
 * KillbillServer stub on the configured port before placing the order.
 */
package com.calnelor.xplat.bill.orders;

import static org.assertj.core.api.Assertions.assertThat;

import com.alibaba.fastjson.JSONObject;
import com.calnelor.xplat.bill.BillCenterWebApplication;
import java.util.UUID;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import stub.killbill.KillbillServer;

/** O2 下单前的预处理与校验、PaaS 下单（明细逐条激活）按命名空间只下一次，O7 订单明细优惠小计：不含税定价加税、优惠抵扣，addOn 产品缺依赖的 base 产品时提示 */
@SpringBootTest(classes = BillCenterWebApplication.class, webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class OrderPriceTest extends OrderApiTest {


    @Test
    void pricesPreOrderAndChecksAddOnDependencies() {
        OrderTestData data = new OrderTestData(dataSource);
        // The 6 percent tax rate is stored with the test name as its code, and both products point
        // to it through tax_rate_code.
        data.jdbc.update("INSERT INTO bill_tax_rate (code, name, tax_rate, is_delete) VALUES (?, ?, 6, 0)", data.name, data.name);
        long base = data.insert("INSERT INTO bill_product (code, name, tax_rate_code, is_add_on, is_delete) VALUES (?, ?, ?, 0, 0)", data.name + "B", data.name + "Base", data.name);
        long addOn = data.insert("INSERT INTO bill_product (code, name, tax_rate_code, is_add_on, is_delete) VALUES (?, ?, ?, 1, 0)", data.name + "A", data.name + "AddOn", data.name);
        // This dependency row makes the add-on require the base product, which verifySubmitOrder
        // reports when the base is left out of productList.
        data.jdbc.update("INSERT INTO bill_dependent_product (product_record_id, dependent_product_record_id) VALUES (?, ?)", addOn, base);
        // 一次性、不含税定价 100
        long plan = data.insert("INSERT INTO bill_product_plan (code, product_record_id, amount_type, pay_type, billing_cycle_flag, fixed_price, is_delete)"
                + " VALUES (?, ?, 1, 0, 0, 100, 0)", data.name, addOn);
        HttpHeaders headers = data.signedIn(tokenService);

        // Quantity 2 of the plan priced at 100. The assertion expects totalAmount 200.00 = 100 ×
        // 2, so the field checked here reflects neither the 6 percent tax nor the couponAmount of
        // 12.
        String preOrder = "[{\"productId\":" + addOn + ",\"productPriceId\":" + plan + ",\"quantity\":\"2\",\"times\":\"1\",\"couponAmount\":12}]";
        JSONObject price = call(HttpMethod.POST, "/bill/order/v1/preOrder", preOrder, headers).getJSONObject("value");
        assertThat(price.getBigDecimal("totalAmount")).isEqualByComparingTo("200.00");

        // With only the add-on listed, value maps the add-on's name to the names of its missing
        // base products. The next call adds the base and expects a null value.
        JSONObject missing = call(HttpMethod.GET, "/bill/order/v1/verifySubmitOrder?productList=" + addOn + "&companyRecordId=" + data.companyId, null, headers);
        assertThat(missing.getJSONObject("value").getJSONArray(data.name + "AddOn")).containsExactly(data.name + "Base");
        assertThat(call(HttpMethod.GET, "/bill/order/v1/verifySubmitOrder?productList=" + addOn + "," + base + "&companyRecordId=" + data.companyId, null, headers)
                .get("value")).isNull();
    }

    @Test
    void placesPaasOrderOncePerNamespace() {
        OrderTestData data = new OrderTestData(dataSource);
        // Status 1 order whose ext1 is data.name, the namespace used by the first
        // createOrderForPaaS call.
        data.order(1, data.packageOf("100", 0), null);
        // The organization link is removed before the first call, so that call's success shows the
        // existing-namespace check answers before any organization lookup.
        data.jdbc.update("DELETE FROM org_user_rel WHERE user_record_id = ?", data.userId);
        HttpHeaders headers = data.signedIn(tokenService);
        // 命名空间已有订单（ext1）时不再下单；账号没有组织时不下单
        JSONObject again = call(HttpMethod.PUT, "/bill/order/v1/createOrderForPaaS/c1?userAccount=" + data.name + "&namespace=" + data.name, null, headers);
        assertThat(again.getJSONObject("value").getBoolean("success")).isTrue();
        data.jdbc.update("DELETE FROM org_user_rel WHERE user_record_id = ?", data.userId);
        // A namespace with no order reaches the organization lookup, which fails because the user
        // has no org_user_rel row.
        JSONObject noOrg = call(HttpMethod.PUT, "/bill/order/v1/createOrderForPaaS/c1?userAccount=" + data.name + "&namespace=" + data.name + "x", null, headers);
        assertThat(noOrg.getJSONObject("value").getString("message")).contains("查询不到组织信息");
        // The only order for the company is the one from data.order, so neither call created a new
        // order.
        assertThat(data.jdbc.queryForObject("SELECT COUNT(*) FROM bill_order_record WHERE company_record_id = ?", Integer.class, data.companyId)).isEqualTo(1);
    }

    /**
     * Port of the Kill Bill stub, read from configuration so it matches the server the application
     * is configured to use.
     */
    @Value("${killbill.server-port}")
    private int killbillPort;

    /** PaaS 下单：集群的各产品各下一条明细，订单完成并逐条激活（Kill Bill 订阅） */
    @Test
    void placesAPaasOrderWhoseServicesAreActivated() throws Exception {
        // The stub must be running before the request, because activating each detail line creates
        // a subscription on it.
        KillbillServer.start(killbillPort);
        OrderTestData data = new OrderTestData(dataSource);
        // The company code is set to data.name, the same value passed as the path segment of
        // createOrderForPaaS below.
        data.jdbc.update("UPDATE company SET company_code = ? WHERE record_id = ?", data.name, data.companyId);
        // INSERT IGNORE keeps an existing organization 1, because tables are not assumed empty.
        data.jdbc.update("INSERT IGNORE INTO organization (record_id, org_name) VALUES (1, 'org1')");
        // The product line is created only when it is missing. MIN(record_id) picks one row if
        // several already exist.
        if (data.jdbc.queryForObject("SELECT COUNT(*) FROM bill_product_line WHERE code = 'GALSAREX'", Integer.class) == 0) {
            data.jdbc.update("INSERT INTO bill_product_line (code, name, is_delete) VALUES ('GALSAREX', 'GALSAREX', 0)");
        }
        long line = data.jdbc.queryForObject("SELECT MIN(record_id) FROM bill_product_line WHERE code = 'GALSAREX'", Long.class);
        // Two products, K and D, each tagged with ext1 = data.name and given one annual,
        // zero-priced plan. The final assertion expects exactly two activated detail lines, one
        // per product.
        for (String product : new String[] {"K", "D"}) {
            long id = data.insert("INSERT INTO bill_product (code, name, org_record_id, product_line_id, ext1, is_delete) VALUES (?, ?, 1, ?, ?, 0)",
                    data.name + product, data.name + product, line, data.name);
            data.jdbc.update("INSERT INTO bill_product_plan (code, name, product_record_id, pay_type, billing_period, fixed_price, is_delete)"
                    + " VALUES (?, ?, ?, 0, 'ANNUAL', 0, 0)", data.name + product, data.name + product, id);
        }
        // Links the company to a random Kill Bill account id under service organization 1.
        data.jdbc.update("INSERT INTO company_kb_account (service_org_record_id, company_record_id, kb_account_id) VALUES (1, ?, ?)",
                data.companyId, UUID.randomUUID().toString());

        JSONObject placed = call(HttpMethod.PUT, "/bill/order/v1/createOrderForPaaS/" + data.name + "?userAccount=" + data.name + "&namespace=" + data.name,
                null, data.signedIn(tokenService));
        assertThat(placed.getJSONObject("value").getBoolean("success")).isTrue();
        // Detail lines are found through their order's ext1, the namespace, and only lines that
        // received a subscription id are counted.
        assertThat(data.jdbc.queryForList("SELECT d.service_active_flag FROM bill_order_detail_record d JOIN bill_order_record o ON o.record_id = d.order_record_id"
                + " WHERE o.ext1 = ? AND d.subscription_id IS NOT NULL", Integer.class, data.name)).containsExactly(1, 1);
    }

    @Test
    void computesOrderLineDiscountForEachPricing() {
        OrderTestData data = new OrderTestData(dataSource);
        data.jdbc.update("INSERT INTO bill_tax_rate (code, name, tax_rate, is_delete) VALUES (?, ?, 6, 0)", data.name, data.name);
        long product = data.insert("INSERT INTO bill_product (code, name, tax_rate_code, is_delete) VALUES (?, ?, ?, 0)", data.name, data.name, data.name);
        // 按订单预付、不含税：100 × 2 × 3 × 1.06 = 636；按周期预付、含税：9.999 × 2 = 19.99（去尾）
        long excluded = data.insert("INSERT INTO bill_product_plan (code, product_record_id, amount_type, pay_type, fixed_price) VALUES (?, ?, 1, 2, 100)", data.name + "E", product);
        long included = data.insert("INSERT INTO bill_product_plan (code, product_record_id, amount_type, pay_type, fixed_price) VALUES (?, ?, 0, 0, 9.999)", data.name + "I", product);
        long lineE = data.insert("INSERT INTO bill_order_detail_record (product_record_id, product_plan_id, quantity, purchase_time) VALUES (?, ?, 2, 3)", product, excluded);
        long lineI = data.insert("INSERT INTO bill_order_detail_record (product_record_id, product_plan_id, quantity, purchase_time) VALUES (?, ?, 2, 3)", product, included);

        // Empty headers: this endpoint answers without a sign-in token.
        JSONObject e = call(HttpMethod.GET, "/bill/orderDetail/computeOrderDetailPrice?orderDetailRecordId=" + lineE + "&discountAmount=10", null, new HttpHeaders())
                .getJSONObject("value");
        assertThat(e.getString("beforeDiscountPrice")).isEqualTo("636.00");
        assertThat(e.getString("price")).isEqualTo("626.00");
        JSONObject i = call(HttpMethod.GET, "/bill/orderDetail/computeOrderDetailPrice?orderDetailRecordId=" + lineI + "&discountAmount=0.5", null, new HttpHeaders())
                .getJSONObject("value");
        assertThat(i.getString("beforeDiscountPrice")).isEqualTo("19.99");
        assertThat(i.getString("price")).isEqualTo("19.49");
    }

}
