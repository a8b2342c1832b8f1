/*
 * Checks the generated REST client against a local HttpServer that starts before each test and
 * stops after it. The handler records each request as method, path with query, the x-app-token
 * header and the body, and answers by path; unknown paths get a 500 with a JSON message. apiClient
 * points at that server with tok as its default x-app-token. Each test builds an API class on
 * apiClient, calls one operation, and compares the decoded answer and the recorded request text.
 */
package com.calnelor.xplat.bill.client;

import static org.assertj.core.api.Assertions.assertThat;
import static org.assertj.core.api.Assertions.assertThatThrownBy;

import com.calnelor.xplat.bill.client.api.CompanyApplyControllerApi;
import com.calnelor.xplat.bill.client.api.ElectronicContractApi;
import com.calnelor.xplat.bill.client.api.SmsMessageApi;
import com.calnelor.xplat.bill.client.model.DefaultResponse;
import com.calnelor.xplat.bill.client.model.Resp;
import com.calnelor.xplat.bill.client.model.SmsValidateReq;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * 生成的REST客户端：按服务的做法以基础地址和x-app-token建ApiClient，请求到达本机的HTTP服务
 */
class GeneratedClientTest {

    /**
     * Each test gets a fresh server on a new port, so recorded requests never mix between tests.
     */
    private HttpServer ucenter;

    private final List<String> requests = new ArrayList<>();

    private ApiClient apiClient;

    @BeforeEach
    void startUcenter() throws Exception {
        // Port 0 lets the system pick a free port, which is read back when building apiClient.
        ucenter = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        ucenter.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            String query = exchange.getRequestURI().getQuery();
            // Recorded as "METHOD path?query token body"; the "?query" part is dropped when the
            // request has no query.
            requests.add(exchange.getRequestMethod() + " " + path + (query == null ? "" : "?" + query) + " " + exchange.getRequestHeaders().getFirst("x-app-token")
                    + " " + new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            // The answer is chosen by path suffix or exact path. Anything else gets null, which
            // turns into the error reply below.
            String answer = path.endsWith("/sms/validate") ? "{\"check\":true}"
                    : path.endsWith("/templates") ? "{\"code\":\"ELCCZZ0200\",\"result\":\"{\\\"templateId\\\":\\\"T1\\\"}\"}"
                    : path.equals("/companyApply") ? "{\"respCode\":\"0000\",\"value\":\"ok\"}" : null;
            byte[] body = (answer == null ? "{\"message\":\"no such operation\"}" : answer).getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "application/json");
            // The Content-Length matches the bytes written, and the status is 500 only for an
            // unknown path.
            exchange.sendResponseHeaders(answer == null ? 500 : 200, body.length);
            exchange.getResponseBody().write(body);
            // Closing the exchange completes the response, so the client's call can return.
            exchange.close();
        });
        ucenter.start();
        // Every API built on this client sends x-app-token tok unless an operation passes its own
        // token.
        apiClient = new ApiClient().setBasePath("http://127.0.0.1:" + ucenter.getAddress().getPort()).addDefaultHeader("x-app-token", "tok");
    }

    @AfterEach
    void stopUcenter() {
        // A stop delay of 0 frees the port at once.
        ucenter.stop(0);
    }

    @Test
    void jsonBodyAndAnswerTravelThroughTheClient() throws Exception {
        SmsValidateReq req = new SmsValidateReq();
        req.setMobile("13800000000");
        req.setMsgId("m1");
        req.setCode("1234");

        // The 7 fills the path segment before /sms/validate, and the JSON answer {"check":true}
        // becomes isCheck() true.
        assertThat(new SmsMessageApi(apiClient).validateUsingPOST1("7", req).isCheck()).isTrue();
        // The request body lists mobile, msgId and code in that order, exactly as set on the
        // request object.
        assertThat(requests).containsExactly("POST /message/7/sms/validate tok {\"mobile\":\"13800000000\",\"msgId\":\"m1\",\"code\":\"1234\"}");
    }

    @Test
    void aFileIsUploadedAsMultipartWithTheQueryParameters(@TempDir Path dir) throws Exception {
        File template = Files.writeString(dir.resolve("template.pdf"), "合同模板").toFile();

        // 3L fills the path, 80 and 5 become appId and companyId in the query, and tok2 replaces
        // the default token in the header.
        DefaultResponse response = new ElectronicContractApi(apiClient).uploadTemplateUsingPOST(3L, 80L, 5L, template, "tok2");

        assertThat(response.getCode()).isEqualTo("ELCCZZ0200");
        // The reply's result field is itself a JSON string, and toString yields that inner text.
        assertThat(response.getResult().toString()).isEqualTo("{\"templateId\":\"T1\"}");
        assertThat(requests.get(0)).startsWith("POST /electronic-contract/3/templates?appId=80&companyId=5 tok2 ")
                .contains("name=\"file\"; filename=\"template.pdf\"").contains("合同模板");
    }

    @Test
    void firstCommitApiSendsOnlyTheGivenQueryParameters() throws Exception {
        // Only the three non-null arguments are sent: the company name, status 1 and the tax
        // number.
        Resp resp = new CompanyApplyControllerApi(apiClient).createOrderUsingGET(null, null, null, null, null, null, null, null, null, null,
                null, null, null, "公司 A", null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null,
                null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, 1, null, "91110000", null, null);

        assertThat(resp.getRespCode()).isEqualTo("0000");
        // URI.getQuery returns the decoded query, so the space and Chinese characters appear as
        // they were sent.
        assertThat(requests).containsExactly("GET /companyApply?companyName=公司 A&status=1&taxNum=91110000 tok ");
        // 带下载进度的调用只给自己的 Call 加拦截器，共用的客户端不留下它
        new CompanyApplyControllerApi(apiClient).createOrderUsingGETCall(null, null, null, null, null, null, null, null, null, null,
                null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null,
                null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null,
                (read, length, done) -> { }, null);
        // The shared OkHttp client's network interceptor list is still empty after the progress
        // call.
        assertThat(apiClient.getHttpClient().networkInterceptors()).isEmpty();
    }

    @Test
    void anErrorStatusBecomesAnApiExceptionWithTheAnswer() {
        // The send path has no answer on the server, so the 500 reply surfaces as an ApiException
        // carrying the status and body.
        assertThatThrownBy(() -> new SmsMessageApi(apiClient).sendUsingPOST("7", null))
                .isInstanceOfSatisfying(ApiException.class, e -> {
                    assertThat(e.getCode()).isEqualTo(500);
                    assertThat(e.getResponseBody()).contains("no such operation");
                });
    }
}
