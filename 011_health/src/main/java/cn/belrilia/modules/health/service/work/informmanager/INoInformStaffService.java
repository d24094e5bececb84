/*
 * Declares the service calls for NoInformStaff records, keyed by staffId with workRoleId or by
 * cid.
 */
package cn.belrilia.modules.health.service.work.informmanager;

import cn.belrilia.common.framework.service.IBaseService;
import cn.belrilia.modules.health.entity.work.informmanager.NoInformStaff;

import java.util.List;

/***
 * 未告知员工 Service接口层
 */
public interface INoInformStaffService extends IBaseService<NoInformStaff> {

    /**
     * Returns a single record for one staffId and workRoleId pair.
     */
    NoInformStaff getNotInformStaffByStaffWorkRoleId(Long staffId,Long workRoleId);

    void updateBeforeNoInformStaffNoValidBybeforeCurrentStaffWorkRoleId(Long staffId,Long workRoleId,Long cid);

    List<NoInformStaff> getNoInformStaffLisBySearchV24(NoInformStaff noInformStaff);

    List<NoInformStaff> getContractInformNoRegisterList(Long cid);

    void deleteNoInformStaffById(Long id, Long staffId, Long workId);
}
