/*
 * Describes one attachment through its file id, storage URL, display name and, optionally, the
 * full SysFileModel record. Each field is set on its own, so nothing keeps fileId in step with
 * sysFile.
 */
package cn.belrilia.modules.health.entity.work.hccheckplan.vo;

import cn.belrilia.modules.datacentre.model.system.SysFileModel;

import java.io.Serializable;

public class HcCheckAttachment implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * 文件id
     */
    private Long fileId;

    /**
     * oss地址
     */
    private String ossUrl;

    /**
     *文件名称
     */
    private String attachmentName;

    /**
     * 关联的文件
     */
    private SysFileModel sysFile;

    public Long getFileId() {
        return fileId;
    }

    public void setFileId(Long fileId) {
        this.fileId = fileId;
    }

    public String getOssUrl() {
        return ossUrl;
    }

    public void setOssUrl(String ossUrl) {
        this.ossUrl = ossUrl;
    }

    public String getAttachmentName() {
        return attachmentName;
    }

    public void setAttachmentName(String attachmentName) {
        this.attachmentName = attachmentName;
    }

    public SysFileModel getSysFile() {
        return sysFile;
    }

    /**
     * Only the reference is stored, so later changes to the passed model show through this object.
     */
    public void setSysFile(SysFileModel sysFile) {
        this.sysFile = sysFile;
    }
}
