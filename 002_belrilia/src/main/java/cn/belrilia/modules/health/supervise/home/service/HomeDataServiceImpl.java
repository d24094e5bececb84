/*
 * Serves the statistics behind a supervision home page. Most methods check an area id or id list,
 * pack the filters and hand the count to HomeDataMapper or to a remote Dubbo service such as the
 * check-plan or important-industry services. Three breakdowns (countSDByArea, countOCByArea,
 * countODByArea) share helpers: they group rows into sets of distinct people, sort the groups by
 * size and fold them into a fixed four-slot list with a remainder slot. getHelpCompanyInfo runs
 * five tasks on a thread pool that fill one shared result object, then waits on a latch.
 * getEnergyEfficiency passes one result object through a fixed chain of service calls that ends in
 * the mapper's declare ranking.
 */
package cn.belrilia.modules.health.supervise.home.service;

import cn.hutool.core.collection.CollectionUtil;
import cn.hutool.core.convert.Convert;
import cn.belrilia.common.framework.redis.RedisClient;
import cn.belrilia.common.util.StringUtils;
import cn.belrilia.common.util.date.DateUtil;
import cn.belrilia.common.util.number.NumberUtil;
import cn.belrilia.common.util.number.SysConvertTool;
import cn.belrilia.encrypt.spring.utils.SpringEncryptUtils;
import cn.belrilia.modules.datacentre.model.supervise.CompanySuperviseModel;
import cn.belrilia.modules.datacentre.provider.system.riskFactors.IHarmFactorService;
import cn.belrilia.modules.health.entity.work.check.vo.PhcThirdOccupationalDiseaserParamVo;
import cn.belrilia.modules.health.entity.work.check.vo.PhcThirdOccupationalDiseaserVo;
import cn.belrilia.modules.health.enums.home.grade.GradeSourceEnum;
import cn.belrilia.modules.health.newcompliance.service.INewComplianceCompanyInfoService;
import cn.belrilia.modules.health.service.work.certificate.ICertificateStaffDetailService;
import cn.belrilia.modules.health.service.work.reform.ICompanyRiskCompletionService;
import cn.belrilia.modules.health.service.work.reform.IReformItemBasicEconomyService;
import cn.belrilia.modules.health.service.work.reform.IReformItemBasicNewService;
import cn.belrilia.modules.health.service.work.reform.IReformItemBasicService;
import cn.belrilia.modules.health.supervise.entity.check.CheckCountInfo;
import cn.belrilia.modules.health.supervise.entity.check.CompanyCountInfo;
import cn.belrilia.modules.health.supervise.entity.harmFactorDeclare.CountDataModel;
import cn.belrilia.modules.health.supervise.home.dao.HomeDataMapper;
import cn.belrilia.modules.health.supervise.model.home.v3223.homeIndex.CreditSuperviseComplianceVo;
import cn.belrilia.modules.health.supervise.model.home.v3223.homeIndex.HomeEnergyEfficiencyVo;
import cn.belrilia.modules.health.supervise.model.home.v3223.homeIndex.HomeHelpCompanyVo;
import cn.belrilia.modules.health.supervise.model.home.v3223.homeIndex.HomeReceivingUnitVo;
import cn.belrilia.modules.health.supervise.service.company.IDcCompanyService;
import cn.belrilia.modules.health.supervise.service.company.grade.ICompanyGradeV3Service;
import cn.belrilia.modules.health.supervise.service.importantIndustryCategory.IImportantIndustryCategoryService;
import cn.belrilia.modules.health.supervise.service.keyFactory.IKeyFactoryService;
import cn.belrilia.modules.health.supervise.service.keyIndustryTrain.IKeyIndustryTrainService;
import cn.belrilia.modules.health.supervise.service.onlineMonitoring.IOnlineDeviceService;
import cn.belrilia.modules.health.supervise.vo.company.CompanyTrainVo;
import cn.belrilia.modules.health.supervise.vo.company.ScaleCompanyCheckNum;
import cn.belrilia.modules.health.supervise.vo.train.TrainPlanCountScaleVo;
import cn.belrilia.modules.health.vo.base.company.gradev3.GradeSearchV314;
import cn.belrilia.modules.health.vo.riskResolve.RiskCalculator;
import cn.belrilia.modules.health.vo.riskResolve.RiskVisualDto;
import cn.belrilia.modules.health.vo.work.HomeIndexSearchVo;
import cn.belrilia.modules.health.vo.work.certificate.CertificateStaffDetailVo;
import cn.belrilia.services.hfi.api.pojo.bo.ScaleCompanyCheckNumBo;
import cn.belrilia.services.hfi.api.service.ICheckPlanService;
import cn.belrilia.services.wanda.api.service.IWandaZywsPunishInfoService;

import com.baomidou.mybatisplus.core.toolkit.CollectionUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.stream.Collectors;

import lombok.extern.slf4j.Slf4j;

import org.apache.dubbo.config.annotation.DubboReference;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.scheduling.concurrent.ThreadPoolTaskExecutor;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * 首页数据汇总 服务实现类
 */

@Slf4j
@Service
@DubboService
@Transactional(readOnly = true)
public class HomeDataServiceImpl implements IHomeDataService {

