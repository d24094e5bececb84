/*
 * Row of company_change_info_victims_history recording, for a year and company cid, one confirmed
 * change: change info id and type, area, confirmation time, submitting organisation, audit fields
 * and an Integer validity flag.
 */
package cn.belrilia.modules.health.companyChange.v3.entity;

import jakarta.persistence.Id;
import jakarta.persistence.Table;

import java.io.Serializable;
import java.time.LocalDateTime;

import lombok.Data;

@Data
@Table(name = "company_change_info_victims_history")
public class CompanyChangeInfoVictimsHistoryV3 implements Serializable {

    private static final long serialVersionUID = 1L;

    @Id
    private Long id;
    private Integer year;
    private Long changeInfoId;
    private Integer changeType;
    private Long cid;
    private Long areaId;
    private LocalDateTime confirmTime;
    private Long subOrgId;
    private String subOrgName;
    private Long createBy;
    private LocalDateTime createDate;
    private Long updateBy;
    private LocalDateTime updateDate;
    private Integer isValid;
}
