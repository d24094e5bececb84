/*
 * Runs scheduled jobs that maintain compliance data: clearing cached check scores from Redis,
 * writing day score change records, syncing exit items, copying old score change records into V2
 * records linked to each previous score, refreshing the system-filled local and outside staff
 * counts, and rebuilding area score rows. The handlers share only the injected services and the
 * Redis template, and keep no state between runs. countScoreByArea needs a fixed order: it scores
 * districts first, then derives each city score from its districts' results, then writes province,
 * city, district and street rows in one batch. calcRate is the percentage helper behind every rate
 * comparison and every 2024 proportion string.
 */
package cn.belrilia.modules.health.newcompliance.task;

import cn.belrilia.common.util.Convert;
import cn.belrilia.modules.datacentre.provider.system.ISysAreaProvideService;
import cn.belrilia.modules.health.compliance.service.home.IHomeComplianceService;
import cn.belrilia.modules.health.compliance.vo.home.HomeComplianceBasicVo;
import cn.belrilia.modules.health.entity.base.staff.StaffInfo;
import cn.belrilia.modules.health.newcompliance.constants.NewComplianceCompanyConstants;
import cn.belrilia.modules.health.newcompliance.dao.NewComplianceAreaScoreMapper;
import cn.belrilia.modules.health.newcompliance.entity.NewComplianceAreaScore;
import cn.belrilia.modules.health.newcompliance.entity.NewComplianceCompanyInfo;
import cn.belrilia.modules.health.newcompliance.entity.NewComplianceCompanyItemdata;
import cn.belrilia.modules.health.newcompliance.entity.NewComplianceScoreChangeRecord;
import cn.belrilia.modules.health.newcompliance.entity.NewComplianceScoreChangeRecordV2;
import cn.belrilia.modules.health.newcompliance.enums.NewComplianceAccordingTypeEnum;
import cn.belrilia.modules.health.newcompliance.enums.NewComplianceInfoStatusEnum;
import cn.belrilia.modules.health.newcompliance.service.INewComplianceAreaScoreService;
import cn.belrilia.modules.health.newcompliance.service.INewComplianceCompanyExitItemService;
import cn.belrilia.modules.health.newcompliance.service.INewComplianceCompanyInfoService;
import cn.belrilia.modules.health.newcompliance.service.INewComplianceCompanyItemdataService;
import cn.belrilia.modules.health.newcompliance.service.INewComplianceGuideConstructionService;
import cn.belrilia.modules.health.newcompliance.service.INewComplianceScoreChangeRecordService;
import cn.belrilia.modules.health.newcompliance.service.INewComplianceScoreChangeRecordV2Service;
import cn.belrilia.modules.health.newcompliance.service.INewComplianceScoreRefreshService;
import cn.belrilia.modules.health.service.base.staff.IStaffInfoService;
import cn.belrilia.snowflake.IdWorker;

import com.xxl.job.core.context.XxlJobHelper;
import com.xxl.job.core.handler.annotation.XxlJob;

import jakarta.annotation.Resource;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.apache.dubbo.config.annotation.DubboReference;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.redis.core.RedisTemplate;
import org.springframework.stereotype.Component;
import org.springframework.transaction.annotation.Transactional;

import tk.mybatis.mapper.entity.Example;

@Component
public class NewComplianceTask {
    Logger logger = LoggerFactory.getLogger(this.getClass().getName());
    @Resource
    private RedisTemplate<String, Object> redisTemplate;

    @Autowired
    INewComplianceScoreRefreshService scoreRefreshService;

    @Autowired
    IdWorker idWorker;
    @Autowired
    INewComplianceCompanyExitItemService exitItemService;
    @Autowired
    INewComplianceCompanyInfoService companyInfoService;
    @Autowired
    INewComplianceCompanyItemdataService itemdataService;
    @Autowired
    IStaffInfoService staffInfoService;
    @Autowired
    INewComplianceAreaScoreService complianceAreaScoreService;
    @DubboReference(version = "1.0.0")
    ISysAreaProvideService areaProvideService;
    @Autowired
    INewComplianceScoreChangeRecordService oldRecordService;
    @Autowired
    INewComplianceScoreChangeRecordV2Service recordV2Service;
    @Autowired
    INewComplianceGuideConstructionService guideConstructionService;
    @DubboReference
    private IHomeComplianceService homeComplianceService;
    /**
     * Any district whose name contains one of these substrings is dropped before scoring, so it
     * gets no row and is also left out of its city's counts.
     */
    private static final List<String> EXCLUDED_AREAS = Arrays.asList("开发区", "宁波杭州湾新区", "西湖西溪管委会");

