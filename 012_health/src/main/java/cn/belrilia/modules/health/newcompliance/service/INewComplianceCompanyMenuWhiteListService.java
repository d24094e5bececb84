/*
 * Service contract for NewComplianceCompanyMenuWhiteList records, adding one lookup by a Long cid
 * to the generic IBaseService operations.
 */
package cn.belrilia.modules.health.newcompliance.service;

import cn.belrilia.common.framework.service.IBaseService;
import cn.belrilia.modules.health.newcompliance.entity.NewComplianceCompanyMenuWhiteList;

/**
 * <p>
 * 用人单位目录内企业明细表 服务类
 * </p>
 *
 */
public interface INewComplianceCompanyMenuWhiteListService extends IBaseService<NewComplianceCompanyMenuWhiteList> {

    NewComplianceCompanyMenuWhiteList getNewComplianceCompanyMenuWhiteListById(Long cid);

}
