/*
 * Builds the primary ThreadPoolTaskExecutor from the taskexecutor properties. Because it is
 * @Primary, code that injects a ThreadPoolTaskExecutor by type gets this pool.
 */
package cn.belrilia.modules.health.config;

import cn.belrilia.modules.health.config.properties.TaskExecutorProperties;

import lombok.extern.slf4j.Slf4j;

import org.springframework.boot.SpringBootConfiguration;
import org.springframework.boot.context.properties.EnableConfigurationProperties;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Primary;
import org.springframework.scheduling.concurrent.ThreadPoolTaskExecutor;

@Slf4j
@SpringBootConfiguration
@EnableConfigurationProperties(value = TaskExecutorProperties.class)
public class CustomComponentConfig {

    @Primary
    @Bean(value = "threadPoolTaskExecutor")
    public ThreadPoolTaskExecutor threadPoolTaskExecutor(TaskExecutorProperties taskExecutorProperties) {
        log.info("配置通用 ThreadPoolTaskExecutor： {}", taskExecutorProperties.getThreadNamePrefix());
        // All settings are applied before initialize(), which builds the underlying pool from
        // them.
        ThreadPoolTaskExecutor taskExecutor = new ThreadPoolTaskExecutor();
        taskExecutor.setThreadNamePrefix(taskExecutorProperties.getThreadNamePrefix());
        taskExecutor.setCorePoolSize(taskExecutorProperties.getCore_pool_size());
        taskExecutor.setMaxPoolSize(taskExecutorProperties.getMax_pool_size());
        taskExecutor.setQueueCapacity(taskExecutorProperties.getQueue_capacity());
        taskExecutor.setKeepAliveSeconds(taskExecutorProperties.getKeep_alive_seconds());
        // A task is rejected once every thread up to the maximum is busy and the queue is full.
        // For example, with core 2, max 4 and queue 10, tasks 1–2 start threads, tasks 3–12 wait
        // in the queue, tasks 13–14 start threads 3–4, and task 15 is dropped. The caller gets no
        // exception; only this log line records the loss.
        taskExecutor.setRejectedExecutionHandler((runnable, pool) -> {
            // 线程池已满时直接丢弃任务
            log.error("线程池已满，无法执行新任务，任务丢弃");
        });
        taskExecutor.initialize();
        return taskExecutor;
    }

}
