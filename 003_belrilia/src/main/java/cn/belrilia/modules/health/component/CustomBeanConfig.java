/*
 * Declares two ThreadPoolExecutor beans. One is the primary general-purpose pool. The other is a
 * monitored pool for asynchronous archive-item refresh tasks, whose rejection handler makes
 * submitters wait for queue space instead of failing.
 */
package cn.belrilia.modules.health.component;

import cn.hutool.core.thread.ThreadFactoryBuilder;
import cn.belrilia.common.executor.MonitoredThreadPool;

import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import lombok.extern.slf4j.Slf4j;

import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.Primary;

/**
 * @ClassName CustomBeanConfig
 * @Description 自定义Bean配置
 */
@Configuration
@Slf4j
public class CustomBeanConfig {

    @Bean("commonThreadPoolExecutor")
    @Primary
    public ThreadPoolExecutor threadPoolExecutor() {
        // 8 core and 20 max threads, 1-minute idle timeout and a 2000-slot queue. Threads beyond 8
        // start only once the queue is full, and with no handler given the default policy throws
        // RejectedExecutionException when both are full.
        return new ThreadPoolExecutor(8, 20, 1, TimeUnit.MINUTES, new LinkedBlockingDeque<Runnable>(2000));

    }

    /**
     * @Description: 档案项异步刷新任务线程池
     * @return: java.util.concurrent.ThreadPoolExecutor
     */
    @Bean("liteArchiveFileItemGenerateExecutor")
    public ThreadPoolExecutor liteArchiveFileItemGenerateExecutor() {
        MonitoredThreadPool executorService = new MonitoredThreadPool("档案项异步刷新任务", 4, 8, 5, TimeUnit.MINUTES, new LinkedBlockingQueue<Runnable>(500),
                new ThreadFactoryBuilder().setNamePrefix("档案项异步刷新任务-").setUncaughtExceptionHandler((thread, throwable) -> {
                    log.error("档案项异步刷新任务：{}， 档案项批量生成档案任务发生异常， {}", thread, throwable);
                }).build(),
                new RejectedExecutionHandler() {
                    @Override
                    public void rejectedExecution(Runnable r, ThreadPoolExecutor executor) {
                        // On rejection the task is put onto the queue, blocking the submitting
                        // thread until space frees. If the pool is shut down, or the wait is
                        // interrupted, the task is dropped; in the interrupted case the interrupt
                        // flag is restored.
                        if (!executor.isShutdown()) {
                            try {
                                executor.getQueue().put(r);
                            } catch (InterruptedException e) {
                                Thread.currentThread().interrupt();
                            }
                        }
                    }
                });
        executorService.setDuraSeconds(3);
        return executorService;

    }
}
