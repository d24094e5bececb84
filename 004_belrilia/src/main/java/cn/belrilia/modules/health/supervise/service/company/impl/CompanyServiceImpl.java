/*
 * Serves supervisory company queries by combining a versioned remote company-data provider, local
 * su_company rows and several remote work services: physical checks, hazard checks, training
 * plans, hazard declarations, evaluations and risk. Most list methods start from listCompanyInfo,
 * which copies provider models into Company entities. They then filter that list against another
 * service's results and page it in memory with PageUtil. listCollectCompanyExpire drives the
 * expiry reports: it picks one of three query sets by list type, merges them through setUpData
 * into one row per company and task, and keeps only companies in the search result. The page,
 * count, export, count-summary and reminder methods all reuse it. The class is read-only
 * transactional except for syncCompanyRiskLevel.
 */
package cn.belrilia.modules.health.supervise.service.company.impl;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.common.util.DateUtils;
import cn.belrilia.common.util.PageUtil;
import cn.belrilia.common.util.StringUtils;
import cn.belrilia.modules.datacentre.entity.Company;
import cn.belrilia.modules.datacentre.model.supervise.CompanySuperviseModel;
import cn.belrilia.modules.datacentre.model.supervise.CompanySuperviseSearchModel;
import cn.belrilia.modules.datacentre.provider.ICompanyProvideBySuperviseService;
import cn.belrilia.modules.health.supervise.dao.company.CompanyMapper;
import cn.belrilia.modules.health.supervise.dao.company.SuCompanyMapper;
import cn.belrilia.modules.health.supervise.entity.check.CheckParam;
import cn.belrilia.modules.health.supervise.entity.check.SupervisePhcPhysicalCheckCompanyInfo;
import cn.belrilia.modules.health.supervise.entity.company.CompanyCollectModel;
import cn.belrilia.modules.health.supervise.entity.company.CompanyIndusInfoCount;
import cn.belrilia.modules.health.supervise.entity.company.CompanyRemindInfo;
import cn.belrilia.modules.health.supervise.entity.company.CompanyRisk;
import cn.belrilia.modules.health.supervise.entity.company.SuCompany;
import cn.belrilia.modules.health.supervise.entity.hcchekplan.HcCheckComp;
import cn.belrilia.modules.health.supervise.entity.trainPlan.TrainPlanCompanyInfo;
import cn.belrilia.modules.health.supervise.enums.company.CompanyCollectGroupByEnum;
import cn.belrilia.modules.health.supervise.enums.company.CompanyCollectListEnum;
import cn.belrilia.modules.health.supervise.enums.company.CompanyRiskLevelEnum;
import cn.belrilia.modules.health.supervise.service.basic.IOrganizationUserService;
import cn.belrilia.modules.health.supervise.service.check.ISupervisePhcPhysicalCheckService;
import cn.belrilia.modules.health.supervise.service.company.ICompanyRiskService;
import cn.belrilia.modules.health.supervise.service.company.ICompanyService;
import cn.belrilia.modules.health.supervise.service.company.ISuCompanyService;
import cn.belrilia.modules.health.supervise.service.company.IThirdCompanyService;
import cn.belrilia.modules.health.supervise.service.evaluate.IThirdEvaluateService;
import cn.belrilia.modules.health.supervise.service.harmFactorDeclare.IDeclareInfoService;
import cn.belrilia.modules.health.supervise.service.hccheckplan.IHcCheckPlanCompService;
import cn.belrilia.modules.health.supervise.service.sys.ISuperSysParamService;
import cn.belrilia.modules.health.supervise.service.sys.ISuperviseSysAreaService;
import cn.belrilia.modules.health.supervise.service.trainPlan.ISuperviseTrainPlanService;
import cn.belrilia.modules.health.supervise.vo.company.CompanyAreaParamVo;
import cn.belrilia.modules.health.supervise.vo.company.CompanyCollectListVo;
import cn.belrilia.modules.health.supervise.vo.company.CompanyCountVo;
import cn.belrilia.modules.health.supervise.vo.company.CompanySearchVo;

import com.github.pagehelper.PageInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;
import java.util.stream.Collectors;

import org.apache.dubbo.config.annotation.DubboReference;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

import tk.mybatis.mapper.entity.Example;

