/*
 * Answers check-related queries for companies by calling remote plan-company, third-party-result
 * and reform services, then enriching or aggregating their results locally. Several list methods
 * take rows from the plan-company service and fill in each row's risk label, company name, joined
 * area name and industry text through local company, risk, area and param lookups. Company-search
 * variants first turn a CompanySearchVo into company ids with getCids, and their counts are the
 * sizes of the enriched lists. Yearly statistics find a year's completed hcIds from check info
 * stats, then count the linked reforms that still have unfinished items. Dust and chemical results
 * share one aggregation, sumStats, which builds either one total row or one row per area and harm
 * factor.
 */
package cn.belrilia.modules.health.supervise.service.hccheckcomp.impl;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.util.DateUtils;
import cn.belrilia.common.util.PageUtil;
import cn.belrilia.common.util.StringUtils;
import cn.belrilia.modules.datacentre.entity.Company;
import cn.belrilia.modules.datacentre.provider.system.riskFactors.IHarmFactorService;
import cn.belrilia.modules.health.supervise.entity.company.CompanyRisk;
import cn.belrilia.modules.health.supervise.entity.hcchekplan.HcCheckChemicalStat;
import cn.belrilia.modules.health.supervise.entity.hcchekplan.HcCheckComp;
import cn.belrilia.modules.health.supervise.entity.hcchekplan.HcCheckDustStat;
import cn.belrilia.modules.health.supervise.entity.hcchekplan.HcCheckDustStatSum;
import cn.belrilia.modules.health.supervise.entity.hcchekplan.HcCheckInfoStat;
import cn.belrilia.modules.health.supervise.entity.hcchekplan.HcCheckNoiseStat;
import cn.belrilia.modules.health.supervise.entity.hecheckcomp.HcCheckRemindInfo;
import cn.belrilia.modules.health.supervise.entity.reform.HarmFactorReformSummaryVO;
import cn.belrilia.modules.health.supervise.entity.sys.SysArea;
import cn.belrilia.modules.health.supervise.entity.sys.SysParam;
import cn.belrilia.modules.health.supervise.service.company.ICompanyRiskService;
import cn.belrilia.modules.health.supervise.service.company.ICompanyService;
import cn.belrilia.modules.health.supervise.service.hccheckcomp.IHcCheckCompService;
import cn.belrilia.modules.health.supervise.service.hccheckplan.IHcCheckPlanCompService;
import cn.belrilia.modules.health.supervise.service.hccheckplan.IThirdOrgHcCheckResultCollectDataService;
import cn.belrilia.modules.health.supervise.service.reform.IReformService;
import cn.belrilia.modules.health.supervise.service.sys.ISuperSysParamService;
import cn.belrilia.modules.health.supervise.service.sys.ISuperviseSysAreaService;
import cn.belrilia.modules.health.supervise.vo.company.CompanySearchVo;
import cn.belrilia.modules.health.supervise.vo.hccheckplan.CompanyQueryData;
import cn.belrilia.modules.health.supervise.vo.hccheckplan.HcCheckAndReformStatVo;

import cn.hutool.core.bean.BeanUtil;

import com.github.pagehelper.PageInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.apache.dubbo.config.annotation.DubboReference;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * Every public method runs in a read-only transaction, and the bean is exposed both as a Spring
 * service and as a Dubbo service.
 */
@Service
@Transactional(readOnly = true)
@DubboService
public class HcCheckCompServiceImpl implements IHcCheckCompService {

    /**
     * Remote source of the check rows, stats and counts that most methods start from; many methods
     * only forward to it.
     */
    @DubboReference
    IHcCheckPlanCompService hcCheckPlanCompService;

    @Autowired
    ISuperviseSysAreaService sysAreaService;

    @Autowired
    ICompanyService companyService;

    @Autowired
    ISuperSysParamService sysParamService;

    /**
     * Used only by getHcCheckYearStatByCidAndYear, which makes one call per reform id.
     */
    @DubboReference
    IReformService reformService;

    @Autowired
    ICompanyRiskService companyRiskService;

    /**
     * Remote source of the third-party result counts; the methods below reorder their arguments
     * before calling it.
     */
    @DubboReference
    IThirdOrgHcCheckResultCollectDataService thirdOrgHcCheckResultCollectDataService;

    /**
     * Pinned to version 1.0.0 and used only in sumStats, which needs the harm-factor id-to-name
     * map when it builds per-area rows.
     */
    @DubboReference(version = "1.0.0")
    IHarmFactorService harmFactorService;

