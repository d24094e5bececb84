/*
 * Serves the home page compliance panels. Most methods pass the request model to
 * HomeComplianceMapper, and some reshape the rows it returns. calculateProvinceAvg builds the
 * province average from the basic panel query for a fixed province-level model. That result is
 * fetched through the Redis client under one cache name and key, so getHeadlineVo reads it through
 * getProvinceAvgVo. getHeadlineVo merges three sources: the headline query, the province average
 * and one area score row. getInfoVo attaches scores from the valid ComplianceAreaScore rows,
 * matched by area id and level.
 */
package cn.belrilia.modules.health.compliance.service;

import cn.belrilia.common.config.Global;
import cn.belrilia.common.framework.redis.RedisClient;
import cn.belrilia.modules.health.compliance.dao.home.HomeComplianceMapper;
import cn.belrilia.modules.health.compliance.entity.ComplianceAreaScore;
import cn.belrilia.modules.health.compliance.model.home.HomeComplianceModel;
import cn.belrilia.modules.health.compliance.service.home.IHomeComplianceService;
import cn.belrilia.modules.health.compliance.vo.home.HomeComplianceBasicVo;
import cn.belrilia.modules.health.compliance.vo.home.HomeComplianceGuideVo;
import cn.belrilia.modules.health.compliance.vo.home.HomeComplianceHeadlineVo;
import cn.belrilia.modules.health.compliance.vo.home.HomeComplianceIndustryDisVo;
import cn.belrilia.modules.health.compliance.vo.home.HomeComplianceIndustryVo;
import cn.belrilia.modules.health.compliance.vo.home.HomeComplianceInfoVo;
import cn.belrilia.modules.health.compliance.vo.home.HomeComplianceRemindVo;
import cn.belrilia.modules.health.newcompliance.dao.NewComplianceAreaScoreMapper;
import cn.belrilia.modules.health.newcompliance.entity.NewComplianceAreaScore;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import lombok.extern.slf4j.Slf4j;

import org.apache.commons.collections.CollectionUtils;
import org.apache.dubbo.config.annotation.DubboService;
import org.apache.dubbo.rpc.filter.AccessLogFilter;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Transactional;

import tk.mybatis.mapper.entity.Example;

/**
 * 首页合规Service
 *
 */
@DubboService
@Slf4j
@Transactional
public class HomeComplianceServiceImpl implements IHomeComplianceService {

    @Autowired
    private HomeComplianceMapper homeComplianceMapper;

    @Autowired
    private NewComplianceAreaScoreMapper complianceAreaScoreMapper;

    @Autowired
    private RedisClient redisClient;

    @Autowired
    private IComplianceAreaScoreService complianceAreaScoreService;

    /**
     * CACHE_NAME and PROVINCE_AVG_KEY together address the province-average entry, and
     * CACHE_TIMEOUT is passed to the Redis client with them.
     */
    private static final String CACHE_NAME = "homeCompliance";

    private static final String PROVINCE_AVG_KEY = "provinceAvg";

    private static final long CACHE_TIMEOUT = 600L;

    @Transactional(readOnly = true)
    public HomeComplianceBasicVo getBasicVo(HomeComplianceModel model) {
        //合规率页签
        return homeComplianceMapper.getBasicVo(model);
    }

    @Override
    public HomeComplianceBasicVo getProvinceAvgVo() {
        // calculateProvinceAvg is handed to the client as the supplier that produces the value, so
        // each caller, getHeadlineVo included, receives what the client returns for this name and
        // key.
        return redisClient.get(CACHE_NAME, PROVINCE_AVG_KEY, CACHE_TIMEOUT, 
            this::calculateProvinceAvg);
    }

