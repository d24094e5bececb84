/*
 * Reads and batch-writes the links between company materials and harm factors in
 * pmc_material_harm.
 */
package cn.belrilia.modules.health.dao.base.material;

import org.apache.ibatis.annotations.Select;
import org.apache.ibatis.annotations.Insert;
import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.entity.base.material.PmcMaterialHarm;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * 材料危害因素
 */
public interface PmcMaterialHarmMapper extends HSEMapper<PmcMaterialHarm> {

    /**
     * Returns the valid links of one material in id order.
     */
    @Select("SELECT * FROM pmc_material_harm WHERE is_valid = 1 AND company_material_id = #{materialId} ORDER BY id")
    List<PmcMaterialHarm> selectListByMaterialId(Long materialId);

    /**
     * Does the same for several materials in one IN query. Rows of different materials come back
     * interleaved by id, not grouped.
     */
    @Select("<script>SELECT * FROM pmc_material_harm WHERE is_valid = 1 AND company_material_id IN <foreach collection=\"materialIds\" item=\"i\" open=\"(\" separator=\",\" close=\")\">#{i}</foreach> ORDER BY id</script>")
    List<PmcMaterialHarm> selectListByMaterialIds(@Param("materialIds") List<Long> materialIds);

    /**
     * Inserts the whole list in one statement using ids taken from the rows. A null isValid is
     * stored as 1, so links are valid unless set otherwise.
     */
    @Insert("<script>INSERT INTO pmc_material_harm (id, cid, company_material_id, harm_id, create_by, create_date, is_valid) VALUES <foreach collection=\"harmList\" item=\"h\" separator=\",\">(#{h.id}, #{h.cid}, #{h.companyMaterialId}, #{h.harmId}, #{h.createBy}, #{h.createDate}, IFNULL(#{h.isValid}, 1))</foreach></script>")
    void batchInsertPmcMaterialHarm( @Param("harmList") List<PmcMaterialHarm> harmList );

}
