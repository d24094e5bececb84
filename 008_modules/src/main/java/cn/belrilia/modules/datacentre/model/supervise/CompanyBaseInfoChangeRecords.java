/*
 * Persisted row of the company_base_info_change_records table: one before/after change of a given
 * type for a company, with the reason given for the change and its creation date.
 */
package cn.belrilia.modules.datacentre.model.supervise;

import jakarta.persistence.Id;
import jakarta.persistence.Table;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

/**
 * 企业基础信息变更记录（按变更类型）
 */
@Data
@Table(name = "company_base_info_change_records")
public class CompanyBaseInfoChangeRecords implements Serializable {
    private static final long serialVersionUID = 1L;

    @Id
    private Long id;
    private Long cid;
    /**
     * 变更类型，见 CompanyBaseChangeTypeEnum
     */
    private Integer changeType;
    private String beforeValue;
    private String afterValue;
    /**
     * 变更原因
     */
    private String reason;
    private Date createDate;
}
