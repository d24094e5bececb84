/*
 * Periodically purges old files under an archive directory. After bean construction it starts a
 * single-threaded scheduler that runs at once and then every periodMinu minutes, walking the
 * directory tree and deleting each entry whose last-modified age exceeds periodMinu minutes. The
 * same minute count is both the run interval and the age limit, and the scheduler is stopped when
 * the bean is destroyed.
 */
package cn.belrilia.modules.health.component.litearchive;

import cn.belrilia.common.framework.log.DebugUtils;
import cn.belrilia.common.util.date.DateUtil;

import jakarta.annotation.PostConstruct;
import jakarta.annotation.PreDestroy;

import java.io.File;
import java.time.LocalDateTime;
import java.util.Date;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import lombok.extern.slf4j.Slf4j;

import org.apache.commons.lang.ArrayUtils;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

@Slf4j
@Component
public class LiteArchiveFileDataDir {

    /**
     * Defaults to /tmp/archivefile when archivefiles.datadir is not set.
     */
    @Value("${archivefiles.datadir:/tmp/archivefile}")
    private String archivePath;

    /**
     * Defaults to 3, so a file last modified 4 minutes ago is removed on the next run. It must be
     * positive, because scheduleAtFixedRate rejects a period of zero or less.
     */
    @Value("${archivefiles.periodMinu:3}")
    private int periodMinu;

    private ScheduledExecutorService executorService;

    public String getArchivePath() {
        return archivePath;
    }

    @PostConstruct
    public void delfile() {
        // With one thread, passes never overlap, and a pass that overruns delays the next one. An
        // exception escaping the task cancels every later run.
        executorService = Executors.newSingleThreadScheduledExecutor();

        // 定义任务并设置执行间隔
        executorService.scheduleAtFixedRate(() -> {
            String targetPath = getArchivePath();
            delFile(targetPath, periodMinu);
            DebugUtils.error("定期删除档案目录：{}", new Object[]{targetPath});
        }, 0L, periodMinu, TimeUnit.MINUTES);
    }

    @PreDestroy
    public void shutdown() {
        if (executorService != null) {
            // Cancels future runs and interrupts a pass that is in progress.
            executorService.shutdownNow();
        }
    }

    /**
     * Expires only when DateUtil's minute count from lastModified to now is strictly above minu:
     * with minu 3, a count of 3 keeps the file and 4 expires it. A missing file reports
     * lastModified 0, so it counts as expired.
     */
    public static boolean expireMinu(File file, int minu) {
        long l = file.lastModified();
        LocalDateTime last = DateUtil.getFromDate(new Date(l));
        long lastMinute = DateUtil.caculateMinutes(last, LocalDateTime.now());
        if (lastMinute > minu) {
            return true;
        }
        return false;
    }
    // 删除过期文件
    public static void delFile(String targetPath, int periodMinu) {
        File index = new File(targetPath);
        if (index.isDirectory()) {
            File[] files = index.listFiles();
            // listFiles returns null on an I/O error. Both that case and an empty directory leave
            // the directory here; the caller removes an expired empty subdirectory.
            if (ArrayUtils.isEmpty(files)) {
                return;
            }
            for (File file : files) {
                // Children are purged before their directory is checked, so a directory emptied
                // here can be removed by the expiry check just below; File.delete fails on a
                // directory that still has entries, so that one stays.
                if (file.isDirectory())
                    delFile(file.getAbsolutePath(), periodMinu);
                if (expireMinu(file, periodMinu))
                    file.delete();
            }
        } else
            if (expireMinu(index, periodMinu))
                index.delete();
    }
}
