/*
 * Builds occupational health check statistics for a company: staff counts by exam outcome, by
 * check type, by department or work post, and by year, plus a summary for one year, paged lists of
 * checks and abnormal results, and confirmed disease cases with their attached files. Each
 * statistic fetches raw rows from the injected services, sometimes merging check results with
 * disease records. It then folds them into HashMap buckets keyed by outcome code, check type,
 * department or work id, or year, and copies the buckets into lists. List order follows HashMap
 * iteration and is not sorted. Outcome codes are compared as strings against ExamResultEnum codes,
 * and the literal "6" feeds the diseasers field. Paged methods call PageHelper.startPage right
 * before their query.
 */
package cn.belrilia.modules.health.service.work.impl.check;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.util.DateUtils;
import cn.belrilia.common.util.StringUtils;
import cn.belrilia.modules.datacentre.model.system.SysFileModel;
import cn.belrilia.modules.datacentre.provider.system.ISysFileProvideService;
import cn.belrilia.modules.health.entity.work.check.PhcPhysicalCheck;
import cn.belrilia.modules.health.entity.work.check.vo.PhcDiseaserConfirmedDetail;
import cn.belrilia.modules.health.entity.work.check.vo.PhcDiseaserConfirmedStaff;
import cn.belrilia.modules.health.entity.work.check.vo.PhcDiseaserUnProcessParam;
import cn.belrilia.modules.health.entity.work.check.vo.PhcPhysicalCheckAbnormalInfo;
import cn.belrilia.modules.health.entity.work.check.vo.PhcPhysicalCheckParam;
import cn.belrilia.modules.health.entity.work.check.vo.PhcPhysicalCheckResultCount;
import cn.belrilia.modules.health.entity.work.check.vo.PhcPhysicalCheckResultCountInfo;
import cn.belrilia.modules.health.entity.work.check.vo.PhcPhysicalCheckResultDeal;
import cn.belrilia.modules.health.entity.work.check.vo.PhcPhysicalCheckResultGroup;
import cn.belrilia.modules.health.entity.work.check.vo.PhcPhysicalCheckResultGroupCount;
import cn.belrilia.modules.health.entity.work.check.vo.PhcPhysicalCheckResultInfo;
import cn.belrilia.modules.health.entity.work.check.vo.PhcPhysicalCheckResultTypeGroup;
import cn.belrilia.modules.health.entity.work.check.vo.PhcPhysicalCheckTypeInfo;
import cn.belrilia.modules.health.entity.work.check.vo.PhcPhysicalQueryCheck;
import cn.belrilia.modules.health.entity.work.check.vo.PhcPhysicalQueryCheckInfo;
import cn.belrilia.modules.health.entity.work.check.vo.PhcPhysicalResultInfo;
import cn.belrilia.modules.health.entity.work.check.vo.PhcPhysicalYearCountQuery;
import cn.belrilia.modules.health.entity.work.check.vo.PhcYearCheckInfo;
import cn.belrilia.modules.health.entity.work.check.vo.doc.Doc6Table4_2;
import cn.belrilia.modules.health.enums.check.ExamResultEnum;
import cn.belrilia.modules.health.service.base.company.ICompanyOrganizationService;
import cn.belrilia.modules.health.service.base.staff.IStaffInfoService;
import cn.belrilia.modules.health.service.base.workinfo.IWorkRoleInfoService;
import cn.belrilia.modules.health.service.work.check.IPhcDiagnoseDiseaseProcessService;
import cn.belrilia.modules.health.service.work.check.IPhcOccupationalDiseaserService;
import cn.belrilia.modules.health.service.work.check.IPhcPhysicalCheckCountService;
import cn.belrilia.modules.health.service.work.check.IPhcPhysicalCheckDataResultService;
import cn.belrilia.modules.health.service.work.check.IPhcPhysicalCheckDataService;
import cn.belrilia.modules.health.service.work.check.IPhcPhysicalCheckService;
import cn.belrilia.modules.health.vo.summary.BaseSummaryVO;
import cn.belrilia.modules.health.vo.summary.PhcPhysicalCheckSummaryVO;

import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.dubbo.config.annotation.DubboReference;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Transactional;

/**
 * Exposed as a Dubbo provider. The class-level read-only transaction covers every public method,
 * so none of them is expected to write.
 */
@DubboService
@Transactional(readOnly = true)
public class PhcPhysicalCheckCountServiceImpl implements IPhcPhysicalCheckCountService {

    @Autowired
    IPhcPhysicalCheckDataService dataService;

    @Autowired
    IPhcPhysicalCheckDataResultService resultService;

    @Autowired
    IPhcOccupationalDiseaserService diseaserService;

    @Autowired
    IPhcDiagnoseDiseaseProcessService suspectedDiseaserService;

    @Autowired
    IPhcPhysicalCheckService checkService;

    /**
     * Remote Dubbo reference, used only by getFiles to resolve attachment ids into file models,
     * one call per id.
     */
    @DubboReference
    ISysFileProvideService sysFileService;

    @Autowired
	IStaffInfoService staffInfoService;
    @Autowired
    ICompanyOrganizationService orgService;
    @Autowired
    IWorkRoleInfoService workRoleService;

    /**
     * Plain delegation to the data service; no filtering or grouping happens here.
     */
    public List<PhcPhysicalCheckTypeInfo> checkTypesInfo(PhcPhysicalYearCountQuery query) {
        return dataService.checkTypesInfo(query);
    }

