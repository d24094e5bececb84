/*
 * Aggregate queries behind the compliance home dashboard, all driven by one HomeComplianceModel.
 * areaId limits companies to an area. When thisLevel is true, only companies attached exactly to
 * that area id count; otherwise a match on the area or any of its ancestor columns in sys_area
 * counts. When thisYear is true, the compliant count keeps only companies whose qualify_date falls
 * in the current calendar year. Compliance info rows marked is_out = 1 are always left out of the
 * joins.
 */
package cn.belrilia.modules.health.compliance.dao.home;

import org.apache.ibatis.annotations.Select;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.compliance.entity.ComplianceCompanyInfo;
import cn.belrilia.modules.health.compliance.model.home.HomeComplianceModel;
import cn.belrilia.modules.health.compliance.vo.home.HomeComplianceBasicVo;
import cn.belrilia.modules.health.compliance.vo.home.HomeComplianceGuideVo;
import cn.belrilia.modules.health.compliance.vo.home.HomeComplianceHeadlineVo;
import cn.belrilia.modules.health.compliance.vo.home.HomeComplianceIndustryVo;
import cn.belrilia.modules.health.compliance.vo.home.HomeComplianceInfoVo;
import cn.belrilia.modules.health.compliance.vo.home.HomeComplianceRemindVo;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

/**
 * The counts here are built with COUNT(DISTINCT ...), so a company with several matching info or
 * label rows is counted once per bucket.
 */
@Mapper
public interface HomeComplianceMapper extends HSEMapper<ComplianceCompanyInfo> {

    /**
     * eligible_count is every valid company in scope. The LEFT JOIN keeps companies without info,
     * so they are eligible but land in no status bucket. The percentage string is computed in SQL:
     * 37 compliant of 120 eligible gives ROUND(3700/120, 2) = 30.83, shown as "30.83%". With zero
     * eligible companies it returns '——' instead of dividing by zero.
     */
    @Select("<script>SELECT t.eligible_count, t.compliant_count, t.basic_count, t.exit_count, t.non_index_count, t.evaluation_count, CASE WHEN t.eligible_count = 0 THEN '——' ELSE CONCAT(ROUND(t.compliant_count * 100 / t.eligible_count, 2), '%') END AS compliance_proportion FROM (SELECT COUNT(DISTINCT c.id) AS eligible_count, COUNT(DISTINCT CASE WHEN i.status = 1<if test='model.thisYear != null and model.thisYear'> AND YEAR(i.qualify_date) = YEAR(CURDATE())</if> THEN c.id END) AS compliant_count, COUNT(DISTINCT CASE WHEN i.status = 2 THEN c.id END) AS basic_count, COUNT(DISTINCT CASE WHEN i.status = 5 THEN c.id END) AS exit_count, COUNT(DISTINCT CASE WHEN i.status = 4 THEN c.id END) AS non_index_count, COUNT(DISTINCT CASE WHEN i.status = 3 THEN c.id END) AS evaluation_count FROM company c JOIN sys_area s ON s.id = c.area_id LEFT JOIN compliance_company_info i ON i.cid = c.id AND i.is_valid = 1 AND i.is_out = 0 WHERE c.is_valid = 1<if test='model.areaId != null'> AND <choose><when test='model.thisLevel != null and model.thisLevel'>c.area_id = #{model.areaId}</when><otherwise>#{model.areaId} IN (s.id, s.province_id, s.city_id, s.area_id, s.street_id)</otherwise></choose></if>) t</script>")
    HomeComplianceBasicVo getBasicVo(@Param("model") HomeComplianceModel model);

