/*
 * Computes seven self-judgement terms for a batch of companies given by cid, and returns one
 * MicroSelfJudgeTermResultsVo per cid with a check result, a score and readable reference notes.
 * doOperation picks the term's function from a map filled once at startup, keyed by the same
 * number each method writes as termNo. Each term method runs its main remote lookups once for the
 * whole cid list, groups the rows by cid, then loops over the cids in input order. Terms 2 and 6
 * depend on terms 3 and 5: they take those results from the parameter when present and otherwise
 * compute them by calling the other method directly. No state is kept between calls beyond the
 * operation map and the injected services.
 */
package cn.belrilia.modules.health.service.base.impl.selfjudge;

import cn.hutool.core.collection.CollectionUtil;
import cn.hutool.core.map.MapUtil;
import cn.hutool.core.util.ObjectUtil;
import cn.belrilia.common.framework.database.persistence.ResponseData;
import cn.belrilia.common.util.DateUtils;
import cn.belrilia.common.util.StringUtils;
import cn.belrilia.modules.datacentre.enums.CompanyOccTypeEnum;
import cn.belrilia.modules.datacentre.model.system.SysFileModel;
import cn.belrilia.modules.datacentre.provider.system.ISysFileProvideService;
import cn.belrilia.modules.health.entity.base.company.grade.MicroCompanyGradeV3Rec;
import cn.belrilia.modules.health.entity.base.selfjudge.MicroStaffUpdateSelfJudgeTerm;
import cn.belrilia.modules.health.entity.base.selfjudge.dto.MicroKeyFactoryParam;
import cn.belrilia.modules.health.entity.base.selfjudge.vo.MicroSelfJudgeTermResultsVo;
import cn.belrilia.modules.health.entity.work.check.checkV3221.PhcPhysicalCheckV3221;
import cn.belrilia.modules.health.entity.work.reform.ReformItemBasic;
import cn.belrilia.modules.health.enums.reform.ReformGenerationSourceEnum;
import cn.belrilia.modules.health.service.base.selfjudge.IMicroStaffUpdateSelfJudgeTermService;
import cn.belrilia.modules.health.service.work.check.checkV3221.IPhcPhysicalCheckV3221Service;
import cn.belrilia.modules.health.service.work.reform.IReformItemBasicCommandService;
import cn.belrilia.modules.health.supervise.service.company.grade.IMicroCompanyGradeV3RecService;
import cn.belrilia.modules.health.vo.summary.ReformSearchVo;
import cn.belrilia.services.hfi.api.model.list.CheckPlanList;
import cn.belrilia.services.hfi.api.model.list.CheckPlanListParam;
import cn.belrilia.services.hfi.api.service.ICheckPlanService;
import cn.belrilia.services.wanda.api.entity.WandaDeclare;
import cn.belrilia.services.wanda.api.service.IWandaDeclareService;

import jakarta.annotation.PostConstruct;

import java.time.LocalDateTime;
import java.time.Year;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.stream.Collectors;

