/*
 * Maps a compliance_guide_construction row: a guide name for a category type in one named area and
 * level, with industry category and industry ids.
 */
package cn.belrilia.modules.health.compliance.entity;

import jakarta.persistence.Id;
import jakarta.persistence.Table;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

@Data
@Table(name = "compliance_guide_construction")
public class ComplianceGuideConstruction implements Serializable {

    private static final long serialVersionUID = 1L;

    @Id
    private Long id;
    private Long categoryTypeId;
    private Long areaId;
    private Byte areaLevel;
    private String areaName;
    private String guideName;
    private String industryCategory;
    /**
     * Several industry ids held in one string; splitting them is left to callers.
     */
    private String industryIds;
    private Date createDate;
    private Date updateDate;
    private Boolean isValid;
}
