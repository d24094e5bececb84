/*
 * Computes yearly safety-efficiency rates and scores per area, stores them, and reads them back
 * for listing and paging. updateEfficScore seeds one YearEfficScoreTable per area returned by
 * selectCityArea into a map keyed by area id. It hands that same map to each selected process
 * step, which pulls figures from the mapper or from remote and local services and writes them onto
 * the matching entries only. The filled rows are then saved through the Spring proxy, so
 * saveEfficScoreTable runs in its own write transaction. Static rules turn rates into points, and
 * listEfficScoreTable replaces missing indicators with zero or false.
 */
package cn.belrilia.modules.health.supervise.service.statistics.impl;

import cn.hutool.core.collection.CollUtil;
import cn.hutool.core.convert.Convert;
import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.common.util.SpringContextHolder;
import cn.belrilia.common.util.StringUtils;
import cn.belrilia.common.util.date.DateUtil;
import cn.belrilia.common.util.number.NumberUtil;
import cn.belrilia.modules.health.compliance.service.IComplianceCompanyInfoManagerService;
import cn.belrilia.modules.health.entity.base.company.grade.CompanyGradeWorkProgress;
import cn.belrilia.modules.health.entity.work.reform.param.RiskResolveResSearch;
import cn.belrilia.modules.health.param.SearchParam;
import cn.belrilia.modules.health.supervise.dao.statistics.YearEfficScoreTableMapper;
import cn.belrilia.modules.health.supervise.entity.keyFactory.KeyFactoryScoreTable;
import cn.belrilia.modules.health.supervise.entity.statistics.DeclareAreaModel;
import cn.belrilia.modules.health.supervise.entity.statistics.YearEfficScoreTable;
import cn.belrilia.modules.health.supervise.enums.YearEfficScoreTaskCaseEnum;
import cn.belrilia.modules.health.supervise.model.compliance.ComplianceVisualModel;
import cn.belrilia.modules.health.supervise.model.compliance.ComplianceVisualParam;
import cn.belrilia.modules.health.supervise.model.statistics.YearEfficReportParam;
import cn.belrilia.modules.health.supervise.service.company.IDcCompanyService;
import cn.belrilia.modules.health.supervise.service.company.grade.ICompanyGradeV3Service;
import cn.belrilia.modules.health.supervise.service.statistics.IYearEfficScoreTableService;
import cn.belrilia.modules.health.supervise.vo.company.CompanyTrainVo;
import cn.belrilia.modules.health.supervise.vo.workPerfor.WorkProgressStatisticSearchVo;
import cn.belrilia.modules.platform.model.AreaModel;
import cn.belrilia.modules.sys.enumd.SystemDeploymentSourceEnum;
import cn.belrilia.services.wanda.api.service.IWandaDeclareService;
import cn.belrilia.township.manage.model.param.AdminPatrolStatisticsAnnualIndicatorsParam;
import cn.belrilia.township.manage.model.vo.admin.AdminPatrolStatisticsAnnualIndicatorsVo;
import cn.belrilia.township.manage.provider.admin.IPatrolStatisticsServiceProvider;

import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.stream.Collectors;

import org.apache.dubbo.config.annotation.DubboReference;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * 年度安全效能分析报表相关接口
 */
@DubboService
public class YearEfficScoreTableServiceImpl extends BaseServiceImpl<YearEfficScoreTableMapper, YearEfficScoreTable> implements IYearEfficScoreTableService {
    /**
     * Remote Dubbo service queried by processDeclareData for per-area declaration counts and
     * scores.
     */
    @DubboReference
    private IWandaDeclareService wandaDeclareService;

    /**
     * Local service that processGradeData uses to get the grade work-progress rows per area.
     */
    @Autowired
    private ICompanyGradeV3Service companyGradeV3Service;
    @Autowired
    private IComplianceCompanyInfoManagerService companyInfoManagerService;
    /**
     * Remote Dubbo provider that processPatrolData calls twice, first with area scope 2 and then
     * with area scope 3.
     */
    @DubboReference
    private IPatrolStatisticsServiceProvider patrolStatisticsServiceProvider;
    /**
     * Supplies the per-region training rates that processTrainRiskData ranks with
     * assignTrainScores.
     */
    @Autowired
    private IDcCompanyService companyService;

    /**
     * 分页查询数据
     * @param jParam
     * @param param
     * @return
     */
    public PageInfo<YearEfficScoreTable> pageYearEfficScoreTable(JqGridParam jParam, YearEfficReportParam param) {
        // PageHelper applies the page only to the next query run on this thread, so nothing may
        // query between this call and dao.listEfficScoreTable inside listEfficScoreTable.
        PageHelper.startPage(jParam.getPage(), jParam.getRows());
        // PageInfo reads the total and page data from the list that the paged query returned.
        return new PageInfo<>(this.listEfficScoreTable(param));
    }

