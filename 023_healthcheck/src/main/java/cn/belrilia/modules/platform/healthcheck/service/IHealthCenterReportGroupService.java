/*
 * Service for HealthCenterReportGroup entities with two report-scoped queries added to
 * IBaseService.
 */
package cn.belrilia.modules.platform.healthcheck.service;

import cn.belrilia.modules.platform.core.framework.service.IBaseService;
import cn.belrilia.modules.platform.healthcheck.entity.HealthCenterReportGroup;

import java.util.List;

public interface IHealthCenterReportGroupService extends IBaseService<HealthCenterReportGroup>{

    /**
     * Takes only a report id and returns a List, unlike getReportGroupById, which needs both group
     * id and report id.
     */
    public List<HealthCenterReportGroup> getGroupCountListByReportId(Long reportId);

    //根据组ID，获取体检组
    public HealthCenterReportGroup getReportGroupById(Long groupId, Long reportId);
}
