/*
 * Serializable description of a stored system file: its owner, source, name, size, extension and
 * hash, plus the OSS address and the local paths used to reach it.
 */
package cn.belrilia.modules.datacentre.model.system;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

/**
 * 系统文件
 */
@Data
public class SysFileModel implements Serializable {
    private static final long serialVersionUID = 1L;

    private Long id;
    private String idStr;
    private Long cid;
    private String ossUrl;
    /**
     * 文件来源，见 FileResourceEnum
     */
    private Integer resource;
    private String fileName;
    /**
     * The size is kept as text rather than a number, so any arithmetic on it needs parsing first.
     */
    private String fileSize;
    private String fileExt;
    private String fileHash;
    private String description;
    private Date createDate;
    private Date updateDate;
    /**
     * 本地存放路径、完整路径和完整的 OSS 地址
     */
    private String destPath;
    private String fullPath;
    private String fullOssurl;
}
