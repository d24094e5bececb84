/*
 * Declares the compliance items of a record: listing them, adding a new set for a record, checking
 * for objections or appeals, and removing invalid items.
 */
package cn.belrilia.modules.health.compliance.service;

import cn.belrilia.common.framework.service.IBaseService;
import cn.belrilia.modules.health.compliance.entity.ComplianceCompanyItem;
import cn.belrilia.modules.health.compliance.vo.ComplianceItemCollectInfo;

import java.util.List;

public interface IComplianceCompanyItemService extends IBaseService<ComplianceCompanyItem> {
    List<ComplianceCompanyItem> getItemByComplianceId(Long complianceId);

    /**
     * Adds items under a compliance record id and records the operating user.
     */
    void addNewComplianceItem(Long complianceId, Long operateUserId);

    List<ComplianceItemCollectInfo> judgeComplianceItemHasObjectionOrAppeal(Long id);

    void delInvalid(List<ComplianceCompanyItem> oldItemList);
}
