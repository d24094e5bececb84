/*
 * Service contract for PhcPhysicalCheckStaffConclusionV3222 records. It inherits the generic
 * IBaseService operations and adds one bulk insert.
 */
package cn.belrilia.modules.health.service.work.check.checkv3222;

import cn.belrilia.common.framework.service.IBaseService;
import cn.belrilia.modules.health.entity.work.check.checkV3222.PhcPhysicalCheckStaffConclusionV3222;

import java.util.List;

public interface IPhcPhysicalCheckStaffConclusionV3222Service extends IBaseService<PhcPhysicalCheckStaffConclusionV3222> {


    /**
     * Takes the whole list in one call and returns an int. The interface fixes only the return
     * type, not what the count means.
     */
    int batchInsert(List<PhcPhysicalCheckStaffConclusionV3222> list);


}
