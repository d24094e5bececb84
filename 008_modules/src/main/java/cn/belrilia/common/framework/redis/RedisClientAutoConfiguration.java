/*
 * Creates the RedisClient bean over the Redis connection factory, and skips it when the program
 * defines its own RedisClient or has no connection factory.
 */
package cn.belrilia.common.framework.redis;

import org.springframework.boot.autoconfigure.AutoConfiguration;
import org.springframework.boot.autoconfigure.condition.ConditionalOnBean;
import org.springframework.boot.autoconfigure.condition.ConditionalOnMissingBean;
import org.springframework.boot.autoconfigure.data.redis.RedisAutoConfiguration;
import org.springframework.context.annotation.Bean;
import org.springframework.data.redis.connection.RedisConnectionFactory;

/** Registers the shared {@link RedisClient} in every program that has a Redis connection. */
@AutoConfiguration(after = RedisAutoConfiguration.class,
        afterName = "org.redisson.spring.starter.RedissonAutoConfigurationV2")
public class RedisClientAutoConfiguration {

    /**
     * The bean check sees only beans already registered, so running after Spring Boot's and
     * Redisson's configuration lets the factory either of them creates count.
     */
    @Bean
    @ConditionalOnMissingBean
    @ConditionalOnBean(RedisConnectionFactory.class)
    public RedisClient redisClient(RedisConnectionFactory connectionFactory) {
        return new RedisClient(connectionFactory);
    }
}
