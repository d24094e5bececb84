/*
 * Computes compliance tallies per administrative area straight from sys_area, company and
 * new_compliance_company_info, and reads, invalidates or deletes stored rows of
 * new_compliance_area_score. The tally queries start from sys_area and LEFT JOIN per-area
 * aggregates, so every valid area of the requested level comes back, with zero counts where no
 * company matches. A company counts toward company_num only when it has a valid compliance info
 * row, and toward compliance_count when that row has status 1 or 2. The two statements that act on
 * today's stored rows touch the same rows, so their call order matters.
 */
package cn.belrilia.modules.health.newcompliance.dao;

import org.apache.ibatis.annotations.Select;

import org.apache.ibatis.annotations.Delete;

import org.apache.ibatis.annotations.Update;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.newcompliance.entity.NewComplianceAreaScore;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * <p>
 * 新版安全诚信分析合规情况行政区域Mapper 接口
 * </p>
 *
 *
 */
public interface NewComplianceAreaScoreMapper extends HSEMapper<NewComplianceAreaScore> {
    /**
     * Returns one row per valid level-3 area, ordered by city and then id, with companies grouped
     * by the area_id column of the sys_area row they sit in. A null or empty industries list skips
     * the important-industry filter. Otherwise only companies whose industry category is a valid
     * important category of one of the given types are counted. Example: an area holding three
     * such companies with statuses 1, 2 and 3 gives compliance_count 2 and company_num 3, and an
     * area with none gives 0 and 0.
     */
    @Select("<script>SELECT a.id AS area_id, a.level AS area_level, a.name AS area_name, a.city_id, IFNULL(n.compliance_count, 0) AS compliance_count, IFNULL(n.company_num, 0) AS company_num FROM sys_area a LEFT JOIN (SELECT cs.area_id, COUNT(DISTINCT CASE WHEN i.status IN (1, 2) THEN i.cid END) AS compliance_count, COUNT(DISTINCT c.id) AS company_num FROM company c JOIN sys_area cs ON cs.id = c.area_id JOIN new_compliance_company_info i ON i.cid = c.id AND i.is_valid = 1 WHERE c.is_valid = 1<if test='industries != null and industries.size() > 0'> AND EXISTS (SELECT 1 FROM important_industry_category ic WHERE ic.is_valid = 1 AND ic.industry_category_id = c.industry_category AND ic.important_type IN <foreach collection='industries' item='t' open='(' separator=',' close=')'>#{t}</foreach>)</if> GROUP BY cs.area_id) n ON n.area_id = a.id WHERE a.is_valid = 1 AND a.level = 3 ORDER BY a.city_id, a.id</script>")
    List<NewComplianceAreaScore> countAreaScoreByArea(@Param("industries") List<String> industries);

    /**
     * Same tally as the level-3 query, but grouped by the company area's city_id and joined to the
     * valid level-2 areas, ordered by id.
     */
    @Select("<script>SELECT a.id AS area_id, a.level AS area_level, a.name AS area_name, a.city_id, IFNULL(n.compliance_count, 0) AS compliance_count, IFNULL(n.company_num, 0) AS company_num FROM sys_area a LEFT JOIN (SELECT cs.city_id, COUNT(DISTINCT CASE WHEN i.status IN (1, 2) THEN i.cid END) AS compliance_count, COUNT(DISTINCT c.id) AS company_num FROM company c JOIN sys_area cs ON cs.id = c.area_id JOIN new_compliance_company_info i ON i.cid = c.id AND i.is_valid = 1 WHERE c.is_valid = 1<if test='industries != null and industries.size() > 0'> AND EXISTS (SELECT 1 FROM important_industry_category ic WHERE ic.is_valid = 1 AND ic.industry_category_id = c.industry_category AND ic.important_type IN <foreach collection='industries' item='t' open='(' separator=',' close=')'>#{t}</foreach>)</if> GROUP BY cs.city_id) n ON n.city_id = a.id WHERE a.is_valid = 1 AND a.level = 2 ORDER BY a.id</script>")
    List<NewComplianceAreaScore> countCityScoreByArea(@Param("industries") List<String> industries);

