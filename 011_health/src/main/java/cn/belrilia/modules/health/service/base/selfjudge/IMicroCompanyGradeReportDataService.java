/*
 * Declares a service over micro-company self-inspection risk assessment report records, adding one
 * query that gathers self-evaluation statistics for a date range and a list of company ids.
 */
package cn.belrilia.modules.health.service.base.selfjudge;

import cn.belrilia.common.framework.service.IBaseService;
import cn.belrilia.modules.health.entity.base.selfjudge.MicroCompanySelfInspectionRiskAssessmentReportInfo;
import cn.belrilia.modules.health.vo.base.company.gradev3.SelfReportCollectVo;

import java.util.Date;
import java.util.List;

/**
 * Typing the base service to the report entity binds its inherited generic operations to that
 * record type.
 */
public interface IMicroCompanyGradeReportDataService extends IBaseService<MicroCompanySelfInspectionRiskAssessmentReportInfo> {

    /**
     * 根据日期范围及企业集合获取自评信息收集统计器对象集合(有自评信息，且已填写职业病因素的自评，如果用人单位在评估时未自行填写则数据不收录)
     * @param startDate 起始日期
     * @param endDate 终止日期
     * @param cidList 企业id集合
     * @return 自评信息收集统计器对象集合
     */
    List<SelfReportCollectVo> getSelfReportInfoCollectVoListHasJudgeByRangTimeAndCid(Date startDate, Date endDate, List<Long> cidList);

}
