/*
 * Declares the service that links basic-info records (staff, buildings, managers, devices) to a Ts
 * project: paged views for each kind, batch saving of chosen ids tagged with a Byte type, and
 * imports from an uploaded file id. Only the device import returns a ResponseData wrapping
 * DeviceInfo rows; the other imports return nothing.
 */
package cn.belrilia.modules.health.service.work.thirdtime;

import cn.belrilia.common.framework.database.persistence.ResponseData;
import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.framework.service.IBaseService;
import cn.belrilia.modules.health.entity.base.device.DeviceInfo;
import cn.belrilia.modules.health.entity.base.staff.StaffInfoImportVo;
import cn.belrilia.modules.health.entity.work.thirdtime.TsProjectBasicinfoLink;
import cn.belrilia.modules.health.entity.work.thirdtime.vo.TsBasicBuildVo;
import cn.belrilia.modules.health.entity.work.thirdtime.vo.TsBasicDeviceVo;
import cn.belrilia.modules.health.entity.work.thirdtime.vo.TsBasicManagerVo;
import cn.belrilia.modules.health.entity.work.thirdtime.vo.TsBasicStaffVo;

import com.github.pagehelper.PageInfo;

import java.util.List;

public interface ITsProjectBasicinfoLinkService extends IBaseService<TsProjectBasicinfoLink> {


    // 增加或保存 TsProjectBasicinfo
    TsProjectBasicinfoLink saveOrUpdateTsProjectBasicinfoLink(TsProjectBasicinfoLink record, Long operation, Long orgId) throws Exception;


    /**
     * Only staff paging takes includePublic; the build, manager and device pages have no such
     * switch.
     */
    PageInfo<TsBasicStaffVo> pageTsprojectStaff(JqGridParam param,Long tsProjectId,Long orgId,Boolean includePublic);

    /**
     * This is overloaded to take either a List or an array of ids; both versions take the same
     * type, user, org and Ts id arguments in the same order.
     */
    void saveBatchBasicInfo(List<Long> ids,Byte type,Long userId,Long orgId,Long tsId);

    void saveBatchBasicInfo(Long[] ids,Byte type,Long userId,Long orgId,Long tsId);


    PageInfo<TsBasicBuildVo> pageTsprojectBuild(JqGridParam param,Long tsProjectId,Long orgId);

    PageInfo<TsBasicManagerVo> pageTsprojectManager(JqGridParam param,Long tsProjectId,Long orgId);

    void importBuild(Long fileId,Long orgId,Long tsId,Long userId);

    void importStaff(StaffInfoImportVo staffInfoImportExam, Long fileId, Long tsId, Long userId);

    PageInfo<TsBasicDeviceVo> pageTsprojectDevice(JqGridParam param, Long id, Long orgId);

    ResponseData<List<DeviceInfo>> importDevice(Long fileId,Long userId,Long tsId,Long orgId);
}
