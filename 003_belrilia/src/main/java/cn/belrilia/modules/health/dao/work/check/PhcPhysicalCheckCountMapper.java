/*
 * Supplies the per-check figures for the phc_physical_check_count table: a paged list of checks,
 * per-check and per-company counts, raw result rows and a batch insert. Wherever checks are read,
 * those with status 2 or an is_valid other than 1 are excluded.
 */
package cn.belrilia.modules.health.dao.work.check;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.entity.work.check.PhcPhysicalCheckCount;
import cn.belrilia.modules.health.entity.work.check.vo.count.CompanyCountInfo;
import cn.belrilia.modules.health.entity.work.check.vo.count.PhysicalExaminationCountInfo;

import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Select;
import org.apache.ibatis.annotations.Insert;

public interface PhcPhysicalCheckCountMapper extends HSEMapper<PhcPhysicalCheckCount> {

    /**
     * Uses the same check filter as getCompanyCheckInfo. That list can be longer, because a check
     * with several third-info rows appears once per row.
     */
    @Select("SELECT COUNT(*) FROM phc_physical_check c WHERE c.is_valid = 1 AND c.status != 2")
    Integer countPhysicalCheckData();

    /**
     * Applies LIMIT pageStart, pageSize over ascending check id. pageStart is a row offset, so
     * page n of size s starts at n * s; page 2 of size 50 starts at row 100. The third-info join
     * is LEFT, so a check without third-info gets null report columns.
     */
    @Select("SELECT c.cid, c.id check_id, c.begin_time check_begin_time, c.end_time check_end_time, c.work_name, c.check_type_names check_types, c.hospital org_id, c.third_org_name org_name, ti.report_time, ti.state report_state FROM phc_physical_check c LEFT JOIN phc_physical_check_third_info ti ON ti.check_id = c.id WHERE c.is_valid = 1 AND c.status != 2 ORDER BY c.id LIMIT #{pageStart}, #{pageSize}")
    List<PhcPhysicalCheckCount> getCompanyCheckInfo(@Param("pageStart") int pageStart,
                                                    @Param("pageSize") int pageSize);

    /**
     * Same statement as companyHarmCount in PhcPhysicalCheckCompanyCountMapper.
     */
    @Select("SELECT w.cid, COUNT(DISTINCT w.staff_id) total FROM staff_work_role w JOIN staff_info s ON s.id = w.staff_id AND s.is_valid = 1 JOIN work_role_info wi ON wi.id = w.work_role_id AND wi.is_valid = 1 WHERE w.is_valid = 1 AND IFNULL(w.is_history, 0) = 0 AND wi.harm_ids IS NOT NULL AND wi.harm_ids != '' GROUP BY w.cid")
    List<CompanyCountInfo> companyHarmCount();

    /**
     * Counts, per check, the distinct staff with a valid result whose exam_result equals result. A
     * check with no such staff has no row.
     */
    @Select("SELECT c.cid, c.id check_id, COUNT(DISTINCT d.staff_id) total FROM phc_physical_check c JOIN phc_physical_check_data d ON d.check_id = c.id AND d.is_valid = 1 JOIN phc_physical_check_data_result r ON r.data_id = d.id AND r.is_valid = 1 WHERE c.is_valid = 1 AND c.status != 2 AND r.exam_result = #{result} GROUP BY c.cid, c.id")
    List<CompanyCountInfo> checkResultCount(@Param("result") Integer result);

    /**
     * Counts, per check, the distinct staff with a valid data row, whatever their results.
     */
    @Select("SELECT c.cid, c.id check_id, COUNT(DISTINCT d.staff_id) total FROM phc_physical_check c JOIN phc_physical_check_data d ON d.check_id = c.id AND d.is_valid = 1 WHERE c.is_valid = 1 AND c.status != 2 GROUP BY c.cid, c.id")
    List<CompanyCountInfo> checkTotalCount();

    /**
     * Returns the same raw rows as companyphysicalCount in PhcPhysicalCheckCompanyCountMapper, but
     * for all years.
     */
    @Select("SELECT c.cid, c.id check_id, d.id_card, r.exam_result, r.harm_factor FROM phc_physical_check c JOIN phc_physical_check_data d ON d.check_id = c.id AND d.is_valid = 1 JOIN phc_physical_check_data_result r ON r.data_id = d.id AND r.is_valid = 1 WHERE c.is_valid = 1 AND c.status != 2")
    List<PhysicalExaminationCountInfo> companyphysicalCount();

    /**
     * The list must be non-empty, and ids come from the caller.
     */
    @Insert("<script>INSERT INTO phc_physical_check_count (id, cid, check_id, check_begin_time, check_end_time, checked, harm, check_total, dust, chemistry, physical, radiation, oc, suspected, sure, work_name, check_types, org_id, org_name, report_time, report_state) VALUES <foreach collection=\"list\" item=\"i\" separator=\",\">(#{i.id}, #{i.cid}, #{i.checkId}, #{i.checkBeginTime}, #{i.checkEndTime}, #{i.checked}, #{i.harm}, #{i.checkTotal}, #{i.dust}, #{i.chemistry}, #{i.physical}, #{i.radiation}, #{i.oc}, #{i.suspected}, #{i.sure}, #{i.workName}, #{i.checkTypes}, #{i.orgId}, #{i.orgName}, #{i.reportTime}, #{i.reportState})</foreach></script>")
    void insertBatch(@Param("list") List<PhcPhysicalCheckCount> count);
}
