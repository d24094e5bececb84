/*
 * Downloads a remote file over HTTP into a temporary file and uploads it to OSS under the
 * camera/capture path. It then registers the file's name, size, extension and CRC32 hash with the
 * remote file service and returns the new record's id as a string. An empty or non-http URL, or
 * any exception while downloading, uploading or registering, yields null rather than an exception.
 * That includes an OSS client that was never injected, since it is autowired as optional.
 */
package cn.belrilia.modules.health.onlineMonitoring.service.impl.reform;

import cn.hutool.http.HttpResponse;
import cn.hutool.http.HttpUtil;
import cn.belrilia.common.framework.beans.OssClientBean;
import cn.belrilia.common.util.StringUtils;
import cn.belrilia.modules.datacentre.model.system.SysFileModel;
import cn.belrilia.modules.datacentre.provider.system.ISysFileProvideService;
import cn.belrilia.modules.uploader.FileResourceEnum;

import java.io.File;
import java.io.InputStream;
import java.util.UUID;

import lombok.extern.slf4j.Slf4j;

import org.apache.commons.io.FileUtils;
import org.apache.dubbo.config.annotation.DubboReference;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
@Slf4j
public class OnlineDeviceUtil {


    @Autowired(required = false)
    protected OssClientBean ossClientBean;
    @DubboReference
    private ISysFileProvideService sysFileProvideService;

    /***
     * 上传远程文件
     */
    public String uplod2Oss(String urlStr, String fileName) {
            if (StringUtils.isEmpty(urlStr)) {
                return null;
            }
            // Only URLs that begin with "http" get through, and "https" URLs already satisfy that
            // first test.
            if (!urlStr.startsWith("http") && !urlStr.startsWith("https")) {
                log.error("该请求不是以http或https开头");
                return null;
            }
            InputStream inputStream = null;
            File tempFile = null;
            try {
                long start = System.currentTimeMillis();
                HttpResponse execute = HttpUtil.createGet(urlStr).execute();
                log.info("下载网络文件耗时：{}，文件地址:{}", System.currentTimeMillis() - start, urlStr);
                inputStream = execute.bodyStream();
                // The temporary file always gets a .jpg suffix, whatever the downloaded content
                // is; the OSS object name is built separately below.
                tempFile = File.createTempFile("template", ".jpg");
                FileUtils.copyInputStreamToFile(inputStream, tempFile);
                String ossPath = "camera/capture";
                SysFileModel file = new SysFileModel();
                // The OSS object name is a random UUID plus the text after the last "=" in
                // fileName. For example, "a=png" gives "<uuid>.png". A name with no "=" is used
                // whole, so "x.mp4" gives "<uuid>.x.mp4".
                String[] arr = fileName.split("\\=");
                String oss = ossClientBean.OSSPutObject(UUID.randomUUID() + "." + arr[arr.length - 1], tempFile, ossPath, fileName, null);
                file.setFileName(fileName);
                file.setResource(FileResourceEnum.companyHealth_07.getValue());
                file.setFileSize("" + FileUtils.byteCountToDisplaySize(FileUtils.sizeOf(tempFile)));
                if (fileName.contains(".")) {
                    file.setFileExt(fileName.substring(fileName.lastIndexOf(".") + 1));
                }
                file.setFileHash("" + FileUtils.checksumCRC32(tempFile));
                file.setOssUrl(oss);
                file.setDescription("");
                // The id of the record returned by addSysFile is what callers store as the file
                // reference.
                file = sysFileProvideService.addSysFile(file, 0l);
                return file.getId().toString();
            } catch (Exception e) {
                log.error("上传远程文件失败，文件地址:{}", urlStr, e);
                return null;
            } finally {
                // Runs on success and on failure; deleteQuietly ignores a null file and swallows
                // deletion errors.
                FileUtils.deleteQuietly(tempFile);
            }
    }
}
