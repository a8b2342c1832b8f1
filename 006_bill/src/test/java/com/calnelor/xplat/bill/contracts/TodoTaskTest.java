/*
 * Walks one to-do task through its life over HTTP. An order row is inserted by SQL with
 * order_status 0, and a POST gives it a task of type 1. The task then shows in its company's open
 * list with a due date. A PUT completes it, moving it from the status 0 list to the status 1 list.
 * Two final listings expect the company's task to be absent for channelType=1, and for
 * channelType=2 when requested without the helper's extra flag.
 */
package com.calnelor.xplat.bill.contracts;

import static org.assertj.core.api.Assertions.assertThat;

import com.alibaba.fastjson.JSONObject;
import com.calnelor.xplat.bill.BillCenterWebApplication;
import com.calnelor.xplat.bill.security.service.TokenService;
import com.calnelor.xplat.bill.usage.BillCalls;

import javax.sql.DataSource;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.http.HttpMethod;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.support.GeneratedKeyHolder;

/** K3: an order waiting for payment gets a to-do task, listed for its company, then done. */
@SpringBootTest(classes = BillCenterWebApplication.class, webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class TodoTaskTest {

    @Autowired
    private TestRestTemplate rest;

    @Autowired
    private DataSource dataSource;

    @Autowired
    private TokenService tokenService;


    /**
     * Every response through this helper must carry code 0000. The last argument to BillCalls.call
     * is true exactly when the URL asks for channelType=2. The final assertion shows that the same
     * list requested without that flag does not include this company's task.
     */
    private JSONObject call(HttpMethod method, String url) {
        JSONObject resp = BillCalls.call(rest, tokenService, method, url, null, url.contains("channelType=2"));
        assertThat(resp.getString("code")).isEqualTo("0000");
        return resp;
    }

    @Test
    void addsListsAndCompletesTheTaskOfAnOrderWaitingForPayment() {
        // nanoTime gives a company id that no other run shares, so totalCount counts only this
        // test's task.
        long company = System.nanoTime();
        GeneratedKeyHolder key = new GeneratedKeyHolder();
        new JdbcTemplate(dataSource).update(c -> {
            java.sql.PreparedStatement ps = c.prepareStatement("INSERT INTO bill_order_record (company_record_id, order_status, create_time) VALUES (?, 0, '2026-01-01')",
                    java.sql.Statement.RETURN_GENERATED_KEYS);
            ps.setLong(1, company);
            return ps;
        }, key);
        // The generated record_id of the inserted order is the orderId that the to-do endpoints
        // take.
        long order = key.getKey().longValue();

        assertThat(call(HttpMethod.POST, "/bill/v1/todo-task?orderId=" + order).getJSONArray("data").getJSONObject(0).getInteger("type")).isEqualTo(1);
        String list = "/bill/v1/todo-task?channelType=2&companyId=" + company;
        JSONObject page = call(HttpMethod.GET, list + "&status=0").getJSONObject("data");
        assertThat(page.getInteger("totalCount")).isEqualTo(1);
        // The due date is expected to be seven days after the create_time written into the order
        // row.
        assertThat(page.getJSONArray("todoTaskList").getJSONObject(0).getString("dueDate")).startsWith("2026-01-08");

        // type=1 matches the task type that the POST reported for this order.
        call(HttpMethod.PUT, "/bill/v1/todo-task?orderId=" + order + "&type=1");
        assertThat(call(HttpMethod.GET, list + "&status=0").getJSONObject("data").getInteger("totalCount")).isZero();
        assertThat(call(HttpMethod.GET, list + "&status=1").getJSONObject("data").getInteger("totalCount")).isEqualTo(1);
        // 用户端只看登录用户所属公司的待办；运营端只对管理员放开
        assertThat(call(HttpMethod.GET, "/bill/v1/todo-task?channelType=1").getJSONObject("data").getJSONArray("todoTaskList"))
                .noneMatch(t -> ((JSONObject) t).getLong("companyId") == company);
        assertThat(BillCalls.call(rest, tokenService, HttpMethod.GET, list, null).getJSONObject("data").getJSONArray("todoTaskList"))
                .noneMatch(t -> ((JSONObject) t).getLong("companyId") == company);
    }
}
