/*
 * Serializable holder for a company grade record. Lombok @Data generates its getters, setters,
 * equals, hashCode and toString, so every field takes part in equality.
 */
package cn.belrilia.modules.health.entity.base.company.grade;

import jakarta.persistence.Id;

import java.io.Serializable;
import java.time.LocalDateTime;
import java.util.Date;

import lombok.Data;

@Data
public class CompanyGradeV3RecHis implements Serializable {
    /**
     * A fixed serial version keeps Java serialization from deriving one from the class shape.
     */
    private static final long serialVersionUID = 1L;

    @Id
    private Long id;

    private Long cid;

    private Integer grade;

    private Integer gradeSource;

    private Integer induGrade;

    private Integer addOccNum;

    /**
     * Unlike the other timestamps here, which are java.util.Date, this is a LocalDateTime.
     */
    private LocalDateTime gradeTime;

    private Integer evaluateType;

    private Integer judgeLevel;

    private Integer riskLevel;

    private Integer occType;

    private Integer byIndu;

    /**
     * Boxed Boolean may be null, and Lombok names its getter getIsGovern.
     */
    private Boolean isGovern;

    private Integer checkState;

    private Date checkTime;

    private Long createBy;

    private Date createDate;

    private Long updateBy;

    private Date updateDate;

    private Integer isValid;

    private Byte isBest;

    private Long selfId;

    private Long riskId;

    private Long evaluateId;
}
