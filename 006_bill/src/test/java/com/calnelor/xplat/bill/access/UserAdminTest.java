/*
 * Tests the user administration endpoints of one organisation with data seeded straight through
 * JDBC. The test seeds a per-run organisation, two users who each hold the customer role and a
 * per-run ops role, and a resource tree with one enabled and one disabled child, all linked to
 * ops. It then logs in as one user and, through that token, lists the other user, renames them and
 * swaps their roles, reads the selectable roles, and builds the menu tree. The steps share the
 * seeded ids, so the seeding order must stay ahead of the HTTP calls.
 */
package com.calnelor.xplat.bill.access;

import static org.assertj.core.api.Assertions.assertThat;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.calnelor.xplat.bill.BillCenterWebApplication;
import java.util.UUID;
import javax.sql.DataSource;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.http.MediaType;
import org.springframework.jdbc.core.JdbcTemplate;

/** A2 用户管理：组织内的用户列表（不含customer角色）、改名与换角色、可选角色、按角色资源的菜单树 */
@SpringBootTest(classes = BillCenterWebApplication.class, webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class UserAdminTest {

    @Autowired
    private TestRestTemplate rest;

    @Autowired
    private DataSource dataSource;

    /**
     * The token header is set on every call; the login call below passes null here.
     */
    private JSONObject call(HttpMethod method, String url, Object body, String token) {
        HttpHeaders headers = new HttpHeaders();
        headers.setContentType(MediaType.APPLICATION_JSON);
        headers.set("xforce-bill-token", token);
        return JSON.parseObject(rest.exchange(url, method, new HttpEntity<>(body == null ? null : JSON.toJSONString(body), headers), String.class).getBody());
    }

    @Test
    void listsUsersOfTheOrganisationChangesTheirRolesAndShowsMenus() {
        JdbcTemplate jdbc = new JdbcTemplate(dataSource);
        String id = UUID.randomUUID().toString().substring(0, 8);
        jdbc.update("INSERT INTO organization (org_name, org_code, seller_flag, status) VALUES ('adm', ?, 0, 1)", "adm" + id);
        long org = jdbc.queryForObject("SELECT record_id FROM organization WHERE org_code = ?", Long.class, "adm" + id);
        // The shared customer and admin roles are created only when absent, so repeated runs and
        // shipped data leave just one row per code.
        for (String role : new String[] {"customer", "admin"}) {
            if (jdbc.queryForObject("SELECT COUNT(*) FROM role WHERE role_code = ?", Integer.class, role) == 0) {
                jdbc.update("INSERT INTO role (role_code, role_name) VALUES (?, ?)", role, role);
            }
        }
        // The ops and audit roles get per-run codes, so the role checks below see only this run's
        // roles.
        jdbc.update("INSERT INTO role (role_code, role_name) VALUES (?, 'ops'), (?, 'audit')", "admOps" + id, "admAudit" + id);
        long ops = jdbc.queryForObject("SELECT record_id FROM role WHERE role_code = ?", Long.class, "admOps" + id);
        for (String account : new String[] {"admBoss" + id, "admClerk" + id}) {
            // Each user gets its organisation both in the user row and through an org_user_rel
            // link.
            jdbc.update("INSERT INTO user (org_record_id, user_code, user_account, user_name, user_password) VALUES (?, 'admin', ?, ?, MD5('pw'))", org, account, account);
            jdbc.update("INSERT INTO org_user_rel (org_record_id, user_record_id) SELECT ?, record_id FROM user WHERE user_account = ?", org, account);
            // The cross join matches two roles, customer and this run's ops, and gives each user
            // both of them.
            jdbc.update("INSERT INTO role_user_rel (role_id, user_id) SELECT r.record_id, u.record_id FROM role r, user u WHERE r.role_code IN ('customer', ?) AND u.user_account = ?", "admOps" + id, account);
        }
        long clerk = jdbc.queryForObject("SELECT record_id FROM user WHERE user_account = ?", Long.class, "admClerk" + id);
        // The top entry is enabled. Its children are a, enabled with sequence 2, and off, disabled
        // with status 0.
        jdbc.update("INSERT INTO resource (resource_code, resource_name, resource_platform, resource_type, resource_seq, status) VALUES (?, 'top', 1, 5, 1, 1)", "/adm" + id);
        long top = jdbc.queryForObject("SELECT record_id FROM resource WHERE resource_code = ?", Long.class, "/adm" + id);
        jdbc.update("INSERT INTO resource (parent_id, resource_code, resource_name, resource_platform, resource_type, resource_seq, status) VALUES (?, ?, 'child', 1, 5, 2, 1), (?, ?, 'off', 1, 5, 3, 0)",
                top, "/adm" + id + "/a", top, "/adm" + id + "/off");
        // The LIKE prefix matches the top entry and both children, so the ops role is granted all
        // three, the disabled one included.
        jdbc.update("INSERT INTO role_resource_rel (role_id, resource_id) SELECT ?, record_id FROM resource WHERE resource_code LIKE ?", ops, "/adm" + id + "%");

        JSONObject login = new JSONObject().fluentPut("userAccount", "admBoss" + id).fluentPut("userPassword", "pw").fluentPut("systemFlag", 0);
        String token = call(HttpMethod.POST, "/bill/user/login", login, null).getJSONObject("value").getString("token");

        // Filtered by the clerk's account, the page holds one record.
        JSONObject page = call(HttpMethod.GET, "/bill/user?userAccount=admClerk" + id, null, token).getJSONObject("value");
        assertThat(page.getIntValue("total")).isEqualTo(1);
        JSONArray users = page.getJSONArray("records");
        assertThat(users).hasSize(1);
        assertThat(users.getJSONObject(0).getJSONArray("userRoles").getJSONObject(0).getString("roleCode")).isEqualTo("admOps" + id);
        // The clerk holds customer and ops in the database, yet only ops is listed, so the
        // customer role is left out of the reply.
        assertThat(users.getJSONObject(0).getJSONArray("userRoles")).hasSize(1);

        // 改名并换成审计角色：admin 角色去掉，customer 角色总在
        JSONObject update = new JSONObject().fluentPut("userId", clerk).fluentPut("userName", "renamed")
                .fluentPut("userRoles", new JSONArray().fluentAdd("admAudit" + id).fluentAdd("admin"));
        assertThat(call(HttpMethod.PUT, "/bill/user", update, token).getString("value")).isEqualTo("更新成功");
        // The ops role is also gone, so the roles sent replace the old ones instead of being added
        // to them.
        assertThat(jdbc.queryForList("SELECT r.role_code FROM role r JOIN role_user_rel u ON u.role_id = r.record_id WHERE u.user_id = ? ORDER BY r.role_code",
                String.class, clerk)).containsExactlyInAnyOrder("admAudit" + id, "customer");
        assertThat(jdbc.queryForObject("SELECT user_name FROM user WHERE record_id = ?", String.class, clerk)).isEqualTo("renamed");
        // Without a userId the update is answered with the failure message instead of the success
        // one.
        assertThat(call(HttpMethod.PUT, "/bill/user", new JSONObject().fluentPut("userName", "x"), token).getString("value")).isEqualTo("更新失败");

        JSONArray roles = call(HttpMethod.GET, "/bill/user/select-roles", null, token).getJSONArray("value");
        // The selectable roles include this run's ops role but never admin or customer.
        assertThat(roles.toJavaList(JSONObject.class)).extracting(r -> r.getString("roleCode")).contains("admOps" + id).doesNotContain("admin", "customer");

        JSONArray menus = call(HttpMethod.GET, "/bill/user/menus?platform=1", null, token).getJSONArray("value");
        // get() throws if the top entry is missing from the menus, failing the test there.
        JSONObject menu = menus.toJavaList(JSONObject.class).stream().filter(m -> m.getString("resourceCode").equals("/adm" + id)).findFirst().get();
        // Only child a is listed, so the disabled child is dropped even though the ops role is
        // linked to it.
        assertThat(menu.getJSONArray("childList").toJavaList(JSONObject.class)).extracting(m -> m.getString("resourceCode")).containsExactly("/adm" + id + "/a");
    }
}
