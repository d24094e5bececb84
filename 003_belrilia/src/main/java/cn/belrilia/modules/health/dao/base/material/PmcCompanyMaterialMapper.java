/*
 * Reads and writes a company's material register in pmc_company_material. MATTER_ITEM is the
 * shared projection. For each material it gathers comma-joined use orgs, areas, work names,
 * producers, suppliers, store places, produce orgs and areas, and harm ids from the valid child
 * rows, plus the summed produce count. synMatterLastDate and selectCounts page one data year
 * across all companies. deleteMaterialByYear retires a company's year by clearing is_valid.
 */
package cn.belrilia.modules.health.dao.base.material;

import org.apache.ibatis.annotations.Select;
import org.apache.ibatis.annotations.Insert;
import org.apache.ibatis.annotations.Update;
import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.entity.base.material.PmcCompanyMaterial;
import cn.belrilia.modules.health.entity.base.material.vo.MatterItemVO;
import cn.belrilia.modules.health.entity.base.material.vo.PmcMaterialHarmVO;
import cn.belrilia.modules.health.entity.base.material.vo.QueryMatterParam;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * @className: PmcCompanyMaterialMapper
 * @description:物料信息
 */
public interface PmcCompanyMaterialMapper extends HSEMapper<PmcCompanyMaterial> {

    /** The columns of a MatterItemVO, with its use, store, produce and harm figures. */
    String MATTER_ITEM = "SELECT m.id, m.cid, m.material_type materialtype, m.material_name materialname, m.cas_no casno, m.specification, m.material_nick materialnick, m.material_state materialstate, m.material_unit materialunit, m.is_harm isharm, m.is_hazard ishazard, m.create_date createdate, m.update_date updatedate, m.consumption_or_output, m.harm_names, CAST(m.data_year AS CHAR) years, (SELECT GROUP_CONCAT(o.organization_name) FROM pmc_material_use_info u JOIN company_organization o ON o.id = u.useorg_id WHERE u.company_material_id = m.id AND u.is_valid = 1) useorgname, (SELECT GROUP_CONCAT(u.use_area_name) FROM pmc_material_use_info u WHERE u.company_material_id = m.id AND u.is_valid = 1) use_addr, (SELECT GROUP_CONCAT(u.work_names) FROM pmc_material_use_info u WHERE u.company_material_id = m.id AND u.is_valid = 1) worknames, (SELECT GROUP_CONCAT(u.tp_production_company) FROM pmc_material_use_info u WHERE u.company_material_id = m.id AND u.is_valid = 1) productioncompany, (SELECT GROUP_CONCAT(u.tp_supplier_company) FROM pmc_material_use_info u WHERE u.company_material_id = m.id AND u.is_valid = 1) suppliercompany, (SELECT GROUP_CONCAT(s.use_addr) FROM pmc_material_store_info s WHERE s.company_material_id = m.id AND s.is_valid = 1) storeaddrname, (SELECT GROUP_CONCAT(p.produce_orgid) FROM pmc_material_produce_info p WHERE p.company_material_id = m.id AND p.is_valid = 1) produce_orgids, (SELECT GROUP_CONCAT(a.area_name) FROM pmc_material_produce_info p JOIN company_area a ON a.id = p.produce_area_id WHERE p.company_material_id = m.id AND p.is_valid = 1) produceaddr, (SELECT SUM(p.produce_count) FROM pmc_material_produce_info p WHERE p.company_material_id = m.id AND p.is_valid = 1) producesum, (SELECT GROUP_CONCAT(h.harm_id) FROM pmc_material_harm h WHERE h.company_material_id = m.id AND h.is_valid = 1) harms FROM pmc_company_material m";

    /**
     * The cid, useorgid and produceorgid filters are skipped when null or 0. The type test takes
     * the first match: a non-empty mtypes gives types 3 and 5, otherwise an mtype other than -1
     * gives that type, otherwise searchType 2 gives 3, 4 and 5, and failing all of these the query
     * uses 1 and 2. For example, an empty mtypes, mtype -1 and searchType 2 yield IN (3, 4, 5). An
     * mstate of -1 means no state filter. Ids in excldeIds are dropped.
     */
    @Select("<script>" + MATTER_ITEM + " WHERE m.is_valid = 1 <if test=\"cid != null and cid != 0\">AND m.cid = #{cid}</if> <if test=\"years != null and years != ''\">AND m.data_year = #{years}</if> <choose><when test=\"mtypes != null and mtypes != ''\">AND m.material_type IN (3, 5)</when><when test=\"mtype != null and mtype != -1\">AND m.material_type = #{mtype}</when><when test=\"searchType == 2\">AND m.material_type IN (3, 4, 5)</when><otherwise>AND m.material_type IN (1, 2)</otherwise></choose> <if test=\"mstate != null and mstate != -1\">AND m.material_state = #{mstate}</if> <if test=\"isharm != null\">AND m.is_harm = #{isharm}</if> <if test=\"ishazard != null\">AND m.is_hazard = #{ishazard}</if> <if test=\"keyword != null and keyword != ''\">AND (m.material_name LIKE CONCAT('%', #{keyword}, '%') OR m.material_nick LIKE CONCAT('%', #{keyword}, '%') OR m.cas_no LIKE CONCAT('%', #{keyword}, '%'))</if> <if test=\"useorgid != null and useorgid != 0\">AND EXISTS (SELECT 1 FROM pmc_material_use_info u WHERE u.company_material_id = m.id AND u.is_valid = 1 AND u.useorg_id = #{useorgid})</if> <if test=\"produceorgid != null and produceorgid != 0\">AND EXISTS (SELECT 1 FROM pmc_material_produce_info p WHERE p.company_material_id = m.id AND p.is_valid = 1 AND p.produce_orgid = #{produceorgid})</if> <if test=\"excldeIds != null and excldeIds.size() > 0\">AND m.id NOT IN <foreach collection=\"excldeIds\" item=\"i\" open=\"(\" separator=\",\" close=\")\">#{i}</foreach></if> ORDER BY <if test=\"order != null and order != ''\">${order}, </if>m.id</script>")
    List<MatterItemVO> selectMatterItemList(QueryMatterParam queryParam);

