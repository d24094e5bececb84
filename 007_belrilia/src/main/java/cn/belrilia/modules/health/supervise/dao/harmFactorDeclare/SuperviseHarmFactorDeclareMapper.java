/*
 * Reads harm-factor declarations from declare_base and derives company counts and lists from them,
 * ignoring declarations whose is_valid is not 1. Two lookups return one company's declarations
 * newest first; one of them is limited to the calendar year of declare_date. Another lookup
 * returns the highest declaration id per company, matching companies against a comma-separated id
 * string with FIND_IN_SET. The remaining queries skip the area filter when areaId is null or 0.
 * Otherwise they compare areaId with province_id, city_id, area_id or street_id for levels 1 to 4,
 * and with the area id for any other level.
 */
package cn.belrilia.modules.health.supervise.dao.harmFactorDeclare;

import org.apache.ibatis.annotations.Select;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.datacentre.entity.Company;
import cn.belrilia.modules.health.supervise.entity.harmFactorDeclare.CountDataModel;
import cn.belrilia.modules.health.supervise.entity.harmFactorDeclare.HarmFactorDeclareInfo;

import java.util.List;
import java.util.Map;

/**
 * A declaration deadline falls one year after a company's latest valid declare_date. A company
 * that declared 340 days ago expires in about 25 days and appears in
 * getWillExpireThirtDayDeclareCompList; one that declared 400 days ago appears only in
 * getExpireDeclareCompList. getComNumByScale groups every valid company by scale, so have_data_num
 * plus no_data_num equals total_num. getDecComNumBySacle counts only companies that have a
 * declaration, split by whether the latest one falls within the past year. Both expiry lists are
 * ordered by latest declaration date, then company id.
 */
public interface SuperviseHarmFactorDeclareMapper extends HSEMapper<HarmFactorDeclareInfo> {

    // 根据企业id查询申报信息
    @Select("<script>SELECT d.ID id, d.cid, d.declare_year, d.declare_type, d.declare_date, d.unit_name, d.credit_code, d.harm_level, d.emp_num, d.victims_num, d.occupational_diseases_num, d.approve_date FROM declare_base d WHERE d.cid = #{companyId} AND d.is_valid = 1 ORDER BY d.declare_date DESC, d.ID DESC</script>")
    List<HarmFactorDeclareInfo> getListofHarmFactorDeclareByCid(Long companyId);

    // 按年份和行政区code查询申报通报信息
    @Select("<script>SELECT d.ID id, d.cid, d.declare_year, d.declare_type, d.declare_date, d.unit_name, d.credit_code, d.harm_level, d.emp_num, d.victims_num, d.occupational_diseases_num, d.approve_date FROM declare_base d WHERE d.cid = #{cid} AND d.is_valid = 1 AND YEAR(d.declare_date) = #{year} ORDER BY d.declare_date DESC</script>")
    List<HarmFactorDeclareInfo> getListByYear(Map<String, Object> search);

    // 根据相应信息查询申报信息
    @Select("<script>SELECT MAX(d.ID) id, d.cid FROM declare_base d WHERE d.is_valid = 1 AND FIND_IN_SET(d.cid, #{cids}) GROUP BY d.cid</script>")
    List<HarmFactorDeclareInfo> getHarmFactorDeclareCompanyInfo(
            Map<String, Object> search);

    // 查询入每个行政区该年度的申报通报数量
    @Select("<script>SELECT COUNT(DISTINCT d.cid) FROM declare_base d JOIN company c ON c.id = d.cid AND c.is_valid = 1 LEFT JOIN sys_area a ON a.id = c.area_id WHERE d.is_valid = 1 AND YEAR(d.declare_date) = #{year} <if test='areaId != null and areaId != 0'> AND #{areaId} = <choose><when test='level == 1'>a.province_id</when><when test='level == 2'>a.city_id</when><when test='level == 3'>a.area_id</when><when test='level == 4'>a.street_id</when><otherwise>a.id</otherwise></choose></if></script>")
    Integer getDeclareCompanyNumByAreaAndYear(Map<String, Object> searchMap);

