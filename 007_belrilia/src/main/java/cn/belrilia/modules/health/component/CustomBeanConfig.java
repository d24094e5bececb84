/*
 * Spring configuration that defines the application's named thread pools and one property-driven
 * ThreadPoolTaskExecutor. commonThreadPoolExecutor is @Primary and uses the JDK default abort
 * policy. The grade, compliance-reload and batch-update pools instead block the submitting thread
 * until queue space frees up. The company-change executor logs and drops tasks it cannot accept.
 */
package cn.belrilia.modules.health.component;

import cn.hutool.core.thread.ThreadFactoryBuilder;
import cn.belrilia.modules.health.component.properties.TaskExecutorProperties;

import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import lombok.extern.slf4j.Slf4j;

import org.springframework.boot.SpringBootConfiguration;
import org.springframework.boot.context.properties.EnableConfigurationProperties;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Primary;
import org.springframework.scheduling.concurrent.ThreadPoolTaskExecutor;

@Slf4j
@SpringBootConfiguration
@EnableConfigurationProperties({
        TaskExecutorProperties.class
})
public class CustomBeanConfig {

    /**
     * 提升CPU利用率的调优系数, 获取建议的核心数(当I/O占比高时)
     * 阻塞系数: 计算密集型任务越少，阻塞系数越高
     */
    private static final double BLOCKING_FACTOR = 0.8;
    // Sizes the I/O pools from the CPU count: with 4 processors, ceil(4 × 1.8) = 8 core threads
    // and 16 maximum.
    int ioCorePoolSize = (int) Math.ceil(Runtime.getRuntime().availableProcessors() * (1 + BLOCKING_FACTOR));
    int ioMaxPoolSize = Math.min(ioCorePoolSize * 2, Integer.MAX_VALUE);

    /**
     *  通用线程池 用系统默认的拒绝策略:RejectedExecutionHandler=>AbortPolicy
     */
    @Bean("commonThreadPoolExecutor")
    @Primary
    public ThreadPoolExecutor threadPoolExecutor() {
        // Threads beyond the 8 core threads are created only once the 2000-slot queue is full, and
        // past 20 threads a submit throws RejectedExecutionException. Idle extra threads end after
        // one minute.
        return new ThreadPoolExecutor(8, 20, 1, TimeUnit.MINUTES, new LinkedBlockingDeque<>(2000));
    }


    /**
     *  给定的初始参数 等级线程池
     */
    @Bean("gradeThreadPoolExecutor")
    public ThreadPoolExecutor gradeThreadPoolExecutor() {
        // The uncaught exception handler only sees failures from tasks run with execute(); with
        // submit() the exception is kept in the returned Future instead.
        return new ThreadPoolExecutor(10, 20, 5, TimeUnit.MINUTES,
                new LinkedBlockingQueue<Runnable>(1000),
                new ThreadFactoryBuilder().setNamePrefix("分类任务线程-").setUncaughtExceptionHandler(
                        (thread, throwable) -> log.error("线程：{}， 分级分类任务发生异常，e:", thread, throwable)
                ).build(),
                new RejectedExecutionHandler() {
                    public void rejectedExecution(Runnable r, ThreadPoolExecutor executor) {
                if (!executor.isShutdown()) {
                    try{
                        // On rejection the caller blocks in put() until the queue has room, giving
                        // back-pressure instead of an exception. If the pool is already shut down,
                        // the task is silently dropped.
                        executor.getQueue().put(r);
                    } catch (InterruptedException e){
                        // The task is dropped and the interrupt flag is restored, so the
                        // submitting code can still see the interrupt.
                        Thread.currentThread().interrupt();
                    }
                }
            }
        });
    }

