/*
 * Serves occupational health check statistics by area, level and time range to remote callers.
 * Most methods pass their arguments straight to the local mapper, or to the remote check plan
 * service for company counts. The paged variants start a PageHelper page and then call the
 * matching list method on the same thread. A few methods enrich mapper rows, filling last check
 * times or joining each company's harm factor ids. The largest part flags companies whose hazard
 * readings from the past year differ sharply from the year before: factor limits are fetched once,
 * each company runs as a pool task, and readings of the same factor are compared by maximum gap
 * and then by F and t tests on the means.
 */
package cn.belrilia.modules.health.supervise.service.hccheckplan.impl;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.util.DateUtils;
import cn.belrilia.common.util.StringUtils;
import cn.belrilia.common.util.date.DateUtil;
import cn.belrilia.modules.datacentre.model.system.riskFactors.FactorAttr;
import cn.belrilia.modules.datacentre.provider.ICompanyProvideByHSEService;
import cn.belrilia.modules.datacentre.provider.system.riskFactors.IHarmFactorService;
import cn.belrilia.modules.health.supervise.constants.CheckDiffValidateConstantsData;
import cn.belrilia.modules.health.supervise.dao.hccheckplan.HcCheckAreaThirdStatMapper;
import cn.belrilia.modules.health.supervise.entity.hcchekplan.HcCheckScaleNum;
import cn.belrilia.modules.health.supervise.entity.hcchekplan.HcCheckThirdStat;
import cn.belrilia.modules.health.supervise.entity.hcchekplan.ThresholdValues;
import cn.belrilia.modules.health.supervise.entity.warning.CompanyHarms;
import cn.belrilia.modules.health.supervise.enums.ThirdHarmTypeEnum;
import cn.belrilia.modules.health.supervise.service.company.IThirdCompanyService;
import cn.belrilia.modules.health.supervise.service.hccheckplan.IHcCheckAreaThirdStatService;
import cn.belrilia.modules.health.supervise.vo.company.ComChemicalCheckResult;
import cn.belrilia.modules.health.supervise.vo.company.ComDustCheckResult;
import cn.belrilia.modules.health.supervise.vo.company.ScaleCompanyCheckNum;
import cn.belrilia.services.hfi.api.pojo.bo.ScaleCompanyCheckNumBo;
import cn.belrilia.services.hfi.api.service.ICheckPlanService;

import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.stream.Collectors;

import org.apache.dubbo.config.annotation.DubboReference;
import org.apache.dubbo.config.annotation.DubboService;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Transactional;

/**
 * Published as a Dubbo service, and each public method runs in a read-only Spring transaction.
 */
@DubboService
@Transactional(readOnly = true)
public class HcCheckAreaThirdStatServiceImpl implements IHcCheckAreaThirdStatService {
    /**
     * Written to only by tCheck, when an interpolation lookup finds no table entry.
     */
    private Logger logger = LoggerFactory.getLogger(this.getClass());
    @Autowired
    HcCheckAreaThirdStatMapper hcCheckAreaThirdStatMapper;
    @DubboReference(version = "1.0.0")
    ICompanyProvideByHSEService companyProvideByHSEService;
    @DubboReference(version = "1.0.0")
    private IHarmFactorService harmFactorService;

    /**
     * Shared pool that runs one difference check per company in getChemicalAndDustCheckDiffCom;
     * those tasks query the mapper from pool threads, not the caller's thread.
     */
    @Autowired
    private ThreadPoolExecutor threadPoolExecutor;

    /**
     * Remote check plan service, the source of company counts by time range, industry, harm factor
     * and scale, rather than the local mapper.
     */
    @DubboReference
    private ICheckPlanService checkPlanService;

    @Autowired
    private IThirdCompanyService thirdCompanyService;


    @Override
    public Integer getHcCheckCompanyCountByAreaAndYear(String areaId, Byte level, Integer year) {
        return hcCheckAreaThirdStatMapper.getHcCheckCompanyCountByAreaAndYear(areaId, level, year);
    }

    @Override
    public List<HcCheckThirdStat> getHcCheckThirdStatByArea(String parentCode, Byte level) {
        return hcCheckAreaThirdStatMapper.getHcCheckThirdStatByArea(parentCode, level);
    }

    @Override
    public List<HcCheckThirdStat> getHcCheckThirdStatByHarm(String parentCode, Byte level) {
        return hcCheckAreaThirdStatMapper.getHcCheckThirdStatByHarm(parentCode, level);
    }

    @Override
    public List<HcCheckThirdStat> getHcCheckThirdStatByIndustry(String parentCode, Byte level) {
        return hcCheckAreaThirdStatMapper.getHcCheckThirdStatByIndustry(parentCode, level);
    }

    @Override
    public Integer getWorkHarmStaffCountByAreaAndYear(String parentCode, Byte level, Integer year, Byte ownLevel) {
        return hcCheckAreaThirdStatMapper.getWorkHarmStaffCountByAreaAndYear(parentCode, level, year, ownLevel);
    }

    @Override
    public Integer getOnWorkCompanyStaffCountByAreaAndYear(String parentCode, Byte level, Integer year) {
        return hcCheckAreaThirdStatMapper.getOnWorkCompanyStaffCountByAreaAndYear(parentCode, level, year);
    }

    @Override
    public Integer getCompanyFunctionalOrganizationMemberCountByAreaAndYear(String parentCode, Byte level, Integer year) {
        return hcCheckAreaThirdStatMapper.getCompanyFunctionalOrganizationMemberCountByAreaAndYear(parentCode, level, year);
    }

    @Override
    public List<HcCheckThirdStat> getHcCheckThirdBelowProofRateStatByAreaAndYearAndRateValue(String parentCode, Byte level, Integer year, Double rateVal) {
        // Each returned row then costs one more mapper query to fill its last check start time, so
        // n rows mean n + 1 queries.
        List<HcCheckThirdStat> list = hcCheckAreaThirdStatMapper.getHcCheckThirdBelowProofRateStatByAreaAndYearAndRateValue(parentCode, level, year, rateVal);
        for (HcCheckThirdStat stat : list
        ) {
            stat.setLastCheckTime(hcCheckAreaThirdStatMapper.getLastCheckStartTimeByCid(stat.getCid()));
        }
        return list;
    }

