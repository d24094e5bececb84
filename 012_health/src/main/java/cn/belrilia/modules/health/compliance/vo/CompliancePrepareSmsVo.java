/*
 * Serializable data holder for a pending SMS about a risk assessment: its send status, the company
 * name and manager's phone number, plus the assessment's status, total score, remaining reform
 * date and labels.
 */
package cn.belrilia.modules.health.compliance.vo;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

import lombok.Data;

@Data
public class CompliancePrepareSmsVo implements Serializable {

    /**
     * Own id, separate from complianceId.
     */
    private Long id;

    /**
     * 风险评估id
     */
    private Long complianceId;

    /**
     * 发送状态
     */
    private Byte sendStatus;

    /**
     * 企业负责人电话号码
     */
    private String occManagerTel;

    /**
     * 企业名称
     */
    private String companyName;

    /**
     * 风险评估状态
     */
    private Byte status;

    /**
     * 风险评估总分
     */
    private BigDecimal complianceScore;

    /**
     * 整改剩余日期
     */
    private Date reformRemainDate;

    /**
     * 标签
     */
    private String labels;

}