/**
 * 描述 企业信息服务层实现
 *
 */
@Service("superviseCompanyServiceImpl")
@DubboService
@Transactional(readOnly = true)
public class CompanyServiceImpl extends BaseServiceImpl<CompanyMapper, Company> implements ICompanyService {

    @Autowired
    public CompanyMapper companyMapper;
    @Autowired
    public ISuperviseSysAreaService sysAreaService;
    @Autowired
    private ISuperSysParamService sysParamService;
    /**
     * Remote company service used for single-company lookup by id, area counts and major-industry
     * grouping.
     */
    @DubboReference
    IThirdCompanyService thirdCompanyService;
    @DubboReference
    private IThirdEvaluateService thirdEvaluateService;
    @DubboReference
    private IHcCheckPlanCompService hcCheckPlanCompService;
    @DubboReference
    private ISuperviseTrainPlanService superviseTrainPlanService;
    @DubboReference
    private IDeclareInfoService declareInfoService;
    @DubboReference
    private ISupervisePhcPhysicalCheckService supervisePhcPhysicalCheckService;
    @Autowired
    public SuCompanyMapper suCompanyMapper;
    @Autowired
    private IOrganizationUserService organizationUserService;
    /**
     * Versioned remote provider of company data; getById(Long, boolean) and listCompanyInfo read
     * companies through it.
     */
    @DubboReference(version = "1.0.0")
    private ICompanyProvideBySuperviseService companyProvideBySuperviseService;

    @Autowired
    public ICompanyRiskService companyRiskService;
    @Autowired
    private ISuCompanyService suCompanyService;

    @Override
    public Company getById(Long id, boolean getBaseInfo) {
        // Copies same-named properties from the provider model into a new Company with Spring
        // BeanUtils; returns null when the provider finds nothing.
        CompanySuperviseModel baseInfoModel = companyProvideBySuperviseService.getCompanyInfoById(id);
        if (baseInfoModel != null) {
            Company company = new Company();
            BeanUtils.copyProperties(baseInfoModel, company);
            return company;
        }
        return null;
    }

    @Override
    public Company getById(Long id) {
        // A null id returns null without a remote call.
        if (id == null) {
            return null;
        }
        return thirdCompanyService.getById(id);
    }

    /**
     * Collects company ids in list order and keeps duplicates. Null or empty input gives an
     * immutable empty list, so callers must not add to the result.
     */
    private List<Long> getIds(List<Company> list) {
        if (list == null || list.isEmpty()) {
            return Collections.emptyList();
        }
        List<Long> idList = new ArrayList<>();
        for (Company c : list) {
            idList.add(c.getId());
        }
        return idList;
    }

    @Override
    public Company getCompanyByUnifiedSocialCc(String unifiedSocialCc) {
        // A blank code returns null before any query; otherwise only a valid row with this exact
        // code is matched.
        if (StringUtils.isBlank(unifiedSocialCc)) {
            return null;
        }
        Example e = new Example(Company.class);
        e.createCriteria().andEqualTo("unifiedSocialCc", unifiedSocialCc)
                .andEqualTo("isValid", Boolean.TRUE);
        return getOneByExample(e);
    }

