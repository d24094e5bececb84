/*
 * Holds the pool settings bound under the taskexecutor prefix for CustomComponentConfig.
 */
package cn.belrilia.modules.health.config.properties;

import lombok.Data;

import org.springframework.boot.context.properties.ConfigurationProperties;

@Data
@ConfigurationProperties(value = "taskexecutor")
public class TaskExecutorProperties {
    private String threadNamePrefix;
    /**
     * Any int left unset stays 0 and is passed to the pool as is.
     */
    private int core_pool_size;
    private int max_pool_size;
    private int queue_capacity;
    private int keep_alive_seconds;
}