    @DubboReference
    private INewComplianceCompanyInfoService complianceService;
    /**
     * Local MyBatis mapper behind most counts here; many methods pass its result straight back, so
     * null or empty handling is whatever its queries return.
     */
    @Autowired
    private HomeDataMapper homeDataMapper;
    /**
     * Pinned to Dubbo service version 1.0.0; used only by splitOCByHarms to turn harm ids into
     * display names.
     */
    @DubboReference(version = "1.0.0")
    private IHarmFactorService harmFactorService;
    @DubboReference
    private ICheckPlanService checkPlanService;
    @DubboReference
    private IImportantIndustryCategoryService importantIndustryCategoryService;
    @DubboReference
    private IReformItemBasicService reformItemBasicService;
    @DubboReference
    private IReformItemBasicNewService reformItemBasicNewService;
    @DubboReference
    private IReformItemBasicEconomyService reformItemBasicEconomyService;
    @DubboReference
    private ICompanyGradeV3Service companyGradeV3Service;
    @DubboReference
    private IWandaZywsPunishInfoService wandaZywsPunishInfoService;
    @DubboReference
    private IKeyFactoryService keyFactoryService;
    @DubboReference
    private ICompanyRiskCompletionService riskCompletionService;
    @DubboReference
    private IOnlineDeviceService onlineDeviceService;
    @DubboReference
    private ICertificateStaffDetailService certificateStaffDetailService;
    @DubboReference
    private IDcCompanyService iDcCompanyService;
    /**
     * Cache used by getHelpCompanyInfo for the economic-account figures, stored under cacheName
     * with TIMEOUT.
     */
    @Autowired
    private RedisClient redisClient;
    @DubboReference
    private IKeyIndustryTrainService keyIndustryTrainService;
    /**
     * Runs the five concurrent tasks of getHelpCompanyInfo; the calling thread blocks until every
     * one of them has counted down.
     */
    @Autowired
    private ThreadPoolTaskExecutor poolTaskExecutor;

    /**
     * Cache namespace passed to redisClient.get; the per-query key is appended inside
     * getHelpCompanyInfo.
     */
    private String cacheName = "IHomeDataService";
    /**
     * Lifetime handed to redisClient.get: 60*60*3 = 10800, which is three hours if the client
     * counts seconds.
     */
    public static final int TIMEOUT = 60 * 60 * 3;


    /**
     * Counts declaring companies for an area and time window through a map-based mapper query; a
     * null areaId returns 0 without touching the database, while null level, dates or isOwnLevel
     * are passed on as they are.
     */
    @Override
    public int getDeclareCompanyNumByAreaAndTime(Long areaId, Byte level, Date beginTime, Date endTime, Boolean isOwnLevel) {
        //入参判空
        if (areaId == null) {
            return 0;
        }
        //参数存入map
        Map<String, Object> params = new HashMap<>();
        // The map keys are the parameter names the mapper statement reads, so renaming one here
        // breaks the query binding.
        params.put("areaId", areaId);
        params.put("level", level);
        params.put("beginTime", beginTime);
        params.put("endTime", endTime);
        params.put("isOwnLevel", isOwnLevel);
        //dao接口调用
        return homeDataMapper.getDeclareCompanyNumByAreaAndTime(params);
    }

    /**
     * Same filters and null guard as getDeclareCompanyNumByAreaAndTime but sent to a separate
     * mapper statement, so the two differ only in the SQL behind them.
     */
    @Override
    public int getAllDeclareCompanyNumByAreaAndTime(Long areaId, Byte level, Date beginTime, Date endTime, Boolean isOwnLevel) {
        //入参判空
        if (areaId == null) {
            return 0;
        }
        //参数存入map
        Map<String, Object> params = new HashMap<>();
        params.put("areaId", areaId);
        params.put("level", level);
        params.put("beginTime", beginTime);
        params.put("endTime", endTime);
        params.put("isOwnLevel", isOwnLevel);
        //dao接口调用
        return homeDataMapper.getAllDeclareCompanyNumByAreaAndTime(params);
    }

    /**
     * Delegates to the remote check-plan service. A non-numeric areaIdStr makes Long.parseLong
     * throw NumberFormatException; null or empty leaves areaId null, and the call is still made.
     */
    @Override
    public Integer getHcCheckCompanyCountByAreaAndBetweenTime(String areaIdStr, Byte level, Date begin, Date end, Byte isOwnLevel) {
        Long areaId = null;
        if (areaIdStr != null && !areaIdStr.isEmpty()) {
            areaId = Long.parseLong(areaIdStr);
        }
        // Without a begin date the whole range is dropped, even if end is set; otherwise both
        // dates go through DateUtil.getFromDate before the remote call.
        if (begin == null) {
            return checkPlanService.countComNumByTimeRangeByArea(areaId, level, null, null, isOwnLevel);
        } else {
            return checkPlanService.countComNumByTimeRangeByArea(areaId, level, DateUtil.getFromDate(begin), DateUtil.getFromDate(end), isOwnLevel);
        }
    }

    /**
     * Train-company count with the same null-area guard and map parameters as the declare counts.
     */
    @Override
    public int getTrainCompanyNumByAreaAndTime(Long areaId, Byte level, Date beginTime, Date endTime, Boolean isOwnLevel) {
        //入参判空
        if (areaId == null) {
            return 0;
        }
        //参数存入map
        Map<String, Object> params = new HashMap<>();
        params.put("level", level);
        params.put("areaId", areaId);
        params.put("beginTime", beginTime);
        params.put("endTime", endTime);
        params.put("isOwnLevel", isOwnLevel);
        //dao接口调用
        return homeDataMapper.getTrainCompanyNumByAreaAndTime(params);
    }

    /**
     * No null guard: every argument, including a null areaId or industies string, goes straight to
     * the mapper.
     */
    @Override
    public int countCompanyByIndusties(Long areaId, Byte areaLevel, String industies, Boolean isOwnLevel) {
        return homeDataMapper.countCompanyByIndusties(areaId, areaLevel, industies, isOwnLevel);
    }

    @Override
    public Integer checkComNumByDate(Date beginTime, Date endTime, Long areaId, Byte areaLevel, Boolean isOwnLevel) {
        // Shared checkedCount query with the third and industry arguments left null, so no
        // industry filter applies; a null result becomes 0.
        Integer checkedCount = homeDataMapper.checkedCount(beginTime, endTime, null, areaId, areaLevel, null, isOwnLevel);
        return checkedCount == null ? 0 : checkedCount;
    }

