/*
 * Declares lookup of the single occupation type record of one declaration by its String ID, with
 * IBaseService persistence for DeclareOccType.
 */
package cn.belrilia.modules.health.supervise.service.harmFactorDeclare;

import cn.belrilia.common.framework.service.IBaseService;
import cn.belrilia.modules.health.supervise.entity.harmFactorDeclare.DeclareOccType;

public interface IDeclareOccTypeService extends IBaseService<DeclareOccType> {
    public DeclareOccType getOccTypeByDeclareId(String declareid);
}
