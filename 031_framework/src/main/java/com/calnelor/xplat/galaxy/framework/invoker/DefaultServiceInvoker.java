/*
 * Adapts functions of zero to ten arguments into ServiceExecutor instances that run later. Each
 * call overload binds its arguments into a Callable and passes it to callInner, which pairs it
 * with the context map current at call time, the shared task executor, the context holder and the
 * transaction manager. Nothing runs until the caller invokes apply() or async() on the returned
 * executor, and transactional() can be set in between.
 */
package com.calnelor.xplat.galaxy.framework.invoker;

import com.calnelor.xplat.galaxy.framework.context.ThreadLocalContextHolder;
import com.calnelor.xplat.galaxy.framework.dispatcher.ServiceExecutor;
import com.calnelor.xplat.galaxy.framework.dispatcher.ServiceInvoker;
import com.calnelor.xplat.galaxy.framework.function.Function10;
import com.calnelor.xplat.galaxy.framework.function.Function3;
import com.calnelor.xplat.galaxy.framework.function.Function4;
import com.calnelor.xplat.galaxy.framework.function.Function5;
import com.calnelor.xplat.galaxy.framework.function.Function6;
import com.calnelor.xplat.galaxy.framework.function.Function7;
import com.calnelor.xplat.galaxy.framework.function.Function8;
import com.calnelor.xplat.galaxy.framework.function.Function9;

import java.util.concurrent.Callable;
import java.util.function.BiFunction;
import java.util.function.Function;

import org.springframework.core.task.TaskExecutor;
import org.springframework.transaction.PlatformTransactionManager;

@SuppressWarnings("unchecked")
public class DefaultServiceInvoker implements ServiceInvoker {


    /**
     * Shared by every executor this invoker creates: read here for the current context, and used
     * by executors to install and clear context on worker threads.
     */
    final private ThreadLocalContextHolder contextHolder;
    final private TaskExecutor executor;
    /**
     * May be null, in which case the executors created here cannot run transactionally.
     */
    final private PlatformTransactionManager platformTransactionManager;

    public DefaultServiceInvoker(ThreadLocalContextHolder contextHolder, TaskExecutor executor,
                                 PlatformTransactionManager manager) {
        this.contextHolder = contextHolder;
        this.executor = executor;
        this.platformTransactionManager = manager;
    }


    /**
     * A new executor is created for each call, so transactional settings on one do not affect
     * another.
     */
    private <R> ServiceExecutor<R, Callable<R>> callInner(Callable<R> callable) {
        // contextHolder.context() is read on the caller's thread at this moment, so async runs see
        // the caller's context rather than whatever the worker thread held.
        return new DefaultServiceExecutorImpl<>(callable,
                contextHolder.context(), executor, contextHolder, platformTransactionManager);
    }

    @Override
    public <R> ServiceExecutor<R, Callable<R>> call(Callable<R> callable) {
        return callInner(callable);
    }

    @Override
    public <A1, R> ServiceExecutor<R, Callable<R>> call(Function<A1, R> function, A1 a1) {
        // The argument is captured now, but the function is applied only when the executor runs.
        return callInner(() -> function.apply(a1));
    }

    @Override
    public <A1, A2, R> ServiceExecutor<R, Callable<R>> call(BiFunction<A1, A2, R> biFunction, A1 a1, A2 a2) {
        // Example: call((a, b) -> a + b, 2, 3).apply() passes 2 and 3 to the lambda and returns 5.
        return callInner(() -> biFunction.apply(a1, a2));
    }

    @Override
    public <A1, A2, A3, R> ServiceExecutor<R, Callable<R>> call(Function3<A1, A2, A3, R> function3, A1 a1, A2 a2, A3 a3) {
        // Arguments keep the order given, so a1 becomes the function's first parameter and a3 its
        // third.
        return callInner(() -> function3.apply(a1, a2, a3));
    }

    @Override
    public <A1, A2, A3, A4, R> ServiceExecutor<R, Callable<R>> call(Function4<A1, A2, A3, A4, R> function4, A1 a1, A2 a2, A3 a3, A4 a4) {
        return callInner(() -> function4.apply(a1, a2, a3, a4));

    }

    @Override
    public <A1, A2, A3, A4, A5, R> ServiceExecutor<R, Callable<R>> call(Function5<A1, A2, A3, A4, A5, R> function5, A1 a1, A2 a2, A3 a3, A4 a4, A5 a5) {
        return callInner(() -> function5.apply(a1, a2, a3, a4, a5));
    }

    @Override
    public <A1, A2, A3, A4, A5, A6, R> ServiceExecutor<R, Callable<R>> call(Function6<A1, A2, A3, A4, A5, A6, R> function6, A1 a1, A2 a2, A3 a3, A4 a4, A5 a5, A6 a6) {
        return callInner(() -> function6.apply(a1, a2, a3, a4, a5, a6));
    }

    @Override
    public <A1, A2, A3, A4, A5, A6, A7, R> ServiceExecutor<R, Callable<R>> call(Function7<A1, A2, A3, A4, A5, A6, A7, R> function7, A1 a1, A2 a2, A3 a3, A4 a4, A5 a5, A6 a6, A7 a7) {
        return callInner(() -> function7.apply(a1, a2, a3, a4, a5, a6, a7));
    }

    @Override
    public <A1, A2, A3, A4, A5, A6, A7, A8, R> ServiceExecutor<R, Callable<R>> call(Function8<A1, A2, A3, A4, A5, A6, A7, A8, R> function8, A1 a1, A2 a2, A3 a3, A4 a4, A5 a5, A6 a6, A7 a7, A8 a8) {
        return callInner(() -> function8.apply(a1, a2, a3, a4, a5, a6, a7, a8));
    }

    @Override
    public <A1, A2, A3, A4, A5, A6, A7, A8, A9, R> ServiceExecutor<R, Callable<R>> call(Function9<A1, A2, A3, A4, A5, A6, A7, A8, A9, R> function9, A1 a1, A2 a2, A3 a3, A4 a4, A5 a5, A6 a6, A7 a7, A8 a8, A9 a9) {
        return callInner(() -> function9.apply(a1, a2, a3, a4, a5, a6, a7, a8, a9));
    }

    @Override
    public <A1, A2, A3, A4, A5, A6, A7, A8, A9, A10, R> ServiceExecutor<R, Callable<R>> call(Function10<A1, A2, A3, A4, A5, A6, A7, A8, A9, A10, R> function10, A1 a1, A2 a2, A3 a3, A4 a4, A5 a5, A6 a6, A7 a7, A8 a8, A9 a9, A10 a10) {
        // The overloads stop at ten arguments; a larger arity can be bound into a Callable and
        // passed to call(Callable).
        return callInner(() -> function10.apply(a1, a2, a3, a4, a5, a6, a7, a8, a9, a10));
    }

}
