package cn.belrilia.modules.health.service.base.selfjudge;

import cn.belrilia.common.framework.service.IBaseService;
import cn.belrilia.modules.health.entity.base.selfjudge.SelfInspectionRiskAssessmentReportHarm;

import java.util.List;

/**
 * 危害因素检测评估表
 *
 */
public interface ISelfInspectionRiskAssessmentReportHarmService extends
        IBaseService<SelfInspectionRiskAssessmentReportHarm> {

    /**
     * 获取  危害因素检测评估表
     * @param infoId    自评主键
     * @return  返回结果
     */
    List<SelfInspectionRiskAssessmentReportHarm> getListByInfoId(Long infoId);

    /**
     * 批量保存危害因素检测数据
     */
    void addList(List<SelfInspectionRiskAssessmentReportHarm> entityList, Long currentUserId, Long companyId);

    /**
     * 根据id删除自评的危害因素检测数据
     * @param infoId  自评id
     */
    void deleteByInfoId(Long infoId, Long currentUserId);
}
