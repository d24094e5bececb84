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

/**
 * The type is marked deprecated, so every use compiles with a deprecation warning.
 */
@Deprecated( since = "key_factory_score相关的需要重构" )
public interface YearEfficScoreTableMapper extends HSEMapper<YearEfficScoreTable> {

    @Select("SELECT id, id AS area_id, name AS area_name, name, level, parent_id, province_id, province_name, city_id, city_name, order_by AS sort FROM sys_area WHERE is_valid = 1 AND level = 2 ORDER BY order_by, id")
    List<AreaModel> selectCityArea();

    @Select("<script>SELECT * FROM key_factory_score_table WHERE is_valid = 1 AND area_id IS NOT NULL ORDER BY area_id, update_date, id</script>")
    List<KeyFactoryScoreTable> selectRiskData();

    /**
     * Each row arrives as a column-label-to-value map, so callers depend on the exact aliases
     * written in the statement.
     */
    @Select("<script>SELECT s.area_id, ROUND(SUM(s.answer_date IS NOT NULL) * 100 / COUNT(*), 2) * 1E0 responsivity FROM specialist_answer s WHERE s.is_valid = 1 AND s.area_id IS NOT NULL AND YEAR(s.create_date) = YEAR(NOW()) GROUP BY s.area_id ORDER BY s.area_id</script>")
    List<Map<String, Object>> selectSpecialistAnswerCount();

    @Select("<script>SELECT a.city_id, COUNT(k.id) num FROM key_industry_train k JOIN sys_area a ON a.id = k.sub_area_id WHERE k.is_valid = 1 AND a.city_id IS NOT NULL AND YEAR(IFNULL(k.sub_time, k.create_date)) = YEAR(NOW()) GROUP BY a.city_id ORDER BY a.city_id</script>")
    List<Map<String, Object>> selectKeyInduTrain();

    @Select("<script>SELECT a.city_id, a.area_id, COUNT(*) company_total, IFNULL(SUM(i.status = 1), 0) hg_total FROM compliance_company_info i JOIN company c ON c.id = i.cid AND c.is_valid = 1 JOIN sys_area a ON a.id = c.area_id WHERE i.is_valid = 1 AND IFNULL(i.is_out, 0) = 0 AND a.city_id IS NOT NULL AND a.area_id IS NOT NULL GROUP BY a.city_id, a.area_id ORDER BY a.city_id, a.area_id</script>")
    List<ComplianceVisualModel> collectComplianceProv();

    /**
     * The unannotated single parameter's properties are referenced without a prefix.
     */
    @Select("<script>SELECT a.city_id, <choose><when test='areaLevel == 1'>a.province_id</when><when test='areaLevel == 2'>a.city_id</when><when test='areaLevel == 3'>a.area_id</when><otherwise>a.street_id</otherwise></choose> area_id, COUNT(*) company_total, IFNULL(SUM(i.status = 1), 0) hg_total FROM compliance_company_info i JOIN company c ON c.id = i.cid AND c.is_valid = 1 JOIN sys_area a ON a.id = c.area_id WHERE i.is_valid = 1 AND IFNULL(i.is_out, 0) = 0 AND <choose><when test='areaLevel == 1'>a.province_id</when><when test='areaLevel == 2'>a.city_id</when><when test='areaLevel == 3'>a.area_id</when><otherwise>a.street_id</otherwise></choose> IS NOT NULL <if test='areaId != null and areaId != 0'> AND #{areaId} = <choose><when test='areaLevel == 1'>a.province_id</when><when test='areaLevel == 2'>a.city_id</when><when test='areaLevel == 3'>a.area_id</when><when test='areaLevel == 4'>a.street_id</when><otherwise>a.id</otherwise></choose></if><if test='cidList != null and cidList.size() &gt; 0'> AND c.id IN <foreach collection='cidList' item='i' open='(' separator=',' close=')'>#{i}</foreach></if> GROUP BY a.city_id, <choose><when test='areaLevel == 1'>a.province_id</when><when test='areaLevel == 2'>a.city_id</when><when test='areaLevel == 3'>a.area_id</when><otherwise>a.street_id</otherwise></choose> ORDER BY <choose><when test='areaLevel == 1'>a.province_id</when><when test='areaLevel == 2'>a.city_id</when><when test='areaLevel == 3'>a.area_id</when><otherwise>a.street_id</otherwise></choose></script>")
    List<ComplianceVisualModel> collectCompliance(ComplianceVisualParam param);

    @Select("<script>SELECT x.area_id, COUNT(DISTINCT x.device_id) hg_total FROM (SELECT a.city_id area_id, d.device_id FROM online_device_real_data d JOIN sys_area a ON a.id = d.area_id WHERE d.is_valid = 1 UNION ALL SELECT a.area_id, d.device_id FROM online_device_real_data d JOIN sys_area a ON a.id = d.area_id WHERE d.is_valid = 1) x WHERE x.area_id IS NOT NULL GROUP BY x.area_id ORDER BY x.area_id</script>")
    List<ComplianceVisualModel> collectOnlineDevice();

    @Select("<script>SELECT y.*, a.name area_name, a.level FROM year_effic_score_table y JOIN sys_area a ON a.id = y.area_id WHERE y.is_valid = 1<if test='areaId != null and areaId != 0'> AND #{areaId} IN (a.id, a.province_id, a.city_id)</if> ORDER BY <choose><when test='orderBy != null and orderBy == 1'>a.level, y.update_date DESC</when><otherwise>a.level, a.order_by, a.id</otherwise></choose></script>")
    List<YearEfficScoreTable> listEfficScoreTable(YearEfficReportParam scoreSearch);
}
