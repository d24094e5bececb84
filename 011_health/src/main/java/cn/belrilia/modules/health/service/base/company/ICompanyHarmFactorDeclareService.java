/*
 * Adds no methods of its own: CompanyHarmFactorDeclare uses only the inherited IBaseService
 * operations.
 */
package cn.belrilia.modules.health.service.base.company;

import cn.belrilia.common.framework.service.IBaseService;
import cn.belrilia.modules.health.entity.base.company.CompanyHarmFactorDeclare;

public interface ICompanyHarmFactorDeclareService extends IBaseService<CompanyHarmFactorDeclare> {
}
