package com.calnelor.xplat.bill.catalogue;

import static org.assertj.core.api.Assertions.assertThat;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.calnelor.xplat.bill.BillCenterWebApplication;
import javax.sql.DataSource;
import org.junit.jupiter.api.Test;
import com.calnelor.xplat.bill.security.domain.AuthorizedUser;
import com.calnelor.xplat.bill.security.domain.UserType;
import com.calnelor.xplat.bill.security.service.TokenService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpMethod;
import org.springframework.http.HttpHeaders;
import org.springframework.http.MediaType;
import org.springframework.jdbc.core.JdbcTemplate;

/** C3 categories: the parent list with its children, and moving a category up swaps its sort number. */
@SpringBootTest(classes = BillCenterWebApplication.class, webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class ProductCategoryTest {

    @Autowired
    private TestRestTemplate rest;

    @Autowired
    private DataSource dataSource;

    @Autowired
    private TokenService tokenService;

    /** 登录用户的 token（请求头），计费中心的拦截器据此放行 */
    private HttpHeaders signedIn() {
        AuthorizedUser user = new AuthorizedUser();
        user.setId(1L);
        user.setUserName("catTest");
        user.setRoles(new java.util.HashSet<>());
        HttpHeaders headers = new HttpHeaders();
        headers.set(UserType.USER.tokenKey(), tokenService.createNormalToken(user));
        return headers;
    }

    @Test
    void listsCategoriesWithChildrenAndMovesOneUp() {
        JdbcTemplate jdbc = new JdbcTemplate(dataSource);
        jdbc.update("DELETE FROM bill_product_type WHERE name LIKE 'catTest%'");
        jdbc.update("INSERT INTO bill_product_type (name, type, sort_no, is_delete) VALUES ('catTestA', 1, 90001, 0), ('catTestB', 1, 90002, 0)");
        Long a = jdbc.queryForObject("SELECT record_id FROM bill_product_type WHERE name = 'catTestA'", Long.class);
        Long b = jdbc.queryForObject("SELECT record_id FROM bill_product_type WHERE name = 'catTestB'", Long.class);
        jdbc.update("INSERT INTO bill_product_type (name, type, parent_record_id, sort_no, is_delete) VALUES ('catTestA1', 2, ?, 90003, 0)", a);

        JSONArray list = list();
        assertThat(list).hasSize(2);
        assertThat(list.getJSONObject(0).getString("name")).isEqualTo("catTestA");
        JSONArray children = list.getJSONObject(0).getJSONArray("subList");
        assertThat(children.getJSONObject(0).getString("parentName")).isEqualTo("catTestA");

        HttpHeaders headers = signedIn();
        headers.setContentType(MediaType.APPLICATION_JSON);
        String body = "{\"operateType\":0,\"sortNo\":90002,\"recordId\":" + b + "}";
        String moved = rest.exchange("/bill/category/v1/adjustSortNo", HttpMethod.PUT, new HttpEntity<>(body, headers), String.class).getBody();
        assertThat(JSON.parseObject(moved).getBoolean("value")).isTrue();
        assertThat(list().getJSONObject(0).getString("name")).isEqualTo("catTestB");
    }

    private JSONArray list() {
        JSONObject resp = JSON.parseObject(rest.exchange("/bill/category/v1/queryProductTypeInfoList?name=catTest", HttpMethod.GET,
                new HttpEntity<>(signedIn()), String.class).getBody());
        assertThat(resp.getString("respCode")).isEqualTo("0000");
        return resp.getJSONArray("value");
    }
}
