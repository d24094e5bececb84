/*
 * Service contract for MsEmergencyUploadFile records, with a lookup by emergency id and calls that
 * work on MsEmergencyPlan lists and single plans for a company.
 */
package cn.belrilia.modules.health.service.base.ms;

import cn.belrilia.common.framework.service.IBaseService;
import cn.belrilia.modules.health.entity.base.ms.MsEmergencyPlan;
import cn.belrilia.modules.health.entity.base.ms.MsEmergencyUploadFile;

import java.util.List;

/**
 * <p>
 * 服务类
 * </p>
 *
 */
public interface IMsEmergencyUploadFileService extends IBaseService<MsEmergencyUploadFile> {

    List<MsEmergencyUploadFile> getByEmergencyId(Long emergencyId);

    /**
     * Takes a plan list and a company id, and returns a list of the same type.
     */
    List<MsEmergencyPlan> setMsEmergencyUploadFileIdAndName(List<MsEmergencyPlan> list,Long cid);

    void editFile(MsEmergencyPlan msEmergencyPlan,Long cid,Long path);

}
