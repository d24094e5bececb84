/*
 * Declares storage of RiskResolutionSource rows and the reading of them back as RiskSourceModel
 * objects for one risk id.
 */
package cn.belrilia.modules.health.service.work.reform;

import cn.belrilia.common.framework.service.IBaseService;
import cn.belrilia.modules.health.entity.work.reform.RiskResolutionSource;
import cn.belrilia.modules.health.model.riskResolution.RiskSourceModel;

import java.util.List;

/**
 * <p>
 * 风险来源表 服务类
 * </p>
 *
 */
public interface IRiskResolutionSourceService extends IBaseService<RiskResolutionSource> {

    /**
     * Save-if-absent, in single and batch forms.
     */
    void saveIfNotExist(RiskResolutionSource riskResolutionSource);

    void saveBatchIfNotExist(List<RiskResolutionSource> riskResolutionSourceIds);

    List<RiskSourceModel> getSourceByRiskBasicId(Long riskId);
}
