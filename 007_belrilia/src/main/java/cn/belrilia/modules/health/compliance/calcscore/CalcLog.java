/*
 * Records per-step timings and item counts of an XXL-JOB run in Redis counters named by task, then
 * logs them with JVM memory and thread-pool figures. An instance notes its start time when built.
 * stop() adds the elapsed milliseconds to the counter named by taskName, and the static countIncr
 * adds item counts. Both write only when a positive job id is present, so code run outside a job
 * leaves the counters alone. printTaskInfo reads back the atomic longs whose keys start with
 * prefix:jobId.
 */
package cn.belrilia.modules.health.compliance.calcscore;

import cn.hutool.core.collection.CollUtil;
import cn.belrilia.common.framework.redis.RedisClient;
import cn.belrilia.common.util.SpringContextHolder;
import cn.belrilia.common.util.StringUtils;

import com.alibaba.fastjson2.JSON;
import com.alibaba.fastjson2.JSONObject;
import com.xxl.job.core.context.XxlJobHelper;

import java.util.Comparator;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.stream.Collectors;

import lombok.extern.slf4j.Slf4j;

import org.redisson.api.RAtomicLong;
import org.redisson.api.RedissonClient;
import org.springframework.data.redis.core.RedisTemplate;
import org.springframework.lang.Nullable;

@Slf4j
public class CalcLog {
    /**
     * These beans are looked up once, when the class is first initialized, and are shared by every
     * instance and static method.
     */
    static RedissonClient redissonClient = SpringContextHolder.getBean(RedissonClient.class);
    static RedisTemplate redisTemplate = SpringContextHolder.getBean("redisTemplate");
    static ThreadPoolExecutor complianceReloadDataThreadPoolExecutor = SpringContextHolder.getBean("complianceReloadDataThreadPoolExecutor");
    static RedisClient redisClient = SpringContextHolder.getBean(RedisClient.class);
    /**
     * Zero means no job context, and stop() then skips the Redis write.
     */
    long jobId = 0L;
    private long startTime;
    @Nullable
    private String taskName;

    public CalcLog(String taskName) {

        this.taskName = taskName;
        this.startTime = System.currentTimeMillis();
        // Takes the id from the current XXL-JOB thread context; the second constructor is for
        // callers that already hold the id.
        long jobIdTemp = getJobId();
        if (jobIdTemp > 0) {
            jobId = jobIdTemp;
            // Adds zero, so the total is unchanged at start; only stop() adds time.
            redisClient.incr(taskName, 0l);
            if (Objects.equals(isDebug(), true)) {
                // Debug messages go out at error level.
                log.error("开始执行节点:{}", taskName);
            }
        }
    }

    public CalcLog(String taskName, long jobId) {

        this.taskName = taskName;
        this.startTime = System.currentTimeMillis();
        if (jobId > 0) {
            this.jobId = jobId;
            redisClient.incr(taskName, 0l);
            if (Objects.equals(isDebug(), true)) {
                log.error("开始执行节点:{}", taskName);
            }
        }
    }

    /**
     * Reads a job parameter such as {"debug":true}; a blank parameter, a null parse or a missing
     * key gives false.
     */
    public static boolean isDebug() {
        String jobParam = XxlJobHelper.getJobParam();
        Boolean debug = false;
        if (StringUtils.isNotBlank(jobParam)) {
            JSONObject jsonObject = JSON.parseObject(jobParam);
            if (jsonObject != null && jsonObject.containsKey("debug")) {
                debug = jsonObject.getBoolean("debug");
            }
        }
        return debug;
    }

    public void stop() throws IllegalStateException {
        // A null taskName marks a watch that is already stopped, so calling stop() twice throws.
        if (this.taskName == null) {
            throw new IllegalStateException("Can't stop StopWatch: it's not running");
        }
        // Started at 1000 ms and stopped at 4500 ms gives 3500 ms, which is added to the task's
        // counter.
        long lastTime = System.currentTimeMillis() - this.startTime;
        if (jobId > 0) {
            redisClient.incr(taskName, lastTime);
            if (Objects.equals(isDebug(), true)) {
                log.error("执行节点:{} 结束, 耗时：{} ms", taskName, lastTime);
            }
        }
        // Clearing the name is what turns a later stop() into an exception.
        this.taskName = null;
    }