    @Override
    public PageInfo<HcCheckThirdStat> getHcCheckThirdBelowProofRateStatByAreaAndYearAndRateValuePage(JqGridParam jParam, String parentCode, Byte level, Integer year, Double rateVal) {
        // PageHelper keeps the page in a thread-local and applies it to the next mapper query on
        // this thread, so no other query may run between this line and the list query inside the
        // delegate. In the delegate the per-row last-check-time queries run after the paged one
        // and stay unpaged.
        PageHelper.startPage(jParam.getPage(), jParam.getRows());
        // PageInfo wraps the paged list, so callers get the total row count alongside the rows of
        // the requested page.
        return new PageInfo<>(getHcCheckThirdBelowProofRateStatByAreaAndYearAndRateValue(parentCode, level, year, rateVal));
    }

    @Override
    public List<HcCheckThirdStat> getHcCheckExpiryCompanyMoreThanOneYearByArea(String parentCode, Byte level) {
        return hcCheckAreaThirdStatMapper.getHcCheckExpiryCompanyMoreThanOneYearByArea(parentCode, level);
    }

    @Override
    public PageInfo<HcCheckThirdStat> getHcCheckExpiryCompanyMoreThanOneYearByAreaPage(JqGridParam jParam, String parentCode, Byte level) {
        // Same paging pattern: the page set here applies only to the single list query in the
        // delegate.
        PageHelper.startPage(jParam.getPage(), jParam.getRows());
        return new PageInfo<>(getHcCheckExpiryCompanyMoreThanOneYearByArea(parentCode, level));
    }

    @Override
    public Integer getHcCheckExpiryCompanyCountMoreThanOneYearByArea(String parentCode, Byte level) {
        return hcCheckAreaThirdStatMapper.getHcCheckExpiryCompanyCountMoreThanOneYearByArea(parentCode, level);
    }

    @Override
    public List<HcCheckThirdStat> getHcCheckExpiryCompanyInTwoWeeksByArea(String parentCode, Byte level, Date dateStart, Date dateEnd) {
        return hcCheckAreaThirdStatMapper.getHcCheckExpiryCompanyInTwoWeeksByArea(parentCode, level, dateStart, dateEnd);
    }

    @Override
    public Integer getHcCheckExpiryCompanyCountInTwoWeeksByArea(String parentCode, Byte level, Date dateStart, Date dateEnd) {
        return hcCheckAreaThirdStatMapper.getHcCheckExpiryCompanyCountInTwoWeeksByArea(parentCode, level, dateStart, dateEnd);
    }

    @Override
    public PageInfo<HcCheckThirdStat> getHcCheckExpiryCompanyInTwoWeeksByAreaPage(JqGridParam jParam, String parentCode, Byte level, Date dateStart, Date dateEnd) {
        // Same paging pattern: the page set here applies only to the single list query in the
        // delegate.
        PageHelper.startPage(jParam.getPage(), jParam.getRows());
        return new PageInfo<>(getHcCheckExpiryCompanyInTwoWeeksByArea(parentCode, level, dateStart, dateEnd));
    }

    @Override
    public List<HcCheckThirdStat> getHcCheckExpiryCompanyNeverCheckByArea(String parentCode, Byte level) {
        return hcCheckAreaThirdStatMapper.getHcCheckExpiryCompanyNeverCheckByArea(parentCode, level);
    }

    @Override
    public Integer getHcCheckExpiryCompanyNeverCheckCountByArea(String parentCode, Byte level) {
        return hcCheckAreaThirdStatMapper.getHcCheckExpiryCompanyNeverCheckCountByArea(parentCode, level);
    }

    @Override
    public PageInfo<HcCheckThirdStat> getHcCheckExpiryCompanyNeverCheckByAreaPage(JqGridParam jParam, String parentCode, Byte level) {
        // Same paging pattern: the page set here applies only to the single list query in the
        // delegate.
        PageHelper.startPage(jParam.getPage(), jParam.getRows());
        return new PageInfo<>(getHcCheckExpiryCompanyNeverCheckByArea(parentCode, level));
    }

    @Override
    public Integer getHcCheckCompanyCountByAreaAndBetweenTime(String parentCode, Byte level, Date begin, Date end) {
        // The remote service takes a numeric area id, so the code text is parsed, e.g. "12"
        // becomes 12L; a null or empty code stays null, and non-numeric text throws
        // NumberFormatException.
        Long areaId = null;
        if (parentCode != null && !parentCode.isEmpty()) {
            areaId = Long.parseLong(parentCode);
        }
        // Without a start date no time bounds are sent at all; end is ignored in that case.
        if (begin == null) {
            return checkPlanService.countComNumByTimeRangeByArea(areaId, level, null, null, null);
        }

        // Both dates are converted with DateUtil.getFromDate before the remote count.
        return checkPlanService.countComNumByTimeRangeByArea(areaId, level, DateUtil.getFromDate(begin), DateUtil.getFromDate(end), null);
    }

    @Override
    public Integer getHcCheckCompanyCountByIndustry(Long areaId, Byte level, String industryCategoryIds) {
        // A null or empty id list returns 0 without a remote call.
        if (industryCategoryIds == null || industryCategoryIds.isEmpty()) {
            return 0;
        } else {
            // The counting window runs from 1 January 00:00 of the current year up to now.
            LocalDateTime start = DateUtil.getLocalDateTime(LocalDate.now().getYear(), 1, 1, 0, 0, 0);
            LocalDateTime end = LocalDateTime.now();
            List<Long> ids = new ArrayList<>();
            // Ids are comma separated, e.g. "3,8" gives [3, 8]; an empty element such as in "3,,8"
            // fails Long.parseLong and throws.
            for (String s : industryCategoryIds.split(",")) {
                ids.add(Long.parseLong(s));
            }

            return checkPlanService.countComNumByYearByIndustryByArea(areaId, level, ids, start, end, null);
        }
    }

