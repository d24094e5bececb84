/*
 * Reads the place rows attached to a company material's usage records.
 */
package cn.belrilia.modules.health.dao.base.material;

import org.apache.ibatis.annotations.Select;
import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.entity.base.material.PmcMaterialUseInfoArea;

import java.util.List;

/**
 * 使用信息-场所
 */
public interface PmcMaterialUseInfoAreaMapper extends HSEMapper<PmcMaterialUseInfoArea> {

    /**
     * Only valid place rows under valid usage rows of the material count, ordered by place id.
     */
    @Select("SELECT a.* FROM pmc_material_use_info_area a JOIN pmc_material_use_info u ON u.id = a.use_info_id AND u.is_valid = 1 WHERE a.is_valid = 1 AND u.company_material_id = #{materialId} ORDER BY a.id")
    List<PmcMaterialUseInfoArea> getByMaterId(Long materialId);
}