    // 查找30天内即将到期的申报企业信息
    @Select("<script>SELECT c.* FROM company c LEFT JOIN sys_area a ON a.id = c.area_id JOIN (SELECT cid, MAX(declare_date) last_date FROM declare_base WHERE is_valid = 1 GROUP BY cid) d ON d.cid = c.id WHERE c.is_valid = 1 AND DATE_ADD(d.last_date, INTERVAL 1 YEAR) &gt;= NOW() AND DATE_ADD(d.last_date, INTERVAL 1 YEAR) &lt; DATE_ADD(NOW(), INTERVAL 30 DAY) <if test='areaId != null and areaId != 0'> AND #{areaId} = <choose><when test='level == 1'>a.province_id</when><when test='level == 2'>a.city_id</when><when test='level == 3'>a.area_id</when><when test='level == 4'>a.street_id</when><otherwise>a.id</otherwise></choose></if> ORDER BY d.last_date, c.id</script>")
    List<Company> getWillExpireThirtDayDeclareCompList(Map<String, Object> moreHalfYearDeclare);

    // 查询所有申报已经过期的企业
    @Select("<script>SELECT c.* FROM company c LEFT JOIN sys_area a ON a.id = c.area_id JOIN (SELECT cid, MAX(declare_date) last_date FROM declare_base WHERE is_valid = 1 GROUP BY cid) d ON d.cid = c.id WHERE c.is_valid = 1 AND DATE_ADD(d.last_date, INTERVAL 1 YEAR) &lt; NOW() <if test='areaId != null and areaId != 0'> AND #{areaId} = <choose><when test='level == 1'>a.province_id</when><when test='level == 2'>a.city_id</when><when test='level == 3'>a.area_id</when><when test='level == 4'>a.street_id</when><otherwise>a.id</otherwise></choose></if> ORDER BY d.last_date, c.id</script>")
    List<Company> getExpireDeclareCompList(Map<String, Object> moreYearDeclare);

    // 按照规模查询汇总统计
    @Select("<script>SELECT c.scale count_name, c.scale count_name_value, COUNT(*) total_num, SUM(EXISTS (SELECT 1 FROM declare_base d WHERE d.cid = c.id AND d.is_valid = 1)) have_data_num, SUM(NOT EXISTS (SELECT 1 FROM declare_base d WHERE d.cid = c.id AND d.is_valid = 1)) no_data_num FROM company c LEFT JOIN sys_area a ON a.id = c.area_id WHERE c.is_valid = 1 <if test='areaId != null and areaId != 0'> AND #{areaId} = <choose><when test='level == 1'>a.province_id</when><when test='level == 2'>a.city_id</when><when test='level == 3'>a.area_id</when><when test='level == 4'>a.street_id</when><otherwise>a.id</otherwise></choose></if> GROUP BY c.scale ORDER BY c.scale</script>")
    List<CountDataModel> getComNumByScale(Map<String, Object> searchMap);

    // 查询每个规模内的异常企业
    @Select("<script>SELECT c.scale count_name, c.scale count_name_value, COUNT(*) total_num, SUM(d.last_date &gt;= DATE_SUB(NOW(), INTERVAL 1 YEAR)) have_data_num, SUM(d.last_date &lt; DATE_SUB(NOW(), INTERVAL 1 YEAR)) no_data_num FROM company c LEFT JOIN sys_area a ON a.id = c.area_id JOIN (SELECT cid, MAX(declare_date) last_date FROM declare_base WHERE is_valid = 1 GROUP BY cid) d ON d.cid = c.id WHERE c.is_valid = 1 <if test='areaId != null and areaId != 0'> AND #{areaId} = <choose><when test='level == 1'>a.province_id</when><when test='level == 2'>a.city_id</when><when test='level == 3'>a.area_id</when><when test='level == 4'>a.street_id</when><otherwise>a.id</otherwise></choose></if> GROUP BY c.scale ORDER BY c.scale</script>")
    List<CountDataModel> getDecComNumBySacle(Map<String, Object> searchMap);
}
