/*
 * Declares a lookup of sub-items for one compliance record, narrowed to the given item code ids.
 */
package cn.belrilia.modules.health.compliance.service;

import cn.belrilia.common.framework.service.IBaseService;
import cn.belrilia.modules.health.compliance.entity.ComplianceCompanySubitem;

import java.util.List;

public interface IComplianceCompanySubitemService extends IBaseService<ComplianceCompanySubitem> {
    List<ComplianceCompanySubitem> getSubItemList(Long complianceId, List<Long> itemcodeId);
}
