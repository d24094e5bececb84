/*
 * Declares the service for check types, typed on PhcPhysicalCheckType through the base service.
 */
package cn.belrilia.modules.health.service.work.check;

import cn.belrilia.common.framework.service.IBaseService;
import cn.belrilia.modules.health.entity.work.check.PhcPhysicalCheck;
import cn.belrilia.modules.health.entity.work.check.PhcPhysicalCheckType;

/**
 * 体检类型Service接口
 */
public interface IPhcPhysicalCheckTypeService extends IBaseService<PhcPhysicalCheckType> {
    /**
     * Takes the parent PhcPhysicalCheck rather than type records, so the types are updated from
     * the check passed in.
     */
    void updateTypesByParent(PhcPhysicalCheck insData);
}
