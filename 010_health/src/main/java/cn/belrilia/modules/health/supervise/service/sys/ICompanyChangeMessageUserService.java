/*
 * Service contract for CompanyChangeMessageUser records; it declares no members of its own beyond
 * IBaseService.
 */
package cn.belrilia.modules.health.supervise.service.sys;

import cn.belrilia.common.framework.service.IBaseService;
import cn.belrilia.modules.health.supervise.entity.sys.CompanyChangeMessageUser;

public interface ICompanyChangeMessageUserService extends IBaseService<CompanyChangeMessageUser> {
}
