/*
 * Entity for company_remarks: up to ten free-text remark slots per company, with a validity flag
 * and the id of the last updater.
 */
package cn.belrilia.modules.datacentre.entity;

import jakarta.persistence.Id;
import jakarta.persistence.Table;

import java.io.Serializable;

import lombok.Data;

/**
 * 企业备注
 */
@Data
@Table(name = "company_remarks")
public class CompanyRemarks implements Serializable {
    private static final long serialVersionUID = 1L;

    @Id
    private Long id;
    private Long cid;
    /**
     * The slots are numbered columns, so another remark needs both a new field and a new column.
     */
    private String remark1;
    private String remark2;
    private String remark3;
    private String remark4;
    private String remark5;
    private String remark6;
    private String remark7;
    private String remark8;
    private String remark9;
    private String remark10;
    private Boolean isValid;
    private Long updateBy;
}
