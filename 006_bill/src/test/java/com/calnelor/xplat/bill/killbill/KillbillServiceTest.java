package com.calnelor.xplat.bill.killbill;

import static org.assertj.core.api.Assertions.assertThat;
import static org.assertj.core.api.Assertions.assertThatThrownBy;

import com.calnelor.xplat.bill.killbill.config.KillbillConfig;
import com.calnelor.xplat.bill.killbill.exception.KillbillServiceException;
import com.calnelor.xplat.bill.killbill.service.KillbillTenantService;
import com.calnelor.xplat.bill.killbill.service.KillbillUsageService;
import com.calnelor.xplat.bill.killbill.service.impl.KillbillTenantServiceImpl;
import com.calnelor.xplat.bill.killbill.service.impl.KillbillUsageServiceImpl;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.UUID;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.killbill.billing.client.RequestOptions;
import org.springframework.boot.test.context.runner.ApplicationContextRunner;

/**
 * Kill Bill 封装：客户端按设置连到本机的假 Kill Bill，失败映射为 KillbillServiceException
 */
class KillbillServiceTest {

    private HttpServer killbill;

    private final List<String> requests = new ArrayList<>();

    private ApplicationContextRunner context;

    @BeforeEach
    void startKillbill() throws Exception {
        killbill = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        killbill.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            requests.add(exchange.getRequestMethod() + " " + path + " " + exchange.getRequestHeaders().getFirst("X-Killbill-ApiKey"));
            boolean tenantLookup = path.equals("/1.0/kb/tenants");
            byte[] body = (tenantLookup ? "{\"tenantId\":\"" + UUID.randomUUID() + "\",\"apiKey\":\"taken\"}"
                    : "{\"className\":\"java.lang.IllegalStateException\",\"code\":1,\"message\":\"boom\"}").getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "application/json");
            exchange.sendResponseHeaders(tenantLookup ? 200 : 500, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        killbill.start();
        context = new ApplicationContextRunner()
                .withPropertyValues("killbill.server-host=127.0.0.1", "killbill.server-port=" + killbill.getAddress().getPort(),
                        "killbill.username=admin", "killbill.password=password", "killbill.api-key=bill", "killbill.api-secret=secret")
                .withUserConfiguration(KillbillConfig.class, KillbillTenantServiceImpl.class, KillbillUsageServiceImpl.class);
    }

    @AfterEach
    void stopKillbill() {
        killbill.stop(0);
    }

    @Test
    void creatingATenantWhoseApiKeyIsTakenIsRefused() {
        context.run(ctx -> {
            RequestOptions options = ctx.getBean(RequestOptions.class);
            assertThatThrownBy(() -> ctx.getBean(KillbillTenantService.class).createTenant("taken", "s", options))
                    .isInstanceOfSatisfying(KillbillServiceException.class, e -> assertThat(e.getCode()).isEqualTo("15001"));
            assertThat(requests).containsExactly("GET /1.0/kb/tenants bill");
        });
    }

    @Test
    void usageRejectedByKillbillBecomesAServiceException() {
        context.run(ctx -> {
            RequestOptions options = ctx.getBean(RequestOptions.class);
            assertThatThrownBy(() -> ctx.getBean(KillbillUsageService.class)
                    .recordUsage(UUID.randomUUID().toString(), "API", 3L, new Date(), options))
                    .isInstanceOfSatisfying(KillbillServiceException.class, e -> {
                        assertThat(e.getCode()).isEqualTo("16001");
                        assertThat(e.getMessage()).isEqualTo("记录用量失败");
                    });
            assertThat(requests).containsExactly("POST /1.0/kb/usages bill");
        });
    }
}
