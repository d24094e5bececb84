/*
 * MyBatis annotated queries over microcom_company_self_inspection_risk_assessment_report_info.
 * listDataV314 LEFT JOINs each report to its self-judge row through self_report_id, so reports
 * with no matching self-judge still appear, just with null judge_report_date, judge_level and
 * judge_status. The batch methods number each company's valid status-4 reports by update_date and
 * id, both descending, and keep rank 1, which is the latest checked report per company.
 * listLastCheckedReportGradeLevelInfo maps that report to MicroCompanyGradeV3 columns cid,
 * self_id, risk_id and judge_level. Its List parameter has no @Param, so the script names it list,
 * and a null or empty list leaves every company in scope. The current-year queries compare against
 * YEAR(CURDATE()) on the database side.
 */
package cn.belrilia.modules.health.dao.base.selfjudge;

import org.apache.ibatis.annotations.Select;
import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.entity.base.company.grade.MicroCompanyGradeV3;
import cn.belrilia.modules.health.entity.base.selfjudge.MicroCompanySelfInspectionRiskAssessmentReportInfo;
import cn.belrilia.modules.health.entity.base.selfjudge.vo.MicroCompanySelfInspectionRiskAssessmentReportV314Vo;

import java.util.Date;
import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * 微型企业检测报告
 */
public interface MicroCompanySelfInspectionRiskAssessmentReportInfoMapper extends HSEMapper<MicroCompanySelfInspectionRiskAssessmentReportInfo> {

    /**
     * 查询风险评估表数据列表
     *
     * @param cid 公司id :
     * @return :
     */
    @Select("SELECT r.id, r.cid, s.report_date judge_report_date, s.judge_level, s.status judge_status, r.update_by operator_staff_id, r.status, r.data_source, r.self_staff_name report_staff, r.update_date, r.year, r.report_from_year, r.exposure_report_id, r.self_report_id, r.change_from_id, r.child_id, r.self_staff_name, r.change_reason, r.self_time FROM microcom_company_self_inspection_risk_assessment_report_info r LEFT JOIN microcom_company_hse_prevention_control_self_judge s ON s.id = r.self_report_id WHERE r.cid = #{cid} AND r.is_valid = 1 ORDER BY r.year DESC, r.report_from_year DESC, r.update_date DESC, r.id DESC")
    List<MicroCompanySelfInspectionRiskAssessmentReportV314Vo> listDataV314(@Param("cid") Long cid);


    /**
     * 非巡检计划状态获取
     *
     * @param beginDate C
     * @param endDate C
     * @param cids cids
     * @param num xx年内
     * @return :
     */
    @Select("<script>SELECT * FROM (SELECT r.*, ROW_NUMBER() OVER (PARTITION BY r.cid ORDER BY r.update_date DESC, r.id DESC) rn FROM microcom_company_self_inspection_risk_assessment_report_info r WHERE r.is_valid = 1 AND r.status = 4 <if test=\"cids != null and cids.size() > 0\">AND r.cid IN <foreach collection=\"cids\" item=\"i\" open=\"(\" separator=\",\" close=\")\">#{i}</foreach></if> <if test=\"beginDate != null\">AND r.update_date &gt;= #{beginDate}</if> <if test=\"endDate != null\">AND r.update_date &lt;= #{endDate}</if>) t WHERE t.rn = 1 ORDER BY t.cid</script>")
    List<MicroCompanySelfInspectionRiskAssessmentReportInfo>  listDataV314EveryCidLatestForSuperviseByDateRange(@Param("beginDate") Date beginDate,
                                                                                                @Param("endDate") Date endDate
            , @Param("cids") List<Long> cids
            ,@Param("num") Integer num);

    /**
     * 根据自查id获取检测报告id
     *
     * @param cid 自查id
     * @return :
     */
    @Select("SELECT exposure_report_id FROM microcom_company_self_inspection_risk_assessment_report_info WHERE self_report_id = #{id} AND is_valid = 1 AND exposure_report_id IS NOT NULL ORDER BY update_date DESC, id DESC LIMIT 1")
    Long getExposureReportIdByselfJudgeId(@Param("id") Long cid);

    /**
     * 根据cid查询
     *
     * @param cids cids
     * @return List<MicroCompanySelfInspectionRiskAssessmentReportInfo>
     */
    @Select("<script>SELECT * FROM microcom_company_self_inspection_risk_assessment_report_info WHERE is_valid = 1 AND year = YEAR(CURDATE()) AND cid IN <foreach collection=\"cids\" item=\"i\" open=\"(\" separator=\",\" close=\")\">#{i}</foreach> ORDER BY cid, report_date DESC, id DESC</script>")
    List<MicroCompanySelfInspectionRiskAssessmentReportInfo> getRepostInfoByCids(@Param("cids")List<Long> cids);

    /**
     * Returns the distinct company ids from the list that have a valid report with status 1 in the
     * database's current year. A company with several such reports appears once.
     * getRepostInfoByCids returns every valid current-year report for the same cids as full rows,
     * newest report_date first within each cid. The cids foreach is not wrapped in an if, so the
     * list must be non-empty. The result has no ORDER BY.
     */
    @Select("<script>SELECT DISTINCT cid FROM microcom_company_self_inspection_risk_assessment_report_info WHERE is_valid = 1 AND status = 1 AND year = YEAR(CURDATE()) AND cid IN <foreach collection=\"cids\" item=\"i\" open=\"(\" separator=\",\" close=\")\">#{i}</foreach></script>")
    List<Long> getDraftRepostCidListInfoByCids(@Param("cids")List<Long> cids);

    /**
     *批量处理查询查询检测报告风险等级
     * @param cids cids
     * @return List<MicroCompanyGradeV3>
     */
    @Select("<script>SELECT t.cid, t.self_report_id self_id, t.exposure_report_id risk_id, s.judge_level FROM (SELECT r.*, ROW_NUMBER() OVER (PARTITION BY r.cid ORDER BY r.update_date DESC, r.id DESC) rn FROM microcom_company_self_inspection_risk_assessment_report_info r WHERE r.is_valid = 1 AND r.status = 4 <if test=\"list != null and list.size() > 0\">AND r.cid IN <foreach collection=\"list\" item=\"i\" open=\"(\" separator=\",\" close=\")\">#{i}</foreach></if>) t LEFT JOIN microcom_company_hse_prevention_control_self_judge s ON s.id = t.self_report_id WHERE t.rn = 1 ORDER BY t.cid</script>")
    List<MicroCompanyGradeV3> listLastCheckedReportGradeLevelInfo(List<Long> cids);

}
