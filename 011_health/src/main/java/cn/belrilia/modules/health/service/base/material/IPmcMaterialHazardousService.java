/*
 * Adds no methods: only the generic IBaseService operations for PmcMaterialHazardous entities.
 */
package cn.belrilia.modules.health.service.base.material;

import cn.belrilia.common.framework.service.IBaseService;
import cn.belrilia.modules.health.entity.base.material.PmcMaterialHazardous;

public interface IPmcMaterialHazardousService extends IBaseService<PmcMaterialHazardous> {

}
