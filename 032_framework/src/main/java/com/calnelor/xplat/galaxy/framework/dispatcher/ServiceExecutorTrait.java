package com.calnelor.xplat.galaxy.framework.dispatcher;

import java.util.concurrent.Callable;

//基础服务的拦截器扩展
public interface ServiceExecutorTrait<S extends ServiceExecutor> {
    <R, T extends Callable<R>> S wrap(ServiceExecutor<R, T> executor);
}