    /**
     * 查询安全效能分析指标
     * @param param
     * @return
     */
    public List<YearEfficScoreTable> listEfficScoreTable(YearEfficReportParam param) {
        // Rows come back as stored, and indicators never computed for an area may be null.
        List<YearEfficScoreTable> list = dao.listEfficScoreTable(param);
        if (CollUtil.isNotEmpty(list)) {
            // Each null indicator becomes 0, 0.0 or false, so every returned row carries a value
            // for every field. For example, a city the declare step never matched is shown with
            // declareNum 0 and declareScore 0.0 rather than null.
            list.forEach(y -> {
                if (y.getGradeFinishRate() == null){
                    y.setGradeFinishRate(0D);
                }
                if (y.getGradeFinishScore() == null){
                    y.setGradeFinishScore(0D);
                }
                if (y.getTrainRate() == null){
                    y.setTrainRate(0D);
                }
                if (y.getTrainScore() == null){
                    y.setTrainScore(0D);
                }
                if (y.getDeclareNum() == null){
                    y.setDeclareNum(0);
                }
                if (y.getDeclareScore() == null){
                    y.setDeclareScore(0D);
                }
                if (y.getKeyIndustryTrainCase() == null){
                    y.setKeyIndustryTrainCase(false);
                }
                if (y.getKeyIndustryTrainScore() == null){
                    y.setKeyIndustryTrainScore(0D);
                }
                if (y.getXzxgRate() == null){
                    y.setXzxgRate(0D);
                }
                if (y.getXzxgScore() == null){
                    y.setXzxgScore(0D);
                }
                if (y.getOnlineInquiryRate() == null){
                    y.setOnlineInquiryRate(0D);
                }
                if (y.getOnlineInquiryScore() == null){
                    y.setOnlineInquiryScore(0D);
                }
                if (y.getAreaComplianceQualifiedRate() == null){
                    y.setAreaComplianceQualifiedRate(0D);
                }
                if (y.getAreaComplianceQualifiedRateScore() == null){
                    y.setAreaComplianceQualifiedRateScore(0D);
                }
                if (y.getComplianceQualifiedRate() == null){
                    y.setComplianceQualifiedRate(0D);
                }
                if (y.getComplianceQualifiedScore() == null){
                    y.setComplianceQualifiedScore(0D);
                }
                if (y.getComplianceQualifiedNum() == null){
                    y.setComplianceQualifiedNum(0);
                }
                if (y.getComplianceQualifiedNumScore() == null){
                    y.setComplianceQualifiedNumScore(0D);
                }

                //风险相关
                if (y.getDefuseRate() == null){
                    y.setDefuseRate(0D);
                }
                if (y.getDefuseScore() == null){
                    y.setDefuseScore(0D);
                }

                if (y.getDetectionRate() == null){
                    y.setDetectionRate(0D);
                }
                if (y.getDetectionScore() == null){
                    y.setDetectionScore(0D);
                }

                if (y.getPhysicalCheckRate() == null){
                    y.setPhysicalCheckRate(0D);
                }
                if (y.getPhysicalCheckScore() == null){
                    y.setPhysicalCheckScore(0D);
                }

                // The online-device count and score follow the same zero default as the indicators
                // above.
                if (y.getOnlineDeviceCount() == null){
                    y.setOnlineDeviceCount(0);
                }
                if (y.getOnlineDeviceCountScore() == null){
                    y.setOnlineDeviceCountScore(0D);
                }
            });
        }
        return list;
    }

