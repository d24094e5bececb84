/*
 * Transcodes valid training videos with status SUBMIT and slicing NOT or FAIL into m3u8 and
 * records the result. The handler queries matching rows and gives each row its own worker. A
 * worker fetches the source file record, downloads the file to a temp file, marks the row IN and
 * transcodes into a fresh local directory. It then uploads the outputs to OSS when the client is
 * asynch, registers a file record for the playlist and marks the row SUCCESS with that record's
 * id. Any exception marks the row FAIL and sends an alert email. FAIL rows match the query again,
 * so they are retried on the next run, while rows left IN are not.
 */
package cn.belrilia.modules.health.supervise.task;

import cn.hutool.core.collection.CollUtil;
import cn.hutool.core.io.FileUtil;
import cn.hutool.core.util.ObjectUtil;
import cn.hutool.core.util.StrUtil;
import cn.hutool.http.HttpUtil;
import cn.belrilia.common.framework.beans.OssClientBean;
import cn.belrilia.common.framework.file.FileUploadSimple;
import cn.belrilia.modules.uploader.UploadFileParameter;
import cn.belrilia.modules.uploader.UploadFilePathEnum;
import cn.belrilia.modules.datacentre.model.system.SysFileModel;
import cn.belrilia.modules.datacentre.provider.email.IEmailService;
import cn.belrilia.modules.datacentre.provider.system.ISysFileProvideService;
import cn.belrilia.modules.health.supervise.entity.keyIndustryTrain.KeyIndustryTrain;
import cn.belrilia.modules.health.supervise.enums.keyIndustryTrain.KeyIndustryTrainStatusEnum;
import cn.belrilia.modules.health.supervise.enums.keyIndustryTrain.VideoSlicingStatusEnum;
import cn.belrilia.modules.health.supervise.service.keyIndustryTrain.IKeyIndustryTrainService;
import cn.belrilia.modules.kafka.model.EmailModel;
import cn.belrilia.modules.uploader.FileResourceEnum;
import cn.belrilia.modules.uploader.m3u8.FFmpegUtils;
import cn.belrilia.modules.uploader.m3u8.TranscodeConfig;

import com.xxl.job.core.handler.annotation.XxlJob;

import java.io.File;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import lombok.extern.slf4j.Slf4j;

import org.apache.commons.io.FileUtils;
import org.apache.dubbo.config.annotation.DubboReference;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

import tk.mybatis.mapper.entity.Example;

@Component
@Slf4j
public class VideoTask {

    @Autowired
    private IKeyIndustryTrainService keyIndustryTrainService;

    @DubboReference
    private ISysFileProvideService sysFileProvideService;

    @Autowired
    private OssClientBean ossClientBean;

    @DubboReference(version = "1.0.0")
    private IEmailService emailService;


