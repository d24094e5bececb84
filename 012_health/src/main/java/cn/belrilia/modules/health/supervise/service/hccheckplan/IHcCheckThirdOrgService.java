/*
 * Declares the service contract for third-party check organizations, keyed by orgId for lookup,
 * deletion and recovery, on top of the generic base service for HcCheckThirdOrg.
 */
package cn.belrilia.modules.health.supervise.service.hccheckplan;

import cn.belrilia.common.framework.service.IBaseService;
import cn.belrilia.modules.health.supervise.entity.hcchekplan.HcCheckThirdOrg;

import java.util.List;

public interface IHcCheckThirdOrgService extends IBaseService<HcCheckThirdOrg> {
    void addOrUpdateById(HcCheckThirdOrg hcCheckThirdOrg);

    void deleteThisByOrgId(Long orgId);

    /**
     * Batch form of deleteThisByOrgId that takes a list of org ids.
     */
    void deleteThisByOrgIds(List<Long> orgIds);

    void recoverByOrgId(Long orgId);

    HcCheckThirdOrg getThisByOrgId(Long orgId);

    /**
     * 根据检测数据，更新、并创建该企业对应的所有检测计划
     * 
     * @param cid
     * @param year
     *            检测的年份
     * @return 新建和更新的检测计划数量
     */
    Integer autoUpdateAndAddCheckPlanFromWandaCheck(Long cid, Integer year);
}
