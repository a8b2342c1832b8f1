/*
 * Checks the order spreadsheet endpoints over HTTP: it seeds two paid orders, reads the import
 * template's header row, exports both orders and reads the `.xls` result with POI, then uploads a
 * one-row workbook built with EasyExcel. The seeded orders must exist before the export, because
 * the export is addressed by their generated ids. The upload's row is meant to fail validation,
 * and the final count shows that the failed import added no order for the company.
 */
package com.calnelor.xplat.bill.orders;

import static org.assertj.core.api.Assertions.assertThat;

import com.alibaba.excel.EasyExcel;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calnelor.xplat.bill.BillCenterWebApplication;
import com.calnelor.xplat.bill.excel.entity.OrderUpload;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.junit.jupiter.api.Test;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.core.io.ByteArrayResource;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.http.MediaType;
import org.springframework.util.LinkedMultiValueMap;

/** O5 订单导入导出：下载导入模板，按订单id导出 Excel（含下单来源、是否持续性收费），导入行校验不通过时不导入并逐行提示 */
@SpringBootTest(classes = BillCenterWebApplication.class, webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class OrderExcelTest extends OrderApiTest {


    @Test
    void exportsOrdersAndChecksImportedRows() throws Exception {
        OrderTestData data = new OrderTestData(dataSource);
        long packageId = data.packageOf("100", 0);
        // Setting order_route to 1 on the first order is what the export's source column, cell 3,
        // is compared against below.
        long orderId = data.order(1, packageId, null);
        data.jdbc.update("UPDATE bill_order_record SET order_route = 1 WHERE record_id = ?", orderId);
        // 后付费定价的订单为持续性收费
        long recurring = data.order(1, packageId, null);
        // Only the second order gets a detail row pointing at a plan with pay_type 1; the first
        // has none, so the two rows' cell 5 differ.
        long plan = data.insert("INSERT INTO bill_product_plan (code, pay_type) VALUES (?, 1)", data.name);
        data.jdbc.update("INSERT INTO bill_order_detail_record (order_record_id, product_plan_id) VALUES (?, ?)", recurring, plan);
        HttpHeaders headers = data.signedIn(tokenService);

        // The template download is sent with empty headers, so it is expected to work without a
        // signed-in session.
        byte[] template = rest.exchange("/bill/order/v1/downloadExcelTemplate", HttpMethod.GET, new HttpEntity<>(new HttpHeaders()), byte[].class).getBody();
        // headRowNumber(0) makes EasyExcel return the header row itself as data row 0, keyed by
        // column index, so its values are the column titles.
        List<Map<Integer, String>> head = EasyExcel.read(new ByteArrayInputStream(template)).sheet().headRowNumber(0).doReadSync();
        assertThat(head.get(0).values()).contains("服务购买方公司税号", "套餐服务包编号", "合同编号");

        // 导出把文件写进响应后接口仍返回 JSON，服务端随后报错，这条连接不再复用
        headers.setConnection("close");
        // The ids are comma-joined, and the assertions below assume row 1 is orderId and row 2 is
        // recurring.
        byte[] xls = rest.exchange("/bill/order/v1/exportOrderList?orderIdList=" + orderId + "," + recurring, HttpMethod.GET, new HttpEntity<>(headers), byte[].class).getBody();
        // HSSFWorkbook reads only the binary `.xls` format, so this line also checks the export's
        // file type.
        HSSFSheet sheet = new HSSFWorkbook(new ByteArrayInputStream(xls)).getSheetAt(0);
        // Row 0 holds the column titles, so the first order's data starts at row 1.
        HSSFRow row = sheet.getRow(1);
        assertThat(row.getCell(0).getStringCellValue()).isEqualTo(String.valueOf(orderId));
        assertThat(row.getCell(2).getStringCellValue()).isEqualTo(data.name + "Co");
        assertThat(row.getCell(3).getStringCellValue()).isEqualTo("后台");
        assertThat(row.getCell(5).getStringCellValue()).isEqualTo("无");
        assertThat(row.getCell(11).getStringCellValue()).isEqualTo("已完成");
        assertThat(sheet.getRow(2).getCell(5).getStringCellValue()).isEqualTo("有");

        // The package code data.name + "none" is never seeded, so this row should fail validation
        // and be echoed back in the error text checked below.
        OrderUpload line = new OrderUpload();
        line.setCompanyName(data.name + "Co");
        line.setTaxNum(data.name);
        line.setLineCode(1);
        line.setPackageCode(data.name + "none");
        line.setQuantity(1);
        ByteArrayOutputStream upload = new ByteArrayOutputStream();
        // EasyExcel writes `.xlsx` by default, with columns taken from OrderUpload's annotations.
        EasyExcel.write(upload, OrderUpload.class).sheet("订单列表").doWrite(Collections.singletonList(line));
        LinkedMultiValueMap<String, Object> form = new LinkedMultiValueMap<>();
        // ByteArrayResource has no filename by default, and Spring writes a multipart part without
        // a filename as a plain field rather than a file. The override makes it arrive as an
        // uploaded file.
        form.add("file", new ByteArrayResource(upload.toByteArray()) {
            @Override
            public String getFilename() {
                return "orders.xlsx";
            }
        });
        // A fresh signed-in header set is used, so the multipart content type is not mixed into
        // the export headers, which carry Connection: close.
        HttpHeaders multipart = data.signedIn(tokenService);
        multipart.setContentType(MediaType.MULTIPART_FORM_DATA);
        JSONObject result = JSON.parseObject(rest.exchange("/bill/order/v1/uploadOrderList", HttpMethod.POST, new HttpEntity<>(form, multipart), String.class).getBody())
                .getJSONObject("value");
        assertThat(result.toJSONString()).contains("导入第 1 行失败", data.name + "none");
        // The count stays at the two seeded orders, showing that the rejected row created nothing.
        assertThat(data.jdbc.queryForObject("SELECT COUNT(*) FROM bill_order_record WHERE company_record_id = ?", Integer.class, data.companyId)).isEqualTo(2);
    }
}
