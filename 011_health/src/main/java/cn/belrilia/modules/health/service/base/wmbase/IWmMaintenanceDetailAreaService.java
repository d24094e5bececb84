/*
 * Service contract for the location rows of a maintenance detail record, offering a batch add and
 * a lookup by the parent detail id.
 */
package cn.belrilia.modules.health.service.base.wmbase;

import cn.belrilia.common.framework.service.IBaseService;
import cn.belrilia.modules.health.entity.base.wmbase.WmMaintenanceDetailArea;

import java.util.List;

/**
 * <p>
 * 职业安全健康档案-WMBASE-维护记录地点 服务类
 * </p>
 */
public interface IWmMaintenanceDetailAreaService extends IBaseService<WmMaintenanceDetailArea> {
    /**
     * Argument order differs from the WmBase area service: here the parent id comes before the
     * company and operator ids.
     */
    void adds(List<WmMaintenanceDetailArea> areas, Long wmMDetailId, Long companyId, Long operatorId);

    List<WmMaintenanceDetailArea> getListByMainId(Long wmMDetailId);
}
