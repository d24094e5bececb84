/*
 * Service contract for AbnormalComShowType records, adding an area-keyed single lookup and an
 * insert-or-update call to the base operations.
 */
package cn.belrilia.modules.health.supervise.service.setting;

import cn.belrilia.common.framework.service.IBaseService;
import cn.belrilia.modules.health.supervise.entity.setting.AbnormalComShowType;

public interface IAbnormalComShowTypeService extends IBaseService<AbnormalComShowType>{

    AbnormalComShowType getByUserId(Long areaId);

    void addOrUpdate(AbnormalComShowType abnormalComShowType);
}