    /**
     * Returns 0 if either areaId or the industry string is null; an empty string is not caught
     * here and reaches the mapper.
     */
    @Override
    public int getKeyIndustryDecComNum(Long areaId, Byte level, String indutries, Boolean isOwnLevel) {
        //判空
        if (areaId == null || indutries == null) {
            return 0;
        }
        //参数存入map
        Map<String, Object> params = new HashMap<>();
        params.put("level", level);
        params.put("areaId", areaId);
        params.put("indutries", indutries);
        params.put("isOwnLevel", isOwnLevel);
        //dao接口调用
        return homeDataMapper.getKeyIndustryDecComNum(params);
    }


    @Override
    public Integer checkComNumByIndustry(Date beginTime, Date endTime, Long areaId, Byte areaLevel, String industries, Boolean isOwnLevel) {
        // Same checkedCount query as checkComNumByDate, here with the industry string filled in.
        Integer checkedCount = homeDataMapper.checkedCount(beginTime, endTime, null, areaId, areaLevel, industries, isOwnLevel);
        return checkedCount == null ? 0 : checkedCount;
    }

    /**
     * Counts checked companies for the given industry ids from 1 January of the current year at
     * 00:00 up to now, through the check-plan service.
     */
    @Override
    public Integer getHcCheckCompanyCountByIndustry(Long areaId, Byte level, String industryCategoryIds, Byte isOwnLevel) {
        if (industryCategoryIds == null || industryCategoryIds.isEmpty()) {
            return 0;
        }
        LocalDateTime start = DateUtil.getLocalDateTime(LocalDate.now().getYear(), 1, 1, 0, 0, 0);
        LocalDateTime end = LocalDateTime.now();
        List<Long> ids = new ArrayList<>();
        // Each comma-separated token must be a plain number: a space or an empty middle token
        // makes Long.parseLong throw, while a trailing comma does no harm because String.split
        // drops trailing empty strings. Example: "3,7," gives [3, 7].
        for (String s : industryCategoryIds.split(",")) {
            ids.add(Long.parseLong(s));
        }
        return checkPlanService.countComNumByYearByIndustryByArea(areaId, level, ids, start, end, isOwnLevel);
    }

    /**
     * Parses the comma list into Long ids under the same token rules as
     * getHcCheckCompanyCountByIndustry; year is passed as given rather than taken from today.
     */
    @Override
    public Integer getTrainPlanCompanyCountByIndustry(Long areaId, Byte level, String industryCategoryIds, Integer year, Boolean isOwnLevel) {
        List<Long> iids = new ArrayList<>();
        if (StringUtils.isNotEmpty(industryCategoryIds)) {
            iids.addAll(Arrays.asList(industryCategoryIds.split(",")).stream().mapToLong(s -> Long.valueOf(s)).boxed().collect(Collectors.toList()));
        }
        // A null or empty id string leaves the list empty and returns 0, so the mapper is never
        // called with an empty id list.
        if (iids.size() == 0) {
            return 0;
        }
        return homeDataMapper.getTrainPlanCompanyCountByIndustry(areaId, level, iids, year, isOwnLevel);
    }

    @Override
    public int countCompanyByHarmIds(Long areaId, Byte areaLevel, List<Long> cids, Boolean isOwnLevel) {
        // Requires an area and at least one id; otherwise returns 0 without a query.
        if (areaId == null || cids == null || cids.size() == 0) {
            return 0;
        }

        return homeDataMapper.countCompanyByHarmIds(areaId, areaLevel, cids, isOwnLevel);
    }

    @Override
    public int getKeyFactorsDecComNum(Long areaId, Byte level, List<Long> cids, Boolean isOwnLevel) {
        //入参判空
        if (areaId == null || cids == null || cids.size() == 0) {
            return 0;
        }
        //dao接口调用
        return homeDataMapper.getKeyFactorsDecComNum(areaId, level, cids, isOwnLevel);
    }

    @Override
    public Integer countCompanyByHarms(List<Long> cids, Long areaId, Byte areaLevel, Boolean isOwnLevel) {
        // Unlike countCompanyByHarmIds, only the id list is checked here; a null areaId still
        // reaches the mapper.
        if (cids == null || cids.size() == 0) {
            return 0;
        }
        return homeDataMapper.countCompanyByHarms(cids, areaId, areaLevel, isOwnLevel);
    }

    @Override
    public Integer getTrainPlanCompanyCountByHarms(List<Long> cids, Long areaId, Byte areaLevel, Boolean isOwnLevel) {
        // Same id-list-only guard as countCompanyByHarms, routed to the train-plan query.
        if (cids == null || cids.size() == 0) {
            return 0;
        }
        return homeDataMapper.getTrainPlanCompanyCountByHarms(cids, areaId, areaLevel, isOwnLevel);
    }

    @Override
    public List<CountDataModel> getComNumByScale(Long areaId, Byte level, Boolean isOwnLevel) {
        //入参判空
        if (areaId == null) {
            // Returns null, not an empty list, when areaId is null, so callers must null-check the
            // result.
            return null;
        }
        //参数存入map
        Map<String, Object> params = new HashMap<>();
        params.put("level", level);
        params.put("areaId", areaId);
        params.put("isOwnLevel", isOwnLevel);
        //dao接口调用
        return homeDataMapper.getComNumByScale(params);
    }

    @Override
    public List<CountDataModel> getDecComNumBySacle(Long areaId, Byte level, Boolean isOwnLevel) {
        //入参判空
        if (areaId == null) {
            // Same null-on-missing-area contract as getComNumByScale.
            return null;
        }
        //参数存入map
        Map<String, Object> params = new HashMap<>();
        params.put("level", level);
        params.put("areaId", areaId);
        params.put("isOwnLevel", isOwnLevel);
        //dao接口调用
        return homeDataMapper.getDecComNumBySacle(params);
    }

