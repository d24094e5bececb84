/*
 * Service contract for the harm-factor links of a WmBase record, offering a batch add and a list
 * lookup by WmBase id.
 */
package cn.belrilia.modules.health.service.base.wmbase;

import cn.belrilia.common.framework.service.IBaseService;
import cn.belrilia.modules.health.entity.base.wmbase.WmBaseHarm;

import java.util.List;

/**
 * <p>
 * 职业安全健康档案-管理档案-WMBASE-关联职业危害因素 服务类
 * </p>
 */
public interface IWmBaseHarmService extends IBaseService<WmBaseHarm> {

    /**
     * Harm base ids are passed as strings, with the parent WmBase id and the company id given as
     * separate arguments.
     */
    void adds(String[] harmBaseIds, Long operatorId, Long wmBaseId, Long companyId);

    /**
     * 根据档案id获取职业危害因素集合
     * @param wmBaseId
     * @return
     */
    List<WmBaseHarm> getListByWmbaseId(Long wmBaseId);
}
