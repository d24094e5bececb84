package cn.belrilia.modules.health.dao.base.material;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.entity.base.material.PmcMaterialStoreInfo;

import java.math.BigDecimal;

import org.apache.ibatis.annotations.Param;

/**
 * 存贮信息
 */
public interface PmcMaterialStoreInfoMapper extends HSEMapper<PmcMaterialStoreInfo> {

    /**
     * Boxed result: null, not zero, when the statement yields no value.
     */
    BigDecimal getMaxStoreTotalByMaterialId(@Param("materialId") Long materialId);

}
