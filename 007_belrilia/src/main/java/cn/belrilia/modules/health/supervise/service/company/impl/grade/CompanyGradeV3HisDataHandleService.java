/*
 * Builds company grade history rows from past self-inspection risk assessment reports. The reports
 * come from a remote report service. Their update dates are replaced with dates from the work
 * operation log that gradeV3TempMapper reads, matched on report id. Kept reports are grouped by
 * company id and sorted by date, and each change of risk classification that carries a change
 * reason becomes a CompanyGradeHisV3 row. The rows are then inserted in chunks of 1000 through
 * companyGradeV3Service, all inside one new transaction.
 */
package cn.belrilia.modules.health.supervise.service.company.impl.grade;

import cn.belrilia.common.util.CommonUtil;
import cn.belrilia.common.util.date.DateUtil;
import cn.belrilia.modules.health.entity.base.company.grade.CompanyGradeHisV3;
import cn.belrilia.modules.health.entity.base.selfjudge.vo.SelfInspectionRiskAssessmentReportV314Vo;
import cn.belrilia.modules.health.service.base.selfjudge.ISelfInspectionRiskAssessmentReportInfoService;
import cn.belrilia.modules.health.service.work.check.IPhcOccupationalDiseaserService;
import cn.belrilia.modules.health.supervise.dao.company.grade.CompanyGradeV3TempMapper;
import cn.belrilia.modules.health.supervise.entity.operate.WorkOperateLog;
import cn.belrilia.modules.health.supervise.service.company.grade.ICompanyGradeV3RecService;
import cn.belrilia.modules.health.supervise.service.company.grade.ICompanyGradeV3Service;
import cn.belrilia.common.util.StringUtils;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;

import lombok.extern.slf4j.Slf4j;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.MapUtils;
import org.apache.dubbo.config.annotation.DubboReference;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Slf4j
@Service
public class CompanyGradeV3HisDataHandleService {


    @Autowired
    ICompanyGradeV3Service companyGradeV3Service;

    @Autowired
    ICompanyGradeV3RecService gradeV3RecService;

    @DubboReference
    IPhcOccupationalDiseaserService phcOccupationalDiseaserService;


    @Autowired
    CompanyGradeV3TempMapper gradeV3TempMapper;

    @DubboReference
    ISelfInspectionRiskAssessmentReportInfoService reportInfoService;