    /**
     * Rows come from the remote service, and each row with a cid is enriched in place with up to
     * four lookups (latest risk, company, area, industry param), so cost grows with the list
     * length. Rows whose cid is null are returned untouched.
     */
    @Override
    public List<HcCheckComp> getHcCheckCompsMoreThanOneYearByCids(List<Long> cids) {
        List<HcCheckComp> list = hcCheckPlanCompService.getHcCheckCompsMoreThanOneYearByCids(cids);
        for (HcCheckComp h : list) {
            if (h.getCid()!=null) {
                CompanyRisk cr = companyRiskService.getLastRisk(h.getCid());
                if (cr!=null && cr.getLevel()!=null){
                    h.setRiskLevel(cr.getLevel());
                    // Levels 1, 2 and 3 map to the low, medium and high risk labels. Any other
                    // level still sets riskLevel but leaves the label unchanged.
                    if (cr.getLevel()==1) h.setRiskLevelName("低风险");
                    if (cr.getLevel()==2) h.setRiskLevelName("中风险");
                    if (cr.getLevel()==3) h.setRiskLevelName("高风险");
                }
                Company comp = companyService.getById(h.getCid());
                if (comp!=null){
                    h.setCompanyName(comp.getName());
                    if (comp.getAreaId()!=null){
                        SysArea area = sysAreaService.getById(comp.getAreaId());
                        if (area!=null){
                            // Reset to empty before appending, so the parts are joined with no
                            // separator in province, city, area, street order and empty parts are
                            // skipped. For example, province "X", an empty city and area "Y" give
                            // "XY". When the area lookup returns null, areaName keeps whatever the
                            // row already had.
                            h.setAreaName("");
                            if (StringUtils.isNotEmpty(area.getProvinceName())){
                                h.setAreaName(h.getAreaName() + area.getProvinceName());
                            }
                            if (StringUtils.isNotEmpty(area.getCityName())){
                                h.setAreaName(h.getAreaName() + area.getCityName());
                            }
                            if (StringUtils.isNotEmpty(area.getAreaName())){
                                h.setAreaName(h.getAreaName() + area.getAreaName());
                            }
                            if (StringUtils.isNotEmpty(area.getStreetName())){
                                h.setAreaName(h.getAreaName() + area.getStreetName());
                            }
                        }
                    }
                    if (comp.getIndustryCategory()!=null){
                        SysParam industry = sysParamService.getById(comp.getIndustryCategory());
                        if (industry!=null){
                            // Industry text is the param code and value joined by a dash, so code
                            // "C13" and value "Food" give "C13-Food".
                            h.setIndustry(industry.getParamCode() + "-" + industry.getParamValue());
                        }
                    }
                }
            }
        }
        return list;
    }

    /**
     * Paging is done by the remote service, so only the current page's rows are enriched. The same
     * PageInfo is returned with its list elements changed in place.
     */
    @Override
    public PageInfo<HcCheckComp> getHcCheckCompsMoreThanOneYearPageInfoByCids(JqGridParam jParam, List<Long> cids) {
        PageInfo<HcCheckComp> result = hcCheckPlanCompService.getHcCheckCompsMoreThanOneYearPageInfoByCids(jParam,cids);
        List<HcCheckComp> list = result.getList();
        for (HcCheckComp h : list) {
            if (h.getCid()!=null) {
                CompanyRisk cr = companyRiskService.getLastRisk(h.getCid());
                if (cr!=null && cr.getLevel()!=null){
                    h.setRiskLevel(cr.getLevel());
                    if (cr.getLevel()==1) h.setRiskLevelName("低风险");
                    if (cr.getLevel()==2) h.setRiskLevelName("中风险");
                    if (cr.getLevel()==3) h.setRiskLevelName("高风险");
                }
                Company comp = companyService.getById(h.getCid());
                if (comp!=null){
                    h.setCompanyName(comp.getName());
                    if (comp.getAreaId()!=null){
                        SysArea area = sysAreaService.getById(comp.getAreaId());
                        if (area!=null){
                            h.setAreaName("");
                            if (StringUtils.isNotEmpty(area.getProvinceName())){
                                h.setAreaName(h.getAreaName() + area.getProvinceName());
                            }
                            if (StringUtils.isNotEmpty(area.getCityName())){
                                h.setAreaName(h.getAreaName() + area.getCityName());
                            }
                            if (StringUtils.isNotEmpty(area.getAreaName())){
                                h.setAreaName(h.getAreaName() + area.getAreaName());
                            }
                            if (StringUtils.isNotEmpty(area.getStreetName())){
                                h.setAreaName(h.getAreaName() + area.getStreetName());
                            }
                        }
                    }
                    if (comp.getIndustryCategory()!=null){
                        SysParam industry = sysParamService.getById(comp.getIndustryCategory());
                        if (industry!=null){
                            h.setIndustry(industry.getParamCode() + "-" + industry.getParamValue());
                        }
                    }
                }
            }
        }
        return result;
    }

