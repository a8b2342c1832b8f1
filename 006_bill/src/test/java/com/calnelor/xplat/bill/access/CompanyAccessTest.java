/*
 * Integration tests that boot the application on a random port and exercise user-center lookups,
 * single sign-on, resource and role-resource permissions, company queries and registration, and
 * the company subscription over HTTP. Rows are seeded directly with JdbcTemplate and tokens are
 * minted through TokenService instead of a login call, while the UserCenterServer and
 * KillbillServer stubs and an MQTT broker play the outside services. Each value a test inserts
 * ends with the random id, so runs sharing one database don't collide, and list assertions use
 * contains for the same reason. The subscription test publishes to the broker and then polls for
 * up to fifteen seconds.
 */
package com.calnelor.xplat.bill.access;

import static org.assertj.core.api.Assertions.assertThat;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.calnelor.xplat.bill.BillCenterWebApplication;
import com.calnelor.xplat.bill.listen.PubSubEnvEnum;
import com.calnelor.xplat.bill.security.domain.AuthorizedUser;
import com.calnelor.xplat.bill.security.domain.UserType;
import com.calnelor.xplat.bill.security.service.TokenService;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.TimeUnit;
import javax.sql.DataSource;
import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;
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

/**
 * A3 用户中心查询、A4 SSO、A5 资源与角色资源（资源码 /system）、A6 公司/机构/企业申请、A7 公司信息订阅。
 */
