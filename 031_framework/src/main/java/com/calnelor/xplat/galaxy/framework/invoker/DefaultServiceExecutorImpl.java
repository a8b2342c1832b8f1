/*
 * Runs one Callable either on the caller's thread or on a TaskExecutor, optionally inside a Spring
 * transaction. A TransactionTemplate exists only when a transaction manager was given, and
 * transactional() must be called before apply() or async() to take effect. Async runs install the
 * captured context map on the worker thread for the call and clear it afterwards.
 */
package com.calnelor.xplat.galaxy.framework.invoker;

import com.calnelor.xplat.galaxy.framework.context.ThreadLocalContextHolder;
import com.calnelor.xplat.galaxy.framework.dispatcher.ServiceExecutor;

import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.CompletableFuture;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.core.task.TaskExecutor;
import org.springframework.transaction.PlatformTransactionManager;
import org.springframework.transaction.TransactionStatus;
import org.springframework.transaction.support.TransactionCallbackWithoutResult;
import org.springframework.transaction.support.TransactionTemplate;

@SuppressWarnings({"Duplicates", "unchecked", "rawtype"})
public class DefaultServiceExecutorImpl<R, T extends Callable<R>> implements ServiceExecutor<R, T> {

    private Callable<R> callable;

    private Logger logger = LoggerFactory.getLogger(DefaultServiceExecutorImpl.class);

    // Context captured when the executor was created, installed on the worker thread by async().
    private Map<String, Object> context;

    private TaskExecutor executor;

    private ThreadLocalContextHolder contextHolder;

    private TransactionTemplate transactionTemplate;

    // Stays false until transactional() finds a template, so both run paths skip transactions by
    // default.
    private boolean useTrans = false;

    public DefaultServiceExecutorImpl(Callable<R> callable, Map<String, Object> context,
                                      TaskExecutor executor, ThreadLocalContextHolder contextHolder,
                                      PlatformTransactionManager manager) {
        this.callable = callable;
        this.context = context;
        this.executor = executor;
        this.contextHolder = contextHolder;
        if (manager == null) {
            transactionTemplate = null;
        } else {
            transactionTemplate = new TransactionTemplate(manager);
        }
    }

    @Override
    public R apply() {
        // Checked exceptions from the callable are wrapped in RuntimeException; inside the
        // template a thrown RuntimeException makes TransactionTemplate roll back.
        if (!useTrans || transactionTemplate == null) {
            try {
                return callable.call();
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        } else {
            return transactionTemplate.execute(status-> {
                try {
                    return callable.call();
                } catch (Exception ex) {
                    throw new RuntimeException(ex);
                }
            });
        }
    }

    // Completes the future with the callable's result or its exception instead of throwing, which
    // is why the transactional branch must inspect the future to decide on rollback.
    private void doFuture(CompletableFuture<R> completableFuture) {
        try {
            R result = callable.call();
            completableFuture.complete(result);
        } catch (Exception e) {
            e.printStackTrace();
            completableFuture.completeExceptionally(e);
        }
    }

    @Override
    public CompletableFuture<R> async() {

        CompletableFuture<R> completableFuture = new CompletableFuture<>();
        executor.execute(() -> {
            contextHolder.putContext(context);
            try {
                if (useTrans && transactionTemplate != null){
                    transactionTemplate.execute(
                            new TransactionCallbackWithoutResult() {
                                @Override
                                protected void doInTransactionWithoutResult(TransactionStatus transactionStatus) {
                                    doFuture(completableFuture);
                                    // doFuture does not rethrow, so the template would commit;
                                    // marking rollback-only makes a failed call roll back.
                                    if (completableFuture.isCompletedExceptionally()) {
                                        transactionStatus.setRollbackOnly();
                                    }
                                }
                            }
                    );
                } else {
                    doFuture(completableFuture);
                }
            } catch (Throwable t) {
                // Catches failures outside the callable, such as errors beginning or committing
                // the transaction; completing an already completed future has no effect.
                logger.error("async execution failed", t);
                completableFuture.completeExceptionally(t);
            } finally {
                // Clearing in finally keeps this context from reaching the next task run on the
                // same thread.
                contextHolder.clearContext();
            }
        });

        return completableFuture;
    }

    @Override
    public ServiceExecutor transactional(int level) {
       if(transactionTemplate != null) {
           useTrans = true;
           transactionTemplate.setPropagationBehavior(level);
           transactionTemplate.setName(Thread.currentThread().getName() + "_TX_" + level);
       } else {
           logger.warn("config transactionTemplate while it is empty");
       }
       return this;
    }
}
