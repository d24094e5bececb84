/*
 * Row of company_change_info for one change request: type, status, area, submitting organisation,
 * auditing organisation and time, file ids as text, a trans-provincial flag and submission time,
 * with all times as LocalDateTime.
 */
package cn.belrilia.modules.health.companyChange.v3.entity;

import jakarta.persistence.Id;
import jakarta.persistence.Table;

import java.io.Serializable;
import java.time.LocalDateTime;

import lombok.Data;

@Data
@Table(name = "company_change_info")
public class CompanyChangeInfoV3 implements Serializable {

    private static final long serialVersionUID = 1L;

    @Id
    private Long id;
    private Integer changeType;
    private Integer status;
    private Long areaId;
    private Long subOrgId;
    private String subOrgName;
    private Long auditOrgId;
    private LocalDateTime auditTime;
    private String fileIds;
    private Integer isTransProvincial;
    private LocalDateTime subTime;
    private Long createBy;
    private LocalDateTime createDate;
    private Long updateBy;
    private LocalDateTime updateDate;
}
