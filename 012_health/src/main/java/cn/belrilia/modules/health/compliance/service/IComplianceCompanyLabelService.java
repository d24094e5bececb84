/*
 * Manages alarm labels on classification score sheets: raising a level-based label, reading one by
 * record id and level, and updating clash labels in bulk.
 */
package cn.belrilia.modules.health.compliance.service;

import cn.belrilia.common.framework.service.IBaseService;
import cn.belrilia.modules.health.compliance.entity.ComplianceCompanyLabel;
import cn.belrilia.modules.health.compliance.vo.ComplianceCompanyLabelVo;

import java.util.List;

/**
 * 分类分级打分单报警项内部接口
 *
 */
public interface IComplianceCompanyLabelService extends IBaseService<ComplianceCompanyLabel> {

    /**
     * BYP预警接口
     *
     * @param complianceId 合规信息id
     * @param operateUserId 更新人
     */
    void updateBypLabel(Long complianceId,Integer level,Long operateUserId);

    ComplianceCompanyLabelVo selectLabelByComplianceId(Long id,Integer level);

    /**
     * Takes a list of labels for a bulk clash update.
     */
    void updateClashLabel(List<ComplianceCompanyLabel> labels);
}
