/*
 * Reads the work roles attached to material usage records.
 */
package cn.belrilia.modules.health.dao.base.material;

import org.apache.ibatis.annotations.Select;
import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.entity.base.material.PmcMaterialWorkrole;

import java.util.List;

/**
 * 使用信息-工种
 */
public interface PmcMaterialWorkroleMapper extends HSEMapper<PmcMaterialWorkrole> {

    /**
     * Returns all rows of one usage, with no is_valid test.
     */
    @Select("SELECT * FROM pmc_material_workrole WHERE material_usage_id = #{usageId} ORDER BY id")
    List<PmcMaterialWorkrole> selectListByUsageId(Long usageId);

    /**
     * Returns distinct role ids across the material's valid usage rows in ascending order, so a
     * role used twice appears once.
     */
    @Select("SELECT DISTINCT w.workrole_id FROM pmc_material_workrole w JOIN pmc_material_use_info u ON u.id = w.material_usage_id AND u.is_valid = 1 WHERE u.company_material_id = #{matterId} AND w.workrole_id IS NOT NULL ORDER BY w.workrole_id")
    List<Long> getUseWorkIdsByMatterId( Long matterId);

    /**
     * Returns the same distinct list for one usage id, with no check that the usage row is valid.
     */
    @Select("SELECT DISTINCT workrole_id FROM pmc_material_workrole WHERE material_usage_id = #{useId} AND workrole_id IS NOT NULL ORDER BY workrole_id")
    List<Long> getUseWorkIdsByUseId(Long useId);

}
