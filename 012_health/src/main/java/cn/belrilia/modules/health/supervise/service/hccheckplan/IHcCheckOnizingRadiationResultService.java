/*
 * Declares lookup of the ionizing radiation check results that share one row flag String, on top
 * of IBaseService persistence for HcCheckOnizingRadiationResult.
 */
package cn.belrilia.modules.health.supervise.service.hccheckplan;

import cn.belrilia.common.framework.service.IBaseService;
import cn.belrilia.modules.health.entity.work.hccheckplan.HcCheckOnizingRadiationResult;

import java.util.List;

public interface IHcCheckOnizingRadiationResultService extends IBaseService<HcCheckOnizingRadiationResult> {
    List<HcCheckOnizingRadiationResult> getHcCheckOnizingRadiationResultListByRowFlag(String rowFlag);
}
