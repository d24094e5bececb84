/*
 * Reads a company material's usage records, their yearly total and the using organisations.
 */
package cn.belrilia.modules.health.dao.base.material;

import org.apache.ibatis.annotations.Select;
import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.entity.base.material.PmcMaterialUseInfo;

import java.math.BigDecimal;
import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * 使用信息
 */
public interface PmcMaterialUseInfoMapper extends HSEMapper<PmcMaterialUseInfo> {

    /**
     * A given cid is checked on the owning material, and rows come back in id order.
     */
    @Select("<script>SELECT u.* FROM pmc_material_use_info u JOIN pmc_company_material m ON m.id = u.company_material_id WHERE u.is_valid = 1 AND u.company_material_id = #{materialId} <if test=\"cid != null\">AND m.cid = #{cid}</if> ORDER BY u.id</script>")
    List<PmcMaterialUseInfo> selectUseInfoByMatterId(@Param("cid") Long cid, @Param("materialId") Long compenyMatterId);

    /**
     * Sums usage_year over valid rows and returns null when there are none.
     */
    @Select("SELECT SUM(usage_year) FROM pmc_material_use_info WHERE is_valid = 1 AND company_material_id = #{materialId}")
    BigDecimal getUsageTotalByMaterialId(@Param("materialId") Long materialId);

    /**
     * Returns the valid usage row with that id, or null.
     */
    @Select("SELECT * FROM pmc_material_use_info WHERE is_valid = 1 AND id = #{usageId}")
    PmcMaterialUseInfo selectUseInfoById(Long usageId);

    /**
     * Keeps duplicates, so two rows of org 5 give [5, 5].
     */
    @Select("SELECT useorg_id FROM pmc_material_use_info WHERE is_valid = 1 AND company_material_id = #{matterId} AND useorg_id IS NOT NULL ORDER BY id")
    List<Long> getUseOrgIdsByMatterId( Long matterId );
}