    /**
     * 统计并修改本年度安全效能表数据
     * @param caseTask
     */
    @Override
    @Transactional(readOnly = true)
    public void updateEfficScore(YearEfficScoreTaskCaseEnum... caseTask) {
        //先查询所有市级数据
        List<AreaModel> areaModels = dao.selectCityArea();
        //map (area_id, 实体类) 所有初始化进去
        Map<Long, YearEfficScoreTable> dbYearEfficTableMap = areaModels.stream().map(m -> {
            // Each seed row gets only areaId, level and id from the area query, so indicators that
            // no step fills stay null. If two areas share an areaId, the merge function keeps the
            // first. The copied id later decides between insert (null) and update (non-null) in
            // saveEfficScoreTable.
            YearEfficScoreTable table = new YearEfficScoreTable();
            table.setAreaId(m.getAreaId());
            table.setLevel(m.getLevel());
            table.setId(m.getId());
            return table;
        }).collect(Collectors.toMap(YearEfficScoreTable::getAreaId, Function.identity(), (v1, v2) -> v1));

        // ---------------------------------------------------------------------------------------------------------
        // 开始填充，根据 caseTask 从不用的case填充相关实体类
        // ---------------------------------------------------------------------------------------------------------
        // caseTask == null( 一起处理，一起修改 数据库查询出来的map ) 或 caseTask包含 Grade 与 Grade 比较时进入.
        if (caseTask == null || Arrays.stream(caseTask).anyMatch(t -> t == YearEfficScoreTaskCaseEnum.Grade)) {
            // A null caseTask runs every step. Calling with no arguments gives an empty array
            // instead, so no step runs and only the seed rows are saved.
            this.processGradeData(dbYearEfficTableMap);
        }
        // caseTask == null( 一起处理，一起修改 数据库查询出来的map ) 或 caseTask包含 Train 与 Train 比较时进入.
        if (caseTask == null || Arrays.stream(caseTask).anyMatch(t -> t == YearEfficScoreTaskCaseEnum.Train)) {
            // Each step writes its own set of fields on the shared map entries, so the steps do
            // not overwrite each other and their order among themselves does not change the
            // results.
            this.processTrainRiskData(dbYearEfficTableMap);
        }
        // caseTask == null( 一起处理，一起修改 数据库查询出来的map ) 或 caseTask包含 Declare 与 Declare 比较时进入.
        if (caseTask == null || Arrays.stream(caseTask).anyMatch(t -> t == YearEfficScoreTaskCaseEnum.Declare)) {
            // Declaration figures come from the remote declare service.
            this.processDeclareData(dbYearEfficTableMap);
        }
        // caseTask == null( 一起处理，一起修改 数据库查询出来的map ) 或 caseTask包含 KeyInduTrain 与 KeyInduTrain 比较时进入.
        if (caseTask == null || Arrays.stream(caseTask).anyMatch(t -> t == YearEfficScoreTaskCaseEnum.KeyInduTrain)) {
            // Sets the key-industry training flag and its score for areas with a positive count.
            this.processKeyInduTrainData(dbYearEfficTableMap);
        }
        // caseTask == null( 一起处理，一起修改 数据库查询出来的map ) 或 caseTask包含 Patrol 与 Patrol 比较时进入.
        if (caseTask == null || Arrays.stream(caseTask).anyMatch(t -> t == YearEfficScoreTaskCaseEnum.Patrol)) {
            // Patrol rates are written first for cities and then for districts.
            this.processPatrolData(dbYearEfficTableMap);
        }
        // caseTask == null( 一起处理，一起修改 数据库查询出来的map ) 或 caseTask包含 Specialist 与 Specialist 比较时进入.
        if (caseTask == null || Arrays.stream(caseTask).anyMatch(t -> t == YearEfficScoreTaskCaseEnum.Specialist)) {
            // Online inquiry responsiveness per area.
            this.processSpecialistAnswerData(dbYearEfficTableMap);
        }
        // caseTask == null( 一起处理，一起修改 数据库查询出来的map ) 或 caseTask包含 Compliance 与 Compliance 比较时进入.
        if (caseTask == null || Arrays.stream(caseTask).anyMatch(t -> t == YearEfficScoreTaskCaseEnum.Compliance)) {
            // The compliance step alone is guarded, so its failure is logged and the later steps
            // and the save still run. Any fields it set before throwing remain on the tables and
            // are saved.
            try {
                this.processComplianceData(dbYearEfficTableMap);
            } catch (Exception e) {
                logger.error("合规企业计算出错..", e);
            }
        }
        // caseTask包含 Risk 时进入，当前不做处理.
        if (caseTask != null && Arrays.stream(caseTask).anyMatch(t -> t == YearEfficScoreTaskCaseEnum.Risk)) {
        }
        // caseTask == null( 一起处理，一起修改 数据库查询出来的map ) 或 caseTask包含 OnlineDevice 与 OnlineDevice 比较时进入.
        if (caseTask == null || Arrays.stream(caseTask).anyMatch(t -> t == YearEfficScoreTaskCaseEnum.OnlineDevice)) {
            // Online monitoring device access per area.
            this.processOnlineDeviceData(dbYearEfficTableMap);
        }

        // 保存数据库
        List<YearEfficScoreTable> scoreTableList = dbYearEfficTableMap.values().stream().collect(Collectors.toList());
        // The service is fetched from the Spring context so that the call passes through the
        // proxy. A plain this call would skip the transactional advice, and the save would then
        // run inside this method's read-only transaction instead of the REQUIRES_NEW one.
        IYearEfficScoreTableService proxyCurrent = SpringContextHolder.getBean(IYearEfficScoreTableService.class);
        // Every seeded area is saved, including areas that no step touched.
        proxyCurrent.saveEfficScoreTable(scoreTableList);
    }

    /**
     * REQUIRES_NEW suspends the caller's read-only transaction and commits this batch on its own,
     * writable transaction.
     */
    @Transactional(readOnly = false, propagation = Propagation.REQUIRES_NEW)
    @Override
    public void saveEfficScoreTable(List<YearEfficScoreTable> scoreTableList) {
        //实体插入或修改
        this.batchUpdateOrInsert(scoreTableList, YearEfficScoreTableMapper.class, (item, mapper) -> {
            // A row without an id is inserted with a fresh idworker id, marked valid and dated.
            // Otherwise the selective update writes only the non-null properties, so indicators
            // not computed in this run keep their stored values.
            if (item.getId() == null) {
                item.setId(idworker.nextId());
                item.setIsValid(true);
                item.setCreateDate(new Date());
                mapper.insert(item);
            } else {
                item.setUpdateDate(new Date());
                mapper.updateByPrimaryKeySelective(item);
            }
            return 1;
        });
    }