    @XxlJob("NewComplianceTask-PhysicalCheckCacheDelTask")
    public void PhysicalCheckCacheDelTask(){
        logger.info("删除合规企业第五项缓存开始");
        // Matches every key that starts with the cache name prefix; the delete is skipped when
        // nothing matches, so no call is made with an empty set.
        Set<String> keys = redisTemplate.keys(NewComplianceCompanyConstants.PhysicalCheckScoreCalcHandle_CACHE_NAME + "*");
        if (CollectionUtils.isNotEmpty(keys)) {
            redisTemplate.delete(keys);
        }
        logger.info("删除合规企业第五项缓存结束");
    }

    @XxlJob("NewComplianceTask-newComplianceDayScoreChangeRecord")
    public void newComplianceDayScoreChangeRecord(List<Long> cidList){
        // The job's id list goes straight to the service, which does all the work.
        scoreRefreshService.newComplianceDayScoreChangeRecord(cidList);
    }

    @XxlJob("NewComplianceTask-handHisDayScoreChangeRecord")
    @Transactional(readOnly = false)
    public <T> void  handHisDayScoreChangeRecord(){
        // Passes null as the status list, so the set of companies returned is decided by the
        // service.
        List<NewComplianceCompanyInfo> allComplianceCids = companyInfoService.getAllComplianceCids(null);
        if (CollectionUtils.isEmpty(allComplianceCids)){
            return;
        }
        Set<Long> newComplianceIdSet = allComplianceCids.stream().map(NewComplianceCompanyInfo::getId).collect(Collectors.toSet());
        for (Long newComplianceId : newComplianceIdSet) {
            // Within one company, the record at i + 1 is treated as the one before record i. For
            // scores [80, 70, 60] the records get previous scores 70 and 60, and the last record
            // keeps the previous score it already had.
            List<NewComplianceScoreChangeRecord> oldRecordList = oldRecordService.listNewComplianceScoreChangeRecordById(newComplianceId);
            int size = oldRecordList.size();
            List<NewComplianceScoreChangeRecordV2> recordV2List = new ArrayList<>();
            for(int i = 0; i < size; i++){
                NewComplianceScoreChangeRecord curr = oldRecordList.get(i);
                if ( i < size-1){
                    NewComplianceScoreChangeRecord pre = oldRecordList.get(i + 1);
                    // This changes the old record object itself before it is copied, so the copy
                    // carries the linked previous score.
                    curr.setPreComplianceScore(pre.getComplianceScore());
                }
                NewComplianceScoreChangeRecordV2 recordV2 = new NewComplianceScoreChangeRecordV2();
                // Copies the properties whose names match; the id is then replaced with a fresh
                // snowflake id so V2 rows never reuse old record ids.
                BeanUtils.copyProperties(curr, recordV2);
                recordV2.setId(idWorker.nextId());
                recordV2.setIsValid(true);
                recordV2.setComplianceAccordingType(NewComplianceAccordingTypeEnum.COMPLIANCE.getKey());
                recordV2List.add(recordV2);
            }
            XxlJobHelper.log("处理企业id:[{}], 变更记录数：[{}]", newComplianceId, recordV2List.size());
            // One batch insert per company, made even when the company has no records; all
            // companies share the method's single transaction.
            recordV2Service.insertComplianceScoreChangeBatch(recordV2List);
        }
    }

    /**
     * 加载退出项历史
     */
    @XxlJob("NewComplianceTask-loadExitTimeTask")
    public void loadExitTimeTask(List<Long> cidList) {
        // Elapsed time is logged in whole seconds, because the millisecond difference is cut down
        // by integer division.
        long start = System.currentTimeMillis();
        logger.info("加载系统退出项数据任务开始");
        exitItemService.syncExitItem(cidList);
        logger.info("加载系统退出项数据任务结束,耗时：{}秒", (System.currentTimeMillis() - start) / 1000);
    }