    /**
     * 获取企业履职情况
     */
    @Override
    public Map<String, Object> collectCompanyInfo(Long cid) {
        // Fills a map with paired this-year and last-year summary strings from five services.
        // Pages reading the map depend on the exact thisYearX and lastYearX keys. thisYear - 1 is
        // the previous calendar year taken from DateUtils.getThisYear().
        Map<String, Object> data = new HashMap<>();
        int thisYear = DateUtils.getThisYear();
        //今年培训履职情况
        String thisYearTrainStr = superviseTrainPlanService.getTrainSummInfoByCidAndYear(cid, thisYear);
        //去年培训履职情况
        String lastYearTrainStr = superviseTrainPlanService.getTrainSummInfoByCidAndYear(cid, thisYear - 1);
        data.put("thisYearTrainStr", thisYearTrainStr);
        data.put("lastYearTrainStr", lastYearTrainStr);
        //今年危害申报履职情况
        String thisYearDecStr = declareInfoService.getDeclareSumInfoByCidAndYear(cid, thisYear);
        //去年危害申报履职情况
        String lastYearDecStr = declareInfoService.getDeclareSumInfoByCidAndYear(cid, thisYear - 1);
        data.put("thisYearDecStr", thisYearDecStr);
        data.put("lastYearDecStr", lastYearDecStr);
        //评价完成情况 今年，去年
        String thisYearEvaluateCountStr = thirdEvaluateService.collectFinishEvaluateStr(cid, thisYear);
        String lastYearEvaluateCountStr = thirdEvaluateService.collectFinishEvaluateStr(cid, thisYear - 1);
        data.put("thisYearEvaluateCountStr", thisYearEvaluateCountStr);
        data.put("lastYearEvaluateCountStr", lastYearEvaluateCountStr);
        //第三方完成情况 今年，去年
        String thisYearThirdTimeCountStr = thirdEvaluateService.collectFinishThirdTimeStr(cid, thisYear);
        String lastYearThirdTimeCountStr = thirdEvaluateService.collectFinishThirdTimeStr(cid, thisYear - 1);
        data.put("thisYearThirdTimeCountStr", thisYearThirdTimeCountStr);
        data.put("lastYearThirdTimeCountStr", lastYearThirdTimeCountStr);
        //查体统计 今年，去年
        String thisYearPhcCheckInfo = supervisePhcPhysicalCheckService.countYearCheckInfoResult(thisYear, cid);
        String lastYearPhcCheckInfo = supervisePhcPhysicalCheckService.countYearCheckInfoResult(thisYear - 1, cid);
        data.put("thisYearPhcCheckInfo", thisYearPhcCheckInfo);
        data.put("lastYearPhcCheckInfo", lastYearPhcCheckInfo);
        return data;
    }

    /**
     * Flattens up to five lists into one row per entry, tagged with a source code: 1 physical
     * check, 2 hazard check, 3 main-manager training, 4 expireHseCompanyList training, 5 risk.
     * Null or empty lists add nothing, so callers pass null for a source they skip. A company in
     * several lists yields several rows. For source 5 the time column holds the risk evaluateTime
     * instead of an expiry.
     */
    private List<CompanyCollectListVo> setUpData(List<SupervisePhcPhysicalCheckCompanyInfo> checkCompanyList,
                                                 List<HcCheckComp> hcCheckCompList,
                                                 List<TrainPlanCompanyInfo> expireMainCompanyList,
                                                 List<TrainPlanCompanyInfo> expireHseCompanyList,
                                                 List<CompanyRisk> cRiskList) {

        List<CompanyCollectListVo> companyCollectVoList = new ArrayList<>();
        if (checkCompanyList != null && !checkCompanyList.isEmpty()) {
            for (SupervisePhcPhysicalCheckCompanyInfo c : checkCompanyList) {
                CompanyCollectListVo cvo = new CompanyCollectListVo();
                cvo.setCid(c.getCid());
                cvo.setSource(1);
                cvo.setExpirationTime(c.getExpirationTime());
                companyCollectVoList.add(cvo);
            }
        }

        if (hcCheckCompList != null && !hcCheckCompList.isEmpty()) {
            for (HcCheckComp c : hcCheckCompList) {
                CompanyCollectListVo cvo = new CompanyCollectListVo();
                cvo.setCid(c.getCid());
                cvo.setSource(2);
                cvo.setExpirationTime(c.getExpiryTime());
                companyCollectVoList.add(cvo);
            }
        }

        if (expireMainCompanyList != null && !expireMainCompanyList.isEmpty()) {
            for (TrainPlanCompanyInfo c : expireMainCompanyList) {
                CompanyCollectListVo cvo = new CompanyCollectListVo();
                cvo.setCid(c.getCid());
                cvo.setSource(3);
                cvo.setExpirationTime(c.getExpirationTime());
                companyCollectVoList.add(cvo);
            }
        }

        if (expireHseCompanyList != null && !expireHseCompanyList.isEmpty()) {
            for (TrainPlanCompanyInfo c : expireHseCompanyList) {
                CompanyCollectListVo cvo = new CompanyCollectListVo();
                cvo.setCid(c.getCid());
                cvo.setSource(4);
                cvo.setExpirationTime(c.getExpirationTime());
                companyCollectVoList.add(cvo);
            }
        }

        if (cRiskList != null && !cRiskList.isEmpty()) {
            for (CompanyRisk c : cRiskList) {
                CompanyCollectListVo cvo = new CompanyCollectListVo();
                cvo.setCid(c.getCid());
                cvo.setSource(5);
                cvo.setExpirationTime(c.getEvaluateTime());
                companyCollectVoList.add(cvo);
            }
        }

        return companyCollectVoList;
    }

