package cn.belrilia.modules.health.dao.base.selfjudge;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.entity.base.selfjudge.CompanyHseInvestigationRiskAssessmentInfo;
import cn.belrilia.modules.health.entity.base.selfjudge.vo.CompanyHseInvestigationRiskAssessmentInfoVo;

import java.util.Date;
import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * getExposureReportIdByselfJudgeId binds its argument as "id" even though the Java name is cid.
 * The "New" variant takes one unannotated argument. Both return a Long wrapper, so they give null
 * when no row matches. getLatestEntityByCid fails if its SQL yields more than one row.
 */
public interface CompanyHseInvestigationRiskAssessmentInfoMapper extends HSEMapper<CompanyHseInvestigationRiskAssessmentInfo> {

    /**
     * 查询风险评估表数据列表
     *
     * @param cid 公司id :
     * @return :
     */
    List<CompanyHseInvestigationRiskAssessmentInfoVo> listData(@Param("cid") Long cid);

    /**
     * 查询最近最新的一条数据
     *
     * @param cid 公司id :
     * @return :
     */
    CompanyHseInvestigationRiskAssessmentInfo getLatestEntityByCid(@Param("cid") Long cid);

    /**
     * 查询
     *
     * @param beginDate C
     * @param endDate   C
     * @param num       每条件结果集
     * @return :
     */
    List<CompanyHseInvestigationRiskAssessmentInfo> listDataEveryCidLatestByDateRange(@Param("beginDate") Date beginDate,
                                                                                      @Param("endDate") Date endDate,
                                                                                      @Param("num")Integer num);

    /**
     * 根据自查id获取检测报告id
     *
     * @param cid 自查id
     * @return :
     */
    Long getExposureReportIdByselfJudgeId(@Param("id") Long cid);

    /**
     * 根据自查id获取检测报告id
     *
     * @param cid 自查id
     * @return :
     */
    Long getExposureReportIdByselfJudgeNewId(Long cid);

}
