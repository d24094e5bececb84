/*
 * Holds one row of the microcom_company_grade_v3_rec table as a serializable bean. Lombok @Data
 * generates its accessors, equals, hashCode and toString. Fields marked @Transient carry values
 * that have no stored column.
 */
package cn.belrilia.modules.health.entity.base.company.grade;

import jakarta.persistence.Id;
import jakarta.persistence.Table;
import jakarta.persistence.Transient;

import java.io.Serializable;
import java.time.LocalDateTime;
import java.util.Date;

import lombok.Data;

@Table(name = "microcom_company_grade_v3_rec")
@Data
public class MicroCompanyGradeV3Rec implements Serializable {
    private static final long serialVersionUID = 1L;

    @Id
    private Long id;
    private Long cid;
    private Integer grade;
    private Integer gradeSource;
    private Integer induGrade;
    /** 从业人数 */
    private Integer addOccNum;
    /**
     * gradeTime is a LocalDateTime while checkTime and the audit dates use java.util.Date, so
     * comparing them needs a conversion.
     */
    private LocalDateTime gradeTime;
    /** 评定类型 */
    private Integer evaluateType;

    private Integer judgeLevel;
    /** 企业风险等级 */
    private Integer riskLevel;

    /** 所属行业大类 */
    private Integer occType;

    /** 参照行业 */
    private Integer byIndu;

    private Boolean isGovern;

    private Integer checkState;

    private Date checkTime;

    private Long createBy;

    private Date createDate;

    private Long updateBy;

    private Date updateDate;

    private Integer isValid;

    @Transient
    private Boolean isDecCurrentYear;
    @Transient
    private String changeReason;

    /** 分地区用于查询 */
    @Transient
    private Long areaId;

    private Byte isBest;

    private String tags;
}