    /**
     * Counts checked staff per exam outcome for the query's company and year range, and adds the
     * separately counted disease cases into the grand total.
     */
    public PhcPhysicalCheckResultCount countResult(PhcPhysicalYearCountQuery query) {
        List<PhcPhysicalCheckResultInfo> resultInfo = resultService.countResultInfo(query);
        int total = 0;
        PhcPhysicalCheckResultCount count = new PhcPhysicalCheckResultCount();
        // 职业病人数
        PhcYearCheckInfo params = new PhcYearCheckInfo();
        params.setCid(query.getCid());
        params.setBeginYear(query.getBeginYear());
        params.setEndYear(query.getEndYear());
        // Disease cases come from the diseaser service rather than the result rows. They are added
        // to total before any result row is counted, so total always includes them.
        Integer diseasers = diseaserService.countYearDiseasers(params);
        total += diseasers;
        count.setDiseasers(diseasers);
        count.setTotal(total);
        // With no result rows the count carries only diseasers and a total equal to it; the
        // outcome fields keep their defaults.
        if(resultInfo==null||resultInfo.size()==0){
            return count;
        }
        // 按结果分组
        Map<Byte,Set<String>> resultMap = new HashMap<>();
        for(PhcPhysicalCheckResultInfo result:resultInfo){
            Byte resultKey = result.getExamResult();
            // The key makes one check, one check type and one staff member count once per outcome.
            // For example, two recheck rows for staff 7 in check 3, type 1 both become "3_1_7" and
            // count as one.
            String value = result.getCheckId()+"_"+result.getCheckType()+"_"+result.getStaffId();
            // Get-or-create for the outcome's set. The put below is needed only when the set was
            // just created.
            Set<String> checkResultStaffs = (resultMap.get(resultKey)==null?new HashSet<>():resultMap.get(resultKey));
            checkResultStaffs.add(value);
            resultMap.put(resultKey,checkResultStaffs);
        }
        // 按结果统计人数
        for(Map.Entry<Byte,Set<String>> entry : resultMap.entrySet()){
            Set<String> value = entry.getValue();
            // The Byte key becomes its decimal string to match the enum's string codes; a null
            // outcome becomes "null" and matches no branch.
            String key = String.valueOf(entry.getKey());
            int valueCount = value==null?0:value.size();
            // Total grows for every outcome bucket, including codes that match none of the five
            // setters below, so total can exceed the sum of the named fields.
            total = total + valueCount;
            // 正常体检人数
            if(ExamResultEnum.noraml.getCode().equals(key)){
                count.setNormal(valueCount);
                continue;
            }
            // 建议复查人数
            if(ExamResultEnum.recheck.getCode().equals(key)){
                count.setRecheck(valueCount);
                continue;
            }
            // 疑似职业病病人
            if(ExamResultEnum.so.getCode().equals(key)){
                count.setSd(valueCount);
                continue;
            }
            // 职业禁忌证
            if(ExamResultEnum.oc.getCode().equals(key)){
                count.setOc(valueCount);
                continue;
            }
            // 其它疾病
            if(ExamResultEnum.other.getCode().equals(key)){
                count.setOther(valueCount);
                continue;
            }
        }
        // Example: 2 diseasers, 5 distinct normal keys and 3 distinct recheck keys give total 2 +
        // 5 + 3 = 10.
        count.setTotal(total);
        return count;
    }