    /**
     * month is passed straight to the remote query as its window. The enrichment is the same as in
     * the more-than-one-year list.
     */
    @Override
    public List<HcCheckComp> getHcCheckCompsLessThanThreeMonthsByCids(List<Long> cids, Integer month) {
        List<HcCheckComp> list = hcCheckPlanCompService.getHcCheckCompsLessThanThreeMonthsByCids(cids,month);
        for (HcCheckComp h : list) {
            if (h.getCid()!=null) {
                CompanyRisk cr = companyRiskService.getLastRisk(h.getCid());
                if (cr!=null && cr.getLevel()!=null){
                    h.setRiskLevel(cr.getLevel());
                    if (cr.getLevel()==1) h.setRiskLevelName("低风险");
                    if (cr.getLevel()==2) h.setRiskLevelName("中风险");
                    if (cr.getLevel()==3) h.setRiskLevelName("高风险");
                }
                Company comp = companyService.getById(h.getCid());
                if (comp!=null){
                    h.setCompanyName(comp.getName());
                    if (comp.getAreaId()!=null){
                        SysArea area = sysAreaService.getById(comp.getAreaId());
                        if (area!=null){
                            h.setAreaName("");
                            if (StringUtils.isNotEmpty(area.getProvinceName())){
                                h.setAreaName(h.getAreaName() + area.getProvinceName());
                            }
                            if (StringUtils.isNotEmpty(area.getCityName())){
                                h.setAreaName(h.getAreaName() + area.getCityName());
                            }
                            if (StringUtils.isNotEmpty(area.getAreaName())){
                                h.setAreaName(h.getAreaName() + area.getAreaName());
                            }
                            if (StringUtils.isNotEmpty(area.getStreetName())){
                                h.setAreaName(h.getAreaName() + area.getStreetName());
                            }
                        }
                    }
                    if (comp.getIndustryCategory()!=null){
                        SysParam industry = sysParamService.getById(comp.getIndustryCategory());
                        if (industry!=null){
                            h.setIndustry(industry.getParamCode() + "-" + industry.getParamValue());
                        }
                    }
                }
            }
        }
        return list;
    }

    /**
     * Paged form of the previous method: only the fetched page is enriched, and the original
     * PageInfo is returned.
     */
    @Override
    public PageInfo<HcCheckComp> getHcCheckCompsLessThanThreeMonthsPageInfoByCids(JqGridParam jParam, List<Long> cids, Integer month) {
        PageInfo<HcCheckComp> result =  hcCheckPlanCompService.getHcCheckCompsLessThanThreeMonthsPageInfoByCids(jParam,cids,month);
        List<HcCheckComp> list = result.getList();
        for (HcCheckComp h : list) {
            if (h.getCid()!=null) {
                CompanyRisk cr = companyRiskService.getLastRisk(h.getCid());
                if (cr!=null && cr.getLevel()!=null){
                    h.setRiskLevel(cr.getLevel());
                    if (cr.getLevel()==1) h.setRiskLevelName("低风险");
                    if (cr.getLevel()==2) h.setRiskLevelName("中风险");
                    if (cr.getLevel()==3) h.setRiskLevelName("高风险");
                }
                Company comp = companyService.getById(h.getCid());
                if (comp!=null){
                    h.setCompanyName(comp.getName());
                    if (comp.getAreaId()!=null){
                        SysArea area = sysAreaService.getById(comp.getAreaId());
                        if (area!=null){
                            h.setAreaName("");
                            if (StringUtils.isNotEmpty(area.getProvinceName())){
                                h.setAreaName(h.getAreaName() + area.getProvinceName());
                            }
                            if (StringUtils.isNotEmpty(area.getCityName())){
                                h.setAreaName(h.getAreaName() + area.getCityName());
                            }
                            if (StringUtils.isNotEmpty(area.getAreaName())){
                                h.setAreaName(h.getAreaName() + area.getAreaName());
                            }
                            if (StringUtils.isNotEmpty(area.getStreetName())){
                                h.setAreaName(h.getAreaName() + area.getStreetName());
                            }
                        }
                    }
                    if (comp.getIndustryCategory()!=null){
                        SysParam industry = sysParamService.getById(comp.getIndustryCategory());
                        if (industry!=null){
                            h.setIndustry(industry.getParamCode() + "-" + industry.getParamValue());
                        }
                    }
                }
            }
        }
        return result;
    }

    /**
     * 查询条件下企业的编号
     */
    private List<Long> getCids(CompanySearchVo searchVo) {
        // The ids follow the order of the company list. An empty search result gives an empty
        // list, which callers pass on unchanged.
        return companyService.listCompanyInfo(searchVo, true).stream().map(Company::getId).collect(Collectors.toList());
    }

    @Override
    public List<HcCheckComp> getHcCheckCompsMoreThanOneYearByCidsForCompany(CompanySearchVo searchVo) {
        return getHcCheckCompsMoreThanOneYearByCids(getCids(searchVo));
    }

    /**
     * The count is the size of the fully enriched list, so each count call still does every
     * per-row lookup.
     */
    @Override
    public Integer getHcCheckCompsMoreThanOneYearCountByCidsForCompany(CompanySearchVo searchVo) {
        return getHcCheckCompsMoreThanOneYearByCidsForCompany(searchVo).size();
    }

    @Override
    public List<HcCheckComp> getHcCheckCompsLessThanThreeMonthsByCidsForCompany(CompanySearchVo searchVo, Integer differenceMonths) {
        return getHcCheckCompsLessThanThreeMonthsByCids(getCids(searchVo), differenceMonths);
    }

    @Override
    public Integer getHcCheckCompsLessThanThreeMonthsCountByCidsForCompany(CompanySearchVo searchVo, Integer differenceMonths) {
        // The count is the size of the enriched list for the same search and window, with the same
        // per-row lookup cost.
        return getHcCheckCompsLessThanThreeMonthsByCidsForCompany(searchVo, differenceMonths).size();
    }

