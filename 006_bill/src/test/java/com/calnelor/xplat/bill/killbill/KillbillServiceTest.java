/*
 * Tests the Kill Bill service wrappers without the web application. Before each test, a
 * KillbillServer is started on a free local port. An ApplicationContextRunner is then set up with
 * only KillbillConfig and the tenant and usage service implementations, pointed at that port. Each
 * test seeds or inspects the server's stored objects by collection name. Failed calls are expected
 * to surface as KillbillServiceException with a specific code, while the server's collections stay
 * unchanged.
 */
package com.calnelor.xplat.bill.killbill;

import static org.assertj.core.api.Assertions.assertThat;
import static org.assertj.core.api.Assertions.assertThatThrownBy;
import com.calnelor.xplat.bill.killbill.config.KillbillConfig;
import com.calnelor.xplat.bill.killbill.exception.KillbillServiceException;
import com.calnelor.xplat.bill.killbill.service.KillbillTenantService;
import com.calnelor.xplat.bill.killbill.service.KillbillUsageService;
import com.calnelor.xplat.bill.killbill.service.impl.KillbillTenantServiceImpl;
import com.calnelor.xplat.bill.killbill.service.impl.KillbillUsageServiceImpl;
import com.fasterxml.jackson.databind.node.JsonNodeFactory;
import java.net.ServerSocket;
import java.util.Date;
import java.util.UUID;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.killbill.billing.client.RequestOptions;
import org.springframework.boot.test.context.runner.ApplicationContextRunner;
import stub.killbill.KillbillServer;

/**
 * Kill Bill 封装：客户端按设置连到本机的 Kill Bill 替身，失败映射为 KillbillServiceException
 */
class KillbillServiceTest {

    private KillbillServer killbill;

    private ApplicationContextRunner context;

    @BeforeEach
    void startKillbill() throws Exception {
        // Binding port 0 lets the OS pick a free port. The socket is closed right away so that
        // KillbillServer can take the port.
        int port;
        try (ServerSocket free = new ServerSocket(0)) {
            port = free.getLocalPort();
        }
        killbill = KillbillServer.start(port);
        // The runner only holds the configuration. Each context.run below builds a fresh context
        // from these properties and classes, and closes it afterwards.
        context = new ApplicationContextRunner()
                .withPropertyValues("killbill.server-host=127.0.0.1", "killbill.server-port=" + port,
                        "killbill.username=admin", "killbill.password=password", "killbill.api-key=bill", "killbill.api-secret=secret")
                .withUserConfiguration(KillbillConfig.class, KillbillTenantServiceImpl.class, KillbillUsageServiceImpl.class);
    }

    @Test
    void creatingATenantWhoseApiKeyIsTakenIsRefused() {
        // Seeds a tenant whose apiKey is taken, so the create request below collides with it.
        killbill.objects("tenants").put("t1", JsonNodeFactory.instance.objectNode().put("tenantId", UUID.randomUUID().toString()).put("apiKey", "taken"));
        context.run(ctx -> {
            RequestOptions options = ctx.getBean(RequestOptions.class);
            assertThatThrownBy(() -> ctx.getBean(KillbillTenantService.class).createTenant("taken", "s", options))
                    .isInstanceOfSatisfying(KillbillServiceException.class, e -> assertThat(e.getCode()).isEqualTo("15001"));
            // Still one tenant: the refused create stored nothing.
            assertThat(killbill.objects("tenants")).hasSize(1);
        });
    }

    @Test
    void usageRejectedByKillbillBecomesAServiceException() {
        context.run(ctx -> {
            RequestOptions options = ctx.getBean(RequestOptions.class);
            // The subscription id is a fresh random UUID. The test expects the usage to be refused
            // with code 16001 and the message 记录用量失败.
            assertThatThrownBy(() -> ctx.getBean(KillbillUsageService.class)
                    .recordUsage(UUID.randomUUID().toString(), "API", 3L, new Date(), options))
                    .isInstanceOfSatisfying(KillbillServiceException.class, e -> {
                        assertThat(e.getCode()).isEqualTo("16001");
                        assertThat(e.getMessage()).isEqualTo("记录用量失败");
                    });
            // The server must hold no usage after the refusal.
            assertThat(killbill.objects("usages")).isEmpty();
        });
    }
}
