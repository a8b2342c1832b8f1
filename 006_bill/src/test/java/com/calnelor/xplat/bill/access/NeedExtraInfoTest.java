/*
 * Checks end to end that the to-do task list shows only tasks of the companies the user-center
 * stub reports for the signed-in user. The test writes two tasks straight into the database and
 * registers a user with one company in the stub. It then mints a token for that user with
 * TokenService instead of going through login, and reads the list over HTTP from the application
 * running on a random port. The stub is filled before the request is made, and the check runs on
 * the returned page.
 */
package com.calnelor.xplat.bill.access;

import static org.assertj.core.api.Assertions.assertThat;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calnelor.xplat.bill.BillCenterWebApplication;
import com.calnelor.xplat.bill.security.domain.AuthorizedUser;
import com.calnelor.xplat.bill.security.domain.UserType;
import com.calnelor.xplat.bill.security.service.TokenService;
import java.net.URI;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.UUID;
import javax.sql.DataSource;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.jdbc.core.JdbcTemplate;
import stub.ucenter.UserCenterServer;

/** @NeedExtraInfo: the signed-in user's companies come from the user center, and the to-do list shows only theirs. */
@SpringBootTest(classes = BillCenterWebApplication.class, webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class NeedExtraInfoTest {

    @Autowired
    private TestRestTemplate rest;

    @Autowired
    private DataSource dataSource;

    @Autowired
    private TokenService tokenService;

    @Value("${ucenter.baseUrl}")
    private String ucenterUrl;

    @Test
    void userCenterCompaniesDecideWhichToDoTasksTheUserSees() throws Exception {
        // An eight-character slice of a random UUID keeps titles and ids of one run apart from
        // rows left by earlier runs on the same database.
        String id = UUID.randomUUID().toString().substring(0, 8);
        // Both ids add the same non-negative remainder of the hash to different bases. A remainder
        // of -12345 becomes 12345, giving user 712345 and company 812345, so user ids stay within
        // 700000 to 799999 and company ids within 800000 to 899999.
        long userId = 700000L + Math.abs(id.hashCode() % 100000);
        long mine = 800000L + Math.abs(id.hashCode() % 100000);
        JdbcTemplate jdbc = new JdbcTemplate(dataSource);
        // 任务的订单不存在：列表照常返回任务本身
        jdbc.update("INSERT INTO todo_task (order_id, type, status, company_id, title, create_time) VALUES (?, 1, 0, ?, ?, NOW()), (?, 1, 0, ?, ?, NOW())",
                mine, mine, "mine" + id, mine, mine + 1, "other" + id);

        // The user is given only the company mine. The second task belongs to mine + 1, which is
        // not listed, so that task has to be left out of the page.
        Map<String, Object> company = new HashMap<>();
        company.put("companyId", mine);
        company.put("taxNum", "TX" + id);
        Map<String, Object> user = new HashMap<>();
        user.put("id", userId);
        user.put("companies", Collections.singletonList(company));
        // The stub is reached on the port taken from the ucenter.baseUrl property.
        UserCenterServer.shared(URI.create(ucenterUrl).getPort()).putUser(user);

        AuthorizedUser signedIn = new AuthorizedUser();
        signedIn.setId(userId);
        signedIn.setAccountId(userId);
        signedIn.setUserName("extra" + id);
        signedIn.setRoles(new HashSet<>());
        HttpHeaders headers = new HttpHeaders();
        // The token goes under the header name that UserType.USER supplies, and the user carries
        // an empty role set.
        headers.set(UserType.USER.tokenKey(), tokenService.createNormalToken(signedIn));
        JSONObject page = JSON.parseObject(rest.exchange("/bill/v1/todo-task?size=50", HttpMethod.GET, new HttpEntity<>(headers), String.class).getBody());

        // The whole page is serialised and searched as text, so the check holds wherever the
        // titles sit inside the page.
        String tasks = page.toJSONString();
        assertThat(tasks).contains("mine" + id).doesNotContain("other" + id);
    }
}
