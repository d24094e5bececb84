/*
 * Reads the production records of a company material and their total produced amount.
 */
package cn.belrilia.modules.health.dao.base.material;

import org.apache.ibatis.annotations.Select;
import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.entity.base.material.PmcMaterialProduceInfo;

import java.math.BigDecimal;
import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * 生产信息
 */
public interface PmcMaterialProduceInfoMapper extends HSEMapper<PmcMaterialProduceInfo> {

    /**
     * A null cid skips the company test. When order is empty no ORDER BY is added, so the row
     * order is whatever the database returns.
     */
    @Select("<script>SELECT * FROM pmc_material_produce_info WHERE is_valid = 1 <if test=\"cid != null\">AND cid = #{cid}</if> AND company_material_id = #{companyMaterialId} <if test=\"order != null and order != ''\">ORDER BY ${order}</if></script>")
    List<PmcMaterialProduceInfo> selectListByMaterialId(PmcMaterialProduceInfo produceInfo);

    /**
     * Sums produce_count over valid rows whose company_material_id equals produceId. SUM gives
     * null, not zero, when no such row exists.
     */
    @Select("SELECT SUM(produce_count) FROM pmc_material_produce_info WHERE is_valid = 1 AND company_material_id = #{produceId}")
    BigDecimal getProduceCountTotal(@Param("produceId") Long produceId);
}