    /**
     * Returns null when the model has no areaId; the headline row is already queried before that
     * check.
     */
    @Transactional(readOnly = true)
    public HomeComplianceHeadlineVo getHeadlineVo(HomeComplianceModel model) {
        //2.合规率
        HomeComplianceHeadlineVo headlineVo = homeComplianceMapper.getHeadlineVo(model);
        Byte areaLevel = model.getAreaLevel();
        Long areaId = model.getAreaId();
        Boolean thisLevel = model.getThisLevel();

        if (areaId == null) {
            return null;
        }
        //是否有本级的合规率数据, 默认取市级Vo
        if (thisLevel != null && thisLevel) {
            // When thisLevel is true, the area score is looked up at level 3 instead of the
            // model's level, and the company-count branch below also sees 3, so it takes the
            // non-province path.
            areaLevel = (byte) 3;
        }

        //2.2 两个合规率数据 （年份，合规率）
        HomeComplianceBasicVo provinceAvgVo = getProvinceAvgVo();
        //根据areaId 和 areaLevel 查询数据
        NewComplianceAreaScore areaScore = complianceAreaScoreMapper.getOneAreaScore(areaId, areaLevel);
        //设置企业数量：省级取合规率页签数据，其他级别数据取合规率表数据
        if (areaLevel <= 1) {//省级企业数等于合规率页签企业数
            // At province level (1 or lower) the company count comes from the cached
            // eligibleCount; Math.toIntExact throws ArithmeticException if that count exceeds int
            // range.
            headlineVo.setCompanyNum(Math.toIntExact(provinceAvgVo.getEligibleCount()));
        } else if (areaScore != null) {
            // Below province level the count comes from the area score row; with no row, the value
            // from the headline query stays.
            headlineVo.setCompanyNum(areaScore.getCompanyNum());
        }
        if (areaScore != null) {
            //合规率
            headlineVo.setComplianceCount2024(areaScore.getComplianceCount2024());
            headlineVo.setComplianceProportion2024(areaScore.getComplianceProportion2024());
        }
        //省级平均合规率
        headlineVo.setProvinceAvg(provinceAvgVo.getProvinceAvg());
        // The province average fields are copied from the cached vo at every area level.
        headlineVo.setProvinceAvgCount(provinceAvgVo.getProvinceAvgCount());
        return headlineVo;

    }

    @Transactional(readOnly = true)
    public HomeComplianceRemindVo getRemindVo(HomeComplianceModel model) {
        //2.合规率
        return homeComplianceMapper.getRemindVo(model);
    }

    public HomeComplianceGuideVo getGuideVoList(HomeComplianceModel model) {
        //3.常见系统字典合规指南： 类型、数量
        HomeComplianceGuideVo rst = new HomeComplianceGuideVo();
        List<HomeComplianceGuideVo> list;

        // A level below 2 queries the distribution across the province's cities, level 2 queries
        // the city itself, and any deeper level gets an empty list with no query.
        if (model.getAreaLevel() < 2) {// 如果证照地区为省,查询该省所有市的合规指南分布
            list = homeComplianceMapper.getGuideVoByProvince(model);
        } else if (model.getAreaLevel() == 2) {  // 如果证照地区为市,查询该市的合规指南分布
            list = homeComplianceMapper.getGuideVoByCity(model);
        } else {  // 区级及以下返回空列表
            list = Collections.emptyList();
        }
        rst.setList(list);
        rst.setAreaId(model.getAreaId());
        rst.setAreaName(model.getAreaName());
        rst.setAreaLevel(model.getAreaLevel());
        // Sums guideNum over the rows, skipping nulls: rows 3, null, 5 give 8, and an empty list
        // gives 0.
        if (list != null &&
                CollectionUtils.isNotEmpty(list)) {
            // 计算所有guideNum的总和
            int totalGuideNum = list.stream()
                    .filter(vo -> vo.getGuideNum() != null)
                    .mapToInt(HomeComplianceGuideVo::getGuideNum)
                    .sum();
            rst.setGuideNum(totalGuideNum);
        } else {
            rst.setGuideNum(0);
        }
        return rst;
    }

    public HomeComplianceIndustryDisVo getIndustryDisVo(HomeComplianceModel model) {
        //4.合规企业行业分布
        HomeComplianceIndustryDisVo vo = new HomeComplianceIndustryDisVo();
        List<HomeComplianceIndustryVo> list = homeComplianceMapper.getIndustryDisVo(model);
        // No rows yields a count of 0 and an empty industry list rather than null fields.
        if (list == null || list.isEmpty()) {
            vo.setCompliantCount(0);
            vo.setIndustry(Collections.emptyList());
            return vo;
        }

        // 1. 计算所有合规企业数总和
        int compliantCount = list.stream()
                .mapToInt(HomeComplianceIndustryVo::getCompliantCount)
                .sum();
        vo.setCompliantCount(compliantCount);

        List<HomeComplianceIndustryVo> industry = new ArrayList<>();
        int size = list.size();

        // Keeps the first five rows in mapper order and folds the rest into one 其他 row. For
        // example, counts 10, 8, 6, 5, 4, 3, 2 give a total of 38, and 其他 gets 3 + 2 = 5.
        if (size <= 5) {
            // 2. 规则1：数量≤5，全部填入industry
            industry.addAll(list);
        } else {
            // 3. 规则2：截取前5，剩余的填入“其他”
            // 3.1 取前5条
            List<HomeComplianceIndustryVo> topFive = list.subList(0, 5);
            industry.addAll(topFive);

            // 3.2 剩余数据求和
            int otherCompliantCount = list.subList(5, size).stream()
                    .mapToInt(HomeComplianceIndustryVo::getCompliantCount)
                    .sum();

            // 3.3 构建“其他”行
            HomeComplianceIndustryVo other = new HomeComplianceIndustryVo();
            // The 其他 row gets type 0 and carries only its name and the summed count.
            other.setImportantType(0);
            other.setImportantTypeName("其他");
            other.setCompliantCount(otherCompliantCount);
            industry.add(other);
        }

        vo.setIndustry(industry);

        return vo;

    }