    /**
     * 数据中心按查询条件查出的企业；isJurisdiction 为 true 时只查监管区范围内的企业
     */
    @Override
    public List<Company> listCompanyInfo(CompanySearchVo vo, boolean isJurisdiction) {
        CompanySuperviseSearchModel searchModel = new CompanySuperviseSearchModel();
        BeanUtils.copyProperties(vo, searchModel);
        // Passes !isJurisdiction and false as the provider's two flags. Even when the provider
        // returns null, the result is a new ArrayList, and pageHasDataCompanyInfo and listRiskData
        // mutate it with removeIf.
        List<CompanySuperviseModel> models = companyProvideBySuperviseService.listCompanyInfo(searchModel, !isJurisdiction, false);
        List<Company> list = new ArrayList<>();
        if (models != null) {
            for (CompanySuperviseModel model : models) {
                Company company = new Company();
                BeanUtils.copyProperties(model, company);
                list.add(company);
            }
        }
        return list;
    }

    @Override
    public PageInfo<Company> pageCompanyInfo(JqGridParam param, CompanySearchVo vo, boolean supplemental) {
        // The whole jurisdiction-limited list is loaded first; page and rows only slice it in
        // memory.
        return PageUtil.getPageInfo(listCompanyInfo(vo, true), param.getPage(), param.getRows());
    }

    /**
     * 查询条件下在监管企业表（su_company）中有数据的企业
     */
    @Override
    public PageInfo<Company> pageHasDataCompanyInfo(JqGridParam param, CompanySearchVo vo, boolean supplemental) {
        // Keeps only companies whose id appears as belriliaCid on a valid su_company row.
        // Filtering runs before paging, so totals count only kept companies. Example: search ids
        // 1, 2, 3 with su_company rows for 1 and 3 give a page holding 1 and 3, total 2.
        List<Company> list = listCompanyInfo(vo, true);
        Set<Long> hasDataCids = suCompanyService.getListByBelriliaIds(getIds(list)).stream()
                .map(SuCompany::getBelriliaCid).collect(Collectors.toSet());
        list.removeIf(c -> !hasDataCids.contains(c.getId()));
        return PageUtil.getPageInfo(list, param.getPage(), param.getRows());
    }

    @Override
    public PageInfo<SuCompany> pageSuCompanyInfo(JqGridParam param, CompanySearchVo vo, boolean supplemental) {
        // Queries su_company directly with the same search object rather than going through the
        // provider.
        return PageUtil.getPageInfo(suCompanyService.listCompanyInfo(vo), param.getPage(), param.getRows());
    }

    @Override
    public List<CompanyCollectModel> collectCompanyGroup(CompanySearchVo vo, CompanyCollectGroupByEnum groupBy) {
        // Same as collectCompanyAllTypeGroup with no area parameters.
        return collectCompanyAllTypeGroup(vo, groupBy, null);
    }

    @Override
    public List<CompanyCollectModel> collectCompanyAllTypeGroup(CompanySearchVo vo, CompanyCollectGroupByEnum groupBy, CompanyAreaParamVo areaParamVo) {
        return supervisePhcPhysicalCheckService.collectCompanyAllTypeGroup(vo, groupBy, areaParamVo);
    }

