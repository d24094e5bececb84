/*
 * Returns one harm judge row for a company. It joins valid harm judge rows to their valid status-4
 * report and picks the report with the latest update_date, then the highest id. Within that report
 * it takes the highest harm judge id. Only one row comes back even when that report has several
 * harm judge rows. If there is none, the result is null.
 */
package cn.belrilia.modules.health.dao.base.selfjudge;

import org.apache.ibatis.annotations.Select;
import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.entity.base.selfjudge.SelfInspectionRiskAssessmentReportHarmJudgeInfo;

import org.apache.ibatis.annotations.Param;

public interface SelfInspectionRiskAssessmentReportHarmJudgeInfoMapper extends HSEMapper<SelfInspectionRiskAssessmentReportHarmJudgeInfo> {
    /**
     * 根据公司id获取最新的风险评估表
     *
     * @param cid 公司id
     * @return :
     */
    @Select("SELECT j.* FROM self_inspection_risk_assessment_report_harm_judge_info j JOIN self_inspection_risk_assessment_report_info r ON r.id = j.info_id AND r.is_valid = 1 AND r.status = 4 WHERE r.cid = #{cid} AND j.is_valid = 1 ORDER BY r.update_date DESC, r.id DESC, j.id DESC LIMIT 1")
    SelfInspectionRiskAssessmentReportHarmJudgeInfo getLatestReportHarmJudgeInfo(@Param("cid") Long cid);
}