    /**
     * Same outcome counting as countResult, but split per check type. Disease cases are not added
     * here, and each type also gets a count of distinct staff.
     */
    public List<PhcPhysicalCheckResultCount> countCheckTypeResult(PhcPhysicalYearCountQuery query) {
        List<PhcPhysicalCheckResultCount> checkTypes = new ArrayList<>();
        List<PhcPhysicalCheckResultInfo> resultInfo = resultService.countResultInfo(query);
        if(resultInfo==null||resultInfo.size()==0){
           return checkTypes;
        }
        Map<Byte,Map<Byte,Set<String>>> checkTypeMap = new HashMap<>();
        // Per check type, the set of staff ids seen, regardless of check or outcome.
        Map<Byte,Set<Long>> checkTypeStaffMap = new HashMap<>();
        for(PhcPhysicalCheckResultInfo result :resultInfo){
            Byte checkTypeKey = result.getCheckType();
            Map<Byte,Set<String>> resultMap = (checkTypeMap.get(checkTypeKey)==null?new HashMap<>():checkTypeMap.get(checkTypeKey));
            Byte resultKey = result.getExamResult();
            // Same check/type/staff key as in countResult, so duplicates collapse only within one
            // outcome of one type.
            String value = result.getCheckId()+"_"+result.getCheckType()+"_"+result.getStaffId();
            Set<String> checkResultStaffs = (resultMap.get(resultKey)==null?new HashSet<>():resultMap.get(resultKey));
            checkResultStaffs.add(value);
            resultMap.put(resultKey,checkResultStaffs);
            checkTypeMap.put(checkTypeKey,resultMap);

            Set<Long> checkTypeStaffSet = (checkTypeStaffMap.get(checkTypeKey)==null?new HashSet<>():checkTypeStaffMap.get(checkTypeKey));
            // Only the staff id is stored, so a person with two checks of the same type counts
            // twice in the outcome sets but once here.
            checkTypeStaffSet.add(result.getStaffId());
            checkTypeStaffMap.put(checkTypeKey,checkTypeStaffSet);
        }

        // One result object per check type present in the rows; types with no rows produce no
        // entry.
        for(Map.Entry<Byte,Map<Byte,Set<String>>> entry:checkTypeMap.entrySet()){
            Map<Byte,Set<String>> resultMap = entry.getValue();
            Byte checkTypeKey = entry.getKey();
            int checkTypeTotal = 0;
            PhcPhysicalCheckResultCount checkTypeCount = new PhcPhysicalCheckResultCount();
            checkTypeCount.setCheckType(checkTypeKey);

            for(Map.Entry<Byte,Set<String>> result:resultMap.entrySet()){
                Set<String> value = result.getValue();
                String key = String.valueOf(result.getKey());
                int valueCount = value==null?0:value.size();
                checkTypeTotal = checkTypeTotal+valueCount;
                // 正常体检人数
                if(ExamResultEnum.noraml.getCode().equals(key)){
                    checkTypeCount.setNormal(valueCount);
                    continue;
                }
                // 建议复查人数
                if(ExamResultEnum.recheck.getCode().equals(key)){
                    checkTypeCount.setRecheck(valueCount);
                    continue;
                }
                // 疑似职业病病人
                if(ExamResultEnum.so.getCode().equals(key)){
                    checkTypeCount.setSd(valueCount);
                    continue;
                }
                // 职业禁忌证
                if(ExamResultEnum.oc.getCode().equals(key)){
                    checkTypeCount.setOc(valueCount);
                    continue;
                }
                // 其它疾病
                if(ExamResultEnum.other.getCode().equals(key)){
                    checkTypeCount.setOther(valueCount);
                    continue;
                }
            }
            checkTypeCount.setTotal(checkTypeTotal);
            // Example: staff 7 in checks 3 and 4 of type 1, both normal, gives normal 2, total 2
            // and checkTypeStaffTotal 1.
            checkTypeCount.setCheckTypeStaffTotal(checkTypeStaffMap.get(checkTypeKey)==null?0:checkTypeStaffMap.get(checkTypeKey).size());
            checkTypes.add(checkTypeCount);
        }
        return checkTypes;
    }
    /**
     * Sums pre-aggregated row totals per department or work post. Nothing is deduplicated here;
     * each row's examResultTotal is added as given.
     */
    private List<PhcPhysicalCheckResultGroup> countResultInfo(List<PhcPhysicalResultInfo> infos,String deptOrWork){
        List<PhcPhysicalCheckResultGroup> counts = new ArrayList<>();
        Map<String,PhcPhysicalCheckResultGroup> countMap = new HashMap<>();
        if(infos==null||infos.size()==0){
            return counts;
        }
        for(PhcPhysicalResultInfo info:infos){
            String countMapKey=null;
            String deptOrWorkName = null;
            Long deptOrWorkId = null;
            // The exact string "dept" groups by department; any other value, null included, groups
            // by work post.
            if("dept".equals(deptOrWork)){
                countMapKey=String.valueOf(info.getDeptId());
                deptOrWorkId = info.getDeptId();
                deptOrWorkName=info.getDeptName();
            }else{
                deptOrWorkId = info.getWorkId();
                countMapKey = String.valueOf(info.getWorkId());
                deptOrWorkName = info.getWorkName();
            }
            // Rows lacking the chosen id or name are dropped, so they appear in no group.
            if(deptOrWorkId==null||deptOrWorkName==null){
                continue;
            }
            // The map key is the id's string form, while the group keeps the Long id and the name
            // from the first row seen.
            PhcPhysicalCheckResultGroup group = countMap.get(countMapKey);
            if(group==null){
                group = new PhcPhysicalCheckResultGroup();
                group.setDeptOrWorkId(deptOrWorkId);
                group.setDeptOrWorkName(deptOrWorkName);
            }
            String examResult = String.valueOf(info.getExamResult());
            // 正常体检人数
            if(ExamResultEnum.noraml.getCode().equals(examResult)){
                // examResultTotal is added to the field matching the outcome. A code matching no
                // branch still creates or re-puts the group, but with nothing added, and no total
                // is kept here.
                group.setNormal(group.getNormal()+info.getExamResultTotal());
            }else if(ExamResultEnum.recheck.getCode().equals(examResult)){
                // 建议复查人数
                group.setRecheck(group.getRecheck()+info.getExamResultTotal());
            }else if(ExamResultEnum.so.getCode().equals(examResult)){
                // 疑似职业病病人
                group.setSd(group.getSd()+info.getExamResultTotal());
            }else if(ExamResultEnum.oc.getCode().equals(examResult)){
                // 职业禁忌证
                group.setOc(group.getOc()+info.getExamResultTotal());
            }else if(ExamResultEnum.other.getCode().equals(examResult)){
                // 其他疾病
                group.setOther(group.getOther()+info.getExamResultTotal());
            }else if("6".equals(examResult)){
                // 职业病人数
                group.setDiseasers(group.getDiseasers()+info.getExamResultTotal());
            }
            // Re-putting is needed for a newly created group; for an existing one it rewrites the
            // same entry.
            countMap.put(countMapKey,group);
        }
        // Output order is HashMap iteration order, so callers must sort if they need a stable
        // order.
        for(Map.Entry<String,PhcPhysicalCheckResultGroup> entry:countMap.entrySet()){
            counts.add(entry.getValue());
        }
        return counts;
    }
    /**
     * Two-level grouping: first by check type, then by department or work post inside each type,
     * summing examResultTotal per outcome the same way as countResultInfo.
     */
    private List<PhcPhysicalCheckResultTypeGroup> countTypeResultInfo(List<PhcPhysicalResultInfo> infos,String deptOrWork){
        List<PhcPhysicalCheckResultTypeGroup> counts = new ArrayList<>();
        Map<Byte,PhcPhysicalCheckResultTypeGroup> countMap = new HashMap<>();
        if(infos==null||infos.size()==0){
            return counts;
        }
        for(PhcPhysicalResultInfo info:infos){
            Byte checkType = info.getCheckType();
            // Outer bucket per check type; a null type is a valid HashMap key and forms its own
            // bucket.
            PhcPhysicalCheckResultTypeGroup typeGroup = countMap.get(checkType);
            if(typeGroup==null){
                typeGroup = new PhcPhysicalCheckResultTypeGroup();
                typeGroup.setCheckType(checkType);
            }
            Long deptOrWorkId=null;
            String deptOrWorkName=null;
            if("dept".equals(deptOrWork)){
                deptOrWorkId=info.getDeptId();
                deptOrWorkName=info.getDeptName();
            }else{
                deptOrWorkId = info.getWorkId();
                deptOrWorkName = info.getWorkName();
            }
            // The inner map from getResultGroup is read and written without a null check, so a
            // newly built type group must already carry a mutable map.
            PhcPhysicalCheckResultGroup typeResultGroup = typeGroup.getResultGroup().get(deptOrWorkId);
            if(typeResultGroup==null){
                typeResultGroup = new PhcPhysicalCheckResultGroup();
                typeResultGroup.setDeptOrWorkId(deptOrWorkId);
                typeResultGroup.setDeptOrWorkName(deptOrWorkName);
            }
            String examResult = String.valueOf(info.getExamResult());
            // 正常体检人数 健康人数
            if(ExamResultEnum.noraml.getCode().equals(examResult)){
                typeResultGroup.setNormal(typeResultGroup.getNormal()+info.getExamResultTotal());
            }else if(ExamResultEnum.recheck.getCode().equals(examResult)){
                // 建议复查人数
                typeResultGroup.setRecheck(typeResultGroup.getRecheck()+info.getExamResultTotal());
            }else if(ExamResultEnum.so.getCode().equals(examResult)){
                // 疑似职业病病人
                typeResultGroup.setSd(typeResultGroup.getSd()+info.getExamResultTotal());
            }else if(ExamResultEnum.oc.getCode().equals(examResult)){
                // 职业禁忌证
                typeResultGroup.setOc(typeResultGroup.getOc()+info.getExamResultTotal());
            }else if(ExamResultEnum.other.getCode().equals(examResult)){
                // 其它疾病
                typeResultGroup.setOther(typeResultGroup.getOther()+info.getExamResultTotal());
            }else if("6".equals(examResult)){
                // 职业病人数
                typeResultGroup.setDiseasers(typeResultGroup.getDiseasers()+info.getExamResultTotal());
            }
            // Both puts are needed for new objects and harmless for existing ones. Unlike
            // countResultInfo, rows with a null id or name are kept.
            typeGroup.getResultGroup().put(deptOrWorkId,typeResultGroup);
            countMap.put(checkType,typeGroup);
        }
        for(Map.Entry<Byte,PhcPhysicalCheckResultTypeGroup> entry:countMap.entrySet()){
            counts.add(entry.getValue());
        }
        return counts;
    }

