/*
 * Integration tests for the shopping cart. The first test calls IShoppingCartService.add directly,
 * with a user placed in UserInfoHolder, and checks how rows merge and how trial packages are
 * limited. It then lists and deletes through the HTTP API, with a second fixture user trying to
 * delete someone else's row. The second test goes through the addShoppingCart route, which relies
 * on the user-center stub filled by inUserCenter, and previews the cart row with preOrder. Both
 * tests build their data through OrderTestData.
 */
package com.calnelor.xplat.bill.orders;

import static org.assertj.core.api.Assertions.assertThat;
import static org.assertj.core.api.Assertions.assertThatThrownBy;

import com.alibaba.fastjson.JSONObject;
import com.calnelor.tenant.security.core.context.UserInfoHolder;
import com.calnelor.tenant.security.core.domain.AuthorizedUser;
import com.calnelor.xplat.bill.BillCenterWebApplication;
import com.calnelor.xplat.bill.exception.BillServiceException;
import com.calnelor.xplat.bill.service.api.IShoppingCartService;
import com.calnelor.xplat.bill.vo.ShoppingCartGoods;
import java.math.BigDecimal;
import java.util.Map;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;

/** O1 购物车：加购（同一套餐包累加数量，试用套餐只能加一次）、列表、删除（只能删自己的） */
@SpringBootTest(classes = BillCenterWebApplication.class, webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class ShoppingCartTest extends OrderApiTest {

    @Autowired
    private IShoppingCartService shoppingCartService;
    /**
     * Its port selects the user-center stub that inUserCenter fills.
     */
    @Value("${ucenter.baseUrl}")
    private String ucenterUrl;

    @Test
    void addsListsAndDeletesCartGoods() {
        OrderTestData data = new OrderTestData(dataSource);
        long packageId = data.packageOf("100", 0);
        // Price 0 with trial flag 1, the package that may be added only once.
        long trialId = data.packageOf("0", 1);
        // 加购接口取用户中心给出的公司后调用的服务（登录用户即本测试的用户）
        AuthorizedUser<?, ?> user = new AuthorizedUser<>();
        user.setAccountId(data.userId);
        user.setTenantId(1L);
        // add takes the current user from UserInfoHolder. The finally block removes that user even
        // when an add throws.
        UserInfoHolder.put(user);
        try {
            shoppingCartService.add(goods(data, packageId, 1));
            // The second add of the same package merges into the existing row: quantity 1 + 2 = 3.
            shoppingCartService.add(goods(data, packageId, 2));
            shoppingCartService.add(goods(data, trialId, 1));
            assertThatThrownBy(() -> shoppingCartService.add(goods(data, trialId, 1)))
                    .isInstanceOf(BillServiceException.class).hasMessageContaining("试用套餐");
        } finally {
            UserInfoHolder.clear();
        }
        Map<String, Object> row = data.jdbc.queryForMap("SELECT * FROM shopping_cart WHERE user_id = ? AND package_record_id = ?", data.userId, packageId);
        assertThat(row.get("purchase_quantity")).isEqualTo(3);
        // Expected 200, which equals 100 × 2 from the latest add rather than 100 × the merged
        // quantity of 3.
        assertThat((BigDecimal) row.get("payable_amount")).isEqualByComparingTo("200");

        HttpHeaders headers = data.signedIn(tokenService);
        JSONObject list = call(HttpMethod.GET, "/bill/shoppingCart/queryShoppingCartList", null, headers);
        // Two rows remain: the merged priced package and the trial package. The first entry is
        // expected to be the priced one.
        assertThat(list.getJSONObject("value").getIntValue("total")).isEqualTo(2);
        JSONObject first = list.getJSONObject("value").getJSONArray("shoppingCartVoList").getJSONObject(0);
        assertThat(first.getString("name")).isEqualTo(data.name + "Pkg");
        assertThat(first.getString("productLineName")).isEqualTo(data.name + "Line");
        assertThat(first.getDate("createTime")).isNotNull();

        long cartId = first.getLongValue("recordId");
        OrderTestData other = new OrderTestData(dataSource);
        // A different fixture user cannot delete the row and gets a respCode other than "0000".
        // The owner then succeeds, leaving only the trial row.
        assertThat(call(HttpMethod.DELETE, "/bill/shoppingCart/deleteShoppingCart?shoppingCartId=" + cartId, null, other.signedIn(tokenService))
                .getString("respCode")).isNotEqualTo("0000");
        assertThat(call(HttpMethod.DELETE, "/bill/shoppingCart/deleteShoppingCart?shoppingCartId=" + cartId, null, headers)
                .getString("respCode")).isEqualTo("0000");
        assertThat(call(HttpMethod.GET, "/bill/shoppingCart/queryShoppingCartList", null, headers).getJSONObject("value").getIntValue("total")).isEqualTo(1);
    }

    /** 加购接口：用户中心给出的公司加购套餐包，再从购物车预览结算 */
    @Test
    void addsThroughTheRouteThenPreviewsTheCartGoods() throws Exception {
        OrderTestData data = new OrderTestData(dataSource);
        // Without this stub entry the route would not find the company the user is allowed to act
        // for.
        data.inUserCenter(ucenterUrl);
        long packageId = data.packageOf("100", 0);
        // One linked product gives the preview exactly one productContents entry.
        data.linkProduct(packageId, "100");
        HttpHeaders headers = data.signedIn(tokenService);
        JSONObject added = call(HttpMethod.POST, "/bill/shoppingCart/addShoppingCart", "{\"packageRecordId\":" + packageId + ",\"companyId\":" + data.companyId
                + ",\"companyName\":\"" + data.name + "Co\",\"quantity\":2}", headers);
        assertThat(added.getBoolean("value")).isTrue();
        long cartId = data.jdbc.queryForObject("SELECT record_id FROM shopping_cart WHERE user_id = ? AND package_record_id = ?", Long.class, data.userId, packageId);

        JSONObject preview = call(HttpMethod.GET, "/bill/shoppingCart/preOrder?shoppingCartId=" + cartId, null, headers).getJSONObject("value");
        assertThat(preview.getString("goodsName")).isEqualTo(data.name + "Pkg");
        assertThat(preview.getIntValue("purchaseQuantity")).isEqualTo(2);
        assertThat(preview.getJSONArray("productContents")).hasSize(1);
    }

    /**
     * Cart input for this fixture's company. The service call sets neither price nor user on it.
     */
    private static ShoppingCartGoods goods(OrderTestData data, long packageId, int quantity) {
        ShoppingCartGoods goods = new ShoppingCartGoods();
        goods.setPackageRecordId(packageId);
        goods.setCompanyId(data.companyId);
        goods.setCompanyName(data.name + "Co");
        goods.setQuantity(quantity);
        return goods;
    }

}
