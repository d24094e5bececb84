/*
 * Holds the thread pool settings for a task executor, with each field filled by @Value from a key
 * under taskexecutor; Lombok's @Data generates the getters and setters.
 */
package cn.belrilia.modules.health.component.properties;

import lombok.Data;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.boot.context.properties.ConfigurationProperties;

@Data
@ConfigurationProperties
public class TaskExecutorProperties {

  @Value("${taskexecutor.thread_name_prefix}")
  private String threadNamePrefix;

  @Value("${taskexecutor.core_pool_size}")
  private int core_pool_size;

  @Value("${taskexecutor.max_pool_size}")
  private int max_pool_size;

  @Value("${taskexecutor.queue_capacity}")
  private int queue_capacity;

  @Value("${taskexecutor.keep_alive_seconds}")
  private int keep_alive_seconds;


}
