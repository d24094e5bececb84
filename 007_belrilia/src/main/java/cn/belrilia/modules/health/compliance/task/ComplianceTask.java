/*
 * XXL-JOB handlers for compliance-company upkeep: they clear a Redis score cache, forward
 * company-id lists to the change-log and exit-item services, rebuild the stored local and
 * non-local worker counts, and recompute area and city scores. Each handler works alone by
 * delegating to the injected services, and they share no state beyond those beans and the score
 * constants. The scoring handler scores each area from its compliant-company count, derives a city
 * score from how many non-excluded areas fall short, and rewrites the whole score table in one
 * transaction.
 */
package cn.belrilia.modules.health.compliance.task;

import cn.belrilia.common.util.Convert;
import cn.belrilia.modules.datacentre.provider.system.ISysAreaProvideService;
import cn.belrilia.modules.health.compliance.dao.ComplianceAreaScoreMapper;
import cn.belrilia.modules.health.compliance.entity.ComplianceAreaScore;
import cn.belrilia.modules.health.compliance.entity.ComplianceCompanyInfo;
import cn.belrilia.modules.health.compliance.entity.ComplianceCompanyItemdata;
import cn.belrilia.modules.health.compliance.enums.ComplianceInfoStatusEnum;
import cn.belrilia.modules.health.compliance.service.IBusinessDataUpdateRefreshService;
import cn.belrilia.modules.health.compliance.service.IComplianceAreaScoreService;
import cn.belrilia.modules.health.compliance.service.IComplianceCompanyExitItemService;
import cn.belrilia.modules.health.compliance.service.IComplianceCompanyInfoService;
import cn.belrilia.modules.health.compliance.service.IComplianceCompanyItemdataService;
import cn.belrilia.modules.health.compliance.service.IComplianceScoreRefreshService;
import cn.belrilia.modules.health.entity.base.staff.StaffInfo;
import cn.belrilia.modules.health.service.base.staff.IStaffInfoService;
import cn.belrilia.modules.platform.model.AreaModel;

import com.baomidou.mybatisplus.core.toolkit.IdWorker;
import com.xxl.job.core.context.XxlJobHelper;
import com.xxl.job.core.handler.annotation.XxlJob;

import jakarta.annotation.Resource;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.apache.dubbo.config.annotation.DubboReference;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.data.redis.core.RedisTemplate;
import org.springframework.stereotype.Component;
import org.springframework.transaction.annotation.Transactional;

import tk.mybatis.mapper.entity.Example;

@Component
public class ComplianceTask {
    Logger logger = LoggerFactory.getLogger(this.getClass().getName());

    @Resource
    private RedisTemplate<String, Object> redisTemplate;
    @Resource
    IComplianceScoreRefreshService scoreRefreshService;
    @Resource
    IBusinessDataUpdateRefreshService businessDataUpdateRefreshService;
    @Resource
    IComplianceCompanyExitItemService exitItemService;
    @Resource
    IComplianceCompanyInfoService companyInfoService;
    @Resource
    IComplianceCompanyItemdataService itemdataService;
    @Resource
    IStaffInfoService staffInfoService;
    @Resource
    IComplianceAreaScoreService complianceAreaScoreService;
    @DubboReference(version = "1.0.0")
    ISysAreaProvideService areaProvideService;

    /**
     * An area with at least five compliant companies scores AREA_SCORE_HIGH (3); any other area,
     * including one with a null count, scores AREA_SCORE_LOW (0).
     */
    final BigDecimal AREA_SCORE_HIGH = new BigDecimal(3);
    final BigDecimal AREA_SCORE_LOW = new BigDecimal(0);
    final BigDecimal CITY_SCORE_LOW = new BigDecimal(0);
    final BigDecimal CITY_SCORE_HIGH = new BigDecimal(2);
    /**
     * Points taken from CITY_SCORE_HIGH for each counted area, so a city drops from 2 by 0.5 per
     * area with fewer than five compliant companies.
     */
    final Double CITY_SCORE_BASE = 0.5;

    /**
     * 排除区域
     */
    private static final List<String> EXCLUDED_AREAS = Arrays.asList(
            "开发区",
            "宁波杭州湾新区",
            "西湖西溪管委会"
    );

