/*
 * Service contract for CompanyChangeMessage records, adding nothing beyond the inherited
 * IBaseService operations.
 */
package cn.belrilia.modules.health.supervise.service.sys;

import cn.belrilia.common.framework.service.IBaseService;
import cn.belrilia.modules.health.supervise.entity.sys.CompanyChangeMessage;

public interface ICompanyChangeMessageService extends IBaseService<CompanyChangeMessage> {
}
