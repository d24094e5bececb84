/*
 * Service for HealthCenterReportGroupItem entities whose one added query finds a group's items by
 * both group id and report id, returning a List.
 */
package cn.belrilia.modules.platform.healthcheck.service;

import cn.belrilia.modules.platform.core.framework.service.IBaseService;
import cn.belrilia.modules.platform.healthcheck.entity.HealthCenterReportGroupItem;

import java.util.List;

public interface IHealthCenterReportGroupItemService extends IBaseService<HealthCenterReportGroupItem>{

    //获取体检组下的子项数据
    public List<HealthCenterReportGroupItem> getReportGroupItemById(Long groupId, Long reportId);
}
