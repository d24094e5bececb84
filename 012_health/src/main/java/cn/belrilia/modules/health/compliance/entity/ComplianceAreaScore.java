/*
 * Maps a compliance_area_score row: a score and compliance count for one named area at a level,
 * with its city id.
 */
package cn.belrilia.modules.health.compliance.entity;

import jakarta.persistence.Id;
import jakarta.persistence.Table;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

import lombok.Data;

@Data
@Table(name = "compliance_area_score")
public class ComplianceAreaScore implements Serializable {

    private static final long serialVersionUID = 1L;

    @Id
    private Long id;
    private Long areaId;
    private Byte areaLevel;
    private String areaName;
    private Long cityId;
    private BigDecimal score;
    private Integer complianceCount;
    private Date updateDate;
    private Boolean isValid;
}
