package cn.belrilia.modules.health.component;

/**
 * 异步任务
 */
public interface AsyncTask {

    /**
     * 运行任务
     */
    void runTask();
}
