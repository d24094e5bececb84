package cn.belrilia.modules.health.entity.work.check.newcheck20241015;

import jakarta.persistence.Id;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

/**
 * <p>
 * 员工体检危害因素检查结论
 * </p>
 *
 */
@Data
public class PhcPhysicalCheckStaffFactorConclusion implements Serializable {

    /**
     * 主键
     */
    @Id
    private Long id;

    /**
     * 证件号
     */
    private String cardId;

    /**
     * 诊断号
     */
    private String diagnosisId;

    /**
     * 体检人员信息ID
     */
    private Long staffCheckId;

    /**
     * 危害因素代码
     */
    private String hazardCode;

    /**
     * 其他危害因素名称
     */
    private String otherHazardName;

    /**
     * 危害年份及工种
     */
    private String hazardYear;

    /**
     * 接触时间
     */
    private String hazardMonth;

    /**
     * 结论
     */
    private String conclusion;

    /**
     * 合同ID
     */
    private String cotId;

    /**
     * 体检编码
     */
    private String sptId;

    /**
     * 其他疾病
     */
    private String otherDisease;

    /**
     * 创建时间
     */
    private Date createDate;

    /**
     * 创建人
     */
    private Long createBy;

    /**
     * 更新时间
     */
    private Date updateDate;

    /**
     * 更新人
     */
    private Long updateBy;

    /**
     * 是否有效
     */
    private Boolean isValid;

}