    /**
     * 按部门或岗位统计分组信息
     */
    public PhcPhysicalCheckResultGroupCount countWorkResultInfo(PhcPhysicalYearCountQuery query) {
        // Merges check result rows and disease record rows into one list. Which field a row adds
        // to depends only on its exam result code, so both sources are counted by the same rules.
        List<PhcPhysicalResultInfo> resultInfos = resultService.getResultInfo(query);
        List<PhcPhysicalResultInfo> diseaserInfos = diseaserService.getResultInfo(query);
        List<PhcPhysicalResultInfo> allInfos = new ArrayList<>();
        if(resultInfos!=null&&resultInfos.size()>0){
            allInfos.addAll(resultInfos);
        }
        if(diseaserInfos!=null&&diseaserInfos.size()>0){
            allInfos.addAll(diseaserInfos);
        }
        // Both groupings read the same merged list, one flat per department or work post and one
        // nested under check type, and are returned together.
        List<PhcPhysicalCheckResultGroup> deptOrWorkGroups = countResultInfo(allInfos,query.getDeptOrWork());
        List<PhcPhysicalCheckResultTypeGroup> deptOrWorkTypeGroups = countTypeResultInfo(allInfos,query.getDeptOrWork());
        PhcPhysicalCheckResultGroupCount count = new PhcPhysicalCheckResultGroupCount();
        count.setDeptOrWorkGroups(deptOrWorkGroups);
        count.setDeptOrWorkTypeGroups(deptOrWorkTypeGroups);
        return count;
    }

    /**
     * Per-year totals for the query, from check results and disease records merged before
     * grouping.
     */
    public List<PhcPhysicalCheckResultGroup> countYearResultInfo(PhcPhysicalYearCountQuery query) {
        List<PhcPhysicalResultInfo> resultInfos = resultService.getYearResultInfo(query);
        List<PhcPhysicalResultInfo> diseaserInfos = diseaserService.getDeptOrWorkYearResultInfo(query);
        List<PhcPhysicalResultInfo> allInfos = new ArrayList<>();
        if(resultInfos!=null&&resultInfos.size()>0){
            allInfos.addAll(resultInfos);
        }
        if(diseaserInfos!=null&&diseaserInfos.size()>0){
            allInfos.addAll(diseaserInfos);
        }
        // A null or empty source list is just skipped, so the merged list may be empty, and
        // countResultGroup then returns an empty list.
        return countResultGroup(allInfos);
    }
    /**
     * Groups rows by check year and sums examResultTotal into the matching outcome field and into
     * total.
     */
    private List<PhcPhysicalCheckResultGroup> countResultGroup(List<PhcPhysicalResultInfo> resultInfos){
        List<PhcPhysicalCheckResultGroup> counts = new ArrayList<>();
        if(resultInfos==null||resultInfos.size()==0){
            return counts;
        }
        Map<Integer,PhcPhysicalCheckResultGroup> countMap = new HashMap<>();
        for(PhcPhysicalResultInfo result:resultInfos){
            // The year is the only key; a null year is accepted by HashMap and forms one group.
            Integer key = result.getCheckYear();
            String exam=String.valueOf(result.getExamResult());
            PhcPhysicalCheckResultGroup group = countMap.get(key);
            if(group==null){
                group =  new PhcPhysicalCheckResultGroup();
                group.setCheckYear(key);
            }
            // 正常体检人数
            if(ExamResultEnum.noraml.getCode().equals(exam)){
                group.setNormal(group.getNormal()+result.getExamResultTotal());
            }else if(ExamResultEnum.recheck.getCode().equals(exam)){
                // 建议复查人数
                group.setRecheck(group.getRecheck()+result.getExamResultTotal());
            }else if(ExamResultEnum.so.getCode().equals(exam)){
                // 疑似职业病病人
                group.setSd(group.getSd()+result.getExamResultTotal());
            }else if(ExamResultEnum.oc.getCode().equals(exam)){
                // 职业禁忌证
                group.setOc(group.getOc()+result.getExamResultTotal());
            }else if(ExamResultEnum.other.getCode().equals(exam)){
                // 其他疾病
                group.setOther(group.getOther()+result.getExamResultTotal());
            }else if("6".equals(exam)){
                // 职业病人数
                group.setDiseasers(group.getDiseasers()+result.getExamResultTotal());
            }
            // Total grows for every row, including codes that match no outcome branch. Example:
            // normal 4, oc 1 and an unmatched code with 2 give total 7.
            group.setTotal(group.getTotal()+result.getExamResultTotal());
            countMap.put(key,group);
        }
        // Years come out in HashMap order, not sorted.
        for(Map.Entry<Integer,PhcPhysicalCheckResultGroup> entry:countMap.entrySet()){
            counts.add(entry.getValue());
        }
        return counts;
    }