    /**
     * This search requires cid and has only the year and keyword filters, with no material type
     * test, so every type is returned.
     */
    @Select("<script>" + MATTER_ITEM + " WHERE m.is_valid = 1 AND m.cid = #{cid} <if test=\"years != null and years != ''\">AND m.data_year = #{years}</if> <if test=\"keyword != null and keyword != ''\">AND (m.material_name LIKE CONCAT('%', #{keyword}, '%') OR m.material_nick LIKE CONCAT('%', #{keyword}, '%') OR m.cas_no LIKE CONCAT('%', #{keyword}, '%'))</if> ORDER BY <if test=\"order != null and order != ''\">${order}, </if>m.id</script>")
    List<MatterItemVO> selectMatterItemListIsZjProj(QueryMatterParam queryParam);

    /**
     * Lists the harm links of the cid's valid materials of the given types, with names and flags
     * from the risk factor list. The LEFT JOIN keeps unmatched harms, but harmType 1 drops them by
     * requiring H_toxic to equal the literal.
     */
    @Select("<script>SELECT h.harm_id, f.Name_CH harm_name, f.H_toxic high_harm_flag, m.material_name FROM pmc_material_harm h JOIN pmc_company_material m ON m.id = h.company_material_id AND m.is_valid = 1 LEFT JOIN l_08_1_occupational_risk_factors_list f ON f.ID_list = h.harm_id WHERE h.is_valid = 1 AND m.cid = #{cid} AND m.material_type IN <foreach collection=\"meterialTypes\" item=\"i\" open=\"(\" separator=\",\" close=\")\">#{i}</foreach> <if test=\"harmType == 1\">AND f.H_toxic = '高毒'</if> ORDER BY h.id</script>")
    List<PmcMaterialHarmVO> getHighHarms(@Param("cid") Long cid, @Param("meterialTypes") List<Integer> meterialTypes, @Param("harmType") Integer harmType);

    /**
     * MATTER_ITEM is used raw here and inside script above. A '<' added to it would therefore need
     * escaping only in the script queries.
     */
    @Select(MATTER_ITEM + " WHERE m.is_valid = 1 AND m.id = #{matterId}")
    MatterItemVO selectMatterItemById(Long matterId);

    /**
     * Returns one row per distinct non-null data_year, newest first, with only cid and years
     * filled.
     */
    @Select("SELECT m.cid, CAST(m.data_year AS CHAR) years FROM pmc_company_material m WHERE m.is_valid = 1 AND m.cid = #{cid} AND m.data_year IS NOT NULL GROUP BY m.cid, m.data_year ORDER BY m.data_year DESC")
    List<MatterItemVO> selectYearList(QueryMatterParam queryParam);

    /**
     * pageStart counts from 1: with pageStart 3 and pageSize 50, the offset is (3 - 1) * 50 = 100,
     * giving LIMIT 100, 50. If either value is null, every row is returned.
     */
    @Select("<script>SELECT * FROM pmc_company_material WHERE is_valid = 1 AND data_year = #{lastDate} ORDER BY id <if test=\"pageStart != null and pageSize != null\"><bind name=\"offset\" value=\"(pageStart - 1) * pageSize\"/>LIMIT #{offset}, #{pageSize}</if></script>")
    List<PmcCompanyMaterial> synMatterLastDate(@Param("lastDate")Integer lastDate, @Param("pageStart")Integer pageStart, @Param("pageSize")Integer pageSize);

    /**
     * Writes all rows in one multi-row INSERT using each row's own id. A null isValid is stored as
     * 1.
     */
    @Insert("<script>INSERT INTO pmc_company_material (id, cid, is_valid, material_type, is_harm, harm_names, material_unit, specification, material_state, material_use_amount, material_store_amount, material_nick, cas_no, is_hazard, data_year, consumption_or_output, material_name, create_date, update_date) VALUES <foreach collection=\"list\" item=\"m\" separator=\",\">(#{m.id}, #{m.cid}, IFNULL(#{m.isValid}, 1), #{m.materialType}, #{m.isHarm}, #{m.harmNames}, #{m.materialUnit}, #{m.specification}, #{m.materialState}, #{m.materialUseAmount}, #{m.materialStoreAmount}, #{m.materialNick}, #{m.casNo}, #{m.isHazard}, #{m.dataYear}, #{m.consumptionOrOutput}, #{m.materialName}, #{m.createDate}, #{m.updateDate})</foreach></script>")
    void insertBatch(List<PmcCompanyMaterial> pmcCompanyMaterialList);

    /**
     * Gives the page count basis for synMatterLastDate. For example, 120 rows at pageSize 50 need
     * pages 1 to 3.
     */
    @Select("SELECT COUNT(*) FROM pmc_company_material WHERE is_valid = 1 AND data_year = #{lastDate}")
    Integer selectCounts(@Param("lastDate")Integer lastDate);

    /**
     * Marks the cid's valid rows of that year invalid and stamps update_date. Child tables are
     * left untouched.
     */
    @Update("UPDATE pmc_company_material SET is_valid = 0, update_date = NOW() WHERE cid = #{cid} AND data_year = #{year} AND is_valid = 1")
    void deleteMaterialByYear( @Param("cid") Long cid, @Param("year") String year, @Param("staffId") Long staffId );

}
