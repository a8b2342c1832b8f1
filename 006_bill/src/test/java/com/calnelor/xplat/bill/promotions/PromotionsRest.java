/*
 * Base class for the package and campaign tests. It wires the TestRestTemplate and a JdbcTemplate,
 * signs every request with a token for a fixed operator, and sends JSON or multipart requests,
 * parsing the response body into a JSONObject. It also builds Excel files in memory and inserts
 * uniquely named packages and product lines. uid() feeds every name and code, so the rows from one
 * test or run do not collide with others in a shared database, and the helpers read inserted ids
 * back by those names.
 */
package com.calnelor.xplat.bill.promotions;

import com.alibaba.excel.EasyExcel;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calnelor.xplat.bill.security.domain.AuthorizedUser;
import com.calnelor.xplat.bill.security.domain.UserType;
import com.calnelor.xplat.bill.security.service.TokenService;
import java.io.ByteArrayOutputStream;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.atomic.AtomicLong;
import javax.sql.DataSource;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.core.io.ByteArrayResource;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.http.MediaType;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.util.LinkedMultiValueMap;

/** 套餐/活动/优惠券各测试共用：运营账号的 token、带 token 调路由、建唯一的测试数据 */
abstract class PromotionsRest {

    /**
     * Seeded from the clock: millis modulo one billion, times 100. Millis ending 123456789 give
     * 12345678900, and each uid() adds 1, so two runs started 1 ms apart stay disjoint for their
     * first 100 ids.
     */
    private static final AtomicLong SEQ = new AtomicLong(System.currentTimeMillis() % 1_000_000_000L * 100);

    @Autowired
    protected TestRestTemplate rest;

    @Autowired
    private TokenService tokenService;

    /**
     * Built in the setter from the injected DataSource rather than autowired as a JdbcTemplate
     * bean.
     */
    protected JdbcTemplate jdbc;

    @Autowired
    void setDataSource(DataSource dataSource) {
        jdbc = new JdbcTemplate(dataSource);
    }

    /** 唯一的名称/编码后缀，共用数据库中不与他人的行相撞 */
    protected static long uid() {
        // Thread-safe through AtomicLong. Callers needing an int take it modulo one billion first.
        return SEQ.incrementAndGet();
    }

    /**
     * A new token is created on each call for user and account 7, named promoOp. That name shows
     * up in the campaign logs.
     */
    protected HttpHeaders signedIn() {
        AuthorizedUser user = new AuthorizedUser();
        user.setId(7L);
        user.setAccountId(7L);
        user.setUserName("promoOp");
        user.setRoles(new HashSet<>());
        HttpHeaders headers = new HttpHeaders();
        headers.set(UserType.USER.tokenKey(), tokenService.createNormalToken(user));
        return headers;
    }

    protected JSONObject call(HttpMethod method, String url, Object body) {
        HttpHeaders headers = signedIn();
        // The JSON content type is set even when there is no body.
        headers.setContentType(MediaType.APPLICATION_JSON);
        // A null body sends an empty entity. Any other object is serialized with fastjson.
        String json = body == null ? null : JSON.toJSONString(body);
        // The body is fetched as a String and parsed, so both the "value" and "data" envelopes can
        // be read by callers.
        return JSON.parseObject(rest.exchange(url, method, new HttpEntity<>(json, headers), String.class).getBody());
    }

    /** 以 multipart 上传一个 Excel 文件(字段 file)及其他表单字段 */
    protected JSONObject upload(String url, byte[] excel, String... fields) {
        LinkedMultiValueMap<String, Object> form = new LinkedMultiValueMap<>();
        // ByteArrayResource reports no filename, and without one the part is not written as a
        // file, so the server would not see it as an uploaded file.
        form.add("file", new ByteArrayResource(excel) {
            @Override
            public String getFilename() {
                return "upload.xlsx";
            }
        });
        // fields are read as name, value pairs. An odd count throws ArrayIndexOutOfBoundsException
        // on the last name.
        for (int i = 0; i < fields.length; i += 2) {
            form.add(fields[i], fields[i + 1]);
        }
        HttpHeaders headers = signedIn();
        headers.setContentType(MediaType.MULTIPART_FORM_DATA);
        return JSON.parseObject(rest.exchange(url, HttpMethod.POST, new HttpEntity<>(form, headers), String.class).getBody());
    }

    protected static byte[] excel(List<List<Object>> rows) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Every list is written as a plain row, so the caller's first row serves as the header.
        EasyExcel.write(out).sheet("sheet1").doWrite(rows);
        return out.toByteArray();
    }

    /** 一个套餐包(带产品与定价 300 元的关联)，返回其 id */
    protected long insertPackage(String name, int status, int applyRange, Long productLineId) {
        // The same name is used as code and name for the product, plan, organization and package,
        // which is why tests can compare productName, serviceOrgName and packageName with it.
        jdbc.update("INSERT INTO bill_product (code, name, is_add_on, is_delete) VALUES (?, ?, 0, 0)", name, name);
        // Ids are read back by code with MAX(record_id), so a repeated name would yield the newest
        // row.
        Long product = jdbc.queryForObject("SELECT MAX(record_id) FROM bill_product WHERE code = ?", Long.class, name);
        // The plan is priced at 300. The link to it is what lets the package be listed.
        jdbc.update("INSERT INTO bill_product_plan (code, name, product_record_id, fixed_price, is_delete) VALUES (?, ?, ?, 300, 0)",
                name, name, product);
        Long plan = jdbc.queryForObject("SELECT MAX(record_id) FROM bill_product_plan WHERE code = ?", Long.class, name);
        jdbc.update("INSERT INTO organization (org_name) VALUES (?)", name);
        Long org = jdbc.queryForObject("SELECT MAX(record_id) FROM organization WHERE org_name = ?", Long.class, name);
        jdbc.update("INSERT INTO bill_product_package (code, name, status, package_price, apply_range, visible, product_line_record_id,"
                + " service_org_record_id, start_time, end_time, is_delete) VALUES (?, ?, ?, 300, ?, 1, ?, ?, NOW(), '2099-01-01', 0)",
                name, name, status, applyRange, productLineId, org);
        Long id = jdbc.queryForObject("SELECT MAX(record_id) FROM bill_product_package WHERE code = ?", Long.class, name);
        // Ties the package to the product and its priced plan. Deleting this row makes listing
        // fail.
        jdbc.update("INSERT INTO bill_product_package_link (package_record_id, product_record_id, plan_record_id, is_delete) VALUES (?, ?, ?, 0)",
                id, product, plan);
        return id;
    }

    /** 一条产品线(按属性编码查找、按 sortNo 作业务线 appId)，返回其 id */
    protected long insertProductLine(String code, int sortNo) {
        jdbc.update("INSERT INTO bill_product_line (code, name, sort_no, is_delete) VALUES (?, ?, ?, 0)", code, code, sortNo);
        Long line = jdbc.queryForObject("SELECT MAX(record_id) FROM bill_product_line WHERE code = ?", Long.class, code);
        // The attribute reuses the line's code, so the attributeCode query parameter finds this
        // line.
        jdbc.update("INSERT INTO bill_product_attribute (code, name, is_delete) VALUES (?, ?, 0)", code, code);
        Long attribute = jdbc.queryForObject("SELECT MAX(record_id) FROM bill_product_attribute WHERE code = ?", Long.class, code);
        // Without this link the attributeCode would not resolve to the product line.
        jdbc.update("INSERT INTO bill_product_line_attribute_link (product_line_record_id, attribute_record_id) VALUES (?, ?)", line, attribute);
        return line;
    }
}