    /**
     * 查询条件下各项工作（体检、检测、主要负责人培训、管理人员培训、风险评估）已到期未执行、即将到期（默认三个月内）
     * 或从未执行的企业，一项工作一条
     */
    private List<CompanyCollectListVo> listCollectCompanyExpire(CompanySearchVo vo, CompanyCollectListEnum listType, Date startDate, Date endDate) {
        // The search result defines the company set. With no companies, no downstream service is
        // called and an empty mutable list is returned.
        List<Company> companies = listCompanyInfo(vo, true);
        List<Long> cids = getIds(companies);
        if (cids.isEmpty()) {
            return new ArrayList<>();
        }
        // The organisation area id and level go into CheckParam. They are also the only filter for
        // the training queries, which take no company ids.
        Long areaId = vo.getOrgAreaId();
        Byte level = vo.getOrgAreaLevel();
        CheckParam checkParam = new CheckParam();
        checkParam.setCids(cids);
        checkParam.setAreaId(areaId);
        checkParam.setLevel(level);
        List<CompanyCollectListVo> list;
        // Example: with both dates null and the current time as day D, the window runs from D to D
        // plus three months. The hazard-check list is fetched with argument 3 and then cut to the
        // window by withinWindow, so a seven-day window keeps only entries expiring in those seven
        // days. Risk is passed as null, so no source-5 rows appear.
        if (listType == CompanyCollectListEnum.EXPIRESOON) {
            Date begin = startDate == null ? new Date() : startDate;
            Date end = endDate == null ? DateUtils.addMonth(begin, 3) : endDate;
            checkParam.setBeginTime(begin);
            checkParam.setEndTime(end);
            list = setUpData(supervisePhcPhysicalCheckService.willCheckCompanies(checkParam),
                    withinWindow(hcCheckPlanCompService.getHcCheckCompsLessThanThreeMonthsByCids(cids, 3), begin, end),
                    superviseTrainPlanService.getWillExpireMainTrainComList(areaId, level, begin, end),
                    superviseTrainPlanService.getWillExpireHseTrainComList(areaId, level, begin, end), null);
        } else if (listType == CompanyCollectListEnum.EXPIRENEVER) {
            // For each of the five tasks, every company in cids with no record in that task's full
            // list gets a stub carrying only its cid. A company with none of the five therefore
            // yields five rows.
            list = setUpData(
                    never(cids, supervisePhcPhysicalCheckService.alreadyCheckCompanies(), SupervisePhcPhysicalCheckCompanyInfo::getCid,
                            cid -> { SupervisePhcPhysicalCheckCompanyInfo c = new SupervisePhcPhysicalCheckCompanyInfo(); c.setCid(cid); return c; }),
                    never(cids, hcCheckPlanCompService.getAlreadyHcChecked(), HcCheckComp::getCid,
                            cid -> { HcCheckComp c = new HcCheckComp(); c.setCid(cid); return c; }),
                    never(cids, superviseTrainPlanService.getMainManagerTrainCompanies(), TrainPlanCompanyInfo::getCid, this::newTrainPlanCompanyInfo),
                    never(cids, superviseTrainPlanService.getHseManagerTrainCompanies(), TrainPlanCompanyInfo::getCid, this::newTrainPlanCompanyInfo),
                    never(cids, companyRiskService.listAllLastCompanyRisk(), CompanyRisk::getCid,
                            cid -> { CompanyRisk c = new CompanyRisk(); c.setCid(cid); return c; }));
        } else {
            // Every list type other than EXPIRESOON and EXPIRENEVER, including EXPIRE, takes the
            // overdue queries. Start and end dates pass through as given and may be null.
            checkParam.setBeginTime(startDate);
            checkParam.setEndTime(endDate);
            list = setUpData(supervisePhcPhysicalCheckService.needCheckCompanies(checkParam),
                    hcCheckPlanCompService.getHcCheckCompsMoreThanOneYearByCids(cids),
                    superviseTrainPlanService.getExpireMainTrainComList(areaId, level),
                    superviseTrainPlanService.getExpireHseTrainComList(areaId, level), null);
        }
        // Duplicate company ids keep the first entry so toMap does not throw. Rows for companies
        // outside the search result are dropped, because the area-filtered training lists can
        // contain them. The remaining rows get name and area from the provider's company.
        Map<Long, Company> companyMap = companies.stream().collect(Collectors.toMap(Company::getId, c -> c, (c1, c2) -> c1));
        list.removeIf(c -> !companyMap.containsKey(c.getCid()));
        for (CompanyCollectListVo c : list) {
            c.setCname(companyMap.get(c.getCid()).getName());
            c.setAreaId(companyMap.get(c.getCid()).getAreaId());
        }
        return list;
    }