    /**
     * Aggregates without GROUP BY, so one row comes back. It counts across all valid companies
     * with no area or industry filter and labels the result with the lowest-id valid level-1 area,
     * whose id and name are null if none exists.
     */
    @Select("SELECT (SELECT a.id FROM sys_area a WHERE a.level = 1 AND a.is_valid = 1 ORDER BY a.id LIMIT 1) AS area_id, 1 AS area_level, (SELECT a.name FROM sys_area a WHERE a.level = 1 AND a.is_valid = 1 ORDER BY a.id LIMIT 1) AS area_name, COUNT(DISTINCT CASE WHEN i.status IN (1, 2) THEN i.cid END) AS compliance_count, COUNT(DISTINCT c.id) AS company_num FROM company c JOIN new_compliance_company_info i ON i.cid = c.id AND i.is_valid = 1 WHERE c.is_valid = 1")
    NewComplianceAreaScore getProvinceScore();

    /**
     * Physically removes every stored area score row, valid or not.
     */
    @Delete("DELETE FROM new_compliance_area_score")
    void deleteAllComplianceAreaScores();

    /**
     * Reads all stored rows, valid or not, whose update_date falls on the single fixed day written
     * into the query, ordered by area level and then area id.
     */
    @Select("SELECT s.* FROM new_compliance_area_score s WHERE s.update_date >= '2024-12-31' AND s.update_date < '2025-01-01' ORDER BY s.area_level, s.area_id")
    List<NewComplianceAreaScore> getList20241231();

    /**
     * Here compliance_count only counts compliance rows whose qualify_date is earlier than the
     * first day of the current year (MAKEDATE(YEAR(CURDATE()), 1)), while company_num is not
     * limited by date. No industry filter is applied.
     */
    @Select("<script>SELECT a.id AS area_id, a.level AS area_level, a.name AS area_name, a.city_id, IFNULL(n.compliance_count, 0) AS compliance_count, IFNULL(n.company_num, 0) AS company_num FROM sys_area a LEFT JOIN (SELECT cs.area_id AS k, COUNT(DISTINCT CASE WHEN i.status IN (1, 2) AND i.qualify_date &lt; MAKEDATE(YEAR(CURDATE()), 1) THEN i.cid END) AS compliance_count, COUNT(DISTINCT c.id) AS company_num FROM company c JOIN sys_area cs ON cs.id = c.area_id JOIN new_compliance_company_info i ON i.cid = c.id AND i.is_valid = 1 WHERE c.is_valid = 1 GROUP BY cs.area_id) n ON n.k = a.id WHERE a.is_valid = 1 AND a.level = 3 ORDER BY a.id</script>")
    List<NewComplianceAreaScore> countLastAreaScoreByArea();

    /**
     * City-level variant of the prior-year tally, grouped by city_id over valid level-2 areas.
     */
    @Select("<script>SELECT a.id AS area_id, a.level AS area_level, a.name AS area_name, a.city_id, IFNULL(n.compliance_count, 0) AS compliance_count, IFNULL(n.company_num, 0) AS company_num FROM sys_area a LEFT JOIN (SELECT cs.city_id AS k, COUNT(DISTINCT CASE WHEN i.status IN (1, 2) AND i.qualify_date &lt; MAKEDATE(YEAR(CURDATE()), 1) THEN i.cid END) AS compliance_count, COUNT(DISTINCT c.id) AS company_num FROM company c JOIN sys_area cs ON cs.id = c.area_id JOIN new_compliance_company_info i ON i.cid = c.id AND i.is_valid = 1 WHERE c.is_valid = 1 GROUP BY cs.city_id) n ON n.k = a.id WHERE a.is_valid = 1 AND a.level = 2 ORDER BY a.id</script>")
    List<NewComplianceAreaScore> countLastCityScoreByArea();