    /**
     *  合规企业业务数据刷新线程池
     */
    @Bean("complianceReloadDataThreadPoolExecutor")
    public ThreadPoolExecutor complianceReloadDataThreadPoolExecutor() {
        // Shares the CPU-derived sizes and blocking rejection with the batch-update pool below. A
        // bounded 1000-slot queue means the extra threads start only after 1000 tasks are waiting.
        return new ThreadPoolExecutor(ioCorePoolSize, ioMaxPoolSize, 5, TimeUnit.MINUTES,
                new LinkedBlockingQueue<Runnable>(1000),
                new ThreadFactoryBuilder().setNamePrefix("合规企业业务数据加载线程-").setUncaughtExceptionHandler(
                        (thread, throwable) -> log.error("合规企业业务数据加载：{}， 合规企业任务发生异常，e:", thread, throwable)
                ).build(),
                new RejectedExecutionHandler() {
                    public void rejectedExecution(Runnable r, ThreadPoolExecutor executor) {
                        if (!executor.isShutdown()) {
                            try{
                                executor.getQueue().put(r);
                            } catch (InterruptedException e){
                                // Logs the submitting thread, then drops the task and restores its
                                // interrupt flag.
                                log.error("合规企业业务数据加载：{}， 异常终止，e:{}", Thread.currentThread(), e);
                                Thread.currentThread().interrupt();
                            }
                        }
                    }
                });
    }


    /**
     * 合规企业某个业务数据更新， 公司重新评级 异步触发
     */
    @Bean("batchBusinessUpdateThreadPoolExecutor")
    public ThreadPoolExecutor batchBusinessUpdateThreadPoolExecutor() {
        // Used for asynchronous re-rating after business data changes. The thread counts and queue
        // bound match the reload pool, but the thread-name prefix and log messages differ.
        return new ThreadPoolExecutor(ioCorePoolSize, ioMaxPoolSize, 5, TimeUnit.MINUTES,
                new LinkedBlockingQueue<Runnable>(1000),
                new ThreadFactoryBuilder().setNamePrefix("业务更新合规企业多个任务线程-").setUncaughtExceptionHandler(
                        (thread, throwable) -> log.error("业务更新合规企业多个任务线程：{}， 合规企业任务发生异常，e:", thread, throwable)
                ).build(),
                new RejectedExecutionHandler() {
                    public void rejectedExecution(Runnable r, ThreadPoolExecutor executor) {
                        if (!executor.isShutdown()) {
                            try{
                                // The submitting thread waits here while the queue is full, so a
                                // burst of updates slows the caller rather than losing tasks.
                                executor.getQueue().put(r);
                            } catch (InterruptedException e){
                                log.error("业务更新合规企业多个任务线程：{}， 异常终止，e:{}", Thread.currentThread(), e);
                                Thread.currentThread().interrupt();
                            }
                        }
                    }
                });
    }

    /**
     * 配置信息变更异步调度 ThreadPoolTaskExecutor
     * @param taskExecutorProperties 线程池配置
     */
    @Bean(name = "threadPoolTaskExecutorToCompanyChange")
    public ThreadPoolTaskExecutor threadPoolTaskExecutorToCompanyChange(TaskExecutorProperties taskExecutorProperties) {
        // Core size, max size, queue capacity, keep-alive and thread-name prefix all come from
        // TaskExecutorProperties.
        log.info("配置信息变更 ThreadPoolTaskExecutor： {}", taskExecutorProperties.getThreadNamePrefix());
        ThreadPoolTaskExecutor executor = new ThreadPoolTaskExecutor();
        executor.setThreadNamePrefix(taskExecutorProperties.getThreadNamePrefix());
        executor.setCorePoolSize(taskExecutorProperties.getCore_pool_size());
        executor.setMaxPoolSize(taskExecutorProperties.getMax_pool_size());
        executor.setQueueCapacity(taskExecutorProperties.getQueue_capacity());
        executor.setKeepAliveSeconds(taskExecutorProperties.getKeep_alive_seconds());
        // Any task rejected once threads and queue are full is only logged, not run or retried.
        executor.setRejectedExecutionHandler((r, taskExecutor) -> log.error("线程池已满，无法执行新任务，任务丢弃"));

        executor.initialize();  // 需要手动初始化
        return executor;
    }

}
