package cn.belrilia.modules.health.dao.base.selfjudge;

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
    Long getExposureReportIdByselfJudgeId(@Param("id") Long cid);

    /**
     * 根据cid查询
     *
     * @param cids cids
     * @return List<MicroCompanySelfInspectionRiskAssessmentReportInfo>
     */
    List<MicroCompanySelfInspectionRiskAssessmentReportInfo> getRepostInfoByCids(@Param("cids")List<Long> cids);

    List<Long> getDraftRepostCidListInfoByCids(@Param("cids")List<Long> cids);

    /**
     *批量处理查询查询检测报告风险等级
     * @param cids cids
     * @return List<MicroCompanyGradeV3>
     */
    List<MicroCompanyGradeV3> listLastCheckedReportGradeLevelInfo(List<Long> cids);

}
