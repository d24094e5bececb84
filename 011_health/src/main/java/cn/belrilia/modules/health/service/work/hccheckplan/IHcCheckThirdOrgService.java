/*
 * Declares service operations on HcCheckThirdOrg records, each keyed by the record or an
 * organization id, on top of the shared base service contract.
 */
package cn.belrilia.modules.health.service.work.hccheckplan;

import cn.belrilia.common.framework.service.IBaseService;
import cn.belrilia.modules.health.entity.work.hccheckplan.HcCheckThirdOrg;

public interface IHcCheckThirdOrgService extends IBaseService<HcCheckThirdOrg> {
    void addOrUpdateById(HcCheckThirdOrg thirdOrg);

    void deleteThisByOrgId(Long id);
    
    void recoverByOrgId(Long id);
    
    HcCheckThirdOrg getThisByOrgId(Long organizationId);
    
}
