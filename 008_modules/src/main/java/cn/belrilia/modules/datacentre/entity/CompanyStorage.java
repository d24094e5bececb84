/*
 * Entity for company_storage: one storage record for a company. It records whether material was
 * uploaded or declared by hand and by whom, the storage date, the files and the reason code, along
 * with validity and audit fields.
 */
package cn.belrilia.modules.datacentre.entity;

import jakarta.persistence.Id;
import jakarta.persistence.Table;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

/**
 * 企业储备（入库）信息
 */
@Data
@Table(name = "company_storage")
public class CompanyStorage implements Serializable {
    private static final long serialVersionUID = 1L;

    @Id
    private Long id;
    private Long cid;
    /**
     * 是否上传资料
     */
    private Boolean isUpload;
    /**
     * 是否人工申报
     */
    private Boolean isManualDeclare;
    private Long manualDeclareBy;
    /**
     * 入库时间
     */
    private Date storageDate;
    /**
     * 资料文件
     */
    private String storageFiles;
    /**
     * 入库原因，见 CompanyGradeReasonEnum
     */
    private Integer storageReason;
    private Boolean isValid;
    private Long createBy;
    private Date createDate;
    private Long updateBy;
    private Date updateDate;
}
