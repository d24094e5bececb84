/*
 * Declares the lack-material history service, which adds nothing beyond the generic base-service
 * operations for NewCompanyGuideLackMaterialHistory entities.
 */
package cn.belrilia.modules.health.newcompanyguide.service;

import cn.belrilia.common.framework.service.IBaseService;
import cn.belrilia.modules.health.newcompanyguide.entity.NewCompanyGuideLackMaterialHistory;

public interface INewCompanyGuideLackMaterialHistoryService extends IBaseService<NewCompanyGuideLackMaterialHistory> {
}
