package cn.belrilia.modules.health.service.base.material;

import cn.belrilia.common.framework.service.IBaseService;
import cn.belrilia.modules.health.entity.base.material.PmcMaterialEhs;

/**
 * <p>
 * 原辅材料ehs项目表 服务类
 * </p>
 *
 */
public interface IPmcMaterialEhsService extends IBaseService<PmcMaterialEhs> {

    /**
     *根据原材料ID 查询EHS项目
     * @param matterId 原料ID
     * @return PmcMaterialEhs 实体
     */
    PmcMaterialEhs getEhsByMatterId(Long matterId, Long cid);


}
