/*
 * Defines a ThreadPoolExecutor bean that runs one task at a time.
 */
package cn.belrilia.modules.health.component;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

/**
 * 自定义组件 配置
 */
@Configuration
public class CustomBeanConfig {

    /**
     * 自定义线程池
     */
    @Bean
    public ThreadPoolExecutor threadPoolExecutor() {
        // Core and maximum size are both 1 and the queue has no bound, so tasks run one after
        // another in submission order and a submit is never rejected for a full queue.
        return new ThreadPoolExecutor(1, 1, 0,
                TimeUnit.MILLISECONDS, new LinkedBlockingQueue<Runnable>());
    }

}