@SpringBootTest(classes = BillCenterWebApplication.class, webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class CompanyAccessTest {

    @Autowired
    private TestRestTemplate rest;

    @Autowired
    private DataSource dataSource;

    @Autowired
    private TokenService tokenService;

    /**
     * Only the port of this URL is used, to reach the UserCenterServer stub.
     */
    @Value("${ucenter.baseUrl}")
    private String ucenterUrl;

    /**
     * Broker host, port, environment code and request name that publish combines into the broker
     * URL, the topic and the message header.
     */
    @Value("${xforce.pub-sub.address}")
    private String pubSubAddress;

    @Value("${xforce.pub-sub.port}")
    private int pubSubPort;

    @Value("${xforce.pub-sub.env}")
    private String pubSubEnv;

    @Value("${xforce.pub-sub.requestName}")
    private String pubSubRequestName;

    /**
     * Port on which tests that need it start the KillbillServer stub.
     */
    @Value("${killbill.server-port}")
    private int killbillPort;

    /**
     * Eight hex characters from a random UUID; JUnit creates a new instance for each test method,
     * so every test gets its own suffix.
     */
    private final String id = UUID.randomUUID().toString().substring(0, 8);

    /**
     * Mints a normal token for an AuthorizedUser whose user and account ids are both userId and
     * whose role set is empty, without going through a login endpoint.
     */
    private String token(long userId) {
        AuthorizedUser user = new AuthorizedUser();
        user.setId(userId);
        user.setAccountId(userId);
        user.setUserName("acc" + id);
        user.setRoles(new HashSet<>());
        return tokenService.createNormalToken(user);
    }

    /**
     * Sends body serialized as JSON, or no body when null, attaches the token under the USER token
     * header only when given, and parses the response body as JSON; TestRestTemplate does not
     * throw on error statuses, so error envelopes are parsed and asserted like any other.
     */
    private JSONObject call(HttpMethod method, String url, Object body, String token) {
        HttpHeaders headers = new HttpHeaders();
        headers.setContentType(MediaType.APPLICATION_JSON);
        if (token != null) {
            headers.set(UserType.USER.tokenKey(), token);
        }
        return JSON.parseObject(rest.exchange(url, method, new HttpEntity<>(body == null ? null : JSON.toJSONString(body), headers), String.class).getBody());
    }

    /**
     * Inserts an active company with filler address fields and reads its generated record_id back
     * by tax number; the tax number must be unique in the table, which the id suffix gives, or
     * queryForObject fails on more than one row.
     */
    private long company(JdbcTemplate jdbc, String name, String taxNum) {
        jdbc.update("INSERT INTO company (company_name, tax_num, status, regist_location_addr, regist_location_area, regist_location_city)"
                + " VALUES (?, ?, 1, 'addr', 'area', 'city')", name, taxNum);
        return jdbc.queryForObject("SELECT record_id FROM company WHERE tax_num = ?", Long.class, taxNum);
    }

    @Test
    void looksUpTenantsAndCompaniesInTheUserCenter() throws Exception {
        // The stub listens on the port taken from ucenter.baseUrl; the tenant and company put into
        // it are what the lookups below return.
        UserCenterServer ucenter = UserCenterServer.shared(URI.create(ucenterUrl).getPort());
        // Derived from the id so each run uses a different number; the same value serves as both
        // tenantId and companyId.
        long tenantId = Math.abs(id.hashCode());
        Map<String, Object> tenant = new HashMap<>();
        tenant.put("tenantId", tenantId);
        tenant.put("tenantCode", "ucT" + id);
        tenant.put("tenantName", "租户" + id);
        ucenter.putTenant(tenant);
        Map<String, Object> company = new HashMap<>();
        company.put("companyId", tenantId);
        company.put("companyName", "公司" + id);
        company.put("taxNum", "ucTax" + id);
        ucenter.putCompany(company);
        String token = token(1L);

        assertThat(call(HttpMethod.GET, "/bill/user/tenant?tenantCode=ucT" + id, null, token).getJSONObject("value").getString("tenantName")).isEqualTo("租户" + id);
        // An unknown tenant code returns a null value rather than an error code.
        assertThat(call(HttpMethod.GET, "/bill/user/tenant?tenantCode=none" + id, null, token).getJSONObject("value")).isNull();
        assertThat(call(HttpMethod.GET, "/bill/user/tenantById?tenantId=" + tenantId, null, token).getJSONObject("value").getString("tenantCode")).isEqualTo("ucT" + id);
        assertThat(call(HttpMethod.GET, "/bill/user/company?companyId=" + tenantId, null, token).getJSONObject("value").getString("taxNum")).isEqualTo("ucTax" + id);
        // 计费中心没有的公司不建 Kill Bill 帐号
        assertThat(call(HttpMethod.POST, "/bill/user/company/-1/kbAccount", null, token).getString("value")).isEqualTo("companyId 对应的公司不存在");
    }

    @Test
    void singleSignOnSetsTheCookieAndGivesTokensToKnownApps() {
        // The sso endpoint receives the token in the query; the checks expect a redirect Location
        // of /home and a cookie named after the USER token key carrying that same token.
        ResponseEntity<String> redirect = rest.getForEntity("/security/sso?token=t" + id + "&redirect=/home", String.class);
        assertThat(redirect.getHeaders().getLocation().getPath()).isEqualTo("/home");
        assertThat(redirect.getHeaders().getFirst(HttpHeaders.SET_COOKIE)).startsWith(UserType.USER.tokenKey() + "=t" + id);

        JdbcTemplate jdbc = new JdbcTemplate(dataSource);
        // Seeds an app credential, an organization with seller_flag 1, a company linked to it and
        // a user account, all keyed by the id so getToken can resolve them.
        jdbc.update("INSERT INTO app_info (app_id, app_secret) VALUES (?, 'secret')", "app" + id);
        jdbc.update("INSERT INTO organization (org_name, org_code, seller_flag, status) VALUES ('sso', ?, 1, 1)", "sso" + id);
        long org = jdbc.queryForObject("SELECT record_id FROM organization WHERE org_code = ?", Long.class, "sso" + id);
        long companyId = company(jdbc, "sso", "ssoTax" + id);
        jdbc.update("UPDATE company SET org_record_id = ? WHERE record_id = ?", org, companyId);
        jdbc.update("INSERT INTO user (user_account, user_password) VALUES (?, '')", "ssoUser" + id);

        HttpHeaders app = new HttpHeaders();
        app.set("appId", "app" + id);
        app.set("appSecret", "secret");
        String url = "/security/sso/getToken?taxNum=ssoTax" + id + "&useAccount=ssoUser" + id;
        JSONObject sso = JSON.parseObject(rest.exchange(url, HttpMethod.GET, new HttpEntity<>(app), String.class).getBody()).getJSONObject("value");
        // The token from getToken is used on user-info, whose tenantId must equal the organization
        // linked to the company found by tax number.
        JSONObject me = call(HttpMethod.GET, "/bill/user/user-info", null, sso.getString("token")).getJSONObject("value");
        assertThat(me.getLong("tenantId")).isEqualTo(org);

        // A wrong secret still returns a value object, but without a token.
        app.set("appSecret", "wrong");
        assertThat(JSON.parseObject(rest.exchange(url, HttpMethod.GET, new HttpEntity<>(app), String.class).getBody()).getJSONObject("value").getString("token")).isNull();
        String unknownUser = "/security/sso/getToken?taxNum=ssoTax" + id + "&useAccount=nobody" + id;
        // Restoring the right secret makes the unknown account the only difference, so 1004 comes
        // from the user lookup.
        app.set("appSecret", "secret");
        assertThat(JSON.parseObject(rest.exchange(unknownUser, HttpMethod.GET, new HttpEntity<>(app), String.class).getBody()).getString("respCode")).isEqualTo("1004");
    }

    @Test
    void resourcesAndRoleLinksNeedTheSystemResourceCode() {
        JdbcTemplate jdbc = new JdbcTemplate(dataSource);
        // A fresh user holding one role that so far has no resources.
        jdbc.update("INSERT INTO user (user_account, user_password) VALUES (?, '')", "res" + id);
        long user = jdbc.queryForObject("SELECT record_id FROM user WHERE user_account = ?", Long.class, "res" + id);
        jdbc.update("INSERT INTO role (role_code, role_name) VALUES (?, 'sys')", "resRole" + id);
        long role = jdbc.queryForObject("SELECT record_id FROM role WHERE role_code = ?", Long.class, "resRole" + id);
        jdbc.update("INSERT INTO role_user_rel (role_id, user_id) VALUES (?, ?)", role, user);
        String token = token(user);

        // Before the role is linked to /system the endpoint answers 0100 instead of the success
        // code.
        assertThat(call(HttpMethod.GET, "/bill/resource", null, token).getString("respCode")).isEqualTo("0100");
        // The /system resource is inserted only when missing, since the database may already hold
        // it; MIN(record_id) picks a single row even if several exist.
        if (jdbc.queryForObject("SELECT COUNT(*) FROM resource WHERE resource_code = '/system'", Integer.class) == 0) {
            jdbc.update("INSERT INTO resource (resource_code, resource_name, status) VALUES ('/system', '系统管理', 1)");
        }
        jdbc.update("INSERT INTO role_resource_rel (role_id, resource_id) SELECT ?, MIN(record_id) FROM resource WHERE resource_code = '/system'", role);

        JSONObject resource = new JSONObject().fluentPut("resourceCode", "/res" + id).fluentPut("resourceName", "r").fluentPut("status", 1);
        assertThat(call(HttpMethod.POST, "/bill/resource", resource, token).getString("value")).isEqualTo("新增成功");
        JSONArray found = call(HttpMethod.GET, "/bill/resource?resourceCode=/res" + id, null, token).getJSONObject("value").getJSONArray("records");
        // The first record is the new resource because its code carries this run's id.
        long resourceId = found.getJSONObject(0).getLongValue("recordId");
        assertThat(call(HttpMethod.PUT, "/bill/resource", resource.fluentPut("recordId", resourceId).fluentPut("resourceName", "r2"), token).getString("value")).isEqualTo("更新成功");

        JSONObject link = new JSONObject().fluentPut("roleId", role).fluentPut("resourceId", resourceId);
        assertThat(call(HttpMethod.POST, "/bill/role/resource", link, token).getString("value")).isEqualTo("新增成功");
        JSONObject links = call(HttpMethod.GET, "/bill/role/resource?resourceId=" + resourceId, null, token).getJSONObject("value");
        assertThat(links.getIntValue("total")).isEqualTo(1);
        long linkId = links.getJSONArray("records").getJSONObject(0).getLongValue("recordId");
        // Moving the link to role -1 and then deleting it keeps role -1 free of leftovers, which
        // the total of 1 on the next check counts on in later runs.
        assertThat(call(HttpMethod.PUT, "/bill/role/resource", link.fluentPut("recordId", linkId).fluentPut("roleId", -1), token).getString("value")).isEqualTo("更新成功");
        assertThat(call(HttpMethod.GET, "/bill/role/resource?roleId=-1", null, token).getJSONObject("value").getIntValue("total")).isEqualTo(1);
        assertThat(call(HttpMethod.DELETE, "/bill/role/resource?relId=" + linkId, null, token).getString("value")).isEqualTo("删除成功");

        // 删除资源连同它的角色关联
        call(HttpMethod.POST, "/bill/role/resource", new JSONObject().fluentPut("roleId", role).fluentPut("resourceId", resourceId), token);
        // The link re-added just above lets this delete prove it removes role links too, checked
        // by the count; deleting the same id again reports failure.
        assertThat(call(HttpMethod.DELETE, "/bill/resource?resourceId=" + resourceId, null, token).getString("value")).isEqualTo("删除成功");
        assertThat(jdbc.queryForObject("SELECT COUNT(*) FROM role_resource_rel WHERE resource_id = ?", Integer.class, resourceId)).isZero();
        assertThat(call(HttpMethod.DELETE, "/bill/resource?resourceId=" + resourceId, null, token).getString("value")).isEqualTo("删除失败");
    }

    @Test
    void findsUpdatesAndAppliesForCompanies() {
        JdbcTemplate jdbc = new JdbcTemplate(dataSource);
        // An organization with seller_flag 0 owning the company, plus a user tied to that company
        // through org_user_rel.
        jdbc.update("INSERT INTO organization (org_name, org_code, seller_flag, status) VALUES (?, ?, 0, 1)", "vendor" + id, "vendor" + id);
        long org = jdbc.queryForObject("SELECT record_id FROM organization WHERE org_code = ?", Long.class, "vendor" + id);
        long companyId = company(jdbc, "co" + id, "coTax" + id);
        jdbc.update("UPDATE company SET org_record_id = ? WHERE record_id = ?", org, companyId);
        jdbc.update("INSERT INTO user (user_account, user_password) VALUES (?, '')", "coUser" + id);
        long user = jdbc.queryForObject("SELECT record_id FROM user WHERE user_account = ?", Long.class, "coUser" + id);
        jdbc.update("INSERT INTO org_user_rel (org_record_id, company_record_id, user_record_id) VALUES (1, ?, ?)", companyId, user);
        String token = token(user);

        // Lookups by tax number need no token; an unknown tax number answers 1005.
        assertThat(call(HttpMethod.GET, "/bill/company/getCompanyByTaxNum?taxNum=coTax" + id, null, null).getJSONObject("value").getLong("recordId")).isEqualTo(companyId);
        assertThat(call(HttpMethod.GET, "/bill/company/getCompanyByTaxNum?taxNum=none" + id, null, null).getString("respCode")).isEqualTo("1005");
        assertThat(call(HttpMethod.GET, "/bill/company/getCompanyById?recordId=" + companyId, null, token).getJSONObject("value").getString("taxNum")).isEqualTo("coTax" + id);
        assertThat(call(HttpMethod.GET, "/bill/company/orgCompany?orgRecordId=" + org, null, token).getJSONObject("value").getString("orgName")).isEqualTo("vendor" + id);
        // The user comes from the token, so the seeded org_user_rel row is what makes this company
        // appear.
        assertThat(call(HttpMethod.GET, "/bill/company/getCompanyListByUserId", null, token).getJSONArray("value").getJSONObject(0).getLong("recordId")).isEqualTo(companyId);
        JSONArray mine = call(HttpMethod.GET, "/bill/company/my/search?systemFlag=0&keyword=x", null, token).getJSONArray("value");
        assertThat(mine.getJSONObject(0).getLong("companyRecordId")).isEqualTo(companyId);
        assertThat(call(HttpMethod.GET, "/bill/company/my?systemFlag=0", null, token).getJSONArray("value")).hasSize(1);
        // contains rather than equality, since other tests add companies and organizations to the
        // same tables.
        assertThat(call(HttpMethod.GET, "/bill/company/getCompanyList", null, token).getJSONArray("value").toJavaList(JSONObject.class))
                .extracting(c -> c.getString("companyName")).contains("co" + id);
        assertThat(call(HttpMethod.GET, "/bill/organization/v1/queryOrgList", null, token).getJSONArray("value").toJavaList(JSONObject.class))
                .extracting(o -> o.getString("orgCode")).contains("vendor" + id);

        // The update is addressed by tax number and sent without a token; success is confirmed by
        // reading the renamed row from the database.
        assertThat(call(HttpMethod.PUT, "/bill/company/coTax" + id, new JSONObject().fluentPut("companyName", "renamed" + id), null).getString("respCode")).isEqualTo("0000");
        assertThat(jdbc.queryForObject("SELECT company_name FROM company WHERE record_id = ?", String.class, companyId)).isEqualTo("renamed" + id);
        assertThat(call(HttpMethod.PUT, "/bill/company/none" + id, new JSONObject(), null).getString("respCode")).isEqualTo("1005");
        // A registration carrying only orgCode is rejected with 0003.
        assertThat(call(HttpMethod.POST, "/bill/company/companyRegister", new JSONObject().fluentPut("orgCode", "x"), null).getString("respCode")).isEqualTo("0003");

        // The apply endpoint is a GET with query parameters; exactly one company_apply row with
        // create_time set must result.
        assertThat(call(HttpMethod.GET, "/companyApply?companyName=apply" + id + "&taxNum=applyTax" + id, null, token).getString("respCode")).isEqualTo("0000");
        assertThat(jdbc.queryForObject("SELECT COUNT(*) FROM company_apply WHERE tax_num = ? AND create_time IS NOT NULL", Integer.class, "applyTax" + id)).isEqualTo(1);
    }

    @Test
    void registeringACompanyCreatesAKillbillTenantForAServicerAndAccountsForAThirdParty() throws Exception {
        // Each test that needs the stub starts it on the configured port and reads back what the
        // application stored there through objects.
        KillbillServer killbill = KillbillServer.start(killbillPort);
        JdbcTemplate jdbc = new JdbcTemplate(dataSource);
        // sellerFlag 0 with a new orgCode: registration is expected to create the organization,
        // its company and a stub tenant whose apiKey is the orgCode.
        JSONObject servicer = new JSONObject().fluentPut("orgCode", "regOrg" + id).fluentPut("orgName", "服务商" + id).fluentPut("sellerFlag", 0)
                .fluentPut("adminAccount", "admin").fluentPut("companyName", "regSrv" + id).fluentPut("taxNum", "regSrvTax" + id);
        JSONObject created = call(HttpMethod.POST, "/bill/company/companyRegister", servicer, null).getJSONObject("value");
        String tenantId = jdbc.queryForObject("SELECT kb_tenant_id FROM organization WHERE record_id = ?", String.class, created.getLong("orgRecordId"));
        assertThat(killbill.objects("tenants").get(tenantId).get("apiKey").asText()).isEqualTo("regOrg" + id);
        assertThat(jdbc.queryForObject("SELECT tax_num FROM company WHERE record_id = ?", String.class, created.getLong("companyRecordId"))).isEqualTo("regSrvTax" + id);
        // Posting the same payload again must give any code other than success.
        assertThat(call(HttpMethod.POST, "/bill/company/companyRegister", servicer, null).getString("respCode")).isNotEqualTo("0000");

        // sellerFlag 1 under the existing orgCode, without orgName: this registers a customer
        // company and an account for it under that organization, recorded in company_kb_account.
        JSONObject thirdParty = new JSONObject().fluentPut("orgCode", "regOrg" + id).fluentPut("sellerFlag", 1)
                .fluentPut("adminAccount", "admin").fluentPut("companyName", "regCus" + id).fluentPut("taxNum", "regCusTax" + id);
        long customer = call(HttpMethod.POST, "/bill/company/companyRegister", thirdParty, null).getJSONObject("value").getLongValue("companyRecordId");
        String account = jdbc.queryForObject("SELECT kb_account_id FROM company_kb_account WHERE company_record_id = ? AND service_org_record_id = ?",
                String.class, customer, created.getLong("orgRecordId"));
        assertThat(killbill.objects("accounts").get(account).get("company").asText()).isEqualTo("regCus" + id);
        assertThat(call(HttpMethod.GET, "/bill/company/getCompanyList", null, token(1L)).getJSONArray("value").toJavaList(JSONObject.class))
                .extracting(c -> c.getString("companyName")).contains("regSrv" + id, "regCus" + id);

        // POST /bill/tenant with a token for user 1 must create a stub tenant keyed by the
        // returned kbTenantId and one bill_tenant row.
        JSONObject tenant = call(HttpMethod.POST, "/bill/tenant", new JSONObject().fluentPut("tenantCode", "bt" + id).fluentPut("tenantName", "t"), token(1L)).getJSONObject("value");
        assertThat(killbill.objects("tenants").get(tenant.getString("kbTenantId")).get("apiKey").asText()).isEqualTo("bt" + id);
        assertThat(jdbc.queryForObject("SELECT COUNT(*) FROM bill_tenant WHERE tenant_code = ?", Integer.class, "bt" + id)).isEqualTo(1);
    }

    @Test
    void anExistingCompanyGetsOneKillbillAccount() throws Exception {
        KillbillServer killbill = KillbillServer.start(killbillPort);
        JdbcTemplate jdbc = new JdbcTemplate(dataSource);
        long companyId = company(jdbc, "kb" + id, "kbTax" + id);
        String token = token(1L);
        // The first call returns the new account id; the second returns an empty string and the
        // table still holds one row, so repeats create nothing.
        String account = call(HttpMethod.POST, "/bill/user/company/" + companyId + "/kbAccount", null, token).getString("value");
        assertThat(killbill.objects("accounts").get(account).get("company").asText()).isEqualTo("kb" + id);
        assertThat(call(HttpMethod.POST, "/bill/user/company/" + companyId + "/kbAccount", null, token).getString("value")).isEmpty();
        assertThat(jdbc.queryForObject("SELECT COUNT(*) FROM company_kb_account WHERE company_record_id = ?", Integer.class, companyId)).isEqualTo(1);
    }

    /** 用户中心的公司消息：新公司按其 companyId 注册，同一公司的下一条消息改名并注销其e签宝帐户 */
    @Test
    void aMessageRegistersACompanyUnderItsIdAndTheNextRenamesIt() throws Exception {
        // The stub is started but not held, because only database rows and user-center records are
        // checked here.
        KillbillServer.start(killbillPort);
        UserCenterServer ucenter = UserCenterServer.shared(URI.create(ucenterUrl).getPort());
        JdbcTemplate jdbc = new JdbcTemplate(dataSource);
        // hashCode % 100000000 lies in -99999999..99999999, its absolute value in 0..99999999, so
        // companyId falls in 900000000..999999999; e.g. a remainder of -1234 gives 900001234.
        long companyId = 900000000L + Math.abs(id.hashCode() % 100000000);
        jdbc.update("INSERT INTO organization (org_name, org_code, seller_flag, status) VALUES (?, ?, 0, 1)", "newVendor" + id, "newVendor" + id);
        JSONObject change = new JSONObject().fluentPut("companyId", companyId).fluentPut("companyName", "new" + id).fluentPut("taxNum", "newTax" + id)
                .fluentPut("companyCode", "newCode" + id);
        publish(change);
        long until = System.currentTimeMillis() + TimeUnit.SECONDS.toMillis(15);
        // Polls every 200 ms for up to 15 s until an account row exists; the assertions after the
        // loop report a timeout as a failure.
        while (System.currentTimeMillis() < until && jdbc.queryForObject("SELECT COUNT(*) FROM company_kb_account WHERE company_record_id = ?", Integer.class, companyId) == 0) {
            Thread.sleep(200);
        }
        assertThat(jdbc.queryForObject("SELECT company_name FROM company WHERE record_id = ?", String.class, companyId)).isEqualTo("new" + id);
        assertThat(jdbc.queryForObject("SELECT COUNT(*) FROM company_kb_account WHERE company_record_id = ?", Integer.class, companyId)).isPositive();

        // fluentPut changes change itself, so the second message keeps companyId and tax number
        // and carries the new name and address.
        publish(change.fluentPut("companyName", "renamed" + id).fluentPut("registLocationAddr", "addr2"));
        until = System.currentTimeMillis() + TimeUnit.SECONDS.toMillis(15);
        // Waits the same way until the user-center stub records the tax number among deleted
        // accounts.
        while (System.currentTimeMillis() < until && !ucenter.deletedESignAccounts().contains("newTax" + id)) {
            Thread.sleep(200);
        }
        assertThat(ucenter.deletedESignAccounts()).contains("newTax" + id);
        // The row is found by tax number to check that the second message updated the same
        // company.
        Map<String, Object> row = jdbc.queryForMap("SELECT company_name, regist_location_addr FROM company WHERE tax_num = ?", "newTax" + id);
        assertThat(row.get("company_name")).isEqualTo("renamed" + id);
        assertThat(row.get("regist_location_addr")).isEqualTo("addr2");
    }

    private void publish(JSONObject change) throws Exception {
        // The change is serialized to a string and placed in payload.obj, so the JSON is nested as
        // text; header.requestName repeats the configured request name.
        String message = new JSONObject().fluentPut("header", new JSONObject().fluentPut("requestName", pubSubRequestName))
                .fluentPut("payload", new JSONObject().fluentPut("obj", change.toJSONString())).toJSONString();
        // A new client with a generated id and in-memory persistence is opened for each message
        // and disconnected after it.
        MqttClient publisher = new MqttClient("tcp://" + pubSubAddress + ":" + pubSubPort, MqttClient.generateClientId(), new MemoryPersistence());
        publisher.connect();
        // Topic is environment name, request name and company joined by slashes, e.g.
        // DEV/<requestName>/company; QoS 2 asks for exactly-once delivery, and since the message
        // is not retained the application must already be subscribed.
        publisher.publish(PubSubEnvEnum.fromCode(pubSubEnv).getEnv() + "/" + pubSubRequestName + "/company", message.getBytes(StandardCharsets.UTF_8), 2, false);
        publisher.disconnect();
    }
}
