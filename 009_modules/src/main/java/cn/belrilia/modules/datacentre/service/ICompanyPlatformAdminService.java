/*
 * Service for platform admin company records, adding to the generic base operations a composite
 * lookup by company id and a filtered list query.
 */
package cn.belrilia.modules.datacentre.service;

import cn.belrilia.modules.datacentre.entity.platformAdmin.CompanyPlatformAdmin;
import cn.belrilia.modules.datacentre.model.platformAdmin.CompanyModel;
import cn.belrilia.modules.datacentre.model.platformAdmin.search.CompanyPlatformAdminListModel;
import cn.belrilia.modules.datacentre.model.platformAdmin.search.CompanyPlatformAdminSearchModel;
import cn.belrilia.modules.platform.core.framework.service.IBaseService;

import java.util.List;

/**
 * The provider uses the inherited add and update for the platform admin entity.
 */
public interface ICompanyPlatformAdminService extends IBaseService<CompanyPlatformAdmin> {
    /**
     * 根据企业id得到平台后台信息详情.
     *
     * @param cid
     */
    CompanyModel getCompanyPlatformAdminModel(Long cid);

    /**
     * 	多参数查询多企业.
     *
     * @param searchModel
     * @return
     */
    List<CompanyPlatformAdminListModel> getCompanyList(CompanyPlatformAdminSearchModel searchModel);
}