import org.apache.commons.lang3.math.NumberUtils;
import org.apache.dubbo.config.annotation.DubboReference;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class MicroFunctionInterfaceStrategy {

    /**
     * Remote service; only declareData uses it, to read per-cid declaration counts.
     */
    @DubboReference
    private IWandaDeclareService declareService;

    /**
     * Local service queried by terms 1, 2, 4, 6 and 7 for incomplete reform items, each time with
     * a different generation source.
     */
    @Autowired
    private IReformItemBasicCommandService reformItemBasicCommandService;

    /**
     * Remote source of each company's hazard grade; only hazardDetection reads occType from it, to
     * split serious companies from the rest.
     */
    @DubboReference
    private IMicroCompanyGradeV3RecService gradeV3RecService;

    /**
     * Remote check-plan lookup shared by terms 2 and 3; both ask for check types 2, 3, 4 and
     * statuses 2, 3, but only term 2 limits the date range.
     */
    @DubboReference
    private ICheckPlanService checkPlanService;

    /**
     * Returns physical-check records for terms 5 and 6, both queried over the same rolling
     * three-year window ending now.
     */
    @Autowired
    private IPhcPhysicalCheckV3221Service phcPhysicalCheckV3221Service;

    /**
     * Holds manual judgements entered for a company; only phcCheck reads them, for term 5.
     */
    @Autowired
    private IMicroStaffUpdateSelfJudgeTermService microStaffUpdateSelfJudgeTermService;

    /**
     * Used by phcCheck to turn each stored file id into a file model, one remote call per id.
     */
    @DubboReference
    private ISysFileProvideService sysFileProvideService;

    /**
     * 所有的接口状态对应一个业务接口方法
     */
    private Map<Long, Function<MicroKeyFactoryParam, ResponseData>> operationMap;

    @PostConstruct
    private void init(){
        // Built once after injection. Keys 1 to 7 match the termNo each target method writes into
        // its results, so a status is the number of the term it computes. After this the map is
        // only read, by doOperation.
        operationMap = new HashMap<>();
        // 卫健委职业病危害项目申报
        operationMap.put(1L,(Function<MicroKeyFactoryParam, ResponseData>)this::declareData);
        // 职业病危害因素浓度或强度和治理措施
        operationMap.put(2L,(Function<MicroKeyFactoryParam, ResponseData>)this::hazardFactorsConcentrationIntensity);
        // 职业病危害因素检测
        operationMap.put(3L,(Function<MicroKeyFactoryParam, ResponseData>)this::hazardDetection);
        // 主要负责人和职业卫生管理人员培训
        operationMap.put(4L,(Function<MicroKeyFactoryParam, ResponseData>)this::personnelTrain);
        // 职业健康检查
        operationMap.put(5L,(Function<MicroKeyFactoryParam, ResponseData>)this::phcCheck);
        // 体检结果处置和告知
        operationMap.put(6L,(Function<MicroKeyFactoryParam, ResponseData>)this::phcCheckProcess);
        // 防护用品配备
        operationMap.put(7L,(Function<MicroKeyFactoryParam, ResponseData>)this::protectiveEquipment);
    }

    /**
     * Precondition: status must be one of the keys 1 to 7 set in init. The chosen function runs
     * synchronously, and its ResponseData is returned unchanged.
     */
    public ResponseData doOperation(MicroKeyFactoryParam params, Long status){
        return operationMap.get(status).apply(params);
    }


    /**
     * 是否有卫健委职业病危害项目申报
     */
    private ResponseData declareData(MicroKeyFactoryParam param){

        List<MicroSelfJudgeTermResultsVo> microSelfJudgeTermResultsVos = new ArrayList<>();

        List<Long> cidList = param.getCidList();

        // A null or empty cid list returns success with an empty list before any remote call;
        // every term method starts with this same guard.
        if (CollectionUtil.isEmpty(cidList)) {
            return ResponseData.success(microSelfJudgeTermResultsVos);
        }

        List<WandaDeclare> wandaDeclares = declareService.countWandaDeclareValid(cidList);
        // When the service returns several rows for one cid, the merge function keeps the first,
        // so duplicates do not throw.
        Map<Long, WandaDeclare> wandaDeclareCountMap = wandaDeclares.stream().collect(Collectors.toMap(WandaDeclare::getCid, w->w,(w1,w2)->w1));
        ReformSearchVo searchVo = new ReformSearchVo();
        searchVo.setCidList(cidList);
        // Only incomplete reform items generated from declarations are fetched, with no year
        // limit.
        searchVo.setGenerationSource(ReformGenerationSourceEnum.DECLARE.getValue());
        searchVo.setIsCompleted(false);
        List<ReformItemBasic> reformItemBasicList = reformItemBasicCommandService.getReformItemBasicList(searchVo);
        Map<Long, List<ReformItemBasic>> reformItemBasicMap = reformItemBasicList.stream().collect(Collectors.groupingBy(ReformItemBasic::getCid));


        for (Long cid : cidList) {
            List<String> referenceDataList = new ArrayList<>();
            // Starts at 1. It becomes 3 only when the company has no declaration (no row, or a
            // count of zero) and also has at least one open declaration reform item. A company
            // with no declaration and no open item keeps 1.
            Integer checkResult = 1;
            WandaDeclare wandaDeclare = wandaDeclareCountMap.get(cid);
            if(ObjectUtil.isNull(wandaDeclare) || wandaDeclare.getCount() == 0){
                List<ReformItemBasic> reformItemBasics = reformItemBasicMap.get(cid);
                if (CollectionUtil.isNotEmpty(reformItemBasics)){
                    checkResult = 3;
                }
            }
            // The note follows the result alone: 1 gives the declaration-exists note, 3 gives the
            // no-declaration note.
            if(checkResult==1){
                referenceDataList.add("企业存在申报数据");
            }else {
                referenceDataList.add("企业不存在申报数据");
            }


            MicroSelfJudgeTermResultsVo microSelfJudgeTermResultsVo = new MicroSelfJudgeTermResultsVo();
            microSelfJudgeTermResultsVo.setCid(cid);
            microSelfJudgeTermResultsVo.setTermNo(1L);
            microSelfJudgeTermResultsVo.setTermName("职业病危害项目申报");
            microSelfJudgeTermResultsVo.setCheckResult(checkResult);
            // 15 points for result 1, none for 3; this term only ever produces those two values.
            microSelfJudgeTermResultsVo.setTermScore(checkResult==1? 15D:0D);
            // All four result values are offered as manual choices for this term.
            microSelfJudgeTermResultsVo.setCheckResultChangeable(Arrays.asList(1,2,3,4));
            microSelfJudgeTermResultsVo.setReferenceDataList(referenceDataList);
            microSelfJudgeTermResultsVos.add(microSelfJudgeTermResultsVo);
        }

        return ResponseData.success(microSelfJudgeTermResultsVos);
    }

    /**
     * 职业病危害因素浓度或强度和治理措施
     *   1.第3项职业病危害因素检测为不符合 ——————————>不符合
     *   2.周期内存在严重职业病危害因素超标，或存在未处置的超标检测结果 ——————————>不符合
     *   3.周期内存在超标，但均已处置 ——————————>部分符合
     *   4.检测结果全部达标 ——————————>符合
     */
    private ResponseData hazardFactorsConcentrationIntensity(MicroKeyFactoryParam param){

        List<MicroSelfJudgeTermResultsVo> microSelfJudgeTermResultsVos = new ArrayList<>();

        List<Long> cidList = param.getCidList();

        if (CollectionUtil.isEmpty(cidList)) {
            return ResponseData.success(microSelfJudgeTermResultsVos);
        }

        // A caller may pass term 3 results here. The list is used as given, and hazardDetection
        // runs only when it is null or empty, which repeats its grade and check-plan lookups.
        // Results are matched by cid, so a supplied list must hold term 3 results for the same
        // cids.
        List<MicroSelfJudgeTermResultsVo> resultList = param.getMicroSelfJudgeTermResultsVos();

        if(CollectionUtil.isEmpty(resultList)){
            ResponseData responseData = hazardDetection(param);
            // hazardDetection always wraps a List of result objects in its success response, which
            // this cast relies on.
            resultList  = (List<MicroSelfJudgeTermResultsVo>) responseData.getResult();
        }
        // Year Y is read once here and used for the fetch windows; the cycle logic below reads the
        // clock again.
        Integer currentYear = Year.now().getValue();
        Map<Long, MicroSelfJudgeTermResultsVo> resultsVoMap = resultList.stream().collect(Collectors.toMap(MicroSelfJudgeTermResultsVo::getCid, r->r,(r1,r2)->r1));

        //近3年及当年的检测计划
        CheckPlanListParam checkPlanListParam = new CheckPlanListParam();
        // The fetch window runs from the first instant of Y-3 to the last instant of Y. These four
        // calendar years cover either three-year cycle chosen below.
        Date beginTime = DateUtils.getYearFirstTime(currentYear-3);
        Date endTime = DateUtils.getYearLastTime(currentYear);
        checkPlanListParam.setCheckDateBegin(beginTime);
        checkPlanListParam.setCheckDateEnd(endTime);
        checkPlanListParam.setCids(cidList);
        checkPlanListParam.setIfNeedHarms(false);
        checkPlanListParam.setCheckTypes(Arrays.asList(2,3,4));
        checkPlanListParam.setStatus(Arrays.asList(2,3));
        List<CheckPlanList> checkPlanList = checkPlanService.getCheckPlanListByCids(checkPlanListParam);
        Map<Long, List<CheckPlanList>> checkPlanListMap = checkPlanList.stream().collect(Collectors.groupingBy(CheckPlanList::getCid));

        // 前3年是否存在未完成的问题清单
        ReformSearchVo searchVo = new ReformSearchVo();
        searchVo.setCidList(cidList);
        // Open reform items from the JCCB source, queried twice with the same search object. The
        // first query covers Y-1..Y-3 and is used when the cycle shifts back; the second covers
        // Y..Y-2 and is used otherwise.
        searchVo.setGenerationSource(ReformGenerationSourceEnum.JCCB.getValue());
        searchVo.setIsCompleted(false);
        searchVo.setYearList(Arrays.asList(currentYear-1,currentYear-2,currentYear-3));
        List<ReformItemBasic> beforeReformItemBasicList = reformItemBasicCommandService.getReformItemBasicList(searchVo);
        Map<Long, List<ReformItemBasic>> beforeReformItemBasicMap = beforeReformItemBasicList.stream().collect(Collectors.groupingBy(ReformItemBasic::getCid));
        // 当年和上两年是否存在问题清单
        searchVo.setYearList(Arrays.asList(currentYear,currentYear-1,currentYear-2));
        // Reuses searchVo with only the year list changed, so the first query has to run before
        // the reset above.
        List<ReformItemBasic> currentReformItemBasicList = reformItemBasicCommandService.getReformItemBasicList(searchVo);
        Map<Long, List<ReformItemBasic>> currentReformItemBasicMap = currentReformItemBasicList.stream().collect(Collectors.groupingBy(ReformItemBasic::getCid));


        for (Long cid : cidList) {
            List<String> referenceDataList = new ArrayList<>();
            // Result values used here: 1 all met, 2 partly met, 3 not met, following the method
            // comment's order.
            Integer checkResult = 1;
            //第3项检测验证结果
            MicroSelfJudgeTermResultsVo resultsVo = resultsVoMap.get(cid);


            //企业的检测计划
            List<CheckPlanList> checkPlanLists = checkPlanListMap.get(cid);
            // A term 3 result of 3 decides this term outright, and no check-plan or reform data is
            // looked at. A cid missing from the term 3 results is treated as not failing term 3.
            if(ObjectUtil.isNotNull(resultsVo) && resultsVo.getCheckResult()==3 ){
                checkResult = 3;
                referenceDataList.add("第3项职业病危害因素检测为不符合");
            }else {
                // With no check plans in the fetch window the result stays 1. Otherwise the code
                // counts plans whose end time, converted in the system zone, falls in year Y;
                // plans without an end time are ignored.
                if (CollectionUtil.isNotEmpty(checkPlanLists)){
                    // 风险整改问题
                    List<ReformItemBasic> cycleReformItemBasics = currentReformItemBasicMap.get(cid);
                    // 判断当年有没有检测数据
                    Long currentYearCount = checkPlanLists.stream().filter(c->ObjectUtil.isNotNull(c.getCheckEndTime())).filter(c->{
                        LocalDateTime dateTime = c.getCheckEndTime().toInstant().atZone(ZoneId.systemDefault()).toLocalDateTime();
                        return dateTime.getYear() ==  currentYear;
                    }).count();
                    // Cycle selection: with at least one plan ending in Y, the cycle is Y-2..Y and
                    // the Y..Y-2 open items apply. With none, cycleYear becomes Y-1, the cycle
                    // runs from the first instant of Y-3 to the last of Y-1, and the Y-1..Y-3
                    // items apply.
                    Integer cycleYear = Year.now().getValue();
                    if(currentYearCount==0){
                        // 前3年的数据
                        cycleYear = cycleYear -1;
                        cycleReformItemBasics = beforeReformItemBasicMap.get(cid);
                    }
                    // 验证周期3年 开始时间
                    Date cycleBeginTime  = DateUtils.getYearFirstTime(cycleYear - 2);
                    // 验证周期3年 结束时间
                    Date cycleEndTime  = DateUtils.getYearLastTime(cycleYear);
                    // 判断周期内的检测数据
                    List<CheckPlanList> cycleCheckPlanLists = checkPlanLists.stream().filter(c -> ObjectUtil.isNotNull(c.getCheckBeginTime()) && c.getCheckBeginTime().after(cycleBeginTime) && ObjectUtil.isNotNull(c.getCheckEndTime()) && c.getCheckEndTime().before(cycleEndTime)).collect(Collectors.toList());
                    // 存在的超标
                    Long count = cycleCheckPlanLists.stream().filter(c -> ObjectUtil.isNotNull(c.getOverPoints()) && c.getOverPoints() > 0).count();
                    // The cycle filter uses strict after/before checks and needs both times, so a
                    // plan touching the cycle's exact first or last instant is left out. An
                    // exceedance is any cycle plan with overPoints above zero; a null overPoints
                    // counts as none.
                    if (count !=0){
                        //存在的超标企业验证结果
                        checkResult = 2;

                        //重度验证结果
                        Long riskLevelCount = cycleCheckPlanLists.stream().filter(c -> ObjectUtil.isNotNull(c.getRiskLevel()) && ObjectUtil.isNotNull(c.getOverPoints()) && c.getRiskLevel() == 1 && c.getOverPoints() > 0).count();

                        // Exceedances start at 2. A plan with riskLevel 1 and overPoints above
                        // zero, which the note calls serious, or any open reform item in the cycle
                        // raises the result to 3. Each cause adds its own note.
                        if (riskLevelCount != 0 || CollectionUtil.isNotEmpty(cycleReformItemBasics)) {
                            checkResult = 3;
                        }
                        if(riskLevelCount!=0){
                            referenceDataList.add("严重职业病危害因素存在超标");
                        }
                        if(CollectionUtil.isNotEmpty(cycleReformItemBasics)){
                            referenceDataList.add("其他职业病危害因素超标检测结果未处置");
                        }
                    }else {
                        // 其他验证结果
                        if(CollectionUtil.isNotEmpty(cycleReformItemBasics)){
                            // Even with no exceedance in the cycle, an open reform item still
                            // gives 3.
                            checkResult = 3;
                            referenceDataList.add("超标检测结果未处置");
                        }
                    }}
            }


            // Results 1 and 2 add their closing note here; a result of 3 already carries its
            // cause.
            if(checkResult==1){
                referenceDataList.add("检测结果全部达标");
            }
            if(checkResult==2){
                referenceDataList.add("严重职业病危害因素全部达标；且其他职业病危害因素全部超标检测结果均已处置");
            }
            // Score: 15 for result 1, 15/2 = 7.5 for result 2, 0 for result 3.
            Double termScore = 15D;
            if (checkResult == 2){
                termScore = termScore/2;
            }
            if (checkResult == 3){
                termScore = 0D;
            }

            MicroSelfJudgeTermResultsVo microSelfJudgeTermResultsVo = new MicroSelfJudgeTermResultsVo();
            microSelfJudgeTermResultsVo.setCid(cid);
            microSelfJudgeTermResultsVo.setTermNo(2L);
            microSelfJudgeTermResultsVo.setTermName("职业病危害因素浓度或强度和治理措施");
            microSelfJudgeTermResultsVo.setCheckResult(checkResult);
            microSelfJudgeTermResultsVo.setTermScore(termScore);
            microSelfJudgeTermResultsVo.setCheckResultChangeable(Arrays.asList(1,2,3,4));
            microSelfJudgeTermResultsVo.setReferenceDataList(referenceDataList);
            microSelfJudgeTermResultsVos.add(microSelfJudgeTermResultsVo);

        }
        return ResponseData.success(microSelfJudgeTermResultsVos);
    }


    /**
     * 职业病危害因素检测
     * 1.没有检测数据 ——————————>不符合
     * 2.危害严重的企业，近3年任一年份没有检测数据 ——————————>不符合
     * 3.危害一般的企业，近3年都没有检测数据 ——————————>不符合
     * 其余情况 ——————————>符合
     */
    private ResponseData hazardDetection(MicroKeyFactoryParam param){

        List<MicroSelfJudgeTermResultsVo> microSelfJudgeTermResultsVos = new ArrayList<>();

        List<Long> cidList = param.getCidList();

        if (CollectionUtil.isEmpty(cidList)) {
            return ResponseData.success(microSelfJudgeTermResultsVos);
        }

        //企业危害等级
        List<MicroCompanyGradeV3Rec> gradeByCids = gradeV3RecService.getGradeByCids(cidList);
        // Grade rows are keyed by cid, and the first row wins on duplicates. A cid without a row
        // is handled as general, not serious.
        Map<Long, MicroCompanyGradeV3Rec> companyGradeV3RecMap = gradeByCids.stream().collect(Collectors.toMap(MicroCompanyGradeV3Rec::getCid, c->c,(c1,c2)->c1));

        // Unlike term 2, no date range is set, so the year checks below see every matching plan
        // the service returns.
        CheckPlanListParam checkPlanListParam = new CheckPlanListParam();
        checkPlanListParam.setCids(cidList);
        checkPlanListParam.setIfNeedHarms(false);
        checkPlanListParam.setCheckTypes(Arrays.asList(2,3,4));
        checkPlanListParam.setStatus(Arrays.asList(2,3));

        //存在的检测计划
        List<CheckPlanList> checkPlanList = checkPlanService.getCheckPlanListByCids(checkPlanListParam);
        Map<Long, List<CheckPlanList>> checkPlanMap = checkPlanList.stream().collect(Collectors.groupingBy(CheckPlanList::getCid));

        for (Long cid : cidList) {
            List<String> referenceDataList = new ArrayList<>();
            Integer checkResult = 1;
            List<CheckPlanList> checkPlanLists = checkPlanMap.get(cid);
            // No plans at all gives 3.
            if (CollectionUtil.isEmpty(checkPlanLists)){
                checkResult = 3;
                referenceDataList.add("没有职业病危害因素检测数据");
            }else{
                //按检测结束年份分组
                Map<Integer, List<CheckPlanList>> checkYearMap = checkPlanLists.stream().filter(c -> ObjectUtil.isNotNull(c.getCheckEndTime())).collect(Collectors.groupingBy(c->{
                    // Plans are grouped by the calendar year of their end time in the default time
                    // zone. Plans without an end time were filtered out just before this.
                    Calendar cal = Calendar.getInstance();
                    cal.setTime(c.getCheckEndTime());
                    return cal.get(Calendar.YEAR);
                }));
                // If every plan lacked an end time, the map is empty and the result is also 3.
                if(MapUtil.isEmpty(checkYearMap)){
                    checkResult = 3;
                    referenceDataList.add("没有职业病危害因素检测数据");
                }else {
                    //当年，当年没有数据时从上一年算起
                    Integer currentYear = Year.now().getValue();
                    List<CheckPlanList> checkPlanListList = checkYearMap.get(currentYear);
                    // Anchor year: Y when some plan ends in Y, otherwise Y-1, so a year with no
                    // test yet does not count against the company.
                    if(CollectionUtil.isEmpty(checkPlanListList)){
                        currentYear = currentYear-1;
                    }
                    MicroCompanyGradeV3Rec companyGradeV3Rec = companyGradeV3RecMap.get(cid);
                    // 严重危害
                    if (ObjectUtil.isNotNull(companyGradeV3Rec) && CompanyOccTypeEnum.SERIOUS.getCode().equals(companyGradeV3Rec.getOccType())) {
                        // Serious companies need a plan in each of anchor, anchor-1 and anchor-2.
                        // The loop stops at the first empty year, so the note is added once.
                        // Example: with anchor Y and plans ending in Y and Y-2 but not Y-1, the
                        // check fails at i = 1.
                        for (int i=0;i<3;i++){
                            List<CheckPlanList> checkPlanLists1 = checkYearMap.get(currentYear-i);
                            if(CollectionUtil.isEmpty(checkPlanLists1)){
                                checkResult = 3;
                                referenceDataList.add("危害严重的企业近3年任一年份没有开展职业病危害因素检测");
                                break;
                            }
                        }
                    }else{
                        // All other companies, including those with no grade row or a null
                        // occType, need a plan in any one of the three years. The example above
                        // passes here.
                        List<CheckPlanList> checkPlanLists1 = checkYearMap.get(currentYear);
                        List<CheckPlanList> checkPlanLists2 = checkYearMap.get(currentYear-1);
                        List<CheckPlanList> checkPlanLists3 = checkYearMap.get(currentYear-2);
                        if(CollectionUtil.isEmpty(checkPlanLists1) && CollectionUtil.isEmpty(checkPlanLists2) && CollectionUtil.isEmpty(checkPlanLists3) ){
                            checkResult = 3;
                            referenceDataList.add("危害一般的企业没有3年内的有效检测数据");
                        }
                    }

                }

            }
            // The success note covers both grade branches in one text.
            if(checkResult==1){
                referenceDataList.add("危害严重的企业每年都有职业病危害因素检测数据；危害一般的企业有3年内的有效检测数据");
            }

            MicroSelfJudgeTermResultsVo microSelfJudgeTermResultsVo = new MicroSelfJudgeTermResultsVo();
            microSelfJudgeTermResultsVo.setCid(cid);
            microSelfJudgeTermResultsVo.setTermNo(3L);
            microSelfJudgeTermResultsVo.setTermName("职业病危害因素检测");
            microSelfJudgeTermResultsVo.setCheckResult(checkResult);
            // This term only ever yields 1 or 3, so the score is 15 or 0.
            microSelfJudgeTermResultsVo.setTermScore(checkResult==1? 15D:0D);
            microSelfJudgeTermResultsVo.setCheckResultChangeable(Arrays.asList(1,2,3,4));
            microSelfJudgeTermResultsVo.setReferenceDataList(referenceDataList);
            microSelfJudgeTermResultsVos.add(microSelfJudgeTermResultsVo);
        }
        return ResponseData.success(microSelfJudgeTermResultsVos);
    }

    /**
     * 主要负责人和职业卫生管理人员培训
     *      前3年存在未整改的培训风险 ——————————>不符合
     */
    private ResponseData personnelTrain(MicroKeyFactoryParam param){

        List<MicroSelfJudgeTermResultsVo> microSelfJudgeTermResultsVos = new ArrayList<>();

        List<Long> cidList = param.getCidList();

        if (CollectionUtil.isEmpty(cidList)) {
            return ResponseData.success(microSelfJudgeTermResultsVos);
        }
        // 前3年未整改的培训风险
        ReformSearchVo searchVo = new ReformSearchVo();
        // Looks back over Y-1..Y-3 only, so open training reform items from the current year Y do
        // not count.
        Integer currentYear = Year.now().getValue();
        searchVo.setCidList(cidList);
        searchVo.setGenerationSource(ReformGenerationSourceEnum.TRAIN.getValue());
        searchVo.setIsCompleted(false);
        searchVo.setYearList(Arrays.asList(currentYear-1,currentYear-2,currentYear-3));
        List<ReformItemBasic> reformItemBasicList = reformItemBasicCommandService.getReformItemBasicList(searchVo);
        Map<Long, List<ReformItemBasic>> reformItemBasicMap = reformItemBasicList.stream().collect(Collectors.groupingBy(ReformItemBasic::getCid));

        for (Long cid : cidList) {
            List<String> referenceDataList = new ArrayList<>();
            Integer checkResult = 1;
            List<ReformItemBasic> reformItemBasics = reformItemBasicMap.get(cid);
            // Any open item for the cid gives 3; this term has no partial result.
            if (CollectionUtil.isNotEmpty(reformItemBasics)){
                checkResult = 3;
            }

            if(checkResult==1){
                referenceDataList.add("最近一个周期不存在“未按要求开展主要负责人或职业卫生管理人员培训风险”或风险全部“已整改”");
            }else if(checkResult==3){
                referenceDataList.add("最近一个周期内任一年份存在未整改的“未按要求开展主要负责人或职业卫生管理人员培训风险”");
            }

            MicroSelfJudgeTermResultsVo microSelfJudgeTermResultsVo = new MicroSelfJudgeTermResultsVo();
            microSelfJudgeTermResultsVo.setCid(cid);
            microSelfJudgeTermResultsVo.setTermNo(4L);
            microSelfJudgeTermResultsVo.setTermName("主要负责人和职业卫生管理人员培训");
            microSelfJudgeTermResultsVo.setCheckResult(checkResult);
            // 15 points for 1, otherwise 0.
            microSelfJudgeTermResultsVo.setTermScore(checkResult==1? 15D:0D);
            microSelfJudgeTermResultsVo.setCheckResultChangeable(Arrays.asList(1,2,3,4));
            microSelfJudgeTermResultsVo.setReferenceDataList(referenceDataList);
            microSelfJudgeTermResultsVos.add(microSelfJudgeTermResultsVo);

        }
        return ResponseData.success(microSelfJudgeTermResultsVos);
    }

    /**
     * 职业健康检查
     * 1.企业已手动判断时，采用企业的判断结果
     * 2.近3年有上岗前体检，且近3年每年都有在岗期间体检 ——————————>符合
     * 其余情况 ——————————>不符合
     */
    private ResponseData phcCheck(MicroKeyFactoryParam param){
        List<MicroSelfJudgeTermResultsVo> microSelfJudgeTermResultsVos = new ArrayList<>();

        List<Long> cidList = param.getCidList();

        if (CollectionUtil.isEmpty(cidList)) {
            return ResponseData.success(microSelfJudgeTermResultsVos);
        }
        MicroStaffUpdateSelfJudgeTerm staffUpdateSelfJudgeTerm = new MicroStaffUpdateSelfJudgeTerm();
        staffUpdateSelfJudgeTerm.setCidList(cidList);
        // Manual judgements are read for term 5 only, limited to rows marked validData.
        staffUpdateSelfJudgeTerm.setTermNo(5L);
        staffUpdateSelfJudgeTerm.setValidData(true);
        List<MicroStaffUpdateSelfJudgeTerm> staffUpdateSelfJudgeTerms = microStaffUpdateSelfJudgeTermService.getStaffUpdateResults(staffUpdateSelfJudgeTerm);

        // Rows with a null checkResult are dropped before mapping, so they never act as a
        // judgement; the first row per cid wins on duplicates.
        Map<Long, MicroStaffUpdateSelfJudgeTerm> microStaffUpdateSelfJudgeTermMap = staffUpdateSelfJudgeTerms.stream().filter(s->ObjectUtil.isNotNull(s.getCheckResult())).collect(Collectors.toMap(MicroStaffUpdateSelfJudgeTerm::getCid,m->m,(m1,m2)->m1));

        // Window bounds are passed as strings in this pattern, and the range runs from now minus
        // three years to now, to the second.
        DateTimeFormatter formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
        LocalDateTime now = LocalDateTime.now();
        LocalDateTime threeYearsAgo = now.minusYears(3);
        ReformSearchVo reformSearchVo = new ReformSearchVo();
        reformSearchVo.setCidList(cidList);
        reformSearchVo.setBeginFindDate(threeYearsAgo.format(formatter));
        reformSearchVo.setEndFindDate(now.format(formatter));
        // phcCheckProcess builds the same window and query, so both terms see the same exams when
        // run close together.
        List<PhcPhysicalCheckV3221> phcPhysicalCheckV3221s = phcPhysicalCheckV3221Service.getAllPhcCheckInfoByCids(reformSearchVo);
        Map<Long, List<PhcPhysicalCheckV3221>> phcMap = phcPhysicalCheckV3221s.stream().collect(Collectors.groupingBy(PhcPhysicalCheckV3221::getCid));

        for (Long cid : cidList) {
            MicroSelfJudgeTermResultsVo microSelfJudgeTermResultsVo = new MicroSelfJudgeTermResultsVo();
            List<String> referenceDataList = new ArrayList<>();
            // Starts at 3 (not met). Only a manual judgement, or passing every exam condition
            // below, changes it.
            Integer checkResult = 3;
            MicroStaffUpdateSelfJudgeTerm selfJudgeTerm = microStaffUpdateSelfJudgeTermMap.get(cid);
            // A manual judgement replaces the automatic check entirely, whatever value it holds,
            // and no exam data is read for that cid.
            if(ObjectUtil.isNotNull(selfJudgeTerm)){
                checkResult = selfJudgeTerm.getCheckResult();
                // fileIds is a comma-separated list. Entries that NumberUtils.isCreatable rejects
                // are skipped, each accepted id costs its own remote call, and ids that return
                // null are left out.
                String fileIds = selfJudgeTerm.getFileId();
                if (StringUtils.isNotEmpty(fileIds)){
                    String[] split = fileIds.split(",");
                    List<SysFileModel> sysFileModels = new ArrayList<>();
                    for (String fileId : split) {
                        Boolean creatable = NumberUtils.isCreatable(fileId);
                        if (creatable){
                            SysFileModel sysFileModel = sysFileProvideService.getFileById(Long.valueOf(fileId));
                            if (ObjectUtil.isNotNull(sysFileModel)){
                                sysFileModels.add(sysFileModel);
                            }
                        }
                    }
                    // detailedData is set only when the judgement has file ids; otherwise it stays
                    // unset on the result.
                    microSelfJudgeTermResultsVo.setDetailedData(sysFileModels);
                }
                referenceDataList.add("企业手动判断");
            }else {
                List<PhcPhysicalCheckV3221> phcPhysicalCheckV3221List = phcMap.get(cid);
                if(CollectionUtil.isNotEmpty(phcPhysicalCheckV3221List)){
                    // 判断有没有上岗前数据
                    Long count = phcPhysicalCheckV3221List.stream().filter(p -> p.getBodyCheckType() == 1 ).count();
                    // bodyCheckType 1 is the pre-job exam, per the notes; one such record anywhere
                    // in the three-year window is enough.
                    if(count!=0 ){
                        // 当前日期的Calendar对象
                        Calendar today = Calendar.getInstance();

                        // 定义当前周期的日期范围
                        Calendar endDate1 = (Calendar) today.clone();
                        // Three back-to-back one-year periods counted back from now, each closed
                        // at both ends: period1 is now-1y..now, period2 is now-2y..now-1y, period3
                        // is now-3y..now-2y. Cloning keeps each bound unaffected by later add
                        // calls on the others.
                        Calendar startDate1 = (Calendar) today.clone();
                        startDate1.add(Calendar.YEAR, -1);

                        // 定义上一年的日期范围
                        Calendar endDate2 = (Calendar) startDate1.clone();
                        Calendar startDate2 = (Calendar) startDate1.clone();
                        startDate2.add(Calendar.YEAR, -1);

                        // 定义上上年的日期范围
                        Calendar endDate3 = (Calendar) startDate2.clone();
                        Calendar startDate3 = (Calendar) startDate2.clone();
                        startDate3.add(Calendar.YEAR, -1);
                        // 存在上岗前数据
                        // 判断 在岗期间 是不是每年都有
                        Map<String, List<PhcPhysicalCheckV3221>> phcYearMap = phcPhysicalCheckV3221List.stream().filter(p -> p.getBodyCheckType() == 2).collect(Collectors.groupingBy(p ->{
                            // 体检日期
                            Date checkTime = p.getCheckTime();
                            // 将Date对象转换为Calendar对象
                            Calendar cal = Calendar.getInstance();
                            cal.setTime(checkTime);
                            // Only on-the-job exams (type 2) are placed into periods. Because
                            // period1 is tested first, an exam exactly on a shared boundary goes
                            // to the more recent period, and an exam outside all three becomes
                            // other.
                            if(checkTime.compareTo(startDate1.getTime()) >= 0 && checkTime.compareTo(endDate1.getTime()) <= 0){
                                return "period1";
                            }else if(checkTime.compareTo(startDate2.getTime()) >= 0 && checkTime.compareTo(endDate2.getTime()) <= 0){
                                return "period2";
                            }else if(checkTime.compareTo(startDate3.getTime()) >= 0 && checkTime.compareTo(endDate3.getTime()) <= 0){
                                return "period3";
                            }
                            return "other";
                        }));
                        // A map holding only other is not empty, so it reaches the per-period test
                        // and fails there with the not-every-year note.
                        if(MapUtil.isNotEmpty(phcYearMap)){
                            Boolean hasPeriod1 = CollectionUtil.isNotEmpty(phcYearMap.get("period1"));
                            Boolean hasPeriod2 = CollectionUtil.isNotEmpty(phcYearMap.get("period2"));
                            Boolean hasPeriod3 = CollectionUtil.isNotEmpty(phcYearMap.get("period3"));
                            // Every one of the three periods needs at least one on-the-job exam.
                            // Example: exams 4 and 16 months ago fill period1 and period2 but
                            // leave period3 empty, so the result stays 3.
                            if (hasPeriod1 && hasPeriod2 && hasPeriod3){
                                checkResult = 1;
                                referenceDataList.add("近3年有上岗前体检记录，且近3年每年都有在岗期间体检记录");
                            }else {
                                referenceDataList.add("近3年不是每年都有在岗期间体检数据");
                            }

                        }else{
                            referenceDataList.add("近3年没有在岗期间体检数据");
                        }
                    }else{
                        referenceDataList.add("近3年没有上岗前体检数据");
                    }
                }else {
                    referenceDataList.add("近3年没有体检数据");
                }
            }
            // Manual results of 3 or 4 also score 0; any other value, including 2, scores 15.
            Double termScore = 15D;
            if(checkResult == 3 || checkResult == 4){
                termScore = 0D;
            }
            microSelfJudgeTermResultsVo.setCid(cid);
            microSelfJudgeTermResultsVo.setTermNo(5L);
            microSelfJudgeTermResultsVo.setTermName("职业健康检查");
            microSelfJudgeTermResultsVo.setCheckResult(checkResult);
            microSelfJudgeTermResultsVo.setTermScore(termScore);
            // Unlike the other terms, only the value 2 is offered as a manual choice here.
            microSelfJudgeTermResultsVo.setCheckResultChangeable(Arrays.asList(2));
            microSelfJudgeTermResultsVo.setReferenceDataList(referenceDataList);
            microSelfJudgeTermResultsVos.add(microSelfJudgeTermResultsVo);
        }
        return ResponseData.success(microSelfJudgeTermResultsVos);
    }

    /**
     * 体检结果处置和告知
     * 1.第5项职业健康检查为不符合，或近3年体检结果异常的风险存在未整改 ——————————>不符合
     * 2.近3年体检均无职业禁忌证和疑似职业病结论 ——————————>不适用
     * 其余情况 ——————————>符合
     */
    private ResponseData phcCheckProcess(MicroKeyFactoryParam param){
        List<MicroSelfJudgeTermResultsVo> microSelfJudgeTermResultsVos = new ArrayList<>();
        List<Long> cidList = param.getCidList();
        if (CollectionUtil.isEmpty(cidList)) {
            return ResponseData.success(microSelfJudgeTermResultsVos);
        }
        // A supplied list is used as term 5 results without checking termNo. phcCheck runs only
        // when the list is null or empty, which repeats its judgement, file and exam lookups.
        List<MicroSelfJudgeTermResultsVo> resultList = param.getMicroSelfJudgeTermResultsVos();

        if(CollectionUtil.isEmpty(resultList)){
            ResponseData responseData = phcCheck(param);
            resultList  = (List<MicroSelfJudgeTermResultsVo>) responseData.getResult();
        }
        Map<Long, MicroSelfJudgeTermResultsVo> resultsVoMap = resultList.stream().collect(Collectors.toMap(MicroSelfJudgeTermResultsVo::getCid, r->r,(r1,r2)->r1));

        DateTimeFormatter formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
        LocalDateTime now = LocalDateTime.now();
        LocalDateTime threeYearsAgo = now.minusYears(3);
        ReformSearchVo searchVo = new ReformSearchVo();
        searchVo.setCidList(cidList);
        // Fetches open reform items from the JJZ and YSZYB sources whose find date lies in the
        // same now-minus-three-years window as the exams.
        searchVo.setGenerationSources(Arrays.asList(ReformGenerationSourceEnum.JJZ.getValue(),ReformGenerationSourceEnum.YSZYB.getValue()));
        searchVo.setBeginFindDate(threeYearsAgo.format(formatter));
        searchVo.setEndFindDate(now.format(formatter));
        searchVo.setIsCompleted(false);
        List<ReformItemBasic> reformItemBasicList = reformItemBasicCommandService.getReformItemBasicList(searchVo);
        Map<Long, List<ReformItemBasic>> reformItemBasicMap = reformItemBasicList.stream().collect(Collectors.groupingBy(ReformItemBasic::getCid));



        // A separate search object with the same window and no source filter, used only for the
        // exam query.
        ReformSearchVo reformSearchVo = new ReformSearchVo();
        reformSearchVo.setCidList(cidList);
        reformSearchVo.setBeginFindDate(threeYearsAgo.format(formatter));
        reformSearchVo.setEndFindDate(now.format(formatter));
        List<PhcPhysicalCheckV3221> phcPhysicalCheckV3221s = phcPhysicalCheckV3221Service.getAllPhcCheckInfoByCids(reformSearchVo);
        Map<Long, List<PhcPhysicalCheckV3221>> phcMap = phcPhysicalCheckV3221s.stream().collect(Collectors.groupingBy(PhcPhysicalCheckV3221::getCid));

        for (Long cid : cidList) {
            Integer checkResult = 1;
            List<String> referenceDataList = new ArrayList<>();

            //体检验证结果
            MicroSelfJudgeTermResultsVo resultsVo = resultsVoMap.get(cid);
            List<ReformItemBasic> reformItemBasics = reformItemBasicMap.get(cid);
            // A failing term 5 or any open item gives 3. When both hold, only the term 5 note is
            // added.
            if((ObjectUtil.isNotNull(resultsVo) && resultsVo.getCheckResult()==3) || CollectionUtil.isNotEmpty(reformItemBasics)){
                checkResult = 3;
                if((ObjectUtil.isNotNull(resultsVo) && resultsVo.getCheckResult()==3)){
                     referenceDataList.add("第5项职业健康检查为不符合");
                }else{
                    referenceDataList.add("近3年在岗体检结果异常的风险存在未整改的情况");
                }

            }else {
                List<PhcPhysicalCheckV3221> phcPhysicalCheckV3221List = phcMap.get(cid);
                if(CollectionUtil.isNotEmpty(phcPhysicalCheckV3221List)){
                    // 判断有没有检出职业禁忌证和疑似职业病
                    Double sum = phcPhysicalCheckV3221List.stream().mapToDouble(p -> p.getNumberOfYsjjz() + p.getNumberOfYszyb()).sum();
                    // A total of exactly zero gives 4 (not applicable); any positive total keeps
                    // 1.
                    if(sum==0){
                        checkResult = 4;
                        referenceDataList.add("周期内的所有体检均无职业禁忌证和疑似职业病结论");
                    }
                }else{
                    // No exams in the window also gives 4, with the same note.
                    checkResult = 4;
                    referenceDataList.add("周期内的所有体检均无职业禁忌证和疑似职业病结论");
                }

            }

            if(checkResult==1){
                referenceDataList.add("近3年在岗体检结果异常的风险全部“已整改”");
            }
            Double termScore = 15D;
            // Not applicable scores 0, the same as not met; only result 1 scores 15.
            if(checkResult == 3 || checkResult == 4){
                termScore = 0D;
            }

            MicroSelfJudgeTermResultsVo microSelfJudgeTermResultsVo = new MicroSelfJudgeTermResultsVo();
            microSelfJudgeTermResultsVo.setCid(cid);
            microSelfJudgeTermResultsVo.setTermNo(6L);
            microSelfJudgeTermResultsVo.setTermName("体检结果处置和告知");
            microSelfJudgeTermResultsVo.setCheckResult(checkResult);
            microSelfJudgeTermResultsVo.setTermScore(termScore);
            microSelfJudgeTermResultsVo.setCheckResultChangeable(Arrays.asList(1,2,3,4));
            microSelfJudgeTermResultsVo.setReferenceDataList(referenceDataList);
            microSelfJudgeTermResultsVos.add(microSelfJudgeTermResultsVo);
        }
        return ResponseData.success(microSelfJudgeTermResultsVos);
    }


    /**
     * 防护用品配备
     *   1.所有企业：存在“未按要求配置个人防护用品风险”，“已整改”——————————>达标
     *   2.所有企业：最近一个周期不存在“未按要求配置个人防护用品风险”——————————>达标
     */
    private ResponseData protectiveEquipment(MicroKeyFactoryParam param){

        List<MicroSelfJudgeTermResultsVo> microSelfJudgeTermResultsVos = new ArrayList<>();

        List<Long> cidList = param.getCidList();

        if (CollectionUtil.isEmpty(cidList)) {
            return ResponseData.success(microSelfJudgeTermResultsVos);
        }

        // 前3年未整改的防护用品风险
        ReformSearchVo searchVo = new ReformSearchVo();
        // Same rule as personnelTrain, using the PROTECTION source: open items from Y-1..Y-3 give
        // 3, and the current year Y is not searched.
        Integer currentYear = Year.now().getValue();
        searchVo.setCidList(cidList);
        searchVo.setGenerationSource(ReformGenerationSourceEnum.PROTECTION.getValue());
        searchVo.setIsCompleted(false);
        searchVo.setYearList(Arrays.asList(currentYear-1,currentYear-2,currentYear-3));
        List<ReformItemBasic> reformItemBasicList = reformItemBasicCommandService.getReformItemBasicList(searchVo);
        Map<Long, List<ReformItemBasic>> reformItemBasicMap = reformItemBasicList.stream().collect(Collectors.groupingBy(ReformItemBasic::getCid));

        for (Long cid : cidList) {
            List<String> referenceDataList = new ArrayList<>();
            Integer checkResult = 1;
            List<ReformItemBasic> reformItemBasics = reformItemBasicMap.get(cid);
            // Any open item for the cid gives 3; otherwise the result stays 1.
            if (CollectionUtil.isNotEmpty(reformItemBasics)){
                checkResult = 3;
            }

            if(checkResult==1){
                referenceDataList.add("最近一个周期不存在“未按要求配置个人防护用品风险”或风险全部“已整改”");
            }else if(checkResult==3){
                referenceDataList.add("最近一个周期任一年份的存在未整改的“未按要求配置个人防护用品风险”");
            }


            MicroSelfJudgeTermResultsVo microSelfJudgeTermResultsVo = new MicroSelfJudgeTermResultsVo();
            microSelfJudgeTermResultsVo.setCid(cid);
            microSelfJudgeTermResultsVo.setTermNo(7L);
            microSelfJudgeTermResultsVo.setTermName("防护用品配备");
            microSelfJudgeTermResultsVo.setCheckResult(checkResult);
            // This term is worth 10 points rather than 15.
            microSelfJudgeTermResultsVo.setTermScore(checkResult ==1? 10D:0D);
            microSelfJudgeTermResultsVo.setCheckResultChangeable(Arrays.asList(1,2,3,4));
            microSelfJudgeTermResultsVo.setReferenceDataList(referenceDataList);
            microSelfJudgeTermResultsVos.add(microSelfJudgeTermResultsVo);

        }
        return ResponseData.success(microSelfJudgeTermResultsVos);
    }
}