    @Override
    public List<CheckCountInfo> countCompanyByScale(Long areaId, Byte areaLevel, Boolean isOwnLevel) {
        return homeDataMapper.countCompanyByScale(areaId, areaLevel, isOwnLevel);
    }

    @Override
    public Integer checkStaffCountByDate(Date beginTime, Date endTime, Long areaId, Byte areaLevel, Boolean isOwnLevel) {
        return homeDataMapper.checkStaffCountByDate(beginTime, endTime, areaId, areaLevel, isOwnLevel);
    }

    /**
     * Top-three breakdown: total is the sum of diseaserCount over every row the mapper returns,
     * then setReturnList keeps the first three rows in the order given and folds the rest into the
     * remainder slot.
     */
    @Override
    public List<CompanyCountInfo> countSDByArea(Long areaId, Byte areaLevel, Boolean isOwnLevel) {
        List<CompanyCountInfo> returnList = getHomeAreaCountInitList();
        List<CompanyCountInfo> resultList = homeDataMapper.countSDByArea(areaId, areaLevel, isOwnLevel);
        // MyBatis-Plus CollectionUtils.isEmpty treats null and empty alike, so both return the
        // four blank placeholders untouched.
        if (CollectionUtils.isEmpty(resultList)) {
            return returnList;
        }
        int total = resultList.stream().mapToInt(c -> c.getDiseaserCount()).sum();
        setReturnList(returnList, resultList, total);

        return returnList;
    }

    /**
     * Four empty placeholders: slots 0 to 2 for the largest groups and slot 3 for the remainder,
     * so every breakdown caller gets back a list of size four.
     */
    private List<CompanyCountInfo> getHomeAreaCountInitList() {
        return new ArrayList<CompanyCountInfo>() {{
            add(new CompanyCountInfo());
            add(new CompanyCountInfo());
            add(new CompanyCountInfo());
            add(new CompanyCountInfo());
        }};
    }

    /**
     * Fills returnList in place from up to the first three entries of resultList. It stores
     * NumberUtil.rateProcessing(count, total) in each entry's groupCode and subtracts that entry's
     * count from the running remainder. Entries are taken in list order, so callers that want the
     * largest groups must sort first.
     */
    private void setReturnList(List<CompanyCountInfo> returnList, List<CompanyCountInfo> resultList, int total) {

        int other = total;
        int size = resultList.size();
        // len is min(size, 3). Each caller in this class passes the sum of every entry as total,
        // so a positive remainder only arises with more than three entries and then always lands
        // in slot 3.
        int len = size < 3 ? size : 3;
        for (int i = 0; i < len; i++) {
            CompanyCountInfo r = resultList.get(i);
            int count = r.getDiseaserCount();
            r.setGroupCode(NumberUtil.rateProcessing(count, total));
            returnList.set(i, r);
            other -= count;
        }

        // Example: counts 5, 3, 2, 1, 1 with total 12 fill slots 0 to 2 with 5, 3 and 2, leaving
        // other = 2, which becomes the "其他" entry in slot 3. If the leftover entries are all zero,
        // slot 3 stays a blank placeholder.
        if (other > 0) {
            CompanyCountInfo o = new CompanyCountInfo();
            o.setGroupName("其他");
            o.setGroupCode(NumberUtil.rateProcessing(other, total));
            o.setDiseaserCount(other);
            returnList.set(len, o);
        }
    }

    /**
     * Occupational-contact breakdown: each mapper row carries comma-separated harm ids in
     * groupName and an encrypted staff id in groupCode.
     */
    @Override
    public List<CompanyCountInfo> countOCByArea(Long areaId, Byte areaLevel, Boolean isOwnLevel) {
        List<CompanyCountInfo> returnList = getHomeAreaCountInitList();

        List<CompanyCountInfo> resultList = homeDataMapper.countOCByArea(areaId, areaLevel, isOwnLevel);
        if (CollectionUtils.isEmpty(resultList)) {
            return returnList;
        }

        for (CompanyCountInfo companyCountInfo : resultList) {
            // Decrypts groupCode in place first, because splitOccIds uses it as the staff key when
            // removing duplicates.
            companyCountInfo.setGroupCode(SpringEncryptUtils.decrypt(companyCountInfo.getGroupCode()));
        }
        // 分割数据 并统计一组名称内
        List<CompanyCountInfo> finalResultList = new ArrayList<>();
        // splitOCByHarms fills finalResultList sorted by count and returns the sum of those
        // counts, which becomes the denominator for the rates.
        int total = splitOCByHarms(finalResultList, resultList);
        setReturnList(returnList, finalResultList, total);

        return returnList;
    }

    /**
     * Turns the per-harm staff sets into one CompanyCountInfo each, named through
     * harmFactorService's id-to-name map and counted by distinct staff. A staff member exposed to
     * two harms counts once under each, so total can exceed the number of distinct staff.
     */
    private int splitOCByHarms(List<CompanyCountInfo> finalResultList, List<CompanyCountInfo> resultList) {
        int total = 0;
        Map<String, String> allIdAndNameMap = harmFactorService.getAllIdAndNameMap();
        Map<String, Set<String>> harmStaffIds = splitOccIds(resultList);

        for (Map.Entry<String, Set<String>> entry : harmStaffIds.entrySet()) {
            CompanyCountInfo info = new CompanyCountInfo();

            String mapKey = entry.getKey();
            // An id the map lacks gives a null group name on the resulting entry.
            String groupName = allIdAndNameMap.get(mapKey);

            int size = entry.getValue().size();
            info.setGroupName(groupName);
            info.setDiseaserCount(size);
            total += size;
            finalResultList.add(info);
        }

        sortCountList(finalResultList);

        return total;
    }

