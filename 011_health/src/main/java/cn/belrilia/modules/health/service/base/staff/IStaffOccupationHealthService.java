/*
 * Adds a per-staff lookup, an edit taking company and operator ids, and a company-wide list to the
 * generic base service for StaffOccupationHealth records.
 */
package cn.belrilia.modules.health.service.base.staff;

import cn.belrilia.common.framework.service.IBaseService;
import cn.belrilia.modules.health.entity.base.staff.StaffOccupationHealth;

import java.util.List;

public interface IStaffOccupationHealthService extends IBaseService<StaffOccupationHealth> {

    StaffOccupationHealth getStaffOccupationHealthByStaffId(Long id);

    void editStaffOccupationHealthSubmit(StaffOccupationHealth staffOccupationHealth, Long cid, Long operatorId);

    List<StaffOccupationHealth> getStaffOccupationHealthByStaffIdByCid(Long cid);

}
