/*
 * Holds one conclusion record for a checked staff member, with hazard, diagnosis and audit fields;
 * Lombok's @Data generates its accessors, equals, hashCode and toString.
 */
package cn.belrilia.modules.health.entity.work.check.checkV3222;

import jakarta.persistence.Id;

import java.util.Date;

import lombok.Data;

/**
 * JPA 实体：体检人员结论
 */
@Data
public class PhcPhysicalCheckStaffConclusionV3222 implements java.io.Serializable {
    private static final long serialVersionUID = 8714511799289398626L;

    @Id
    private Long id;

    private String cardId;
    private String diagnosisId;
    private Long staffCheckId;
    private String hazardCode;
    private String otherHazardName;
    /**
     * Hazard year and month are two separate fields, both stored as strings rather than numbers.
     */
    private String hazardYear;
    private String hazardMonth;
    private String conclusion;
    private String cotId;
    private String sptId;
    private String otherDisease;

    private Date createDate;
    private Long createBy;
    private Date updateDate;
    private Long updateBy;
    /**
     * Boxed Boolean, so it can be null as well as true or false.
     */
    private Boolean isValid;
}