    /**
     * proportion divides compliant by companies whose status is not 0 or 6, while
     * compliance_proportion divides it by all companies. free_punish_amount is compliant_count ×
     * 2.25 in 万元, switched to 亿元 once it reaches 10000. For example, 100 companies give 225 万元,
     * and 5000 give 11250, shown as 1.13 亿元.
     */
    @Select("<script>SELECT t.compliance_count, t.compliant_count, t.company_num, CASE WHEN t.compliance_count = 0 THEN '——' ELSE CONCAT(ROUND(t.compliant_count * 100 / t.compliance_count, 2), '%') END AS proportion, CASE WHEN t.company_num = 0 THEN '——' ELSE CONCAT(ROUND(t.compliant_count * 100 / t.company_num, 2), '%') END AS compliance_proportion, CASE WHEN t.compliant_count * 2.25 &gt;= 10000 THEN ROUND(t.compliant_count * 2.25 / 10000, 2) ELSE ROUND(t.compliant_count * 2.25, 2) END AS free_punish_amount, CASE WHEN t.compliant_count * 2.25 &gt;= 10000 THEN '亿元' ELSE '万元' END AS unit FROM (SELECT COUNT(DISTINCT c.id) AS company_num, COUNT(DISTINCT CASE WHEN i.status NOT IN (0, 6) THEN c.id END) AS compliance_count, COUNT(DISTINCT CASE WHEN i.status = 1<if test='model.thisYear != null and model.thisYear'> AND YEAR(i.qualify_date) = YEAR(CURDATE())</if> THEN c.id END) AS compliant_count FROM company c JOIN sys_area s ON s.id = c.area_id LEFT JOIN compliance_company_info i ON i.cid = c.id AND i.is_valid = 1 AND i.is_out = 0 WHERE c.is_valid = 1<if test='model.areaId != null'> AND <choose><when test='model.thisLevel != null and model.thisLevel'>c.area_id = #{model.areaId}</when><otherwise>#{model.areaId} IN (s.id, s.province_id, s.city_id, s.area_id, s.street_id)</otherwise></choose></if>) t</script>")
    HomeComplianceHeadlineVo getHeadlineVo(@Param("model") HomeComplianceModel model);

    /**
     * Inner joins mean only companies with valid info carrying a valid label are counted. Each
     * label value counts distinct info ids. With no group by, it still returns one row, with zeros
     * when nothing matches.
     */
    @Select("<script>SELECT COUNT(DISTINCT CASE WHEN l.label = 3 THEN i.id END) AS appeal, COUNT(DISTINCT CASE WHEN l.label = 1 THEN i.id END) AS exit_items, COUNT(DISTINCT CASE WHEN l.label = 2 THEN i.id END) AS objection, COUNT(DISTINCT CASE WHEN l.label = 4 THEN i.id END) AS promise_data_clash FROM company c JOIN sys_area s ON s.id = c.area_id JOIN compliance_company_info i ON i.cid = c.id AND i.is_valid = 1 AND i.is_out = 0 JOIN compliance_company_label l ON l.compliance_id = i.id AND l.is_valid = 1 WHERE c.is_valid = 1<if test='model.areaId != null'> AND <choose><when test='model.thisLevel != null and model.thisLevel'>c.area_id = #{model.areaId}</when><otherwise>#{model.areaId} IN (s.id, s.province_id, s.city_id, s.area_id, s.street_id)</otherwise></choose></if></script>")
    HomeComplianceRemindVo getRemindVo(@Param("model") HomeComplianceModel model);

    /**
     * Lists level-2 areas under areaId, or all of them when areaId is null. A guide counts for an
     * area when the guide's own area is that area or lies in that city. The parenthesised inner
     * join sits on the right of the LEFT JOIN, and the filters are in ON. Areas with no guides
     * therefore still appear, with guide_num 0.
     */
    @Select("<script>SELECT a.id AS area_id, a.name AS area_name, a.level AS area_level, COUNT(g.id) AS guide_num FROM sys_area a LEFT JOIN (compliance_guide_construction g JOIN sys_area gs ON gs.id = g.area_id) ON g.is_valid = 1 AND a.id IN (gs.id, gs.city_id)<if test='model.thisYear != null and model.thisYear'> AND YEAR(g.create_date) = YEAR(CURDATE())</if> WHERE a.is_valid = 1 AND a.level = 2<if test='model.areaId != null'> AND a.parent_id = #{model.areaId}</if> GROUP BY a.id, a.name, a.level ORDER BY a.order_by, a.id</script>")
    List<HomeComplianceGuideVo> getGuideVoByProvince(@Param("model") HomeComplianceModel model);

