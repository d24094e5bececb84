/*
 * Statistics contract in which nearly every method counts or groups companies, staff or plans for
 * an area. The area is given either as a Long areaId or as a String areaCode, together with a Byte
 * areaType. Extra filters vary by method: date ranges, an industry key passed as String row, lists
 * of harm ids, a nextYear Integer and trailing Boolean flags. Results are plain counts or lists
 * grouped by scale or area. Methods returning Integer can yield null where int ones cannot, so
 * callers that unbox them should check.
 */
package cn.belrilia.modules.health.supervise.home.service;

import cn.belrilia.modules.datacentre.model.supervise.CompanySuperviseModel;
import cn.belrilia.modules.health.supervise.entity.check.CheckCountInfo;
import cn.belrilia.modules.health.supervise.entity.check.CompanyCountInfo;
import cn.belrilia.modules.health.supervise.entity.harmFactorDeclare.CountDataModel;
import cn.belrilia.modules.health.supervise.model.home.v3223.homeIndex.HomeEnergyEfficiencyVo;
import cn.belrilia.modules.health.supervise.model.home.v3223.homeIndex.HomeHelpCompanyVo;
import cn.belrilia.modules.health.supervise.vo.company.CompanyTrainVo;
import cn.belrilia.modules.health.supervise.vo.company.ScaleCompanyCheckNum;
import cn.belrilia.modules.health.supervise.vo.train.TrainPlanCountScaleVo;
import cn.belrilia.modules.health.vo.work.HomeIndexSearchVo;

import java.util.Date;
import java.util.List;

public interface IHomeDataService {
    int getDeclareCompanyNumByAreaAndTime(Long areaId, Byte areatype, Date start, Date end, Boolean fillArea);

    int getAllDeclareCompanyNumByAreaAndTime(Long areaId,Byte areaType,Date startDate,Date endDate,Boolean fillArea);

    /**
     * Takes the area as a String code, not a Long id, and a Byte arrangeIng filter in place of a
     * Boolean flag.
     */
    Integer getHcCheckCompanyCountByAreaAndBetweenTime(String areaCode, Byte areaType, Date startDate, Date endDate, Byte arrangeIng);

    int getTrainCompanyNumByAreaAndTime(Long areaId, Byte areatype, Date start, Date end, Boolean fillArea);

    /**
     * Here row is a String, while the harm-based counts take row as a List<Long>.
     */
    int countCompanyByIndusties(Long id, Byte level, String row, Boolean fillIndustry);

    /**
     * The date range comes before the area here, unlike getDeclareCompanyNumByAreaAndTime, and the
     * trailing Boolean is isStatistics rather than fillArea.
     */
    Integer checkComNumByDate(Date sDate, Date eDate, Long id, Byte areaType, Boolean isStatistics);

    int getKeyIndustryDecComNum(Long areaId, Byte areaType, String row, Boolean fillIndustry);

    Integer checkComNumByIndustry(Date sDate, Date eDate, Long id, Byte areaType, String row, Boolean isStatistics);

    Integer getHcCheckCompanyCountByIndustry(Long areaId, Byte areaType, String row, Byte isOverTimePlan);

    Integer getTrainPlanCompanyCountByIndustry(Long areaId, Byte areaType, String row, Integer nextYear, Boolean fillArea);

    int countCompanyByHarmIds(Long areaId, Byte areaType, List<Long> row, Boolean fillIndustry);

    int getKeyFactorsDecComNum(Long areaId, Byte areaType, List<Long> row,Boolean fillIndustry);

    /**
     * harmIds leads the argument list here, while countCompanyByHarmIds takes the area first.
     */
    Integer countCompanyByHarms(List<Long> harmIds, Long areaId, Byte areaType, Boolean fillIndustry);

    Integer getTrainPlanCompanyCountByHarms(List<Long> harmIds,Long areaId, Byte areaType, Boolean fillIndustry);

    List<CountDataModel> getComNumByScale(Long areaId, Byte areaType, Boolean fillArea);

    List<CountDataModel> getDecComNumBySacle(Long areaId, Byte areaType, Boolean fillArea);

    List<CheckCountInfo> countCompanyByScale(Long areaId, Byte areaType, Boolean fillIndustry);

    /**
     * The trailing Boolean has no descriptive name in this declaration and the three after it.
     */
    Integer checkStaffCountByDate(Date startTime, Date endTime, Long id, Byte areaType, Boolean aBoolean);

    List<CompanyCountInfo> countSDByArea(Long areaId, Byte areaType, Boolean aBoolean);

    List<CompanyCountInfo> countOCByArea(Long areaId, Byte areaType, Boolean aBoolean);

    List<CompanyCountInfo> countODByArea(Long areaId, Byte areaType, Boolean aBoolean);

    //获取该地区、给定年份下从事有害作业的总人数
    Integer getWorkHarmStaffCountByAreaAndYear(String areaCode, Byte areaType, Integer nextYear, Boolean aBoolean);

    /**
     * Returns a list of ScaleCompanyCheckNum rather than a single Integer total like
     * getHcCheckCompanyCountByAreaAndBetweenTime.
     */
    List<ScaleCompanyCheckNum> getHcCheckCompanyCountGroupByScale(Long areaId, Byte areaType, Byte arrangeIng);

    /**
     * Same parameter list as getWorkHarmStaffCountByAreaAndYear: area code, area type, year and
     * flag.
     */
    Integer getCompanyFunctionalOrganizationMemberCountByAreaAndYear(String areaCode, Byte areaType, Integer nextYear, Boolean aBoolean);

    List<TrainPlanCountScaleVo> getTrainPlanCompanyCountByScale(Long areaId, Byte areaType, Boolean fillArea);

    Integer getHcCheckCompanyCountByHarms(Long areaId, Byte areaType, List<Long> row, Byte isOverTimePlan);

    int getImportIndustryCompanyNum(Long areaId, Byte areaType, Boolean fillIndustry);

    /**
     * Takes the same three arguments as getImportIndustryCompanyNum, but returns
     * CompanySuperviseModel rows rather than a count.
     */
    List<CompanySuperviseModel> getImportIndustryCompanyList(Long areaId, Byte areaType, Boolean fillIndustry);

    /**
     * This method and the two after it take one HomeIndexSearchVo in place of separate area and
     * date parameters.
     */
    HomeHelpCompanyVo getHelpCompanyInfo(HomeIndexSearchVo homeIndexSearchVo);

    List<CompanyTrainVo> getRegionCompanyTrainRateList(HomeIndexSearchVo homeIndexSearchVo);

    HomeEnergyEfficiencyVo getEnergyEfficiency(HomeIndexSearchVo homeIndexSearchVo);
}