    /**
     * 已开展检测的企业编号
     */
    @Override
    public List<Long> getHcCheckedCid() {
        // Duplicate cids are removed, keeping the order in which they first appear among the
        // already-checked rows.
        return hcCheckPlanCompService.getAlreadyHcChecked().stream().map(HcCheckComp::getCid).distinct().collect(Collectors.toList());
    }

    /**
     * 查询条件下从未开展检测的企业，补充企业名称
     */
    @Override
    public List<HcCheckComp> getNeverHcCheckCompsByCids(CompanySearchVo searchVo) {
        // checkedCids is a List, so each company's contains test scans all checked ids.
        List<Long> checkedCids = getHcCheckedCid();
        List<HcCheckComp> list = new ArrayList<>();
        for (Company comp : companyService.listCompanyInfo(searchVo, true)) {
            if (!checkedCids.contains(comp.getId())) {
                // New rows carry only cid and company name; no risk, area or industry is filled in
                // here.
                HcCheckComp h = new HcCheckComp();
                h.setCid(comp.getId());
                h.setCompanyName(comp.getName());
                list.add(h);
            }
        }
        return list;
    }

    @Override
    public Integer getNeverHcCheckCompsCountByCids(CompanySearchVo searchVo) {
        // The count is the size of the never-checked list built above for the same search.
        return getNeverHcCheckCompsByCids(searchVo).size();
    }

    @Override
    public List<HcCheckInfoStat> getHcCheckInfoStatsByCid(Long belriliaCid) {
        // Forwards to the remote getNewHcCheckInfoStatsByCid.
        return hcCheckPlanCompService.getNewHcCheckInfoStatsByCid(belriliaCid);
    }

    @Override
    public PageInfo<HcCheckInfoStat> getHcCheckInfoStatsPageInfoByCid(JqGridParam jqGridParam, Long belriliaCid) {
        // The full stat list is fetched first and then handed to PageUtil with the grid's page and
        // rows, so paging happens in memory.
        return PageUtil.getPageInfo(getHcCheckInfoStatsByCid(belriliaCid), jqGridParam.getPage(), jqGridParam.getRows());
    }

    @Override
    public Integer getHcCheckPlanRegularCountByCids(List<Long> hcIds) {
        return hcCheckPlanCompService.getHcCheckPlanRegularCountByCids(hcIds);
    }

    @Override
    public Integer getHcCheckPlanCompletedCountByYear(String year, Long cid) {
        // The count comes straight from the remote service, not from the local completedHcIds rule
        // below.
        return hcCheckPlanCompService.getHcCheckPlanCompletedCountByYear(year, cid);
    }

    /**
     * 企业该年度完成（检测结束日期在该年度）的检测编号
     */
    @Override
    public List<Long> getHcCheckPlanCompletedHcIdsByYear(String year, Long cid) {
        // The ids are derived locally from the company's check info stats using completedHcIds,
        // not from the remote completed-count method.
        return completedHcIds(getHcCheckInfoStatsByCid(cid), year);
    }

    /**
     * A check's date is its end date, or its begin date when the end date is null; stats with
     * neither date are skipped. The year is compared as the decimal text of the calendar year, so
     * a year string with padding or spaces matches nothing. Repeated hcIds are added once, in
     * first-seen order.
     */
    private static List<Long> completedHcIds(List<HcCheckInfoStat> stats, String year) {
        List<Long> hcIds = new ArrayList<>();
        for (HcCheckInfoStat stat : stats) {
            Date date = stat.getCheckEndDate() != null ? stat.getCheckEndDate() : stat.getCheckBeginDate();
            if (date != null && String.valueOf(year(date)).equals(year) && !hcIds.contains(stat.getHcId())) {
                hcIds.add(stat.getHcId());
            }
        }
        return hcIds;
    }

    /**
     * Calendar.getInstance uses the server's default time zone, so a date close to a year boundary
     * can fall into either year depending on that zone.
     */
    private static int year(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return calendar.get(Calendar.YEAR);
    }

    /**
     * 企业年度检测和整改统计：完成的检测数、不符合的检测数、这些检测的整改项目数和未完成整改数
     */
    @Override
    public HcCheckAndReformStatVo getHcCheckYearStatByCidAndYear(String year, Long cid) {
        HcCheckAndReformStatVo vo = new HcCheckAndReformStatVo();
        // The completed and non-conforming check counts come directly from the remote service,
        // while the reform lookup below uses the locally derived hcIds.
        vo.setCompletedCheckCount(getHcCheckPlanCompletedCountByYear(year, cid));
        vo.setNoAccordCheckCount(getHcCheckPlanNoAccordCountByYearAndCid(year, cid));
        List<Long> hcIds = getHcCheckPlanCompletedHcIdsByYear(year, cid);
        // When no check completed in the year, the remote reform lookup is skipped, and both
        // reform counts end up zero.
        List<Long> reformIds = hcIds.isEmpty() ? new ArrayList<>() : hcCheckPlanCompService.getReformIdsByHcIds(hcIds);
        int notCompleted = 0;
        for (Long reformId : reformIds) {
            // One remote call per reform, with null passed as the second argument. A reform counts
            // as not completed only when its summary reports more than zero unfinished items; a
            // null summary is not counted. For example, reforms with 2 unfinished, 0 unfinished
            // and a null summary give a reformCount of 3 and a notCompletedReformCount of 1.
            HarmFactorReformSummaryVO summary = reformService.getReformFinishedInfo(reformId, null);
            if (summary != null && summary.getUnfinishedReformNum() > 0) {
                notCompleted++;
            }
        }
        vo.setReformCount(reformIds.size());
        vo.setNotCompletedReformCount(notCompleted);
        return vo;
    }

