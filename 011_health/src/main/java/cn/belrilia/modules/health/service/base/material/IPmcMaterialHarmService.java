/*
 * Service contract for PmcMaterialHarm records on IBaseService, with a batch add from a string
 * array of harm ids, lookups by one or many material ids, and deletes that take a company id.
 */
package cn.belrilia.modules.health.service.base.material;

import cn.belrilia.common.framework.service.IBaseService;
import cn.belrilia.modules.health.entity.base.material.PmcMaterialHarm;

import java.util.List;

public interface IPmcMaterialHarmService extends IBaseService<PmcMaterialHarm> {
    
    void adds(String[] harmIds, Long ehsId, Long userId, Long cid);

    List<PmcMaterialHarm> getListByMaterialId(Long materialId);
    /**
     * Batch form of the lookup above; it takes a list of material ids and returns a single flat
     * list.
     */
    List<PmcMaterialHarm> getListByMaterialIds(List<Long> materialIds);

    void delList(Long byWorkroleId,Long cid);

    void deleteHarm(Long id,Long cid);
}