    /**
     * 处理远程接口调用-万达申报
     * @param dbYearEfficTableMap cityId.info
     */
    public void processDeclareData(Map<Long, YearEfficScoreTable> dbYearEfficTableMap) {
        // The query is fixed to the root area id at level 1, with storage codes 2 to 5, and is not
        // narrowed per city.
        SearchParam searchParam = new SearchParam();
        searchParam.setAreaId(330000000000L);
        searchParam.setLevel((byte) 1);
        searchParam.setStorageList(Arrays.asList((byte) 2,(byte) 3,(byte) 4,(byte) 5));
        // Returned rows are matched to seed rows by areaId, and rows for areas not in the map are
        // ignored.
        List<DeclareAreaModel> declareAreaModels = wandaDeclareService.statisticsDeclareAreaListData(searchParam);
        if(CollUtil.isNotEmpty(declareAreaModels)){
            for (DeclareAreaModel declareAreaModel : declareAreaModels) {
                Long areaId = declareAreaModel.getAreaId();
                Integer declareScore = declareAreaModel.getYearEfficDeclareScore();
                Integer more3NUm = declareAreaModel.getMore3NUm();
                if (dbYearEfficTableMap.containsKey(areaId)){
                    YearEfficScoreTable table = dbYearEfficTableMap.get(areaId);
                    // A null more3NUm count becomes 0 and a null score becomes 0.0.
                    table.setDeclareNum(more3NUm == null ? 0 : more3NUm);
                    table.setDeclareScore(declareScore != null ? declareScore.doubleValue() : 0);
                }
            }
        }
    }

    /**
     * 处理等级评定-进度统计数据
     * @param dbYearEfficTableMap cityId.info
     */
    public void processGradeData(Map<Long, YearEfficScoreTable> dbYearEfficTableMap) {
        // The progress query is built for the same root area id as the declare query, with city
        // display on, the grade sources listed in the string and a fixed pickup filter. Only rows
        // whose id matches a seeded area are used.
        WorkProgressStatisticSearchVo searchVo = new WorkProgressStatisticSearchVo();
        searchVo.setOrgAreaId(330000000000L);
        searchVo.setOrgAreaLevel((byte) 1);
        searchVo.setDataRange((byte) 1);
        searchVo.setOnlyLaborDispatch(0);
        searchVo.setCityShow(true);
        searchVo.setGradeSource("2,5,6,7");
        searchVo.setPickupCount3("1,2");
        searchVo.setParentId(330000000000L);
        searchVo.setPareaLevel((byte) 1);
        List<CompanyGradeWorkProgress> companyGradeWorkProgresses = companyGradeV3Service.listWorkProcess(searchVo);
        if(CollUtil.isNotEmpty(companyGradeWorkProgresses)){
            for (CompanyGradeWorkProgress companyGradeWorkProgress : companyGradeWorkProgresses) {
                if(companyGradeWorkProgress == null){
                    continue;
                }
                Long areaId = companyGradeWorkProgress.getId(); //id，其实是area_id
                // The rate is read into a primitive double before the threshold test below.
                double gradeFinishRate = companyGradeWorkProgress.getGradeFinishRate();
                if(dbYearEfficTableMap.containsKey(areaId)){
                    YearEfficScoreTable table = dbYearEfficTableMap.get(areaId);
                    table.setGradeFinishRate(gradeFinishRate);
                    // Full completion earns the whole 5.5 points and anything less earns none. For
                    // example, 100 gives 5.5 and 99.9 gives 0.
                    if (gradeFinishRate >= 100){
                        table.setGradeFinishScore(5.5);
                    }else{
                        table.setGradeFinishScore(0D);
                    }
                }
            }
        }
    }


    /**
     * 处理合规企业-计算
     * @param dbYearEfficTableMap cityId.info
     */
    public void processComplianceData(Map<Long, YearEfficScoreTable> dbYearEfficTableMap) {
        //查询具体某个地市下面的合规企业情况
        List<ComplianceVisualModel> cityComplianceList = dao.collectComplianceProv(); //具体地市下面的合规企业数据
        if(CollUtil.isNotEmpty(cityComplianceList)){
            // Rows are grouped by city id. A row whose cityId is null makes groupingBy throw, and
            // the catch in updateEfficScore then logs the error.
            Map<Long, List<ComplianceVisualModel>> cityMap = cityComplianceList.stream().collect(Collectors.groupingBy(ComplianceVisualModel::getCityId));
            cityMap.forEach((cityId, list) -> {
                // Each city gets its compliance rate and score from the district rows grouped
                // under it.
                this.cityComplianceCalcRule(dbYearEfficTableMap, cityId, list);
            });
        }


        //查询具体某个区县下面的合格企业数量与比例
        ComplianceVisualParam complianceVisualParam = new ComplianceVisualParam();
        // Area level 3 asks for per-district totals, so these results fill district rows rather
        // than city rows.
        complianceVisualParam.setAreaLevel((byte) 3);
        List<ComplianceVisualModel> areaComplianceList = dao.collectCompliance(complianceVisualParam);
        //计算该区县的比例
        if(CollUtil.isNotEmpty(areaComplianceList)){
            for (ComplianceVisualModel complianceVisualModel : areaComplianceList) {
                Long areaId = complianceVisualModel.getAreaId();
                if(dbYearEfficTableMap.containsKey(areaId)){
                    YearEfficScoreTable table = dbYearEfficTableMap.get(areaId);
                    Long companyTotal = complianceVisualModel.getCompanyTotal();
                    Long hgTotal = complianceVisualModel.getHgTotal();
                    // The district's qualified-company count is stored as an int.
                    table.setComplianceQualifiedNum(hgTotal.intValue());
                    // Five or more qualified companies earn 3.0 points. For example, 4 earns 0 and
                    // 5 earns 3.0.
                    if(hgTotal >= 5){
                        table.setComplianceQualifiedNumScore(3.0);
                    }else{
                        table.setComplianceQualifiedNumScore(0D);
                    }
                    // The ratio is rounded half-up to 4 decimals before it is scaled to a
                    // percentage. For example, 7 of 12 gives 0.5833 and then 58.33, which
                    // areaComplianceCalcRule turns into 1 point.
                    BigDecimal submitRate = NumberUtil.div(hgTotal, companyTotal, 4, RoundingMode.HALF_UP).multiply(new BigDecimal(100));
                    table.setAreaComplianceQualifiedRate(submitRate.doubleValue());

                    // The percentage, not the raw ratio, is passed to the rule, because the rule
                    // compares against 50.
                    BigDecimal score = areaComplianceCalcRule(submitRate);
                    table.setAreaComplianceQualifiedRateScore(score.doubleValue());
                }
            }
        }
    }

