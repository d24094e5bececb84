/*
 * XXL-Job handler that runs one mapper update to fill the company user numbers in the user table.
 * A Redisson lock keeps runs from overlapping across instances: a run that cannot get the lock
 * skips rather than waits. The update is timed with a StopWatch.
 */
package cn.belrilia.modules.health.tasks.user;

import cn.belrilia.modules.health.supervise.dao.sys.SysUserMapper;

import com.xxl.job.core.context.XxlJobHelper;
import com.xxl.job.core.handler.annotation.XxlJob;

import lombok.extern.slf4j.Slf4j;

import org.redisson.api.RLock;
import org.redisson.api.RedissonClient;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.StopWatch;

/**
 * 更新用户表中的企业用户编号
 */
@Slf4j
@Component
public class CompanyUserTask {

    @Autowired
    private RedissonClient redissonClient;

    @Autowired
    private SysUserMapper sysUserMapper;

    @XxlJob("CompanyUserTask-updateCompanyUserId")
    @Transactional(propagation = Propagation.REQUIRED)
    public void updateCompanyUserId() {
        // A fixed lock name, so every instance contends for the same lock.
        RLock rLock = redissonClient.getLock("CompanyUserTask:updateCompanyUserId");

        // tryLock with no wait returns false at once if another run holds the lock, and that run
        // then only logs.
        boolean success = rLock.tryLock();
        if (success) {
            try {
                XxlJobHelper.log("---------------------开始---------------------");

                //spring，StopWatch
                StopWatch stopWatch = new StopWatch(getClass().getSimpleName());
                // The timer covers only the mapper update, and its seconds value goes into the end
                // log line.
                stopWatch.start();


                sysUserMapper.updateCompanyUserTask();



                stopWatch.stop();
                XxlJobHelper.log("---------------------结束，共耗时：" + stopWatch.getTotalTimeSeconds() + "秒---------------------");
            } catch (Exception e) {
                // Logged, then rethrown so the error reaches the scheduler and rolls back the
                // transaction.
                XxlJobHelper.log("---------------------出错：", e);
                throw new RuntimeException(e);
            } finally {
                // Runs only after the lock was taken, and in finally, so a failed update still
                // releases it.
                rLock.unlock();
            }
        } else {
            XxlJobHelper.log("---------------------并发未获得锁---------------------");
        }

    }

}
