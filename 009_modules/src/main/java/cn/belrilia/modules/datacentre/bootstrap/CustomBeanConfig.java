/*
 * Defines the pool bean named commonThreadPoolExecutor and marks it primary, so it wins plain
 * ThreadPoolExecutor injection.
 */
package cn.belrilia.modules.datacentre.bootstrap;

import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.Primary;

/**
 * @Description 自定义组件配置类
 */
@Configuration
public class CustomBeanConfig {

    /**
     * 通用线程池（消息提醒异步发送），与其他服务程序的 commonThreadPoolExecutor 相同
     */
    @Bean("commonThreadPoolExecutor")
    @Primary
    public ThreadPoolExecutor threadPoolExecutor() {
        // There are 8 core threads, and the pool grows toward 20 only once 2000 tasks are queued;
        // extra threads stop after one idle minute, and when the queue and all 20 threads are
        // full, the default policy rejects new tasks with an exception.
        return new ThreadPoolExecutor(8, 20, 1, TimeUnit.MINUTES,
                new LinkedBlockingDeque<>(2000));
    }
}
