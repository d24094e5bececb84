/*
 * Adds one lookup by a Long id, returning a single StaffPhysiologicalFeature, to the generic base
 * service for those records.
 */
package cn.belrilia.modules.health.service.base.staff;

import cn.belrilia.common.framework.service.IBaseService;
import cn.belrilia.modules.health.entity.base.staff.StaffPhysiologicalFeature;

public interface IStaffPhysiologicalFeatureService extends IBaseService<StaffPhysiologicalFeature> {

    StaffPhysiologicalFeature getStaffStaffPhysiologicalFeatureByStaffId(Long id);

}
