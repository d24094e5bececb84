/*
 * Service contract for PhcPhysicalCheckStaffFactorConclusion records: the generic IBaseService
 * operations plus one bulk insert.
 */
package cn.belrilia.modules.health.service.work.check.newcheck20241015;

import cn.belrilia.common.framework.service.IBaseService;
import cn.belrilia.modules.health.entity.work.check.newcheck20241015.PhcPhysicalCheckStaffFactorConclusion;

import java.util.List;

public interface IPhcPhysicalCheckStaffFactorConclusionService extends IBaseService<PhcPhysicalCheckStaffFactorConclusion> {


    /**
     * Takes the whole list in one call and returns an int.
     */
    int batchInsert(List<PhcPhysicalCheckStaffFactorConclusion> list);
}