    public boolean getHasThisLevel(Long cityId) {
        return homeComplianceMapper.getHasThisLevel(cityId);
    }

    public List<HomeComplianceInfoVo> getInfoVo(HomeComplianceModel model) {

        List<HomeComplianceInfoVo> list = homeComplianceMapper.getInfoVo(model);
        // Scores are written into the mapper's list in place, and that same list is returned.
        setListScore(list);

        return list;
    }

    /**
     * Builds the cached value: the basic panel for the fixed province-level model, plus the parsed
     * average rate and the rounded-up average count.
     */
    private HomeComplianceBasicVo calculateProvinceAvg() {
        BigDecimal provinceAvg = BigDecimal.ZERO;
        Long provinceAvgCount = 0L;
        HomeComplianceBasicVo vo = new HomeComplianceBasicVo();
        
        try {
            // 获取省级数据作为平均
            HomeComplianceModel model = new HomeComplianceModel();
            model.setAreaLevel((byte) 1); //省

            model.setAreaId(330000000000L);

            vo = this.getBasicVo(model);

            if (vo != null && vo.getComplianceProportion() != null) {
                String p = vo.getComplianceProportion().trim();
                
                // 处理 "——" 和 "xx%" 格式
                if (!"——".equals(p) && p.contains("%")) {
                    // Strips the percent sign, so " 85.456% " becomes 85.456, then 85.46 after
                    // HALF_UP at scale 2. A "——" value reaches new BigDecimal unchanged, which
                    // throws NumberFormatException.
                    p = p.replace("%", "").trim();
                }
                
                provinceAvg = new BigDecimal(p).setScale(2, RoundingMode.HALF_UP);

                // 计算省平均合规企业数 = 合规率页签总企业数 / 90
                Long compliantCount = vo.getCompliantCount();
                if (compliantCount != null && compliantCount > 0) {
                    // Ceiling division by 90: 181 gives 2 with remainder 1, so 3; 180 gives
                    // exactly 2; a null or non-positive count gives 0.
                    provinceAvgCount = compliantCount / 90;
                    // 如果有余数，向上取整
                    if (compliantCount % 90 != 0) {
                        provinceAvgCount = provinceAvgCount + 1;
                    }
                } else {
                    provinceAvgCount = 0L;
                }
            }
        } catch (Exception ex) {
            // Any failure, including an unparsable "——", is logged and the average falls back to
            // zero. The count keeps the value it had, which is 0 when parsing fails.
            AccessLogFilter.logger.error("解析全省平均合规率失败，使用 0 作为默认值", ex);
            provinceAvg = BigDecimal.ZERO;
        }
        
        // Both averages are written onto the basic vo itself, so the returned object also carries
        // the province's eligibleCount that getHeadlineVo reads.
        vo.setProvinceAvg(provinceAvg);
        vo.setProvinceAvgCount(provinceAvgCount);
        AccessLogFilter.logger.info("计算全省平均合规率完成，结果已缓存");
        return vo;
    }

    private void setListScore(List<HomeComplianceInfoVo> list) {
        // Loads the valid score rows for all areas at once (isValid equal to Global.TRUE) and
        // matches them to the list in memory.
        Example example = new Example(ComplianceAreaScore.class);
        example.createCriteria().andEqualTo("isValid", Global.TRUE);
        List<ComplianceAreaScore> scoreList = complianceAreaScoreService.getListByExample(example);
        // Keys are areaId + "_" + areaLevel, e.g. 12_2; when two valid rows share a key, the first
        // one is kept.
        Map<String, BigDecimal> scoreMap = scoreList
                .stream()
                .collect(Collectors.toMap(score -> score.getAreaId() + "_" + score.getAreaLevel(),
                        ComplianceAreaScore::getScore,
                        (existing, replacement) -> existing
                ));
        for (HomeComplianceInfoVo vo : list) {
            String key = vo.getAreaId() + "_" + vo.getAreaLevel();
            // Rows with no matching key keep whatever score the mapper returned.
            if (scoreMap.containsKey(key)) {
                vo.setScore(scoreMap.get(key));
            }
        }
    }
}
