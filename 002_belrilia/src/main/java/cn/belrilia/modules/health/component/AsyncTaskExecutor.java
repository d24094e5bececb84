/*
 * Hands AsyncTask instances to an injected ThreadPoolExecutor and runs each one inside a wrapper
 * that logs the queue size before and after the task.
 */
package cn.belrilia.modules.health.component;

import java.util.concurrent.ThreadPoolExecutor;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class AsyncTaskExecutor {

    private Logger logger = LoggerFactory.getLogger(getClass());

    @Autowired
    private ThreadPoolExecutor singleTaskThreadPool;


    /**
     * 执行异步任务
     */
    public void execute(final AsyncTask asyncTask) {
        // execute() returns at once; the task runs later on a pool thread, so the caller never
        // sees its result or its exceptions.
        singleTaskThreadPool.execute(() -> {
            try {
                logger.info("线程池队列大小:" + singleTaskThreadPool.getQueue().size());
                asyncTask.runTask();
                logger.info("还剩余任务数:" + singleTaskThreadPool.getQueue().size());
            } catch (Exception e) {
                e.printStackTrace();
                logger.error("异步任务执行异常::", e);
            }
        });
    }

}
