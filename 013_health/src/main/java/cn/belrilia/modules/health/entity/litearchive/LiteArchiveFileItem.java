/*
 * Describes one file slot of an archive record: which files fill it, who uploaded them and when,
 * and whether the group and the employing unit each require it. It also holds the review state for
 * each of the two, and Lombok generates accessors whose setters return this, so calls can be
 * chained.
 */
package cn.belrilia.modules.health.entity.litearchive;

import jakarta.persistence.Column;
import jakarta.persistence.Id;
import jakarta.persistence.Transient;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;
import lombok.experimental.Accessors;

/**
 * 档案文件项
 */
@Data
@Accessors(chain = true)
public class LiteArchiveFileItem implements Serializable {

    @Id
    @Column(name = "id")
    private Long id;
    @Transient
    private Long cid; //租户主键

    private Long liteArchiveId; //信息id
    private Long fileNameId;
    private String fileIds;
    private Long uploadStaffId; //上传人员工id
    private Date uploadDate; //上传时间
    private Integer dataState; //集团审核处理状态：0待处理，1审核通过、2 审核不通过
    private Integer hgDataState; //用人单位审核处理状态：0待处理，1审核通过 2 审核不通过
    private Integer isRequired; //集团是否要求 
    private Integer hgIsRequired; //用人单位是否要求    
    private String jumpUrl;//跳转链接，特殊需求单位需要跳转其他系统上传文件
    private String referFileIds;//关联的上传记录文件id
    private String storageLocation;//存储位置

    @Column(name = "is_valid")
    private Boolean isValid;
    @Column(name = "create_date")
    private Date createDate;
    @Column(name = "create_by")
    private Long createBy;
    @Column(name = "update_date")
    private Date updateDate;
    @Column(name = "update_by")
    private Long updateBy;
}
