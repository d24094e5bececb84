package cn.belrilia.modules.health.dao.base.selfjudge;

import org.apache.ibatis.annotations.Select;
import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.entity.base.company.grade.CompanyGradeV3;
import cn.belrilia.modules.health.entity.base.selfjudge.SelfInspectionRiskAssessmentReportInfo;
import cn.belrilia.modules.health.entity.base.selfjudge.vo.SelfInspectionRiskAssessmentReportV314Vo;
import cn.belrilia.modules.health.entity.base.selfjudge.vo.SelfInspectionRiskAssessmentReportVo;
import cn.belrilia.modules.health.entity.base.selfjudge.vo.SelfjudgeReportSearchVo;
import cn.belrilia.services.hfi.api.entity.riskev.RiskExposeEvaluate;

import java.util.Date;
import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface SelfInspectionRiskAssessmentReportInfoMapper  extends HSEMapper<SelfInspectionRiskAssessmentReportInfo> {
    List<SelfInspectionRiskAssessmentReportVo> listData(@Param("cid") Long cid);
    /**
     * num is a boxed Integer and is bound as given, so a null limit reaches the query unchanged.
     */
    List<SelfInspectionRiskAssessmentReportVo> listDataEveryCidLatestByDateRange(@Param("beginDate") Date beginDate,
                                                                                 @Param("endDate") Date endDate,
                                                                                 @Param("num") Integer num);

    List<SelfInspectionRiskAssessmentReportVo> listDataBySearch(@Param("vo") SelfjudgeReportSearchVo vo);

    List<SelfInspectionRiskAssessmentReportV314Vo> listDataV314(@Param("cid") Long cid);
    /**
     * Unlike the other list queries here, this returns the plain entity rather than a view object.
     */
    List<SelfInspectionRiskAssessmentReportInfo> listDataV314EveryCidLatestForSuperviseByDateRange(
            @Param("beginDate") Date beginDate, @Param("endDate") Date endDate, @Param("cids") List<Long> cids, @Param("num") Integer num);

    /**
     * Takes no parameter, so the caller cannot pass any company or date filter.
     */
    List<SelfInspectionRiskAssessmentReportV314Vo> getAllHistoryReportInfo();

    /**
     * 根据条件获取防设企业
     * @param cid 用人单位id
     * @return
     */
    @Select("<script>SELECT DISTINCT r.cid FROM self_inspection_risk_assessment_report_info r JOIN company c ON c.id = r.cid AND c.is_valid = 1 AND c.is_exist_radioactivity = 1 WHERE r.is_valid = 1 <if test=\"cid != null\">AND r.cid = #{cid}</if> ORDER BY r.cid</script>")
    List<Long> getFangSheCompany(@Param("cid") Long cid);

    /**
     * 获取用人单位近一次的风险统计
     * @param cids
     * @return
     */
    List<RiskExposeEvaluate> listLastRiskExposeEvaluate(@Param("cids") List<Long> cids);

    /**
     * 获取用人单位近一次风险级别统计
     * @param cids
     * @return
     */
    List<CompanyGradeV3> listLastCheckedReportGradeLevelInfo(@Param("cids") List<Long> cids);
}
