/*
 * Holds one company's storage record: its company link, founding date, document files, upload flag
 * and reason code, with Lombok-generated accessors.
 */
package cn.belrilia.modules.datacentre.model;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

/**
 * 企业储备表
 *
 */
@Data
public class CompanyStorageVo implements Serializable {

    /**
     * Leave this unchanged so stored or sent copies stay readable.
     */
    private static final long serialVersionUID = -4503720305264295783L;

    private Long id;
    /**
     * 企业id
     */
    private Long cid;

    /**
     * 成立时间
     */
    private Date companyCreateDate;

    /**
     * 资料文件
     */
    private String storageFiles;

    /**
     * 是否上传资料
     */
    private Boolean isUpload;

    /**
     * 不成立原因
     */
    private Integer gradeReason;
}
