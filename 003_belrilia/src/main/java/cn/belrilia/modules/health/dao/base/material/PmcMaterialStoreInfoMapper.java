/*
 * Totals the stored amounts of a company material from its storage records.
 */
package cn.belrilia.modules.health.dao.base.material;

import org.apache.ibatis.annotations.Select;
import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.entity.base.material.PmcMaterialStoreInfo;

import java.math.BigDecimal;

import org.apache.ibatis.annotations.Param;

/**
 * 存贮信息
 */
public interface PmcMaterialStoreInfoMapper extends HSEMapper<PmcMaterialStoreInfo> {

    /**
     * Adds max_store over valid rows, so 2.5 and 4 give 6.5. Null comes back when the material has
     * no valid row.
     */
    @Select("SELECT SUM(max_store) FROM pmc_material_store_info WHERE is_valid = 1 AND company_material_id = #{materialId}")
    BigDecimal getMaxStoreTotalByMaterialId(@Param("materialId") Long materialId);

}
