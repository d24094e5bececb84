/*
 * Fetches the ehs record of a company material.
 */
package cn.belrilia.modules.health.dao.base.material;

import org.apache.ibatis.annotations.Select;
import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.entity.base.material.PmcMaterialEhs;

import org.apache.ibatis.annotations.Param;

/**
 * ehs材料
 */
public interface PmcMaterialEhsMapper extends HSEMapper<PmcMaterialEhs> {

    /**
     * Returns only the newest row by id, with no is_valid test. A null cid skips the company
     * check, and no match yields null.
     */
    @Select("<script>SELECT * FROM pmc_material_ehs WHERE company_material_id = #{matterId} <if test=\"cid != null\">AND cid = #{cid}</if> ORDER BY id DESC LIMIT 1</script>")
    PmcMaterialEhs selectEhsByMatterId(@Param("cid") Long cid, @Param("matterId") Long compenyMatterId);

}