    @Override
    public Integer getHcCheckCompanyCountByHarmFactor(Long areaId, Byte level, String factorIds) {
        // Same pattern as the industry count: no ids gives 0, otherwise the comma separated ids
        // are parsed and counted for the current year to date.
        if (factorIds == null || factorIds.length() == 0) {
            return 0;
        } else {
            List<Long> factorList = new ArrayList<>();

            String[] split = factorIds.split(",");
            for (String s : split) {
                factorList.add(Long.parseLong(s));
            }

            LocalDateTime start = DateUtil.getLocalDateTime(LocalDate.now().getYear(), 1, 1, 0, 0, 0);
            LocalDateTime end = LocalDateTime.now();

            return checkPlanService.countComNumByTimeRangeByFactorByArea(areaId, level, factorList, start, end, null);
        }
    }

    @Override
    public List<ScaleCompanyCheckNum> getHcCheckCompanyCountGroupByScale(Long areaId, Byte level) {
        // The scale breakdown also covers 1 January of the current year up to now.
        LocalDateTime start = DateUtil.getLocalDateTime(LocalDate.now().getYear(), 1, 1, 0, 0, 0);
        LocalDateTime end = LocalDateTime.now();

        List<ScaleCompanyCheckNumBo> numBos = checkPlanService.countComNumByAreaGroupByScale(areaId, level, start, end, null);

        List<ScaleCompanyCheckNum> list = new LinkedList<>();
        // Each remote result is copied into the local view type, with its company check count
        // stored as checkNum and its scale kept as is.
        for (ScaleCompanyCheckNumBo numBo : numBos) {
            ScaleCompanyCheckNum num = new ScaleCompanyCheckNum();
            num.setCheckNum(numBo.getCheckComNum());
            num.setScale(numBo.getScale());
            list.add(num);
        }

        return list;
    }

    @Override
    public List<HcCheckThirdStat> getHcCheckThirdStatByHarmType(String parentCode, Byte level) {
        return hcCheckAreaThirdStatMapper.getHcCheckThirdStatByHarmType(parentCode, level);
    }

    @Override
    public List<HcCheckThirdStat> getHcCheckThirdStatByScale(String parentCode, Byte level) {
        return hcCheckAreaThirdStatMapper.getHcCheckThirdStatByScale(parentCode, level);
    }

    @Override
    public String getHarmNamesByHcIdByHcId(Long hcId) {
        // The names are joined with commas in query order, and duplicates are kept; no names gives
        // an empty string, not null.
        List<String> harmNames = hcCheckAreaThirdStatMapper.getHarmNamesByHcId(hcId);
        if (harmNames != null && harmNames.size() > 0) {
            return String.join(",", harmNames);
        }
        return "";
    }

    @Override
    public Long getLastRegularHcCheckPlanIdByCid(Long cid) {
        return hcCheckAreaThirdStatMapper.getLastRegularHcCheckPlanIdByCid(cid);
    }

    @Override
    public List<HcCheckThirdStat> getHcCheckThirdBelowProofRateStatByAreaAndYearAndThresholdValues(String areaId, Byte level, Integer year, ThresholdValues vo) {
        // Same rule as the rate-value variant, but the threshold filter comes from vo; each row
        // again gets its own last check time query.
        List<HcCheckThirdStat> list = hcCheckAreaThirdStatMapper.getHcCheckThirdBelowProofRateStatByAreaAndYearAndThresholdValues(areaId, level, year, vo);
        for (HcCheckThirdStat stat : list
        ) {
            stat.setLastCheckTime(hcCheckAreaThirdStatMapper.getLastCheckStartTimeByCid(stat.getCid()));
        }
        return list;
    }

    @Override
    public List<HcCheckThirdStat> hcCheckThirdStatScaleComCountByScaleAndArea(String areaId, Byte level) {
        // The result keeps ThirdHarmTypeEnum order, one stat per enum value.
        List<HcCheckThirdStat> list = new ArrayList<>();
        for (ThirdHarmTypeEnum type : ThirdHarmTypeEnum.values()) {
            Callable<HcCheckThirdStat> statCall = () -> {
                HcCheckThirdStat stat = new HcCheckThirdStat();
                stat.setHarmType(type.getTypeVal().toString());
                stat.setHarmTypeName(type.getHarmTypeName());
                // Two counts per harm type: one grouped by company scale and one grouped by a
                // second attribute whose rows use the values 0 and 1.
                List<HcCheckScaleNum> scales = hcCheckAreaThirdStatMapper.hcCheckCompByScaleAndArea(areaId, level, type.getTypeVal());
                List<HcCheckScaleNum> occps = hcCheckAreaThirdStatMapper.hcCheckCompByOccuAndArea(areaId, level, type.getTypeVal());
                if (scales != null && scales.size() > 0) {
                    for (HcCheckScaleNum num : scales
                    ) {
                        // Scale values 1 to 4 fill scale1 to scale4; rows with a null scale or any
                        // other value are ignored.
                        if (num.getScale() != null) {
                            if (num.getScale() == 1) {
                                stat.setScale1(num.getNum());
                            } else if (num.getScale() == 2) {
                                stat.setScale2(num.getNum());
                            } else if (num.getScale() == 3) {
                                stat.setScale3(num.getNum());
                            } else if (num.getScale() == 4) {
                                stat.setScale4(num.getNum());
                            }
                        }
                    }
                }

                if (occps != null && occps.size() > 0) {
                    for (HcCheckScaleNum num : occps
                    ) {
                        // Here 0 goes to scale5 and 1 to scale6; other values and null are
                        // ignored.
                        if (num.getScale() != null) {
                            if (num.getScale() == 0) {
                                stat.setScale5(num.getNum());
                            } else if (num.getScale() == 1) {
                                stat.setScale6(num.getNum());
                            }
                        }
                    }
                }
                // The total sums only scale1 to scale4, e.g. counts 2, 5, 0, 1 give 8 whatever
                // scale5 and scale6 hold.
                stat.setScaleTotal(stat.getScale1() + stat.getScale2() + stat.getScale3() + stat.getScale4());
                return stat;
            };
            FutureTask<HcCheckThirdStat> areaTask = new FutureTask<>(statCall);
            // Each task is awaited right after it starts, so the types are computed one after
            // another. A type whose task fails is printed and makes the whole call fail.
            new Thread(areaTask).start();
            try {
                list.add(areaTask.get());
            } catch (InterruptedException e) {
                e.printStackTrace();
                Thread.currentThread().interrupt();
                throw new IllegalStateException(e);
            } catch (ExecutionException e) {
                e.printStackTrace();
                throw new IllegalStateException(e.getCause());
            }
        }
        return list;
    }