    /**
     * Sorts by diseaserCount in descending order so setReturnList picks the largest groups;
     * Collections.sort is stable, so ties keep the HashMap iteration order they arrived in, which
     * is unspecified.
     */
    private void sortCountList(List<CompanyCountInfo> finalResultList) {
        Collections.sort(finalResultList, new Comparator<CompanyCountInfo>() {
            @Override
            public int compare(CompanyCountInfo arg0, CompanyCountInfo arg1) {
                return arg1.getDiseaserCount().compareTo(arg0.getDiseaserCount());
            }
        });
    }

    /**
     * Builds harm id to set of staff ids. Example: rows ("1,2", A), ("1", B), ("1", A) give 1 ->
     * {A, B} and 2 -> {A}, so repeated rows for the same staff and harm count once.
     */
    private Map<String, Set<String>> splitOccIds(List<CompanyCountInfo> resultList) {
        Map<String, Set<String>> harmStaffIds = new HashMap<>();
        for (CompanyCountInfo r : resultList) {
            String harmIds = r.getGroupName();
            String staffId = r.getGroupCode();

            // Rows with no harm ids are collected under the null key, which HashMap permits, and
            // still form their own group.
            if (StringUtils.isEmpty(harmIds)) {
                countByStaffId(null, staffId, harmStaffIds);
                continue;
            }

            List<String> harmIdList = StringUtils.parseToStringList(harmIds, ",");
            harmIdList.forEach(h -> countByStaffId(h, staffId, harmStaffIds));
        }
        return harmStaffIds;
    }

    /**
     * Gets or creates the set for key, then adds staffId; the set absorbs duplicates, and the put
     * just stores the same set again when it already existed.
     */
    private void countByStaffId(String key, String staffId, Map<String, Set<String>> staffIdMap) {
        Set<String> staffIds = staffIdMap.get(key);
        staffIds = staffIds == null ? new HashSet<>() : staffIds;
        staffIds.add(staffId);
        staffIdMap.put(key, staffIds);
    }

    /**
     * Occupational-disease breakdown, grouped by disease name with decrypted ID-card numbers as
     * the distinct-person key, then reduced to the same four-slot shape.
     */
    @Override
    public List<CompanyCountInfo> countODByArea(Long areaId, Byte areaLevel, Boolean isOwnLevel) {
        List<CompanyCountInfo> returnList = getHomeAreaCountInitList();
        List<PhcThirdOccupationalDiseaserVo> odList = getODList(areaId, areaLevel, isOwnLevel);
        if (CollectionUtils.isEmpty(odList)) {
            return returnList;
        }

        List<CompanyCountInfo> finalResultList = new ArrayList<>();
        int total = splitByODName(finalResultList, odList);
        setReturnList(returnList, finalResultList, total);

        return returnList;
    }

    /**
     * Same shape as splitOCByHarms, but the disease name itself is the group name, so no lookup is
     * needed.
     */
    private int splitByODName(List<CompanyCountInfo> finalResultList, List<PhcThirdOccupationalDiseaserVo> odList) {
        int total = 0;
        Map<String, Set<String>> harmStaffIds = splitODName(odList);

        for (Map.Entry<String, Set<String>> entry : harmStaffIds.entrySet()) {
            CompanyCountInfo info = new CompanyCountInfo();

            String mapKey = entry.getKey();
            int size = entry.getValue().size();

            info.setGroupName(mapKey);
            info.setDiseaserCount(size);
            total += size;
            finalResultList.add(info);
        }
        sortCountList(finalResultList);
        return total;
    }

    /**
     * Splits comma-separated disease names per record; a person listed with the same disease in
     * several records counts once for it, and records without a name gather under the null key.
     */
    private Map<String, Set<String>> splitODName(List<PhcThirdOccupationalDiseaserVo> resultList) {
        Map<String, Set<String>> odStaffIdMap = new HashMap<>();
        for (PhcThirdOccupationalDiseaserVo r : resultList) {
            String odNames = r.getDiseaseName();
            String staffId = Convert.toStr(r.getIdCard());
            if (StringUtils.isEmpty(odNames)) {
                countByStaffId(null, staffId, odStaffIdMap);
                continue;
            }
            List<String> odNameList = StringUtils.parseToStringList(odNames, ",");
            odNameList.forEach(h -> countByStaffId(h, staffId, odStaffIdMap));
        }
        return odStaffIdMap;
    }

    /**
     * Queries occupational-disease records for the area filters and decrypts ID card and staff
     * name on each row in place before they are grouped.
     */
    private List<PhcThirdOccupationalDiseaserVo> getODList(Long areaId, Byte areaLevel, Boolean isOwnLevel) {
        PhcThirdOccupationalDiseaserParamVo checkParam = new PhcThirdOccupationalDiseaserParamVo();
        checkParam.setAreaLevel(areaLevel);
        checkParam.setAreaId(areaId);
        checkParam.setIsOwnLevel(isOwnLevel);
        checkParam.setKeywordEncrypt(checkParam.getKeyword());

        List<PhcThirdOccupationalDiseaserVo> phcThirdOccupationalDiseaserVos = homeDataMapper.checkOdInfoList(checkParam);
        if (CollectionUtil.isNotEmpty(phcThirdOccupationalDiseaserVos)) {
            phcThirdOccupationalDiseaserVos.forEach(p -> {
                p.setIdCard(SpringEncryptUtils.decrypt(p.getIdCard()));
                p.setStaffName(SpringEncryptUtils.decrypt(p.getStaffName()));
            });
        }
        return phcThirdOccupationalDiseaserVos;
    }

