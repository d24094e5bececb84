/*
 * Fetches the file record attached to a company material.
 */
package cn.belrilia.modules.health.dao.base.material;

import org.apache.ibatis.annotations.Select;
import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.entity.base.material.PmcMaterialFile;

import org.apache.ibatis.annotations.Param;

/**
 * 材料文件
 */
public interface PmcMaterialFileMapper extends HSEMapper<PmcMaterialFile> {

    /**
     * The join checks cid against the owning material's cid rather than the file row. Only the
     * newest file by id is returned, with no is_valid test, or null when there is none.
     */
    @Select("<script>SELECT f.* FROM pmc_material_file f JOIN pmc_company_material m ON m.id = f.company_material_id WHERE f.company_material_id = #{materialId} <if test=\"cid != null\">AND m.cid = #{cid}</if> ORDER BY f.id DESC LIMIT 1</script>")
    PmcMaterialFile selectFileByCompanyMaterialId(@Param("cid") Long cid, @Param("materialId") Long compenyMatterId);

}
