package cn.belrilia.modules.health.supervise.service.check;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.modules.health.supervise.entity.check.CheckCountInfo;
import cn.belrilia.modules.health.supervise.entity.check.CheckParam;
import cn.belrilia.modules.health.supervise.entity.check.CompanyCountInfo;
import cn.belrilia.modules.health.supervise.entity.check.SupervisePhcPhysicalCheckCompanyInfo;
import cn.belrilia.modules.health.supervise.entity.check.homePage.DiseaserIncrease;
import cn.belrilia.modules.health.supervise.entity.check.homePage.DiseaserIncreaseParam;

import com.github.pagehelper.PageInfo;

import java.util.Date;
import java.util.List;

public interface ISuperviseCheckThirdHomeService {

    /**
     * The rate comes back as a String, so callers must parse it before doing arithmetic.
     */
    String checkRate(Integer year, Long cid, Byte superviseLevelLimit, Byte companyLevelLimit);

    Integer diseasers(Integer year, Long cid, Byte superviseLevelLimit, Byte companyLevelLimit);

    List<SupervisePhcPhysicalCheckCompanyInfo> willExpirateCompanies(CheckParam param);

    Integer willExpirateCompanyCount(CheckParam param);

    /**
     * The area methods name their level argument supervisionLevelLimit, while the cid-based ones
     * call it superviseLevelLimit. Both are Byte.
     */
    List<SupervisePhcPhysicalCheckCompanyInfo> expiratedCompanies(Long areaId, Byte supervisionLevelLimit);

    Integer expiratedCompanyCount(Long areaId, Byte supervisionLevelLimit);

    List<DiseaserIncrease> listDiseaserIncreases(DiseaserIncreaseParam param);

    PageInfo<DiseaserIncrease> pageDiseaserIncreases(JqGridParam jqGridParam, DiseaserIncreaseParam param);

    /**
     * Date-range counterpart of checkRate. startDate and endDate replace year, and the other
     * arguments keep their order.
     */
    String checkRateByDate(Date startDate, Date endDate, Long cid, Byte superviseLevelLimit, Byte companyLevelLimit);

    Integer checkComNumByDate(Date startDate, Date endDate, Long cid, Byte superviseLevelLimit, Byte companyLevelLimit);

    /**
     * Unlike the other by-date methods, this one takes no companyLevelLimit.
     */
    Integer checkStaffCountByDate(Date startDate, Date endDate, Long cid, Byte superviseLevelLimit);

    PageInfo<DiseaserIncrease> pageDiseaserIncreasesByNum(JqGridParam jqGridParam, DiseaserIncreaseParam param);

    List<DiseaserIncrease> listDiseaserIncreasesByNum(DiseaserIncreaseParam param);

    DiseaserIncrease countDiseaserIncreasesByNum(DiseaserIncreaseParam param);

    /**
     * industryNames sits between superviseLevelLimit and companyLevelLimit. In the other by-date
     * methods, companyLevelLimit follows superviseLevelLimit directly.
     */
    Integer checkComNumByIndustry(Date startDate, Date endDate, Long cid, Byte superviseLevelLimit, String industryNames, Byte companyLevelLimit);

    List<CompanyCountInfo> countSDByArea(Long areaId, Byte supervisionLevelLimit);

    List<CompanyCountInfo> countOCByArea(Long areaId, Byte supervisionLevelLimit);

    List<CompanyCountInfo> countODByArea(Long areaId, Byte supervisionLevelLimit);

    Integer countCompanyByHarms(String dictIds, Long areaId, Byte supervisionLevelLimit);

    List<CheckCountInfo> countCompanyByScale(Long areaId, Byte supervisionLevelLimit);
}
