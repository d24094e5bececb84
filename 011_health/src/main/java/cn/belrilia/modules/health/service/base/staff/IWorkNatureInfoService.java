/*
 * Adds a default-record call for one staff id, a JqGridParam-paged lookup, a Boolean existence
 * check and a list filtered by a Byte flag to the generic base service for WorkNatureInfo.
 */
package cn.belrilia.modules.health.service.base.staff;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.framework.service.IBaseService;
import cn.belrilia.modules.health.entity.base.staff.WorkNatureInfo;

import com.github.pagehelper.PageInfo;

import java.util.List;

public interface IWorkNatureInfoService extends IBaseService<WorkNatureInfo> {

    void addDefaultInfoByStaffId(Long staffId, Long operatorId);

    PageInfo<WorkNatureInfo> getWorkNatureInfoByStaffId(JqGridParam page, Long cid);

    Boolean haveWorkNatureDataByStaffId(Long cid, Long staffId);

    List<WorkNatureInfo> getWorkInfoListByCid(Long operatorId, Byte yes);
}