    /**
     * REQUIRES_NEW runs the work in its own transaction and suspends any caller's, so a failure
     * rolls back only these inserts; synchronized keeps two calls on this bean from running at the
     * same time.
     */
    @Transactional(readOnly = false,propagation = Propagation.REQUIRES_NEW)
    public synchronized void handGradeHisData(){
        log.info("分级分类历史数据处理....");
        // Any exception is logged and rethrown, so the transaction rolls back and callers see the failure.
        try {
            List<SelfInspectionRiskAssessmentReportV314Vo> allHistoryReportInfo = reportInfoService.getAllHistoryReportInfo();
            if(CollectionUtils.isEmpty(allHistoryReportInfo)){
                return;
            }
            List<WorkOperateLog> ooperatorLogList = gradeV3TempMapper.listWorkOperatorLog();
            // The run also stops when the operation log is empty, even if reports exist, so no
            // history is ever built from report dates alone.
            if(!CollectionUtils.isNotEmpty(ooperatorLogList)){
                return;
            }
            List<CompanyGradeHisV3> gradeHisList = new ArrayList<CompanyGradeHisV3>();
            // Maps each work id to its log update date; when one id appears more than once, the
            // first entry in list order wins.
            Map<Long, Date> operatorLogMap = ooperatorLogList.stream().collect(Collectors.toMap(WorkOperateLog::getWorkId, WorkOperateLog::getUpdateDate, (v1, v2) -> v1));
            Map<Long, List<SelfInspectionRiskAssessmentReportV314Vo>> effcReportMap = new HashMap<Long, List<SelfInspectionRiskAssessmentReportV314Vo>>();

            for (SelfInspectionRiskAssessmentReportV314Vo reportInfo : allHistoryReportInfo) {
                // Only reports whose reportFromYear equals byte 2 and that have a risk
                // classification take part.
                if(!Objects.equals(reportInfo.getReportFromYear(),(byte)2) || Objects.isNull(reportInfo.getRiskClassify())) {
                    continue;
                }
                // The report id is looked up among the log's work ids, and a hit replaces the
                // report's own update date.
                if(operatorLogMap.containsKey(reportInfo.getId())){
                    reportInfo.setUpdateDate(operatorLogMap.get(reportInfo.getId()));
                }
                // Reports still without an update date are dropped, which also keeps nulls out of
                // the date sort below.
                if(reportInfo.getUpdateDate() != null){
                    effcReportMap.computeIfAbsent(reportInfo.getCid(), v -> new ArrayList<>()).add(reportInfo);
                }
            }

            if(MapUtils.isEmpty(effcReportMap)){
                return;
            }
            Set<Long> cidSet = effcReportMap.keySet();
            for (Long cid : cidSet) {
                List<SelfInspectionRiskAssessmentReportV314Vo> reportV314VoList = effcReportMap.get(cid);
                // Sorted ascending by update date, so index i - 1 is the report just before i for
                // the same company.
                List<SelfInspectionRiskAssessmentReportV314Vo> reportSortList = reportV314VoList.stream().sorted(Comparator.comparing(SelfInspectionRiskAssessmentReportV314Vo::getUpdateDate)).collect(Collectors.toList());
                if(CollectionUtils.isNotEmpty(reportSortList)){
                    for (int i = 0; i < reportSortList.size(); i++) {
                        SelfInspectionRiskAssessmentReportV314Vo reportInfo = reportSortList.get(i);
                        SelfInspectionRiskAssessmentReportV314Vo lastResult = null;
                        // Only a change from the previous report's classification counts, and the
                        // first report always counts: for classifications A, A, B, B, A, the
                        // candidates are indexes 0, 2 and 4.
                        if(i > 0){
                            lastResult = reportSortList.get(i - 1);
                            if(Objects.equals(lastResult.getRiskClassify(), reportInfo.getRiskClassify())){
                                continue;
                            }
                        }
                        CompanyGradeHisV3 hisV3 = new CompanyGradeHisV3();
                        hisV3.setGrade(reportInfo.getRiskClassify());
                        hisV3.setUpdateDate(DateUtil.getFromDate(reportInfo.getUpdateDate()));
                        hisV3.setGradeTime(DateUtil.getFromDate(reportInfo.getUpdateDate()));
                        hisV3.setCid(reportInfo.getCid());
                        String changeReason = reportInfo.getChangeReason();
                        String reason = "";
                        if(StringUtils.isNotBlank(changeReason)){
                            // This is a plain substring test, so any '1' or '2' anywhere in
                            // changeReason matches: "1,2" and "12" both add both reasons, appended
                            // through distinctAppendStr with ',' as the separator.
                            if (changeReason.indexOf("1") > -1) {
                                reason = CommonUtil.distinctAppendStr(reason, "变更评估（职业病危害接触情况发生重大变化）", ",");
                            }
                            if (changeReason.indexOf("2") > -1) {
                                reason = CommonUtil.distinctAppendStr(reason, "变更评估（管理状况发生重大变化）", ",");
                            }
                        }
                        // A candidate with no recognised reason is not saved, so a classification
                        // change without a change reason leaves no history row.
                        if(StringUtils.isNotBlank(reason)){
                            hisV3.setReason(reason);
                            gradeHisList.add(hisV3);
                        }
                    }
                }
            }
            // The returned count is not used here; an empty list inserts nothing.
            saveCompanyGradeHisBatch(gradeHisList);
        }catch (Exception e){
            log.error("分级分类历史数据处理出错...",e);
            throw new RuntimeException(e);
        }
    }

    /**
     * Inserts the rows in chunks of at most 1000 and returns the sum of the counts that
     * insertGradeHiss reports.
     */
    private int saveCompanyGradeHisBatch(List<CompanyGradeHisV3> gradeHisList){
        int pointsDataLimit = 1000;
        int listSize = gradeHisList.size();
        int maxSize = listSize - 1;
        int n = 0;
        List<CompanyGradeHisV3> newList = new ArrayList<CompanyGradeHisV3>();
        for (int i = 0; i < gradeHisList.size(); i++) {
            newList.add(gradeHisList.get(i));
            // A chunk is flushed when it reaches 1000 rows or at the last element, so 2500 rows go
            // out as 1000, 1000 and 500; an empty list never enters the loop and the method
            // returns 0.
            if (pointsDataLimit == newList.size() || i == maxSize) {
                int count = companyGradeV3Service.insertGradeHiss(newList);
                n = n + count;
                newList.clear();
            }
        }
        return n;
    }

}