    @Override
    public Integer getWorkHarmStaffCountByAreaAndYear(String areaId, Byte level, Integer year, Boolean isOwnLevel) {
        return homeDataMapper.getWorkHarmStaffCountByAreaAndYear(areaId, level, year, isOwnLevel);
    }

    /**
     * Counts checked companies per scale from 1 January of the current year to now through the
     * check-plan service, copying each remote result into this module's ScaleCompanyCheckNum in
     * the same order.
     */
    @Override
    public List<ScaleCompanyCheckNum> getHcCheckCompanyCountGroupByScale(Long areaId, Byte level, Byte isOwnLevel) {
        LocalDateTime start = DateUtil.getLocalDateTime(LocalDate.now().getYear(), 1, 1, 0, 0, 0);
        LocalDateTime end = LocalDateTime.now();
        List<ScaleCompanyCheckNumBo> numBos = checkPlanService.countComNumByAreaGroupByScale(areaId, level, start, end, isOwnLevel);
        List<ScaleCompanyCheckNum> list = new LinkedList<>();
        for (ScaleCompanyCheckNumBo numBo : numBos) {
            ScaleCompanyCheckNum num = new ScaleCompanyCheckNum();
            num.setCheckNum(numBo.getCheckComNum());
            num.setScale(numBo.getScale());
            list.add(num);
        }
        return list;
    }

    @Override
    public Integer getCompanyFunctionalOrganizationMemberCountByAreaAndYear(String areaId, Byte level, Integer year, Boolean isOwnLevel) {
        return homeDataMapper.getCompanyFunctionalOrganizationMemberCountByAreaAndYear(areaId, level, year, isOwnLevel);
    }

    @Override
    public List<TrainPlanCountScaleVo> getTrainPlanCompanyCountByScale(Long areaId, Byte areaLevel, Boolean isOwnLevel) {
        return homeDataMapper.getTrainPlanCompanyCountByScale(areaId, areaLevel, isOwnLevel);
    }

    /**
     * Same current-year window as the other check-plan counts, filtered by harm factor ids; a null
     * or empty id list returns 0 without a remote call.
     */
    @Override
    public Integer getHcCheckCompanyCountByHarms(Long areaId, Byte level, List<Long> cids, Byte isOwnLevel) {
        if (cids == null || cids.size() == 0) {
            return 0;
        }
        LocalDateTime start = DateUtil.getLocalDateTime(LocalDate.now().getYear(), 1, 1, 0, 0, 0);
        LocalDateTime end = LocalDateTime.now();
        return checkPlanService.countComNumByTimeRangeByFactorByArea(areaId, level, cids, start, end, isOwnLevel);
    }

    /**
     * 根据地区获取其下【重点行业】企业数量
     *
     * @param areaId        行政区域id
     * @param areaLevel     行政区域等级
     * @param isBelongType  是否包含【属地】机构
     * @return 企业数量
     */
    @Override
    public int getImportIndustryCompanyNum(Long areaId, Byte areaLevel, Boolean isBelongType) {
        // Delegates unchanged to the important-industry service, as does
        // getImportIndustryCompanyList below.
        return importantIndustryCategoryService.getImportIndustryCompanyNum(areaId, areaLevel, isBelongType);
    }

    /**
     * 根据地区获取【重点行业】企业清单
     *
     * @param areaId        行政区域id
     * @param areaLevel     行政区域等级
     * @param isBelongType  是否包含【属地】机构
     * @return 企业清单
     */
    @Override
    public List<CompanySuperviseModel> getImportIndustryCompanyList(Long areaId, Byte areaLevel, Boolean isBelongType) {
        return importantIndustryCategoryService.getImportIndustryCompanyList(areaId, areaLevel, isBelongType);
    }

