/*
 * Downloads a stored video, converts it to an HLS playlist with segments through FFmpeg while
 * holding a Redis lock, and records the result as a new file. The slicing record's status moves to
 * IN after the download and to SUCCESS after the new file is registered; any earlier stop sets
 * FAIL instead. Output files go to OSS only when the OSS client reports asynchronous mode;
 * otherwise the local folder is kept. The two Redis maps passed in are deleted when the task ends.
 */
package cn.belrilia.modules.datacentre.util.file.m3u8;

import cn.hutool.core.io.FileUtil;
import cn.hutool.core.util.ObjectUtil;
import cn.hutool.core.util.RandomUtil;
import cn.hutool.core.util.StrUtil;
import cn.hutool.http.HttpUtil;
import cn.belrilia.common.framework.file.FileContentTypeUtils;
import cn.belrilia.modules.uploader.UploadFileParameter;
import cn.belrilia.modules.datacentre.entity.system.OperationFileSlicing;
import cn.belrilia.modules.datacentre.enums.VideoSlicingStatusEnum;
import cn.belrilia.modules.datacentre.model.system.SysFileModel;
import cn.belrilia.modules.datacentre.model.system.SysOperationFileVo;
import cn.belrilia.common.framework.beans.OssClientBean;
import cn.belrilia.modules.datacentre.provider.system.ISysFileProvideService;
import cn.belrilia.modules.datacentre.service.system.IOperationFileSlicingService;
import cn.belrilia.modules.uploader.FileResourceEnum;
import cn.belrilia.modules.uploader.m3u8.FFmpegUtils;
import cn.belrilia.modules.uploader.m3u8.TranscodeConfig;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import javax.belrilia.exception.ServiceException;

import lombok.extern.slf4j.Slf4j;

import org.apache.commons.io.FileUtils;
import org.redisson.api.RLock;
import org.redisson.api.RMap;
import org.redisson.api.RedissonClient;

@Slf4j
public class OperationFileSlicingThread implements Runnable{

    private ISysFileProvideService sysFileService = null;

    private OperationFileSlicing operationFileSlicing = null;

    private IOperationFileSlicingService operationFileSlicingService = null;

    private OssClientBean ossClientBean = null;

    /**
     * Neither map is read here; both are only deleted in the finally block of run.
     */
    private RMap<String, SysOperationFileVo> map  = null;

    private RMap<String,SysOperationFileVo> mapNull  = null;

    private RedissonClient redissonClient = null;

    /**
     * Nothing is checked here; run only guards against a null slicing record.
     */
    public OperationFileSlicingThread(ISysFileProvideService sysFileService, OperationFileSlicing operationFileSlicing,
                                      IOperationFileSlicingService operationFileSlicingService, OssClientBean ossClientBean,
                                      RMap<String, SysOperationFileVo> map, RMap<String,SysOperationFileVo> mapNull, RedissonClient redissonClient){
        this.sysFileService = sysFileService;
        this.operationFileSlicing = operationFileSlicing;
        this.operationFileSlicingService = operationFileSlicingService;
        this.ossClientBean = ossClientBean;
        this.map  = map;
        this.mapNull = mapNull;
        this.redissonClient = redissonClient;
    }

