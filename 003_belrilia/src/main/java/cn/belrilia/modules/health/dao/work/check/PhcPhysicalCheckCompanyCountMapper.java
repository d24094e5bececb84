/*
 * Gathers per-company figures for the phc_physical_check_company_count table. Each read groups or
 * lists rows of its own source tables by company id (cid), and insertBatch writes a prepared list
 * in one statement.
 */
package cn.belrilia.modules.health.dao.work.check;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.datacentre.entity.Company;
import cn.belrilia.modules.health.entity.work.check.PhcPhysicalCheckCompanyCount;
import cn.belrilia.modules.health.entity.work.check.vo.count.CompanyCountInfo;
import cn.belrilia.modules.health.entity.work.check.vo.count.DeclareRiskfactorInfo;
import cn.belrilia.modules.health.entity.work.check.vo.count.PhysicalExaminationCountInfo;

import java.util.List;
import org.apache.ibatis.annotations.Select;
import org.apache.ibatis.annotations.Insert;

public interface PhcPhysicalCheckCompanyCountMapper extends HSEMapper<PhcPhysicalCheckCompanyCount> {

    /**
     * Counts distinct current staff per company in a valid work role with a non-empty harm_ids.
     * staff_work_role rows with is_history 1 are left out, and a null is_history counts as 0.
     * PhcPhysicalCheckCountMapper runs the same statement.
     */
    @Select("SELECT w.cid, COUNT(DISTINCT w.staff_id) total FROM staff_work_role w JOIN staff_info s ON s.id = w.staff_id AND s.is_valid = 1 JOIN work_role_info wi ON wi.id = w.work_role_id AND wi.is_valid = 1 WHERE w.is_valid = 1 AND IFNULL(w.is_history, 0) = 0 AND wi.harm_ids IS NOT NULL AND wi.harm_ids != '' GROUP BY w.cid")
    List<CompanyCountInfo> companyHarmCount();

    /**
     * Counts distinct staff per company with a valid result matching the bound exam_result value,
     * over valid checks whose status is not 2.
     */
    @Select("SELECT c.cid, COUNT(DISTINCT d.staff_id) total FROM phc_physical_check c JOIN phc_physical_check_data d ON d.check_id = c.id AND d.is_valid = 1 JOIN phc_physical_check_data_result r ON r.data_id = d.id AND r.is_valid = 1 WHERE c.is_valid = 1 AND c.status != 2 AND r.exam_result = #{examResult} GROUP BY c.cid")
    List<CompanyCountInfo> companyCheckExamCount(String year);

    /**
     * Counts distinct staff per company with at least one valid is_sure = 1 detail, over all
     * years.
     */
    @Select("SELECT p.cid, COUNT(DISTINCT p.staff_id) total FROM phc_occupational_diseaser p JOIN phc_occupational_diseaser_detail dt ON dt.diseaser_id = p.id AND dt.is_valid = 1 AND dt.is_sure = 1 WHERE p.is_valid = 1 GROUP BY p.cid")
    List<CompanyCountInfo> companySureCount();

    List<CompanyCountInfo> companyCheckCount();

    /**
     * Counts valid harm_factor_declare rows per company, leaving out rows without a cid.
     */
    @Select("SELECT cid, COUNT(*) total FROM harm_factor_declare WHERE is_valid = 1 AND cid IS NOT NULL GROUP BY cid")
    List<CompanyCountInfo> companyDeclareCount();

    List<Company> getAll();

    /**
     * MyBatis binds the unannotated list under the name list, which the foreach reads. The list
     * must be non-empty, since an empty list leaves nothing after VALUES. Ids come from the
     * caller.
     */
    @Insert("<script>INSERT INTO phc_physical_check_company_count (id, cid, name, area_id, industry_category, register_type, scale, occupational_risk_classify, harm, suspected, oc, sure, checked, declared, examed_company, dust, chemistry, physical, radiation, risk_total, all_total, create_date, update_date) VALUES <foreach collection=\"list\" item=\"i\" separator=\",\">(#{i.id}, #{i.cid}, #{i.name}, #{i.areaId}, #{i.industryCategory}, #{i.registerType}, #{i.scale}, #{i.occupationalRiskClassify}, #{i.harm}, #{i.suspected}, #{i.oc}, #{i.sure}, #{i.checked}, #{i.declared}, #{i.examedCompany}, #{i.dust}, #{i.chemistry}, #{i.physical}, #{i.radiation}, #{i.riskTotal}, #{i.allTotal}, #{i.createDate}, #{i.updateDate})</foreach></script>")
    void insertBatch(List<PhcPhysicalCheckCompanyCount> companyCount);

    /**
     * Returns raw rows, one per valid result, for checks that began in the current calendar year;
     * the counting is left to the caller. PhcPhysicalCheckCountMapper has the same query without
     * the year limit.
     */
    @Select("SELECT c.cid, c.id check_id, d.id_card, r.exam_result, r.harm_factor FROM phc_physical_check c JOIN phc_physical_check_data d ON d.check_id = c.id AND d.is_valid = 1 JOIN phc_physical_check_data_result r ON r.data_id = d.id AND r.is_valid = 1 WHERE c.is_valid = 1 AND c.status != 2 AND YEAR(c.begin_time) = YEAR(NOW())")
    List<PhysicalExaminationCountInfo> companyphysicalCount();

    /**
     * Sums each people column over the valid harm rows of every company's declarations for the
     * current year. IFNULL makes a null column add 0.
     */
    @Select("SELECT b.cid, SUM(IFNULL(h.hf_dust_peoples, 0)) dust_peoples, SUM(IFNULL(h.hf_chemistry_peoples, 0)) chemistry_peoples, SUM(IFNULL(h.hf_physics_peoples, 0)) physics_peoples, SUM(IFNULL(h.hf_radioactivity_peoples, 0)) radioactivity_peoples, SUM(IFNULL(h.hf_biology_peoples, 0)) biology_peoples, SUM(IFNULL(h.hf_other_peoples, 0)) other_peoples FROM declare_base b JOIN declare_harm h ON h.declare_id = b.ID AND h.is_valid = 1 WHERE b.is_valid = 1 AND b.cid IS NOT NULL AND b.declare_year = YEAR(NOW()) GROUP BY b.cid")
    List<DeclareRiskfactorInfo> declareRiskFactorCount();
}
