/*
 * Builds one summary object per company id by merging three kinds of records: the latest
 * self-judgement, the latest risk-exposure evaluation and the latest on-site assessment report.
 * The three lists are fetched in parallel on the injected thread pool and then folded into a map
 * keyed by cid in a fixed order: self-judgements first, risk evaluations second and reports last.
 * A report may cite self-judgement or risk records that are not among the latest ones; those are
 * fetched by id and overwrite the earlier fields. Finally each summary gets a grade derived from
 * its judge and risk levels, and a grade taken from the company's last checked report.
 */
package cn.belrilia.modules.health.service.base.impl.selfjudge;

import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.common.util.DateUtils;
import cn.belrilia.common.util.date.DateUtil;
import cn.belrilia.db.common.entity.BaseEntity;
import cn.belrilia.modules.health.dao.base.selfjudge.MicroCompanySelfInspectionRiskAssessmentReportInfoMapper;
import cn.belrilia.modules.health.entity.base.company.grade.MicroCompanyGradeV3;
import cn.belrilia.modules.health.entity.base.selfjudge.MicroCompanyHsePreventionControlSelfJudge;
import cn.belrilia.modules.health.entity.base.selfjudge.MicroCompanySelfInspectionRiskAssessmentReportInfo;
import cn.belrilia.modules.health.enums.selfjudge.HazardsExposureRiskLevelEnum;
import cn.belrilia.modules.health.enums.selfjudge.HazardsRiskClassifyEnum;
import cn.belrilia.modules.health.enums.selfjudge.JudgeResultLevelEnum;
import cn.belrilia.modules.health.enums.selfjudge.MicroJudgeResultLevelEnum;
import cn.belrilia.modules.health.service.base.selfjudge.IMicroCompanyGradeReportDataService;
import cn.belrilia.modules.health.service.base.selfjudge.IMicroCompanyHsePreventionControlSelfJudgeService;
import cn.belrilia.modules.health.vo.base.company.gradev3.SelfReportCollectVo;
import cn.belrilia.services.hfi.api.entity.riskev.MicroCompanyRiskExposeEvaluate;
import cn.belrilia.services.hfi.api.service.riskev.IMicroCompanyRiskExposeEvaluateService;

import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.stream.Collectors;

import lombok.SneakyThrows;
import org.apache.commons.collections4.CollectionUtils;
import org.apache.dubbo.config.annotation.DubboReference;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.beans.factory.annotation.Autowired;

