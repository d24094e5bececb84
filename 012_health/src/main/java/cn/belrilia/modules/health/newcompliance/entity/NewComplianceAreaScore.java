/*
 * Maps one row of new_compliance_area_score: company and compliance counts and a BigDecimal score
 * for one area, with its level, name and city.
 */
package cn.belrilia.modules.health.newcompliance.entity;

import jakarta.persistence.Id;
import jakarta.persistence.Table;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

import lombok.Data;

@Data
@Table(name = "new_compliance_area_score")
public class NewComplianceAreaScore implements Serializable {

    private static final long serialVersionUID = 1L;

    @Id
    private Long id;
    private Integer companyNum;
    private Integer complianceCount2024;
    /**
     * Stored as a String, so the proportion must be parsed before any arithmetic, unlike score,
     * which is a BigDecimal.
     */
    private String complianceProportion2024;
    private Integer complianceCount;
    private BigDecimal score;
    private Integer zeroComplianceCount;
    private Integer belowOrNotImprovedCount;
    private Long areaId;
    private Byte areaLevel;
    private String areaName;
    private Long cityId;
    private Date updateDate;
    private Boolean isValid;
}
