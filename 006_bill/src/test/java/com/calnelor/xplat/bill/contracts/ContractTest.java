/*
 * Walks the contract endpoints from start to finish, against an EContractServer that listens on
 * the port of the configured gateway URL. The server gets one template before it starts and is
 * stopped in finally. The test reads that template by code and by package, adds and signs a
 * contract, and runs a company identity check with a wrong code and then the code that was sent.
 * It then seeds a completed order with its company, config, plan and detail through jdbc. Finally
 * it polls until background signing stores that order's contract, and reads it through three
 * routes.
 */
package com.calnelor.xplat.bill.contracts;

import static org.assertj.core.api.Assertions.assertThat;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calnelor.xplat.bill.BillCenterWebApplication;
import com.calnelor.xplat.bill.security.service.TokenService;
import com.calnelor.xplat.bill.usage.BillCalls;

import java.net.URI;
import java.util.UUID;
import javax.sql.DataSource;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.http.HttpMethod;
import org.springframework.jdbc.core.JdbcTemplate;

import stub.econtract.EContractServer;

/** K1: contract templates, contracts created and signed, and a company's identity check, through the e-contract stand-in. */
@SpringBootTest(classes = BillCenterWebApplication.class, webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class ContractTest {

    @Autowired
    private TestRestTemplate rest;

    @Autowired
    private DataSource dataSource;

    @Autowired
    private TokenService tokenService;

    /**
     * Only the port of this URL is used, so the server started in the test receives the
     * application's contract calls.
     */
    @Value("${xforce.tenant.service.tenant_service_global}")
    private String gatewayUrl;


    @Test
    void signsAContractFromItsTemplateAndChecksTheCompany() throws Exception {
        JdbcTemplate jdbc = new JdbcTemplate(dataSource);
        // The tag is "k1" plus 8 characters of a UUID. It serves as tax number, company name,
        // contract code and package code, keeping rows apart across runs.
        String tag = "k1" + UUID.randomUUID().toString().substring(0, 8);
        EContractServer server = new EContractServer(URI.create(gatewayUrl).getPort());
        // The template is registered before start, so the first lookup already finds it.
        server.putTemplate("PAYMENT-AGRT", "采购协议");
        server.start();
        try {
            assertThat(BillCalls.call(rest, tokenService, HttpMethod.GET, "/bill/contract/template?templateCode=PAYMENT-AGRT", null)
                    .getJSONObject("value").getString("contractName")).isEqualTo("采购协议");
            // An unknown template code gives a respCode other than 0000.
            assertThat(BillCalls.call(rest, tokenService, HttpMethod.GET, "/bill/contract/template?templateCode=NONE", null).getString("respCode")).isNotEqualTo("0000");
            // The package is inserted directly with is_delete 0 so that the by-package lookup can
            // find it.
            jdbc.update("INSERT INTO bill_product_package (code, name, is_elec_invoice, is_delete) VALUES (?, ?, 0, 0)", tag, tag);
            // This route answers with data instead of value, unlike the /bill/contract routes.
            JSONObject byPackage = BillCalls.call(rest, tokenService, HttpMethod.GET, "/bill/v1/1/contract/templates?appId=1&packageCode=" + tag, null);
            assertThat(byPackage.getJSONObject("data").getString("contractTemplateCode")).isEqualTo("PAYMENT-AGRT");

            String contract = "{\"taxNo\":\"" + tag + "\",\"companyName\":\"" + tag + "\",\"contractCode\":\"" + tag + "\",\"isEInvoice\":false}";
            JSONObject added = BillCalls.call(rest, tokenService, HttpMethod.POST, "/bill/contract/add", contract);
            // A freshly added contract has signStatus 0.
            assertThat(added.getJSONObject("value").getInteger("signStatus")).isEqualTo(0);
            JSONObject signed = BillCalls.call(rest, tokenService, HttpMethod.POST, "/bill/contract/signature", contract);
            assertThat(signed.getJSONObject("value").getString("contractFileUrl")).endsWith(tag + ".pdf");
            // A second signature with the same body must not add a row; the count check below
            // expects exactly one.
            BillCalls.call(rest, tokenService, HttpMethod.POST, "/bill/contract/signature", contract);
            assertThat(jdbc.queryForObject("SELECT COUNT(*) FROM company_contract WHERE contract_code = ? AND tax_no = ?", Integer.class, tag, tag)).isEqualTo(1);

            // The JSON is left unclosed so each call can append either the closing brace or an
            // authcode field. The mobile number is 139 plus the tag.
            String auth = "{\"taxNo\":\"" + tag + "\",\"companyName\":\"" + tag + "\",\"name\":\"法人\",\"idNo\":\"110\",\"mobileNo\":\"139" + tag + "\"";
            assertThat(BillCalls.call(rest, tokenService, HttpMethod.POST, "/bill/contract/auth", auth + "}").getString("value")).isEqualTo("验证码已经发送");
            // The literal x is never a valid code, so verification is refused.
            assertThat(BillCalls.call(rest, tokenService, HttpMethod.POST, "/bill/contract/auth/verify", auth + ",\"authcode\":\"x\"}").getString("value")).isEqualTo("验证码错误");
            // sentCode returns the code the server recorded for this mobile number when the auth
            // request was sent.
            String code = server.sentCode("139" + tag);
            assertThat(BillCalls.call(rest, tokenService, HttpMethod.POST, "/bill/contract/auth/verify", auth + ",\"authcode\":\"" + code + "\"}").getBoolean("value")).isTrue();
            // After a successful verification the company reads back with authStatus 3.
            assertThat(BillCalls.call(rest, tokenService, HttpMethod.GET, "/bill/contract/auth?taxNo=" + tag + "&companyName=" + tag, null)
                    .getJSONObject("value").getInteger("authStatus")).isEqualTo(3);

            // 已完成订单尚无合同：查看时由 SignOrderContractThread 补签，合同记在订单下；服务商公司按其合同配置另生成电子合同
            jdbc.update("INSERT INTO company (tax_num, company_name) VALUES (?, ?)", tag + "o", tag);
            Long company = jdbc.queryForObject("SELECT record_id FROM company WHERE tax_num = ?", Long.class, tag + "o");
            // The config links service org 1 and this company to PAYMENT-AGRT, which the order's
            // contract is expected to use.
            jdbc.update("INSERT INTO company_contract_config (service_org_record_id, service_company_record_id, template_id) VALUES (1, ?, 'PAYMENT-AGRT')", company);
            // order_status 1 with 106 pending and no discount. The service org and company match
            // the config row.
            jdbc.update("INSERT INTO bill_order_record (company_record_id, order_status, order_pend_pay, discount_amount, create_time, service_org_record_id,"
                    + " service_company_record_id) VALUES (?, 1, 106, 0, NOW(), 1, ?)", company, company);
            // MAX(record_id) picks the order just inserted for this company.
            Long order = jdbc.queryForObject("SELECT MAX(record_id) FROM bill_order_record WHERE company_record_id = ?", Long.class, company);
            // A plan with the tag as its code lets the detail row below look up its id by code.
            jdbc.update("INSERT INTO bill_product_plan (code, fixed_price) VALUES (?, 106)", tag);
            jdbc.update("INSERT INTO bill_order_detail_record (order_record_id, company_record_id, product_plan_id, product_name, quantity)"
                    + " SELECT ?, ?, record_id, '发票服务', 1 FROM bill_product_plan WHERE code = ?", order, company, tag);
            // The first view returns a null value, because no contract exists yet for the order.
            assertThat(BillCalls.call(rest, tokenService, HttpMethod.GET, "/bill/contract/view?orderId=" + order, null).get("value")).isNull();
            Integer stored = 0;
            // Polls once a second for at most 30 seconds and stops as soon as a row appears.
            for (int i = 0; i < 30 && stored == 0; i++) {
                Thread.sleep(1000);
                // order_id is matched as a string, so the Long id is converted with toString.
                stored = jdbc.queryForObject("SELECT COUNT(*) FROM company_contract WHERE order_id = ? AND tax_no = ?", Integer.class, order.toString(), tag + "o");
            }
            assertThat(stored).isEqualTo(1);
            assertThat(BillCalls.call(rest, tokenService, HttpMethod.GET, "/bill/contract/view?orderId=" + order, null).getJSONObject("value")
                    .getString("contractTemplateCode")).isEqualTo("PAYMENT-AGRT");
            // This call goes through plain getForObject with no token header.
            assertThat(JSON.parseObject(rest.getForObject("/bill/electronicContract/v1/econtract?orderRecordId=" + order, String.class))
                    .getJSONObject("value").getString("templateId")).isEqualTo("PAYMENT-AGRT");
            // The contract file name ends in the order id followed by .pdf.
            assertThat(BillCalls.call(rest, tokenService, HttpMethod.POST, "/bill/v1/1/contract/signature?appId=1&orderId=" + order, null).getJSONObject("data")
                    .getString("contractFileUrl")).endsWith(order + ".pdf");
        } finally {
            // Stopping in finally frees the gateway port even when an assertion fails.
            server.stop();
        }
    }
}
