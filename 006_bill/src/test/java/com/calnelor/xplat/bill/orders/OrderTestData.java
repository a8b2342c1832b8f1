/*
 * Per-test fixture that inserts rows under a random unique name, so tests never depend on empty
 * tables or on each other's data. The constructor creates a user, a company, the org_user_rel link
 * between them under organization 1, and a product line. Helper methods then add packages, orders
 * with one package detail, product links, a user-center stub entry and a signed-in token header. A
 * test that needs a second user and company simply creates another instance. Nothing here deletes
 * rows afterwards.
 */
package com.calnelor.xplat.bill.orders;

import com.calnelor.xplat.bill.security.domain.AuthorizedUser;
import com.calnelor.xplat.bill.security.domain.UserType;
import com.calnelor.xplat.bill.security.service.TokenService;
import java.sql.PreparedStatement;
import java.sql.Statement;
import java.net.URI;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.UUID;
import javax.sql.DataSource;
import org.springframework.http.HttpHeaders;
import org.springframework.http.MediaType;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.support.GeneratedKeyHolder;
import stub.ucenter.UserCenterServer;

/** 订单测试的数据：每个测试自建用户、公司、套餐包和订单（唯一名称），不假设表为空 */
class OrderTestData {

    /**
     * Exposed so tests can run their own SQL against the same data source.
     */
    final JdbcTemplate jdbc;
    /**
     * "ordTest" plus the first 8 characters of a random UUID. It is reused as code, account, ext1
     * and namespace, keeping each instance's rows apart from other tests' rows.
     */
    final String name = "ordTest" + UUID.randomUUID().toString().substring(0, 8);
    final long userId;
    final long companyId;
    final long lineId;

    /**
     * The user and company must exist before org_user_rel, which needs both generated ids.
     */
    OrderTestData(DataSource dataSource) {
        jdbc = new JdbcTemplate(dataSource);
        userId = insert("INSERT INTO user (org_record_id, user_code, user_account, user_name) VALUES (1, 'u', ?, ?)", name, name);
        companyId = insert("INSERT INTO company (org_record_id, company_name, tax_num, company_phone_number) VALUES (1, ?, ?, '13800000000')", name + "Co", name);
        jdbc.update("INSERT INTO org_user_rel (org_record_id, company_record_id, user_record_id) VALUES (1, ?, ?)", companyId, userId);
        lineId = insert("INSERT INTO bill_product_line (name, is_delete) VALUES (?, 0)", name + "Line");
    }

    long insert(String sql, Object... args) {
        GeneratedKeyHolder keys = new GeneratedKeyHolder();
        jdbc.update(con -> {
            PreparedStatement ps = con.prepareStatement(sql, Statement.RETURN_GENERATED_KEYS);
            for (int i = 0; i < args.length; i++) {
                ps.setObject(i + 1, args[i]);
            }
            return ps;
        }, keys);
        return keys.getKey().longValue();
    }

    /** 上架的年付套餐包 */
    long packageOf(String price, int trialFlag) {
        // Status 0, annual package under this instance's product line and service organization 1.
        // Every package from one instance shares the code name.
        return insert("INSERT INTO bill_product_package (code, name, status, package_price, billing_period, apply_range, product_line_record_id,"
                + " service_org_record_id, has_verify_code, is_elec_invoice, trial_flag) VALUES (?, ?, 0, ?, 'ANNUAL', 0, ?, 1, 0, 1, ?)",
                name, name + "Pkg", price, lineId, trialFlag);
    }

    /** 订单及其一条套餐包明细，返回订单id */
    long order(int status, long packageId, String ext3) {
        // Fixed amounts of 100 and the current time. ext1 = name lets the ext and PaaS namespace
        // lookups find this order. One package detail with quantity 1 and inactive service
        // follows.
        long orderId = insert("INSERT INTO bill_order_record (order_type, order_status, company_record_id, service_org_record_id, order_need_pay,"
                + " order_amount, create_time, org_record_id, goods_name, ext1, ext3) VALUES (0, ?, ?, 1, 100, 100, NOW(), 1, ?, ?, ?)",
                status, companyId, name + "Pkg", name, ext3);
        jdbc.update("INSERT INTO order_package_detail (order_record_id, company_record_id, package_record_id, package_name, quantity, service_active_flag)"
                + " VALUES (?, ?, ?, ?, 1, 0)", orderId, companyId, packageId, name + "Pkg");
        return orderId;
    }

    /** 套餐包含一个产品及其年付计划（按周期预付，计划单价即套餐价） */
    long linkProduct(long packageId, String price) {
        // An empty suffix gives product and plan codes equal to name. Calling it twice on one
        // instance therefore repeats those codes.
        return linkProduct(packageId, "", price);
    }

    /** 同上，产品与计划的编码为测试名加后缀 */
    long linkProduct(long packageId, String suffix, String price) {
        // Product and plan sit under this instance's product line. The returned id is the link
        // row's id.
        long productId = insert("INSERT INTO bill_product (code, name, org_record_id, product_line_id, is_delete) VALUES (?, ?, 1, ?, 0)", name + suffix, name + "Prod", lineId);
        long planId = insert("INSERT INTO bill_product_plan (code, name, product_record_id, fixed_price, billing_period, pay_type, is_delete) VALUES (?, ?, ?, ?, 'ANNUAL', 0, 0)",
                name + suffix, name + "Plan", productId, price);
        return insert("INSERT INTO bill_product_package_link (package_record_id, product_record_id, plan_record_id, is_delete) VALUES (?, ?, ?, 0)",
                packageId, productId, planId);
    }

    /** 用户中心里登录用户可操作的公司即本测试的公司 */
    void inUserCenter(String ucenterUrl) throws Exception {
        // The company entry mirrors the company row, with the same id, name + "Co" and name as its
        // tax number.
        Map<String, Object> company = new HashMap<>();
        company.put("companyId", companyId);
        company.put("companyName", name + "Co");
        company.put("taxNum", name);
        Map<String, Object> user = new HashMap<>();
        user.put("id", userId);
        user.put("companies", Collections.singletonList(company));
        // The stub is chosen by the port parsed from the configured user-center URL.
        UserCenterServer.shared(URI.create(ucenterUrl).getPort()).putUser(user);
    }

    long packageDetailOf(long orderId) {
        // queryForObject expects exactly one detail row, which order() provides.
        return jdbc.queryForObject("SELECT record_id FROM order_package_detail WHERE order_record_id = ?", Long.class, orderId);
    }

    /** 登录用户（即本测试建的用户）的 token 请求头 */
    HttpHeaders signedIn(TokenService tokenService) {
        // Id and account id are both userId, the organization is 1, and there are no roles, so
        // requests act as an ordinary user of this instance's company.
        AuthorizedUser user = new AuthorizedUser();
        user.setId(userId);
        user.setAccountId(userId);
        user.setUserName(name);
        user.setUserAccount(name);
        user.setOrgId(1L);
        user.setRoles(new HashSet<>());
        HttpHeaders headers = new HttpHeaders();
        // The token is stored under the header name given by UserType.USER.tokenKey(). The JSON
        // content type suits the JSON bodies callers send.
        headers.set(UserType.USER.tokenKey(), tokenService.createNormalToken(user));
        headers.setContentType(MediaType.APPLICATION_JSON);
        return headers;
    }
}
