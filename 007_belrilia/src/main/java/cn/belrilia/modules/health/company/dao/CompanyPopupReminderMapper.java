/*
 * Loads the per-company records a reminder popup draws on: the newest valid reminder, all valid
 * self-inspection risk reports newest first, and the newest valid prevention self-judge and hazard
 * exposure evaluation. It also looks up those last two by id. Lookups by cid treat a NULL is_valid
 * as valid, while lookups by id apply no validity test.
 */
package cn.belrilia.modules.health.company.dao;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.company.model.CompanyPopupReminder;
import cn.belrilia.modules.health.entity.base.selfjudge.CompanyHsePreventionControlSelfJudge;
import cn.belrilia.modules.health.entity.base.selfjudge.SelfInspectionRiskAssessmentReportInfo;
import cn.belrilia.services.hfi.api.entity.riskev.RiskExposeEvaluate;

import java.util.List;

import org.apache.ibatis.annotations.Select;
import org.apache.ibatis.annotations.Param;

/**
 * selectByCid orders by id rather than by a date, so the reminder inserted last wins.
 */
public interface CompanyPopupReminderMapper extends HSEMapper<CompanyPopupReminder> {

	/**
	 * @param cid
	 * @return:cn.belrilia.modules.health.company.model.CompanyPopupReminder
	 */
	@Select("SELECT * FROM company_popup_reminder WHERE cid = #{cid} AND IFNULL(is_valid, 1) = 1 ORDER BY id DESC LIMIT 1")
	CompanyPopupReminder selectByCid(@Param("cid") Long cid);

	/**
	 * @Description:按时间倒叙获取信息
	 * @param cid
	 * @return:java.util.List<cn.belrilia.modules.health.entity.base.selfjudge.SelfInspectionRiskAssessmentReportInfo>
	 */
	@Select("SELECT * FROM self_inspection_risk_assessment_report_info WHERE cid = #{cid} AND IFNULL(is_valid, 1) = 1 ORDER BY create_date DESC")
	List<SelfInspectionRiskAssessmentReportInfo> getSelfByCid(Long cid);

	/**
	 * update_date DESC, then id DESC, picks one row deterministically when several share a time.
	 * LIMIT 1 makes the result null when the company has none. The single unannotated parameter
	 * binds to #{cid} whatever it is named.
	 */
	@Select("SELECT * FROM company_hse_prevention_control_self_judge WHERE cid = #{cid} AND IFNULL(is_valid, 1) = 1 ORDER BY update_date DESC, id DESC LIMIT 1")
	CompanyHsePreventionControlSelfJudge getHseByCid(Long cid);

	/**
	 * @Description:根据cid获取危害
	 * @param cid
	 * @return:cn.belrilia.services.hfi.api.entity.riskev.RiskExposeEvaluate
	 */
	@Select("SELECT * FROM risk_expose_evaluate WHERE cid = #{cid} AND IFNULL(is_valid, 1) = 1 ORDER BY update_date DESC, id DESC LIMIT 1")
	RiskExposeEvaluate getHazardByCid(Long cid);

	/**
	 * @Description:通过id获取网格化自评
	 * @param id
	 * @return:cn.belrilia.modules.health.entity.base.selfjudge.CompanyHsePreventionControlSelfJudge
	 */
	@Select("SELECT * FROM company_hse_prevention_control_self_judge WHERE id = #{id}")
	CompanyHsePreventionControlSelfJudge getHseById(Long id);

	/**
	 * @Description:通过id获取网格化危害信息
	 * @param id
	 * @return:cn.belrilia.services.hfi.api.entity.riskev.RiskExposeEvaluate
	 */
	@Select("SELECT * FROM risk_expose_evaluate WHERE id = #{id}")
	RiskExposeEvaluate getHazardById(Long id);

}