    /**
     * Two-level per-year statistics: one entry per department or work post id, each holding one
     * detail per check year with summed outcome counts and total.
     */
    public List<PhcPhysicalCheckResultCountInfo> countDeptOrWorkYearResultInfo(PhcPhysicalYearCountQuery query) {
        List<PhcPhysicalCheckResultCountInfo> counts = new ArrayList<>();
        List<PhcPhysicalResultInfo> resultInfos = resultService.getDeptOrWorkYearResultInfo(query);
        List<PhcPhysicalResultInfo> diseaserInfos = diseaserService.getDeptOrWorkYearResultInfo(query);
        List<PhcPhysicalResultInfo> allInfos = new ArrayList<>();
        if(resultInfos!=null&&resultInfos.size()>0){
            allInfos.addAll(resultInfos);
        }
        if(diseaserInfos!=null&&diseaserInfos.size()>0){
            allInfos.addAll(diseaserInfos);
        }
        if(allInfos.size()==0){
            return counts;
        }
        Map<String,PhcPhysicalCheckResultCountInfo> countMap = new HashMap<>();
        for(PhcPhysicalResultInfo result:allInfos){
            // The id is already a String on these rows, so the grouping needs no dept/work switch
            // here; the source queries decide what the id means.
            String deptOrWorkId=result.getDeptOrWorkId();
            String deptOrWorkName=result.getDeptOrWorkName();
            PhcPhysicalCheckResultCountInfo count = countMap.get(deptOrWorkId);
            if(count==null){
                count = new PhcPhysicalCheckResultCountInfo();
                count.setGroupId(deptOrWorkId);
                count.setGroupName(deptOrWorkName);
                count.setDetails(new ArrayList<>());
            }
            List<PhcPhysicalCheckResultGroup> details = count.getDetails();
            Integer year = result.getCheckYear();
            String exam=String.valueOf(result.getExamResult());
            PhcPhysicalCheckResultGroup yearGroup = null;
            // Linear search over this group's year details; detail lists stay short because there
            // is at most one entry per year.
            for(PhcPhysicalCheckResultGroup group:details){
                if(year.intValue()==group.getCheckYear().intValue()){
                    yearGroup=group;
                    break;
                }
            }
            // A new year detail is appended right away, so the increments below go straight into
            // the group's list.
            if(yearGroup==null){
                yearGroup = new PhcPhysicalCheckResultGroup();
                yearGroup.setCheckYear(year);
                details.add(yearGroup);
            }

            if(ExamResultEnum.noraml.getCode().equals(exam)){
                yearGroup.setNormal(yearGroup.getNormal()+result.getExamResultTotal());
            }else if(ExamResultEnum.recheck.getCode().equals(exam)){
                // 建议复查人数
                yearGroup.setRecheck(yearGroup.getRecheck()+result.getExamResultTotal());
            }else if(ExamResultEnum.so.getCode().equals(exam)){
                // 疑似职业病病人
                yearGroup.setSd(yearGroup.getSd()+result.getExamResultTotal());
            }else if(ExamResultEnum.oc.getCode().equals(exam)){
                // 职业禁忌证
                yearGroup.setOc(yearGroup.getOc()+result.getExamResultTotal());
            }else if(ExamResultEnum.other.getCode().equals(exam)){
                // 其他疾病
                yearGroup.setOther(yearGroup.getOther()+result.getExamResultTotal());
            }else if("6".equals(exam)){
                // 职业病人数
                yearGroup.setDiseasers(yearGroup.getDiseasers()+result.getExamResultTotal());
            }
            // Example: rows (A, Y1, normal 3), (A, Y1, recheck 2) and (A, Y2, normal 1) give group
            // A the details Y1 with normal 3, recheck 2, total 5 and Y2 with normal 1, total 1.
            yearGroup.setTotal(yearGroup.getTotal()+result.getExamResultTotal());

            count.setDetails(details);
            // The put registers a newly created group; details was mutated in place, so existing
            // groups are already up to date.
            countMap.put(deptOrWorkId,count);
        }

        for(Map.Entry<String , PhcPhysicalCheckResultCountInfo> entry:countMap.entrySet()){
            counts.add(entry.getValue());
        }

        return counts;
    }

    /**
     * Paged list of checks matching the query; without grid paging parameters an empty PageInfo is
     * returned and no query runs.
     */
    public PageInfo<PhcPhysicalQueryCheckInfo> queryCheckList(JqGridParam gparam, PhcPhysicalQueryCheck query) {
        if (gparam == null) {
            return new PageInfo<PhcPhysicalQueryCheckInfo>();
        }
        // PageHelper pages the next query run on this thread, so startPage must stay directly
        // before queryCheck.
        PageHelper.startPage(gparam.getPage(), gparam.getRows());
        List<PhcPhysicalQueryCheckInfo> infoList = resultService.queryCheck(query);
        for (PhcPhysicalQueryCheckInfo info : infoList) {
            // Each check number is replaced by an HTML link to the check's view page, opened in a
            // new tab, for direct display in the grid.
            String str = "<a href='../work/check/view?id="+info.getCheckId()+"'  target='_blank'>"+info.getCheckNo()+"</a>";
            info.setCheckNo(str);
        }
        return new PageInfo<>(infoList);
    }

    /**
     * Outcome counts for one check, optionally narrowed to one check type; rows from several types
     * are merged by countCheckInfo.
     */
    public PhcPhysicalQueryCheckInfo queryCheckInfo(Long checkId, Byte checkType){
        PhcPhysicalQueryCheck query = new PhcPhysicalQueryCheck();
        List<Long> checkIds = new ArrayList<Long>();
        checkIds.add(checkId);
        query.setCheckIds(checkIds);
        // With a null type no type filter is set, so every type of the check is returned and
        // summed.
        if(checkType!=null){
            List<Byte> checkTypes = new ArrayList<Byte>();
            checkTypes.add(checkType);
            query.setCheckTypes(checkTypes);
        }
        List<PhcPhysicalQueryCheckInfo> infos = resultService.queryCheck(query);
        return countCheckInfo(infos);

    }

