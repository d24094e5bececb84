/*
 * Service for company platform records, with lookups by company id.
 */
package cn.belrilia.modules.datacentre.service;

import cn.belrilia.modules.datacentre.entity.platform.CompanyPlatform;
import cn.belrilia.modules.datacentre.model.platform.CompanyPlatformModel;
import cn.belrilia.modules.platform.core.framework.service.IBaseService;

public interface ICompanyPlatformService extends IBaseService<CompanyPlatform> {
    /**
     * 根据id查询model.
     */
    CompanyPlatformModel getModelByCid(Long cid);

    /**
     * Returns the entity for a company id, whereas getModelByCid returns the model.
     */
    CompanyPlatform getByCid(Long cid);
}