    /**
     * 加载本地、外来员工人数
     */
    @XxlJob("NewComplianceTask-loadNumCommitTask")
    public void loadNumCommitTask() {
        //获取所有合规、基本合规、评估中、指标不合规、退出不合规的企业
        List<NewComplianceCompanyInfo> allComplianceCids = companyInfoService.getAllComplianceCids(Arrays.asList(
                NewComplianceInfoStatusEnum.COMPLIANT.getKey(),
                NewComplianceInfoStatusEnum.BASIC_COMPLIANT.getKey(),
                NewComplianceInfoStatusEnum.EVALUATION_IN_PROGRESS.getKey(),
                NewComplianceInfoStatusEnum.NON_COMPLIANT_INDEX.getKey(),
                NewComplianceInfoStatusEnum.NON_COMPLIANT_EXIT_ITEMS.getKey()
        ));
        if (CollectionUtils.isEmpty(allComplianceCids)) {
            return;
        }
        // The ids select the item rows, while the cids look up staff counts; both are made
        // distinct because several compliance records may belong to one cid.
        List<Long> allComplianceIdList = allComplianceCids.stream().map(NewComplianceCompanyInfo::getId).distinct().collect(Collectors.toList());
        List<Long> cids = allComplianceCids.stream().map(NewComplianceCompanyInfo::getCid).distinct().collect(Collectors.toList());
        XxlJobHelper.log("需刷新合规企业数：{}", allComplianceIdList.size());

        //获取系统生成的本地、外来员工数项
        Example example = new Example(NewComplianceCompanyItemdata.class);
        // Loads the current valid system rows for item 11303 with the two staff count fields, so
        // the service can compare them with the new rows.
        example.createCriteria().andEqualTo("isValid", true)
                .andEqualTo("itemcodeId", 11303L)
                .andIn("complianceId", allComplianceIdList)
                .andIn("fieldName", Arrays.asList("localNumCommit", "outNumCommit"));
        List<NewComplianceCompanyItemdata> oldData = itemdataService.getListByExample(example);

        //重新获取系统生成的本地、外来员工记录
        ArrayList<NewComplianceCompanyItemdata> newData = new ArrayList<>();
        List<StaffInfo> workNums = staffInfoService.getStaffInfoWorkNum(cids, null);
        // Each cid is expected to appear only once here, because Collectors.toMap with no merge
        // function throws IllegalStateException on a duplicate cid.
        Map<Long, StaffInfo> staffMap = workNums.stream().collect(Collectors.toMap(StaffInfo::getCid, v -> v));
        // Every listed compliance record gets exactly two rows, one local and one outside; a
        // record whose cid has no staff entry gets "0" for both.
        for (NewComplianceCompanyInfo e : allComplianceCids) {
            NewComplianceCompanyItemdata data1331 = new NewComplianceCompanyItemdata();
            NewComplianceCompanyItemdata data1332 = new NewComplianceCompanyItemdata();
            StaffInfo workNum = staffMap.get(e.getCid());
            data1331.setComplianceId(e.getId());
            data1331.setItemcodeId(11303L);
            data1331.setFieldName("localNumCommit");
            data1331.setResultData(workNum != null ? Convert.toStr(workNum.getLocalWorkNum()) : "0");
            newData.add(data1331);

            data1332.setComplianceId(e.getId());
            data1332.setItemcodeId(11303L);
            data1332.setFieldName("outNumCommit");
            data1332.setResultData(workNum != null ? Convert.toStr(workNum.getOutWorkNum()) : "0");
            newData.add(data1332);
        }
        // Hands both the rebuilt rows and the old rows to the service, which decides how the old
        // rows are replaced.
        itemdataService.saveDataItemData(newData, oldData);
    }