    /**
     * Reduces the queried rows to one: an empty object for no rows, the row itself for one row,
     * otherwise the first row with the others' counts added.
     */
    private PhcPhysicalQueryCheckInfo countCheckInfo(List<PhcPhysicalQueryCheckInfo> infos) {
        if (infos == null || infos.size() == 0) {
            return new PhcPhysicalQueryCheckInfo();
        }
        // A single row is returned as is, with its null fields untouched; only the merge path
        // turns nulls into 0.
        if(infos.size()==1){
            return infos.get(0);
        }
        // 多条记录时累加到第一条上：总参检人数、正常、建议复查、疑似职业病、职业禁忌证、其它疾病人数
        PhcPhysicalQueryCheckInfo count = infos.get(0);
        for (int i = 1; i < infos.size();i++) {
            PhcPhysicalQueryCheckInfo info = infos.get(i);
            count.setTotal((count.getTotal() == null ? 0 : count.getTotal()) + (info.getTotal() == null ? 0 : info.getTotal()));
            count.setNormal((count.getNormal() == null ? 0 : count.getNormal()) + (info.getNormal() == null ? 0 : info.getNormal()));
            count.setRecheck((count.getRecheck() == null ? 0 : count.getRecheck()) + (info.getRecheck() == null ? 0 : info.getRecheck()));
            count.setSd((count.getSd() == null ? 0 : count.getSd()) + (info.getSd() == null ? 0 : info.getSd()));
            count.setOc((count.getOc() == null ? 0 : count.getOc()) + (info.getOc() == null ? 0 : info.getOc()));
            count.setOther((count.getOther() == null ? 0 : count.getOther()) + (info.getOther() == null ? 0 : info.getOther()));
        }
       return count;
    }

    /**
     * Unpaged variant: wraps the arguments in a parameter object, and null values are passed
     * through unchecked.
     */
    public List<PhcPhysicalCheckAbnormalInfo> queryCheckAbnormalResult(Long checkId, Byte checkType,String keyword) {
        PhcPhysicalCheckParam param = new PhcPhysicalCheckParam();
        param.setCheckId(checkId);
        param.setCheckType(checkType);
        param.setKeyword(keyword);
        return resultService.queryCheckAbnormalResult(param);
    }

    /**
     * Paged variant of the abnormal result query.
     */
    public PageInfo<PhcPhysicalCheckAbnormalInfo> queryCheckAbnormalResult(JqGridParam gparam, PhcPhysicalCheckParam query) {
        // A missing grid, query or check id yields an empty page without touching the database.
        if(gparam==null||query==null||query.getCheckId()==null){
            return new PageInfo<>();
        }
        PageHelper.startPage(gparam.getPage(), gparam.getRows());
        return new PageInfo<>(resultService.queryCheckAbnormalResult(query));
    }

    /**
     * Builds the one-year summary for a company from three independent queries: unfinished checks,
     * finished checks, and result and handling counts.
     */
    public BaseSummaryVO getSummaryData(Long cid, String year) {
        PhcPhysicalCheckSummaryVO vo = new PhcPhysicalCheckSummaryVO();

        // 未完成体检数
        Integer unfinishChecks = unfinishCheckCount(cid, year);
        vo.setUnfinishChecks(unfinishChecks);
        // 已完成体检数
        Integer finishChecks = finishCheckCount(cid, year);
        vo.setFinishChecks(finishChecks);
        // 体检结果及处理情况
        setCheckResultInfo(cid, year, vo);
        return vo;
    }

    /**
     * Counts checks for the company in the year with status 1, the same status the finished-check
     * count uses.
     */
    @Override
    public Integer checkConfiredTimes(Long cid, String year) {
        PhcPhysicalCheckParam query = getParam(cid, year, (byte) 1);
        return checkService.countConfired(query);
    }

    /**
     * Shared parameter builder: company, status and, when a year string is given, bounds from the
     * first second to the last second of that year.
     */
    private PhcPhysicalCheckParam getParam(Long cid, String year, Byte status) {
        PhcPhysicalCheckParam query = new PhcPhysicalCheckParam();
        query.setCid(cid);
        query.setStatus(status);
        // An empty or null year leaves both bounds unset, so the query spans all years.
        if (StringUtils.isNotEmpty(year)) {
            String beginDateStr = year + "-01-01 00:00:00";
            String endDateStr = year + "-12-31 23:59:59";
            query.setBeginTime(DateUtils.parseDate(beginDateStr));
            query.setEndTime(DateUtils.parseDate(endDateStr));
        }
        return query;
    }

    /**
     * Counts by loading the full status-0 check list and taking its size; null from the service
     * counts as 0.
     */
    private int unfinishCheckCount(Long cid, String year) {
        PhcPhysicalCheckParam query = getParam(cid, year, (byte) 0);
        List<PhcPhysicalCheck> list = checkService.listDetails(query);
        return list == null ? 0 : list.size();
    }

    /**
     * Same as unfinishCheckCount but with status 1.
     */
    private int finishCheckCount(Long cid, String year) {
        PhcPhysicalCheckParam query = getParam(cid, year, (byte) 1);
        List<PhcPhysicalCheck> list = checkService.listDetails(query);
        return list == null ? 0 : list.size();
    }