    /**
     * Lists level-3 children of areaId and counts guides whose area is the child or lies under it.
     * Unlike the province query, areaId is not optional here: a null value makes parent_id = NULL
     * match no rows.
     */
    @Select("<script>SELECT a.id AS area_id, a.name AS area_name, a.level AS area_level, COUNT(g.id) AS guide_num FROM sys_area a LEFT JOIN (compliance_guide_construction g JOIN sys_area gs ON gs.id = g.area_id) ON g.is_valid = 1 AND a.id IN (gs.id, gs.area_id)<if test='model.thisYear != null and model.thisYear'> AND YEAR(g.create_date) = YEAR(CURDATE())</if> WHERE a.is_valid = 1 AND a.level = 3 AND a.parent_id = #{model.areaId} GROUP BY a.id, a.name, a.level ORDER BY a.order_by, a.id</script>")
    List<HomeComplianceGuideVo> getGuideVoByCity(@Param("model") HomeComplianceModel model);

    /**
     * Counts compliant companies per important industry type. A company whose industry category is
     * listed under several types is counted once in each. MIN picks a single name per type when
     * rows disagree.
     */
    @Select("<script>SELECT ic.important_type, MIN(ic.important_type_name) AS important_type_name, COUNT(DISTINCT c.id) AS compliant_count FROM company c JOIN sys_area s ON s.id = c.area_id JOIN compliance_company_info i ON i.cid = c.id AND i.is_valid = 1 AND i.is_out = 0 JOIN important_industry_category ic ON ic.industry_category_id = c.industry_category AND ic.is_valid = 1 WHERE c.is_valid = 1 AND i.status = 1<if test='model.thisYear != null and model.thisYear'> AND YEAR(i.qualify_date) = YEAR(CURDATE())</if><if test='model.areaId != null'> AND <choose><when test='model.thisLevel != null and model.thisLevel'>c.area_id = #{model.areaId}</when><otherwise>#{model.areaId} IN (s.id, s.province_id, s.city_id, s.area_id, s.street_id)</otherwise></choose></if> GROUP BY ic.important_type ORDER BY compliant_count DESC, ic.important_type</script>")
    List<HomeComplianceIndustryVo> getIndustryDisVo(@Param("model") HomeComplianceModel model);

    /**
     * True when at least one valid company is attached directly to this area id, not merely below
     * it.
     */
    @Select("SELECT COUNT(*) > 0 FROM company c WHERE c.is_valid = 1 AND c.area_id = #{sysAreaId}")
    boolean getHasThisLevel(Long sysAreaId);

    /**
     * Gives one row per valid child of areaId, and a child with no matching companies still
     * appears with zero counts. company_num counts all companies. compliance_num counts info rows
     * whose status is not 0 or 6. proportion divides compliant info by company_num; for example, 3
     * of 8 gives "37.5%". With thisLevel, only companies attached exactly to the child count.
     */
    @Select("<script>SELECT a.id AS area_id, a.name AS area_name, a.level AS area_level, COUNT(DISTINCT t.cid) AS company_num, COUNT(DISTINCT t.info_id) AS compliance_num, COUNT(DISTINCT CASE WHEN t.compliant = 1 THEN t.info_id END) AS compliant_count, CASE WHEN COUNT(DISTINCT t.cid) = 0 THEN '——' ELSE CONCAT(ROUND(COUNT(DISTINCT CASE WHEN t.compliant = 1 THEN t.info_id END) * 100 / COUNT(DISTINCT t.cid), 2), '%') END AS proportion FROM sys_area a LEFT JOIN (SELECT c.id AS cid, c.area_id, s.city_id, s.area_id AS county_id, s.street_id, i.id AS info_id, (i.status = 1<if test='model.thisYear != null and model.thisYear'> AND YEAR(i.qualify_date) = YEAR(CURDATE())</if>) AS compliant FROM company c JOIN sys_area s ON s.id = c.area_id LEFT JOIN compliance_company_info i ON i.cid = c.id AND i.is_valid = 1 AND i.is_out = 0 AND i.status NOT IN (0, 6) WHERE c.is_valid = 1) t ON <choose><when test='model.thisLevel != null and model.thisLevel'>t.area_id = a.id</when><otherwise>a.id IN (t.area_id, t.city_id, t.county_id, t.street_id)</otherwise></choose> WHERE a.is_valid = 1 AND a.parent_id = #{model.areaId} GROUP BY a.id, a.name, a.level ORDER BY a.order_by, a.id</script>")
    List<HomeComplianceInfoVo> getInfoVo(@Param("model") HomeComplianceModel model);
}
