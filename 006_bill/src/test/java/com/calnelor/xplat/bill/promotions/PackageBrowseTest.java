/*
 * Drives the buyer-side package endpoints over real HTTP against the running application and its
 * database. The endpoints covered are the package list filtered by attribute code and tax number,
 * the package detail, the listing-status check, the buy refusals, the business-line package route
 * keyed by appId, and the tax-number tag registry that decides which group packages a supplier
 * sees. Each test seeds its own product line and packages through the PromotionsRest helpers with
 * uid() suffixes, so a list filtered by that line's attribute code returns only that test's rows
 * and exact-match assertions hold.
 */
package com.calnelor.xplat.bill.promotions;

import static org.assertj.core.api.Assertions.assertThat;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.calnelor.xplat.bill.BillCenterWebApplication;
import java.util.Map;
import org.junit.jupiter.api.Test;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.http.HttpMethod;

/** P3 用户端选购套餐包、P5 业务线套餐包列表、P10 示例集团供应商税号标签 */
@SpringBootTest(classes = BillCenterWebApplication.class, webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class PackageBrowseTest extends PromotionsRest {

    private static final String PACKAGES = "/bill/billProductPackage";

    /** P3: 税号关联了固定税号套餐包时只见这些, 否则见适用全部的; 详情带产品、税号与生效的活动; 下架的被指出 */
    @Test
    void buyerSeesGeneralOrFixedPackagesAndTheirDetail() {
        // The line code is unique per run and doubles as the attributeCode filter, so the list
        // calls below see only the four packages created here.
        String line = "lineBuy" + uid();
        // The int cast takes uid() modulo one billion. For example, uid 12345678901 becomes sortNo
        // 345678901, which keeps the value inside int range.
        long lineId = insertProductLine(line, (int) (uid() % 1_000_000_000));
        // insertPackage(name, status, applyRange, lineId). This one has status 0 and applyRange 0
        // and is the package every tax number without a link should see.
        long general = insertPackage(line + "G", 0, 0, lineId);
        long hidden = insertPackage(line + "H", 0, 0, lineId);
        // Same shape as general but hidden through visible = 0. The exact-match list assertions
        // prove it never appears.
        jdbc.update("UPDATE bill_product_package SET visible = 0 WHERE record_id = ?", hidden);
        // The applyRange 4 package is visible only to tax numbers linked to it in
        // company_package_link.
        long fixed = insertPackage(line + "F", 0, 4, lineId);
        // Status 1 marks the package as not listed. It is kept out of the lists and is the one
        // verifyPackageStatus reports.
        long delisted = insertPackage(line + "D", 1, 0, lineId);
        String taxNum = "TXF" + uid();
        // ext1 holds the company name, which the detail returns as companyName.
        jdbc.update("INSERT INTO company_package_link (package_record_id, tax_num, ext1) VALUES (?, ?, '甲公司')", fixed, taxNum);
        // An active promotion (status 1, description visible) on the fixed package. It must
        // surface in the detail's promotionInfoList.
        jdbc.update("INSERT INTO bill_promotion (promotion_name, promotion_type, promotion_status, package_id, apply_range, promotion_desc,"
                + " description_visible) VALUES ('p', 0, 1, ?, 1, '满减', 1)", fixed);

        // An unlinked tax number gets only general: hidden is filtered by visibility, fixed by the
        // missing link, and delisted by its status.
        assertThat(ids(call(HttpMethod.GET, PACKAGES + "/getPackageList?attributeCode=" + line + "&taxNum=OTHER" + uid(), null)))
                .containsExactly(general);
        // Once the tax number has a fixed-package link, the general package drops out and only the
        // linked package is returned.
        assertThat(ids(call(HttpMethod.GET, PACKAGES + "/getPackageList?attributeCode=" + line + "&taxNum=" + taxNum, null)))
                .containsExactly(fixed);

        JSONObject detail = call(HttpMethod.GET, PACKAGES + "/getPackageDetailById?recordId=" + fixed, null).getJSONObject("value");
        // productName equals the package name because insertPackage gives the product the same
        // code and name.
        assertThat(detail.getJSONArray("packageLinkDtos").getJSONObject(0).getString("productName")).isEqualTo(line + "F");
        assertThat(detail.getJSONArray("companyPackageLinks").getJSONObject(0).getString("companyName")).isEqualTo("甲公司");
        assertThat(detail.getJSONArray("promotionInfoList").getJSONObject(0).getString("promotionDesc")).isEqualTo("满减");

        // The ids are sent comma-separated and the response lists the codes of the packages that
        // are not listed. Only line + "D" comes back; general is omitted.
        assertThat(call(HttpMethod.GET, PACKAGES + "/verifyPackageStatus?packageRecordIds=" + general + "," + delisted, null)
                .getJSONArray("value")).containsExactly(line + "D");
    }

    /** 立即购买与按编码下单只对当前用户可操作的公司、存在的套餐包 */
    @Test
    void buyingNeedsTheUsersCompanyAndAnExistingPackage() {
        // User 7 from signedIn owns no operable company, so the call is refused before the package
        // or company ids are looked at.
        assertThat(call(HttpMethod.GET, PACKAGES + "/buyNow?packageId=1&companyId=1&companyName=x", null).getString("respMsg"))
                .isEqualTo("当前用户没有可操作的公司");
        String line = "lineCode" + uid();
        // The product line must exist so the attributeCode resolves. The refusal below then comes
        // from the unknown package code and echoes it in the message.
        insertProductLine(line, (int) (uid() % 1_000_000_000));
        assertThat(call(HttpMethod.GET, PACKAGES + "/buyByPackageCode?packageCode=NONE&taxNum=T&attributeCode=" + line, null)
                .getString("respMsg")).isEqualTo("packageCode = [NONE] 不存在");
    }

    /** P5: 业务线按 appId(产品线序号)取套餐包, 带产品与优惠信息; 未知 appId 报错 */
    @Test
    void businessLineListsPackagesWithProductsAndPromotions() {
        String line = "lineApi" + uid();
        // The same number is stored as the line's sort_no and used as appId in the v1 route.
        int appId = (int) (uid() % 1_000_000_000);
        long lineId = insertProductLine(line, appId);
        long id = insertPackage(line + "P", 0, 0, lineId);
        // Promotion type 3 with status 1. Its description must reach the promotionInfos of the
        // business-line response.
        jdbc.update("INSERT INTO bill_promotion (promotion_name, promotion_type, promotion_status, package_id, apply_range, promotion_desc)"
                + " VALUES ('p', 3, 1, ?, 1, '限时促销')", id);

        // centralCodes and taxNum are sent empty. This route wraps its result in "data", not
        // "value".
        JSONArray packages = call(HttpMethod.GET, "/bill/v1/5/packages?appId=" + appId + "&centralCodes=&taxNum=", null).getJSONArray("data");
        assertThat(packages).hasSize(1);
        // productName and productCode match because insertPackage writes the same string to both.
        assertThat(packages.getJSONObject(0).getJSONArray("products").getJSONObject(0)).containsEntry("productName", line + "P")
                .containsEntry("productCode", line + "P");
        assertThat(packages.getJSONObject(0).getJSONArray("promotionInfos").getJSONObject(0).getString("promotionDesc")).isEqualTo("限时促销");

        // The whole body is searched because only the message text, not the field that carries it,
        // is pinned.
        assertThat(call(HttpMethod.GET, "/bill/v1/5/packages?appId=-7&centralCodes=&taxNum=", null).toJSONString()).contains("appId = [-7] 未找到");
    }

    /** P10: 供应商税号的标签决定其可见的示例集团套餐包; 未登记的税号记为新增(标签 3) */
    @Test
    void groupTagsChooseWhichGroupPackagesASupplierSees() {
        String line = "lineBgy" + uid();
        long lineId = insertProductLine(line, (int) (uid() % 1_000_000_000));
        long tagOne = insertPackage(line + "1", 0, 2, lineId);
        long tagTwo = insertPackage(line + "2", 0, 2, lineId);
        long tagThree = insertPackage(line + "3", 0, 2, lineId);
        // The CASE gives tagOne "0,1", tagTwo "2", and through ELSE tagThree "3". The bind order
        // is two CASE ids followed by the three IN ids.
        jdbc.update("UPDATE bill_product_package SET central_code = 'BGY', ext4 = CASE record_id WHEN ? THEN '0,1' WHEN ? THEN '2' ELSE '3' END"
                + " WHERE record_id IN (?, ?, ?)", tagOne, tagTwo, tagOne, tagTwo, tagThree);
        String taxNum = "BGY" + uid();
        // The tax number is appended per call. Restricting to central code BGY and this line keeps
        // the result to the three packages above.
        String list = PACKAGES + "/getPackageList?centralCodes=BGY&attributeCode=" + line + "&taxNum=";

        // Registered with tags "1", so only tagOne, whose ext4 "0,1" contains tag 1, is visible.
        call(HttpMethod.POST, "/bill/bgw/taxNum", Map.of("taxNum", taxNum, "type", 1, "tags", "1"));
        assertThat(ids(call(HttpMethod.GET, list + taxNum, null))).containsExactly(tagOne);
        // Changing the tags to "2" switches the visible package to tagTwo.
        call(HttpMethod.PUT, "/bill/bgw/taxNum/" + taxNum + "?tags=2&type=2", null);
        assertThat(ids(call(HttpMethod.GET, list + taxNum, null))).containsExactly(tagTwo);
        assertThat(call(HttpMethod.GET, "/bill/bgw/taxNum?taxNum=" + taxNum, null).getJSONArray("value").getJSONObject(0)
                .getIntValue("type")).isEqualTo(2);

        // An empty tax number matches no registration and answers "NOT FOUND" in value instead of
        // failing.
        assertThat(call(HttpMethod.DELETE, "/bill/bgw/taxNum?taxNum=", null).getString("value")).isEqualTo("NOT FOUND");
        call(HttpMethod.DELETE, "/bill/bgw/taxNum?taxNum=" + taxNum, null);
        // An update after the delete answers "NOT FOUND", which shows the registration is gone.
        assertThat(call(HttpMethod.PUT, "/bill/bgw/taxNum/" + taxNum + "?tags=2", null).getString("value")).isEqualTo("NOT FOUND");
        // With no registration the tax number sees the tag 3 package, and the read below shows the
        // list call stored it with tag "3".
        assertThat(ids(call(HttpMethod.GET, list + taxNum, null))).containsExactly(tagThree);
        assertThat(call(HttpMethod.GET, "/bill/bgw/taxNum?taxNum=" + taxNum, null).getJSONArray("value").getJSONObject(0)
                .getString("tag")).isEqualTo("3");
    }

    /**
     * Keeps the server's order, so containsExactly also checks ordering. An empty value array
     * yields an empty result.
     */
    private static Long[] ids(JSONObject resp) {
        return resp.getJSONArray("value").stream().map(o -> ((JSONObject) o).getLong("recordId")).toArray(Long[]::new);
    }
}
