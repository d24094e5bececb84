/*
 * Keeps links between reports and units: the add and delete methods each take one report id and
 * the unit ids as a single String, and return nothing.
 */
package cn.belrilia.modules.platform.healthcheck.service;

import cn.belrilia.modules.platform.core.framework.service.IBaseService;
import cn.belrilia.modules.platform.healthcheck.entity.HealthCenterReportCorp;

public interface IHealthCenterReportCorpService extends IBaseService<HealthCenterReportCorp>{

    //新增单位和体检数据的关系
    public void addHealthCenterReportCorp(Long reportId,String corpIds);

    //删除单位和体检数据的关系
    public void delHealthCenterReportCorp(Long reportId,String corpIds);

}