    /**
     * 删除缓存第五项检查缓存
     */
    @XxlJob("ComplianceTask-PhysicalCheckCacheDelTask")
    public void PhysicalCheckCacheDelTask() {
        logger.info("删除合规企业第五项缓存开始");
        // Matches by key pattern, so every cached entry under this prefix is removed whatever its
        // suffix; an empty or null result skips the delete call.
        Set<String> keys = redisTemplate.keys("PhysicalCheckScoreCalcHandle:*");
        if (CollectionUtils.isNotEmpty(keys)) {
            redisTemplate.delete(keys);
        }
        logger.info("删除合规企业第五项缓存结束");
    }

    /**
     * 记录企业合规数据的每日变更日志
     */
    @XxlJob("ComplianceTask-refreshStatusTask")
    public void refreshStatusTask(List<Long> cidList, String itemCodeId) {
        // Only the company id list is passed on; the service writes the daily change log for those
        // ids.
        scoreRefreshService.recordDailyChangeLog(cidList);
    }

    /**
     * 同步系统退出项数据
     */
    @XxlJob("ComplianceTask-loadExitTimeTask")
    public void loadExitTimeTask(List<Long> cidList) {
        long start = System.currentTimeMillis();

        logger.info("加载系统退出项数据任务开始");
        exitItemService.syncExitItem(cidList);

        // Integer division reports whole seconds, so a 2500 ms run logs 2.
        logger.info("加载系统退出项数据任务结束,耗时：{}秒", (System.currentTimeMillis() - start) / 1000);
    }

    /**
     * 初始化本地/异地工作人数
     */
    @XxlJob("ComplianceTask-loadNumCommitTask")
    public void loadNumCommitTask() {
        // Only companies in these five statuses get their worker counts rebuilt; if none are found
        // the job ends without touching item data.
        List<ComplianceCompanyInfo> allComplianceCids = companyInfoService.getAllComplianceCids(
                Arrays.asList(
                        ComplianceInfoStatusEnum.COMPLIANT.getKey(),
                        ComplianceInfoStatusEnum.BASIC_COMPLIANT.getKey(),
                        ComplianceInfoStatusEnum.EVALUATION_IN_PROGRESS.getKey(),
                        ComplianceInfoStatusEnum.NON_COMPLIANT_INDEX.getKey(),
                        ComplianceInfoStatusEnum.NON_COMPLIANT_EXIT_ITEMS.getKey()
                )
        );
        if (CollectionUtils.isEmpty(allComplianceCids)) {
            return;
        }
        // The item rows are keyed by the compliance record id, while staff counts are looked up by
        // company cid, so both id lists are collected.
        List<Long> allComplianceIdList = allComplianceCids.stream().map(ComplianceCompanyInfo::getId).distinct().collect(Collectors.toList());
        List<Long> cids = allComplianceCids.stream().map(ComplianceCompanyInfo::getCid).distinct().collect(Collectors.toList());
        XxlJobHelper.log("需刷新合规企业数：{}", allComplianceIdList.size());
        Example example = new Example(ComplianceCompanyItemdata.class);
        // Selects the existing valid rows of item code 11303 for the two worker-count fields, so
        // they can be handed to the save call next to the rebuilt rows.
        example.createCriteria()
                .andEqualTo("isValid", Boolean.TRUE)
                .andEqualTo("itemcodeId", 11303L)
                .andIn("complianceId", allComplianceIdList)
                .andIn("fieldName", Arrays.asList("localNumCommit", "outNumCommit"));
        List<ComplianceCompanyItemdata> oldData = itemdataService.getListByExample(example);
        ArrayList<ComplianceCompanyItemdata> newData = new ArrayList<>();
        // 获取工作人数
        List<StaffInfo> workNums = staffInfoService.getStaffInfoWorkNum(cids, null);
        // Assumes at most one StaffInfo per cid, since Collectors.toMap throws
        // IllegalStateException on a duplicate key.
        Map<Long, StaffInfo> staffMap = workNums.stream().collect(Collectors.toMap(StaffInfo::getCid, v -> v));
        // Each company gets exactly two rows, localNumCommit and outNumCommit, so newData ends up
        // twice the length of allComplianceCids.
        for (ComplianceCompanyInfo info : allComplianceCids) {
            ComplianceCompanyItemdata localNumData = new ComplianceCompanyItemdata();
            ComplianceCompanyItemdata outNumData = new ComplianceCompanyItemdata();
            StaffInfo workNum = staffMap.get(info.getCid());
            localNumData.setComplianceId(info.getId());
            localNumData.setItemcodeId(11303L);
            localNumData.setFieldName("localNumCommit");
            // A company with no staff record is stored as "0" rather than skipped, so every
            // company gets both rows.
            localNumData.setResultData(workNum != null ? Convert.toStr(workNum.getLocalWorkNum()) : "0");
            newData.add(localNumData);
            outNumData.setComplianceId(info.getId());
            outNumData.setItemcodeId(11303L);
            outNumData.setFieldName("outNumCommit");
            outNumData.setResultData(workNum != null ? Convert.toStr(workNum.getOutWorkNum()) : "0");
            newData.add(outNumData);
        }
        // Passes the rebuilt rows together with the existing ones; how they are matched and
        // written is up to saveDataItemData.
        itemdataService.saveDataItemData(newData, oldData);
    }

