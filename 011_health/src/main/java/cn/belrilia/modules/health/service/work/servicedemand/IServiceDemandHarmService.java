package cn.belrilia.modules.health.service.work.servicedemand;

import cn.belrilia.common.framework.service.IBaseService;
import cn.belrilia.modules.health.entity.work.servicedemand.ServiceDemandHarm;

import java.util.List;

/**
 * <p>
 * 应用中心-服务需求-需求危害因素列表Service接口
 * </p>
 */
public interface IServiceDemandHarmService extends IBaseService<ServiceDemandHarm> {
    /**
     * 根据服务需求id  批量新增危害因素
     *
     * @param serviceDemandHarmList
     */
    void addBatch(List<ServiceDemandHarm> serviceDemandHarmList);

    /**
     * 已知危害因素id和服务需求id   批量新增需求——危害因素
     *
     * @param harmIds
     * @param serviceDemandId
     * @param companyId
     */
    void addBatch(String harmIds, Long serviceDemandId, Long companyId);

    /**
     * 获得服务需求中的危害因素id列表
     *
     * @param serviceDemandId
     * @return
     */
    String getHarmIdsByServiceDemanId(Long serviceDemandId);

    /**
     * 根据服务需求id   删除需求——危害因素列表
     *
     * @param serviceDemandId
     */
    void deleteByServiceDemandId(Long serviceDemandId);
}
