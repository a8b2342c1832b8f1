/*
 * Exercises the rule server end to end: HTTP calls go through TestRestTemplate to the server on a
 * random port, and each JSON reply is read as a map with code, errorCode, msg and data. Function
 * tests call the service bean directly. Every test uses its own app id and filters its lists by
 * it, so rows left by other tests or runs are not counted. The helper data() reads one key out of
 * the data object, and errorCode() first asserts that the reply failed.
 */
package com.calnelor.xplat.rule.server;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.calnelor.xplat.rule.server.entity.FunctionTagVo;
import com.calnelor.xplat.rule.server.entity.SueFunction;
import com.calnelor.xplat.rule.server.service.ISueFunctionService;

import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.http.MediaType;

/**
 * The rule server over HTTP against MariaDB (database rule); each test works under an app id of its own.
 */
@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class RuleServerTest {

    @Autowired
    TestRestTemplate http;
    @Autowired
    ISueFunctionService functionService;

    /**
     * JUnit makes a new instance for each test method, so each test gets a fresh app id; "other"
     * plus that id names a second app.
     */
    final String app = "t" + System.nanoTime();

    Map<String, Object> post(String url, Object body) {
        return http.postForObject(url, body, Map.class);
    }

    Map<String, Object> get(String url) {
        return http.getForObject(url, Map.class);
    }

    /**
     * DELETE goes through exchange because the template's delete method returns nothing to read.
     */
    Map<String, Object> delete(String url) {
        return http.exchange(url, HttpMethod.DELETE, null, Map.class).getBody();
    }

    /**
     * These are unchecked casts: data must be a JSON object, so replies whose data is a number or
     * a list are read with get("data") instead.
     */
    @SuppressWarnings("unchecked")
    static <T> T data(Map<String, Object> response, String key) {
        return (T) ((Map<String, Object>) response.get("data")).get(key);
    }

    /**
     * Asserting 500 first makes a successful reply fail the test here, rather than returning a
     * null error code.
     */
    static Object errorCode(Map<String, Object> response) {
        assertEquals(500, response.get("code"));
        return response.get("errorCode");
    }

    @Test
    void rulesAreAddedListedWithTheirTagSwitchedAndDeleted() {
        // The tag is added first so that the rule's vip code joins to the name 会员 in the list.
        post("/tag/add", Map.of("appId", app, "tagCode", "vip", "tagName", "会员"));
        Map<String, Object> added = post("/rule/add", Map.of("appId", app, "ruleName", "大额", "ruleContent", "amount > 100",
                "tagCode", "vip", "paramObjectCode", "order"));
        assertEquals(200, added.get("code"));
        String code = data(added, "ruleCode");
        // No ruleCode was sent, so the server generated one; 32 characters matches
        // RuleCodeGenerator's output.
        assertEquals(32, code.length());
        assertEquals(1, (Integer) data(added, "status"));

        // All four filters must match: the app, status 1, object code order, and the partial name
        // 大 of 大额.
        List<Map<String, Object>> rows = data(get("/rule/list?appId=" + app + "&status=1&objectCode=order&ruleName=大"), "records");
        assertEquals(1, rows.size());
        assertEquals("会员", rows.get(0).get("tagName"));

        // No appId is given, so the code is switched off in every app; the code was generated, so
        // exactly one row changes.
        assertEquals(1, (Integer) post("/rule/operate", Map.of("ruleCode", code, "operateOption", 0)).get("data"));
        assertEquals(0, ((List<?>) data(get("/rule/list?appId=" + app + "&status=1"), "records")).size());
        assertEquals(1, ((List<?>) data(get("/rule/list?appId=" + app + "&status=0"), "records")).size());

        // A path that names the wrong app gets the same error 108 as the missing rule id below.
        assertEquals(108, errorCode(delete("/rule/code/other" + app + "/" + code)));
        assertEquals(200, delete("/rule/code/" + app + "/" + code).get("code"));
        assertEquals(0, ((List<?>) data(get("/rule/list?appId=" + app), "records")).size());
    }

    @Test
    void aRuleIsSwitchedOnlyInTheAppThatNamesIt() {
        for (String owner : new String[] {app, "other" + app}) {
            post("/rule/add", Map.of("appId", owner, "ruleCode", "shared" + app, "ruleName", "n", "ruleContent", "1 > 0"));
        }
        assertEquals(1, (Integer) post("/rule/operate", Map.of("appId", app, "ruleCode", "shared" + app, "operateOption", 0)).get("data"));
        // The other app's copy is still listed under status 1.
        assertEquals(1, ((List<?>) data(get("/rule/list?appId=other" + app + "&status=1"), "records")).size());
    }

    @Test
    void ruleRequestsThatCannotBeServedGetTheirErrorCodes() {
        // Each bad request is refused with its own error number: here blank content, then a
        // missing rule name.
        assertEquals(101, errorCode(post("/rule/add", Map.of("appId", app, "ruleName", "n", "ruleContent", " "))));
        assertEquals(103, errorCode(post("/rule/add", Map.of("appId", app, "ruleContent", "1 > 0"))));
        post("/rule/add", Map.of("appId", app, "ruleCode", "same", "ruleName", "n", "ruleContent", "1 > 0"));
        // A second rule with the same code in the same app is refused, and the list confirms that
        // only the first was stored.
        assertEquals(100, errorCode(post("/rule/add", Map.of("appId", app, "ruleCode", "same", "ruleName", "m", "ruleContent", "2 > 0"))));
        assertEquals(1, ((List<?>) data(get("/rule/list?appId=" + app), "records")).size());
        // A list needs a non-blank app; an operate call needs a rule code, an operate option, and
        // a code that exists.
        assertEquals(104, errorCode(get("/rule/list?appId= ")));
        assertEquals(105, errorCode(post("/rule/operate", Map.of("operateOption", 1))));
        assertEquals(106, errorCode(post("/rule/operate", Map.of("ruleCode", "same"))));
        assertEquals(107, errorCode(post("/rule/operate", Map.of("ruleCode", "none" + app, "operateOption", 1))));
        Map<String, Object> missing = delete("/rule/-1");
        assertEquals(108, errorCode(missing));
        assertEquals("Can not find rule by ruleId -1", missing.get("msg"));
    }

    @Test
    void ruleContentIsCheckedByTheRuleEngine() {
        HttpHeaders headers = new HttpHeaders();
        headers.setContentType(MediaType.TEXT_PLAIN);
        // Jackson writes the Pair, which is a Map.Entry, as an object with one key: the boolean as
        // text.
        assertEquals(Map.of("true", "Check success!"), post("/rule/check", new HttpEntity<>("amount > 100 && level == 'vip'", headers)).get("data"));
        // An incomplete expression fails to compile, and the text is the rule engine's syntax
        // error message.
        String broken = data(post("/rule/check", new HttpEntity<>("amount > ", headers)), "false");
        assertTrue(broken.startsWith("Syntax error"));
        assertEquals(102, errorCode(post("/rule/check", new HttpEntity<>("  ", headers))));
        List<?> operators = (List<?>) get("/rule/operator").get("data");
        // "-" is present because the operator list collapses the minus tokens.
        assertTrue(operators.containsAll(List.of("&&", "||", "==", "!=", ">=", "=~", "-")));
    }

    @Test
    void tagsAreAddedListedByNamePrefixAndDeleted() {
        Map<String, Object> added = post("/tag/add", Map.of("appId", app, "tagName", "会员等级"));
        // A tag saved without a code gets a generated 32-character one.
        assertEquals(32, ((String) data(added, "tagCode")).length());
        post("/tag/add", Map.of("appId", app, "tagName", "地区"));
        // The name filter 会员 matches 会员等级 but not 地区.
        List<Map<String, Object>> rows = data(get("/tag/list?appId=" + app + "&tagName=会员"), "records");
        assertEquals(1, rows.size());
        // With size 1 the page holds one row, yet total counts both tags.
        assertEquals(2, ((Number) data(get("/tag/list?appId=" + app + "&size=1"), "total")).intValue());
        assertEquals(1, ((Number) data(get("/tag/list?appId=" + app + "&tagCode=" + data(added, "tagCode")), "total")).intValue());

        assertEquals(112, errorCode(post("/tag/add", Map.of("appId", app, "tagCode", "c"))));
        assertEquals(200, delete("/tag/" + rows.get(0).get("id")).get("code"));
        assertEquals(0, ((List<?>) data(get("/tag/list?appId=" + app + "&tagName=会员"), "records")).size());
    }

    @Test
    void functionsUnderReservedNamesAreRefusedAndOthersListedWithTheirTag() {
        post("/tag/add", Map.of("appId", app, "tagCode", "f", "tagName", "函数"));
        // A reserved name makes saveOrUpdate throw before any insert, so no id is written back;
        // the capitalised Execute is not reserved and saves.
        SueFunction reserved = function("execute_18plus");
        assertThrows(IllegalArgumentException.class, () -> functionService.saveOrUpdate(reserved));
        assertNull(reserved.getFunctionId());
        assertTrue(functionService.saveOrUpdate(function("Execute")));

        // The column needs the t1 alias because the joined tag table also has app_id.
        QueryWrapper<FunctionTagVo> byApp = new QueryWrapper<FunctionTagVo>().eq("t1.app_id", app);
        List<FunctionTagVo> functions = functionService.pageQuery(new Page<>(1, 10), byApp).getRecords();
        assertEquals(1, functions.size());
        assertEquals("函数", functions.get(0).getTagName());
    }

    /**
     * Builds a function in this test's app under tag f, whose name the list is expected to show.
     */
    SueFunction function(String name) {
        SueFunction function = new SueFunction();
        function.setAppId(app);
        function.setFunctionName(name);
        function.setTagCode("f");
        return function;
    }
}
