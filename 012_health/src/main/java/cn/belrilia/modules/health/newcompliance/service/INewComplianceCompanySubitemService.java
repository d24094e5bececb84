/*
 * Service contract for check-item subitems, where getSubItemList fetches one company's subitems
 * under several parent ids in a single call.
 */
package cn.belrilia.modules.health.newcompliance.service;

import cn.belrilia.common.framework.service.IBaseService;
import cn.belrilia.modules.health.newcompliance.entity.NewComplianceCompanySubitem;

import java.util.List;

public interface INewComplianceCompanySubitemService extends IBaseService<NewComplianceCompanySubitem> {
    /**
     * 获取 检查项子项信息
     * @param cid
     * @param parentIds
     * @return
     */
    List<NewComplianceCompanySubitem> getSubItemList(Long cid, List<Long> parentIds);
}
