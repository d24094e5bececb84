/*
 * Holds the thread pool sizes, keep-alive time and queue capacity that Spring Boot binds from the
 * taskexecutor prefix through Lombok-generated setters.
 */
package cn.belrilia.modules.datacentre.bootstrap.properties;

import lombok.Data;

import org.springframework.boot.context.properties.ConfigurationProperties;

@ConfigurationProperties("taskexecutor")
@Data
public class TaskExecutorProperties {
    /**
     * A key left out of configuration leaves its int at zero.
     */
    private int core_pool_size;
    private int max_pool_size;
    private int keep_alive_seconds;
    private int queue_capacity;
}
