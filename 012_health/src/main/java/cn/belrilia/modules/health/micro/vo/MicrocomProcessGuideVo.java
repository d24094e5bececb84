/*
 * Holds one company's status across four occupational-health process steps, each as a byte code
 * beside its display name. Three codes start at 1 and the rectification code starts null. Lombok
 * @Data generates the accessors.
 */
package cn.belrilia.modules.health.micro.vo;

import java.io.Serializable;

import lombok.Data;

@Data
public class MicrocomProcessGuideVo implements Serializable {

    /**
     * A fixed serial version id lets saved instances deserialize while the field set stays
     * compatible.
     */
    private static final long serialVersionUID = -1371130450533806843L;

    private Long id;

    private Long cid;

    //企业名称
    private  String cname;

    //客户id
    private Long ucc;

    //职业病自主评估
    private Byte selfJudgeStatus = (byte)1;

    //职业病自主评估
    private String selfJudgeStatusName;

    //接触评估
    private Byte exposeEvaluateStatus = (byte)1;

    //接触评估
    private String exposeEvaluateStatusName;

    //风险评估报告
    private Byte riskAssessmentReportStatus = (byte)1;

    //风险评估报告
    private String riskAssessmentReportStatusName;

    //针对企业存在的问题的整改
    private Byte companyRiskResolveStatus;

    //针对企业存在的问题的整改
    private String companyRiskResolveStatusName;

}
