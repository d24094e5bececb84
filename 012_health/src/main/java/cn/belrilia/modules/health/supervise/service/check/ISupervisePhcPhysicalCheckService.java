/*
 * Declares the supervision-side contract over physical-check records: companies already, not yet
 * or about to be checked, yearly per-company tallies, paged and unpaged check queries, counts over
 * lists of company ids, and area- and organisation-level report figures. Many operations come as a
 * triple sharing one filter object: a PageInfo form paged by a JqGridParam, a List form returning
 * every row, and a single-object total. Overloads differ by whether a filter object, a separate
 * year and company id, or an extra check-type argument is passed. Year and area ids are typed
 * Long, Integer or Byte from method to method, so callers convert per signature.
 */
package cn.belrilia.modules.health.supervise.service.check;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.modules.health.entity.work.check.vo.PhcPhysicalPersonCheckInfo;
import cn.belrilia.modules.health.entity.work.check.vo.PhcPhysicalPersonInfo;
import cn.belrilia.modules.health.supervise.entity.check.CheckCountInfo;
import cn.belrilia.modules.health.supervise.entity.check.CheckCountInfoBloc;
import cn.belrilia.modules.health.supervise.entity.check.CheckCountParam;
import cn.belrilia.modules.health.supervise.entity.check.CheckCountParamBloc;
import cn.belrilia.modules.health.supervise.entity.check.CheckParam;
import cn.belrilia.modules.health.supervise.entity.check.CompanyCountInfo;
import cn.belrilia.modules.health.supervise.entity.check.PhcCompanyDieaserInfo;
import cn.belrilia.modules.health.supervise.entity.check.PhcCompanySdInfo;
import cn.belrilia.modules.health.supervise.entity.check.PhcPhysicalQueryCheckInfo;
import cn.belrilia.modules.health.supervise.entity.check.PhcYearCheckInfo;
import cn.belrilia.modules.health.supervise.entity.check.SupervisePhcPhysicalCheckCompanyInfo;
import cn.belrilia.modules.health.supervise.entity.company.CompanyCollectModel;
import cn.belrilia.modules.health.supervise.entity.harmFactorDeclare.HarmFactorDeclareCompanyInfo;
import cn.belrilia.modules.health.supervise.entity.warning.CompanyHarms;
import cn.belrilia.modules.health.supervise.enums.company.CompanyCollectGroupByEnum;
import cn.belrilia.modules.health.supervise.vo.company.CompanyAreaParamVo;
import cn.belrilia.modules.health.supervise.vo.company.CompanySearchVo;
import cn.belrilia.modules.health.supervise.vo.evaluate.EvaluateMaxTimeByOrgIdVo;

import com.github.pagehelper.PageInfo;

import java.util.List;
import java.util.Map;

public interface ISupervisePhcPhysicalCheckService {

    /*检验情况*/
    /**
     * 已检单位信息
     */
    List<SupervisePhcPhysicalCheckCompanyInfo> alreadyCheckCompanies(CheckParam checkParam);

    /**
     * Parameterless overload of the CheckParam form above; any filtering it applies is decided by
     * the implementation, not by the caller.
     */
    List<SupervisePhcPhysicalCheckCompanyInfo> alreadyCheckCompanies();
    /**
     * 未检单位信息
     */
    List<SupervisePhcPhysicalCheckCompanyInfo> needCheckCompanies(CheckParam checkParam);

    /**
     * Parameterless overload of needCheckCompanies(CheckParam); the caller supplies no filter.
     */
    List<SupervisePhcPhysicalCheckCompanyInfo> needCheckCompanies();
    /**
     * 有资质且未添加的单位
     */
    List<SupervisePhcPhysicalCheckCompanyInfo> willCheckCompanies(CheckParam checkParam);
    /**
     * Same parameter and element type as willCheckCompanies, yet a separate operation; nothing in
     * the signatures makes one result a subset of the other.
     */
    List<SupervisePhcPhysicalCheckCompanyInfo> superviseWillCheckCompanies(CheckParam checkParam);

    /**
     * 本年度单位计划体检信息统计
     */
    PhcYearCheckInfo countYearCheckInfo(Integer year, Long cid);
    /**
     * 本年度单位计划、参检走出建包人员信息
     * */
    PhcYearCheckInfo countOutPackYearCheckInfo(Integer year, Long cid);

