/*
 * Drives the galaxy beans started with the bill center application. ServiceInvoker runs the same
 * call plainly, timed, asynchronously and inside a transaction. ContextService carries a username
 * from the caller into the async worker. ServiceDispatcher sends a query to the
 * QueryHandlerAdapter bean that supports its query and response types. The nested test
 * configuration adds one such adapter, which turns a String query into an Integer.
 */
package com.calnelor.xplat.galaxy.framework;

import static org.assertj.core.api.Assertions.assertThat;
import static org.assertj.core.api.Assertions.assertThatThrownBy;

import com.calnelor.xplat.bill.BillCenterWebApplication;
import com.calnelor.xplat.galaxy.framework.context.ContextKeys;
import com.calnelor.xplat.galaxy.framework.context.ContextService;
import com.calnelor.xplat.galaxy.framework.dispatcher.QueryHandlerAdapter;
import com.calnelor.xplat.galaxy.framework.dispatcher.ServiceDispatcher;
import com.calnelor.xplat.galaxy.framework.dispatcher.ServiceInvoker;
import com.calnelor.xplat.galaxy.framework.dispatcher.messaging.GeneralResponse;
import com.calnelor.xplat.galaxy.framework.dispatcher.messaging.Message;
import com.calnelor.xplat.galaxy.framework.dispatcher.messaging.QueryMessage;
import com.calnelor.xplat.galaxy.framework.invoker.TimingServiceExecutorTrait;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.context.TestConfiguration;
import org.springframework.context.annotation.Bean;
import org.springframework.core.ResolvableType;
import org.springframework.transaction.TransactionDefinition;
import org.springframework.transaction.support.TransactionSynchronizationManager;

/**
 * F3: the galaxy beans as the bill center starts them.
 */
@SpringBootTest(classes = BillCenterWebApplication.class, webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class ServiceInvokerTest {

    @Autowired
    private ServiceInvoker invoker;
    @Autowired
    private ContextService contextService;
    @Autowired
    private ServiceDispatcher dispatcher;
    @Autowired
    private TimingServiceExecutorTrait timing;

    @Test
    void callsSyncAsyncAndInTransactionWithTheCallersContext() throws Exception {
        // Set on the test thread. The async call below reads it on a worker thread named
        // "main-task-…", which shows the context travels with the task.
        contextService.set(ContextKeys.StringKeys.USERNAME, "alice");
        assertThat(invoker.call(Integer::sum, 1, 2).apply()).isEqualTo(3);
        // Wrapping with timing and printTime leaves the result unchanged at 1 + 2 = 3.
        assertThat(timing.wrap(invoker.call(Integer::sum, 1, 2)).printTime().apply()).isEqualTo(3);

        String asyncRun = invoker.call(() -> contextService.get(ContextKeys.StringKeys.USERNAME) + "@" + Thread.currentThread().getName())
                .async().get(5, TimeUnit.SECONDS);
        assertThat(asyncRun).startsWith("alice@main-task-");

        // A plain call runs with no transaction, while transactional(PROPAGATION_REQUIRED) opens
        // one, and it stays active when the call also runs async.
        assertThat(invoker.call(TransactionSynchronizationManager::isActualTransactionActive).apply()).isFalse();
        assertThat(invoker.call(TransactionSynchronizationManager::isActualTransactionActive)
                .transactional(TransactionDefinition.PROPAGATION_REQUIRED).apply()).isTrue();
        assertThat(invoker.call(TransactionSynchronizationManager::isActualTransactionActive)
                .transactional(TransactionDefinition.PROPAGATION_REQUIRED).async().get(5, TimeUnit.SECONDS)).isTrue();
        // The username is cleared so it does not carry over to later tests on this thread.
        contextService.clear();
    }

    @Test
    void failuresSurfaceFromApplyAndFromTheFuture() {
        // From apply the exception arrives wrapped, so only its root cause is checked. From the
        // future it is the direct cause of an ExecutionException.
        assertThatThrownBy(() -> invoker.call(() -> { throw new IllegalStateException("boom"); }).apply())
                .hasRootCauseInstanceOf(IllegalStateException.class);
        CompletableFuture<Object> failed = invoker.call(() -> { throw new IllegalStateException("boom"); }).async();
        assertThatThrownBy(() -> failed.get(5, TimeUnit.SECONDS)).isInstanceOf(ExecutionException.class)
                .hasCauseInstanceOf(IllegalStateException.class);
    }

    @Test
    void dispatchesAQueryToTheAdapterBeanThatSupportsIt() {
        // "abcd" has length 4, and the query name "twice" doubles it to 8. A Long query matches no
        // adapter for Long to Integer, so the result is null.
        assertThat((Integer) dispatcher.querySync("abcd", Integer.class)).isEqualTo(4);
        assertThat((Integer) dispatcher.querySync("abcd", Integer.class, "twice")).isEqualTo(8);
        assertThat((Object) dispatcher.querySync(42L, Integer.class)).isNull();
    }

    @TestConfiguration
    static class LengthQuery {
        @Bean
        QueryHandlerAdapter stringLength() {
            return new QueryHandlerAdapter() {
                // The adapter supports only a query whose class is exactly String with an Integer
                // response.
                public boolean supportsQueryType(ResolvableType query, ResolvableType response) {
                    return query.toClass() == String.class && response.toClass() == Integer.class;
                }

                public GeneralResponse processMsg(Message message) {
                    QueryMessage<?, ?> query = (QueryMessage<?, ?>) message;
                    int length = doInvoke(query.getPayload());
                    // The payload is the query value passed to querySync, such as "abcd".
                    return new GeneralResponse("twice".equals(query.getQueryName()) ? 2 * length : length);
                }

                public Integer doInvoke(Object... args) {
                    return args[0].toString().length();
                }

                public int getOrder() {
                    return 0;
                }

                public boolean isDefault() {
                    return false;
                }
            };
        }
    }
}
