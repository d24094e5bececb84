package cn.belrilia.modules.health.supervise.dao.harmFactorDeclare;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.supervise.entity.harmFactorDeclare.DeclareInfo;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Select;
import org.apache.ibatis.annotations.Param;

/**
 * Search methods take a raw Map, so its keys must match the names the mapped statements read. A
 * wrong key still compiles. Counts come back as a boxed Integer, so check for null before
 * unboxing.
 */
public interface DeclareInfoMapper extends HSEMapper<DeclareInfo> {

    /****
     * 统计查询时间段内的年度申报数量
     * @param searchMap
     * @return
     */
    Integer getDeclareCompNumByAreaAndYear(Map<String, Object> searchMap);

    /****
     * 获取行政区的总申报数量
     * @param searchMap
     * @return
     */
    Integer getDeclareCompNumByArea(Map<String, Object> searchMap);

    /*
     * 按年份和行政区code查询申报通报信息
     * @param searchMap
     * @return
     */
    List<Long> getDeclareCompIdByYear(Map<String, Object> searchMap);

    // 从年度申报表中按找年度申报信息
    List<DeclareInfo> getListByYearAndCcid(Map<String, Object> searchMap);

    // 获取1年内的年度申报企业信息
    @Select("<script>SELECT COUNT(DISTINCT b.cid) FROM declare_base b JOIN company c ON c.id = b.cid AND IFNULL(c.is_valid, 1) = 1 JOIN sys_area a ON a.id = c.area_id WHERE IFNULL(b.is_valid, 1) = 1<if test='beginTime != null'> AND b.declare_date &gt;= #{beginTime}</if><if test='endTime != null'> AND b.declare_date &lt;= #{endTime}</if>"
    + "<if test='areaId != null and areaId != 0'> AND <choose><when test='ownLevel == 1'>c.area_id = #{areaId}</when><when test='level == 1'>a.province_id = #{areaId}</when><when test='level == 2'>a.city_id = #{areaId}</when><when test='level == 3'>a.area_id = #{areaId}</when><otherwise>a.street_id = #{areaId}</otherwise></choose></if></script>")
    Integer getDeclareCompanyNumByAreaAndTime(Map<String, Object> searchMap);

    List<DeclareInfo> getDecListByCid(@Param("cid") Long cid);

}
