package cn.belrilia.modules.health.supervise.dao.check;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.supervise.entity.check.CheckCountInfo;
import cn.belrilia.modules.health.supervise.entity.check.CheckParam;
import cn.belrilia.modules.health.supervise.entity.check.CompanyCountInfo;
import cn.belrilia.modules.health.supervise.entity.check.SupervisePhcPhysicalCheckCompanyInfo;
import cn.belrilia.modules.health.supervise.entity.check.homePage.DiseaserIncrease;
import cn.belrilia.modules.health.supervise.entity.check.homePage.DiseaserIncreaseParam;

import java.util.Date;
import java.util.List;

import org.apache.ibatis.annotations.Select;
import org.apache.ibatis.annotations.Param;

/**
 * 首页
 */
public interface SuperviseCheckThirdHomeMapper extends HSEMapper<SupervisePhcPhysicalCheckCompanyInfo> {
    /** Valid companies of areaId at level (the area itself with ownLevel 1). */
    String AREA = " JOIN company c ON c.id = x.cid AND IFNULL(c.is_valid, 1) = 1 JOIN sys_area a ON a.id = c.area_id WHERE IFNULL(x.is_valid, 1) = 1<if test='areaId != null and areaId != 0'> AND <choose><when test='ownLevel == 1'>c.area_id = #{areaId}</when>"
        + "<when test='level == 1'>a.province_id = #{areaId}</when><when test='level == 2'>a.city_id = #{areaId}</when><when test='level == 3'>a.area_id = #{areaId}</when><otherwise>a.street_id = #{areaId}</otherwise></choose></if>";


    /**
     * 体检完成数目
     *
     * @param beginDate
     * @param endDate
     * @param year
     * @param areaId
     * @param level
     * @param industries 行业名称
     * @param ownLevel
     * @return
     */
    @Select("<script>SELECT COUNT(DISTINCT x.cid) FROM phc_physical_check x" + AREA + "<if test='beginTime != null'> AND x.check_time &gt;= #{beginTime}</if><if test='endTime != null'> AND x.check_time &lt;= #{endTime}</if>"
    + "<if test='year != null'> AND YEAR(x.check_time) = #{year}</if><if test='industries != null and industries != \"\"'> AND FIND_IN_SET(c.industry_category, #{industries})</if></script>")
    Integer checkedCount(@Param("beginTime") Date beginDate, @Param("endTime") Date endDate, @Param("year") Integer year,
                         @Param("areaId") Long areaId, @Param("level") Byte level, @Param("industries") String industries,
                         @Param("ownLevel") Byte ownLevel);

    /**
     * 企业总数
     *
     * @param areaId
     * @param level
     * @return
     */
    Integer allCount(@Param("areaId") Long areaId, @Param("level") Byte level);


    /**
     * 体检异常的职工数目
     *
     * @param year
     * @param areaId
     * @param level
     * @param ownLevel
     * @return
     */
    @Select("<script>SELECT COUNT(DISTINCT x.staff_id) FROM phc_occupational_diseaser x" + AREA + "<if test='year != null'> AND YEAR(x.update_date) = #{year}</if></script>")
    Integer diseasers(@Param("year") Integer year, @Param("areaId") Long areaId, @Param("level") Byte level,
                      @Param("ownLevel") Byte ownLevel);

    /**
     * Takes a CheckParam object, while expiratedCompanies takes area id and level as separate
     * named arguments.
     */
    List<SupervisePhcPhysicalCheckCompanyInfo> willExpirateCompanies(CheckParam param);

    List<SupervisePhcPhysicalCheckCompanyInfo> expiratedCompanies(@Param("areaId") Long areaId, @Param("level") Byte level);

    /**
     * Same parameter type as the two ByNum queries below, so one DiseaserIncreaseParam can serve
     * all three.
     */
    List<DiseaserIncrease> listDiseaserIncreases(DiseaserIncreaseParam param);

    /**
     * 上一年新增异常数
     *
     * @param param
     * @return
     */
    List<DiseaserIncrease> listDiseaserIncreasesByNum(DiseaserIncreaseParam param);

    /**
     * 增长数
     *
     * @param param
     * @return
     */
    DiseaserIncrease countDiseaserIncreasesByNum(DiseaserIncreaseParam param);

    /**
     * The Java names beginDate and endDate are bound as beginTime and endTime, which is what the
     * SQL must use. An Integer result is null when the query yields no row.
     */
    Integer checkStaffCountByDate(@Param("beginTime") Date beginDate, @Param("endTime") Date endDate,
                                  @Param("areaId") Long areaId, @Param("level") Byte level);

    /**
     * countSDByArea and countOCByArea take the same area id and level, so their results can be
     * compared per area.
     */
    List<CompanyCountInfo> countSDByArea(@Param("areaId") Long areaId, @Param("level") Byte level);

    List<CompanyCountInfo> countOCByArea(@Param("areaId") Long areaId, @Param("level") Byte level);

    /**
     * 危害因素的单位数量
     *
     * @param harmIds
     * @param areaId
     * @param level
     * @return
     */
    Integer countCompanyByHarms(@Param("harmIds") String harmIds, @Param("areaId") Long areaId, @Param("level") Byte level);

    /**
     * 规模统计
     *
     * @param areaId
     * @param level
     * @return
     */
    List<CheckCountInfo> countCompanyByScale(Long areaId, Byte level);

}
