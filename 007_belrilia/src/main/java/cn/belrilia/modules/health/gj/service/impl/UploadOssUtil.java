/*
 * Downloads files from HTTP URLs and writes each to a temporary path under the OSS client's local
 * root. It then pushes the file to OSS, registers it with the remote system file service and
 * returns the new file id. The list overload calls the single-file overload for each entry and
 * joins the ids that succeeded with commas, so a failed file is dropped without stopping the
 * batch. The local copy is deleted in finally whether or not the upload succeeded.
 */
package cn.belrilia.modules.health.gj.service.impl;

import cn.hutool.core.io.FileUtil;
import cn.hutool.http.HttpResponse;
import cn.hutool.http.HttpUtil;
import cn.belrilia.common.framework.beans.OssClientBean;
import cn.belrilia.common.framework.file.FileUploadSimple;
import cn.belrilia.modules.uploader.UploadFileParameter;
import cn.belrilia.common.util.StringUtils;
import cn.belrilia.modules.datacentre.model.system.SysFileModel;
import cn.belrilia.modules.datacentre.provider.system.ISysFileProvideService;
import cn.belrilia.modules.health.vo.outdata.checkplan.FileParam;
import cn.belrilia.modules.uploader.FileResourceEnum;

import java.io.File;
import java.io.InputStream;
import java.util.List;

import lombok.extern.slf4j.Slf4j;

import org.apache.commons.io.FileUtils;
import org.apache.dubbo.config.annotation.DubboReference;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;
import org.springframework.util.CollectionUtils;

@Slf4j
@Component
public class UploadOssUtil {

    /**
     * Optional bean: when it is absent the field stays null, the single-file upload fails inside
     * its try block and null is returned.
     */
    @Autowired(required = false)
    protected OssClientBean ossClientBean;

    @DubboReference
    private ISysFileProvideService sysFileProvideService;

    public String uplod2Oss(List<FileParam> fileParamList) {
        if (CollectionUtils.isEmpty(fileParamList)) {
            return null;
        }
        // For example, ids 12 and 15 build "12,15,", and the trailing comma is removed below to
        // return "12,15".
        StringBuilder fileIds = new StringBuilder();
        for (FileParam record : fileParamList) {
            String id = uplod2Oss(record.getUrl(), record.getFileName());
            if (id != null) {
                fileIds.append(id).append(",");
            }
        }
        // When every entry failed, the result is null rather than an empty string.
        if (fileIds.length() == 0) {
            return null;
        }
        return fileIds.deleteCharAt(fileIds.length() - 1).toString();
    }

    public String uplod2Oss(String urlStr, String fileName){
        if (StringUtils.isEmpty(urlStr)) {
            return null;
        }
        // Any string starting with http passes, https included, since it also starts with http.
        if (!(urlStr.startsWith("http") || urlStr.startsWith("https"))) {
            log.error("该请求不是以http或https开头");
            return null;
        }

        InputStream inputStream;
        File ossFile = null;
        // try-with-resources closes the HTTP response after its body stream has been copied to
        // disk.
        try (HttpResponse execute = HttpUtil.createGet(urlStr).execute()) {
            inputStream = execute.bodyStream();

            // The stored name is generated by FileUploadSimple from the suffix of fileName; the
            // original name is kept only for the OSS call and the file record.
            String ossFileName = FileUploadSimple.getNumberName(FileUtil.getSuffix(fileName));
            String uploadDir = UploadFileParameter.FILE_PATH + FileResourceEnum.FWGJ.getCode() + File.separator + "syn" + File.separator + FileUploadSimple.getDataPath();
            String realPath = ossClientBean.getLocal() + uploadDir + File.separator + ossFileName;
            // Backslashes from File.separator are turned into forward slashes, so the saved OSS
            // path uses "/" on every platform.
            String ossFilePath = (uploadDir+ "/" +ossFileName).replace("\\", "/");
            ossFile = new File(realPath);

            FileUtils.copyInputStreamToFile(inputStream, ossFile);
            ossClientBean.OSSPutObject(ossFileName, new File(realPath), uploadDir, fileName, null);

            //保存文件信息至系统
            SysFileModel file = new SysFileModel();
            file.setFileName(fileName);
            file.setResource(FileResourceEnum.TOWNSHIP_MANAGE.getValue());
            // Size is saved as commons-io display text; for example, 2048 bytes becomes "2 KB".
            file.setFileSize(""+FileUtils.byteCountToDisplaySize(FileUtils.sizeOf(ossFile)));
            // The extension is the text after the last dot, so report.v2.pdf gives pdf, and a name
            // without a dot gives an empty string.
            file.setFileExt(fileName.contains(".") ? fileName.substring(fileName.lastIndexOf(".") + 1) : "");
            // The hash is the CRC32 checksum of the local copy, written as decimal text.
            file.setFileHash(""+FileUtils.checksumCRC32(ossFile));
            file.setOssUrl(ossFilePath);
            file.setDescription("");
            SysFileModel addSysFile = sysFileProvideService.addSysFile(file, 0L);
            return addSysFile.getId().toString();
        } catch (Exception e) {
            // Any failure from download to registration returns null, so the list overload skips
            // this file.
            log.error("上传文件至OSS失败", e);
            return null;
        } finally {
            if (ossFile != null) {
                // Removes the temporary local copy; if the failure happened before ossFile was
                // assigned, there is nothing to delete.
                ossFile.delete();
            }
        }


    }

}