    /**
     * Keeps entries whose expiryTime lies in the window, with both ends inclusive; entries without
     * expiryTime are dropped. A null list stays null, which setUpData treats as empty. Example:
     * with begin on day 1 and end on day 8, an expiry on day 8 is kept and day 9 is not.
     */
    private static List<HcCheckComp> withinWindow(List<HcCheckComp> comps, Date begin, Date end) {
        if (comps == null) {
            return null;
        }
        return comps.stream()
                .filter(c -> c.getExpiryTime() != null && !c.getExpiryTime().before(begin) && !c.getExpiryTime().after(end))
                .collect(Collectors.toList());
    }

    /**
     * Stub factory that never uses for both training lists.
     */
    private TrainPlanCompanyInfo newTrainPlanCompanyInfo(Long cid) {
        TrainPlanCompanyInfo info = new TrainPlanCompanyInfo();
        info.setCid(cid);
        return info;
    }

    /**
     * cids 中不在已有记录里的企业，各建一条记录
     */
    private static <T> List<T> never(List<Long> cids, List<T> haveList, Function<T, Long> getCid, Function<Long, T> create) {
        // Example: cids [1, 2, 3] with records only for 2 give stubs for 1 and 3 in cids order. A
        // null record list makes every cid a stub, and duplicate ids in cids give duplicate stubs.
        Set<Long> have = haveList == null ? Collections.emptySet() : haveList.stream().map(getCid).collect(Collectors.toSet());
        return cids.stream().filter(cid -> !have.contains(cid)).map(create).collect(Collectors.toList());
    }

    @Override
    public PageInfo<CompanyCollectListVo> pageCollectCompanyExpire(JqGridParam param, CompanySearchVo vo, CompanyCollectListEnum listType) {
        // Null dates make EXPIRESOON fall back to the three-month window starting now.
        return pageCollectCompanyExpire(param, vo, listType, null, null);
    }

    @Override
    public PageInfo<CompanyCollectListVo> pageCollectCompanyExpire(JqGridParam param, CompanySearchVo vo, CompanyCollectListEnum listType,
                                                                   Date startDate, Date endDate) {
        // Rows are per company and task, so one company can fill several rows of a page.
        return PageUtil.getPageInfo(listCollectCompanyExpire(vo, listType, startDate, endDate), param.getPage(), param.getRows());
    }

    @Override
    public int countCollectCompanyExpire(CompanySearchVo vo, CompanyCollectListEnum listType) {
        return countCollectCompanyExpire(vo, listType, null, null);
    }

    /**
     * 企业数，一家企业多项工作只算一次
     */
    @Override
    public int countCollectCompanyExpire(CompanySearchVo vo, CompanyCollectListEnum listType, Date startDate, Date endDate) {
        // Example: company 5, overdue for both physical check and training, gives two rows but
        // counts once. The long count is cast to int.
        return (int) listCollectCompanyExpire(vo, listType, startDate, endDate).stream().map(CompanyCollectListVo::getCid).distinct().count();
    }

    @Override
    public List<CompanyCollectListVo> exportCollectCompanyExpire(CompanySearchVo vo, CompanyCollectListEnum listType, Date startDate, Date endDate) {
        // Returns the unpaged rows, one per company and task.
        return listCollectCompanyExpire(vo, listType, startDate, endDate);
    }

    @Override
    public CompanyCountVo getCompanyCountVo(CompanySearchVo vo) {
        CompanyCountVo countVo = new CompanyCountVo();
        // Each count runs listCollectCompanyExpire on its own, so the company search and remote
        // queries repeat once per count.
        countVo.setUnexecuCount(countCollectCompanyExpire(vo, CompanyCollectListEnum.EXPIRE));
        countVo.setSoonCount(countCollectCompanyExpire(vo, CompanyCollectListEnum.EXPIRESOON));
        countVo.setNeverCount(countCollectCompanyExpire(vo, CompanyCollectListEnum.EXPIRENEVER));
        return countVo;
    }

