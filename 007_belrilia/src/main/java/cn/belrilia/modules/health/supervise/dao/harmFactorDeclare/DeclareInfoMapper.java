/*
 * Counts and lists annual declaration records. Each declare_info row is linked to its company
 * through the company_declare row with the same id. The counting queries read year, areaId, level
 * and, for the time-range count, beginTime, endTime and ownLevel from a Map. They skip companies
 * whose is_valid is not 1 and count distinct companies, so two declarations from one company add
 * only one. The listing queries return one company's declarations newest first by record_time,
 * breaking ties by id.
 */
package cn.belrilia.modules.health.supervise.dao.harmFactorDeclare;

import org.apache.ibatis.annotations.Select;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.supervise.entity.harmFactorDeclare.DeclareInfo;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Select;
import org.apache.ibatis.annotations.Param;

/**
 * The area filter is skipped when areaId is null or 0. Otherwise level 1 to 4 compares areaId with
 * the province_id, city_id, area_id or street_id of the company's area, and any other level
 * compares it with the area id. For example, level 2 with areaId 5 keeps companies whose area has
 * city_id 5. In getDeclareCompanyNumByAreaAndTime, ownLevel 1 matches the company's own area_id
 * instead, and both time bounds are inclusive and optional.
 */
public interface DeclareInfoMapper extends HSEMapper<DeclareInfo> {

    /****
     * 统计查询时间段内的年度申报数量
     * @param searchMap
     * @return
     */
    @Select("<script>SELECT COUNT(DISTINCT d.cid) FROM declare_info i JOIN company_declare d ON d.id = i.id JOIN company c ON c.id = d.cid AND c.is_valid = 1 LEFT JOIN sys_area a ON a.id = c.area_id WHERE YEAR(i.record_time) = #{year} <if test='areaId != null and areaId != 0'> AND #{areaId} = <choose><when test='level == 1'>a.province_id</when><when test='level == 2'>a.city_id</when><when test='level == 3'>a.area_id</when><when test='level == 4'>a.street_id</when><otherwise>a.id</otherwise></choose></if></script>")
    Integer getDeclareCompNumByAreaAndYear(Map<String, Object> searchMap);

    /****
     * 获取行政区的总申报数量
     * @param searchMap
     * @return
     */
    @Select("<script>SELECT COUNT(DISTINCT d.cid) FROM declare_info i JOIN company_declare d ON d.id = i.id JOIN company c ON c.id = d.cid AND c.is_valid = 1 LEFT JOIN sys_area a ON a.id = c.area_id WHERE 1 = 1 <if test='areaId != null and areaId != 0'> AND #{areaId} = <choose><when test='level == 1'>a.province_id</when><when test='level == 2'>a.city_id</when><when test='level == 3'>a.area_id</when><when test='level == 4'>a.street_id</when><otherwise>a.id</otherwise></choose></if></script>")
    Integer getDeclareCompNumByArea(Map<String, Object> searchMap);

    /*
     * 按年份和行政区code查询申报通报信息
     * @param searchMap
     * @return
     */
    @Select("<script>SELECT DISTINCT d.cid FROM declare_info i JOIN company_declare d ON d.id = i.id WHERE d.cid IS NOT NULL<if test='year != null'> AND YEAR(i.record_time) = #{year}</if> ORDER BY d.cid</script>")
    List<Long> getDeclareCompIdByYear(Map<String, Object> searchMap);

    // 从年度申报表中按找年度申报信息
    @Select("<script>SELECT i.* FROM declare_info i JOIN company_declare d ON d.id = i.id WHERE d.cid = #{cid}<if test='year != null'> AND YEAR(i.record_time) = #{year}</if> ORDER BY i.record_time DESC, i.id DESC</script>")
    List<DeclareInfo> getListByYearAndCcid(Map<String, Object> searchMap);

    // 获取1年内的年度申报企业信息
    @Select("<script>SELECT COUNT(DISTINCT d.cid) FROM declare_info i JOIN company_declare d ON d.id = i.id JOIN company c ON c.id = d.cid AND c.is_valid = 1 LEFT JOIN sys_area a ON a.id = c.area_id WHERE 1 = 1<if test='beginTime != null'> AND i.record_time &gt;= #{beginTime}</if><if test='endTime != null'> AND i.record_time &lt;= #{endTime}</if> <if test='areaId != null and areaId != 0'> AND <choose><when test='ownLevel != null and ownLevel == 1'>c.area_id = #{areaId}</when><otherwise>#{areaId} = <choose><when test='level == 1'>a.province_id</when><when test='level == 2'>a.city_id</when><when test='level == 3'>a.area_id</when><when test='level == 4'>a.street_id</when><otherwise>a.id</otherwise></choose></otherwise></choose></if></script>")
    Integer getDeclareCompanyNumByAreaAndTime(Map<String, Object> searchMap);

    /**
     * Takes the company id as a named parameter and applies no year bound; an unknown cid returns
     * an empty list.
     */
    @Select("<script>SELECT i.* FROM declare_info i JOIN company_declare d ON d.id = i.id WHERE d.cid = #{cid} ORDER BY i.record_time DESC, i.id DESC</script>")
    List<DeclareInfo> getDecListByCid(@Param("cid") Long cid);

}