    @Override
    public PageInfo<HcCheckThirdStat> getHcCheckThirdBelowProofRateStatByAreaAndYearAndThresholdValuesPage(JqGridParam jParam, String areaId, Byte level, Integer year, ThresholdValues vo) {
        // Same paging pattern: only the threshold list query is paged, not the per-row last check
        // time queries that follow it.
        PageHelper.startPage(jParam.getPage(), jParam.getRows());
        return new PageInfo<>(getHcCheckThirdBelowProofRateStatByAreaAndYearAndThresholdValues(areaId, level, year, vo));
    }

    @Override
    public Integer getThirdOrgHcCheckPlanReportedCountByYearAndOrgId(String areaId, Byte level, Integer year, Long orgId) {
        return hcCheckAreaThirdStatMapper.getThirdOrgHcCheckPlanReportedCountByYearAndOrgId(areaId, level, year, orgId);
    }

    @Override
    public List<Long> getThirdOrgIdListByParentCode(String areaId, Byte level) {
        return hcCheckAreaThirdStatMapper.getThirdOrgIdListByAreaId(areaId, level);
    }

    @Override
    public Date getLastHcCheckReportTimeByOrgAndParentCode(String areaId, Byte level, Long orgId) {
        return hcCheckAreaThirdStatMapper.getLastHcCheckReportTimeByOrgAndAreaId(areaId, level, orgId);
    }

    @Override
    public List<CompanyHarms> getHcCheckCompanyHarmListByParentCode(String areaId, Byte level, Date start, Date end) {
        // An empty or null result is returned as is, so the second query below never runs for it.
        List<CompanyHarms> list = hcCheckAreaThirdStatMapper.getHcCheckCompanyHarmListByAreaId(areaId, level, start, end);
        if (list == null || list.size() == 0) {
            return list;
        }
        // One entry per company in the area result; duplicate cids share one entry. The second
        // query has no area filter, so this map limits it to the area's companies.
        Map<Long, List<Long>> map = new HashMap<>();
        for (CompanyHarms ccid : list
        ) {
            map.put(ccid.getCid(), new ArrayList<>());
        }
        List<CompanyHarms> cidAndHarmIds = hcCheckAreaThirdStatMapper.getHcCHeckCidAndHarmIdsByTimeRange(start, end);
        for (CompanyHarms cidAndHarmId : cidAndHarmIds) {
            // The second query returns a row per company and harm pair across all companies. Rows
            // for other companies are dropped and repeats are skipped, e.g. rows (7,3), (7,5),
            // (7,3), (9,1) with only cid 7 listed give 7 → [3, 5].
            if (map.get(cidAndHarmId.getCid()) != null && !map.get(cidAndHarmId.getCid()).contains(cidAndHarmId.getHarmId())) {
                map.get(cidAndHarmId.getCid()).add(cidAndHarmId.getHarmId());
            }
        }
        for (CompanyHarms ch : list
        ) {
            // Companies with no harm ids keep whatever harmFactorIds the first query set; they
            // stay in the result.
            if (map.get(ch.getCid()).size() > 0) {
                List<String> strs = new ArrayList<>();
                for (Long haId : map.get(ch.getCid())
                ) {
                    strs.add(haId + "");
                }
                // Ids are joined in first-seen order, e.g. [3, 5] becomes "3,5".
                ch.setHarmFactorIds(String.join(",", strs));

            }
        }
        return list;
    }

    @Override
    public List<Long> getHcCHeckHarmIdsByCidAndTimeRange(Long cid, Date start, Date end) {
        return hcCheckAreaThirdStatMapper.getHcCHeckHarmIdsByCidAndTimeRange(cid, start, end);
    }

    @Override
    public List<Long> getHcCHeckHarmIdsByCidAndTimeRangeAndCheckValueMoreThanTen(Long cid, Date start, Date end) {
        return hcCheckAreaThirdStatMapper.getHcCHeckHarmIdsByCidAndTimeRangeAndCheckValueMoreThanTen(cid, start, end);
    }

    @Override
    public List<CompanyHarms> getHcCheckCompanyHarmListByParentCodeAndTwoBetweenTime(String areaId, Byte level, Date start1, Date end1, Date start2, Date end2) {
        // Same joining as the single-range version, but over two time ranges, and companies left
        // with no harm ids are dropped.
        List<CompanyHarms> list = hcCheckAreaThirdStatMapper.getHcCheckCompanyHarmListByAreaIdAndTwoBetweenTime(areaId, level, start1, end1, start2, end2);
        if (list == null || list.size() == 0) {
            return list;
        }
        Map<Long, List<Long>> map = new HashMap<>();
        for (CompanyHarms ccid : list
        ) {
            map.put(ccid.getCid(), new ArrayList<>());
        }
        // The harm rows are not limited by area; the map built above limits them to the listed
        // companies.
        List<CompanyHarms> cidAndHarmIds = hcCheckAreaThirdStatMapper.getHcCHeckCidAndHarmIdsByTwoTimeRange(start1, end1, start2, end2);
        //生成所有的企业-第一阶段、第二阶段有监测数据的有害因素对照表
        for (CompanyHarms cidAndHarmId : cidAndHarmIds) {
            if (map.get(cidAndHarmId.getCid()) != null && !map.get(cidAndHarmId.getCid()).contains(cidAndHarmId.getHarmId())) {
                map.get(cidAndHarmId.getCid()).add(cidAndHarmId.getHarmId());
            }
        }

        List<CompanyHarms> finalList = new ArrayList<>();
        for (CompanyHarms ch : list
        ) {//遍历上一步生成的企业-第一阶段  第二阶段都有监测数据的有害因素对照表
            // Unlike the single-range version, only companies with at least one harm id go into
            // finalList, so the result can be shorter than the mapper's list.
            if (map.get(ch.getCid()).size() > 0) {
                List<String> strs = new ArrayList<>();
                for (Long haId : map.get(ch.getCid())
                ) {
                    strs.add(haId + "");
                }
                ch.setHarmFactorIds(String.join(",", strs));
                finalList.add(ch);
            }
        }


        return finalList;
    }