    /**
     * 对待切片或切片失败的培训视频转码为m3u8并上传
     */
    @XxlJob("videoJobHandler")
    public void videoJobHandler() {

        Example example = new Example(KeyIndustryTrain.class);
        example.createCriteria().andIsNotNull("videoFileId")
                .andEqualTo("isValid", true)
                .andIn("videoSlicingStatus", Arrays.asList(VideoSlicingStatusEnum.NOT.getCode(), VideoSlicingStatusEnum.FAIL.getCode()))
                .andEqualTo("status", KeyIndustryTrainStatusEnum.SUBMIT.getCode());
        List<KeyIndustryTrain> list = keyIndustryTrainService.getListByExample(example);
        // This early return also matters because a fixed thread pool of size zero would throw
        // IllegalArgumentException.
        if (CollUtil.isEmpty(list)) {
            return;
        }

        // One thread per selected row, so all videos transcode concurrently. shutdown below only
        // stops new submissions, so the handler returns before the workers finish.
        ExecutorService executorService = Executors.newFixedThreadPool(list.size());
        list.forEach(keyIndustryTrain -> {
            executorService.execute(() -> {
                // These are declared outside the try so that finally can delete the downloaded
                // temp file on every path, and the local output directory unless it is kept.
                String realPath = "";
                File destFile = null;
                boolean keepLocal = false;
                try {
                    SysFileModel sysFileModel = sysFileProvideService.getFileById(keyIndustryTrain.getVideoFileId());

                    String fileUrl = sysFileModel.getFullOssurl();
                    // A blank source URL marks the row FAIL before anything touches disk; realPath
                    // is still empty, so finally deletes no directory.
                    if (StrUtil.isBlank(fileUrl)) {
                        keyIndustryTrainService.updateVideoSlicingStatus(keyIndustryTrain.getId(), VideoSlicingStatusEnum.FAIL.getCode(), null);
                        return;
                    }

                    // The output directory is built from the upload base path, the resource code,
                    // the m3u8 segment, a date path and a number path. It ends with a separator so
                    // that index.m3u8 and segment names can be appended.
                    String uploadDir = UploadFileParameter.FILE_PATH + FileResourceEnum.supervise_05.getCode() + File.separator + UploadFilePathEnum.M3U8.getPath() + File.separator + FileUploadSimple.getDataPath() + File.separator + FileUploadSimple.getNumberFile() + File.separator;
                    realPath = ossClientBean.getLocal() + uploadDir;
                    // Backslashes become forward slashes, so the stored playlist URL and the OSS
                    // upload prefix are URL paths even when the separator is a backslash.
                    String ossUrl = uploadDir.replace("\\", "/") + "index.m3u8";
                    String tsUrl = uploadDir.replace("\\", "/");

                    // The random UUID prefix keeps concurrent workers from colliding. The source
                    // extension is the suffix, and Java uses .tmp instead when it is null.
                    destFile = File.createTempFile(UUID.randomUUID().toString(), sysFileModel.getFileExt());
                    if (ObjectUtil.isNull(destFile)) {
                        keyIndustryTrainService.updateVideoSlicingStatus(keyIndustryTrain.getId(), VideoSlicingStatusEnum.FAIL.getCode(), null);
                        return;
                    }
                    HttpUtil.downloadFile(fileUrl, destFile);

                    log.info("开始转码文件目录：{}", destFile.getAbsoluteFile());

                    // IN is set only after the download succeeds, just before transcoding; a
                    // transcoding exception overwrites it with FAIL in the catch.
                    keyIndustryTrainService.updateVideoSlicingStatus(keyIndustryTrain.getId(), VideoSlicingStatusEnum.IN.getCode(), null);
                    FFmpegUtils.transcodeToM3u8(destFile.getAbsolutePath(), realPath, new TranscodeConfig());

                    // listFiles gives null when the directory is missing or unreadable; then
                    // nothing is uploaded, yet the row still goes on to SUCCESS.
                    File[] files = (new File(realPath)).listFiles();
                    if (files != null) {
                        for (File file : files) {
                            // Only the playlist, segments, jpg images and a file named "key" are
                            // uploaded, and only when the OSS client is asynch. Otherwise the
                            // local output directory is kept as the stored copy.
                            if (file.getName().endsWith(".m3u8") || file.getName().endsWith(".ts") || file.getName().endsWith(".jpg") || file.getName().equals("key")) {
                                if (ossClientBean.isAsynch()) {
                                    ossClientBean.OSSPutObject(file.getName(), file, tsUrl, file.getName());
                                }
                            }
                        }
                    }
                    log.info("完成转码文件目录：{}", destFile.getAbsoluteFile());

                    // The new record takes its name, size and CRC32 hash from the downloaded
                    // source file, while its extension and OSS URL name the playlist.
                    SysFileModel addSysFileModel = new SysFileModel();
                    addSysFileModel.setResource(FileResourceEnum.supervise_05.getValue());
                    addSysFileModel.setFileName(destFile.getName());
                    addSysFileModel.setFileSize(String.valueOf(FileUtil.size(destFile)));
                    addSysFileModel.setFileExt("m3u8");
                    addSysFileModel.setFileHash(String.valueOf(FileUtils.checksumCRC32(destFile)));
                    addSysFileModel.setOssUrl(ossUrl);
                    addSysFileModel = sysFileProvideService.addSysFile(addSysFileModel, 0L);

                    // Links the training row to the new record's id. keepLocal is set only after
                    // this line, so any earlier failure removes the local output.
                    keyIndustryTrainService.updateVideoSlicingStatus(keyIndustryTrain.getId(), VideoSlicingStatusEnum.SUCCESS.getCode(), addSysFileModel.getId());
                    keepLocal = !ossClientBean.isAsynch();
                } catch (Exception e) {
                    log.error("转码异常：", e);
                    keyIndustryTrainService.updateVideoSlicingStatus(keyIndustryTrain.getId(), VideoSlicingStatusEnum.FAIL.getCode(), null);

                    // Alert sending has its own try so that a mail failure cannot escape the
                    // worker; the message carries the row id, the training project name and the
                    // exception message.
                    try {
                        EmailModel emailModel = new EmailModel();
                        emailModel.setReceivers(new String[]{"alerts@mail.example"});
                        emailModel.setSubject("重点行业培训视频转码出错了");
                        emailModel.setEmailContent(String.format("转码异常：id：%s trainProjName：%s %s", keyIndustryTrain.getId(), keyIndustryTrain.getTrainProjName(), e.getMessage()));
                        emailService.sendEmail(emailModel, new Date());
                    } catch (Exception e1) {
                    }

                } finally {
                    // realPath is empty if the worker stopped before building the directory, which
                    // skips the directory delete.
                    if (StrUtil.isNotBlank(realPath) && !keepLocal) {
                        FileUtil.del(realPath);
                    }
                    if (ObjectUtil.isNotNull(destFile)) {
                        FileUtil.del(destFile);
                    }
                }

            });

        });
        // 已提交的任务执行完后释放线程
        executorService.shutdown();
    }
}
