/*
 * Service contract for DoseMonitorData records that extends IBaseService with deletion by an id
 * string scoped to a company id, a per-company flag reset, and a batch lookup grouped by monitor
 * id.
 */
package cn.belrilia.modules.health.dosemonitor.service;

import cn.belrilia.common.framework.service.IBaseService;
import cn.belrilia.modules.health.dosemonitor.entity.DoseMonitorData;

import java.util.List;
import java.util.Map;

/**
 * <p>
 * 基础配置-剂量仪参数 服务类
 * </p>
 *
 */
public interface IDoseMonitorDataService extends IBaseService<DoseMonitorData> {

    void delDoseMonitorDataIds(String ids, Long cid);

    void resetStaffConvertFalg(Long cid, Integer flag);

    /**
     * 批量获取剂量监测内容
     * @param monitorIds
     * @return
     */
    Map<Long, List<DoseMonitorData>> listDataByMonitorId(List<Long> monitorIds);
}