    @Override
    public List<Long> getHcCHeckHarmIdsByCidAndTwoTimeRangeAndCheckValueMoreThanTen(Long cid, Date start1, Date end1, Date start2, Date end2) {
        return hcCheckAreaThirdStatMapper.getHcCHeckHarmIdsByCidAndTwoTimeRangeAndCheckValueMoreThanTen(cid, start1, end1, start2, end2);
    }

    @Override
    public Integer getHcCheckCompanyCountByAreaAndBeforeNYear(String areaId, Byte level, Integer year, Integer n) {
        return hcCheckAreaThirdStatMapper.getHcCheckCompanyCountByAreaAndBeforeNYear(areaId, level, year, n);
    }

    @Override
    public Integer getHcCheckCompanyCountByAreaAndBetweenTime(String areaId, Byte level, Integer year, Date beginTime, Date endTime) {
        // Same numeric parsing as the other overload, but both dates are always converted and
        // passed as bounds.
        Long longAreaId = null;
        if (areaId != null && !areaId.isEmpty()) {
            longAreaId = Long.parseLong(areaId);
        }
        return checkPlanService.countComNumByTimeRangeByArea(longAreaId, level, DateUtil.getFromDate(beginTime), DateUtil.getFromDate(endTime), null);
    }

    @Override
    public List<ComChemicalCheckResult> getComChemicalCheckResult(Long cid, List<Long> harmFactorIds, Date startDate, Date endDate) {
        // A null or empty factor id list gives an empty list without a query, so the mapper never
        // receives an empty id list.
        if (harmFactorIds == null || harmFactorIds.isEmpty()) {
            return new ArrayList<>(0);
        }
        return hcCheckAreaThirdStatMapper.getComChemicalCheckResult(cid, harmFactorIds, startDate, endDate);
    }

    @Override
    public List<ComDustCheckResult> getComDustCheckResult(Long cid, List<Long> harmFactorIds, Date startDate, Date endDate) {
        // Same guard as the chemical query.
        if (harmFactorIds == null || harmFactorIds.isEmpty()) {
            return new ArrayList<>(0);
        }
        return hcCheckAreaThirdStatMapper.getComDustCheckResult(cid, harmFactorIds, startDate, endDate);
    }

    @Override
    public List<CompanyHarms> getChemicalAndDustCheckDiffCom(List<CompanyHarms> list) throws ExecutionException, InterruptedException {

        List<CompanyHarms> rList = new ArrayList<>();
        // Ids from all companies go into one list, repeats included, so factor attributes are
        // fetched in a single remote call. That attribute list is then only read by the tasks.
        List<Long> harmFactorIdList = new ArrayList<>(32);
        for (CompanyHarms companyHarms : list) {
            List<Long> l = companyHarms.getHarmFactorIdList();
            // Companies with no ids add nothing here, but they are still submitted below, and
            // their check finds no readings and returns false.
            if (l == null || l.isEmpty()) {
                continue;
            }
            harmFactorIdList.addAll(l);
        }
        List<FactorAttr> factorAttr = harmFactorService.getByFactorIds(harmFactorIdList);

        List<Future<CheckResult>> futures = new ArrayList<>(list.size());
        // One pool task per company; all are submitted before any is awaited, so the checks run in
        // parallel.
        for (CompanyHarms companyHarms : list) {
            Future<CheckResult> future = threadPoolExecutor.submit(() ->
                    istChemicalAndDustCheckDiffCom(companyHarms, factorAttr)
            );
            futures.add(future);
        }

        // Results are read in submission order, so rList keeps the input order. If any task threw,
        // get throws ExecutionException and no list is returned.
        for (Future<CheckResult> future : futures) {
            CheckResult checkResult = future.get();
            if (checkResult.getResult()) {
                rList.add(checkResult.getHarms());
            }
        }
        return rList;
    }

    /**
     * Compares one company's readings from the year ending now (period one) with the year before
     * (period two), both taken from the same now. Chemical readings are checked first; dust
     * readings are checked only if the chemical ones show no difference.
     */
    private CheckResult istChemicalAndDustCheckDiffCom(CompanyHarms companyHarms, List<FactorAttr> factorAttr) {
        CheckResult checkResult = new CheckResult();
        checkResult.setHarms(companyHarms);
        Date now = new Date();
        Date start = DateUtils.addYear(now, -1);
        Date end = now;
        //一阶段化学物质检测结果
        List<ComChemicalCheckResult> comChemicalCheckResult1 = this.getComChemicalCheckResult(companyHarms.getCid(), companyHarms.getHarmFactorIdList(), start, end);
        //一阶段粉尘检测结果
        List<ComDustCheckResult> comDusCheckResult1 = this.getComDustCheckResult(companyHarms.getCid(), companyHarms.getHarmFactorIdList(), start, end);
        // Period two runs from two years ago to one year ago, so the periods meet at the one-year
        // mark.
        start = DateUtils.addYear(now, -2);
        end = DateUtils.addYear(now, -1);
        //二阶段化学物质检测结果
        List<ComChemicalCheckResult> comChemicalCheckResult2 = this.getComChemicalCheckResult(companyHarms.getCid(), companyHarms.getHarmFactorIdList(), start, end);
        //二阶段粉尘检测结果
        List<ComDustCheckResult> comDusCheckResult2 = this.getComDustCheckResult(companyHarms.getCid(), companyHarms.getHarmFactorIdList(), start, end);
        //判断两阶段检测结果是否差异过大
        boolean result;
        result = chemicalListDifferenceValidate(comChemicalCheckResult1, comChemicalCheckResult2, factorAttr);
        // One differing chemical pair is enough to flag the company, so the dust queries' results
        // are not compared.
        if (result) {
            checkResult.setResult(result);
            return checkResult;
        }
        result = dustlListDifferenceValidate(comDusCheckResult1, comDusCheckResult2, factorAttr);
        checkResult.setResult(result);
        return checkResult;
    }

    /**
     * Finds the first attribute of the factor whose name ends with attrName and has no digit just
     * before that suffix. So "twa" matches "twa" or "pc_twa" but not "5twa", and "twa_total" does
     * not match "5twa_total". Returns null when nothing matches.
     */
    private String getLimitValue(Long factorId, String attrName, List<FactorAttr> factorAttr) {
        for (FactorAttr attr : factorAttr) {
            String name = attr.getAttrName();
            if (attr.getHazardId().equals(factorId) && name.endsWith(attrName)
                    && (name.length() == attrName.length() || !Character.isDigit(name.charAt(name.length() - attrName.length() - 1)))) {
                return attr.getAttrValue();
            }
        }
        return null;
    }

