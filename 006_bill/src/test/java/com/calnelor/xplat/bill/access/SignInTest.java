/*
 * Exercises the sign-in endpoints over HTTP against the application started on a random port:
 * login, user info, switching organisation, exchanging a user-center token, registration, account
 * checks, password change and code-based reset. Each test seeds its own rows through JDBC with a
 * fresh random suffix, so repeated runs against one database do not collide on accounts or codes.
 * The user helper writes a user and links it to organisations, login posts credentials, and call
 * sends JSON and parses the JSON reply whatever the HTTP status. The user-center and Killbill
 * stubs run on ports taken from configuration. Tokens from login are fed back through the token
 * header for later calls.
 */
package com.calnelor.xplat.bill.access;

import static org.assertj.core.api.Assertions.assertThat;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calnelor.xplat.bill.BillCenterWebApplication;
import java.net.URI;
import java.util.List;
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
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.jdbc.core.JdbcTemplate;
import stub.killbill.KillbillServer;
import stub.ucenter.UserCenterServer;

/** A1 登录、注册、改密、验证码重置密码、账号校验、切换组织、登录用户信息 */
@SpringBootTest(classes = BillCenterWebApplication.class, webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class SignInTest {

    /**
     * Header name under which every authenticated call in this class sends its bill token.
     */
    private static final String TOKEN = "xforce-bill-token";

    @Autowired
    private TestRestTemplate rest;

    @Autowired
    private DataSource dataSource;

    @Value("${ucenter.baseUrl}")
    private String ucenterUrl;

    /** 一个组织（或两个）下的用户，返回用户id */
    private long user(JdbcTemplate jdbc, String account, String password, String... orgCodes) {
        // The password is hashed by the database's MD5, so the plain password later handed to
        // login matches it.
        jdbc.update("INSERT INTO user (user_code, user_account, user_name, user_password) VALUES ('admin', ?, ?, MD5(?))", account, account, password);
        long userId = jdbc.queryForObject("SELECT record_id FROM user WHERE user_account = ?", Long.class, account);
        for (String orgCode : orgCodes) {
            jdbc.update("INSERT INTO organization (org_name, org_code, seller_flag, status) VALUES (?, ?, 0, 1)", orgCode + "Name", orgCode);
            // The insert-select links by organisation code, so the organisation's generated id
            // never has to be read back.
            jdbc.update("INSERT INTO org_user_rel (org_record_id, user_record_id) SELECT record_id, ? FROM organization WHERE org_code = ?", userId, orgCode);
        }
        return userId;
    }

    /**
     * A null body sends no entity body, which is how the GET calls are made. The token header is
     * added only when a token is given, so login and anonymous calls go without it.
     */
    private JSONObject call(HttpMethod method, String url, Object body, String token) {
        HttpHeaders headers = new HttpHeaders();
        headers.setContentType(MediaType.APPLICATION_JSON);
        if (token != null) {
            headers.set(TOKEN, token);
        }
        return JSON.parseObject(rest.exchange(url, method, new HttpEntity<>(body == null ? null : JSON.toJSONString(body), headers), String.class).getBody());
    }

    /**
     * The tests use systemFlag 0 for the normal front end and 1 for the operations side.
     */
    private JSONObject login(String account, String password, int systemFlag) {
        return call(HttpMethod.POST, "/bill/user/login", new JSONObject().fluentPut("userAccount", account)
                .fluentPut("userPassword", password).fluentPut("systemFlag", systemFlag), null);
    }

    /**
     * One user is placed in two organisations, A then B. After login the default tenant is A,
     * switching yields a new token whose tenant is B, and switching to an id that does not exist
     * is answered with 0001.
     */
    @Test
    void signsInShowsTheUserAndSwitchesOrganisation() {
        JdbcTemplate jdbc = new JdbcTemplate(dataSource);
        String id = UUID.randomUUID().toString().substring(0, 8);
        user(jdbc, "signIn" + id, "pw", "signInA" + id, "signInB" + id);
        long orgB = jdbc.queryForObject("SELECT record_id FROM organization WHERE org_code = ?", Long.class, "signInB" + id);

        JSONObject signedIn = login("signIn" + id, "pw", 0);
        assertThat(signedIn.getString("respCode")).isEqualTo("0000");
        assertThat(signedIn.getJSONObject("value").getJSONArray("organizationModels")).hasSize(2);
        String token = signedIn.getJSONObject("value").getString("token");

        JSONObject me = call(HttpMethod.GET, "/bill/user/user-info", null, token).getJSONObject("value");
        assertThat(me.getString("username")).isEqualTo("signIn" + id);
        // The organisation inserted first, A, is the tenant reported right after login.
        assertThat(me.getString("tenantName")).isEqualTo("signInA" + id + "Name");

        // The switch returns a fresh token in value. The older token stays usable and is used
        // again below.
        String switched = call(HttpMethod.GET, "/bill/user/switchOrg?orgRecord=" + orgB, null, token).getString("value");
        assertThat(call(HttpMethod.GET, "/bill/user/user-info", null, switched).getJSONObject("value").getLong("tenantId")).isEqualTo(orgB);
        assertThat(call(HttpMethod.GET, "/bill/user/switchOrg?orgRecord=-1", null, token).getString("respCode")).isEqualTo("0001");
    }

    @Value("${killbill.server-port}")
    private int killbillPort;

    /** A4 用户中心 token 换计费 token：用户中心里该用户的公司以其名称与税号登记到用户所在的组织下，换得该组织的计费 token */
    @Test
    void aUserCenterTokenBecomesABillTokenOfItsOrganisation() throws Exception {
        // The Killbill stub is started on the configured port before any request of this test is
        // sent.
        KillbillServer.start(killbillPort);
        JdbcTemplate jdbc = new JdbcTemplate(dataSource);
        String id = UUID.randomUUID().toString().substring(0, 8);
        long userId = user(jdbc, "sso" + id, "pw", "ssoOrg" + id);
        long org = jdbc.queryForObject("SELECT record_id FROM organization WHERE org_code = ?", Long.class, "ssoOrg" + id);
        // System.nanoTime gives a company id that differs between runs; Map.of builds an immutable
        // map for the stub.
        Map<String, Object> company = Map.of("companyId", System.nanoTime(), "companyName", "换证公司" + id, "taxNum", "ssoTax" + id);
        UserCenterServer.shared(URI.create(ucenterUrl).getPort()).putUser(Map.of("id", userId, "companies", List.of(company)));
        String token = login("sso" + id, "pw", 0).getJSONObject("value").getString("token");

        // The token from a normal login is sent as the user-center token, and the reply's value is
        // the bill token.
        String billToken = call(HttpMethod.GET, "/security/sso/userTokenToBillToken", null, token).getString("value");
        assertThat(call(HttpMethod.GET, "/bill/user/user-info", null, billToken).getJSONObject("value").getLong("tenantId")).isEqualTo(org);
        // The exchange also leaves a company row, found by the tax number, carrying the name from
        // the stub and the user's organisation.
        assertThat(jdbc.queryForMap("SELECT company_name, org_record_id FROM company WHERE tax_num = ?", "ssoTax" + id))
                .containsEntry("company_name", "换证公司" + id).containsEntry("org_record_id", org);
    }

    /**
     * Two users are seeded: one with no organisation and one whose organisation has seller_flag 1.
     * Each refusal is checked separately, and a final normal login proves the customer account
     * itself works.
     */
    @Test
    void refusesWrongPasswordsUsersWithoutOrganisationAndOperatorsOfCustomers() {
        JdbcTemplate jdbc = new JdbcTemplate(dataSource);
        String id = UUID.randomUUID().toString().substring(0, 8);
        user(jdbc, "signInNoOrg" + id, "pw");
        user(jdbc, "signInCust" + id, "pw", "signInC" + id);
        // The flag is changed after the helper creates the organisation, because the helper always
        // writes seller_flag 0.
        jdbc.update("UPDATE organization SET seller_flag = 1 WHERE org_code = ?", "signInC" + id);

        assertThat(login("signInCust" + id, "bad", 0).getString("respCode")).isEqualTo("0006");
        assertThat(login("signInNoOrg" + id, "pw", 0).getString("value")).contains("没有组织");
        // 运营端（systemFlag 1）只许服务商组织的用户登录
        assertThat(login("signInCust" + id, "pw", 1).getString("value")).contains("不是服务商");
        // The same account and password succeed with systemFlag 0, so the refusal above comes only
        // from the flag and the organisation's seller_flag.
        assertThat(login("signInCust" + id, "pw", 0).getString("respCode")).isEqualTo("0000");
    }

    @Test
    void aRequestWithoutTokenIsSentToTheLoginPage() {
        // With no token at all, a request that accepts HTML is answered with a redirect to /login
        // rather than an error body.
        HttpHeaders browser = new HttpHeaders();
        browser.set(HttpHeaders.ACCEPT, "text/html");
        ResponseEntity<String> page = rest.exchange("/bill/user/user-info", HttpMethod.GET, new HttpEntity<>(browser), String.class);
        assertThat(page.getStatusCode().is3xxRedirection()).isTrue();
        assertThat(page.getHeaders().getLocation().getPath()).isEqualTo("/login");

        // A request marked as XMLHttpRequest with a token that cannot be read gets 401 and a JSON
        // body with code 0010 instead of a redirect.
        HttpHeaders ajax = new HttpHeaders();
        ajax.set("X-Requested-With", "XMLHttpRequest");
        ajax.set(TOKEN, "not-a-token");
        ResponseEntity<String> refused = rest.exchange("/bill/user/user-info", HttpMethod.GET, new HttpEntity<>(ajax), String.class);
        assertThat(refused.getStatusCodeValue()).isEqualTo(401);
        assertThat(JSON.parseObject(refused.getBody()).getString("respCode")).isEqualTo("0010");
    }

    /**
     * Registration needs an existing organisation code and an existing company tax number. Each
     * bad request is tried first, and the account check then confirms none of them created the
     * user. A valid request registers the user with the default password, a single organisation
     * and company link, and only the customer role.
     */
    @Test
    void registersAUserUnderAnOrganisationAndCompany() {
        JdbcTemplate jdbc = new JdbcTemplate(dataSource);
        String id = UUID.randomUUID().toString().substring(0, 8);
        jdbc.update("INSERT INTO organization (org_name, org_code, seller_flag, status) VALUES ('reg', ?, 1, 1)", "regOrg" + id);
        jdbc.update("INSERT INTO company (company_name, tax_num, status) VALUES ('reg', ?, 1)", "regTax" + id);
        // No password is sent, so the default one applies.
        JSONObject user = new JSONObject().fluentPut("userAccount", "reg" + id).fluentPut("orgCode", "regOrg" + id).fluentPut("taxNum", "regTax" + id);

        // Each failing variant works on a clone, leaving the valid request unchanged for the real
        // registration below. An unknown org code gives 1006, an unknown tax number 1005, and a
        // missing tax number 0003.
        assertThat(call(HttpMethod.POST, "/bill/user/userRegister", user.clone().fluentPut("orgCode", "nope" + id), null).getString("respCode")).isEqualTo("1006");
        assertThat(call(HttpMethod.POST, "/bill/user/userRegister", user.clone().fluentPut("taxNum", "nope" + id), null).getString("respCode")).isEqualTo("1005");
        assertThat(call(HttpMethod.POST, "/bill/user/userRegister", user.clone().fluentPut("taxNum", null), null).getString("respCode")).isEqualTo("0003");
        assertThat(call(HttpMethod.GET, "/bill/user/checkUserAccountExist?userAccount=reg" + id, null, null).getBoolean("value")).isFalse();

        // The record id from the first successful registration is kept for the database checks.
        long userId = call(HttpMethod.POST, "/bill/user/userRegister", user, null).getJSONObject("value").getLong("recordId");
        // 同一账号再次注册到同一组织与公司，不重复关联
        call(HttpMethod.POST, "/bill/user/userRegister", user, null);
        assertThat(call(HttpMethod.GET, "/bill/user/checkUserAccountExist?userAccount=reg" + id, null, null).getBoolean("value")).isTrue();
        // 不给密码时用默认密码（bill.user.defalutPassword），并关联组织与公司
        assertThat(jdbc.queryForObject("SELECT user_password = MD5('changeit') FROM user WHERE record_id = ?", Boolean.class, userId)).isTrue();
        // A count of exactly 1 shows the second registration added no further link to the company.
        assertThat(jdbc.queryForObject("SELECT COUNT(*) FROM org_user_rel r JOIN company c ON c.record_id = r.company_record_id"
                + " WHERE r.user_record_id = ? AND c.tax_num = ?", Integer.class, userId, "regTax" + id)).isEqualTo(1);
        assertThat(jdbc.queryForList("SELECT r.role_code FROM role r JOIN role_user_rel u ON u.role_id = r.record_id WHERE u.user_id = ?",
                String.class, userId)).containsExactly("customer");
    }

    /** 新装的库里有超级管理员 admin（角色 record_id 1，带各控制器要求的资源码），运营后台登录后可用 /system 的路由 */
    @Test
    void theShippedAdministratorSignsInAndReachesTheSystemRoutes() {
        // The shipped admin account signs in on the operations side (systemFlag 1) with the
        // default password, and its first role must be record 1.
        JSONObject signedIn = login("admin", "changeit", 1).getJSONObject("value");
        assertThat(signedIn.getJSONArray("roleModels").getJSONObject(0).getLong("recordId")).isEqualTo(1L);
        String token = signedIn.getString("token");
        // Exactly one resource matches the /system code, and role 1 holds at least five resources.
        assertThat(call(HttpMethod.GET, "/bill/resource?resourceCode=/system", null, token).getJSONObject("value").getIntValue("total")).isEqualTo(1);
        assertThat(call(HttpMethod.GET, "/bill/role/resource?roleId=1", null, token).getJSONObject("value").getIntValue("total")).isGreaterThanOrEqualTo(5);
    }

    @Test
    void changesAPasswordOnlyWithTheOldOne() {
        JdbcTemplate jdbc = new JdbcTemplate(dataSource);
        String id = UUID.randomUUID().toString().substring(0, 8);
        user(jdbc, "chg" + id, "old", "chgOrg" + id);
        String token = login("chg" + id, "old", 0).getJSONObject("value").getString("token");
        JSONObject change = new JSONObject().fluentPut("userAccount", "chg" + id).fluentPut("userPassword", "old").fluentPut("newUserPassword", "new");

        assertThat(call(HttpMethod.PUT, "/bill/user/changeUserPassword", change, token).getBoolean("value")).isTrue();
        assertThat(call(HttpMethod.PUT, "/bill/user/changeUserPassword", change, token).getString("respMsg")).isEqualTo("原密码不正确");
        assertThat(login("chg" + id, "new", 0).getString("respCode")).isEqualTo("0000");
    }

    @Test
    void resetsAPasswordWithTheCodeSentByTextOrEmail() throws Exception {
        UserCenterServer ucenter = UserCenterServer.shared(URI.create(ucenterUrl).getPort());
        JdbcTemplate jdbc = new JdbcTemplate(dataSource);
        // An eight-digit, zero-padded random number; 0.00123456 gives 123456, then 00123456 and
        // the mobile 13500123456.
        String id = String.format("%08d", (int) (Math.random() * 1e8));
        String mobile = "135" + id;
        user(jdbc, mobile, "old", "rstOrg" + id);

        // The reply's value is a message id that must accompany the code in the check and reset
        // calls below.
        String msgId = call(HttpMethod.GET, "/bill/user/getVerificationCode?userAccount=" + mobile, null, null).getString("value");
        // The code is read from the user-center stub, which records the last message it was asked
        // to send to each address.
        String code = ucenter.lastMessageTo(mobile);
        JSONObject check = new JSONObject().fluentPut("mobile", mobile).fluentPut("msgId", msgId).fluentPut("code", code);
        assertThat(call(HttpMethod.POST, "/bill/user/checkVerificationCode", check, null).getString("value")).isEqualTo("true");
        // Picks a code that surely differs from the real one: if the sent code is 000000 the wrong
        // one is 000001, otherwise it is 000000.
        String wrong = code.equals("000000") ? "000001" : "000000";
        assertThat(call(HttpMethod.POST, "/bill/user/checkVerificationCode", check.clone().fluentPut("code", wrong), null).getString("value")).isEqualTo("false");

        JSONObject reset = new JSONObject().fluentPut("userAccount", mobile).fluentPut("msgId", msgId).fluentPut("userPassword", "new");
        assertThat(call(HttpMethod.POST, "/bill/user/resetUserPassword", reset.clone().fluentPut("verificationCode", wrong), null).getString("respMsg")).isEqualTo("验证码校验不通过");
        // Here reset itself is changed, since it is not needed again after the successful reset.
        assertThat(call(HttpMethod.POST, "/bill/user/resetUserPassword", reset.fluentPut("verificationCode", code), null).getString("value")).isEqualTo("true");
        assertThat(login(mobile, "new", 0).getString("respCode")).isEqualTo("0000");

        String email = "rst" + id + "@example.com";
        // A second account in email form takes the email route, checked by the email-specific
        // endpoint.
        user(jdbc, email, "old", "rstMail" + id);
        String mailId = call(HttpMethod.GET, "/bill/user/getVerificationCode?userAccount=" + email, null, null).getString("value");
        JSONObject mailCheck = new JSONObject().fluentPut("email", email).fluentPut("msgId", mailId).fluentPut("code", ucenter.lastMessageTo(email));
        assertThat(call(HttpMethod.POST, "/bill/user/checkEmailVerificationCode", mailCheck, null).getString("value")).isEqualTo("true");
        // 既不是手机号也不是邮箱的账号、不存在的账号：不发验证码
        user(jdbc, "rstPlain" + id, "old", "rstPlain" + id);
        assertThat(call(HttpMethod.GET, "/bill/user/getVerificationCode?userAccount=rstPlain" + id, null, null).getString("respMsg")).isNotEqualTo("成功");
        // The 136 number shares the suffix but was never created as a user.
        assertThat(call(HttpMethod.GET, "/bill/user/getVerificationCode?userAccount=136" + id, null, null).getString("respMsg")).isNotEqualTo("成功");
    }
}
