package cn.belrilia.modules.health.dao.base.selfjudge;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.entity.base.selfjudge.SelfInspectionRiskAssessmentReportHarmJudgeInfo;

import org.apache.ibatis.annotations.Param;

/**
 * Returns one row. It gives null when the company has none, and fails if the SQL yields more than
 * one.
 */
public interface SelfInspectionRiskAssessmentReportHarmJudgeInfoMapper extends HSEMapper<SelfInspectionRiskAssessmentReportHarmJudgeInfo> {
    /**
     * 根据公司id获取最新的风险评估表
     *
     * @param cid 公司id
     * @return :
     */
    SelfInspectionRiskAssessmentReportHarmJudgeInfo getLatestReportHarmJudgeInfo(@Param("cid") Long cid);
}
