/*
 * Service contract for the location rows linked to a WmBase record, offering a batch add and a
 * lookup by the parent WmBase id.
 */
package cn.belrilia.modules.health.service.base.wmbase;

import cn.belrilia.common.framework.service.IBaseService;
import cn.belrilia.modules.health.entity.base.wmbase.WmBaseArea;

import java.util.List;

/**
 * <p>
 * 职业安全健康档案-WMBASE-关联职业危害因素-地点 服务类
 * </p>
 */
public interface IWmBaseAreaService extends IBaseService<WmBaseArea> {
    void adds(List<WmBaseArea> wmBaseAreas, Long operatorId, Long wmBaseId, Long companyId);

    List<WmBaseArea> getAreaListByBaseId(Long wmBaseId);
}
