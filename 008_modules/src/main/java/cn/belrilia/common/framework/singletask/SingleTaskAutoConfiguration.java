/*
 * Registers the SingleTaskAspect only when a RedissonClient bean exists. Running after Redisson's
 * starter lets that client be seen by the bean check, so a program without Redisson gets no
 * aspect.
 */
package cn.belrilia.common.framework.singletask;

import org.redisson.api.RedissonClient;
import org.springframework.boot.autoconfigure.AutoConfiguration;
import org.springframework.boot.autoconfigure.condition.ConditionalOnBean;
import org.springframework.context.annotation.Bean;

/** Registers the aspect behind {@link singleTask} in programs that have Redisson. */
@AutoConfiguration(afterName = "org.redisson.spring.starter.RedissonAutoConfigurationV2")
public class SingleTaskAutoConfiguration {

    @Bean
    @ConditionalOnBean(RedissonClient.class)
    public SingleTaskAspect singleTaskAspect(RedissonClient redisson) {
        return new SingleTaskAspect(redisson);
    }
}