    @XxlJob("NewComplianceTask-countScoreByArea")
    @Transactional
    public void countScoreByArea() {
        // Every existing area score row is removed first; because the method is transactional, a
        // later exception rolls this delete back together with the inserts.
        complianceAreaScoreService.deleteAllComplianceAreaScores();
        List<NewComplianceAreaScore> areaScoreList = complianceAreaScoreService.countAreaScoreByArea();
        List<NewComplianceAreaScore> cityScoreList = complianceAreaScoreService.countCityScoreByArea();
        // The province row is used without a null check and is always the first row written.
        NewComplianceAreaScore provinceScore = complianceAreaScoreService.getProvinceScore();
        List<NewComplianceAreaScore> streetScore = complianceAreaScoreService.getStreetScore();

        // 设置全省的基本信息
        provinceScore.setIsValid(true);
        // This is the MyBatis-Plus id generator, not the injected snowflake IdWorker used
        // elsewhere in this class.
        provinceScore.setId(com.baomidou.mybatisplus.core.toolkit.IdWorker.getId());
        provinceScore.setUpdateDate(new Date());

         // 2024年数据
        List<NewComplianceAreaScore> lastAreaScoreList = complianceAreaScoreService.countLastAreaScoreByArea();
        List<NewComplianceAreaScore> lastCityScoreList = complianceAreaScoreService.countLastCityScoreByArea();
        List<NewComplianceAreaScore> lastStreetScoreList = complianceAreaScoreService.countLastStreetScoreByArea();
        // The last-year lists are keyed by areaId; null lists become empty maps, null entries are
        // skipped, and for a duplicate areaId the first row wins.
        Map<Long, NewComplianceAreaScore> lastAreaMap = Optional.ofNullable(lastAreaScoreList)
                .orElseGet(Collections::emptyList)
                .stream()
                .filter(Objects::nonNull)
                .collect(Collectors.toMap(NewComplianceAreaScore::getAreaId, e -> e, (a, b)->a));
        Map<Long, NewComplianceAreaScore> lastCityMap = Optional.ofNullable(lastCityScoreList)
                .orElseGet(Collections::emptyList)
                .stream()
                .filter(Objects::nonNull)
                .collect(Collectors.toMap(NewComplianceAreaScore::getAreaId, e -> e, (a, b)->a));
        Map<Long, NewComplianceAreaScore> lastStreetMap = Optional.ofNullable(lastStreetScoreList)
                .orElseGet(Collections::emptyList)
                .stream()
                .filter(Objects::nonNull)
                .collect(Collectors.toMap(NewComplianceAreaScore::getAreaId, e -> e, (a, b)->a));
        // 省常量
        HomeComplianceBasicVo provinceAvgVo = homeComplianceService.getProvinceAvgVo();
        // These two province values are the thresholds for district scoring: a rate to compare
        // percentages against, and a count to compare compliant company numbers against.
        BigDecimal provinceAvg = provinceAvgVo.getProvinceAvg();
        Long provinceAvgCount = provinceAvgVo.getProvinceAvgCount();

        // 处理区县数据并计算分数
        List<NewComplianceAreaScore> normalizedAreas = Optional.ofNullable(areaScoreList)
                .orElseGet(Collections::emptyList)
                .stream()
                .filter(Objects::nonNull)
                .filter(a -> EXCLUDED_AREAS.stream().noneMatch(area->a.getAreaName().contains(area)))
                .peek(a -> {
                    // Each district that survives the filter gets a new id, the valid flag and an
                    // update time before it is scored.
                    a.setIsValid(true);
                    a.setId(com.baomidou.mybatisplus.core.toolkit.IdWorker.getId());
                    a.setUpdateDate(new Date());
                }).map(a -> {
                    BigDecimal score = BigDecimal.ZERO.setScale(1, RoundingMode.HALF_UP);
                    BigDecimal currentRate = BigDecimal.ZERO;

                    // Null counts are read as 0, so a district with no data falls into the
                    // zero-score branch below.
                    Integer complianceCount = Optional.ofNullable(a.getComplianceCount()).orElse(0);
                    Integer companyNum = Optional.ofNullable(a.getCompanyNum()).orElse(0);

                    NewComplianceAreaScore last = lastAreaMap.get(a.getAreaId());
                    // A district with no compliant companies, or no companies at all, scores 0.0
                    // whatever last year looked like.
                    if (complianceCount == 0 || companyNum == 0) {
                        score = BigDecimal.ZERO.setScale(1, RoundingMode.HALF_UP);
                    } else {
                        currentRate = calcRate(complianceCount, companyNum);
                        Integer lastCount = 0;
                        BigDecimal lastRate = BigDecimal.ZERO;
                        if (last != null) {
                            lastCount = Optional.ofNullable(last.getComplianceCount()).orElse(0);
                            // With no last-year row, both last-year values stay 0, so any positive
                            // count or rate counts as higher than last year.
                            lastRate = calcRate(last.getComplianceCount(), last.getCompanyNum());
                        }

                        // Integer and Long are unboxed before comparing. Beating either the
                        // province count (greater or equal) or the province rate (strictly
                        // greater) is enough. Example: 30 of 60 companies gives 50.00, above a
                        // province rate of 40.00, so the score is 1.0.
                        boolean higherThanProvince = complianceCount >= provinceAvgCount
                                || currentRate.compareTo(provinceAvg) > 0;
                        boolean higherThanLastYear = complianceCount > lastCount
                                || currentRate.compareTo(lastRate) > 0;

                        // Example of the 0.5 case: 10 of 100 companies (10.00) against a province
                        // count of 20 and rate of 40.00, with last year at 12 of 100 (12.00),
                        // passes neither test.
                        if (higherThanProvince || higherThanLastYear) {
                            score = BigDecimal.ONE.setScale(1, RoundingMode.HALF_UP);
                        } else {
                            score = new BigDecimal("0.5").setScale(1, RoundingMode.HALF_UP);
                        }
                    }
                    // 处理2024年的区县数据
                    if (last != null) {
                        a.setComplianceCount2024(last.getComplianceCount());
                        BigDecimal rate2024 = calcRate(last.getComplianceCount(), last.getCompanyNum());
                        // stripTrailingZeros removes the zero decimals, so 50.00 is shown as "50%"
                        // and 12.50 as "12.5%". A last-year row with a zero rate gives "0%", while
                        // a district with no last-year row gets the literal "0.00%".
                        a.setComplianceProportion2024(rate2024.stripTrailingZeros().toPlainString() + "%");
                    } else {
                        a.setComplianceCount2024(0);
                        a.setComplianceProportion2024("0.00%");
                    }
                    a.setScore(score);
                    return a;
                }).toList();

        // 处理市级数据
        List<NewComplianceAreaScore> normalizedCities = Optional.ofNullable(cityScoreList)
                .orElseGet(Collections::emptyList)
                .stream()
                .filter(Objects::nonNull)
                .peek(c -> {
                    // City rows get the same fresh id, valid flag and update time as the
                    // districts.
                    c.setIsValid(true);
                    c.setId(com.baomidou.mybatisplus.core.toolkit.IdWorker.getId());
                    c.setUpdateDate(new Date());
                })
                .map(c -> {
                    // 获取当前城区（市级）下的所有区县
                    List<NewComplianceAreaScore> subAreas = normalizedAreas.stream()
                            .filter(a -> a.getCityId() != null && a.getCityId().equals(c.getCityId()))
                            .toList();

                    // A city's districts are found by cityId among the scored districts, so
                    // excluded districts never count. compareTo ignores scale, so 0.5 matches
                    // whatever scale the district score has.
                    long halfCount = subAreas.stream()
                            .filter(a -> a.getScore() != null && a.getScore().compareTo(new BigDecimal("0.5")) == 0)
                            .count();

                    long zeroCount = subAreas.stream()
                            .filter(a -> a.getScore() != null && a.getScore().compareTo(BigDecimal.ZERO) == 0)
                            .count();

                    // 统计合规企业数为0的区县数量
                    long zeroComplianceCount = subAreas.stream()
                            .filter(a -> Optional.ofNullable(a.getComplianceCount()).orElse(0) == 0)
                            .count();
                    // Stores the number of this city's scored districts that have no compliant
                    // companies.
                    c.setZeroComplianceCount((int) zeroComplianceCount);

                    // 统计合规比例低于全省平均水平、或未高于2024年的区县数量
                    long belowOrNotImprovedCount = subAreas.stream()
                            .filter(a -> {
                                // 当前区域的合规比例
                                BigDecimal currentRate = calcRate(a.getComplianceCount(), a.getCompanyNum());
                                // 2024 年的比例
                                NewComplianceAreaScore last = lastAreaMap.get(a.getAreaId());
                                BigDecimal lastRate = BigDecimal.ZERO;
                                if (last != null) {
                                    lastRate = calcRate(last.getComplianceCount(), last.getCompanyNum());
                                }
                                // 判断条件：低于全省平均或未提升
                                boolean belowProvince = currentRate.compareTo(provinceAvg) < 0;
                                boolean notImproved = currentRate.compareTo(lastRate) <= 0;
                                return belowProvince || notImproved;
                            })
                            .count();
                    // This count uses its own test, not the district scoring test: a rate strictly
                    // below the province rate, or a rate not above last year's rate. The count is
                    // ignored, and with no last-year row any positive rate counts as improved.
                    c.setBelowOrNotImprovedCount((int) belowOrNotImprovedCount);

                    // Each 0.5 district takes 0.2 off the city score and each 0.0 district takes
                    // 0.4, with a floor of 0. Example: two 0.5 districts and one 0.0 district give
                    // 1 − 0.4 − 0.4 = 0.2, and three 0.0 districts give −0.2, which becomes 0.0.
                    BigDecimal cityScore = BigDecimal.ONE
                            .subtract(BigDecimal.valueOf(halfCount).multiply(new BigDecimal("0.2")))
                            .subtract(BigDecimal.valueOf(zeroCount).multiply(new BigDecimal("0.4")));

                    if (cityScore.compareTo(BigDecimal.ZERO) < 0) {
                        cityScore = BigDecimal.ZERO;
                    }
                    // 保留一位小数
                    cityScore = cityScore.setScale(1, RoundingMode.HALF_UP);
                    c.setScore(cityScore);

                    // When no last-year city row matches the areaId, the 2024 fields stay as
                    // loaded and are not set to zero the way district fields are.
                    NewComplianceAreaScore lastCity = lastCityMap.get(c.getAreaId());
                    if (lastCity != null) {
                        c.setComplianceCount2024(lastCity.getComplianceCount());
                        BigDecimal lastCityRate = calcRate(
                                lastCity.getComplianceCount(),
                                lastCity.getCompanyNum()
                        );
                        c.setComplianceProportion2024(
                                lastCityRate.stripTrailingZeros().toPlainString() + "%"
                        );
                    }
                    return c;
                }).toList();

        // 街道数据处理
        List<NewComplianceAreaScore> normalizedStreets = Optional.ofNullable(streetScore)
                .orElseGet(Collections::emptyList)
                .stream()
                .filter(Objects::nonNull)
                .peek(s -> {
                    // No score is worked out for streets here; they only get an id, the valid
                    // flag, an update time and, when a last-year row matches, the 2024 fields.
                    s.setId(com.baomidou.mybatisplus.core.toolkit.IdWorker.getId());
                    s.setIsValid(true);
                    s.setUpdateDate(new Date());
                    // 处理2024年数据
                    NewComplianceAreaScore last = lastStreetMap.get(s.getAreaId());
                    if (last != null) {
                        s.setComplianceCount2024(last.getComplianceCount());
                        BigDecimal lastCityRate = calcRate(last.getComplianceCount(), last.getCompanyNum());
                        s.setComplianceProportion2024(lastCityRate.stripTrailingZeros().toPlainString() + "%");
                    }
                }).toList();

        // 合并所有处理后的数据
        List<NewComplianceAreaScore> finalScoreList = new ArrayList<>();
        // Rows are written in the order province, cities, districts, streets, each one through a
        // plain mapper insert into the table that was emptied above.
        finalScoreList.add(provinceScore);
        finalScoreList.addAll(normalizedCities);
        finalScoreList.addAll(normalizedAreas);
        finalScoreList.addAll(normalizedStreets);
        // 批量插入或更新
        complianceAreaScoreService.batchUpdateOrInsert(finalScoreList, NewComplianceAreaScoreMapper.class, (item, mapper) -> mapper.insert(item));
    }

