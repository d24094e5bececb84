/*
 * Declares a CompanyZjGradeHis service with only the generic IBaseService operations.
 */
package cn.belrilia.modules.health.supervise.service.company;

import cn.belrilia.common.framework.service.IBaseService;
import cn.belrilia.modules.health.entity.base.company.CompanyZjGradeHis;

public interface ICompanyZjGradeHisService extends IBaseService<CompanyZjGradeHis> {
}