    /**
     * 市合规规则:    区县合规企业 {hgTotal} >= 5 视为达标。
     * 合规率 = 达标区县数 / 区县总数
     * 得分 = 2 - 未达标区县数 * 0.5，最低为0
     * @param dbYearEfficTableMap
     * @param cityId
     * @param list
     */
    public void cityComplianceCalcRule(Map<Long, YearEfficScoreTable> dbYearEfficTableMap, Long cityId, List<ComplianceVisualModel> list) {
        // A city missing from the seed map is skipped, and a city with an empty list gets a rate
        // and score of 0.
        if(dbYearEfficTableMap.containsKey(cityId)){
            YearEfficScoreTable table = dbYearEfficTableMap.get(cityId);
            if(CollUtil.isEmpty(list)){
                table.setComplianceQualifiedRate(0D);
                table.setComplianceQualifiedScore(0D);
                return;
            }
            // Every row counts as one district, even a row dropped below for a null or low
            // hgTotal.
            int totalNum = list.size(); //该地市下面有多少个区县
            //判断合规企业
            List<ComplianceVisualModel> gt5List = list.stream().filter(f -> f != null
                    && f.getHgTotal() != null
                    && f.getHgTotal() >= 5).collect(Collectors.toList()); //合规企业数量 >= 5 的区县
            // Districts with a null hgTotal count as failing.
            int htNum = gt5List.size(); //其中 合格的数量
            // For example, 7 compliant districts out of 10 give 0.7000 and then 70.00.
            BigDecimal cityHtRate = NumberUtil.div(htNum, totalNum, 4, RoundingMode.HALF_UP).multiply(new BigDecimal(100));
            table.setComplianceQualifiedRate(cityHtRate.doubleValue()); //设置合规率

            // Each failing district costs half a point from 2. For example, 10 districts with 7
            // compliant give 2 − 3 × 0.5 = 0.5.
            BigDecimal multiply = new BigDecimal("2").subtract(new BigDecimal(totalNum - htNum).multiply(new BigDecimal("0.5")));
            // Five or more failing districts would make the result zero or negative, so the score
            // is clamped at 0.
            BigDecimal max = cn.hutool.core.util.NumberUtil.max(multiply, new BigDecimal("0"));
            table.setComplianceQualifiedScore(max.doubleValue());
        }
    }

    /**
     * 	b.区县合规规则:
     * 如果企业合规率不低于50%，则得分为 1+（合规率-50）/10 取整 *1分，最高3分；否则为0
     * @param div
     * @return
     */
    public static BigDecimal areaComplianceCalcRule(BigDecimal div){
        // The input is a percentage from 0 to 100. Below 50 the score is 0, and from 50 up it
        // starts at 1. For example, 49.99 gives 0.
        BigDecimal score = BigDecimal.ZERO;
        // Check if coverage is at least 50%
        if (div.compareTo(new BigDecimal("50")) >= 0) {
            // Initial score for having at least 50% coverage
            score = new BigDecimal("1.0");

            // Calculate additional score for coverage beyond 50%
            BigDecimal additionalCoverage = div.subtract(new BigDecimal("50"));
            // Dividing with scale 0 and rounding DOWN adds one point per full 10 points above 50.
            // For example, 73.5 gives 23.5 / 10, which is 2, for a total of 3.
            BigDecimal additionalScore = additionalCoverage.divide(new BigDecimal("10"), 0, RoundingMode.DOWN)
                    .multiply(new BigDecimal("1"));

            // Add the additional score
            score = score.add(additionalScore);
            // The cap is 3 points. For example, 95 would give 1 + 4 = 5 and is cut to 3.
            score = cn.hutool.core.util.NumberUtil.min(score, new BigDecimal("3"));
        }
        return score;
    }


