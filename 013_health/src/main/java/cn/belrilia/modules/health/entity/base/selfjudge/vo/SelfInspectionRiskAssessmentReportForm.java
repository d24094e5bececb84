/*
 * Holds one self-inspection risk assessment report as a single serializable object: the report
 * info, five hazard lists (dust, chemical, physical, biological, radiation), a hazard level
 * record, judgement info, operator and company names, and a list of Long values in setUpFileList.
 * Lombok @Data generates its getters, setters, equals, hashCode and toString.
 */
package cn.belrilia.modules.health.entity.base.selfjudge.vo;

import cn.belrilia.modules.health.entity.base.selfjudge.SelfInspectionRiskAssessmentReportHarm;
import cn.belrilia.modules.health.entity.base.selfjudge.SelfInspectionRiskAssessmentReportHarmJudgeInfo;
import cn.belrilia.modules.health.entity.base.selfjudge.SelfInspectionRiskAssessmentReportHarmLevel;
import cn.belrilia.modules.health.entity.base.selfjudge.SelfInspectionRiskAssessmentReportInfo;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
public class SelfInspectionRiskAssessmentReportForm implements Serializable {


	private SelfInspectionRiskAssessmentReportInfo info;


	/**
	 * All five hazard lists use the same element type, so only the field holding an entry tells
	 * which category it belongs to.
	 */
	private List<SelfInspectionRiskAssessmentReportHarm> dustHarms;



	private List<SelfInspectionRiskAssessmentReportHarm> chemicalHarms;

	private List<SelfInspectionRiskAssessmentReportHarm> physicsHarms;

	private List<SelfInspectionRiskAssessmentReportHarm> biologyHarms;

	private List<SelfInspectionRiskAssessmentReportHarm> radiationHarms;

	private SelfInspectionRiskAssessmentReportHarmLevel harmLevel;

	private SelfInspectionRiskAssessmentReportHarmJudgeInfo judgeInfo;


	private String operaterName;

	private String companyName;


	private List<Long> setUpFileList;
}
