package com.calnelor.xplat.galaxy.framework.dispatcher;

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

/**
 * 将函数及其参数包装为可执行的ServiceExecutor
 */
public interface ServiceInvoker {
    <R> ServiceExecutor<R, Callable<R>> call(Callable<R> command);

    <A1, R> ServiceExecutor<R, Callable<R>> call(Function<A1, R> command, A1 args1);

    <A1, A2, R> ServiceExecutor<R, Callable<R>> call(BiFunction<A1, A2, R> command, A1 args1, A2 args2);

    <A1, A2, A3, R> ServiceExecutor<R, Callable<R>> call(Function3<A1, A2, A3, R> command, A1 args1, A2 args2, A3 args3);

    <A1, A2, A3, A4, R> ServiceExecutor<R, Callable<R>> call(Function4<A1, A2, A3, A4, R> command, A1 args1, A2 args2, A3 args3, A4 args4);

    <A1, A2, A3, A4, A5, R> ServiceExecutor<R, Callable<R>> call(Function5<A1, A2, A3, A4, A5, R> command, A1 args1, A2 args2, A3 args3, A4 args4, A5 args5);

    <A1, A2, A3, A4, A5, A6, R> ServiceExecutor<R, Callable<R>> call(Function6<A1, A2, A3, A4, A5, A6, R> command, A1 args1, A2 args2, A3 args3, A4 args4, A5 args5, A6 args6);

    <A1, A2, A3, A4, A5, A6, A7, R> ServiceExecutor<R, Callable<R>> call(Function7<A1, A2, A3, A4, A5, A6, A7, R> command, A1 args1, A2 args2, A3 args3, A4 args4, A5 args5, A6 args6, A7 args7);

    <A1, A2, A3, A4, A5, A6, A7, A8, R> ServiceExecutor<R, Callable<R>> call(Function8<A1, A2, A3, A4, A5, A6, A7, A8, R> command, A1 args1, A2 args2, A3 args3, A4 args4, A5 args5, A6 args6, A7 args7, A8 args8);

    <A1, A2, A3, A4, A5, A6, A7, A8, A9, R> ServiceExecutor<R, Callable<R>> call(Function9<A1, A2, A3, A4, A5, A6, A7, A8, A9, R> command, A1 args1, A2 args2, A3 args3, A4 args4, A5 args5, A6 args6, A7 args7, A8 args8, A9 args9);

    <A1, A2, A3, A4, A5, A6, A7, A8, A9, A10, R> ServiceExecutor<R, Callable<R>> call(Function10<A1, A2, A3, A4, A5, A6, A7, A8, A9, A10, R> command, A1 args1, A2 args2, A3 args3, A4 args4, A5 args5, A6 args6, A7 args7, A8 args8, A9 args9, A10 args10);


}
