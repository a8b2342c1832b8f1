/*
 * Drives the operator-side package endpoints: search, listing, detail, tags and delete, together
 * with the rules that guard listing, deleting and adding. It also covers the fixed-tax-number
 * template, the upload of tax-number files to object storage, querying and deleting linked
 * companies, and the up-sell prompt. Tests that touch object storage start an OssServer stub on
 * the port of the configured endpoint, create the bucket when absent, and stop the stub in
 * finally. Setup and the checks on side effects go straight to the database through the inherited
 * JdbcTemplate.
 */
package com.calnelor.xplat.bill.promotions;

import static org.assertj.core.api.Assertions.assertThat;

import com.alibaba.excel.EasyExcel;
import com.alibaba.fastjson.JSONObject;
import com.calnelor.xplat.bill.BillCenterWebApplication;
import com.calnelor.xplat.bill.service.common.OssHelper;
import com.aliyun.oss.OSS;
import java.io.ByteArrayInputStream;
import java.net.URI;
import java.time.LocalDate;
import java.util.List;
import java.util.Map;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.http.HttpMethod;
import stub.oss.OssServer;

/** P1 套餐包(运营端)、P2 仅固定税号可见套餐包的税号、P4 套餐包搭配提示 */
@SpringBootTest(classes = BillCenterWebApplication.class, webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class PackageOperationsTest extends PromotionsRest {

    private static final String PACKAGES = "/bill/billProductPackage";

    /**
     * Used to read an uploaded object back and compare its bytes with what was sent.
     */
    @Autowired
    private OssHelper ossHelper;

    /**
     * Client bean used only to make sure the bucket exists on the stub before uploading.
     */
    @Autowired
    private OSS ossClient;

    /**
     * Only the port is used; the stub listens there so the application's configured client reaches
     * it.
     */
    @Value("${xplat.bucket.oss.oss-endpoint}")
    private String ossEndpoint;

    @Value("${aliyun.oss.bucket-name}")
    private String bucketName;

    /** P1: 列表、上架、详情、标签、删除 */
    @Test
    void operatorListsListsDetailsTagsAndDeletesAPackage() {
        String name = "pkgOp" + uid();
        // Status 1 with no product line, so the listing call below is a real change of status.
        long id = insertPackage(name, 1, 0, null);

        // The name filter is unique per run, so total is exactly 1.
        JSONObject page = call(HttpMethod.GET, PACKAGES + "/queryPackageList?name=" + name, null).getJSONObject("value");
        assertThat(page.getIntValue("total")).isEqualTo(1);
        // serviceOrgName equals the package name because insertPackage names the organization the
        // same way.
        assertThat(page.getJSONArray("records").getJSONObject(0).getString("serviceOrgName")).isEqualTo(name);

        // Status 0 lists the package. It succeeds because insertPackage created a priced plan
        // link.
        assertThat(call(HttpMethod.PUT, PACKAGES + "/updateStatusByRecordId?recordId=" + id + "&status=0", null).getBoolean("value")).isTrue();
        assertThat(call(HttpMethod.GET, PACKAGES + "/queryPackageList?status=0&name=" + name, null)
                .getJSONObject("value").getIntValue("total")).isEqualTo(1);

        JSONObject detail = call(HttpMethod.GET, PACKAGES + "/queryPackageDetailById?recordId=" + id, null).getJSONObject("value");
        assertThat(detail.getJSONArray("packageLinkDtos").getJSONObject(0).getString("productName")).isEqualTo(name);

        // The tag list is stored verbatim in ext4, the column the group tag filter in
        // PackageBrowseTest reads.
        call(HttpMethod.PUT, PACKAGES + "/" + id + "/tags?tags=1,3", null);
        assertThat(jdbc.queryForObject("SELECT ext4 FROM bill_product_package WHERE record_id = ?", String.class, id)).isEqualTo("1,3");

        assertThat(call(HttpMethod.DELETE, PACKAGES + "/deletePackage?recordId=" + id, null).getBoolean("value")).isTrue();
        // A count of zero shows the row is removed, not just flagged as deleted.
        assertThat(jdbc.queryForObject("SELECT COUNT(*) FROM bill_product_package WHERE record_id = ?", Integer.class, id)).isZero();
    }

    /** 上架须有定价; 过期套餐上架时有效期延至一年后; 有订单的套餐不可删除; 新增时日期不得早于今天 */
    @Test
    void packageRulesOnListingDeletingAndAdding() {
        long bare = insertPackage("pkgBare" + uid(), 1, 0, null);
        // Removing the plan link leaves the package with no pricing, so listing it is refused.
        jdbc.update("DELETE FROM bill_product_package_link WHERE package_record_id = ?", bare);
        assertThat(call(HttpMethod.PUT, PACKAGES + "/updateStatusByRecordId?recordId=" + bare + "&status=0", null)
                .getString("respMsg")).isEqualTo("套餐关联的定价不存在!");

        long expired = insertPackage("pkgOld" + uid(), 1, 0, null);
        // End time is set in the past to trigger the extension rule on listing.
        jdbc.update("UPDATE bill_product_package SET end_time = '2020-01-01' WHERE record_id = ?", expired);
        call(HttpMethod.PUT, PACKAGES + "/updateStatusByRecordId?recordId=" + expired + "&status=0", null);
        Map<String, Object> row = jdbc.queryForMap("SELECT status, YEAR(end_time) AS y FROM bill_product_package WHERE record_id = ?", expired);
        assertThat(row.get("status")).isEqualTo(0);
        // The extended end time falls one year after today. For a listing made this year,
        // YEAR(end_time) equals the current year + 1.
        assertThat(((Number) row.get("y")).intValue()).isEqualTo(LocalDate.now().getYear() + 1);

        // A single order detail row referencing the package is enough to block deletion.
        jdbc.update("INSERT INTO order_package_detail (package_record_id) VALUES (?)", expired);
        assertThat(call(HttpMethod.DELETE, PACKAGES + "/deletePackage?recordId=" + expired, null).getString("respCode")).isEqualTo("0001");

        String yesterday = LocalDate.now().minusDays(1).toString();
        String today = LocalDate.now().toString();
        // The add validations answer in "value", not "respMsg". A start date of yesterday is
        // refused first.
        assertThat(call(HttpMethod.POST, PACKAGES + "/addProductPackage", Map.of("code", "x", "name", "x", "applyRange", 0,
                "startTime", yesterday, "endTime", today)).getString("value")).isEqualTo("生效时间不能早于当前日期");
        // A start two days after the end date is refused with the second message.
        assertThat(call(HttpMethod.POST, PACKAGES + "/addProductPackage", Map.of("code", "x", "name", "x", "applyRange", 0,
                "startTime", LocalDate.now().plusDays(2).toString(), "endTime", today)).getString("value")).isEqualTo("失效时间不能早于生效时间");
    }

    /** P2: 模板、上传税号文件、查询与删除关联税号; 非固定税号套餐不可导入 */
    @Test
    void fixedTaxNumberPackageTemplateUploadLinksAndRemoval() throws Exception {
        // Fetched with plain getForObject, without the token headers the other calls send.
        byte[] template = rest.getForObject(PACKAGES + "/downloadTaxNumTemplate", byte[].class);
        // headRowNumber(0) returns the header row itself as data, as a column index to cell text
        // map.
        List<Map<Integer, String>> head = EasyExcel.read(new ByteArrayInputStream(template)).headRowNumber(0).sheet().doReadSync();
        assertThat(head.get(0)).containsValues("公司名称", "税号");

        OssServer oss = new OssServer(URI.create(ossEndpoint).getPort());
        oss.start();
        try {
            // The stub may start empty, and the upload needs an existing bucket.
            if (!ossClient.doesBucketExist(bucketName)) {
                ossClient.createBucket(bucketName);
            }
            byte[] file = excel(List.of(List.of("公司名称", "税号"), List.of("甲公司", "TXUP1")));
            // value carries the object key of the stored file.
            String key = upload(PACKAGES + "/uploadTaxNumFile", file).getString("value");
            assertThat(key).endsWith(".xlsx");
            // Byte-for-byte equality shows the file was stored unchanged.
            assertThat(ossHelper.readFileFromOss(key).readAllBytes()).isEqualTo(file);
        } finally {
            // Stopped in finally so the port is freed even when an assertion fails.
            oss.stop();
        }

        long fixed = insertPackage("pkgFix" + uid(), 0, 4, null);
        // Two linked companies, so the name filter below has one row to exclude.
        jdbc.update("INSERT INTO company_package_link (package_record_id, tax_num, ext1, create_time) VALUES (?, 'TXA', '甲公司', NOW()), (?, 'TXB', '乙公司', NOW())",
                fixed, fixed);
        // "甲" matches only 甲公司, which shows companyName is a partial match and that TXB is
        // filtered out.
        JSONObject page = call(HttpMethod.GET, PACKAGES + "/queryPackageLinkCompany?packageId=" + fixed + "&companyName=甲", null).getJSONObject("value");
        assertThat(page.getIntValue("total")).isEqualTo(1);
        JSONObject link = page.getJSONArray("records").getJSONObject(0);
        assertThat(link.getString("taxNum")).isEqualTo("TXA");

        // The record ids travel as a JSON array in the DELETE body.
        call(HttpMethod.DELETE, PACKAGES + "/deleteTaxNum", List.of(link.getLong("recordId")));
        assertThat(jdbc.queryForList("SELECT tax_num FROM company_package_link WHERE package_record_id = ?", String.class, fixed))
                .containsExactly("TXB");

        long general = insertPackage("pkgGen" + uid(), 0, 0, null);
        // The file holds only the header row because the refusal comes from the package's
        // applyRange 0 before any row is read.
        assertThat(upload(PACKAGES + "/importTaxNum", excel(List.of(List.of("公司名称", "税号"))), "packageId", "" + general)
                .getString("respMsg")).isEqualTo("套餐不是仅固定税号可见!");
    }

    /** P4: 搭配提示的新增、查询、开关; 关闭后用户端详情不再提示 */
    @Test
    void upSellPromptShowsOnlyWhileOpen() {
        String name = "pkgCfg" + uid();
        long from = insertPackage(name, 0, 0, null);
        long to = insertPackage(name + "T", 0, 0, null);
        // A prompt from one package to another with configStatus 1, so it starts open.
        call(HttpMethod.POST, "/bill/package/config", Map.of("configPackageId", from, "targetPackageId", to, "tipContent", "升级", "configStatus", 1));

        // Queried by the source package's code. The result sits under data.datas.
        JSONObject config = call(HttpMethod.GET, "/bill/package/config?packageCode=" + name, null).getJSONObject("data")
                .getJSONArray("datas").getJSONObject(0);
        assertThat(config.getLong("targetPackageId")).isEqualTo(to);
        long id = config.getLongValue("id");
        // The single-config route resolves the target package's name.
        assertThat(call(HttpMethod.GET, "/bill/package/config/" + id, null).getJSONObject("data").getString("targetPackageName")).isEqualTo(name + "T");

        JSONObject detail = call(HttpMethod.GET, PACKAGES + "/getPackageDetailById?recordId=" + from, null).getJSONObject("value");
        // While the prompt is open, the buyer detail carries the link flag, the target id and the
        // tip text.
        assertThat(detail.getBoolean("hasLinkPackage")).isTrue();
        assertThat(detail.getLong("linkPackageId")).isEqualTo(to);
        assertThat(detail.getString("tipContent")).isEqualTo("升级");

        call(HttpMethod.POST, "/bill/package/config/" + id + "/status?status=0", null);
        // After closing, hasLinkPackage is absent (null), not false.
        assertThat(call(HttpMethod.GET, PACKAGES + "/getPackageDetailById?recordId=" + from, null).getJSONObject("value")
                .getBoolean("hasLinkPackage")).isNull();

        // A missing source package (id -1) is refused with respMsg.
        assertThat(call(HttpMethod.POST, "/bill/package/config", Map.of("configPackageId", -1, "targetPackageId", to, "tipContent", "x",
                "configStatus", 1)).getString("respMsg")).isEqualTo("配置套餐包不存在!");
    }
}
