/*
 * Serializable Lombok bean for one file item of a lite archive, holding ids, uploader, archive
 * flags, upload settings and display text, with files kept both as id strings and as system file
 * lists.
 */
package cn.belrilia.modules.health.vo.litearchive;

import cn.belrilia.modules.datacentre.model.system.SysFileModel;

import java.io.Serializable;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

import lombok.Data;

@Data
public class LiteArchiveFileDetailVo implements Serializable {

    private static final long serialVersionUID = 4032978638523364903L;

    private Long cid;
    private Long liteArchiveId;
    private Long itemId;
    private Long fileNameId;
    private String title;

    private String fileName;
    private String fileIds;
    private String referFileIds;

    /**
     * Both file lists start empty, so getters return an empty list rather than null until a setter
     * replaces them.
     */
    private List<SysFileModel> fileList = new LinkedList<>();
    private List<SysFileModel> referFileList = new LinkedList<>();

    private String templatePath;

    private Long uploadStaffId;
    private String uploadStaffName;
    private Date uploadDate;

    private Integer archiveType;
    private Boolean needCollect;
    private Boolean needStorageLocation;
    private String storageLocation;

    private Integer hgDataState;
    private Integer isRequired;
    private Integer hgIsRequired;


    private Integer dataState;

    private String jumpUrl;

    private Integer needUpload;
    private Integer hgNeedUpload;

    private Integer sort;
    private String groupName;
    private String tipInfo;
    private String content;
    private String reference;
    private String extraJson;

    {
        // Instance initializer runs on every construction, so a new object reports data state 0
        // instead of null until set.
        this.dataState = 0;
    }

}
