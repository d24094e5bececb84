/*
 * Runs five XXL-JOB handlers over SysFile records, and all of them share one thread pool. One
 * handler downloads each file's external URL and uploads it to OSS. The other four move or copy
 * stored objects between their stored path and a belrilia-recycle or belrilia-deleted path. Each
 * of those four fetches batches of up to pageRecycleSize records by a selector from 1 to 4 and
 * hands the batch to the pool. It waits on a CountDownLatch until every task ends, then writes one
 * recycle flag for ids that succeeded and another for ids that failed.
 */
package cn.belrilia.modules.datacentre.task;

import cn.hutool.core.thread.ThreadFactoryBuilder;
import cn.hutool.http.HttpUtil;
import cn.belrilia.modules.datacentre.entity.system.SysFile;
import cn.belrilia.modules.datacentre.enums.sysfile.SysFileConvertEnum;
import cn.belrilia.common.framework.beans.OssClientBean;
import cn.belrilia.modules.datacentre.service.system.ISysFileService;
import cn.belrilia.modules.datacentre.util.FileUtils;
import cn.belrilia.common.util.StringUtils;

import com.xxl.job.core.context.XxlJobHelper;
import com.xxl.job.core.handler.annotation.XxlJob;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import lombok.RequiredArgsConstructor;
import lombok.extern.slf4j.Slf4j;

import org.apache.commons.collections.CollectionUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * sysfile管理-相关定时任务
 */
@Component
@Slf4j
@RequiredArgsConstructor
public class SysFileConvertTask {

    @Autowired
    ISysFileService sysFileService;

    /**
     * Injection is optional: without an OssClientBean the field stays null, and each OSS call
     * below then throws inside its try block, so the file is recorded as failed or ERROR rather
     * than stopping the job.
     */
    @Autowired(required = false)
    protected OssClientBean ossClientBean;

    /**
     * Serves as both the batch size and the loop test: a batch of exactly 1000 triggers another
     * fetch, and a shorter batch ends the loop.
     */
    private static final int pageRecycleSize = 1000;

    /**
     * Shared by all five jobs, so their tasks compete for the same workers. There are 4 core
     * threads, rising to 8 only once the 1000-slot queue is full, and extra threads retire after 5
     * idle minutes.
     */
    ThreadPoolExecutor executorService = new ThreadPoolExecutor(
            4,
            8,
            5,
            TimeUnit.MINUTES,
            new LinkedBlockingQueue<>(1000),
            ThreadFactoryBuilder.create()
                    .setNamePrefix("附件转换任务线程-")
                    .setUncaughtExceptionHandler((t, e) -> log.error("线程：{}， 附件转换任务发生异常，e:", t, e))
                    .build(),
            // 队列已满时阻塞等待入队，而不是丢弃任务
            new RejectedExecutionHandler() {
                @Override
                public void rejectedExecution(Runnable r, ThreadPoolExecutor executor) {
                    // After shutdown the task is dropped without running. Otherwise put blocks the
                    // submitting thread until the queue has room, so callers of execute are slowed
                    // rather than rejected.
                    if (!executor.isShutdown()) {
                        try {
                            executor.getQueue().put(r);
                        } catch (InterruptedException e) {
                            // Keeps the interrupt flag set; the task is then not queued.
                            Thread.currentThread().interrupt();
                        }
                    }
                }
            }
    );

    @XxlJob("SysFileConvertTask-loadNeedConvertFile")
    public void loadNeedConvertFile() {

        log.info("【加载需要转换的附件】   开始");
        List<SysFile> needConvertFileList = sysFileService.getNeedConvertFile(1000);
        if (CollectionUtils.isNotEmpty(needConvertFileList)) {
            for (SysFile sysFile : needConvertFileList) {
                sysFile.setConvertFlag(SysFileConvertEnum.CONVERTING.getCode());
            }

            // The CONVERTING state is saved before any task is submitted, so this batch update
            // cannot overwrite a worker's later CONVERTED or ERROR write.
            sysFileService.updateConvertState(needConvertFileList);
            for (SysFile sysFile : needConvertFileList) {
                // This loop may block while the queue is full, but it does not wait for
                // conversions, so the job returns while they still run.
                executorService.execute(() -> convertFile(sysFile));
            }
        }

        log.info("【加载需要转换的附件】   结束");
    }

