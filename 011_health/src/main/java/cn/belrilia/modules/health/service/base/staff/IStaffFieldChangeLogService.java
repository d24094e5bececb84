/*
 * Declares staff field change log operations on top of the shared base service. It has a batch add
 * tagged with the acting user and a paged query filtered by company, staff and keyword.
 */
package cn.belrilia.modules.health.service.base.staff;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.framework.service.IBaseService;
import cn.belrilia.modules.health.entity.base.staff.StaffFieldChangeLog;

import com.github.pagehelper.PageInfo;

import java.util.List;

public interface IStaffFieldChangeLogService extends IBaseService<StaffFieldChangeLog> {
    void addChangeLogList(List<StaffFieldChangeLog> changeLogList, Long userId);

    PageInfo<StaffFieldChangeLog> getChangePage(Long companyId, Long staffId, String keyword, JqGridParam jqGridParam);
}
