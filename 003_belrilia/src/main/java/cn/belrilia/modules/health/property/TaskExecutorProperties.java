/*
 * Binds the taskexecutor settings for a thread pool: thread name prefix, core and maximum pool
 * size, queue capacity and keep-alive seconds.
 */
package cn.belrilia.modules.health.property;

import lombok.Data;

import org.springframework.boot.context.properties.ConfigurationProperties;

/**
 * 通用线程池配置
 */
@Data
@ConfigurationProperties(prefix = "taskexecutor")
public class TaskExecutorProperties {
    private String threadNamePrefix;
    private int core_pool_size;
    private int max_pool_size;
    private int queue_capacity;
    private int keep_alive_seconds;
}