    private boolean chemicalListDifferenceValidate(List<ComChemicalCheckResult> comChemicalCheckResult1, List<ComChemicalCheckResult> comChemicalCheckResult2, List<FactorAttr> factorAttr) {
        // Every pair of records from the two periods with equal, non-null factor ids is compared;
        // the first pair judged different ends the search with true.
        for (ComChemicalCheckResult r1 : comChemicalCheckResult1) {
            if(r1.getHarmFactorId()==null){continue;}
            for (ComChemicalCheckResult r2 : comChemicalCheckResult2) {
                if(r2.getHarmFactorId()==null){continue;}
                if (r1.getHarmFactorId().equals(r2.getHarmFactorId())) {
                    boolean result = chemicalDifferenceValidate(r1, r2, factorAttr);
                    if (result) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    private boolean dustlListDifferenceValidate(List<ComDustCheckResult> comDustCheckResult1, List<ComDustCheckResult> comDustCheckResult2, List<FactorAttr> factorAttr) {
        // Same pairing rule as the chemical version, applied to dust records.
        for (ComDustCheckResult r1 : comDustCheckResult1) {
            if(r1.getHarmFactorId()==null){continue;}
            for (ComDustCheckResult r2 : comDustCheckResult2) {
                if(r2.getHarmFactorId()==null){continue;}
                if (r1.getHarmFactorId().equals(r2.getHarmFactorId())) {
                    boolean result = dustDifferenceValidate(r1, r2, factorAttr);
                    if (result) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * The four reading fields are each compared against their own limit. A field is skipped when
     * either period's text is empty or the factor has no such limit, and the first field judged
     * different returns true.
     */
    private boolean chemicalDifferenceValidate(ComChemicalCheckResult r1, ComChemicalCheckResult r2, List<FactorAttr> factorAttr) {
        if (r1 == null || r2 == null) {
            return false;
        }
        boolean r = false;
        String cstel3 = r1.getCstel3();
        String cstel3_2 = r2.getCstel3();
        // The factor id of r1 is used for every limit; the caller pairs only records with equal
        // ids.
        String stelLimit = getLimitValue(r1.getHarmFactorId(), "stel", factorAttr);
        if (!StringUtils.isEmpty(stelLimit)) {
            if (!StringUtils.isEmpty(cstel3) && !StringUtils.isEmpty(cstel3_2)) {
                r = differenceValidate(cstel3.split(","), cstel3_2.split(","), stelLimit);
                if (r) {
                    return true;
                }
            }
        }

        String ctwa = r1.getCtwa();
        String ctwa_2 = r2.getCtwa();
        String twaLimit = getLimitValue(r1.getHarmFactorId(), "twa", factorAttr);
        if (!StringUtils.isEmpty(ctwa) && !StringUtils.isEmpty(ctwa_2)) {
            if (!StringUtils.isEmpty(twaLimit)) {
                r = differenceValidate(ctwa.split(","), ctwa_2.split(","), twaLimit);
                if (r) {
                    return true;
                }
            }
        }

        // Peak readings are measured against the "5twa" limit, which getLimitValue keeps apart
        // from "twa".
        String peakcontactconcentration = r1.getPeakcontactconcentration();
        String peakcontactconcentration_2 = r2.getPeakcontactconcentration();
        String twa5Limit = getLimitValue(r1.getHarmFactorId(), "5twa", factorAttr);
        if (!StringUtils.isEmpty(peakcontactconcentration) && !StringUtils.isEmpty(peakcontactconcentration_2)) {
            if (!StringUtils.isEmpty(twa5Limit)) {
                r = differenceValidate(peakcontactconcentration.split(","), peakcontactconcentration_2.split(","), twa5Limit);
                if (r) {
                    return true;
                }
            }
        }

        String times = r1.getTimes();
        String times2 = r2.getTimes();
        // The times field is compared against the "mac" limit.
        String macLimit = getLimitValue(r1.getHarmFactorId(), "mac", factorAttr);
        if (!StringUtils.isEmpty(times) && !StringUtils.isEmpty(times2)) {
            if (!StringUtils.isEmpty(macLimit)) {
                r = differenceValidate(times.split(","), times2.split(","), macLimit);
                if (r) {
                    return true;
                }
            }
        }

        return r;
    }

    /**
     * Same scheme as the chemical check with four dust fields: total and respirable readings, and
     * their range fields against the "5twa" limits.
     */
    private boolean dustDifferenceValidate(ComDustCheckResult r1, ComDustCheckResult r2, List<FactorAttr> factorAttr) {
        if (r1 == null || r2 == null) {
            return false;
        }
        boolean r = false;

        String ctwa1 = r1.getCtwa1();
        String ctwa1_2 = r2.getCtwa1();
        // The lookup by "twa_total" does not pick up "5twa_total", because of the digit check in
        // getLimitValue.
        String twa_total = getLimitValue(r1.getHarmFactorId(), "twa_total", factorAttr);
        if (!StringUtils.isEmpty(ctwa1) && !StringUtils.isEmpty(ctwa1_2)) {
            if (!StringUtils.isEmpty(twa_total)) {
                r = differenceValidate(ctwa1.split(","), ctwa1_2.split(","), twa_total);
                if (r) {
                    return r;
                }
            }
        }

        String ctwa2 = r1.getCtwa2();
        String ctwa2_2 = r2.getCtwa2();
        String twa_respirabel = getLimitValue(r1.getHarmFactorId(), "twa_respirabel", factorAttr);
        if (!StringUtils.isEmpty(ctwa2) && !StringUtils.isEmpty(ctwa2_2)) {
            if (!StringUtils.isEmpty(twa_respirabel)) {
                r = differenceValidate(ctwa2.split(","), ctwa2_2.split(","), twa_respirabel);
                if (r) {
                    return r;
                }
            }
        }

        String ctwa1range = r1.getCtwa1range();
        String ctwa1range_2 = r2.getCtwa1range();
        String twa5_total = getLimitValue(r1.getHarmFactorId(), "5twa_total", factorAttr);
        if (!StringUtils.isEmpty(ctwa1range) && !StringUtils.isEmpty(ctwa1range_2)) {
            if (!StringUtils.isEmpty(twa5_total)) {
                r = differenceValidate(ctwa1range.split(","), ctwa1range_2.split(","), twa5_total);
                if (r) {
                    return r;
                }
            }
        }

        String ctwa2range = r1.getCtwa2range();
        String ctwa2range_2 = r2.getCtwa2range();
        String twa5_respirabel = getLimitValue(r1.getHarmFactorId(), "5twa_respirabel", factorAttr);
        if (!StringUtils.isEmpty(ctwa2range) && !StringUtils.isEmpty(ctwa2range_2)) {
            if (!StringUtils.isEmpty(twa5_respirabel)) {
                r = differenceValidate(ctwa2range.split(","), ctwa2range_2.split(","), twa5_respirabel);
                if (r) {
                    return r;
                }
            }
        }

        return r;
    }

    /**
     * Each argument is a comma-split reading list from one period; limit is the limit text from
     * the factor attributes.
     */
    private boolean differenceValidate(String[] array1, String[] array2, String limit) {
        if (array1 == null || array1.length == 0 || array2 == null || array2.length == 0) {
            return false;
        }
        List<Double> doubleArray1 = new ArrayList<>();
        //将字符串类型的数组装为double类型的数组
        for (int i = 0; i < array1.length; i++) {
            String s = array1[i];
            // Only the part after the first "~", and then after the first "-", is kept, e.g.
            // "1.2~3.4" gives 3.4 and "0.5-0.8" gives 0.8.
            if (s.contains("~")) {
                s = s.substring(s.indexOf("~") + 1);
            }
            if (s.contains("-")) {
                s = s.substring(s.indexOf("-") + 1);
            }
            if (s.length() > 0) {
                try {
                    // The full-width less-than sign and spaces are removed, e.g. "＜ 0.05" becomes
                    // 0.05. Entries that still fail to parse are skipped.
                    if (s.contains("＜")) {
                        s = s.replace("＜", "");
                    }
                    s = s.replace(" ", "");
                    doubleArray1.add(Double.parseDouble(s));
                } catch (Exception ignore) {

                }
            }
        }

        List<Double> doubleArray2 = new ArrayList<>();
        //将字符串类型的数组装为double类型的数组
        for (int i = 0; i < array2.length; i++) {
            String s = array2[i];
            if (s.contains("~")) {
                s = s.substring(s.indexOf("~") + 1);
            }
            if (s.contains("-")) {
                s = s.substring(s.indexOf("-") + 1);
            }
            if (s.length() > 0) {
                try {
                    if (s.contains("＜")) {
                        s = s.replace("＜", "");
                    }
                    s = s.replace(" ", "");
                    doubleArray2.add(Double.parseDouble(s));
                } catch (Exception ignore) {

                }
            }
        }

        // If either period has no usable number, the periods are not called different.
        if (doubleArray1.isEmpty() || doubleArray2.isEmpty()) {
            return false;
        }

        // The limit text is parsed here; non-numeric limit text throws NumberFormatException,
        // which in a pool task surfaces as the ExecutionException in
        // getChemicalAndDustCheckDiffCom.
        return doDifferenceValidate(doubleArray1, doubleArray2, Double.parseDouble(limit));
    }

    private boolean doDifferenceValidate(List<Double> array1, List<Double> array2, double limit) {
        //最大值差异性检验
        double max1 = maxValue(array1);
        double max2 = maxValue(array2);
        double max_difference_value = Math.abs(max1 - max2);
        // A gap between the two maxima of more than half the limit decides it alone, e.g. maxima 4
        // and 1 with limit 5: 3 > 2.5, so true.
        if (max_difference_value > 0.5 * limit) {
            return true;
        }

        int len1 = array1.size();
        int len2 = array2.size();
        // With a single reading a sample variance can't be formed, so the mean test is skipped and
        // the answer is no difference.
        if (len1 == 1 || len2 == 1) {
            return false;
        }

        //均值差异性检验
        double avg1 = getAvg(array1);
        double avg2 = getAvg(array2);
        double squire1 = getSquireValue(array1);
        double squire2 = getSquireValue(array2);
        // The sample with the larger variance is passed first, as doDifferenceValidateResult
        // needs; with equal variances the second list goes first.
        if (squire1 > squire2) {
            return doDifferenceValidateResult(len1, avg1, squire1, len2, avg2, squire2);
        }
        return doDifferenceValidateResult(len2, avg2, squire2, len1, avg1, squire1);
    }

    /**
     * Runs a two-sample t test on the means. The caller passes the sample with the larger variance
     * first, so f_calculate is at least 1 and can be checked against a one-sided F critical value.
     * Returns true when the t statistic exceeds the critical value, so the means differ.
     */
    private boolean doDifferenceValidateResult(int len1, double avg1, double squire1, int len2, double avg2, double squire2) {
        double avgDif = Math.abs(avg1 - avg2);
        double f_calculate = squire1 / squire2;
        // This check comes before the ratio is used, so a smaller variance of zero, e.g. readings
        // [2,2,2], ends the test with false.
        if (squire2 == 0) {
            return false;
        }
        //F检验判断方差齐性：方差齐时用合并方差t检验，否则用Welch t检验
        double f_check = fCheck(len1 - 1, len2 - 1);
        if (f_calculate < f_check) {
            // Pooled test, e.g. sizes 3 and 3, variances 4 and 1, mean gap 3: s = sqrt((2*4 +
            // 2*1)/4) ≈ 1.581, n = sqrt(2/3) ≈ 0.816, t ≈ 2.32, checked against tCheck(4).
            double s_square_sum = Math.sqrt(((len1 - 1) * squire1 + (len2 - 1) * squire2) / (len1 + len2 - 2));
            double n = Math.sqrt(1.0 / len1 + 1.0 / len2);
            double t_calculate = avgDif / (s_square_sum * n);

            double t_check = tCheck(len1 + len2 - 2);
            return t_calculate > t_check;
        }

        // Welch degrees of freedom: with sizes 3 and 3 and variances 4 and 1, k = (4/3)/(5/3) =
        // 0.8 and df = 1/(0.64/2 + 0.04/2) ≈ 2.94, a fractional value that tCheck interpolates.
        double k = (squire1 / len1) / (squire1 / len1 + squire2 / len2);
        double one_k = 1 - k;
        double df = 1 / ((k * k / (len1 - 1)) + (one_k * one_k / (len2 - 1)));

        double t_calculate = avgDif / Math.sqrt(squire1 / len1 + squire2 / len2);
        // If the critical value lookup throws, the error is printed and the means are treated as
        // not different.
        try {
            double t_check = tCheck(df);
            return t_calculate > t_check;
        } catch (Exception e) {
            e.printStackTrace();
            System.out.println("df=" + df + ",len1:" + len1 + ";len2:" + len2);
            return false;
        }
    }

    /**
     * Starts from 0, so it returns 0 for an empty list or one with no positive value.
     */
    private double maxValue(List<Double> doubles) {
        double max = 0;
        for (double d : doubles) {
            if (d > max) {
                max = d;
            }
        }

        return max;
    }

    /**
     * Plain mean; an empty list gives NaN, so callers first make sure the list is not empty.
     */
    private double getAvg(List<Double> doubles) {
        double sum = 0;
        for (double d : doubles) {
            sum += d;
        }
        return sum / doubles.size();
    }

    /**
     * Sample variance with an n - 1 divisor, e.g. [1,2,3]: mean 2, squared deviations sum to 2,
     * result 1. A single value gives 0.
     */
    private double getSquireValue(List<Double> arr) {
        if (arr.size() == 1) {
            return 0;
        }
        double avg = getAvg(arr);
        double sum = 0;
        for (double v : arr) {
            sum += Math.abs(v - avg) * Math.abs(v - avg);
        }
        return sum / (arr.size() - 1);
    }

    /**
     * Receives the two sample sizes minus one, both at least 1 here. The first picks a row of
     * ftable by key and the second a position in that row.
     */
    private double fCheck(int n1, int n2) {
        if (n1 > 1000) {
            n1 = 1000;
        }
        // Walks the keys in the map's iteration order and takes the first one not below n1, so n1
        // is rounded up to the next listed row only if the map iterates its keys in ascending
        // order.
        for (Map.Entry<Integer, List<Double>> entry : CheckDiffValidateConstantsData.ftable.entrySet()) {
            if (n1 > entry.getKey()) {
                continue;
            } else {
                n1 = entry.getKey();
                break;
            }
        }

        if (n2 > 1000) {
            n2 = 1000;
        }
        // n2 is replaced by the position of the first index_list value not below it, so it becomes
        // a list index, not a degrees-of-freedom value.
        for (int i = 0; i < CheckDiffValidateConstantsData.index_list.length; i++) {
            if (n2 > CheckDiffValidateConstantsData.index_list[i]) {
                continue;
            } else {
                n2 = i;
                break;
            }
        }
        return CheckDiffValidateConstantsData.ftable.get(n1).get(n2);
    }

    /**
     * Gives the t critical value for possibly fractional degrees of freedom: a fixed value above
     * 200, an exact table entry when one exists, otherwise linear interpolation.
     */
    private double tCheck(double n1) {
        if (n1 > 200) {
            return 1.96;
        }

        // The table is keyed by double, so a whole-number df is found directly, e.g. 4.0.
        if (CheckDiffValidateConstantsData.table.containsKey(n1)) {
            return CheckDiffValidateConstantsData.table.get(n1);
        }

        // Between 30 and 200 the value moves in straight segments whose ends meet, e.g. df 150
        // through the 125 branch gives 1.979 - 25*0.003/25 = 1.976, the start of the next branch,
        // and df 155 gives 1.976 - 5*0.004/50 = 1.9756.
        if (n1 > 150) {
            return 1.976 - (n1 - 150) * 0.004 / 50;
        } else if (n1 > 125) {
            return 1.979 - (n1 - 125) * 0.003 / 25;
        } else if (n1 > 100) {
            return 1.984 - (n1 - 100) * 0.005 / 25;
        } else if (n1 > 90) {
            return 1.987 - (n1 - 90) * 0.003 / 10;
        } else if (n1 > 80) {
            return 1.990 - (n1 - 80) * 0.003 / 10;
        } else if (n1 > 70) {
            return 1.994 - (n1 - 70) * 0.004 / 10;
        } else if (n1 > 60) {
            return 2.000 - (n1 - 60) * 0.006 / 10;
        } else if (n1 > 50) {
            return 2.009 - (n1 - 50) * 0.009 / 10;
        } else if (n1 > 40) {
            return 2.021 - (n1 - 40) * 0.011 / 10;
        } else if (n1 > 30) {
            return 2.0423 - (n1 - 30) * 0.0213 / 10;
        }

        // At or below 30, interpolation runs between the entries for the whole part of df and the
        // next whole number, e.g. df 2.94 gives table(2) - (table(2) - table(3)) * 0.94.
        try {
            double x = CheckDiffValidateConstantsData.table.get((double) (int) n1);
            double x2 = CheckDiffValidateConstantsData.table.get((double) (int) (n1 + 1));

            return x - (x - x2) * (n1 - (int) n1);
        } catch (NullPointerException e) {
            e.printStackTrace();
            logger.error("获取double空指针异常,n1=" + n1, e);
        }

        return 1.96;
    }

    /**
     * Lets a pool task return the company together with its verdict, so the collector can keep the
     * flagged companies.
     */
    private static class CheckResult {
        private Boolean result;
        private CompanyHarms harms;

        public Boolean getResult() {
            return result;
        }

        public void setResult(Boolean result) {
            this.result = result;
        }

        public CompanyHarms getHarms() {
            return harms;
        }

        public void setHarms(CompanyHarms harms) {
            this.harms = harms;
        }
    }

    @Override
    public String getHarmNamesFromLastNewHc(Long cid) {
        // Unlike getHarmNamesByHcIdByHcId, duplicate names are removed, keeping first-seen order,
        // and no names gives null rather than an empty string.
        List<String> harmNames = hcCheckAreaThirdStatMapper.getHarmNamesFromLastNewHc(cid);
        if (harmNames != null && harmNames.size() > 0) {
            return String.join(",",harmNames.stream().distinct().collect(Collectors.toList()));
        }
        return null;
    }

    @Override
    public List<Long> getHarmIdsFromHcCheck(Long cid) {
        return hcCheckAreaThirdStatMapper.getHarmIdsFromHcCheck(cid);
    }
}
