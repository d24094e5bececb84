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

import org.apache.ibatis.annotations.Param;

/**
 * 首页
 */
public interface SuperviseCheckThirdHomeMapper extends HSEMapper<SupervisePhcPhysicalCheckCompanyInfo> {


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
