/*
 * Declares the service contract for HcCheckOnizingRadiationResult records, adding one row-flag
 * lookup to the generic base operations.
 */
package cn.belrilia.modules.health.service.work.hccheckplan;

import cn.belrilia.common.framework.service.IBaseService;
import cn.belrilia.modules.health.entity.work.hccheckplan.HcCheckOnizingRadiationResult;

import java.util.List;

/**
 * 电离辐射检测结果表Service接口
 */
public interface IHcCheckOnizingRadiationResultService extends IBaseService<HcCheckOnizingRadiationResult> {

    /**
     * Looks up results by a rowFlag string, returning a List so one flag can match several rows.
     */
    List<HcCheckOnizingRadiationResult> getHcCheckOnizingRadiationResultListByRowFlag(String rowFlag);
}
