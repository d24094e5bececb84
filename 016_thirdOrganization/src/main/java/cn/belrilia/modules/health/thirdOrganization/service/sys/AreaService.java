/*
 * Declares one lookup that returns the SysAreaStandard for an area id.
 */
package cn.belrilia.modules.health.thirdOrganization.service.sys;

import cn.belrilia.modules.health.thirdOrganization.model.sys.SysAreaStandard;

/**
 * 行政区划查询
 */
public interface AreaService {

    SysAreaStandard get(Long areaId);
}
