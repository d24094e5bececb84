package cn.belrilia.modules.health.mobile.service.ms;

import cn.belrilia.common.framework.service.IBaseService;
import cn.belrilia.modules.health.entity.base.ms.MsEmergencyPlan;
import cn.belrilia.modules.health.entity.base.ms.MsEmergencyUploadFile;

import java.util.List;

/**
 * <p>
 * 移动端应急预案关联文件（一个预案对多个文件）  服务类
 * </p>
 *
 */
public interface IMsEmergencyUploadFileService extends IBaseService<MsEmergencyUploadFile> {
	
	/**
	 * 根据emergencyId获取emergencyUploadFile列表
	 * @param emergencyId emergencyId
	 * @return 列表
	 */
	List<MsEmergencyUploadFile> getByEmergencyId(Long emergencyId);
	
    /**
     * 将文件id和文件名称放入到实体中
     * @param emergencyList  emergencyList
     * @param companyId  companyId
     * @return List<MsEmergencyPlan>
     */
    List<MsEmergencyPlan> setMsEmergencyUploadFileIdAndName(List<MsEmergencyPlan> emergencyList, Long companyId);
    
}