    /**
     * Assembles the help-company panel from five independent tasks on poolTaskExecutor, all
     * writing to the shared helpInfo. Each task sets its own fields, and latch.await makes their
     * writes visible here once every countDown has run.
     */
    @Override
    public HomeHelpCompanyVo getHelpCompanyInfo(HomeIndexSearchVo searchVo) {
        // The count must match the number of tasks submitted below; with fewer countDown calls the
        // await would block forever.
        CountDownLatch latch = new CountDownLatch(5);
        HomeHelpCompanyVo helpInfo = new HomeHelpCompanyVo();

        // 经济账有关返回信息
        poolTaskExecutor.execute(() -> {
            try {
                Long regionId = searchVo.getAreaId();
                Byte regionLevel = searchVo.getAreaLevel();
                Integer isFcImportanceCompany = searchVo.getIsFcImportanceCompany() == null ? 0 : searchVo.getIsFcImportanceCompany();
                Integer belongType = searchVo.getBelongType();
                Boolean isCurrent = searchVo.getIsCurrent();
                // Cache lookup keyed by the method name plus searchVo.hashCode(), so searches with
                // equal hashes share an entry; the supplied loader is what calls the economy
                // service.
                RiskVisualDto dto = redisClient.get(cacheName, "visualEconomicAccountStatementDataFetch" + searchVo.hashCode(), TIMEOUT, () -> {
                    return reformItemBasicEconomyService.visualEconomicAccountStatementDataFetch(regionId, regionLevel, isFcImportanceCompany, belongType, isCurrent);
                });

                Long num = dto.getNum();
                BigDecimal amount = dto.getAccount();
                log.error("【打印ERROR日志】监管端::助企惠企::经济账::关键数据结果::已化解风险企业数[{}]::免于处罚额度[{}]", num, amount);

                // Amounts pass through SysConvertTool.convertUnit; the most and least figures are
                // the resolved-company count times RiskCalculator.MOST_FREE_RATE or
                // LESS_FREE_RATE, rounded HALF_UP to 2 places before conversion.
                helpInfo.setFreePunishAmount(SysConvertTool.convertUnit(amount))
                        .setMostFreePunishAmount(SysConvertTool.convertUnit(Convert.toBigDecimal(num).multiply(RiskCalculator.MOST_FREE_RATE).setScale(2, RoundingMode.HALF_UP)))
                        .setLeastFreePunishAmount(SysConvertTool.convertUnit(Convert.toBigDecimal(num).multiply(RiskCalculator.LESS_FREE_RATE).setScale(2, RoundingMode.HALF_UP)));
            } finally {
                // countDown sits in finally so a failing task still releases the latch; that
                // task's fields on helpInfo simply stay unset.
                latch.countDown();
            }

        });

        // 接单企业培训率
        poolTaskExecutor.execute(() -> {
            try {
                if (searchVo.getAreaId() != null) {
                    // Sets filter fields on the shared searchVo before calling getData5; the other
                    // tasks read the same object at the same time.
                    searchVo.setPickupCount3("1,2");
                    searchVo.setIsDeclare("olddec");
                    HomeReceivingUnitVo data5 = iDcCompanyService.getData5(searchVo);
                    if (data5 != null) {
                        Integer companyNum = data5.getCompanyNum();
                        // Checking companyNum against 0 keeps BigDecimal.divide from throwing
                        // ArithmeticException; when it is null or zero, the three training fields
                        // stay unset.
                        if (companyNum != null && companyNum != 0) {
                            BigDecimal regionNeedKeyFactoryNum = new BigDecimal(companyNum);
                            helpInfo.setRegionNeedKeyFactoryNum(Convert.toStr(companyNum));
                            Integer companyTrainNum = data5.getNum4();
                            // Rate = trained * 100 / companyNum at 2 decimals, HALF_UP. Example:
                            // 37 of 120 gives 3700 / 120 = 30.833..., stored as "30.83".
                            String companyTrainRate = Convert.toStr(
                                    new BigDecimal(Convert.toStr(companyTrainNum))
                                    .multiply(new BigDecimal("100"))
                                    .divide(regionNeedKeyFactoryNum, 2, RoundingMode.HALF_UP)
                            );
                            helpInfo.setCompanyTrainNum(Convert.toStr(companyTrainNum));
                            helpInfo.setCompanyTrainRate(companyTrainRate);
                        }
                    }
                }
            } finally {
                latch.countDown();
            }
        });

        // 为企解答
        poolTaskExecutor.execute(() -> {
            try {
                HomeHelpCompanyVo weiqiExpress = null;
                if (weiqiExpress != null) {
                    String problemResponseRate = weiqiExpress.getProblemResponseRate();
                    String accessExperts = weiqiExpress.getAccessExperts();
                    helpInfo.setProblemResponseRate(problemResponseRate);
                    helpInfo.setAccessExperts(accessExperts);
                }
            } finally {
                latch.countDown();
            }
        });

        // 信用监管
        poolTaskExecutor.execute(() -> {
            try {
                // Builds a grade search from searchVo with grade source CREDITSUPERVISE, passing
                // isCurrent as the only-this-level flag, then copies three totals from the remote
                // result.
                GradeSearchV314 search = new GradeSearchV314();
                search.setIsFcImportanceCompany(searchVo.getIsFcImportanceCompany());
                search.setGradeSource(GradeSourceEnum.CREDITSUPERVISE.getCode() + "");
                search.setAreaId(searchVo.getAreaId());
                search.setAreaLevel(searchVo.getAreaLevel());
                search.setOrgAreaId(searchVo.getOrgAreaId());
                search.setOrgAreaLevel(searchVo.getOrgAreaLevel());
                search.setOnlyThislevel(searchVo.getIsCurrent());

                CreditSuperviseComplianceVo creditVo = companyGradeV3Service.getCreditSuperviseComplianceCountNew(search);
                helpInfo.setCreditSuperviseNum(creditVo.getCreditSuperviseTotal());
                helpInfo.setCreditSuperviseHgNum(creditVo.getComplianceTotal());
                helpInfo.setReformRemainTotal(creditVo.getReformRemainTotal());
            } finally {
                latch.countDown();
            }
        });

        // 职业卫生助微援企
        poolTaskExecutor.execute(() -> {
            try {
                // Always reported as the literal "-".
                helpInfo.setOccHealthAssistantServiceCoverRate("-");
            } finally {
                latch.countDown();
            }
        });

        // If the waiting thread is interrupted, the flag is restored and helpInfo is returned as
        // filled so far, while the remaining tasks keep running and may still write to it.
        try {
            latch.await();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }

        return helpInfo;
    }

    @Override
    public List<CompanyTrainVo> getRegionCompanyTrainRateList(HomeIndexSearchVo searchVo) {
        // Same pickup and declare filters as the training task in getHelpCompanyInfo, set on the
        // caller's object before the batch query.
        searchVo.setPickupCount3("1,2");
        searchVo.setIsDeclare("olddec");
        List<CompanyTrainVo> companyTrainList = iDcCompanyService.statisticRegionCompanyTrainRateBatch(searchVo);
        // Drops regions with no companies, which would divide by zero below, and also regions with
        // no trained companies, so zero-rate regions never appear in the list.
        companyTrainList = companyTrainList.stream()
                .filter(t -> t.getCompanyNum() != 0 && t.getCompanyTrainNum() != 0)
                .collect(Collectors.toList());

        for (CompanyTrainVo companyTrain : companyTrainList) {
            // Rate = trained * 100 / companies, 2 decimals HALF_UP, then stored as a double.
            // Example: 45 of 60 gives 75.00, stored as 75.0.
            BigDecimal divide = Convert.toBigDecimal(companyTrain.getCompanyTrainNum())
                    .multiply(Convert.toBigDecimal(100))
                    .divide(Convert.toBigDecimal(companyTrain.getCompanyNum()), 2, RoundingMode.HALF_UP);
            companyTrain.setCompanyTrainRate(divide.doubleValue());
        }
        return companyTrainList;
    }

