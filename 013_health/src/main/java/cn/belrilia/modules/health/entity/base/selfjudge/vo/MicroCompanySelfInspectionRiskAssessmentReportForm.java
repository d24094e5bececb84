/*
 * Holds everything submitted for a small company's self-inspection risk assessment report in one
 * serializable object. Lombok's @Data generates its accessors, equals, hashCode and toString. It
 * carries the report info, five harm lists, the harm level, judge info, the reporter and company
 * names, and attachment ids.
 */
package cn.belrilia.modules.health.entity.base.selfjudge.vo;

import cn.belrilia.modules.health.entity.base.selfjudge.MicroCompanySelfInspectionRiskAssessmentReportInfo;
import cn.belrilia.modules.health.entity.base.selfjudge.SelfInspectionRiskAssessmentReportHarm;
import cn.belrilia.modules.health.entity.base.selfjudge.SelfInspectionRiskAssessmentReportHarmJudgeInfo;
import cn.belrilia.modules.health.entity.base.selfjudge.SelfInspectionRiskAssessmentReportHarmLevel;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
public class MicroCompanySelfInspectionRiskAssessmentReportForm implements Serializable {

  private MicroCompanySelfInspectionRiskAssessmentReportInfo info;

  /**
   * The five harm lists below share one element type, so an entry's category is known only from
   * the list that holds it.
   */
  private List<SelfInspectionRiskAssessmentReportHarm> dustHarms;

  private List<SelfInspectionRiskAssessmentReportHarm> chemicalHarms;

  private List<SelfInspectionRiskAssessmentReportHarm> physicsHarms;

  private List<SelfInspectionRiskAssessmentReportHarm> biologyHarms;

  private List<SelfInspectionRiskAssessmentReportHarm> radiationHarms;

  private SelfInspectionRiskAssessmentReportHarmLevel harmLevel;

  private SelfInspectionRiskAssessmentReportHarmJudgeInfo judgeInfo;

  // 上报人
  private String operaterName;
  // 上报企业/网格的名称
  private String companyName;
  // 附件编号
  private List<Long> setUpFileList;
}