@DubboService
public class MicroCompanyGradeReportDataServiceImpl extends BaseServiceImpl<MicroCompanySelfInspectionRiskAssessmentReportInfoMapper,
        MicroCompanySelfInspectionRiskAssessmentReportInfo>
        implements IMicroCompanyGradeReportDataService {

    @DubboReference
    private IMicroCompanyRiskExposeEvaluateService riskExposeEvaluateService;

    @Autowired
    private IMicroCompanyHsePreventionControlSelfJudgeService companyHsePreventionControlSelfJudgeService;

    /**
     * Receives the three fetch tasks below, so they run on its threads instead of the common
     * fork-join pool.
     */
    @Autowired
    private ThreadPoolExecutor executorService;

    @SneakyThrows
    public List<SelfReportCollectVo> getSelfReportInfoCollectVoListHasJudgeByRangTimeAndCid(Date beginDate, Date endDate, List<Long> cids) {
        CompletableFuture<List<MicroCompanyHsePreventionControlSelfJudge>> selfJudgesFutrure = CompletableFuture.supplyAsync(() -> {
            return this.companyHsePreventionControlSelfJudgeService.listDataV314EveryCidLatestForSuperviseByDateRange(null,null, cids);
        },executorService);
        CompletableFuture<List<MicroCompanyRiskExposeEvaluate>> riskExposeEvaluateListFutrure = CompletableFuture.supplyAsync(() -> {
            // The risk window starts at midnight on the first of January three years before the
            // current year and ends a day after now, so an evaluation updated earlier today still
            // falls inside it.
            int year = DateUtils.getThisYear() - 3;
            LocalDate of = LocalDate.of(year, 1, 1);
            Date end = DateUtils.addDay(new Date(),1); // 取明天
            return this.riskExposeEvaluateService.listRiskEvaluateLasted(DateUtil.getDate(of.atStartOfDay()), end,cids);
        },executorService);
        CompletableFuture<List<MicroCompanySelfInspectionRiskAssessmentReportInfo>> reportInfosFutrure = CompletableFuture.supplyAsync(() -> {
            return this.listDataV314EveryCidLatestForSuperviseByDateRange(null,null, cids);
        },executorService);

        // Blocks until all three tasks finish; if any of them throws, join raises a
        // CompletionException and nothing below runs. The grade lookup on the next line then runs
        // on the calling thread.
        CompletableFuture.allOf(selfJudgesFutrure,riskExposeEvaluateListFutrure,reportInfosFutrure).join();
        List<MicroCompanyGradeV3> lastCheckedReportGradeLevelList = this.dao.listLastCheckedReportGradeLevelInfo(cids);

        // These get calls return at once because allOf has already completed every future.
        List<MicroCompanyHsePreventionControlSelfJudge> selfJudges = selfJudgesFutrure.get();
        List<MicroCompanyRiskExposeEvaluate> riskExposeEvaluateList = riskExposeEvaluateListFutrure.get();
        List<MicroCompanySelfInspectionRiskAssessmentReportInfo> reportInfos = reportInfosFutrure.get();
        Map<Long,MicroCompanyHsePreventionControlSelfJudge> selfJudgeMapTemp = new HashMap<>();
        if(CollectionUtils.isNotEmpty(selfJudges)){
            // Keyed by record id and used only to test whether a report's self-judgement is among
            // the latest ones; Collectors.toMap throws IllegalStateException if two entries share
            // an id.
            selfJudgeMapTemp = selfJudges.stream().collect(Collectors.toMap(MicroCompanyHsePreventionControlSelfJudge::getId,s -> s));
        }
        Map<Long,MicroCompanyRiskExposeEvaluate> riskInfoMap = new HashMap<>();
        if(CollectionUtils.isNotEmpty(riskExposeEvaluateList)){
            // The same membership index for risk evaluations, also keyed by id.
            riskInfoMap = riskExposeEvaluateList.stream().collect(Collectors.toMap(BaseEntity::getId,s -> s));
        }

        Map<Long,MicroCompanyGradeV3> lastCheckedReportGradeLevelMap = new HashMap<>();
        if(CollectionUtils.isNotEmpty(lastCheckedReportGradeLevelList)){
            // Keyed by cid, so each company contributes one last-checked grade; a second row for
            // the same cid would make toMap throw.
            lastCheckedReportGradeLevelMap = lastCheckedReportGradeLevelList.stream().collect(Collectors.toMap(MicroCompanyGradeV3::getCid,s -> s));
        }

        Map<Long,SelfReportCollectVo> reportCollectVoMap = new HashMap<>();
        //先记录自主研判信息
        if(CollectionUtils.isNotEmpty(selfJudges)){
            selfJudges.forEach(s -> {
                // computeIfAbsent makes all three passes write into the same object for a cid.
                // Most fields are set only when the source value is non-null, so a null here keeps
                // whatever an earlier record set, while selfId is always overwritten.
                SelfReportCollectVo vo1 = reportCollectVoMap.computeIfAbsent(s.getCid(), v-> new SelfReportCollectVo(s.getCid()));
                vo1.setSelfId(s.getId());
                if(s.getJudgeLevel() != null){
                    vo1.setJudgeLevel(s.getJudgeLevel().intValue()); // 不为空，转化为 本地包装类
                }
                if(s.getUpdateDate() != null){
                    vo1.setJudgeUpdateDate(s.getUpdateDate());
                }
                if(s.getStatus() != null){
                    vo1.setJudgeCheckState(getClassifySuperviseStatus(s.getStatus()));
                }
                if(s.getRealLevel() != null){
                    vo1.setRealJudgelevel(s.getRealLevel().intValue());
                }
            });
        }
        //在记录风险评估信息
        if(CollectionUtils.isNotEmpty(riskExposeEvaluateList)){
            riskExposeEvaluateList.forEach(s -> {
                SelfReportCollectVo vo1 = reportCollectVoMap.computeIfAbsent(s.getCid(), v-> new SelfReportCollectVo(s.getCid()));
                vo1.setRiskId(s.getId());
                if(s.getRiskLevel() != null){
                    vo1.setRiskLevel(s.getRiskLevel());
                }
                if(s.getDataUpdateDate() != null){
                    // The LocalDateTime is interpreted in the JVM's default zone before it becomes
                    // a Date.
                    vo1.setRiskUpdateDate(Date.from(s.getDataUpdateDate().atZone(ZoneId.systemDefault()).toInstant()));
                }
                if(s.getReportStatus() != null){
                    // The numeric status is narrowed with byteValue so it can go through the same
                    // status mapping as the Byte statuses.
                    vo1.setRiskCheckState(getClassifySuperviseStatus(s.getReportStatus().byteValue()));
                }
            });
        }
        //再现场评估报告情况，推断出已追加的信息
        if(CollectionUtils.isNotEmpty(reportInfos)){
            List<Long> riskIdSet = new ArrayList<>();
            List<Long> selfIdSet = new ArrayList<>();
            // First pass: copy the report fields onto the summary, and collect the self-judgement
            // and risk ids that the reports cite but that are missing from the latest lists. A
            // null id is never a map key, so it is added to the lists too.
            for (MicroCompanySelfInspectionRiskAssessmentReportInfo reportInfo : reportInfos){
                Long selfReportId = reportInfo.getSelfReportId();
                Long riskId = reportInfo.getExposureReportId();
                if(!selfJudgeMapTemp.containsKey(selfReportId)){
                    selfIdSet.add(selfReportId);
                }
                if(!riskInfoMap.containsKey(riskId)){
                    riskIdSet.add(riskId);
                }
                SelfReportCollectVo vo = reportCollectVoMap.computeIfAbsent(reportInfo.getCid(),v -> new SelfReportCollectVo(reportInfo.getCid()));
                vo.setEvaluateId(reportInfo.getId());
                // Set without a null check, so a status outside the mapped codes stores null.
                vo.setEvaluateCheckState(getClassifySuperviseStatus(reportInfo.getStatus()));
                vo.setEvaluateUpdateDate(reportInfo.getUpdateDate());
                // riskHasUpdate becomes true only when both exposure ids are present and differ,
                // for example 12 and 9; equal ids or a missing one leave it unset.
                if(reportInfo.getExposureReportId() != null && reportInfo.getExposureReportOldId() != null && !reportInfo.getExposureReportId().equals(reportInfo.getExposureReportOldId())){
                    vo.setRiskHasUpdate(true);
                }
                if(reportInfo.getReportFromYear() != null){
                    vo.setEvaluateType(reportInfo.getReportFromYear().intValue());
                }
                vo.setEvaluateChangeReason(reportInfo.getChangeReason());
            }
            // Both lookups run once, after the loop, each with all the collected ids, rather than
            // once per report.
            Map<Long, MicroCompanyRiskExposeEvaluate> riskExposeEvaluateMap = this.riskExposeEvaluateService.queryByIds(riskIdSet);
            Map<Long, MicroCompanyHsePreventionControlSelfJudge> selfJudgeMap = this.companyHsePreventionControlSelfJudgeService.queryByIds(selfIdSet);
            //处理被更新过数据
            for (MicroCompanySelfInspectionRiskAssessmentReportInfo reportInfo : reportInfos){
                Long selfReportId = reportInfo.getSelfReportId();
                Long riskId = reportInfo.getExposureReportId();
                SelfReportCollectVo vo = reportCollectVoMap.computeIfAbsent(reportInfo.getCid(),v -> new SelfReportCollectVo(reportInfo.getCid()));
                //先顶替之前的 风险 和 自主研判信息
                if(riskExposeEvaluateMap.containsKey(riskId)){
                    MicroCompanyRiskExposeEvaluate newRisk = riskExposeEvaluateMap.get(riskId);
                    vo.setRiskId(newRisk.getId());
                    if(newRisk.getRiskLevel() != null){
                        vo.setRiskLevel(newRisk.getRiskLevel());
                    }
                    if(newRisk.getDataUpdateDate() != null){
                        vo.setRiskUpdateDate(Date.from(newRisk.getDataUpdateDate().atZone(ZoneId.systemDefault()).toInstant()));
                    }
                    if(newRisk.getReportStatus() != null){
                        vo.setRiskCheckState(getClassifySuperviseStatus(newRisk.getReportStatus().byteValue()));
                    }
                }
                if(selfJudgeMap.containsKey(selfReportId)){
                    MicroCompanyHsePreventionControlSelfJudge newJudge = selfJudgeMap.get(selfReportId);
                    vo.setSelfId(newJudge.getId());
                    if(newJudge.getJudgeLevel() != null){
                        vo.setJudgeLevel(newJudge.getJudgeLevel().intValue());
                    }
                    if(newJudge.getUpdateDate() != null){
                        vo.setJudgeUpdateDate(newJudge.getUpdateDate());
                    }
                    if(newJudge.getStatus() != null){
                        vo.setJudgeCheckState(getClassifySuperviseStatus(newJudge.getStatus()));
                    }
                    if(newJudge.getRealLevel() != null){
                        vo.setRealJudgelevel(newJudge.getRealLevel().intValue());
                    }
                }
            }
        }
        List<SelfReportCollectVo> selfReportCollectVos = new ArrayList<>(reportCollectVoMap.values());
        for (SelfReportCollectVo vo : selfReportCollectVos){
            // A grade is derived only when both levels are known; for example, a judge level with
            // a null risk level leaves gradeLevel unset. An enum lookup that finds no match yields
            // null.
            if(vo.getJudgeLevel() != null && vo.getRiskLevel() != null){
                HazardsRiskClassifyEnum riskClassifyEnum = HazardsRiskClassifyEnum.getThisEnumByJudgeLevelAndRiskLevel(MicroJudgeResultLevelEnum.getThisEnumByCode(vo.getJudgeLevel()), HazardsExposureRiskLevelEnum.getThisEnumByCode(vo.getRiskLevel()));
                vo.setGradeLevel(riskClassifyEnum == null ? null : riskClassifyEnum.getCode());
            }
            //查询最近一次检查报告的等级
            MicroCompanyGradeV3 lastCheckedLevelInfo = lastCheckedReportGradeLevelMap.get(vo.getCid());
            if(lastCheckedLevelInfo != null){
                // The last checked report's judge level is resolved with JudgeResultLevelEnum, not
                // with the MicroJudgeResultLevelEnum used above for the self-judgement.
                HazardsRiskClassifyEnum riskClassifyEnum = HazardsRiskClassifyEnum.getThisEnumByJudgeLevelAndRiskLevel(JudgeResultLevelEnum.getThisEnumByCode(lastCheckedLevelInfo.getJudgeLevel()), HazardsExposureRiskLevelEnum.getThisEnumByCode(lastCheckedLevelInfo.getRiskLevel()));
                vo.setLastCheckedGradeLevel(riskClassifyEnum == null ? null : riskClassifyEnum.getCode());
            }
        }
        // Returns a fresh list over the same summary objects updated in the loop; HashMap
        // iteration gives no particular order.
        return new ArrayList<>(reportCollectVoMap.values());
    }

    /**
     * Maps a stored status code to the supervision state: 2 gives 0, 3 or 10 give -1, 4 gives 1,
     * and any other code or null gives null, because equals with a null argument is false.
     */
    private Integer getClassifySuperviseStatus(Byte status){
        if(Byte.valueOf("2").equals(status)){ // 待检查
            return 0;
        }else if(Byte.valueOf("3").equals(status) || Byte.valueOf("10").equals(status)){ // 退回与罢除
            return -1;
        }else if(Byte.valueOf("4").equals(status)){ // 已通过
            return 1;
        }
        return null;
    }

    /**
     * The date bounds are passed through unchanged and may be null, as in the call above.
     */
    public List<MicroCompanySelfInspectionRiskAssessmentReportInfo> listDataV314EveryCidLatestForSuperviseByDateRange(Date beginDate, Date endDate, List<Long> cids) {
        List<MicroCompanySelfInspectionRiskAssessmentReportInfo> reportInfoList = null;
        if(CollectionUtils.isNotEmpty(cids)){
            // When cids has entries, the fourth argument is the fixed 100000.
            reportInfoList = this.dao.listDataV314EveryCidLatestForSuperviseByDateRange(beginDate, endDate, cids,100000);
        }else {
            // When cids is null or empty, the fourth argument is instead the count that
            // selectCount returns for a blank entity, which costs an extra query.
            reportInfoList = this.dao.listDataV314EveryCidLatestForSuperviseByDateRange(beginDate, endDate, cids,this.dao.selectCount(new MicroCompanySelfInspectionRiskAssessmentReportInfo()));
        }

        return reportInfoList;
    }
}