    @Override
    public void run() {
        // This return comes before the try, so no status is written and the two Redis maps are not
        // deleted.
        if(ObjectUtil.isNull(this.operationFileSlicing)){
            return;
        }
        String realPath = "";
        File destFile = null;
        boolean keepLocal = false;
        try {
            SysFileModel sysFileModel = sysFileService.getFileById(this.operationFileSlicing.getFileId());
            String fileUrl = sysFileModel.getFullOssurl();
            // A blank source URL marks the task FAIL before anything is downloaded; the finally
            // block still removes the maps.
            if (StrUtil.isBlank(fileUrl)) {
                //更改状态
                operationFileSlicingService.updateSlicingStatus(this.operationFileSlicing.getId(), VideoSlicingStatusEnum.FAIL.getCode(),
                        null, this.operationFileSlicing.getUpdateBy(), this.operationFileSlicing.getUpdateDate());
                return;
            }
            // The folder is the upload root, then the resource code, then "m3u8", a yyyyMM month
            // folder, and a folder named by HHmmss plus two random digits, which keeps runs in the
            // same second apart in most cases.
            String uploadDir = UploadFileParameter.FILE_PATH + FileResourceEnum.supervise_05.getCode() + File.separator + "m3u8"
                    + File.separator + new SimpleDateFormat("yyyyMM").format(new Date()) + File.separator + new SimpleDateFormat("HHmmss").format(new Date()) + RandomUtil.randomNumbers(2);
            realPath = uploadDir;
            // Backslashes become forward slashes, so the stored URL uses one separator style on
            // any OS.
            String ossUrl = uploadDir.replace("\\", "/") + "/index.m3u8";
            String tsUrl = uploadDir.replace("\\", "/");
            // The source extension is the temp file suffix; a null extension gives the default
            // ".tmp" suffix.
            destFile = File.createTempFile(UUID.randomUUID().toString(), sysFileModel.getFileExt());
            if (ObjectUtil.isNull(destFile)) {
                //更改状态
                operationFileSlicingService.updateSlicingStatus(this.operationFileSlicing.getId(), VideoSlicingStatusEnum.FAIL.getCode(),
                        null, this.operationFileSlicing.getUpdateBy(), this.operationFileSlicing.getUpdateDate());
                return;
            }
            HttpUtil.downloadFile(fileUrl, destFile);
            log.info("开始转码文件目录：{}", destFile.getAbsoluteFile());
            // IN is written only after the download has finished without an exception.
            operationFileSlicingService.updateSlicingStatus(this.operationFileSlicing.getId(),
                    VideoSlicingStatusEnum.IN.getCode(), null, this.operationFileSlicing.getUpdateBy(),
                    this.operationFileSlicing.getUpdateDate());
            // Every task uses this one lock name, so only one transcode runs at a time among all
            // instances that share this Redis server.
            RLock lock = redissonClient.getLock("DATACENTRE-VIDEO-FFMPEGLOCK");
            Boolean transcoded = transcodeUnderLock(realPath, destFile, lock);

            // A false result covers both a lock that was not obtained and a transcode that threw.
            if(!transcoded){
                throw new ServiceException("未获取锁，请对该页面重新上传任意一个较小视频，之后可以选择删除该视频");
            }

            // listFiles returns null if the folder was never created or cannot be read, so the
            // upload loop is skipped.
            File[] files = new File(realPath).listFiles();
            if (files != null) {
                for (File file : files) {
                    // Only the playlist, segments, images and a file named exactly "key" are
                    // uploaded; they all share the folder path as prefix.
                    if (file.getName().endsWith(".m3u8") || file.getName().endsWith(".ts") ||
                            file.getName().endsWith(".jpg") || file.getName().equals("key")) {
                        if (ossClientBean.isAsynch()) {
                            ossClientBean.OSSPutObject(file.getName(), file,
                                    tsUrl, file.getName(), null,
                                    FileContentTypeUtils.contentType(file.getName()));
                        }
                    }
                }
            }
            log.info("完成转码文件目录：{}", destFile.getAbsoluteFile());
            // The name, size and CRC32 hash all come from the downloaded source video, while the
            // extension and URL point to the playlist.
            SysFileModel addSysFileModel = new SysFileModel();
            addSysFileModel.setResource(FileResourceEnum.supervise_05.getValue());
            addSysFileModel.setFileName(destFile.getName());
            addSysFileModel.setFileSize(String.valueOf(FileUtil.size(destFile)));
            addSysFileModel.setFileExt("m3u8");
            addSysFileModel.setFileHash(String.valueOf(FileUtils.checksumCRC32(destFile)));
            addSysFileModel.setOssUrl(ossUrl);
            // The returned model carries the new id that is stored on the slicing record as its
            // result.
            addSysFileModel = sysFileService.addSysFile(addSysFileModel, this.operationFileSlicing.getUpdateBy());

            // 更改状态
            operationFileSlicingService.updateSlicingStatus(this.operationFileSlicing.getId(), VideoSlicingStatusEnum.SUCCESS.getCode(), addSysFileModel.getId(),
                    this.operationFileSlicing.getUpdateBy(), this.operationFileSlicing.getUpdateDate());
            // This is set only after success, so a failed run always deletes its folder.
            keepLocal = !ossClientBean.isAsynch();
        } catch (Exception e) {
            // Any exception above, including the lock failure, is logged, marks the task FAIL, and
            // is rethrown as a new ServiceException after cleanup.
            log.error("转码异常：", e);
            //更改状态
            operationFileSlicingService.updateSlicingStatus(this.operationFileSlicing.getId(), VideoSlicingStatusEnum.FAIL.getCode(),
                    null, this.operationFileSlicing.getUpdateBy(), this.operationFileSlicing.getUpdateDate());
            throw new ServiceException("分片异常请重新上传");
        } finally {
            // Runs on every exit path, including the early FAIL returns: removes the working
            // folder (unless a finished transcode was not uploaded, so the folder is the stored
            // copy) and the temporary download, then deletes both Redis maps.
            if (StrUtil.isNotBlank(realPath) && !keepLocal) {
                FileUtil.del(new File(realPath));
            }
            if (ObjectUtil.isNotNull(destFile)) {
                FileUtil.del(destFile);
            }
            if(ObjectUtil.isNotNull(map)){
                map.delete();
            }
            if(ObjectUtil.isNotNull(mapNull)){
                mapNull.delete();
            }
        }
    }

    /**
     * Returns true only when the lock was taken and the transcode finished without an exception.
     */
    private Boolean transcodeUnderLock(String realPath, File destFile, RLock lock) throws Exception {
        Boolean locked = false;
        try{
            // Waits up to 5 minutes for the lock; Redisson frees it by itself after 30 minutes if
            // it is not unlocked.
            locked = lock.tryLock(5, 30, TimeUnit.MINUTES);
            if(locked){ FFmpegUtils.transcodeToM3u8(destFile.getAbsolutePath(),
                        realPath,
                        new TranscodeConfig());
            }
        }catch (Exception e){
            // Unlocking here and resetting the flag stops the finally block from unlocking a
            // second time.
            if(locked){
                lock.unlock();
            }
            locked = false;
        }finally {
            if(locked){
                lock.unlock();
            }
            // Because the return is in finally, a transcode error becomes a false result.
            return locked;
        }
    }
}
