/*
 * Extends the generic FcythPatientSuspectedApplyHistory service with a method that writes a log
 * entry from an apply record and a staff member. It also reads entries back one page at a time.
 */
package cn.belrilia.modules.health.fcyth.service;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.framework.service.IBaseService;
import cn.belrilia.modules.health.entity.base.staff.StaffInfo;
import cn.belrilia.modules.health.fcyth.entity.FcythPatientSuspectedApply;
import cn.belrilia.modules.health.fcyth.entity.FcythPatientSuspectedApplyHistory;

import com.github.pagehelper.PageInfo;

/**
 * @ClassName IFcythPatientSuspectedApplyHistoryService
 * @Description 疑似对象申请历史记录
 */
public interface IFcythPatientSuspectedApplyHistoryService extends IBaseService<FcythPatientSuspectedApplyHistory> {
    /**
     * Takes the apply record, the acting StaffInfo and a free-text remark as separate arguments,
     * and returns nothing.
     */
    void addLog(FcythPatientSuspectedApply suspectedApply, StaffInfo staffInfo, String remark);

    /**
     * The Long id comes first and the JqGridParam second, the reverse of the paging methods in the
     * sibling services, which take the grid parameter first.
     */
    PageInfo<FcythPatientSuspectedApplyHistory> historyList(Long id, JqGridParam jqGridParam);
}