    /**
     * Fills the summary's result and handling fields from finished checks only (status 1). If no
     * rows come back, every one of those fields keeps its default.
     */
    private void setCheckResultInfo(Long cid, String year, PhcPhysicalCheckSummaryVO vo) {
        PhcPhysicalCheckParam param = getParam(cid, year, (byte) 1);
        List<PhcPhysicalCheckResultDeal> results = resultService.getCheckResultAndDealInfo(param);
        // Early return: finishCheckStaffs and all abnormal counts stay unset.
        if (results == null || results.size() == 0) {
            return;
        }
        // 已体检人数
        Set<String> checkStaffs = new HashSet<>();
        // 按结果分组的异常人数
        Map<String, Set<String>> abnormalStaffMap = new HashMap<>();
        // 按结果分组的异常已处理人数
        Map<String, Set<String>> abnormalDealedStaffMap = new HashMap<>();
        for (PhcPhysicalCheckResultDeal result : results) {
            // The check/type/staff key counts a person once per check and type, even across
            // several result rows.
            String key = result.getCheckId() + "_" + result.getCheckType() + "_" + result.getStaffId();
            // 已体检人数
            checkStaffs.add(key);
            // Normal and other outcomes are counted as checked staff but skipped for the abnormal
            // and handled tallies.
            String examResult = result.getExamResult();
            // 跳过健康和其它
            if (ExamResultEnum.noraml.getCode().equals(examResult) || ExamResultEnum.other.getCode().equals(examResult)) {
                continue;
            }
            Set<String> abnormalStaffSet = (abnormalStaffMap.get(examResult) == null ? new HashSet<String>() : abnormalStaffMap.get(examResult));
            abnormalStaffSet.add(key);
            abnormalStaffMap.put(examResult, abnormalStaffSet);
            // A row counts as handled when its deal status is present and non-zero; null or 0
            // means not yet handled.
            Byte dealStatus = result.getDealStatus();
            // 有处理结果就是已处理
            if (dealStatus == null || dealStatus.byteValue() == 0) {
                continue;
            }
            Set<String> abnormalStaffDealedSet = (abnormalDealedStaffMap.get(examResult) == null ? new HashSet<String>() : abnormalDealedStaffMap.get(examResult));
            abnormalStaffDealedSet.add(key);
            abnormalDealedStaffMap.put(examResult, abnormalStaffDealedSet);
        }
        // Distinct keys across all outcomes, normal included.
        vo.setFinishCheckStaffs(checkStaffs.size());

        // Only recheck, suspected and contraindication outcomes are written to the summary; other
        // codes are grouped but not stored.
        for (Map.Entry<String, Set<String>> entry : abnormalStaffMap.entrySet()) {
            String examResult = entry.getKey();
            int abnormalStaffSize = entry.getValue() == null ? 0 : entry.getValue().size();
            // 待复查
            if (ExamResultEnum.recheck.getCode().equals(examResult)) {
                vo.setRecheks(abnormalStaffSize);
                continue;
            }
            if (ExamResultEnum.so.getCode().equals(examResult)) {
                vo.setSos(abnormalStaffSize);
                continue;
            }
            if (ExamResultEnum.oc.getCode().equals(examResult)) {
                vo.setOcs(abnormalStaffSize);
                continue;
            }
        }
        // 已处理人数
        int abnormalDealedTotal = 0;
        // The handled total sums every outcome set, including codes not matched below, so a key
        // handled under two outcomes counts twice. Example: 2 handled rechecks and 1 handled oc
        // give 3.
        for (Map.Entry<String, Set<String>> entry : abnormalDealedStaffMap.entrySet()) {
            String examResult = entry.getKey();
            int abnormalDealedStaffSize = entry.getValue() == null ? 0 : entry.getValue().size();
            abnormalDealedTotal = abnormalDealedTotal + abnormalDealedStaffSize;
            if (ExamResultEnum.recheck.getCode().equals(examResult)) {
                vo.setRecheckDealeds(abnormalDealedStaffSize);
                continue;
            }
            if (ExamResultEnum.so.getCode().equals(examResult)) {
                vo.setSoDealeds(abnormalDealedStaffSize);
                continue;
            }
            if (ExamResultEnum.oc.getCode().equals(examResult)) {
                vo.setOcDealeds(abnormalDealedStaffSize);
                continue;
            }
        }
        vo.setFinishDealStaffs(abnormalDealedTotal);
    }

    /**
     * Confirmed disease cases for a company, grouped per staff member, optionally limited to one
     * calendar year built from the Integer year.
     */
    @Override
    public List<PhcDiseaserConfirmedStaff> getConfirmedListByQuery(Long cid, Integer year) {
    	PhcDiseaserUnProcessParam query = new PhcDiseaserUnProcessParam();
        query.setCid(cid);
        if (year != null) {
            String beginDateStr = year + "-01-01 00:00:00";
            String endDateStr = year + "-12-31 23:59:59";
            query.setBeginTime(DateUtils.parseDate(beginDateStr));
            query.setEndTime(DateUtils.parseDate(endDateStr));
        }
        return getConfirmedList(query);
    }

	/**
	 * Paged confirmed-case details, with staff, department and work names filled in per row.
	 */
	public PageInfo<PhcDiseaserConfirmedDetail> getConfirmedPageByQuery(JqGridParam gparam,
			PhcDiseaserUnProcessParam query) {
    	 if (gparam == null) {
    		 return new PageInfo<PhcDiseaserConfirmedDetail>();
         }
         // startPage pages only the view query right after it; the name lookups below run after
         // that query and are not paged.
         PageHelper.startPage(gparam.getPage(), gparam.getRows());
         List<PhcDiseaserConfirmedDetail> list = diseaserService.getConfirmedListFromViewByQuery(query);
         if (list != null && !list.isEmpty()) {
        	 for (PhcDiseaserConfirmedDetail l : list) {
				// Each present id triggers one service lookup, so a page of n rows can make up to
				// 3n extra calls.
				if (l.getStaffId() != null) {
					l.setStaffName(staffInfoService.getStaffNameIncludeDelStatusByStaffId(l.getStaffId()));
				}
				 if (l.getStaffDeptId() != null) {
					 l.setStaffDeptName(orgService.getOrgNameById(l.getStaffDeptId()));
				 }
				 if (l.getStaffWorkId() != null) {
					 l.setStaffWorkName(workRoleService.getWorkNameIncludeOrgName(l.getStaffWorkId()));
				 }
			}
        	return new PageInfo<>(list);
         }
        return new PageInfo<>(list);
	}

	/**
	 * Pass-through with no company check, unlike getConfirmedList, which returns nothing when cid
	 * is null.
	 */
	public List<PhcDiseaserConfirmedDetail> getConfirmedListByQuery(PhcDiseaserUnProcessParam query) {
		return diseaserService.getConfirmedListByQuery(query);
	}