    @Override
    public Integer getAllCountResultDataByHcId(Long cid, Long hcId) {
        // Forwards cid and hcId to the remote service in that order.
        return hcCheckPlanCompService.getAllCountResultDataByHcId(cid,hcId);
    }

    @Override
    public Integer getHcCheckPlanNoAccordCountByYearAndCid(String year, Long cid) {
        return hcCheckPlanCompService.getHcCheckPlanNoAccordCountByYearAndCid(year,cid);
    }

    @Override
    public Integer getAllGoodCountResultDataByHcId(Long hcId, Long cid) {
        // The parameters arrive as hcId, cid and are passed on in cid, hcId order.
        return thirdOrgHcCheckResultCollectDataService.getAllGoodCountResultDataByHcId(cid, hcId);
    }

    @Override
    public Integer getAllNoGoodCountResultDataByHcId(Long hcId, Long cid) {
        // Same reordering as the good-count method: passed on as cid, hcId.
        return thirdOrgHcCheckResultCollectDataService.getAllNoGoodCountResultDataByHcId(cid, hcId);
    }

    @Override
    public Integer getThirdOrgHcCheckPlanNoAccordCountByYearAndCid(String year, Long belriliaCid) {
        // The parameters arrive as year, id and are passed on as id, year.
        return thirdOrgHcCheckResultCollectDataService.getHcCheckPlanNoAccordCountByYearAndCid(belriliaCid, year);
    }

    /**
     * 该年度完成的第三方机构检测数，完成年度的取法同 getHcCheckPlanCompletedHcIdsByYear
     */
    @Override
    public Integer getThirdOrgHcCheckPlanCompletedCountByYear(String year, Long belriliaCid) {
        // Counted locally over the third-party stats with the same end-or-begin-date year rule and
        // duplicate removal as completedHcIds.
        return completedHcIds(hcCheckPlanCompService.getThirdOrgHcCheckInfoStatsByCid(belriliaCid), year).size();
    }

    @Override
    public PageInfo<HcCheckInfoStat> getThirdOrgHcCheckInfoStatsPageInfoByCid(JqGridParam jqGridParam, Long cid) {
        // The whole third-party stat list is fetched and paged in memory.
        return PageUtil.getPageInfo(hcCheckPlanCompService.getThirdOrgHcCheckInfoStatsByCid(cid), jqGridParam.getPage(), jqGridParam.getRows());
    }

    /**
     * 检测到期提醒（企业数）：到期日在一周、半月、一月、三月内的，检测已过期（超过一年未检测）的，从未检测的
     */
    @Override
    public HcCheckRemindInfo getHcCheckRemindInfo(CompanySearchVo vo) {
        HcCheckRemindInfo info = new HcCheckRemindInfo();
        List<Long> cids = getCids(vo);
        // An empty search result returns a fresh info object with nothing set and makes no remote
        // calls.
        if (cids.isEmpty()) {
            return info;
        }
        Date now = new Date();
        // One fetch of the rows due within three months is reused for all four windows. Every
        // window starts at now and the later ones end later, so a company counted in the one-week
        // window is also counted in the wider ones.
        List<HcCheckComp> soon = hcCheckPlanCompService.getHcCheckCompsLessThanThreeMonthsByCids(cids, 3);
        info.setWillOneWeekHcCheckCount(countExpiring(soon, now, DateUtils.addDay(now, 7)));
        info.setWillHalfMonthHcCheckCount(countExpiring(soon, now, DateUtils.addDay(now, 15)));
        info.setWillOneMonthHcCheckCount(countExpiring(soon, now, DateUtils.addMonth(now, 1)));
        info.setWillThreeHcCheckCount(countExpiring(soon, now, DateUtils.addMonth(now, 3)));
        // Counts distinct companies among the rows whose check is more than a year old, not the
        // rows themselves.
        info.setNeedHcCheckCount((int) hcCheckPlanCompService.getHcCheckCompsMoreThanOneYearByCids(cids).stream().map(HcCheckComp::getCid).distinct().count());
        // A HashSet gives constant-time membership as each search cid is tested.
        Set<Long> checked = new HashSet<>(getHcCheckedCid());
        // For example, search cids 1, 2 and 3 with only company 2 checked give a never-checked
        // count of 2.
        info.setNeverHcCheckCount((int) cids.stream().filter(cid -> !checked.contains(cid)).count());
        return info;
    }

    /**
     * Both bounds are inclusive, rows with no expiry time are ignored, and companies are counted
     * once each. For example, company 1 due in 3 days and company 2 due in 10 days give 1 in the
     * one-week window and 2 in the half-month window.
     */
    private static int countExpiring(List<HcCheckComp> list, Date from, Date to) {
        return (int) list.stream().filter(h -> h.getExpiryTime() != null && !h.getExpiryTime().before(from) && !h.getExpiryTime().after(to))
                .map(HcCheckComp::getCid).distinct().count();
    }