    /**
     * 处理专家在线解答--计算
     * @param dbYearEfficTableMap cityId.info
     */
    public void processSpecialistAnswerData(Map<Long, YearEfficScoreTable> dbYearEfficTableMap) {
        // Each map holds the columns area_id and responsivity, and responsivity must arrive as a
        // Double for the cast below.
        List<Map<String, Object>> maps = dao.selectSpecialistAnswerCount();
        if (CollUtil.isNotEmpty(maps)) {
            for (Map<String, Object> map : maps) {
                Long areaId = Long.valueOf(map.get("area_id").toString());
                Double responsivity = (Double) map.get("responsivity");
                if(dbYearEfficTableMap.containsKey(areaId)){
                    YearEfficScoreTable table = dbYearEfficTableMap.get(areaId);
                    table.setOnlineInquiryRate(responsivity);
                    // Only full responsiveness of 100 earns the 1 point, and anything lower earns
                    // 0.
                    if (responsivity >= 100){
                        table.setOnlineInquiryScore(1.0);
                    }else{
                        table.setOnlineInquiryScore(0D);
                    }
                }
            }
        }
    }

    /**
     * 处理 在线监测设备接入情况
     * @param dbYearEfficTableMap cityId.info
     */
    public void processOnlineDeviceData(Map<Long, YearEfficScoreTable> dbYearEfficTableMap) {
        // The device query reuses ComplianceVisualModel, and its hgTotal holds the number of
        // connected devices in the area.
        List<ComplianceVisualModel> maps = dao.collectOnlineDevice();
        if (CollUtil.isNotEmpty(maps)) {
            for (ComplianceVisualModel data : maps) {
                Long areaId = data.getAreaId();
                Long hgTotal = data.getHgTotal();
                if(dbYearEfficTableMap.containsKey(areaId)){
                    YearEfficScoreTable table = dbYearEfficTableMap.get(areaId);
                    // The fields are reset first so that a null or zero count leaves 0 and 0.0.
                    // For example, 3 devices give a count of 3 and a score of 1.
                    table.setOnlineDeviceCount(0);
                    table.setOnlineDeviceCountScore(0D);
                    if (hgTotal != null && hgTotal > 0){
                        table.setOnlineDeviceCount(hgTotal.intValue());
                        table.setOnlineDeviceCountScore(1D);
                    }
                }
            }
        }
    }

    /**
     * 处理 重点行业领域专项培训-计算
     * @param dbYearEfficTableMap cityId.info
     */
    public void processKeyInduTrainData(Map<Long, YearEfficScoreTable> dbYearEfficTableMap) {
        // Each row has the columns city_id and num, which are read through toString so that any
        // numeric column type parses. A null value in either column throws.
        List<Map<String, Object>> maps = dao.selectKeyInduTrain();
        if (CollUtil.isNotEmpty(maps)) {
            for (Map<String, Object> map : maps) {
                Long areaId = Long.valueOf(map.get("city_id").toString());
                Long num = Long.valueOf(map.get("num").toString());
                if(dbYearEfficTableMap.containsKey(areaId)){
                    YearEfficScoreTable table = dbYearEfficTableMap.get(areaId);
                    // The fields are reset before the test, so a count of 0 leaves false and 0.0,
                    // and any positive count gives true and 5 points.
                    table.setKeyIndustryTrainCase(false);
                    table.setKeyIndustryTrainScore(0D);

                    if(num > 0){
                        table.setKeyIndustryTrainCase(true);
                        table.setKeyIndustryTrainScore(5D);
                    }
                }
            }
        }
    }