    /**
     * Variant that takes a PhcYearCheckInfo instead of a separate year and company id. It returns the
     * same type.
     */
    PhcYearCheckInfo countOutPackYearCheckInfo(PhcYearCheckInfo phcYearCheckInfo);

    /**
     * 本年度单位计划体检信息统计
     * @param year
     * @param cid
     * @return
     */
    String countYearCheckInfoResult(Integer year, Long cid);

    /*体检查询*/
    /**
     * 查询已检体检信息
     *
     * @param jqGridParam
     * @param cid
     * @return
     */
    PageInfo<PhcPhysicalQueryCheckInfo> queryCheckPage(JqGridParam jqGridParam, Long cid, Integer year);

    /**
     *  查询已检体检信息
     * @param jqGridParam
     * @param cid
     * @param year
     * @param checkType
     * @return
     */
    PageInfo<PhcPhysicalQueryCheckInfo> queryCheckPage(JqGridParam jqGridParam, Long cid, Integer year, Byte checkType);

    /**
     * 外检体检查询
     *
     * @param jqGridParam
     * @param cid
     * @return
     */
    PageInfo<PhcPhysicalQueryCheckInfo> queryOutpackCheckPage(JqGridParam jqGridParam, Long cid);

    /**
     * 查询已检体检信息
     *
     * @param cid
     * @return
     */
    List<PhcPhysicalQueryCheckInfo> queryCheckList(Long cid);

    /*企业统计*/
    /**
     * 疑似职业病病人统计
     *
     * @param companyIds
     * @return
     */
    Integer getSuspectedCountByCompanyIds(List<Long> companyIds);

    /**
     * 职业病病人统计
     *
     * @param companyIds
     * @return
     */
    Integer getSureCountByCompanyIds(List<Long> companyIds);

    /**
     * 劳动者数目统计
     *
     * @param companyIds
     * @return
     */
    Integer getSuperviseStaffInfoCountByCids(List<Long> companyIds);

    /**
     * 本年度检查次数统计
     *
     * @param companyIds
     * @return
     */
    Integer getHcCheckPlanRegularCountByCids(List<Long> companyIds);

    /**
     * 危害因素申报信息
     *
     * @param companyIds
     * @return
     */
    HarmFactorDeclareCompanyInfo getHarmFactorDeclareCompanyInfo(List<Long> companyIds);

    /*职业体检整改验证反馈信息*/
    /**
     * 单位体检情况统计信息
     * @param jqGridParam
     * @return
     */
    PageInfo<CheckCountInfo> companyCheckInfos(JqGridParam jqGridParam, List<CompanyCountInfo> companyInfos , CheckCountParam checkCountParam);

    /**
     * Total for the same company list and filter as the paged companyCheckInfos above, returned as
     * one CheckCountInfo instead of a page.
     */
    CheckCountInfo companyCheckInfoCount(List<CompanyCountInfo> companyInfos , CheckCountParam checkCountParam);

    /**
     * Unpaged twin of companyCheckInfos taking the same two inputs and returning every matching
     * row.
     */
    List<CheckCountInfo> companyCheckInfoList(List<CompanyCountInfo> companyInfos, CheckCountParam checkCountParam);

    /**
     * 单位体检情况统计信息(分页形式)
     * @param jqGridParam
     * @return
     */
    PageInfo<CheckCountInfoBloc> companyCheckInfosBloc(JqGridParam jqGridParam, CheckCountParamBloc param);

    /**
     * Single-total form of the Bloc variant; unlike companyCheckInfoCount it takes no separate
     * company list, only the CheckCountParamBloc.
     */
    CheckCountInfoBloc companyCheckInfoCountBloc(CheckCountParamBloc param);

    /**
     * Unpaged form of companyCheckInfosBloc with the same CheckCountParamBloc filter.
     */
    List<CheckCountInfoBloc> companyCheckInfoListBloc(CheckCountParamBloc param);

    /**
     * 根据企业筛选条件查询企业体检情况数据
     * @param companySearchVo
     * @param groupByEnum
     * @param companyAreaParamVo
     * @return
     */
    List<CompanyCollectModel> collectCompanyAllTypeGroup(CompanySearchVo companySearchVo, CompanyCollectGroupByEnum groupByEnum, CompanyAreaParamVo companyAreaParamVo);

    /**
     * These three overload the total, paged and list methods above without the
     * List<CompanyCountInfo> argument, so only CheckCountParam filters the result.
     */
    CheckCountInfo companyCheckInfoCount( CheckCountParam checkCountParam);
    PageInfo<CheckCountInfo> companyCheckInfos(JqGridParam jqGridParam, CheckCountParam checkCountParam);
    List<CheckCountInfo> companyCheckInfoList(CheckCountParam checkCountParam);