    @Override
    public List<HcCheckNoiseStat> getHcCheckNoiseStatByCids(List<CompanyQueryData> query, Boolean isTpm, Byte isTwo) {
        // isTpm and isTwo are passed through unchanged to the remote noise query.
        return hcCheckPlanCompService.getHcCheckNoiseStatByCids(query, isTpm, isTwo);
    }

    @Override
    public PageInfo<HcCheckNoiseStat> getHcCheckNoiseStatPageInfoByCidsAndHarmIds(JqGridParam jParam, List<CompanyQueryData> query, Boolean isTpm, Byte isTwo) {
        // The full noise list is built first and then paged in memory by PageUtil.
        return PageUtil.getPageInfo(getHcCheckNoiseStatByCids(query, isTpm, isTwo), jParam.getPage(), jParam.getRows());
    }

    /**
     * 各企业按区域、危害因素汇总的粉尘检测结果，数据取自统计任务生成的企业粉尘统计表；isTpm 为 true 时只汇总 harmIds 中的危害因素
     */
    @Override
    public List<HcCheckDustStat> getHcCheckDustStatByCidsAndHarmIds(List<CompanyQueryData> query, String harmIds, Boolean isTpm, Byte isTwo) {
        // The map's keys are the companies to query and its values are the area names used for
        // grouping.
        Map<Long, String> areas = areaNames(query);
        // harmIds filters rows only when isTpm is exactly TRUE; a null or false isTpm sums every
        // harm factor.
        return sumStats(hcCheckPlanCompService.getHcCheckDustStatSumByCids(new ArrayList<>(areas.keySet())), Boolean.TRUE.equals(isTpm) ? harmIds : null, areas);
    }

    @Override
    public PageInfo<HcCheckDustStat> getHcCheckDustStatPageInfoByCidsAndHarmIds(JqGridParam jParam, List<CompanyQueryData> query, String harmIds, Boolean isTpm, Byte isTwo) {
        return PageUtil.getPageInfo(getHcCheckDustStatByCidsAndHarmIds(query, harmIds, isTpm, isTwo), jParam.getPage(), jParam.getRows());
    }

    /**
     * 同粉尘，数据取自企业化学物统计表（与粉尘统计表列相同）
     */
    @Override
    public List<HcCheckChemicalStat> getHcCheckChemicalStatByCidsAndHarmIds(List<CompanyQueryData> query, String harmIds, Boolean isTpm, Byte isTwo) {
        Map<Long, String> areas = areaNames(query);
        // Chemical rows are copied into the dust-sum type so they can share sumStats. The results
        // are then copied into chemical stats by matching property names.
        return BeanUtil.copyToList(sumStats(chemicalRows(new ArrayList<>(areas.keySet())), Boolean.TRUE.equals(isTpm) ? harmIds : null, areas), HcCheckChemicalStat.class);
    }

    @Override
    public PageInfo<HcCheckChemicalStat> getHcCheckChemicalStatPageInfoByCidsAndHarmIds(JqGridParam jParam, List<CompanyQueryData> query, String harmIds, Boolean isTpm, Byte isTwo) {
        return PageUtil.getPageInfo(getHcCheckChemicalStatByCidsAndHarmIds(query, harmIds, isTpm, isTwo), jParam.getPage(), jParam.getRows());
    }

    @Override
    public HcCheckDustStat getTotalDustByCids(List<Long> cids, String harmIds) {
        // With null areas, sumStats returns a single pre-seeded total row, so get(0) is that row.
        // It is present with zero counts even when nothing matches. Here harmIds filters whenever
        // it is non-empty, whatever isTpm is.
        return sumStats(hcCheckPlanCompService.getHcCheckDustStatSumByCids(cids), harmIds, null).get(0);
    }

    @Override
    public HcCheckChemicalStat getTotalChemicalByCids(List<Long> cids, String harmIds) {
        return BeanUtil.copyProperties(sumStats(chemicalRows(cids), harmIds, null).get(0), HcCheckChemicalStat.class);
    }

    private List<HcCheckDustStatSum> chemicalRows(List<Long> cids) {
        // Converts by matching property names, so only columns with the same names in both types
        // carry over.
        return BeanUtil.copyToList(hcCheckPlanCompService.getHcCheckChemicalStatSumByCids(cids), HcCheckDustStatSum.class);
    }

    /**
     * Keyed by cid in query order. When a cid repeats, its first position is kept and its last
     * area name wins.
     */
    private static Map<Long, String> areaNames(List<CompanyQueryData> query) {
        Map<Long, String> areas = new LinkedHashMap<>();
        query.forEach(q -> areas.put(q.getCid(), q.getAreaName()));
        return areas;
    }