    /**
     * 处理 市级巡查率-系统对接
     * 处理 区县巡查率-系统对接
     * @param dbYearEfficTableMap cityId.info
     */
    public void processPatrolData(Map<Long, YearEfficScoreTable> dbYearEfficTableMap) {
        // The query covers the current year, the deployment-source code NO and business state "1".
        // Area scope 2 returns city-level patrol rates.
        AdminPatrolStatisticsAnnualIndicatorsParam param = new AdminPatrolStatisticsAnnualIndicatorsParam();
        param.setYear(DateUtil.getYear());
        param.setSystemDeploymentSource(SystemDeploymentSourceEnum.NO.getCode());
        param.setAreaScope(2); //这里先查出所有市级巡查率
        param.setBusinessState("1");
        List<AdminPatrolStatisticsAnnualIndicatorsVo> cityPatrolList = patrolStatisticsServiceProvider.getPatrolRateForAnnualIndicators(param);
        if (CollUtil.isNotEmpty(cityPatrolList)) {
            for (AdminPatrolStatisticsAnnualIndicatorsVo cityPatrol : cityPatrolList) {
                Long areaId = cityPatrol.getAreaId();
                String normalPatroaledCompanyRate = cityPatrol.getNormalPatroaledCompanyRate();
                // The rate arrives as text with a percent sign, which is stripped so that "85.5%"
                // becomes "85.5". Text that is not numeric after stripping is skipped.
                normalPatroaledCompanyRate = StringUtils.replace(normalPatroaledCompanyRate, "%", "");
                if (cn.hutool.core.util.NumberUtil.isNumber(normalPatroaledCompanyRate)){
                    if(dbYearEfficTableMap.containsKey(areaId)){
                        YearEfficScoreTable table = dbYearEfficTableMap.get(areaId);

                        BigDecimal score = BigDecimal.ZERO;
                        BigDecimal coverage = new BigDecimal(normalPatroaledCompanyRate);
                        // Check if coverage is at least 80%
                        if (coverage.compareTo(new BigDecimal("80")) >= 0) {
                            score = new BigDecimal("1.0"); //市级巡查到位率不低于80%则有1分，其他情况为0
                        }
                        table.setXzxgRate(coverage.doubleValue());
                        table.setXzxgScore(score.doubleValue());
                    }
                }
            }
        }

        //这里查出所有区县巡查率
        param.setAreaScope(3);
        // The same param object is reused with area scope 3 for districts. Because these results
        // are written after the city ones, an area id present in both lists ends with the district
        // values.
        List<AdminPatrolStatisticsAnnualIndicatorsVo> areaPatrolList = patrolStatisticsServiceProvider.getPatrolRateForAnnualIndicators(param);
        if (CollUtil.isNotEmpty(areaPatrolList)) {
            for (AdminPatrolStatisticsAnnualIndicatorsVo cityPatrol : areaPatrolList) {
                Long areaId = cityPatrol.getAreaId();
                String normalPatroaledCompanyRate = cityPatrol.getNormalPatroaledCompanyRate();
                normalPatroaledCompanyRate = StringUtils.replace(normalPatroaledCompanyRate, "%", "");
                if (cn.hutool.core.util.NumberUtil.isNumber(normalPatroaledCompanyRate)){
                    BigDecimal patroalBigDecimal = new BigDecimal(normalPatroaledCompanyRate);
                    if(dbYearEfficTableMap.containsKey(areaId)){
                        YearEfficScoreTable table = dbYearEfficTableMap.get(areaId);
                        // Districts are scored on a scale from 0 to 2 by areaPatrolCalcRule, while
                        // cities use the single threshold above.
                        BigDecimal bigDecimal = areaPatrolCalcRule(patroalBigDecimal);
                        table.setXzxgRate(patroalBigDecimal.doubleValue());
                        table.setXzxgScore(bigDecimal.doubleValue());
                    }
                }
            }
        }
    }

    /**
     * 重点监管企业 区县巡查计算规则
     * @param coverage
     * @return
     */
    public static BigDecimal areaPatrolCalcRule(BigDecimal coverage){
        // Check if coverage is at least 60%
        BigDecimal score = BigDecimal.ZERO;
        // At 60 or above the score starts at 1 and gains 0.5 for each full 10 points above 60. For
        // example, 79.9 gives 1 + 1 × 0.5 = 1.5, and 85 gives 1 + 2 × 0.5 = 2.
        if (coverage.compareTo(new BigDecimal("60")) >= 0) {
            // Initial score for having at least 60% coverage
            score = new BigDecimal("1.0");

            // Calculate additional score for coverage beyond 60%
            BigDecimal additionalCoverage = coverage.subtract(new BigDecimal("60"));
            BigDecimal additionalScore = additionalCoverage.divide(new BigDecimal("10"), 0, RoundingMode.DOWN)
                    .multiply(new BigDecimal("0.5"));

            // Add the additional score
            score = score.add(additionalScore);
            // The cap is 2 points. For example, 100 would give 1 + 4 × 0.5 = 3 and is cut to 2.
            score = cn.hutool.core.util.NumberUtil.min(score, new BigDecimal("2"));
        }
        return score;
    }


    /**
     * 处理 重点在逸风险分布情况-系统对接
     * @param dbYearEfficTableMap cityId.info
     */
    public void processRiskData(Map<Long, YearEfficScoreTable> dbYearEfficTableMap) {
        List<KeyFactoryScoreTable> keyFactoryScoreTables = dao.selectRiskData();
        if(CollUtil.isNotEmpty(keyFactoryScoreTables)){
            for (KeyFactoryScoreTable keyFactoryScoreTable : keyFactoryScoreTables) {
                Long areaId = keyFactoryScoreTable.getAreaId();
                String defuseRate = keyFactoryScoreTable.getDefuseRate();
                Double defuseScore = keyFactoryScoreTable.getDefuseScore();
                double defuseRateV = NumberUtil.toDouble(defuseRate);
                Double detectionRate = keyFactoryScoreTable.getDetectionRate();
                Double detectionScore = keyFactoryScoreTable.getDetectionScore();
                Double physicalCheckRate = keyFactoryScoreTable.getPhysicalCheckRate();
                Double physicalCheckScore = keyFactoryScoreTable.getPhysicalCheckScore();

                if(dbYearEfficTableMap.containsKey(areaId)){
                    YearEfficScoreTable table = dbYearEfficTableMap.get(areaId);

                    table.setDefuseRate(defuseRateV);
                    table.setDefuseScore(defuseScore == null ? 0 : defuseScore);
                    table.setDetectionRate(detectionRate == null ? 0 : detectionRate);
                    table.setDetectionScore(detectionScore == null ? 0 : detectionScore);
                    table.setPhysicalCheckRate(physicalCheckRate == null ? 0 : physicalCheckRate);
                    table.setPhysicalCheckScore(physicalCheckScore == null ? 0 : physicalCheckScore);
                }
            }
        }
    }