    /**
     * 计算各区域合规企业得分情况
     */
    @XxlJob("ComplianceTask-countScoreByArea")
    @Transactional
    public void countScoreByArea() {
        // All scores are deleted before being rebuilt; because the method is @Transactional, a
        // failure later in the method can roll the delete back together with the inserts.
        complianceAreaScoreService.deleteAllComplianceAreaScores();
        // 统计合规企业数量
        List<ComplianceAreaScore> areaScoreList = complianceAreaScoreService.countAreaScoreByArea();

        // 按城市分组并处理得分
        Map<Long, List<ComplianceAreaScore>> groupedByCityId = areaScoreList.stream()
                .peek(e -> {
                    // Example: a count of 7 gives 3, a count of 4 gives 0.
                    BigDecimal score = Optional.ofNullable(e.getComplianceCount())
                            .filter(num -> num.intValue() >= 5)
                            .map(num -> AREA_SCORE_HIGH)
                            .orElse(AREA_SCORE_LOW);
                    e.setScore(score);
                })
                .collect(Collectors.groupingBy(ComplianceAreaScore::getCityId));

        // 获取城市列表
        List<AreaModel> cityList = areaProvideService.getCityList(330000000000L);
        // Collects each city's own row followed by its area rows. Area rows whose cityId matches
        // no returned city are never added, so they are not inserted.
        List<ComplianceAreaScore> finalScoreList = new ArrayList<>();

        // Each city row copies its id, level, name and cityId from the AreaModel, gets a fresh
        // IdWorker id, and is marked valid.
        cityList.forEach(e -> {
            ComplianceAreaScore cityScore = new ComplianceAreaScore();
            cityScore.setAreaId(e.getId());
            cityScore.setAreaLevel(e.getLevel());
            cityScore.setAreaName(e.getName());
            cityScore.setCityId(e.getCityId());
            cityScore.setId(IdWorker.getId());
            cityScore.setIsValid(true);
            cityScore.setUpdateDate(new Date());
            // A city with no area rows gets an empty list, so its count is 0 and it scores the
            // full 2.
            List<ComplianceAreaScore> areaScores = Optional.ofNullable(groupedByCityId.get(e.getCityId())).orElseGet(Collections::emptyList);
            // The peek marks every area row valid and gives it a new id and timestamp before
            // filtering, so areas that are filtered out are still prepared for insert. The filters
            // then keep only areas whose name contains none of EXCLUDED_AREAS and whose count is
            // below 5.
            long count = areaScores.stream().
                    peek(a -> {
                        a.setIsValid(true);
                        a.setId(IdWorker.getId());
                        a.setUpdateDate(new Date());
                    }).
                    filter(a -> EXCLUDED_AREAS.stream().noneMatch(area -> a.getAreaName().contains(area))).
                    filter(a -> a.getComplianceCount().intValue() < 5).
                    count();
            // Example: two counted areas give 2 − 0.5 × 2 = 1. Four or more give 0, so the score
            // never goes below zero; four would give 0 by subtraction as well.
            cityScore.setScore(
                    count >= 4 ? CITY_SCORE_LOW : CITY_SCORE_HIGH.subtract(new BigDecimal(CITY_SCORE_BASE * count))
            );
            finalScoreList.add(cityScore);
            finalScoreList.addAll(areaScores);
        });
        // Writes each row with a plain insert, which is correct here only because the table was
        // emptied at the start.
        complianceAreaScoreService.batchUpdateOrInsert(finalScoreList, ComplianceAreaScoreMapper.class, (item, mapper) -> mapper.insert(item));
    }
}
