/*
 * Thread pool that times each task on its worker thread. beforeExecute stores the start time in a
 * thread-local and afterExecute reads and clears it. A task that ran past the threshold is logged
 * as a warning with pool statistics.
 */
package cn.belrilia.common.executor;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import lombok.extern.slf4j.Slf4j;

/**
 * 带监控的线程池：任务执行超过指定秒数时记录日志
 */
@Slf4j
public class MonitoredThreadPool extends ThreadPoolExecutor {

    private final String poolName;

    // 任务耗时告警阈值(秒)
    private int duraSeconds;

    /**
     * A thread-local works because beforeExecute and afterExecute run on the same worker thread
     * for a task.
     */
    private final ThreadLocal<Long> startTime = new ThreadLocal<>();

    public MonitoredThreadPool(String poolName, int corePoolSize, int maximumPoolSize, long keepAliveTime, TimeUnit unit,
                               BlockingQueue<Runnable> workQueue, ThreadFactory threadFactory, RejectedExecutionHandler handler) {
        super(corePoolSize, maximumPoolSize, keepAliveTime, unit, workQueue, threadFactory, handler);
        this.poolName = poolName;
    }

    public void setDuraSeconds(int duraSeconds) {
        this.duraSeconds = duraSeconds;
    }

    @Override
    protected void beforeExecute(Thread t, Runnable r) {
        startTime.set(System.currentTimeMillis());
        super.beforeExecute(t, r);
    }

    @Override
    protected void afterExecute(Runnable r, Throwable t) {
        super.afterExecute(r, t);
        Long start = startTime.get();
        // Cleared so that a reused worker never carries a stale start time into its next task.
        startTime.remove();
        if (start == null) {
            return;
        }
        long cost = System.currentTimeMillis() - start;
        // The long multiply avoids int overflow; 5 seconds gives 5000 ms, so a 5200 ms task is
        // logged. Left at 0, any task over 0 ms is logged.
        if (cost > duraSeconds * 1000L) {
            log.warn("线程池[{}]任务耗时{}ms, 活动线程:{}, 队列任务:{}, 完成任务:{}", poolName, cost, getActiveCount(),
                    getQueue().size(), getCompletedTaskCount());
        }
    }
}
