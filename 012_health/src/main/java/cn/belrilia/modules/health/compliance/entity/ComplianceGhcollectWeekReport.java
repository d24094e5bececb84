/*
 * Maps a compliance_ghcollect_week_report row: an hgNum value for a week number at province, city,
 * area and street ids.
 */
package cn.belrilia.modules.health.compliance.entity;

import jakarta.persistence.Id;
import jakarta.persistence.Table;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

@Data
@Table(name = "compliance_ghcollect_week_report")
public class ComplianceGhcollectWeekReport implements Serializable {

    private static final long serialVersionUID = 1L;

    @Id
    private Long id;
    /**
     * A week number with no year field, so rows from different years can share a weekNum.
     */
    private Integer weekNum;
    private Long hgNum;
    private Long provinceId;
    private Long cityId;
    private Long areaId;
    private Long streetId;
    private Date createDate;
    private Date updateDate;
    private Boolean isValid;
}