    /**
     * 首页提醒：一周、半月、一月、三月内即将到期，已到期未执行和从未执行的企业数
     */
    @Override
    public CompanyRemindInfo getCompanyRemindInfo(CompanySearchVo vo) {
        // One captured now anchors all four windows so they share a start. The windows are nested
        // and counted separately, so the same company can appear in several of the four counts.
        Date now = new Date();
        CompanyRemindInfo info = new CompanyRemindInfo();
        info.setWillOneWeekCompanyCount(countCollectCompanyExpire(vo, CompanyCollectListEnum.EXPIRESOON, now, DateUtils.addDay(now, 7)));
        info.setWillHalfMonthCompanyCount(countCollectCompanyExpire(vo, CompanyCollectListEnum.EXPIRESOON, now, DateUtils.addDay(now, 15)));
        info.setWillOneMonthCompanyCount(countCollectCompanyExpire(vo, CompanyCollectListEnum.EXPIRESOON, now, DateUtils.addMonth(now, 1)));
        info.setWillThreeCompanyCount(countCollectCompanyExpire(vo, CompanyCollectListEnum.EXPIRESOON, now, DateUtils.addMonth(now, 3)));
        info.setExpireCompanyCount(countCollectCompanyExpire(vo, CompanyCollectListEnum.EXPIRE));
        info.setNeverCompanyCount(countCollectCompanyExpire(vo, CompanyCollectListEnum.EXPIRENEVER));
        return info;
    }

    @Override
    public PageInfo<Company> pageRiskListData(JqGridParam param, CompanySearchVo vo, Byte riskLevel) {
        return PageUtil.getPageInfo(listRiskData(vo, riskLevel), param.getPage(), param.getRows());
    }

    /**
     * 查询条件下最新风险等级为 riskLevel 的企业
     */
    @Override
    public List<Company> listRiskData(CompanySearchVo vo, Byte riskLevel) {
        // Latest risk levels are compared with riskLevel as int, so a null riskLevel matches
        // nothing and the result is empty. Risk records are loaded for all companies and
        // intersected with the search result afterwards.
        Set<Long> riskCids = companyRiskService.listAllLastCompanyRisk().stream()
                .filter(r -> riskLevel != null && r.getLevel() != null && r.getLevel() == riskLevel.intValue())
                .map(CompanyRisk::getCid).collect(Collectors.toSet());
        List<Company> list = listCompanyInfo(vo, true);
        list.removeIf(c -> !riskCids.contains(c.getId()));
        return list;
    }

    @Override
    @Transactional(readOnly = false)
    public int syncCompanyRiskLevel(Long belriliaCid, CompanyRiskLevelEnum companyRiskLevel) {
        // Null arguments return 0 rows updated without touching the database.
        if (belriliaCid == null || companyRiskLevel == null) {
            return 0;
        }
        Example e = new Example(SuCompany.class);
        // Every valid SuCompany row with this belriliaCid is updated. The selective update writes
        // only the non-null risk classification.
        e.createCriteria().andEqualTo("belriliaCid", belriliaCid).andEqualTo("isValid", Boolean.TRUE);
        SuCompany result = new SuCompany();
        result.setOccupationalRiskClassify(companyRiskLevel.getValue());
        return suCompanyMapper.updateByExampleSelective(result, e);
    }

    /**
     * 统计区域下的单位数量
     *
     * @param areaId 区域id
     */
    @Override
    public int countCompanyNumByAreaId(Long areaId, Byte levle, Byte isOwnLevel) {
        // A null area returns 0 without a remote call; levle and isOwnLevel pass through
        // unchanged.
        if (areaId == null) {
            return 0;
        }
        return thirdCompanyService.countCompanyNumByAreaId(areaId, levle, isOwnLevel);
    }

    @Override
    public List<CompanyIndusInfoCount> collectCompanyMajorIndu(Long areaId) {
        return thirdCompanyService.collectCompanyMajorInduGroup(areaId);
    }

    @Override
    public List<Long> getAllCompanyIdList() {
        // Reads every id through the local mapper without any validity or area filter in this
        // code.
        return companyMapper.selectAllId();
    }

    /**
     * 拼接 当前区域名
     */
    @Override
    public String queryChooseMapSpliceAreaName(Long chooseMapAreaId) throws Exception {
        // A null or zero area id, or a blank name from the mapper, falls back to the fixed
        // country-level label.
        if (chooseMapAreaId == null || chooseMapAreaId == 0L) {
            return "国家";
        }
        String chooseMapAreaName = suCompanyMapper.queryChooseMapSpliceAreaName(chooseMapAreaId);
        return org.apache.commons.lang3.StringUtils.isBlank(chooseMapAreaName) ? "国家" : chooseMapAreaName;
    }

}