    /**
     * Counts distinct cid values holding a certificate of type certId that is valid through today.
     * Dates are compared as yyyy-MM-dd strings, which sort like the dates for four-digit years, so
     * a certificate expiring today still counts.
     */
    private static long getHeadOrManageNum(List<CertificateStaffDetailVo> certList, Long certId) {
        // A new SimpleDateFormat per call, since that class is not thread-safe and these are
        // static helpers.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        Date currentTime = new Date(); // 获取当前时间
        String currentTimeString = dateFormat.format(currentTime);

        Set<String> cidList = new HashSet<>();

        for (CertificateStaffDetailVo c : certList) {
            boolean isOk;
            // Any exception while checking one record skips that record instead of failing the
            // whole count.
            try {
                isOk = Objects.equals(c.getCertId(), certId) &&
                        c.getValidityDate() != null &&
                        dateFormat.format(c.getValidityDate()).compareTo(currentTimeString) >= 0;
            } catch (Exception e) {
                continue;
            }

            if (isOk) {
                cidList.add(c.getCid());
            }
        }
        return cidList.size();
    }

    /**
     * Same counting as getHeadOrManageNum but accepts certificate id 12 or 13 in one pass, so a
     * cid holding both is counted once.
     */
    private static long getCompanyTrainNum(List<CertificateStaffDetailVo> certList) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        Date currentTime = new Date(); // 获取当前时间
        String currentTimeString = dateFormat.format(currentTime);

        Set<String> cidList = new HashSet<>();

        for (CertificateStaffDetailVo c : certList) {
            boolean isOk;
            try {
                isOk = (Objects.equals(c.getCertId(), 12L) || Objects.equals(c.getCertId(), 13L)) &&
                        c.getValidityDate() != null &&
                        dateFormat.format(c.getValidityDate()).compareTo(currentTimeString) >= 0;
            } catch (Exception e) {
                continue;
            }
            if (isOk) {
                cidList.add(c.getCid());
            }
        }
        return cidList.size();
    }

    @Override
    public HomeEnergyEfficiencyVo getEnergyEfficiency(HomeIndexSearchVo searchVo) {
        HomeEnergyEfficiencyVo efficiencyVo = new HomeEnergyEfficiencyVo();
        // Only area ids whose decimal form starts with "33" at levels 1 or 2 get data; anything
        // else returns an empty HomeEnergyEfficiencyVo.
        if (!searchVo.getAreaId().toString().startsWith("33")) {
            return efficiencyVo;
        } else if (searchVo.getAreaLevel() != 1 && searchVo.getAreaLevel() != 2) {
            return efficiencyVo;
        } else {
            // Level 1 queries use the fixed id 330100000000 as chooseAreaId, level 2 the area's
            // own id; the caller's searchVo is changed in place and keeps it.
            if (searchVo.getAreaLevel() == 1) {
                searchVo.setChooseAreaId(330100000000L);
            }
            if (searchVo.getAreaLevel() == 2) {
                searchVo.setChooseAreaId(searchVo.getAreaId());
            }
            // 监管对象占比
            HomeEnergyEfficiencyVo data1 = companyGradeV3Service.getCompanyClassifyRate(searchVo, efficiencyVo);
            HomeEnergyEfficiencyVo data2 = wandaZywsPunishInfoService.getData2(searchVo, data1);
            HomeEnergyEfficiencyVo data3 = certificateStaffDetailService.getCertificateRate(searchVo, data2);
            // When isFcImportanceCompany equals 1, the certificate rank and score are cleared
            // here, and the declare sort and score after getData8, leaving only counts.
            if (Objects.equals(1, searchVo.getIsFcImportanceCompany())) {
                data3.setRank3(null);
                data3.setScore3(null);
            }
            HomeEnergyEfficiencyVo data4 = wandaZywsPunishInfoService.getData4(searchVo, data3);
            HomeEnergyEfficiencyVo data5 = wandaZywsPunishInfoService.getData5(searchVo, data4);
            HomeEnergyEfficiencyVo data6 = keyFactoryService.getData6(searchVo, data5);
            HomeEnergyEfficiencyVo data7 = wandaZywsPunishInfoService.getData7(searchVo, data6);
            // Training status is written straight onto the chained object between the service
            // steps and the declare step.
            data7.setKeyIndustryTrainStatus(keyIndustryTrainService.getKeyIndustryTrainStatusByAreaId(searchVo));
            // 申报数量、排名及得分
            HomeEnergyEfficiencyVo data8 = getData8(searchVo, data7);
            if (Objects.equals(1, searchVo.getIsFcImportanceCompany())) {
                data8.setDeclareSort(null);
                data8.setDeclareScore(null);
            }
            return data8;
        }
    }


    /**
     * Copies declare count, rank and the more-than-3 count from the mapper and derives the score
     * as 12 minus the rank: rank 1 gives 11, rank 5 gives 7. No bounds are applied, so rank 14
     * would give -2.
     */
    private HomeEnergyEfficiencyVo getData8(HomeIndexSearchVo searchVo, HomeEnergyEfficiencyVo efficiencyVo) {
        HomeEnergyEfficiencyVo declareSort = homeDataMapper.countNewReportHistory2024(searchVo);
        efficiencyVo.setDeclareNum(declareSort.getDeclareNum());
        efficiencyVo.setDeclareSort(declareSort.getDeclareSort());
        efficiencyVo.setDeclareScore(12 - declareSort.getDeclareSort());
        efficiencyVo.setMoreThan3Num(declareSort.getMoreThan3Num());
        return efficiencyVo;
    }


}
