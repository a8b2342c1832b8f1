/*
 * Drives the category endpoints of a server started on a random port, so every check goes over
 * real HTTP. The test first deletes leftover catTest rows through JDBC. It then adds two top-level
 * categories and one child, and checks three things: the filtered listing, a refused delete of the
 * parent, and a move-up that reorders the listing. signedIn supplies the token header for every
 * request, while add and list wrap the POST and GET calls. The listing checks rely on A having
 * been added before B.
 */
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

/** C3 categories: added ones are listed with their children, a parent with children is not deleted, and moving a category up swaps its sort number. */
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
        // A user with id 1 and an empty role set is enough to mint a token. Because a new token is
        // built on every call, no token is kept between requests.
        AuthorizedUser user = new AuthorizedUser();
        user.setId(1L);
        user.setUserName("catTest");
        user.setRoles(new java.util.HashSet<>());
        HttpHeaders headers = new HttpHeaders();
        // The header name comes from UserType.USER.tokenKey(), and its value is the token that
        // createNormalToken returns.
        headers.set(UserType.USER.tokenKey(), tokenService.createNormalToken(user));
        return headers;
    }

    @Test
    void listsCategoriesWithChildrenAndMovesOneUp() {
        JdbcTemplate jdbc = new JdbcTemplate(dataSource);
        // The child's name shares the catTest prefix, so rows from earlier runs are removed along
        // with their parents. This leaves exactly two top-level entries for the size check below.
        jdbc.update("DELETE FROM bill_product_type WHERE name LIKE 'catTest%'");
        long a = add("updateTypeKey", "{\"name\":\"catTestA\"}");
        long b = add("updateTypeKey", "{\"name\":\"catTestB\"}");
        // Linking the child to A through parentRecordId is what makes A undeletable further down.
        add("updateTypeValue", "{\"name\":\"catTestA1\",\"parentRecordId\":" + a + "}");

        JSONArray list = list();
        // Only top-level categories are counted here; the child appears inside its parent's
        // subList, not as a third entry.
        assertThat(list).hasSize(2);
        assertThat(list.getJSONObject(0).getString("name")).isEqualTo("catTestA");
        JSONObject child = list.getJSONObject(0).getJSONArray("subList").getJSONObject(0);
        assertThat(child.getString("name")).isEqualTo("catTestA1");
        assertThat(child.getString("parentName")).isEqualTo("catTestA");
        // 有子分类的大类不能删除
        String deleted = rest.exchange("/bill/category/v1/deleteType?type=1&recordId=" + a, HttpMethod.DELETE, new HttpEntity<>(signedIn()), String.class).getBody();
        // The delete uses type=1 for a top-level category, and any respCode other than 0000 counts
        // as the refusal.
        assertThat(JSON.parseObject(deleted).getString("respCode")).isNotEqualTo("0000");

        HttpHeaders headers = signedIn();
        headers.setContentType(MediaType.APPLICATION_JSON);
        // B is second in the listing, so its sortNo is read from index 1. With operateType 0 the
        // check afterwards expects B to move ahead of A.
        String body = "{\"operateType\":0,\"sortNo\":" + list.getJSONObject(1).getIntValue("sortNo") + ",\"recordId\":" + b + "}";
        String moved = rest.exchange("/bill/category/v1/adjustSortNo", HttpMethod.PUT, new HttpEntity<>(body, headers), String.class).getBody();
        assertThat(JSON.parseObject(moved).getBoolean("value")).isTrue();
        // A fresh listing is fetched because the earlier list still holds the old order.
        assertThat(list().getJSONObject(0).getString("name")).isEqualTo("catTestB");
    }

    private long add(String route, String body) {
        HttpHeaders headers = signedIn();
        headers.setContentType(MediaType.APPLICATION_JSON);
        // The new id is read from value.recordId of the JSON reply, and the tests use it later as
        // a parent id and as the move target.
        return JSON.parseObject(rest.postForObject("/bill/category/v1/" + route, new HttpEntity<>(body, headers), String.class))
                .getJSONObject("value").getLongValue("recordId");
    }

    private JSONArray list() {
        JSONObject resp = JSON.parseObject(rest.exchange("/bill/category/v1/queryProductTypeInfoList?name=catTest", HttpMethod.GET,
                new HttpEntity<>(signedIn()), String.class).getBody());
        // Asserting respCode here makes any failed listing stop the test at this point rather than
        // at a later null.
        assertThat(resp.getString("respCode")).isEqualTo("0000");
        return resp.getJSONArray("value");
    }
}