    /**
     * 计算合规比例（百分比）
     * <p>
     * 合规比例 = 合规企业数 ÷ 企业总数 × 100，保留两位小数，四舍五入。
     * </p>
     *
     * @param complianceCount 合规企业数，可为空
     * @param companyNum      企业总数，可为空
     * @return 合规比例（百分比形式），保留两位小数；当 complianceCount 为空或 companyNum 为空/0 时返回 0.00
     */
    private BigDecimal calcRate(Integer complianceCount, Integer companyNum) {
        if (companyNum == null || companyNum == 0) {
            return BigDecimal.ZERO.setScale(2, RoundingMode.HALF_UP);
        }
        if (complianceCount == null) {
            return BigDecimal.ZERO.setScale(2, RoundingMode.HALF_UP);
        }
        // The division rounds to four places before multiplying by 100. Example: 1 of 3 gives
        // 0.3333, then 33.3300, then 33.33; 2 of 3 gives 0.6667, then 66.67.
        BigDecimal rate =
                BigDecimal.valueOf(complianceCount)
                        .divide(
                                BigDecimal.valueOf(companyNum),
                                4,
                                RoundingMode.HALF_UP
                        )
                        .multiply(BigDecimal.valueOf(100));
        return rate.setScale(2, RoundingMode.HALF_UP);
    }

    @XxlJob("NewComplianceTask-countGuide")
    @Transactional
    public void countGuide() {
        // All of the counting is done inside the guide construction service.
        guideConstructionService.countGuide();
    }
}
