/*
 * Reads per-area figures (level-2 areas, risk score rows, specialist response rates, training and
 * online-device counts per city, compliance counts) and lists the stored yearly efficiency score
 * rows. The COMPLIANCE fragment starts at the count columns and ends inside the WHERE clause. Each
 * query that uses it writes its area column before it and may append more AND conditions and its
 * GROUP BY after it.
 */
package cn.belrilia.modules.health.supervise.dao.statistics;

import org.apache.ibatis.annotations.Select;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.supervise.entity.keyFactory.KeyFactoryScoreTable;
import cn.belrilia.modules.health.supervise.entity.statistics.YearEfficScoreTable;
import cn.belrilia.modules.health.supervise.model.compliance.ComplianceVisualModel;
import cn.belrilia.modules.health.supervise.model.compliance.ComplianceVisualParam;
import cn.belrilia.modules.health.supervise.model.statistics.YearEfficReportParam;
import cn.belrilia.modules.platform.model.AreaModel;

import java.util.List;
import java.util.Map;

@Deprecated( since = "key_factory_score相关的需要重构" )
public interface YearEfficScoreTableMapper extends HSEMapper<YearEfficScoreTable> {
    /** Compliance of valid companies (new_compliance_company_info n): all of them and those compliant (status 1). */
    String COMPLIANCE = " COUNT(DISTINCT c.id) company_total, COUNT(DISTINCT IF(n.status = 1, c.id, NULL)) hg_total FROM company c JOIN sys_area a ON a.id = c.area_id LEFT JOIN new_compliance_company_info n ON n.cid = c.id AND n.is_valid = 1 WHERE IFNULL(c.is_valid, 1) = 1 AND IFNULL(c.is_test, 0) = 0";

    /**
     * Lists valid level-2 areas, returning id and name twice so both pairs of fields are filled,
     * sorted by order_by and then id.
     */
    @Select("SELECT id, id AS area_id, name AS area_name, name, level, parent_id, province_id, province_name, city_id, city_name, order_by AS sort FROM sys_area WHERE is_valid = 1 AND level = 2 ORDER BY order_by, id")
    List<AreaModel> selectCityArea();

    /**
     * Reads only level-2 score rows, and a null is_valid counts as valid.
     */
    @Select("SELECT * FROM key_factory_score_table WHERE IFNULL(is_valid, 1) = 1 AND level = 2")
    List<KeyFactoryScoreTable> selectRiskData();

    /**
     * Each map is keyed by column label, area_id and responsivity. Rows where either one is null
     * are skipped.
     */
    @Select("SELECT area_id, responsivity FROM specialist_answer_count WHERE area_id IS NOT NULL AND responsivity IS NOT NULL")
    List<Map<String, Object>> selectSpecialistAnswerCount();

    /**
     * Counts distinct companies with a training plan per city. Only valid companies whose industry
     * category is listed as valid in important_industry_category are counted.
     */
    @Select("SELECT a.city_id, COUNT(DISTINCT t.cid) num FROM train_plan_info t JOIN company c ON c.id = t.cid AND IFNULL(c.is_valid, 1) = 1 JOIN sys_area a ON a.id = c.area_id JOIN important_industry_category i ON i.industry_category_id = c.industry_category AND i.is_valid = 1 WHERE a.city_id IS NOT NULL GROUP BY a.city_id")
    List<Map<String, Object>> selectKeyInduTrain();

    /**
     * Adds its own condition after the fragment's WHERE, giving one row per city and district. A
     * company with several compliance rows still counts once in company_total, and once in
     * hg_total when any of them has status 1.
     */
    @Select("SELECT a.city_id, a.area_id," + COMPLIANCE + " AND a.area_id IS NOT NULL GROUP BY a.city_id, a.area_id")
    List<ComplianceVisualModel> collectComplianceProv();

    /**
     * areaLevel picks the grouping column: 1 province, 2 city, 4 street, any other value district.
     * GROUP BY 1 groups by that first column, and HAVING drops companies with no value at that
     * level.
     */
    @Select("<script>SELECT <choose><when test='areaLevel == 1'>a.province_id</when><when test='areaLevel == 2'>a.city_id</when><when test='areaLevel == 4'>a.street_id</when><otherwise>a.area_id</otherwise></choose> area_id," + COMPLIANCE
    + "<if test='areaId != null and areaId != 0'> AND #{areaId} IN (a.id, a.province_id, a.city_id, a.area_id, a.street_id)</if><if test='isFcImportanceCompany == 1'> AND c.is_fcyth = 1</if> GROUP BY 1 HAVING area_id IS NOT NULL</script>")
    List<ComplianceVisualModel> collectCompliance(ComplianceVisualParam param);

    /**
     * Sets only hg_total: the number of distinct valid companies with a valid device binding in
     * each city.
     */
    @Select("SELECT a.city_id area_id, COUNT(DISTINCT b.cid) hg_total FROM online_monitor_device_bind b JOIN company c ON c.id = b.cid AND IFNULL(c.is_valid, 1) = 1 JOIN sys_area a ON a.id = c.area_id WHERE IFNULL(b.is_valid, 1) = 1 AND a.city_id IS NOT NULL GROUP BY a.city_id")
    List<ComplianceVisualModel> collectOnlineDevice();

    /**
     * areaId keeps the area itself and areas whose province or city it is, so a district id
     * reaches only the district row. orderBy 1 sorts by level and then newest update; otherwise
     * rows are sorted by level, order_by and id.
     */
    @Select("<script>SELECT y.*, a.name area_name, a.level FROM year_effic_score_table y JOIN sys_area a ON a.id = y.area_id WHERE y.is_valid = 1<if test='areaId != null and areaId != 0'> AND #{areaId} IN (a.id, a.province_id, a.city_id)</if> ORDER BY <choose><when test='orderBy != null and orderBy == 1'>a.level, y.update_date DESC</when><otherwise>a.level, a.order_by, a.id</otherwise></choose></script>")
    List<YearEfficScoreTable> listEfficScoreTable(YearEfficReportParam scoreSearch);
}
