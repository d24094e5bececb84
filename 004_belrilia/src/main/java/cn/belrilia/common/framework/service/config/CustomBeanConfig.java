/*
 * Supplies the application's primary shared thread pool under the name commonThreadPoolExecutor.
 */
package cn.belrilia.common.framework.service.config;

import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import lombok.extern.slf4j.Slf4j;

import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.Primary;

/**
 * @Description 自定义组件配置类
 */
@Configuration
@Slf4j
public class CustomBeanConfig {

    @Bean("commonThreadPoolExecutor")
    @Primary
    public ThreadPoolExecutor threadPoolExecutor() {
        // The pool keeps 8 core threads and grows toward 20 only after the 2000-slot queue is
        // full. Extra threads retire after 1 idle minute. With 20 busy threads and a full queue,
        // the default policy rejects the task with RejectedExecutionException.
        return new ThreadPoolExecutor(8, 20, 1, TimeUnit.MINUTES,
                new LinkedBlockingDeque<>(2000));
    }
}