    /**
     * 汇总各企业各危害因素的超标、不超标数（harmIds 不为空时只取其中以逗号分隔的危害因素）：areas 为 null 时汇总成一条，
     * 否则按企业所在区域和危害因素各一条
     */
    private List<HcCheckDustStat> sumStats(List<HcCheckDustStatSum> rows, String harmIds, Map<Long, String> areas) {
        // The split does not trim, so " 12" does not match a checkProj of "12". A null or empty
        // harmIds means no filter.
        List<String> harms = StringUtils.isEmpty(harmIds) ? null : Arrays.asList(harmIds.split(","));
        // The harm-name map is fetched only in per-area mode, the only mode that fills harmName.
        Map<String, String> harmNames = areas == null ? null : harmFactorService.getAllIdAndNameMap();
        Map<String, HcCheckDustStat> stats = new LinkedHashMap<>();
        // Seeding the total row makes total mode always return exactly one row.
        if (areas == null) {
            stats.put("", newStat(null, null, null));
        }
        for (HcCheckDustStatSum r : rows) {
            if (harms == null || harms.contains(r.getCheckProj())) {
                // In per-area mode the key is area name plus harm factor, so companies sharing an
                // area name merge into one row. In total mode every row maps to the seeded key.
                String key = areas == null ? "" : areas.get(r.getCid()) + "," + r.getCheckProj();
                // The factory runs only in per-area mode, because in total mode the seeded key is
                // always present. This is why areas.get and harmNames.get inside it run only when
                // both maps exist.
                HcCheckDustStat s = stats.computeIfAbsent(key, k -> newStat(areas.get(r.getCid()), r.getCheckProj(), harmNames.get(r.getCheckProj())));
                // Null counts on a source row add nothing.
                s.setOverproofCount(s.getOverproofCount() + (r.getOverproof() == null ? 0 : r.getOverproof()));
                s.setNotOverproofCount(s.getNotOverproofCount() + (r.getNotOverproof() == null ? 0 : r.getNotOverproof()));
            }
        }
        for (HcCheckDustStat s : stats.values()) {
            // Totals and rates are computed only after all rows are summed. For example, 3 over
            // limit and 9 within limit give a total of 12, a rate of 0.25 and the text "25.00%". A
            // zero total gives a rate of 0.
            s.setTotalCount(s.getOverproofCount() + s.getNotOverproofCount());
            s.setOverproofCountRate(s.getTotalCount() == 0 ? 0D : (double) s.getOverproofCount() / s.getTotalCount());
            // String.format uses the default locale, so the decimal separator follows the server's
            // locale.
            s.setOverproofCountRatePecent(String.format("%.2f%%", s.getOverproofCountRate() * 100));
        }
        return new ArrayList<>(stats.values());
    }

    private static HcCheckDustStat newStat(String areaName, String harmId, String harmName) {
        HcCheckDustStat s = new HcCheckDustStat();
        s.setAreaName(areaName);
        s.setHarmId(harmId);
        s.setHarmName(harmName);
        // Counts start at zero so sumStats can add to them without null checks.
        s.setOverproofCount(0);
        s.setNotOverproofCount(0);
        return s;
    }

    @Override
    public List<HcCheckComp> getNeverHcCheckCompsByCids(List<CompanyQueryData> query, List<Long> cids) {
        // Rows get company name, area and industry through the same lookups as above, but no risk
        // fields.
        List<HcCheckComp> list = hcCheckPlanCompService.getNeverHcCheckCompsByCids(query,cids);
        for (HcCheckComp h : list) {
            if (h.getCid()!=null) {
                Company comp = companyService.getById(h.getCid());
                if (comp!=null){
                    h.setCompanyName(comp.getName());
                    if (comp.getAreaId()!=null){
                        SysArea area = sysAreaService.getById(comp.getAreaId());
                        if (area!=null){
                            h.setAreaName("");
                            if (StringUtils.isNotEmpty(area.getProvinceName())){
                                h.setAreaName(h.getAreaName() + area.getProvinceName());
                            }
                            if (StringUtils.isNotEmpty(area.getCityName())){
                                h.setAreaName(h.getAreaName() + area.getCityName());
                            }
                            if (StringUtils.isNotEmpty(area.getAreaName())){
                                h.setAreaName(h.getAreaName() + area.getAreaName());
                            }
                            if (StringUtils.isNotEmpty(area.getStreetName())){
                                h.setAreaName(h.getAreaName() + area.getStreetName());
                            }
                        }
                    }
                    if (comp.getIndustryCategory()!=null){
                        SysParam industry = sysParamService.getById(comp.getIndustryCategory());
                        if (industry!=null){
                            h.setIndustry(industry.getParamCode() + "-" + industry.getParamValue());
                        }
                    }
                }
            }
        }
        return list;
    }

