/*
 * Pairs one company's base information model with one self-inspection risk assessment report
 * record in a serializable object; Lombok generates the accessors, equality methods and a
 * no-argument constructor.
 */
package cn.belrilia.modules.health.vo.base.company;

import cn.belrilia.modules.datacentre.model.CompanyBaseInfoModel;
import cn.belrilia.modules.health.entity.base.selfjudge.SelfInspectionRiskAssessmentReportInfo;

import java.io.Serializable;

import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
public class CompanyReportInfoVo implements Serializable{

    private CompanyBaseInfoModel company;

    private SelfInspectionRiskAssessmentReportInfo reportInfo;

}