    /**
     * 单位疑似统计信息
     * @param jqGridParam
     * @param companyId
     * @param year
     * @return
     */
    PageInfo<PhcCompanyDieaserInfo> companyCheckSdInfos(JqGridParam jqGridParam, Long companyId, Integer year, boolean isTermCheck, Integer checkType);

    /**
     * Takes one CheckParam in place of the separate company id, year, term-check flag and check
     * type of companyCheckSdInfos.
     */
    PageInfo<PhcCompanyDieaserInfo> checkSdInfos(JqGridParam jqGridParam, CheckParam checkParam);

    /**
     * Unpaged form of companyCheckSdInfos but without its checkType argument, so this list cannot
     * be narrowed by check type.
     */
    List<PhcCompanyDieaserInfo> companyCheckSdInfoList(Long companyId, Integer year, boolean isTermCheck);

    /**
     * 单位职业病统计信息
     * @param jqGridParam
     * @param companyId
     * @param isTermCheck
     * @param areaId
     * @return
     */
    PageInfo<PhcCompanyDieaserInfo> companyCheckOdInfos(JqGridParam jqGridParam, Long companyId, Byte isTermCheck, Long areaId, Byte checkType);

    /**
     * Unpaged twin of companyCheckOdInfos with identical filters; here isTermCheck is a Byte,
     * whereas the suspected-case methods take a boolean.
     */
    List<PhcCompanyDieaserInfo>  companyCheckOdInfoList(Long companyId, Byte isTermCheck, Long areaId, Byte checkType);

    /**
     * 检测结果
     * @param staffId
     * @return
     */
    String getLastExamResultByStaffId(Long staffId);

    /**
     * 获取年度报告体检单位数量
     * @param year
     * @param areaId
     * @return
     */
    Integer getReportChecks(Long year, Long areaId);

    /**
     * 查询报告机构已经报告的单位数量（以机构id分类）
     * @param year
     * @param areaId
     * @return
     */
    Map<Long, Integer> getOrgReportChecksMap(Integer year, Long areaId);

    /**
     * 获取指定年份、指定区县体检相关的体检单位的危害因素
     * @param year
     * @param areaId
     * @return
     */
    List<CompanyHarms> getCheckCompanyHarms(Long year, Byte areaId);

    /**
     * 个人体检台账
     * @param jqGridParam
     * @param areaId
     * @return
     */
    PageInfo<PhcPhysicalPersonInfo> getPersonCheckInfo(JqGridParam jqGridParam, Long areaId);
    /**获取体检人的所有体检记录*/
    PageInfo<PhcPhysicalPersonCheckInfo> getPersonAllCheckInfo(JqGridParam pageParam, String staffName);

    /**
     * Keyed by staff id like getLastExamResultByStaffId, and likewise returns a plain String.
     */
    String getStaffNameByStaffId(Long staffId);

    /**
     * Takes year as Long and area as Byte, while getReportChecks takes a Long area and
     * getOrgReportChecksMap an Integer year; convert per call.
     */
    List<Long> reportCheckOrgIds(Long year, Byte areaId);

    /**
     * 获取上报机构上次上报信息最新时间
     * @param orgIds
     * @param areaId
     * @return
     */
    List<EvaluateMaxTimeByOrgIdVo> listOrgLastReportTime(List<Long> orgIds, Long areaId);

    /**
     * Keyed by a single check id, whereas getOccInfo returns the same type keyed by area id.
     */
    PhcCompanySdInfo getSdInfo(Long checkId);

    /**
     * 获取所有的职业病病人信息
     */
    PhcCompanySdInfo getOccInfo(Long areaId);

    /**
     * 获取报告企业数量按地区和类型
     */
    Map<Long, Integer> getReportCountMapByAreaIdAndOrgIds(Long areaId, Byte year, List<Long> orgIds);

    /**
     * Single total for the same area and Byte year as getReportCountMapByAreaIdAndOrgIds, with no
     * organisation filter.
     */
    Integer getReportProjCountByAreaId(Long areaId, Byte year);

    /**
     * Returns organisation ids of the List<Long> type that getReportCountMapByAreaIdAndOrgIds
     * accepts as orgIds.
     */
    List<Long> reportOdOrgIds(Long areaId, Byte year);
}
