/*
 * Declares a thread-pool executor bean named MainTaskExecutor, set up after Spring Boot's own
 * task-execution auto-configuration.
 */
package com.calnelor.xplat.galaxy.framework.configuration;

import org.springframework.boot.autoconfigure.AutoConfigureAfter;
import org.springframework.boot.autoconfigure.task.TaskExecutionAutoConfiguration;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.core.task.TaskExecutor;
import org.springframework.scheduling.concurrent.ThreadPoolTaskExecutor;

/**
 * ServiceInvoker异步调用所用的线程池
 */
@Configuration
@AutoConfigureAfter(TaskExecutionAutoConfiguration.class)
public class AsyncTaskExecutorAutoConfiguration {

    @Bean("MainTaskExecutor")
    TaskExecutor mainTaskExecutor() {
        ThreadPoolTaskExecutor executor = new ThreadPoolTaskExecutor();
        // The core size equals the CPU count, e.g. 8 threads on an 8-core host. The queue keeps
        // ThreadPoolTaskExecutor's unbounded default, so extra tasks wait in the queue rather than
        // adding threads.
        executor.setCorePoolSize(Runtime.getRuntime().availableProcessors());
        executor.setThreadNamePrefix("main-task-");
        return executor;
    }
}
