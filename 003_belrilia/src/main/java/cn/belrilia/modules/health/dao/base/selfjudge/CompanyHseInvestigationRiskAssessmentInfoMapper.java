/*
 * MyBatis annotated queries over company_hse_investigation_risk_assessment_info, restricted to
 * valid rows and ordered by id descending, so the highest id counts as latest. The single-row
 * lookups end in LIMIT 1, and when no row matches MyBatis returns null. Two lookups read
 * self_inspection_risk_assessment_report_info instead, to find the exposure_report_id linked to a
 * self-judge id. The newer variant also matches self_report_old_id and accepts invalid rows, but
 * the is_valid DESC ordering means it returns a valid link first whenever one exists.
 */
package cn.belrilia.modules.health.dao.base.selfjudge;

import org.apache.ibatis.annotations.Select;
import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.entity.base.selfjudge.CompanyHseInvestigationRiskAssessmentInfo;
import cn.belrilia.modules.health.entity.base.selfjudge.vo.CompanyHseInvestigationRiskAssessmentInfoVo;

import java.util.Date;
import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * In listDataEveryCidLatestByDateRange, ROW_NUMBER is computed over the whole filtered set before
 * the inner LIMIT keeps the num highest ids, and the outer rn = 1 then keeps one row per company.
 * The result is therefore the latest row of each distinct company among the num newest rows. For
 * example, with num 3 and rows id 9 for A, id 8 for A and id 7 for B, it returns rows 9 and 7,
 * ordered by cid.
 */
public interface CompanyHseInvestigationRiskAssessmentInfoMapper extends HSEMapper<CompanyHseInvestigationRiskAssessmentInfo> {

    /**
     * 查询风险评估表数据列表
     *
     * @param cid 公司id :
     * @return :
     */
    @Select("SELECT i.id, i.cid, i.risk_level, i.status FROM company_hse_investigation_risk_assessment_info i WHERE i.cid = #{cid} AND i.is_valid = 1 ORDER BY i.id DESC")
    List<CompanyHseInvestigationRiskAssessmentInfoVo> listData(@Param("cid") Long cid);

    /**
     * 查询最近最新的一条数据
     *
     * @param cid 公司id :
     * @return :
     */
    @Select("SELECT * FROM company_hse_investigation_risk_assessment_info WHERE cid = #{cid} AND is_valid = 1 AND status = 4 ORDER BY id DESC LIMIT 1")
    CompanyHseInvestigationRiskAssessmentInfo getLatestEntityByCid(@Param("cid") Long cid);

    /**
     * 查询
     *
     * @param beginDate C
     * @param endDate   C
     * @param num       每条件结果集
     * @return :
     */
    @Select("<script>SELECT * FROM (SELECT i.*, ROW_NUMBER() OVER (PARTITION BY i.cid ORDER BY i.id DESC) rn FROM company_hse_investigation_risk_assessment_info i WHERE i.is_valid = 1 AND i.status = 4 AND i.cid IS NOT NULL <if test=\"beginDate != null\">AND i.update_date &gt;= #{beginDate}</if> <if test=\"endDate != null\">AND i.update_date &lt;= #{endDate}</if> ORDER BY i.id DESC LIMIT #{num}) t WHERE t.rn = 1 ORDER BY t.cid</script>")
    List<CompanyHseInvestigationRiskAssessmentInfo> listDataEveryCidLatestByDateRange(@Param("beginDate") Date beginDate,
                                                                                      @Param("endDate") Date endDate,
                                                                                      @Param("num")Integer num);

    /**
     * 根据自查id获取检测报告id
     *
     * @param cid 自查id
     * @return :
     */
    @Select("SELECT exposure_report_id FROM self_inspection_risk_assessment_report_info WHERE self_report_id = #{id} AND is_valid = 1 AND exposure_report_id IS NOT NULL ORDER BY update_date DESC, id DESC LIMIT 1")
    Long getExposureReportIdByselfJudgeId(@Param("id") Long cid);

    /**
     * 根据自查id获取检测报告id
     *
     * @param cid 自查id
     * @return :
     */
    @Select("SELECT exposure_report_id FROM self_inspection_risk_assessment_report_info WHERE (self_report_id = #{id} OR self_report_old_id = #{id}) AND exposure_report_id IS NOT NULL ORDER BY is_valid DESC, update_date DESC, id DESC LIMIT 1")
    Long getExposureReportIdByselfJudgeNewId(Long cid);

}
