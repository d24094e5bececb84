package cn.belrilia.modules.health.dao.base.material;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.entity.base.material.PmcMaterialEhs;

import org.apache.ibatis.annotations.Param;

/**
 * ehs材料
 */
public interface PmcMaterialEhsMapper extends HSEMapper<PmcMaterialEhs> {

    /**
     * The id is bound as matterId, not by its Java name compenyMatterId.
     */
    PmcMaterialEhs selectEhsByMatterId(@Param("cid") Long cid, @Param("matterId") Long compenyMatterId);

}