    @Override
    public PageInfo<HcCheckComp> getNeverHcCheckCompsPageInfoByCids(JqGridParam jParam, List<CompanyQueryData> query, List<Long> cids) {
        // Unlike the unpaged form, this paged form also fills the risk level and label for each
        // row on the current page.
        PageInfo<HcCheckComp> result = hcCheckPlanCompService.getNeverHcCheckCompsPageInfoByCids(jParam,query,cids);
        List<HcCheckComp> list = result.getList();
        for (HcCheckComp h : list) {
            if (h.getCid()!=null) {
                CompanyRisk cr = companyRiskService.getLastRisk(h.getCid());
                if (cr!=null && cr.getLevel()!=null){
                    h.setRiskLevel(cr.getLevel());
                    if (cr.getLevel()==1) h.setRiskLevelName("低风险");
                    if (cr.getLevel()==2) h.setRiskLevelName("中风险");
                    if (cr.getLevel()==3) h.setRiskLevelName("高风险");
                }
                Company comp = companyService.getById(h.getCid());
                if (comp!=null){
                    h.setCompanyName(comp.getName());
                    if (comp.getAreaId()!=null){
                        SysArea area = sysAreaService.getById(comp.getAreaId());
                        if (area!=null){
                            h.setAreaName("");
                            if (StringUtils.isNotEmpty(area.getProvinceName())){
                                h.setAreaName(h.getAreaName() + area.getProvinceName());
                            }
                            if (StringUtils.isNotEmpty(area.getCityName())){
                                h.setAreaName(h.getAreaName() + area.getCityName());
                            }
                            if (StringUtils.isNotEmpty(area.getAreaName())){
                                h.setAreaName(h.getAreaName() + area.getAreaName());
                            }
                            if (StringUtils.isNotEmpty(area.getStreetName())){
                                h.setAreaName(h.getAreaName() + area.getStreetName());
                            }
                        }
                    }
                    if (comp.getIndustryCategory()!=null){
                        SysParam industry = sysParamService.getById(comp.getIndustryCategory());
                        if (industry!=null){
                            h.setIndustry(industry.getParamCode() + "-" + industry.getParamValue());
                        }
                    }
                }
            }
        }
        return result;
    }

    @Override
    public PageInfo<HcCheckDustStat> getHcCheckDustStatPageInfoByCidsAndHarmIds(JqGridParam jParam, String areaCode, Byte level, String searchKey, Boolean isFilter, Byte flag) {
        // Area-code form: filtering, aggregation and paging all happen in the remote service.
        return hcCheckPlanCompService.getHcCheckDustStatPageInfoByCidsAndHarmIds(jParam,areaCode,level,searchKey,isFilter,flag);
    }

    @Override
    public PageInfo<HcCheckChemicalStat> getHcCheckChemicalStatPageInfoByAreaCodeAndHarmIds(JqGridParam jParam,String areaCode, Byte level, String searchKey, Boolean isFilter, Byte flag) {
        return hcCheckPlanCompService.getHcCheckChemicalStatPageInfoByAreaCodeAndHarmIds(jParam,areaCode,level,searchKey,isFilter,flag);
    }

    @Override
    public PageInfo<HcCheckNoiseStat> getHcCheckNoiseStatPageInfoByAreaCodeAndHarmIds(JqGridParam jParam,String areaCode, Byte level, Boolean isFilter, Byte flag) {
        return hcCheckPlanCompService.getHcCheckNoiseStatPageInfoByAreaCodeAndHarmIds(jParam,areaCode,level,isFilter,flag);
    }

    @Override
    public HcCheckDustStat getTotalDustByAreaCode(String areaCode, Byte level, String searchKey, Byte flag) {
        // The area-code total is computed remotely, unlike getTotalDustByCids, which sums rows
        // locally.
        return hcCheckPlanCompService.getTotalDustByAreaCode(areaCode,level,searchKey,flag);
    }

    @Override
    public HcCheckChemicalStat getTotalChemicalByAreaCode(String areaCode,Byte level, String searchKey, Byte flag){
        return hcCheckPlanCompService.getTotalChemicalByAreaCode(areaCode,level,searchKey,flag);
    }

    /**
     * Returns the remote area-code noise stats unchanged.
     */
    public List<HcCheckNoiseStat> getHcCheckNoiseStatByAreaCode(String areaCode, Byte level, Boolean isFilter, Byte flag) {
        return hcCheckPlanCompService.getHcCheckNoiseStatByAreaCode(areaCode,level,isFilter,flag);
    }

    @Override
    public List<HcCheckDustStat> getHcCheckDustStatByCidsAndHarmIds(String areaCode, Byte level, String searchKey, Boolean isFilter, Byte flag) {
        // Unlike the overload that takes a query list, this one leaves all aggregation to the
        // remote service.
        return hcCheckPlanCompService.getHcCheckDustStatByCidsAndHarmIds(areaCode,level,searchKey,isFilter,flag);
    }

    @Override
    public List<HcCheckChemicalStat> getHcCheckChemicalStatByAreaCodeAndHarmIds(String areaCode, Byte level, String searchKey, Boolean isFilter, Byte flag) {
        return hcCheckPlanCompService.getHcCheckChemicalStatByAreaCodeAndHarmIds(areaCode,level,searchKey,isFilter,flag);
    }

    @Override
    public List<HcCheckNoiseStat> getHcCheckNoiseStatByAreaCodeAndHarmIds(String areaCode, Byte level, Boolean isFilter, Byte flag) {
        // Calls the same remote getHcCheckNoiseStatByAreaCode as the method above, so both return
        // the same result for the same arguments.
        return hcCheckPlanCompService.getHcCheckNoiseStatByAreaCode(areaCode,level,isFilter,flag);
    }
}