    /**
     * Selector 1 batches go through dohandleRecycleFile one at a time, and each batch is fully
     * moved and flagged before the next fetch.
     */
    @XxlJob("SysFileConvertTask-handleRecycleFile")
    public void handleRecycleFile() throws InterruptedException {

        log.info("【回收无效的文件】   开始");
        // pages only numbers the passes for the job log; the query takes no page index, so every
        // pass repeats the same request.
        int pages = 0;
        List<SysFile> sysFiles;
        do {
            pages++;
            sysFiles = sysFileService.pageFileByRecycle(1, pageRecycleSize);
            // An empty result returns at once and skips the closing log line; this is also how a
            // run ends when its last batch was exactly full.
            if (CollectionUtils.isEmpty(sysFiles)) {
                return;
            }

            XxlJobHelper.log("开始处理page:{} 的数据", pages);
            this.dohandleRecycleFile(sysFiles);
        } while (sysFiles.size() >= pageRecycleSize);

        log.info("【回收无效的文件】   结束");
    }

    /**
     * Moves every file in the batch from its stored path to the belrilia-recycle prefix in
     * parallel and blocks until all moves end. It then flags moved ids with 11 and failed ids with
     * 13.
     */
    public void dohandleRecycleFile(List<SysFile> sysFiles) throws InterruptedException {
        // Synchronized because pool threads add to these lists concurrently.
        List<Long> successList = Collections.synchronizedList(new ArrayList<>());
        List<Long> failList = Collections.synchronizedList(new ArrayList<>());

        // One count per file, counted down in finally, so a failed task still counts and await
        // returns once every task has ended.
        CountDownLatch cdl = new CountDownLatch(sysFiles.size());
        for (SysFile sysFile : sysFiles) {
            executorService.execute(() -> {

                try {
                    String destOssUrl = "belrilia-recycle/" + sysFile.getOssUrl();
                    // A leading slash is not doubled: "/a/b.pdf" and "a/b.pdf" both become
                    // "belrilia-recycle/a/b.pdf".
                    if (StringUtils.isNotBlank(sysFile.getOssUrl()) && sysFile.getOssUrl().startsWith("/")) {
                        destOssUrl = "belrilia-recycle" + sysFile.getOssUrl();
                    }
                    ossClientBean.moveOssFile(
                            sysFile.getOssUrl(),
                            destOssUrl,
                            true);
                    successList.add(sysFile.getId());
                } catch (Exception e) {
                    log.error("文件处理异常：{}", e);
                    failList.add(sysFile.getId());
                } finally {
                    cdl.countDown();
                }
            });
        }

        // Reading the lists before this point could miss ids that running tasks have not yet
        // added.
        cdl.await();
        if (CollectionUtils.isNotEmpty(successList)) {
            sysFileService.updateRecycleFlag(11, successList);
        }
        if (CollectionUtils.isNotEmpty(failList)) {
            sysFileService.updateRecycleFlag(13, failList);
        }
    }