	/**
	 * Groups confirmed details by staff id and attaches each detail's credence files.
	 */
	private List<PhcDiseaserConfirmedStaff> getConfirmedList(PhcDiseaserUnProcessParam query) {
        List<PhcDiseaserConfirmedStaff> staffs = new ArrayList<>();
        // A null company yields an empty list before any query, so the list is never fetched
        // across all companies.
        if (query.getCid() == null) {
            return staffs;
        }
        List<PhcDiseaserConfirmedDetail> all = diseaserService.getConfirmedListByQuery(query);
        if (all == null || all.size() == 0) {
            return staffs;
        }
        Map<Long, PhcDiseaserConfirmedStaff> staffMap = new HashMap<>();
        for (PhcDiseaserConfirmedDetail a : all) {
            // Files are resolved for every detail before grouping, one remote call per file id.
            a.setCredenceFiles(getFiles(a.getCredenceUrl()));
            Long key = a.getStaffId();
            // The staff header is built from the first detail seen for that staff id; later
            // details only join its details list.
            PhcDiseaserConfirmedStaff staff = staffMap.get(key);
            if (staff == null) {
                staff = createStaff(a);
            }
            // The details list comes from the staff object itself, so it must already exist when
            // createStaff returns.
            staff.getDetails().add(a);
            staffMap.put(key, staff);
        }

        // Staff order follows HashMap iteration, not query order.
        for (PhcDiseaserConfirmedStaff value : staffMap.values()) {
            staffs.add(value);
        }
        return staffs;
    }

    /**
     * Turns a comma-separated id string into file models, in the order the ids appear.
     */
    private List<SysFileModel> getFiles(String ids) {
        List<SysFileModel> files = new ArrayList<>();
        if (StringUtils.isEmpty(ids)) {
            return files;
        }
        // Empty or null input returned empty above, so parsing only sees a non-empty string.
        List<Long> fileIds = StringUtils.parseToLongList(ids, ",");
        for (Long fileId : fileIds) {
            // Each id is fetched separately and added as returned, without a null check on the
            // result.
            SysFileModel file = sysFileService.getFileById(fileId);
            files.add(file);
        }
        return files;
    }

    /**
     * Copies identity fields from one detail and converts the gender code to a display label.
     */
    private PhcDiseaserConfirmedStaff createStaff(PhcDiseaserConfirmedDetail detail) {
        PhcDiseaserConfirmedStaff staff = new PhcDiseaserConfirmedStaff();
        staff.setStaffId(detail.getStaffId());
        staff.setStaffName(detail.getStaffName());
        staff.setGender(getGender(detail.getGender()));
        staff.setBirthday(detail.getBirthday());
        staff.setStaffWorkNo(detail.getStaffWorkNo());
        return staff;
    }

    /**
     * "0" maps to the female label and "1" to the male label; any other value, null included,
     * gives an empty string.
     */
    private String getGender(String gender) {
        if ("0".equals(gender)) {
            return "女";
        } else if ("1".equals(gender)) {
            return "男";
        }
        return "";
    }

    /**
     * Disease records for one staff member, optionally within one year. A null staff id returns
     * null, not an empty list.
     */
    @Override
    public List<PhcDiseaserConfirmedDetail> getDiseaserListByQuery(Long staffId, Integer year) {
        // Returning early also stops a query with no staff filter from being run.
        if (staffId == null) {
            return null;
        }
        PhcDiseaserUnProcessParam query = new PhcDiseaserUnProcessParam();
        query.setStaffId(staffId);
        if (year != null) {
            String beginDateStr = year + "-01-01 00:00:00";
            String endDateStr = year + "-12-31 23:59:59";
            query.setBeginTime(DateUtils.parseDate(beginDateStr));
            query.setEndTime(DateUtils.parseDate(endDateStr));
        }
        return diseaserService.getDiseaserInfosByQuery(query);
    }

    /**
     * Rows for a per-staff document table: diagnosis time, disease name and certificate files for
     * each confirmed record.
     */
    @Override
    public List<Doc6Table4_2> doc6Table4_2(Long staffId) {
        List<Doc6Table4_2> results = new ArrayList<>();
        if (staffId == null) {
            return results;
        }
        PhcDiseaserUnProcessParam query = new PhcDiseaserUnProcessParam();
        query.setStaffId(staffId);
        // Only staffId is set, so every confirmed record of the staff member is returned, with no
        // year limit.
        List<PhcDiseaserConfirmedDetail> all = diseaserService.getConfirmedListByQuery(query);
        for (PhcDiseaserConfirmedDetail a : all) {
            Doc6Table4_2 result = new Doc6Table4_2();
            result.setDiagnosedTime(a.getDiagnosedTime());
            result.setDiseaseName(a.getDiseaseName());

            Boolean isDisease = a.getIsDisease();
            result.setIsDisease(isDisease);
            // When isDisease is null or false the disease name is replaced by a dash, after the
            // raw name was copied, so the dash wins.
            if (isDisease == null || isDisease == false) {
                result.setDiseaseName("—");
            }
            // Certificates are resolved through getFiles, so an empty certUrl gives an empty list.
            List<SysFileModel> certs = getFiles(a.getCertUrl());
            result.setCerts(certs);
            results.add(result);
        }
        return results;
    }

    /**
     * Plain delegation to the data service.
     */
    @Override
    public Date getStaffFirstCheckBeginTime(Long staffId) {
        return dataService.getStaffFirstCheckBeginTime(staffId);
    }

    /**
     * 获取某家机构某年的确诊疾病人数
     *
     * @param cid
     * @param year
     * @return 确诊人数
     */
    @Override
    public Integer getConfirmedCountByYear(Long cid, String year){
        // Same year bounds as getParam, built inline; an empty year means all years.
        PhcDiseaserUnProcessParam param  = new PhcDiseaserUnProcessParam();
        param.setCid(cid);
        if(StringUtils.isNotEmpty(year)){
            String beginDateStr = year+"-01-01 00:00:00";
            String endDateStr = year+"-12-31 23:59:59";
            param.setBeginTime(DateUtils.parseDate(beginDateStr));
            param.setEndTime(DateUtils.parseDate(endDateStr));
        }
        List<PhcDiseaserConfirmedDetail> list = diseaserService.getConfirmedListByQuery(param);
        // The size of the detail list, so a staff member with two confirmed records counts twice;
        // null from the service gives 0.
        return list == null?0:list.size();
    }

}
