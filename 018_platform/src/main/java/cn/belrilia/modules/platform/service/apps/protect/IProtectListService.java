/*
 * Deprecated service contract for ProtectList records, with a lookup by class id and one that
 * builds a ProtectModel of protective facility data from search criteria.
 */
package cn.belrilia.modules.platform.service.apps.protect;

import cn.belrilia.modules.platform.core.framework.service.IBaseService;
import cn.belrilia.modules.platform.entity.apps.protect.ProtectList;
import cn.belrilia.modules.platform.model.apps.ProtectModel;
import cn.belrilia.modules.platform.model.apps.ProtectSechModel;

import java.util.List;

/**
 * Service Interface.
 */
@Deprecated
public interface IProtectListService extends IBaseService<ProtectList> {
    /**
     * Returns a List, so one class id can match several ProtectList rows.
     */
    List<ProtectList> getByClassId(Long classId);

    /**
     * 获取防护设施表数据
     *
     * @param protectSearchModel
     * @return 防护设施信息
     */
    ProtectModel getProtectModelByHarm(ProtectSechModel protectSearchModel);
}
