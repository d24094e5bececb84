package cn.belrilia.modules.health.service.base.selfjudge;

import cn.belrilia.common.framework.service.IBaseService;
import cn.belrilia.modules.health.entity.base.selfjudge.SelfInspectionRiskAssessmentReportHarmLevel;

/**
 *  危害因素分级结果
 *
 */
public interface ISelfInspectionRiskAssessmentReportHarmLevelService extends
        IBaseService<SelfInspectionRiskAssessmentReportHarmLevel> {

    /**
     * 获取  危害因素检测评估表
     * @param infoId    自评主键
     * @return  返回结果
     */
    SelfInspectionRiskAssessmentReportHarmLevel getEntityByInfoId(Long infoId);

    /**
     * 保存危害因素分级结果
     */
    void addEntity(SelfInspectionRiskAssessmentReportHarmLevel entity, Long currentUserId, Long companyId);

    /**
     * 根据id删除自评的危害因素分级
     * @param infoId  自评id
     */
    void deleteByInfoId(Long infoId, Long currentUserId);
}