    /**
     * Street-level variant of the prior-year tally, grouped by street_id over valid level-4 areas.
     */
    @Select("<script>SELECT a.id AS area_id, a.level AS area_level, a.name AS area_name, a.city_id, IFNULL(n.compliance_count, 0) AS compliance_count, IFNULL(n.company_num, 0) AS company_num FROM sys_area a LEFT JOIN (SELECT cs.street_id AS k, COUNT(DISTINCT CASE WHEN i.status IN (1, 2) AND i.qualify_date &lt; MAKEDATE(YEAR(CURDATE()), 1) THEN i.cid END) AS compliance_count, COUNT(DISTINCT c.id) AS company_num FROM company c JOIN sys_area cs ON cs.id = c.area_id JOIN new_compliance_company_info i ON i.cid = c.id AND i.is_valid = 1 WHERE c.is_valid = 1 GROUP BY cs.street_id) n ON n.k = a.id WHERE a.is_valid = 1 AND a.level = 4 ORDER BY a.id</script>")
    List<NewComplianceAreaScore> countLastStreetScoreByArea();

    /**
     * Picks the newest valid stored row for the area and level, breaking update_date ties by the
     * higher id, and returns null when there is none.
     */
    @Select("SELECT s.* FROM new_compliance_area_score s WHERE s.area_id = #{areaId} AND s.area_level = #{areaLevel} AND s.is_valid = 1 ORDER BY s.update_date DESC, s.id DESC LIMIT 1")
    NewComplianceAreaScore getOneAreaScore(@Param("areaId") Long areaId, @Param("areaLevel")Byte areaLevel);

    /**
     * The single list argument is bound as list, and its values are matched against important_type
     * in the same industry filter the area and city tallies use. A null or empty list counts every
     * company. Rows cover all valid level-4 areas, grouped by street_id.
     */
    @Select("<script>SELECT a.id AS area_id, a.level AS area_level, a.name AS area_name, a.city_id, IFNULL(n.compliance_count, 0) AS compliance_count, IFNULL(n.company_num, 0) AS company_num FROM sys_area a LEFT JOIN (SELECT cs.street_id AS k, COUNT(DISTINCT CASE WHEN i.status IN (1, 2) THEN i.cid END) AS compliance_count, COUNT(DISTINCT c.id) AS company_num FROM company c JOIN sys_area cs ON cs.id = c.area_id JOIN new_compliance_company_info i ON i.cid = c.id AND i.is_valid = 1 WHERE c.is_valid = 1<if test='list != null and list.size() > 0'> AND EXISTS (SELECT 1 FROM important_industry_category ic WHERE ic.is_valid = 1 AND ic.industry_category_id = c.industry_category AND ic.important_type IN <foreach collection='list' item='t' open='(' separator=',' close=')'>#{t}</foreach>)</if> GROUP BY cs.street_id) n ON n.k = a.id WHERE a.is_valid = 1 AND a.level = 4 ORDER BY a.id</script>")
    List<NewComplianceAreaScore> getStreetScore(List<String> streetIds);

    /**
     * Removes only today's rows already flagged invalid. If invalidateTodayValidScores runs first,
     * the rows it just flagged are removed here too. Delete-then-invalidate leaves today's
     * previous batch readable as invalid, while the reverse order erases it.
     */
    @Delete("DELETE FROM new_compliance_area_score WHERE is_valid = 0 AND DATE(update_date) = CURDATE()")
    void deleteTodayInvalidScores();

    /**
     * Flags today's valid rows invalid instead of deleting them, so a new batch can be inserted
     * for the same day while the old one stays stored with is_valid = 0.
     */
    @Update("UPDATE new_compliance_area_score SET is_valid = 0 WHERE is_valid = 1 AND DATE(update_date) = CURDATE()")
    void invalidateTodayValidScores();
}
