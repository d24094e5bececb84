/*
 * Reads the company self-report statistics table. Five methods count companies grouped by area,
 * industry category, scale, registration type or occupational risk class, and one returns the
 * matching rows themselves. All six append the shared SEARCH fragment to the same validity filter,
 * so one CompanySelfReportStatSearch narrows every view the same way. A row whose is_valid is null
 * is treated as valid. Because each grouping counts the same filtered rows, the company totals of
 * one grouping add up to those of any other for the same search.
 */
package cn.belrilia.modules.health.supervise.dao.selfreport;

import org.apache.ibatis.annotations.Select;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.supervise.entity.selfreport.CompanySelfReportStat;
import cn.belrilia.modules.health.supervise.vo.selfreport.CompanySelfReportStatSearch;
import cn.belrilia.modules.health.supervise.vo.selfreport.CompanySelfReportStatVo;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface CompanySelfReportStatMapper extends HSEMapper<CompanySelfReportStat> {
    /** The search: the area and its lower areas, part of the company name, and the codes of the stat row; an unset field does not filter. */
    String SEARCH = "<if test='search != null'><if test='search.areaId != null'> AND s.area_id IN (SELECT x.id FROM sys_area x WHERE #{search.areaId} IN (x.id, x.province_id, x.city_id, x.area_id, x.street_id))</if>"
            + "<if test='search.companyName != null and search.companyName != \"\"'> AND s.company_name LIKE CONCAT('%', #{search.companyName}, '%')</if>"
            + "<if test='search.industryCategory != null'> AND s.industry_category = #{search.industryCategory}</if><if test='search.scale != null'> AND s.scale = #{search.scale}</if>"
            + "<if test='search.registerType != null'> AND s.register_type = #{search.registerType}</if><if test='search.occupationalRiskClassify != null'> AND s.occupational_risk_classify = #{search.occupationalRiskClassify}</if>"
            + "<if test='search.judgeResultLevel != null'> AND s.judge_result_level = #{search.judgeResultLevel}</if></if>";

    /**
     * Each group is the area_id stored on the stat row, not rolled up to parent areas. The LEFT
     * JOIN keeps rows whose area is missing from sys_area, with null level and name.
     * self_reported_company_count sums the MySQL boolean judge_result_level IS NOT NULL, so a
     * group of three rows where two have a level gives 2. IFNULL turns an all-null is_a, is_b or
     * is_c sum into 0.
     */
    @Select("<script>SELECT s.area_id, a.level area_level, a.name area_name, COUNT(*) company_count, IFNULL(SUM(s.judge_result_level IS NOT NULL), 0) self_reported_company_count, IFNULL(SUM(s.is_a), 0) a_company_count, IFNULL(SUM(s.is_b), 0) b_company_count, IFNULL(SUM(s.is_c), 0) c_company_count FROM company_self_report_stat s LEFT JOIN sys_area a ON a.id = s.area_id WHERE IFNULL(s.is_valid, 1) = 1" + SEARCH + " GROUP BY s.area_id, a.level, a.name ORDER BY s.area_id</script>")
    List<CompanySelfReportStatVo> listAreaData(@Param("search") CompanySelfReportStatSearch search);
    /**
     * Gives the same counts per industry_category. Rows with a null category form one group, which
     * MySQL sorts first in ascending order.
     */
    @Select("<script>SELECT s.industry_category, COUNT(*) company_count, IFNULL(SUM(s.judge_result_level IS NOT NULL), 0) self_reported_company_count, IFNULL(SUM(s.is_a), 0) a_company_count, IFNULL(SUM(s.is_b), 0) b_company_count, IFNULL(SUM(s.is_c), 0) c_company_count FROM company_self_report_stat s WHERE IFNULL(s.is_valid, 1) = 1" + SEARCH + " GROUP BY s.industry_category ORDER BY s.industry_category</script>")
    List<CompanySelfReportStatVo> listIndustryCategoryData(@Param("search") CompanySelfReportStatSearch search);
    /**
     * Gives the same counts per scale, with the same null handling.
     */
    @Select("<script>SELECT s.scale, COUNT(*) company_count, IFNULL(SUM(s.judge_result_level IS NOT NULL), 0) self_reported_company_count, IFNULL(SUM(s.is_a), 0) a_company_count, IFNULL(SUM(s.is_b), 0) b_company_count, IFNULL(SUM(s.is_c), 0) c_company_count FROM company_self_report_stat s WHERE IFNULL(s.is_valid, 1) = 1" + SEARCH + " GROUP BY s.scale ORDER BY s.scale</script>")
    List<CompanySelfReportStatVo> listScaleDatData(@Param("search") CompanySelfReportStatSearch search);
    /**
     * Gives the same counts per register_type.
     */
    @Select("<script>SELECT s.register_type, COUNT(*) company_count, IFNULL(SUM(s.judge_result_level IS NOT NULL), 0) self_reported_company_count, IFNULL(SUM(s.is_a), 0) a_company_count, IFNULL(SUM(s.is_b), 0) b_company_count, IFNULL(SUM(s.is_c), 0) c_company_count FROM company_self_report_stat s WHERE IFNULL(s.is_valid, 1) = 1" + SEARCH + " GROUP BY s.register_type ORDER BY s.register_type</script>")
    List<CompanySelfReportStatVo> listRegistData(@Param("search") CompanySelfReportStatSearch search);
    /**
     * Gives the same counts per occupational_risk_classify.
     */
    @Select("<script>SELECT s.occupational_risk_classify, COUNT(*) company_count, IFNULL(SUM(s.judge_result_level IS NOT NULL), 0) self_reported_company_count, IFNULL(SUM(s.is_a), 0) a_company_count, IFNULL(SUM(s.is_b), 0) b_company_count, IFNULL(SUM(s.is_c), 0) c_company_count FROM company_self_report_stat s WHERE IFNULL(s.is_valid, 1) = 1" + SEARCH + " GROUP BY s.occupational_risk_classify ORDER BY s.occupational_risk_classify</script>")
    List<CompanySelfReportStatVo> listOccTypeData(@Param("search") CompanySelfReportStatSearch search);
    /**
     * Returns whole rows under the same filter as the counts, newest report_date first, with cid
     * breaking ties.
     */
    @Select("<script>SELECT s.* FROM company_self_report_stat s WHERE IFNULL(s.is_valid, 1) = 1" + SEARCH + " ORDER BY s.report_date DESC, s.cid</script>")
    List<CompanySelfReportStat> listCompanySelfReportStatData(@Param("search") CompanySelfReportStatSearch search);

}