    /**
     * Sorts the list in place by rate, highest first, and gives each entry 11 minus its index,
     * with tied rates sharing the score of the first entry in the tie. The sample in main, with
     * rates 95, 95, 86, 85, 75, 75 and 65, gets 11, 11, 9, 8, 7, 7 and 5. From the twelfth entry
     * on, scores reach 0 and below. Every rate must be non-null, because comparingDouble unboxes
     * it.
     */
    public static void assignTrainScores(List<CompanyTrainVo> companyTrainList) {
        // Sort the list in descending order based on trainRate
        Collections.sort(companyTrainList, Comparator.comparingDouble(CompanyTrainVo::getCompanyTrainRate).reversed());

        // This value is never read unchanged, because the first entry always differs from
        // previousRate and resets the score.
        int currentScore = 11; // Start from the highest score
        // Starting at Double.MAX_VALUE makes the first real rate count as a change, so the first
        // entry always gets 11.
        double previousRate = Double.MAX_VALUE; // Initialize with the maximum value

        for (int i = 0; i < companyTrainList.size(); i++) {
            CompanyTrainVo companyTrainVo = companyTrainList.get(i);
            double currentRate = companyTrainVo.getCompanyTrainRate();

            // If the current trainRate is different from the previous one, assign a new score
            if (currentRate != previousRate) {
                // The score comes from the position, not from the count of distinct rates, so a
                // tie skips the following scores. For example, two entries at index 0 and 1 share
                // 11, and the next entry gets 9.
                currentScore = 11 - i; // Assign the score based on the current index
                previousRate = currentRate; // Update the previousRate
            }

            // Entries whose rate equals the previous one keep the score set by the first entry of
            // that tie.
            companyTrainVo.setScore(currentScore);
        }
    }

    /**
     * A standalone sample run of assignTrainScores on seven rates, which prints the scored list.
     */
    public static void main(String[] args) {
        List<CompanyTrainVo> companyTrainList = new ArrayList<>();

        // Add some example data with various trainRates
        CompanyTrainVo v1 = new CompanyTrainVo();
        v1.setCompanyTrainRate(85.0);
        CompanyTrainVo v2 = new CompanyTrainVo();
        v2.setCompanyTrainRate(86.0);
        CompanyTrainVo v3 = new CompanyTrainVo();
        v3.setCompanyTrainRate(65.0);
        CompanyTrainVo v4= new CompanyTrainVo();
        v4.setCompanyTrainRate(75.0);
        CompanyTrainVo v5 = new CompanyTrainVo();
        v5.setCompanyTrainRate(95.0);
        CompanyTrainVo v6 = new CompanyTrainVo();
        v6.setCompanyTrainRate(95.0);
        CompanyTrainVo v7= new CompanyTrainVo();
        v7.setCompanyTrainRate(75.0);

        companyTrainList.add(v1);
        companyTrainList.add(v2);
        companyTrainList.add(v3);
        companyTrainList.add(v4);
        companyTrainList.add(v5);
        companyTrainList.add(v6);
        companyTrainList.add(v7);

        // The call reorders companyTrainList itself, so the printout shows the entries sorted by
        // rate.
        assignTrainScores(companyTrainList);

        // Display the results
        System.out.println(companyTrainList);
    }

    /**
     * 处理 企业培训百分比
     * @param dbYearEfficTableMap cityId.info
     */
    public void processTrainRiskData(Map<Long, YearEfficScoreTable> dbYearEfficTableMap) {
        // Search level 2 asks for one training rate per region, and each region id is then matched
        // against the seeded area ids.
        RiskResolveResSearch param = new RiskResolveResSearch();
        param.setSearchLevel((byte) 2);
        List<CompanyTrainVo> regionCompanyTrainRateList = companyService.getRegionCompanyTrainRateList(param);
        if(CollUtil.isNotEmpty(regionCompanyTrainRateList)){
            //按培训率排名赋分后，直接取regionId对应的score
            assignTrainScores(regionCompanyTrainRateList);
            // Scores are assigned over the whole returned list first, so a region's rank also
            // depends on regions that are not in the seed map.
            for (CompanyTrainVo companyTrainVo : regionCompanyTrainRateList) {
                Long regionId = companyTrainVo.getRegionId();
                Double companyTrainRate = companyTrainVo.getCompanyTrainRate();
                // Rows without a rate are skipped and leave the area's training fields unset.
                if(companyTrainRate == null) continue;
                if(dbYearEfficTableMap.containsKey(regionId)){
                    YearEfficScoreTable table = dbYearEfficTableMap.get(regionId);
                    table.setTrainRate(companyTrainRate);
                    // The integer rank score is converted to a double for the table field.
                    table.setTrainScore(Convert.toDouble(companyTrainVo.getScore()));
                }
            }
        }
    }
}