    /**
     * Uses the same batch pattern, written inline, for selector 2, and flags results 21 on success
     * and 23 on failure.
     */
    @XxlJob("SysFileConvertTask-handleUndoRecycleFile")
    public void handleUndoRecycleFile() throws InterruptedException {

        log.info("【撤销回收无效的文件】   开始");
        int pages = 0;
        List<SysFile> sysFiles;
        do {
            pages++;
            sysFiles = sysFileService.pageFileByRecycle(2, pageRecycleSize);
            if (CollectionUtils.isEmpty(sysFiles)) {
                return;
            }

            List<Long> successList = Collections.synchronizedList(new ArrayList<>());
            List<Long> failList = Collections.synchronizedList(new ArrayList<>());

            CountDownLatch cdl = new CountDownLatch(sysFiles.size());

            XxlJobHelper.log("开始处理page:{} 的数据", pages);

            for (SysFile sysFile : sysFiles) {
                executorService.execute(() -> {

                    try {
                        String destOssUrl = "belrilia-recycle/" + sysFile.getOssUrl();
                        if (StringUtils.isNotBlank(sysFile.getOssUrl()) && sysFile.getOssUrl().startsWith("/")) {
                            destOssUrl = "belrilia-recycle" + sysFile.getOssUrl();
                        }
                        // The arguments are swapped compared with the recycle move, so the object
                        // goes from the belrilia-recycle path back to its stored ossUrl.
                        ossClientBean.moveOssFile(
                                destOssUrl,
                                sysFile.getOssUrl(),
                                true);

                        successList.add(sysFile.getId());
                    } catch (Exception e) {
                        log.error("文件处理异常：{}", e);
                        failList.add(sysFile.getId());
                    } finally {
                        cdl.countDown();
                    }
                });
            }

            cdl.await();
            if (CollectionUtils.isNotEmpty(successList)) {
                sysFileService.updateRecycleFlag(21, successList);
            }
            if (CollectionUtils.isNotEmpty(failList)) {
                sysFileService.updateRecycleFlag(23, failList);
            }
        } while (sysFiles.size() >= pageRecycleSize);

        log.info("【撤销回收无效的文件】   结束");
    }

    /**
     * Inline batch loop for selector 4 that copies instead of moving. copyOssFile receives the
     * belrilia-deleted path first and the stored ossUrl second, and results are flagged 41 or 43.
     */
    @XxlJob("SysFileConvertTask-handleUndoDelFile")
    public void handleUndoDelFile() throws InterruptedException {

        log.info("【撤销删除的文件】   开始");
        int pages = 0;
        List<SysFile> sysFiles;
        do {
            pages++;
            sysFiles = sysFileService.pageFileByRecycle(4, pageRecycleSize);
            if (CollectionUtils.isEmpty(sysFiles)) {
                return;
            }

            List<Long> successList = Collections.synchronizedList(new ArrayList<>());
            List<Long> failList = Collections.synchronizedList(new ArrayList<>());

            CountDownLatch cdl = new CountDownLatch(sysFiles.size());

            XxlJobHelper.log("开始处理page:{} 的数据", pages);

            for (SysFile sysFile : sysFiles) {
                executorService.execute(() -> {

                    try {
                        String destOssUrl = "belrilia-deleted/" + sysFile.getOssUrl();
                        if (StringUtils.isNotBlank(sysFile.getOssUrl()) && sysFile.getOssUrl().startsWith("/")) {
                            destOssUrl = "belrilia-deleted" + sysFile.getOssUrl();
                        }

                        ossClientBean.copyOssFile(
                                destOssUrl,
                                sysFile.getOssUrl());

                        successList.add(sysFile.getId());
                    } catch (Exception e) {
                        log.error("文件处理异常：{}", e);
                        failList.add(sysFile.getId());
                    } finally {
                        cdl.countDown();
                    }
                });
            }


            cdl.await();
            if (CollectionUtils.isNotEmpty(successList)) {
                sysFileService.updateRecycleFlag(41, successList);
            }
            if (CollectionUtils.isNotEmpty(failList)) {
                sysFileService.updateRecycleFlag(43, failList);
            }
        } while (sysFiles.size() >= pageRecycleSize);

        log.info("【撤销删除的文件】   结束");
    }


