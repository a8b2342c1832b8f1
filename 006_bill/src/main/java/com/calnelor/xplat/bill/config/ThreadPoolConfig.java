/*
 * Defines one executor bean sized from configuration.
 */
package com.calnelor.xplat.bill.config;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.scheduling.concurrent.CustomizableThreadFactory;

/**
 * 导入导出等后台任务的线程池
 */
@Configuration
public class ThreadPoolConfig {

    /**
     * Thread count comes from bill.export-thread-pool.size, default 4; extra tasks wait in the
     * fixed pool's unbounded queue, and Spring calls shutdown on context close, which still lets
     * queued tasks finish.
     */
    @Bean(destroyMethod = "shutdown")
    public ExecutorService exportThreadPool(@Value("${bill.export-thread-pool.size:4}") int size) {
        return Executors.newFixedThreadPool(size, new CustomizableThreadFactory("bill-export-"));
    }
}
