/*
 * Integration tests for coupon batches through the /bill/coupon/v1 endpoints, using call, upload,
 * excel, uid, insertPackage, jdbc and rest from PromotionsRest. One test creates a batch, checks
 * the stored amounts and page view, and hands coupons out from an Excel file. It then checks
 * usage, cancels the batch, and also cancels a batch whose coupons are all used. The other test
 * reads the downloadable template and checks the error text for bad uploads. page looks a batch up
 * by its unique name.
 */
package com.calnelor.xplat.bill.promotions;

import static org.assertj.core.api.Assertions.assertThat;

import com.alibaba.excel.EasyExcel;
import com.alibaba.fastjson.JSONObject;
import com.calnelor.xplat.bill.BillCenterWebApplication;
import java.io.ByteArrayInputStream;
import java.math.BigDecimal;
import java.util.List;
import java.util.Map;
import org.junit.jupiter.api.Test;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.http.HttpMethod;

/** P8 优惠券批次: 创建、分页、Excel 派发、使用情况、作废 */
@SpringBootTest(classes = BillCenterWebApplication.class, webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class CouponBatchTest extends PromotionsRest {

    private static final String COUPONS = "/bill/coupon/v1";

    @Test
    void batchIsCreatedHandedOutByExcelAndCancelled() {
        String name = "batch" + uid();
        long packageId = insertPackage(name, 0, 0, null);
        // Three coupons worth 50 each, usable from a minimum price of 100. The request names them
        // amount and minPrice, while the table stores coupon_amount and price.
        assertThat(call(HttpMethod.POST, COUPONS + "/createCouponBatch", Map.of("batchName", name, "quantity", 3, "type", 1, "amount", 50,
                "minPrice", 100, "startTime", "2020-01-01", "endTime", "2099-01-01", "packageIds", List.of(packageId))).getBoolean("value")).isTrue();
        long id = jdbc.queryForObject("SELECT record_id FROM coupon_batch WHERE batch_name = ?", Long.class, name);
        Map<String, Object> stored = jdbc.queryForMap("SELECT price, coupon_amount FROM coupon_batch WHERE record_id = ?", id);
        assertThat((BigDecimal) stored.get("price")).isEqualByComparingTo("100");
        assertThat((BigDecimal) stored.get("coupon_amount")).isEqualByComparingTo("50");

        JSONObject batch = page(name);
        assertThat(batch.getIntValue("remain")).isEqualTo(3);
        assertThat(batch.getIntValue("couponListStatus")).isEqualTo(1);

        // A header row plus two companies. Their tax numbers embed the batch id, so they differ
        // from those of other batches' uploads.
        byte[] file = excel(List.of(List.of("销售姓名", "企业名称", "企业税号"), List.of("张三", "甲公司", "TXC1" + id), List.of("张三", "乙公司", "TXC2" + id)));
        JSONObject result = upload(COUPONS + "/uploadExcel", file, "couponBatchRecordId", "" + id).getJSONObject("value");
        assertThat(result.getString("desc")).isEqualTo("导入成功2条");
        assertThat(page(name).getIntValue("assigned")).isEqualTo(2);
        // After 2 of the 3 coupons are assigned, 1 is left for the file's 2 rows, so the same
        // upload is refused.
        assertThat(upload(COUPONS + "/uploadExcel", file, "couponBatchRecordId", "" + id).getJSONObject("value").getString("desc"))
                .isEqualTo("可用优惠券不足");

        JSONObject use = call(HttpMethod.GET, COUPONS + "/queryCouponUseAmount?recordId=" + id, null).getJSONObject("value");
        // remain is still 3 after assignment.
        assertThat(use.getIntValue("remain")).isEqualTo(3);

        call(HttpMethod.PUT, COUPONS + "/cancelCouponBatch", Map.of("recordId", id, "invalidReason", "停发"));
        assertThat(jdbc.queryForObject("SELECT invalid_reason FROM coupon_batch WHERE record_id = ?", String.class, id)).isEqualTo("停发");
        // After cancellation, every detail row of the batch is expected to have status 2.
        assertThat(jdbc.queryForList("SELECT DISTINCT status FROM coupon_detail WHERE batch_record_id = ?", Integer.class, id)).containsExactly(2);
        assertThat(page(name).getIntValue("couponListStatus")).isNotEqualTo(1);

        // 券已全部用掉的批次也能作废（没有要记日志的券）
        call(HttpMethod.POST, COUPONS + "/createCouponBatch", Map.of("batchName", name + "U", "quantity", 1, "type", 1, "amount", 50,
                "minPrice", 100, "startTime", "2020-01-01", "endTime", "2099-01-01", "packageIds", List.of(packageId)));
        long used = jdbc.queryForObject("SELECT record_id FROM coupon_batch WHERE batch_name = ?", Long.class, name + "U");
        // Marks every coupon of the second batch as used before cancelling it.
        jdbc.update("UPDATE coupon_detail SET status = 1 WHERE batch_record_id = ?", used);
        assertThat(call(HttpMethod.PUT, COUPONS + "/cancelCouponBatch", Map.of("recordId", used, "invalidReason", "停发")).getString("respCode")).isEqualTo("0000");
        assertThat(jdbc.queryForObject("SELECT status FROM coupon_batch WHERE record_id = ?", Integer.class, used)).isEqualTo(2);
    }

    /** 模板; 格式不对、含空记录、重复税号的文件不派发 */
    @Test
    void uploadRefusesWrongFormatEmptyRowsAndRepeatedTaxNumbers() {
        byte[] template = rest.getForObject(COUPONS + "/downloadExcelTemplate", byte[].class);
        // headRowNumber(0) returns the header row as the first data row, so its cell values can be
        // checked.
        List<Map<Integer, String>> head = EasyExcel.read(new ByteArrayInputStream(template)).headRowNumber(0).sheet().doReadSync();
        assertThat(head.get(0)).containsValues("销售姓名", "企业名称", "企业税号");

        // Raw non-Excel bytes; then a row with an empty company name; then two rows sharing tax
        // number T1.
        assertThat(upload(COUPONS + "/uploadExcel", "x".getBytes(), "couponBatchRecordId", "1").getJSONObject("value").getString("desc"))
                .isEqualTo("文件格式不正确");
        assertThat(upload(COUPONS + "/uploadExcel", excel(List.of(List.of("销售姓名", "企业名称", "企业税号"), List.of("张三", "", "T1"))),
                "couponBatchRecordId", "1").getJSONObject("value").getString("desc")).isEqualTo("文件内容包含空记录");
        assertThat(upload(COUPONS + "/uploadExcel", excel(List.of(List.of("销售姓名", "企业名称", "企业税号"), List.of("张三", "甲", "T1"),
                List.of("李四", "乙", "T1"))), "couponBatchRecordId", "1").getJSONObject("value").getString("desc")).isEqualTo("包含重复的企业税号");
    }

    /**
     * Returns the first matching record, so the name must be unique and a matching batch must
     * exist.
     */
    private JSONObject page(String name) {
        return call(HttpMethod.GET, COUPONS + "/getCouponBatchByPage?batchName=" + name, null).getJSONObject("value")
                .getJSONArray("records").getJSONObject(0);
    }
}
