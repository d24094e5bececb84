/*
 * Computes per-county compliance counts from live company data and reads or clears the stored
 * compliance_area_score table. countAreaScoreByArea derives the counts,
 * deleteAllComplianceAreaScores empties the whole table, and getList20241231 reads back rows from
 * the one day fixed in its query.
 */
package cn.belrilia.modules.health.compliance.dao;

import org.apache.ibatis.annotations.Select;

import org.apache.ibatis.annotations.Delete;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.compliance.entity.ComplianceAreaScore;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface ComplianceAreaScoreMapper  extends HSEMapper<ComplianceAreaScore>{
    /**
     * Returns one row for each valid level-3 area, including areas with no companies, because the
     * counts are LEFT JOINed and IFNULL turns a missing count into 0. A company counts when it is
     * valid and has a valid compliance record in status 1 or 2. COUNT(DISTINCT i.cid) keeps a
     * company with two such records at one. A null or empty industries list drops the
     * important-industry filter. Rows are ordered by city, then area id.
     */
    @Select("<script>SELECT a.id AS area_id, a.level AS area_level, a.name AS area_name, a.city_id, IFNULL(n.compliance_count, 0) AS compliance_count FROM sys_area a LEFT JOIN (SELECT cs.area_id, COUNT(DISTINCT CASE WHEN i.status IN (1, 2) THEN i.cid END) AS compliance_count FROM company c JOIN sys_area cs ON cs.id = c.area_id JOIN compliance_company_info i ON i.cid = c.id AND i.is_valid = 1 WHERE c.is_valid = 1<if test='industries != null and industries.size() > 0'> AND EXISTS (SELECT 1 FROM important_industry_category ic WHERE ic.is_valid = 1 AND ic.industry_category_id = c.industry_category AND ic.important_type IN <foreach collection='industries' item='t' open='(' separator=',' close=')'>#{t}</foreach>)</if> GROUP BY cs.area_id) n ON n.area_id = a.id WHERE a.is_valid = 1 AND a.level = 3 ORDER BY a.city_id, a.id</script>")
    List<ComplianceAreaScore>  countAreaScoreByArea(@Param("industries") List<String> industries);

    /**
     * Deletes every row in the table, not one area's, and ignores is_valid.
     */
    @Delete("DELETE FROM compliance_area_score")
    void deleteAllComplianceAreaScores();
    /**
     * Returns rows whose update_date falls within the single day written into the query, ordered
     * by area_level and then area_id.
     */
    @Select("SELECT s.* FROM compliance_area_score s WHERE s.update_date >= '2024-12-31' AND s.update_date < '2025-01-01' ORDER BY s.area_level, s.area_id")
    List<ComplianceAreaScore> getList20241231();

}
