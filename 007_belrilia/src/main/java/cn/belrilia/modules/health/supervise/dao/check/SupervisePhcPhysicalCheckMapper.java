package cn.belrilia.modules.health.supervise.dao.check;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.entity.work.check.vo.PhcPhysicalPersonCheckInfo;
import cn.belrilia.modules.health.supervise.entity.check.CheckCountInfo;
import cn.belrilia.modules.health.supervise.entity.check.CheckCountInfoBloc;
import cn.belrilia.modules.health.supervise.entity.check.CheckCountParam;
import cn.belrilia.modules.health.supervise.entity.check.CheckCountParamBloc;
import cn.belrilia.modules.health.supervise.entity.check.CheckParam;
import cn.belrilia.modules.health.supervise.entity.check.CompanyCountInfo;
import cn.belrilia.modules.health.supervise.entity.check.PhcCompanyDieaserInfo;
import cn.belrilia.modules.health.supervise.entity.check.PhcCompanySdInfo;
import cn.belrilia.modules.health.supervise.entity.check.PhcDieaserReportInfo;
import cn.belrilia.modules.health.supervise.entity.check.PhcPhysicalQueryCheck;
import cn.belrilia.modules.health.supervise.entity.check.PhcPhysicalQueryCheckInfo;
import cn.belrilia.modules.health.supervise.entity.check.PhcPhysicalQueryCheckInfoResult;
import cn.belrilia.modules.health.supervise.entity.check.PhcYearCheckInfo;
import cn.belrilia.modules.health.supervise.entity.check.SupervisePhcPhysicalCheckCompanyInfo;
import cn.belrilia.modules.health.supervise.entity.check.project.ThirdOrgCheckCount;
import cn.belrilia.modules.health.supervise.entity.warning.CompanyHarms;
import cn.belrilia.modules.health.supervise.vo.evaluate.EvaluateMaxTimeByOrgIdVo;

import java.util.Date;
import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * 职业健康台账-职业体检结果-用人单位信息表
 */
public interface SupervisePhcPhysicalCheckMapper extends HSEMapper<SupervisePhcPhysicalCheckCompanyInfo> {

    /**
     * The mapped SQL reads these CheckParam properties by name. Renaming a field compiles but
     * breaks the query at run time.
     */
    List<SupervisePhcPhysicalCheckCompanyInfo> needCheckCompanies(CheckParam checkParam);

    List<SupervisePhcPhysicalCheckCompanyInfo> willCheckCompanies(CheckParam checkParam);

    List<SupervisePhcPhysicalCheckCompanyInfo> alreadyCheckCompanies(CheckParam checkParam);

    List<PhcDieaserReportInfo> countYearCheckInfo(PhcYearCheckInfo checkInfo);

    /**
     * MyBatis returns an empty list here, not null, when nothing matches.
     */
    List<String> countBeforeSO(PhcYearCheckInfo checkInfo);

    /**
     * Integer wrapper: a statement that yields no value comes back as null, not 0, so unboxing it
     * directly can throw.
     */
    Integer countYearDiseasers(PhcYearCheckInfo checkInfo);

    List<PhcPhysicalQueryCheckInfo> queryCheck(PhcPhysicalQueryCheck model);

    List<PhcPhysicalQueryCheckInfoResult> queryCheckResult(PhcPhysicalQueryCheck model);

    //存疑禁忌证人数
    Integer getSuspectedCountByCompanyIds(@Param("cids") List<Long> cids);

    //禁忌证人数
    Integer getSureCountByCompanyIds(@Param("cids") List<Long> cids);

    List<CheckCountInfo> companyCheckInfos(@Param("companyList") List<CompanyCountInfo> companies, @Param("param") CheckCountParam param);

    /**
     * Single-row result: no row gives null, and more than one row makes MyBatis throw
     * TooManyResultsException.
     */
    CheckCountInfo companyCheckInfoCount(@Param("companyList") List<CompanyCountInfo> companies, @Param("param") CheckCountParam param);

    /**
     * The Bloc variants take one unannotated object, so the SQL names its properties without the
     * "param." prefix that companyCheckInfos needs.
     */
    List<CheckCountInfoBloc> companyCheckInfosBloc(CheckCountParamBloc param);

    CheckCountInfoBloc companyCheckInfoCountBloc(CheckCountParamBloc param);

    List<SupervisePhcPhysicalCheckCompanyInfo> superviseAlreadyCheckCompanies(CheckParam checkParam);