    /**
     * Inline batch loop for selector 3 that moves each stored object to the belrilia-deleted
     * prefix, using the same slash handling. Results are flagged 31 or 33.
     */
    @XxlJob("SysFileConvertTask-handleDelFile")
    public void handleDelFile() throws InterruptedException {

        log.info("【直接删除无效的文件】   开始");
        int pages = 0;
        List<SysFile> sysFiles;
        do {
            pages++;
            sysFiles = sysFileService.pageFileByRecycle(3, pageRecycleSize);
            if (CollectionUtils.isEmpty(sysFiles)) {
                return;
            }

            List<Long> successList = Collections.synchronizedList(new ArrayList<>());
            List<Long> failList = Collections.synchronizedList(new ArrayList<>());

            CountDownLatch cdl = new CountDownLatch(sysFiles.size());

            XxlJobHelper.log("开始处理page:{} 的数据", pages);
            for (SysFile sysFile : sysFiles) {
                executorService.execute(() -> {

                    try {
                        String destOssUrl = "belrilia-deleted/" + sysFile.getOssUrl();
                        if (StringUtils.isNotBlank(sysFile.getOssUrl()) && sysFile.getOssUrl().startsWith("/")) {
                            destOssUrl = "belrilia-deleted" + sysFile.getOssUrl();
                        }
                        ossClientBean.moveOssFile(
                                sysFile.getOssUrl(),
                                destOssUrl,
                                true);
                        successList.add(sysFile.getId());
                    } catch (Exception e) {
                        log.error("文件处理异常：{}", e);
                        failList.add(sysFile.getId());
                    } finally {
                        cdl.countDown();
                    }
                });
            }

            cdl.await();
            if (CollectionUtils.isNotEmpty(successList)) {
                sysFileService.updateRecycleFlag(31, successList);
            }
            if (CollectionUtils.isNotEmpty(failList)) {
                sysFileService.updateRecycleFlag(33, failList);
            }
        } while (sysFiles.size() >= pageRecycleSize);

        log.info("【直接删除无效的文件】   结束");
    }


    /**
     * Runs on a pool thread for one file. It downloads the external URL to a temp file, uploads it
     * under outurl/convertfile, and saves the new OSS path with state CONVERTED.
     */
    public void convertFile(SysFile needConvertFile) {

        String outOssUrl = needConvertFile.getOutOssUrl();

        // Both name parts come from outOssUrl: fileName goes to the upload, while suffixName names
        // both the temp file and the stored object.
        String fileName = FileUtils.getFileNameFromURL(outOssUrl);
        String suffixName = FileUtils.suffixFromUrl(outOssUrl);

        File destFile = null;
        try {

            // A random prefix keeps parallel conversions apart. createTempFile appends suffixName
            // as given, so a suffix of "pdf" adds no dot to the temp name, while the stored object
            // is named "<uuid>.pdf".
            destFile = File.createTempFile(UUID.randomUUID().toString(), suffixName);
            HttpUtil.downloadFile(outOssUrl, destFile);

            // The object key is a fresh UUID, so converting the same source twice stores two
            // distinct objects; the returned string becomes the record's ossUrl.
            String oss = ossClientBean.OSSPutObject(
                    UUID.randomUUID() + "." + suffixName,
                    destFile,
                    "outurl/convertfile",
                    fileName,
                    null);


            needConvertFile.setConvertFlag(SysFileConvertEnum.CONVERTED.getCode());
            needConvertFile.setOssUrl(oss);

            sysFileService.updateConvertState(Arrays.asList(needConvertFile));

        } catch (Exception e) {
            // Failures from the download, the upload or the success update all land here, and the
            // record is saved as ERROR with its message abbreviated to 200.
            needConvertFile.setConvertFlag(SysFileConvertEnum.ERROR.getCode());

            String message = e.getMessage();

            needConvertFile.setConvertErrReason(StringUtils.abbreviate(message, 200));
            sysFileService.updateConvertState(Arrays.asList(needConvertFile));

            log.error("转换附件出错:", e);
        } finally {
            // The file is null when createTempFile itself failed. Otherwise the temp copy is
            // deleted whatever the outcome, and delete's result is ignored.
            if (destFile != null) {
                destFile.delete();
            }
        }
    }
}
