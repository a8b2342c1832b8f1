/*
 * Boots the full application on a random port and checks that the Swagger 2.0 description is
 * served with paths under each bill API prefix, so losing a group of endpoints fails the test.
 */
package com.calnelor.xplat.bill;

import static org.assertj.core.api.Assertions.assertThat;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;

@SpringBootTest(classes = BillCenterWebApplication.class, webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class BillCenterWebApplicationTest {

    @Autowired
    private TestRestTemplate rest;

    @Test
    void contextStartsAndServesApiDocs() {
        ResponseEntity<String> docs = rest.getForEntity("/v2/api-docs", String.class);
        assertThat(docs.getStatusCode()).isEqualTo(HttpStatus.OK);
        // Plain substring checks on the raw JSON: each prefix only has to appear somewhere, not as
        // a complete path.
        assertThat(docs.getBody()).contains("\"swagger\":\"2.0\"").contains("/bill/")
                .contains("/bill/order/v1/").contains("/bill/shoppingCart").contains("/bill/v1/todo-task")
                .contains("/bill/payment/").contains("/bill/contract/").contains("/bill/promotion/v1").contains("/bill/profit/");
    }
}
