/*
 * Serializable form that carries a list of investigations, one investigation risk-assessment info
 * record, one risk assessment, and the operator and company names together in a single object.
 * Lombok @Data generates the accessors, equals, hashCode and toString.
 */
package cn.belrilia.modules.health.entity.base.selfjudge.vo;

import cn.belrilia.modules.health.entity.base.selfjudge.CompanyHseInvestigation;
import cn.belrilia.modules.health.entity.base.selfjudge.CompanyHseInvestigationRiskAssessmentInfo;
import cn.belrilia.modules.health.entity.base.selfjudge.CompanyHseRiskAssessment;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
public class CompanyHseInvestigationRiskAssessmentInfoForm implements Serializable {
    private List<CompanyHseInvestigation> companyHseInvestigations;
    private CompanyHseInvestigationRiskAssessmentInfo info;
    private CompanyHseRiskAssessment companyHseRiskAssessment;
    /**
     * 操作人姓名
     */
    private String operaterName;
    /**
     * 公司名称
     */
    private String companyName;
}
