package cn.belrilia.common.framework.redis;

import org.springframework.boot.autoconfigure.AutoConfiguration;
import org.springframework.boot.autoconfigure.condition.ConditionalOnMissingBean;
import org.springframework.boot.autoconfigure.data.redis.RedisAutoConfiguration;
import org.springframework.context.annotation.Bean;
import org.springframework.data.redis.connection.RedisConnectionFactory;
import org.springframework.data.redis.core.RedisTemplate;

/**
 * The programs' {@code redisTemplate}: string keys, as {@link RedisClient} writes them, so that a key pattern
 * finds them. It comes before the default templates of Spring Boot and Redisson, whose JDK-serialized keys no
 * pattern matches.
 */
@AutoConfiguration(before = RedisAutoConfiguration.class,
        beforeName = "org.redisson.spring.starter.RedissonAutoConfigurationV2")
public class RedisTemplateAutoConfiguration {

    @Bean
    @ConditionalOnMissingBean(name = "redisTemplate")
    public RedisTemplate<String, Object> redisTemplate(RedisConnectionFactory connectionFactory) {
        return RedisClient.template(connectionFactory);
    }
}
