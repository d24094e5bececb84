/*
 * Defines lookups of CompanyAreaBuildingInfo records: a single record by building id, and a list
 * by cid.
 */
package cn.belrilia.modules.health.service.base.company;

import cn.belrilia.common.framework.service.IBaseService;
import cn.belrilia.modules.health.entity.base.company.CompanyAreaBuildingInfo;

import java.util.List;

public interface ICompanyAreaBuildingInfoService extends IBaseService<CompanyAreaBuildingInfo> {

    /**
     * 根据建筑ID获取建构筑物信息
     *
     * @param buildingId 建筑ID
     * @return cn.belrilia.modules.health.entity.base.company.CompanyAreaBuildingInfo
     */
    CompanyAreaBuildingInfo getBuildingInfoByBuildingId(Long buildingId);

    /**
     * Keyed by the company cid rather than by an area or a building.
     */
    List<CompanyAreaBuildingInfo> getAllCompanyAreaBuildingInfoByCid(Long cid);
}
