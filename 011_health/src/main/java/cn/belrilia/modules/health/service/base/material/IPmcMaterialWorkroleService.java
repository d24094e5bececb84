/*
 * Service contract for PmcMaterialWorkrole records, with a batch add of work ids under one ehs id,
 * a lookup by usage id, and two lookups that each return a single String.
 */
package cn.belrilia.modules.health.service.base.material;

import cn.belrilia.common.framework.service.IBaseService;
import cn.belrilia.modules.health.entity.base.material.PmcMaterialWorkrole;

import java.util.List;

/**
 * <p>
 * 原辅材料ehs作业场所表 服务类
 * </p>
 *
 */
public interface IPmcMaterialWorkroleService extends IBaseService<PmcMaterialWorkrole> {

    void adds(String[] workIds, Long ehsId, Long userId, Long cid);

    List<PmcMaterialWorkrole> getListByUsageId(Long usageId);

    String getUseWorkNames(Long Id);
    String getUseWorkNamesByUseId(Long Id);
}