    public static long getJobId() {
        return XxlJobHelper.getJobId();
    }

    /**
     * Runs r only inside a job and does not check the debug flag.
     */
    public static void debug(Runnable r) {
        if (getJobId() > 0) {
            r.run();
        }
    }

    public static void countIncr(String taskName, int nums) throws IllegalStateException {
        // Widens the int so both overloads share one write path.
        countIncr(taskName, Long.valueOf(nums));
    }

    /**
     * Static, so it can count items anywhere in the job without holding a CalcLog.
     */
    public static void countIncr(String taskName, Long nums) throws IllegalStateException {
        long jobId = getJobId();
        if (jobId > 0) {
            redisClient.incr(taskName, nums);
            if (Objects.equals(isDebug(), true)) {
                log.error("执行节点:{}, 数量：{}", taskName, nums);
            }
        }
    }

    public static void printTaskInfo(String jobPrefixName, long jobId) {
        try {
            Runtime runtime = Runtime.getRuntime();
            long totalMemory = runtime.totalMemory();
            long freeMemory = runtime.freeMemory();
            long maxMemory = runtime.maxMemory();
            // Integer division truncates, so 1,610,612,736 bytes is logged as 1536 MB.
            long totalMemoryMB = totalMemory / (1024 * 1024);
            long freeMemoryMB = freeMemory / (1024 * 1024);
            long maxMemoryMB = maxMemory / (1024 * 1024);
            XxlJobHelper.log("===================================");
            int activeCount = complianceReloadDataThreadPoolExecutor.getActiveCount();
            int maximumPoolSize = complianceReloadDataThreadPoolExecutor.getMaximumPoolSize();
            int poolSize = complianceReloadDataThreadPoolExecutor.getPoolSize();
            long taskCount = complianceReloadDataThreadPoolExecutor.getTaskCount();
            long completedTaskCount = complianceReloadDataThreadPoolExecutor.getCompletedTaskCount();
            XxlJobHelper.log("activeCount:{},maximumPoolSize:{},poolSize:{},taskCount:{},completedTaskCount:{}", activeCount, maximumPoolSize, poolSize, taskCount, completedTaskCount);
            XxlJobHelper.log("Total Memory:{}MB,Free Memory:{}MB,Max Memory:{}MB", totalMemoryMB, freeMemoryMB, maxMemoryMB);
            // Matches every key beginning with prefix:jobId, except keys where more digits follow
            // the id. Sorting keeps the log order stable between runs.
            String jobKeyPrefix = jobPrefixName + ":" + jobId;
            Set<String> keys = redisTemplate.keys(jobKeyPrefix + "*");
            if (CollUtil.isNotEmpty(keys)) {
                // With prefix calc:12, the key calc:12:reloadCompanyNum is kept and calc:123:x is
                // dropped.
                List<String> keyList = keys.stream()
                        .filter(k -> k.length() == jobKeyPrefix.length() || !Character.isDigit(k.charAt(jobKeyPrefix.length())))
                        .sorted(Comparator.naturalOrder()).collect(Collectors.toList());
                XxlJobHelper.log("  start------------------");
                for (String key : keyList) {
                    // Keys naming a company count are logged as raw totals; all other keys are
                    // treated as millisecond timings.
                    if (key.contains("reloadCompanyNum") || key.contains("calcScoreCompanyNum")) {
                        XxlJobHelper.log("加载各项数据分别耗时--key:{},处理数:{}个", key, redissonClient.getAtomicLong(key).get());
                    } else {
                        RAtomicLong atomicLong = redissonClient.getAtomicLong(key);
                        if (atomicLong != null) {
                            // Whole seconds, truncated, so 3500 ms is logged as 3 s.
                            XxlJobHelper.log("加载各项数据分别耗时--key:{},耗时:{}s", key, atomicLong.get() / 1000);
                        }
                    }

                }
                XxlJobHelper.log("  end------------------");
            }
        } catch (Exception e) {
            // Failures are logged and swallowed, so a reporting error never fails the job that
            // called this method.
            e.printStackTrace();
            log.error("日志输出异常...", e);
        }
    }
}
