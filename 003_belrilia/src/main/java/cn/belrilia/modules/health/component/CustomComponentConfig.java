/*
 * Registers TaskExecutorProperties and ProjectProperties as configuration properties. It builds
 * the primary Spring ThreadPoolTaskExecutor from the first, so pool sizes, queue capacity,
 * keep-alive and thread name prefix all come from configuration.
 */
package cn.belrilia.modules.health.component;

import cn.belrilia.modules.health.property.ProjectProperties;
import cn.belrilia.modules.health.property.TaskExecutorProperties;

import lombok.extern.slf4j.Slf4j;

import org.springframework.boot.SpringBootConfiguration;
import org.springframework.boot.context.properties.EnableConfigurationProperties;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Primary;
import org.springframework.scheduling.concurrent.ThreadPoolTaskExecutor;

/**
 * 自定义Bean配置
 */
@SpringBootConfiguration
@EnableConfigurationProperties({TaskExecutorProperties.class, ProjectProperties.class})
@Slf4j
public class CustomComponentConfig {

    @Primary
    @Bean(name = "commonThreadPoolTaskExecutor")
    public ThreadPoolTaskExecutor threadPoolTaskExecutor(TaskExecutorProperties taskExecutorProperties) {
        log.info("配置通用 ThreadPoolTaskExecutor： {}", taskExecutorProperties.getThreadNamePrefix());
        ThreadPoolTaskExecutor executor = new ThreadPoolTaskExecutor();
        executor.setThreadNamePrefix(taskExecutorProperties.getThreadNamePrefix());
        executor.setCorePoolSize(taskExecutorProperties.getCore_pool_size());
        executor.setMaxPoolSize(taskExecutorProperties.getMax_pool_size());
        executor.setQueueCapacity(taskExecutorProperties.getQueue_capacity());
        executor.setKeepAliveSeconds(taskExecutorProperties.getKeep_alive_seconds());
        // Tasks refused when threads and queue are full are logged and discarded; the submitter
        // gets no exception.
        executor.setRejectedExecutionHandler((r, executor1) -> log.error("线程池已满，无法执行新任务，任务丢弃"));
        // initialize creates the underlying pool from the settings above, so every setting must be
        // applied before this call.
        executor.initialize();
        return executor;
    }

}
