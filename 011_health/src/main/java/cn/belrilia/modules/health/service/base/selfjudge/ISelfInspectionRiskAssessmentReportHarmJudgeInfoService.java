/*
 * Declares lookup, save and delete operations for harm-judge info records on top of the shared
 * base service; save takes the acting user and company ids, delete takes the acting user id.
 */
package cn.belrilia.modules.health.service.base.selfjudge;

import cn.belrilia.common.framework.service.IBaseService;
import cn.belrilia.modules.health.entity.base.selfjudge.SelfInspectionRiskAssessmentReportHarmJudgeInfo;

/**
 *  危害因素检测评估表
 *
 */
public interface ISelfInspectionRiskAssessmentReportHarmJudgeInfoService extends
        IBaseService<SelfInspectionRiskAssessmentReportHarmJudgeInfo> {

    /**
     * 获取  危害因素检测评估表
     * @param id    主键
     * @return  返回结果
     */
    SelfInspectionRiskAssessmentReportHarmJudgeInfo getEntityByInfoId(Long id);

    /**
     * Same return type as the info-id lookup, but keyed by a judge id.
     */
    SelfInspectionRiskAssessmentReportHarmJudgeInfo getEntityByJudgeId(Long id);

    /**
     * 保存危害因素检测评估信息
     */
    void addEntity(SelfInspectionRiskAssessmentReportHarmJudgeInfo entity, Long currentUserId, Long companyId);

    /**
     * 根据id删除自评的危害因素检测结果
     * @param infoId  自评id
     */
    void deleteByInfoId(Long infoId, Long currentUserId);

    /**
     * Takes one company id and returns a single record, not a list.
     */
    SelfInspectionRiskAssessmentReportHarmJudgeInfo getLatestReportHarmJudgeInfo(Long cid);
}
