/*
 * Drives the campaign endpoints: preAdd, add and edit, list, detail, stop, description visibility,
 * logs and delete. It also runs the daily status task and covers handing a campaign out to
 * companies by API, by imported spreadsheet and by a file in object storage. Campaign bodies come
 * from fullReduction, a 100-threshold, 20-discount campaign lasting one month, which tests adjust
 * before posting. These routes answer in "data" with "code", or in "respMsg" and "respCode" on
 * refusal. Spreadsheet distribution runs after the response returns, so those tests poll the
 * database for the first row.
 */
package com.calnelor.xplat.bill.promotions;

import static org.assertj.core.api.Assertions.assertThat;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.calnelor.xplat.bill.BillCenterWebApplication;
import com.aliyun.oss.OSS;
import com.calnelor.xplat.bill.service.common.OssHelper;
import com.calnelor.xplat.bill.task.PromotionStatusUpdateTask;
import java.io.ByteArrayInputStream;
import java.net.URI;
import java.time.LocalDate;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.http.HttpMethod;
import stub.oss.OssServer;

/** P6 运营活动及每日状态任务、P7 活动派发给公司 */
@SpringBootTest(classes = BillCenterWebApplication.class, webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class PromotionCampaignTest extends PromotionsRest {

    private static final String PROMOTIONS = "/bill/promotion/v1";

    /**
     * Called directly so each status transition runs at once instead of on its schedule.
     */
    @Autowired
    private PromotionStatusUpdateTask statusTask;

    @Autowired
    private OssHelper ossHelper;

    @Autowired
    private OSS ossClient;

    /**
     * Only the port is used, to start the OssServer stub where the application's client expects
     * it.
     */
    @Value("${xplat.bucket.oss.oss-endpoint}")
    private String ossEndpoint;

    @Value("${aliyun.oss.bucket-name}")
    private String bucketName;

    /** 满减活动: 新增(今日生效即生效中)、列表、详情、停用、描述可见、日志、删除 */
    @Test
    void campaignIsAddedListedStoppedLoggedAndDeleted() {
        String name = "promo" + uid();
        long packageId = insertPackage(name, 0, 0, null);
        Map<String, Object> campaign = fullReduction(name, packageId, LocalDate.now());
        // preAdd only checks: pass is true because the fresh package has no overlapping campaign.
        assertThat(call(HttpMethod.POST, PROMOTIONS + "/preAdd", campaign).getJSONObject("data").getBoolean("pass")).isTrue();
        assertThat(call(HttpMethod.POST, PROMOTIONS + "/add", campaign).getString("code")).isEqualTo("0000");

        JSONObject listed = call(HttpMethod.GET, PROMOTIONS + "/queryPromotionList?promotionName=" + name, null).getJSONObject("data");
        assertThat(listed.getIntValue("totalCount")).isEqualTo(1);
        JSONObject row = listed.getJSONArray("promotionModeList").getJSONObject(0);
        // Status 1 because the campaign starts today.
        assertThat(row.getIntValue("promotionStatus")).isEqualTo(1);
        assertThat(row.getString("packageName")).isEqualTo(name);
        long id = row.getLongValue("promotionId");
        // content is derived from minAmount 100 and discountAmount 20 into the text "满100减20".
        assertThat(jdbc.queryForObject("SELECT content FROM bill_promotion WHERE id = ?", String.class, id)).isEqualTo("满100减20");

        JSONObject detail = call(HttpMethod.GET, PROMOTIONS + "/queryPromotionDetail?promotionId=" + id, null).getJSONObject("data");
        assertThat(detail.getJSONObject("linkPackage").getLong("packageId")).isEqualTo(packageId);
        // Both the campaign's own package and the rule packages come from the single packageId
        // placed in promotionRuleModel.
        assertThat(detail.getJSONObject("promotionRuleVo").getJSONArray("ruleLinkPackages").getJSONObject(0).getLong("packageId"))
                .isEqualTo(packageId);

        // flag=0 stops the campaign and status=0 hides its description. The row check below
        // confirms both columns are 0.
        call(HttpMethod.PUT, PROMOTIONS + "/updateStatus?promotionId=" + id + "&flag=0", null);
        call(HttpMethod.PUT, PROMOTIONS + "/updateDescStatus?promotionId=" + id + "&status=0", null);
        assertThat(jdbc.queryForMap("SELECT promotion_status, description_visible FROM bill_promotion WHERE id = ?", id))
                .containsEntry("promotion_status", 0).containsEntry("description_visible", 0);
        JSONArray logs = call(HttpMethod.GET, PROMOTIONS + "/queryLogs?promotionId=" + id, null).getJSONArray("data");
        // Each log is the operator name from signedIn followed by the action, so promoOp prefixes
        // both entries.
        assertThat(logs.stream().map(o -> ((JSONObject) o).getString("logContent"))).containsExactlyInAnyOrder("promoOp停用运营活动", "promoOp创建运营活动");

        call(HttpMethod.DELETE, PROMOTIONS + "/delete?promotionId=" + id, null);
        assertThat(jdbc.queryForObject("SELECT COUNT(*) FROM bill_promotion WHERE id = ?", Integer.class, id)).isZero();
        // Deleting also removes the campaign's promotion_rule rows.
        assertThat(jdbc.queryForObject("SELECT COUNT(*) FROM promotion_rule WHERE promotion_id = ?", Integer.class, id)).isZero();
    }

    /** 优惠金额不得大于门槛、生效日不得早于今天、同套餐同类型日期重叠时预检提示、被订单用过的活动不可修改或删除 */
    @Test
    void campaignRulesRefuseBadAmountsPastDatesAndUsedCampaigns() {
        String name = "promoRule" + uid();
        long packageId = insertPackage(name, 0, 0, null);
        Map<String, Object> tooMuch = fullReduction(name, packageId, LocalDate.now());
        // A discount of 101 exceeds the 100 threshold. A discount equal to 100 would pass the
        // "less than or equal" rule.
        tooMuch.put("discountAmount", 101);
        assertThat(call(HttpMethod.POST, PROMOTIONS + "/add", tooMuch).getString("respMsg")).isEqualTo("优惠金额必须小于等于门槛金额");
        assertThat(call(HttpMethod.POST, PROMOTIONS + "/add", fullReduction(name, packageId, LocalDate.now().minusDays(1)))
                .getString("respMsg")).isEqualTo("活动生效日期不能在当前日期之前!");

        // Starts in 3 days and runs one month. The preAdd starting in 5 days falls inside that
        // span with the same type and package, so pass is false.
        call(HttpMethod.POST, PROMOTIONS + "/add", fullReduction(name, packageId, LocalDate.now().plusDays(3)));
        JSONObject check = call(HttpMethod.POST, PROMOTIONS + "/preAdd", fullReduction(name, packageId, LocalDate.now().plusDays(5)))
                .getJSONObject("data");
        assertThat(check.getBoolean("pass")).isFalse();
        assertThat(check.getString("tip")).startsWith("套餐包【" + name + "】已有相同类型的运营活动");

        // queryForObject needs exactly one row, which shows the refused adds and the preAdd
        // inserted nothing.
        long id = jdbc.queryForObject("SELECT id FROM bill_promotion WHERE package_id = ?", Long.class, packageId);
        // Status 0 because the start date lies in the future.
        assertThat(jdbc.queryForObject("SELECT promotion_status FROM bill_promotion WHERE id = ?", Integer.class, id)).isZero();
        // A promotion_order_ref row alone marks the campaign as used.
        jdbc.update("INSERT INTO promotion_order_ref (promotion_id, order_id, dis_record_id, ref_status) VALUES (?, -1, -1, 0)", id);
        Map<String, Object> edit = fullReduction(name, packageId, LocalDate.now().plusDays(3));
        // A body with promotionId is treated as an edit of that campaign.
        edit.put("promotionId", id);
        assertThat(call(HttpMethod.POST, PROMOTIONS + "/add", edit).getString("respMsg")).isEqualTo("运营活动已被使用，不能修改!");
        assertThat(call(HttpMethod.DELETE, PROMOTIONS + "/delete?promotionId=" + id, null).getString("respMsg")).isEqualTo("运营活动已被使用，不能删除!");
    }

    /** 每日任务: 今日开始的待生效活动生效, 昨日及以前结束的失效, 过了使用截止日的派发记录到期 */
    @Test
    void dailyTaskStartsDueCampaignsAndExpiresEndedOnes() {
        String name = "promoTask" + uid();
        long packageId = insertPackage(name, 0, 0, null);
        // Starting tomorrow leaves the campaign pending (status 0). The update below moves its
        // start to today so the enable step picks it up.
        call(HttpMethod.POST, PROMOTIONS + "/add", fullReduction(name, packageId, LocalDate.now().plusDays(1)));
        long due = jdbc.queryForObject("SELECT id FROM bill_promotion WHERE package_id = ?", Long.class, packageId);
        jdbc.update("UPDATE bill_promotion SET start_date = CURDATE() WHERE id = ?", due);
        // An active campaign whose end date was yesterday, inserted directly to bypass the
        // start-date validation.
        jdbc.update("INSERT INTO bill_promotion (promotion_name, promotion_status, package_id, start_date, end_date)"
                + " VALUES (?, 1, ?, '2020-01-01', CURDATE() - INTERVAL 1 DAY)", name, packageId);
        // MAX(id) selects the row inserted just above, the later of the package's two campaigns.
        long ended = jdbc.queryForObject("SELECT MAX(id) FROM bill_promotion WHERE package_id = ?", Long.class, packageId);
        // T1's usage ended yesterday and T2's ends tomorrow, so only T1 should expire.
        jdbc.update("INSERT INTO promotion_company_ref (promotion_id, tax_num, ref_status, usage_end_time) VALUES (?, 'T1', 0, CURDATE() - INTERVAL 1 DAY),"
                + " (?, 'T2', 0, CURDATE() + INTERVAL 1 DAY)", due, due);

        // Each step updates its own rows, so this order does not change the outcome.
        statusTask.updatePromotion2enabled();
        statusTask.updatePromotion2disabled();
        statusTask.updateDistribution2disabled();

        assertThat(jdbc.queryForObject("SELECT promotion_status FROM bill_promotion WHERE id = ?", Integer.class, due)).isEqualTo(1);
        assertThat(jdbc.queryForObject("SELECT promotion_status FROM bill_promotion WHERE id = ?", Integer.class, ended)).isEqualTo(2);
        // Ordered by tax number: T1 becomes 2 (expired) and T2 stays 0.
        assertThat(jdbc.queryForList("SELECT ref_status FROM promotion_company_ref WHERE promotion_id = ? ORDER BY tax_num", Integer.class, due))
                .containsExactly(2, 0);
    }

    /** P7: 运营端添加派发公司、按条件查询派发、作废一条 */
    @Test
    void companiesAreHandedOutListedAndVoided() {
        String name = "promoDis" + uid();
        long id = addedCampaign(name);
        // Adds two companies to the campaign in one call.
        call(HttpMethod.POST, PROMOTIONS + "/add/coupon/" + id, Map.of("coupons",
                List.of(Map.of("taxNum", "TXD1", "companyName", "甲公司"), Map.of("taxNum", "TXD2", "companyName", "乙公司"))));

        JSONObject page = call(HttpMethod.GET, PROMOTIONS + "/distribution?promotionId=" + id + "&companyName=乙", null).getJSONObject("data");
        assertThat(page.getIntValue("totalCount")).isEqualTo(1);
        long ref = page.getJSONArray("promotionCompanyList").getJSONObject(0).getLongValue("id");
        // With no deadline given, usage_end_time takes the campaign's end date.
        assertThat(jdbc.queryForObject("SELECT DATE(usage_end_time) = DATE(p.end_date) FROM promotion_company_ref r JOIN bill_promotion p"
                + " ON p.id = r.promotion_id WHERE r.id = ?", Boolean.class, ref)).isTrue();
        // Voiding one record returns it with refStatus 3.
        assertThat(call(HttpMethod.PUT, PROMOTIONS + "/distribution/" + ref, null).getJSONObject("data").getIntValue("refStatus")).isEqualTo(3);
        // Filtering on refStatus 0 leaves TXD1, because TXD2 was voided above.
        assertThat(call(HttpMethod.GET, PROMOTIONS + "/distribution?promotionId=" + id + "&refStatus=0", null).getJSONObject("data")
                .getJSONArray("promotionCompanyList").getJSONObject(0).getString("taxNum")).isEqualTo("TXD1");
    }

    /** P7 导入: 按活动编码导入的行记到各自的活动并计入派发总数; 缺公司名称的行失败 */
    @Test
    void importedTaxNumbersGoToTheCampaignOfTheirCode() throws Exception {
        String name = "promoImp" + uid();
        long id = addedCampaign(name);
        // The code is assigned by the server, so it is read back before building the sheet.
        String code = jdbc.queryForObject("SELECT promotion_code FROM bill_promotion WHERE id = ?", String.class, id);
        // The second data row has an empty company name and is the one expected to fail.
        byte[] file = excel(List.of(List.of("活动编码", "公司名称", "税号"), List.of(code, "甲公司", "TXI1"), List.of(code, "", "TXI2")));

        // promotionId 0 in the form: rows are routed by their code column. 0000 arrives before the
        // rows are written.
        assertThat(upload(PROMOTIONS + "/distribution", file, "promotionId", "0").getString("respCode")).isEqualTo("0000");
        // Polls for up to 100 × 100 ms, about 10 seconds, until the first row appears.
        for (int i = 0; i < 100 && jdbc.queryForObject("SELECT COUNT(*) FROM promotion_company_ref WHERE promotion_id = ?", Integer.class, id) == 0; i++) {
            Thread.sleep(100);
        }
        // A further wait so any remaining rows finish before the exact-match check.
        Thread.sleep(500);
        assertThat(jdbc.queryForList("SELECT tax_num FROM promotion_company_ref WHERE promotion_id = ?", String.class, id)).containsExactly("TXI1");
        // The statistics total counts only the row that succeeded.
        assertThat(jdbc.queryForObject("SELECT total FROM promotion_usage_statistics WHERE promotion_id = ?", Integer.class, id)).isEqualTo(1);
    }

    /** P7 新增活动时附带的公司文件(对象存储中)在后台派发, 截止日期不在活动期内的行失败; 派发记录未锁定 */
    @Test
    void campaignAddedWithACompanyFileHandsItOut() throws Exception {
        String name = "promoFile" + uid();
        long packageId = insertPackage(name, 0, 0, null);
        OssServer oss = new OssServer(URI.create(ossEndpoint).getPort());
        oss.start();
        try {
            if (!ossClient.doesBucketExist(bucketName)) {
                ossClient.createBucket(bucketName);
            }
            String end = LocalDate.now().plusDays(10).toString();
            // Deadlines: TXF1 ten days out, inside the one-month campaign; TXF2 before the
            // campaign starts, so that row fails.
            byte[] file = excel(List.of(List.of("活动编码", "公司名称", "税号", "截止日期"), List.of("", "甲公司", "TXF1", end),
                    List.of("", "乙公司", "TXF2", "2020-01-01")));
            // The key is derived from the unique name, so runs do not overwrite each other's
            // object.
            String key = "promo-" + name + ".xlsx";
            // Written straight to storage so the add call finds it through taxNumFileKey.
            ossHelper.upload2Oss(key, new ByteArrayInputStream(file));
            Map<String, Object> campaign = fullReduction(name, packageId, LocalDate.now());
            // applyRange 0 together with a file key makes the add hand the campaign out from that
            // file.
            campaign.put("applyRange", 0);
            campaign.put("taxNumFileKey", key);
            call(HttpMethod.POST, PROMOTIONS + "/add", campaign);
        } finally {
            oss.stop();
        }
        long id = jdbc.queryForObject("SELECT id FROM bill_promotion WHERE package_id = ?", Long.class, packageId);
        // Distribution from the file happens after add returns, so the test polls for the first
        // row as the import test does.
        for (int i = 0; i < 100 && jdbc.queryForObject("SELECT COUNT(*) FROM promotion_company_ref WHERE promotion_id = ?", Integer.class, id) == 0; i++) {
            Thread.sleep(100);
        }
        // One row only: TXF1, its own deadline, ref_status 0 and lock_status 0.
        assertThat(jdbc.queryForList("SELECT CONCAT(tax_num, ' ', DATE(usage_end_time), ' ', ref_status, ' ', lock_status) FROM promotion_company_ref"
                + " WHERE promotion_id = ?", String.class, id)).containsExactly("TXF1 " + LocalDate.now().plusDays(10) + " 0 0");
    }

    /** 今日生效、仅派发公司可用(适用范围 0)的满减活动 */
    private long addedCampaign(String name) {
        // The same string names both the package and the campaign. Callers use it as the name
        // filter.
        long packageId = insertPackage(name, 0, 0, null);
        Map<String, Object> campaign = fullReduction(name, packageId, LocalDate.now());
        campaign.put("applyRange", 0);
        call(HttpMethod.POST, PROMOTIONS + "/add", campaign);
        // The lookup by package id returns the one campaign just added, because the package is
        // new.
        return jdbc.queryForObject("SELECT id FROM bill_promotion WHERE package_id = ?", Long.class, packageId);
    }

    /**
     * Returns a mutable HashMap so tests can override or add keys. endDate is start.plusMonths(1),
     * which clamps to month end; a start on the 31st before a 30-day month ends on the 30th.
     */
    private static Map<String, Object> fullReduction(String name, long packageId, LocalDate start) {
        Map<String, Object> campaign = new HashMap<>();
        campaign.put("promotionName", name);
        campaign.put("promotionDesc", "满减");
        campaign.put("promotionType", 0);
        campaign.put("descriptionVisible", 1);
        campaign.put("startDate", start.toString());
        campaign.put("endDate", start.plusMonths(1).toString());
        campaign.put("applyRange", 1);
        campaign.put("packageId", packageId);
        campaign.put("minAmount", 100);
        campaign.put("discountAmount", 20);
        campaign.put("promotionRuleModel", Map.of("packageIds", List.of(packageId)));
        return campaign;
    }
}
