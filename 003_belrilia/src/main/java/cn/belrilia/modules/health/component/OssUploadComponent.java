/*
 * Moves files between local disk and OSS storage and records uploads through the remote file
 * service. upload stores one file under a per-cid directory and saves its metadata. downLoadFile
 * fetches a list of stored files into a local directory. Both do nothing when no OssClientBean is
 * present, since that bean is optional.
 */
package cn.belrilia.modules.health.component;

import cn.belrilia.common.framework.beans.OssClientBean;
import cn.belrilia.common.util.StringUtils;
import cn.belrilia.modules.datacentre.model.system.SysFileModel;
import cn.belrilia.modules.datacentre.provider.system.ISysFileProvideService;
import cn.belrilia.modules.uploader.FileResourceEnum;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.UUID;

import javax.cn.belrilia.modules.health.exception.HealthException;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.io.FileUtils;
import org.apache.dubbo.config.annotation.DubboReference;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class OssUploadComponent {

    @DubboReference
    private ISysFileProvideService fileService;

    @Autowired(required = false)
    protected OssClientBean ossClientBean;

    //上传文件到OSS并保存文件记录
    public SysFileModel upload(File f,Long cid){
        if(ossClientBean == null){
            return null;
        }
        SysFileModel file = new SysFileModel();
        String fileName = f.getName();
        // Takes the text after the last dot: "report.pdf" gives "pdf", while a name with no dot
        // gives the whole name because lastIndexOf returns -1.
        String extName = fileName.substring(fileName.lastIndexOf(".")+1);

        // Example: cid 42 with ossdir "hd" gives "hd/42/liteArchive"; a blank ossdir leaves
        // "42/liteArchive".
        String ossPath= cid+"/liteArchive";
        String ossdir = ossClientBean.getOssdir();
        if (StringUtils.isNotBlank(ossdir)) {
            ossPath = ossdir + "/" + ossPath;
        }

        // The stored object name is a random UUID plus the extension, so repeated uploads of one
        // file do not collide; the original name is passed along separately.
        String octetStream = ossClientBean.OSSPutObject( UUID.randomUUID() + "." + extName , f, ossPath, fileName, null);

        file.setFileName(fileName);
        file.setResource(FileResourceEnum.companyHealth_07.getValue());
        file.setFileSize(""+FileUtils.byteCountToDisplaySize(FileUtils.sizeOf(f)));
        file.setFileExt(extName);
        try {
            // CRC32 of the contents as a decimal string; if reading fails the hash stays unset and
            // the record is still saved.
            file.setFileHash("" + FileUtils.checksumCRC32(f));
        } catch (IOException e) {
            e.printStackTrace();
        }
        file.setOssUrl(octetStream);
        file.setDescription("");
        file.setCid(cid);

        return fileService.addSysFile(file,0L);
    }

    public void downLoadFile(List<SysFileModel> sysFileList, String destFilePath) {
        try {
            // An empty list or a missing OSS client returns without creating the directory.
            if (CollectionUtils.isEmpty(sysFileList) || ossClientBean == null) {
                return;
            }
            File file = new File(destFilePath);
            if (!file.exists()) {
                file.mkdirs();
            }
            for (SysFileModel sf : sysFileList) {
                if (sf!= null && StringUtils.isNotEmpty(sf.getOssUrl())) {
                    ossClientBean.downloadFile(sf.getOssUrl(), destFilePath, sf.getFileName());
                }
            }
        } catch (IOException e) {
            // IO errors are rethrown as HealthException carrying only the message text.
            throw new HealthException("IO异常：" + e.getMessage());
        }
    }
}