    List<SupervisePhcPhysicalCheckCompanyInfo> superviseNeedCheckCompanies(CheckParam checkParam);

    List<SupervisePhcPhysicalCheckCompanyInfo> superviseWillCheckCompanies(CheckParam checkParam);

    /**
     * Same result type as companyCheckInfoCount, but the argument is unannotated, so the SQL
     * refers to CheckCountParam fields directly, not as param.xxx.
     */
    CheckCountInfo companyCheckInfoCount2(CheckCountParam param);

    List<CheckCountInfo> companyAreaCheckInfos(CheckCountParam param);

    List<CheckCountInfo> companyRegisterCheckInfos(CheckCountParam param);

    List<CheckCountInfo> companyIndustryCheckInfos(CheckCountParam param);

    List<CheckCountInfo> companyScaleCheckInfos(CheckCountParam param);

    List<CheckCountInfo> companyOccCheckInfos(CheckCountParam param);


    /**
     * 查询单位疑似禁忌列表数据
     *
     * @param paramVo
     * @return
     */
    List<PhcCompanyDieaserInfo> companyCheckSdInfoList(CheckParam paramVo);

    /**
     * 查询单位职业病列表数据
     *
     * @param companyId
     * @return
     */
    List<PhcCompanyDieaserInfo> companyCheckOdInfoList(@Param("cid") Long companyId, @Param("diagnosedType") Byte diagnosedType,
                                                       @Param("areaId") Long areaId, @Param("areaLevel") Byte areaLevel);

    /**
     * 员工上次检查结果
     *
     * @param staffId
     * @return
     */
    String getLastExamResultByStaffId(Long staffId);

    /**
     * 获取第三方机构体检情况数据
     *
     * @param orgId
     * @param year
     * @param areaId
     * @param areaLevel
     * @return
     */
    List<ThirdOrgCheckCount> getReportChecks(@Param("thirdOrgId") Long orgId, @Param("year") Integer year, @Param("areaId") Long areaId, @Param("areaLevel") Byte areaLevel);

    /**
     * Each argument is bound under its own key: areaId, areaLevel, checkBeginTime and
     * checkEndTime.
     */
    List<CompanyHarms> getCheckCompanyHarms(@Param("areaId") Long areaId, @Param("areaLevel") Byte areaLevel,
                                            @Param("checkBeginTime") Date checkBeginTime, @Param("checkEndTime") Date checkEndTime);


    /**
     * 报告检查过的机构
     */
    List<Long> reportCheckOrgIds(@Param("areaId") Long areaId, @Param("ownLevel") Byte ownLevel);

    /**
     * 机构最近一次上报时间
     */
    List<EvaluateMaxTimeByOrgIdVo> listOrgLastReportTime(@Param("orgIds") List<Long> orgIds, @Param("areaId") Long areaId);

    /**
     * 获取单位疑似禁忌信息
     *
     * @param cid
     * @return
     */
    PhcCompanySdInfo getSdInfo(Long cid);


    /**
     * 获取 单位 职业病信息
     *
     * @param cid
     * @return
     */
    PhcCompanySdInfo getOccInfo(Long cid);

    /**
     * 查询报告里面检查过的机构
     *
     * @return
     */
    List<Long> reportOdOrgIds(@Param("areaId") Long areaId, @Param("ownLevel") Byte ownLevel);


    /**
     * 详细查询人员检查情况
     *
     * @param staffId
     * @return
     */
    List<PhcPhysicalPersonCheckInfo> getPersonAllCheckInfo(String staffId);

    /**
     * The level key is spelled "arealevel" in lowercase here and in getReportProjCountByAreaId,
     * unlike "areaLevel" elsewhere. The SQL must use this exact key.
     */
    List<String> getReportCountMapByAreaIdAndOrgIds(@Param("areaId") Long areaId, @Param("arealevel") Byte arealevel, @Param("orgIds") List<Long> orgIds);

    /**
     * Integer wrapper, so a missing value arrives as null rather than 0.
     */
    Integer getReportProjCountByAreaId(@Param("areaId") Long areaId, @Param("arealevel") Byte arealevel);

    /**
     * 根据体检包查看待确认结果或已确认结果
     *
     * @param checkId
     * @return
     */
    List<CompanyCountInfo> getConfirmationByCheckId(@Param("checkId") Long checkId);
}
