/*
 * Scores the staff physical-check compliance item for a batch of company ids. loadRefData first
 * calls loadStaffPhysicalCheckMap, which matches each staff member's check records by lowercased
 * ID card number and has setCheckInfo turn each person into one row per check requirement that
 * applies, each marked done or not. It then counts those rows per company and stores the counts as
 * item-data rows under codes 10501 to 10505. calcLoseScore and promiseDataClash read those counts
 * back by field name, so the field-name strings written in loadRefData and read later must stay
 * identical.
 */
package cn.belrilia.modules.health.compliance.calcscore.handle;

import cn.hutool.core.lang.Pair;
import cn.belrilia.common.util.DateUtils;
import cn.belrilia.common.util.StringUtils;
import cn.belrilia.common.util.date.DateUtil;
import cn.belrilia.modules.health.compliance.entity.ComplianceCompanyItemdata;
import cn.belrilia.modules.health.entity.base.staff.vo.StaffPhySicalCheckModel;
import cn.belrilia.modules.health.entity.work.check.checkV3221.PhcPhysicalCheckV3221;
import cn.belrilia.modules.health.entity.work.check.checkV3221.noEnvo.PhcPhysicalStaffCheckInfoNoEn;
import cn.belrilia.modules.health.enums.staff.StaffWorkStatusEnum;
import cn.belrilia.modules.health.service.base.staff.IStaffInfoService;
import cn.belrilia.modules.health.service.work.check.checkV3221.IPhcPhysicalStaffCheckInfoService;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;

import lombok.RequiredArgsConstructor;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.MapUtils;
import org.apache.dubbo.config.annotation.DubboReference;
import org.springframework.beans.BeanUtils;
import org.springframework.stereotype.Service;

/**
 * Description: 从业人员体检合规评分
 * （1）岗前体检 10501：未做岗前体检但在岗体检正常且无问题结论的 0.1/人，其余 0.5/人，最多扣5分
 * （2）岗中体检 10502：未做在岗体检的 1/人，最多扣5分
 * （3）离岗前体检 10503：未做离岗前体检的 0.2/人，最多扣2分
 * （4）疑似职业病 10504：1/人
 * （5）在职状态缺失 10505：存在即提示数据冲突
 */
@Service
@RequiredArgsConstructor
public class PhysicalCheckScoreCalcHandle implements ScoreCalcHandle {
    /**
     * Remote service that supplies the staff list, receives every computed requirement row through
     * reloadCheckData, and counts staff lacking a work status per company.
     */
    @DubboReference
    private IStaffInfoService staffInfoService;
    /**
     * Remote service that supplies the check records and the per-company counts used for item
     * 10504.
     */
    @DubboReference
    private IPhcPhysicalStaffCheckInfoService phcPhysicalStaffCheckInfoService;
    /**
     * Values of a check record's bodyCheckType that each rule treats as a pre-job check; the next
     * two lists play the same part for on-job and leave checks.
     */
    private static final List<String> beforeWorkStatus = Collections.singletonList("1");
    private static final List<String> onWorkStatus = Arrays.asList("2", "5");
    private static final List<String> leaveWorkStatus = Arrays.asList("3", "4");
    /**
     * Conclusion codes compared case-insensitively against a check's conclusion in the second pass
     * of setCheckInfo.
     */
    private static final String ZyjjzConlution = "4";
    private static final String YszybConlution = "3";

    /**
     * Markers stored in needCheckType on each requirement row; loadRefData filters rows by them
     * with Objects.equals.
     */
    private static final Byte BEFORE_WORK = (byte) 1;
    private static final Byte ON_WORK = (byte) 2;
    private static final Byte LEAVE_WORK = (byte) 3;


    /**
     * Fixed key "05" that identifies this handler through ScoreCalcHandle.
     */
    @Override
    public String support() {
        return "05";
    }

    @Override
    public BigDecimal itemTotalScore() {
        return new BigDecimal("10");
    }

    /**
     * Builds a map from company id to requirement rows, running setCheckInfo once per staff member
     * and then sending all rows from every company to reloadCheckData in a single call.
     */
    public Map<Long, List<StaffPhySicalCheckModel>> loadStaffPhysicalCheckMap(List<Long> cids) {
        List<PhcPhysicalStaffCheckInfoNoEn> phcPhysicalStaffCheckInfos =
                phcPhysicalStaffCheckInfoService.queryCompliancePhysicalCheckInfo(cids);
        List<StaffPhySicalCheckModel> staffPhySicalCheckModelList = staffInfoService.queryPhysicalStaffList(cids);
        // peek lowercases cardId on the objects returned by the service, so the staff rows and the
        // check records below share one case and "X" and "x" in an ID number match.
        Map<Long, List<StaffPhySicalCheckModel>> staffPhySicalCheckMap = staffPhySicalCheckModelList.stream()
                .filter(i -> i.getCardId() != null) // 过滤掉 cardId 为 null 的元素
                .peek(i -> i.setCardId(i.getCardId().toLowerCase())) // 将 cardId 转换为小写
                .collect(Collectors.groupingBy(StaffPhySicalCheckModel::getCid));
        // tempList collects one company's rows; it is replaced with a new list after each company
        // so that companies never share a list.
        List<StaffPhySicalCheckModel> tempList = new ArrayList<>();
        List<StaffPhySicalCheckModel> AllList = new ArrayList<>();

        Map<Long, List<StaffPhySicalCheckModel>> resultMap = new HashMap<>();
        // Two-level index of company id, then lowercased ID card number, to check records; records
        // with an empty ID card number are dropped and cannot match anyone.
        Map<Long, Map<String, List<PhcPhysicalStaffCheckInfoNoEn>>> physicalCheckMap =
                phcPhysicalStaffCheckInfos.stream()
                        .filter(i -> StringUtils.isNotEmpty(i.getIdcardCode()))
                        .peek(i -> i.setIdcardCode(i.getIdcardCode().toLowerCase())) // 将身份证号转换为小写
                        .collect(Collectors.groupingBy(PhcPhysicalStaffCheckInfoNoEn::getCid,
                                Collectors.groupingBy(PhcPhysicalStaffCheckInfoNoEn::getIdcardCode)));
        // A company with no staff is skipped and gets no key in resultMap; loadRefData treats the
        // absent key as an empty list.
        for (Long cid : cids) {
            List<StaffPhySicalCheckModel> staffList = staffPhySicalCheckMap.get(cid);
            if (CollectionUtils.isEmpty(staffList)) {
                continue;
            }
            // May be null when the company has no check records; setCheckInfo replaces that with
            // an empty map.
            Map<String, List<PhcPhysicalStaffCheckInfoNoEn>> idCardPhyCheckMap = physicalCheckMap.get(cid);
            for (StaffPhySicalCheckModel checkModel :
                    staffList) {
                List<StaffPhySicalCheckModel> resultList = setCheckInfo(checkModel, idCardPhyCheckMap);
                tempList.addAll(resultList);
            }
            resultMap.put(cid, tempList);
            AllList.addAll(tempList);
            tempList = new ArrayList<>();
        }
        // Runs after the loop so that every company's rows are sent together.
        staffInfoService.reloadCheckData(AllList);
        return resultMap;
    }

    /**
     * Applies each requirement rule in turn to one staff member, mutating checkModel. Each time a
     * rule applies, it copies the current state into a new row, so later rules cannot overwrite an
     * earlier row. A second pass then marks missing pre-job rows with on-job and conclusion
     * details. Returns an empty list when no rule applies.
     */
    private List<StaffPhySicalCheckModel> setCheckInfo(StaffPhySicalCheckModel checkModel,
                                                       Map<String, List<PhcPhysicalStaffCheckInfoNoEn>> idCardPhyCheckMap) {
        if (MapUtils.isEmpty(idCardPhyCheckMap)) {
            idCardPhyCheckMap = Collections.emptyMap();
        }
        // Lookup relies on both keys having been lowercased by the caller.
        List<PhcPhysicalStaffCheckInfoNoEn> staffCheckInfoList = idCardPhyCheckMap.get(checkModel.getCardId());
        if (CollectionUtils.isEmpty(staffCheckInfoList)) {
            staffCheckInfoList = Collections.emptyList();
        }
        boolean isDoCheck = false;
        Set<StaffPhySicalCheckModel> resultSet = new HashSet<>();
        StaffPhySicalCheckModel result = new StaffPhySicalCheckModel();
        Date DATE_2023_01_01 = DateUtil.getDate("2023-01-01", "yyyy-MM-dd");
        Date DATE_2023_03_01 = DateUtil.getDate("2023-03-01", "yyyy-MM-dd");
        Date DATE_2024_01_01 = DateUtil.getDate("2024-01-01", "yyyy-MM-dd");
        // Changes the input itself: from here on leaveTime is never null, so the later null
        // fallback is unused, and the 2024 and 2023-03-01 leave rules treat such a person as
        // having left on 2024-01-01.
        if (Objects.isNull(checkModel.getLeaveTime())) {
            checkModel.setLeaveTime(DATE_2024_01_01);
        }
        //2023年1月1日起入职的从业人员需做岗前体检
        if (Objects.nonNull(checkModel.getBeginTime())
                && checkModel.getBeginTime().getTime() >= DATE_2023_01_01.getTime()) {
            checkModel.setNeedCheckType(BEFORE_WORK);
            isDoCheck = staffCheckInfoList.stream().anyMatch(staffCheckInfo ->
                    beforeWorkStatus.contains(staffCheckInfo.getBodyCheckType()));
            checkModel.setDoCheck(isDoCheck);
            result = new StaffPhySicalCheckModel();
            // The copy freezes this rule's needCheckType and doCheck; without it every row would
            // end up with the values set by the last rule applied.
            BeanUtils.copyProperties(checkModel, result);
            resultSet.add(result);
        }
        //离岗后又上岗的（离岗体检不晚于在岗体检），两次体检之间需做岗前体检
        PhcPhysicalStaffCheckInfoNoEn beforeWork = staffCheckInfoList.stream()
                .filter(staffCheckInfo -> beforeWorkStatus.contains(staffCheckInfo.getBodyCheckType()))
                .findFirst()
                .orElse(null);
        PhcPhysicalStaffCheckInfoNoEn onWork = staffCheckInfoList.stream()
                .filter(staffCheckInfo -> onWorkStatus.contains(staffCheckInfo.getBodyCheckType()))
                .findFirst()
                .orElse(null);
        PhcPhysicalStaffCheckInfoNoEn leaveWork = staffCheckInfoList.stream()
                .filter(staffCheckInfo -> leaveWorkStatus.contains(staffCheckInfo.getBodyCheckType()))
                .findFirst()
                .orElse(null);
        // Records without a check time are left out here. The window is inclusive at both ends: a
        // pre-job check dated exactly on the leave or on-job date counts.
        if (Objects.nonNull(onWork) && Objects.nonNull(leaveWork) && Objects.nonNull(onWork.getCheckTime()) && Objects.nonNull(leaveWork.getCheckTime())
                && leaveWork.getCheckTime().getTime() <= onWork.getCheckTime().getTime()) {
            checkModel.setNeedCheckType(BEFORE_WORK);
            isDoCheck = staffCheckInfoList.stream()
                    .filter(s -> s.getCheckTime() != null && s.getCheckTime().getTime() >= leaveWork.getCheckTime().getTime()
                            && s.getCheckTime().getTime() <= onWork.getCheckTime().getTime())
                    .anyMatch(staffCheckInfo ->
                            beforeWorkStatus.contains(staffCheckInfo.getBodyCheckType()));
            checkModel.setDoCheck(isDoCheck);
            result = new StaffPhySicalCheckModel();
            BeanUtils.copyProperties(checkModel, result);
            resultSet.add(result);
        }
        //无入职时间的默认需做岗前体检
        if (Objects.isNull(checkModel.getBeginTime())) {
            checkModel.setNeedCheckType(BEFORE_WORK);
            isDoCheck = staffCheckInfoList.stream().anyMatch(staffCheckInfo ->
                    beforeWorkStatus.contains(staffCheckInfo.getBodyCheckType()));
            checkModel.setDoCheck(isDoCheck);
            result = new StaffPhySicalCheckModel();
            BeanUtils.copyProperties(checkModel, result);
            resultSet.add(result);
        }
        // 计算年度在岗体检，只统计2022年以后的完整年度
        Date firstBeginTime =
                Objects.isNull(checkModel.getFirstBeginTime()) ? DateUtil.getDate("2022-12-31", "yyyy-MM-dd") : checkModel.getFirstBeginTime();
        Date leaveTime = Objects.isNull(checkModel.getLeaveTime()) ? DATE_2024_01_01 : checkModel.getLeaveTime();
        Date beginTime = checkModel.getBeginTime();
        // Whole years between the first start date and now, parsed from strings, keeping only
        // years after 2022.
        List<Integer> years =
                DateUtil.findWholeYearsBetween(firstBeginTime, new Date()).stream().map(Integer::parseInt).filter(i -> i > 2022).collect(Collectors.toList());
        if (StaffWorkStatusEnum.ONWORKING.getValue().equals(checkModel.getWorkStatus()) && CollectionUtils.isNotEmpty(years)) {
            // This counts the distinct years in the list that have an on-work check. For example,
            // with years [2023, 2024], two records in 2023 and none in 2024 give count 1, which
            // falls short of 2.
            isDoCheck = hasOnWorkCheckEveryYear(staffCheckInfoList, years);
            checkModel.setNeedCheckType(ON_WORK);
            checkModel.setDoCheck(isDoCheck);
            result = new StaffPhySicalCheckModel();
            BeanUtils.copyProperties(checkModel, result);
            resultSet.add(result);
        }
        // Staff no longer working use their leave time, not today, as the end of the year range;
        // no row is added when no year qualifies.
        if (StaffWorkStatusEnum.NOWORKED.getValue().equals(checkModel.getWorkStatus())) {
            years =
                    DateUtil.findWholeYearsBetween(firstBeginTime, leaveTime).stream().map(Integer::parseInt).filter(i -> i > 2022).collect(Collectors.toList());
            if (CollectionUtils.isNotEmpty(years)) {
                isDoCheck = hasOnWorkCheckEveryYear(staffCheckInfoList, years);
                checkModel.setNeedCheckType(ON_WORK);
                checkModel.setDoCheck(isDoCheck);
                result = new StaffPhySicalCheckModel();
                BeanUtils.copyProperties(checkModel, result);
                resultSet.add(result);
            }
        }
        /**
         * 在岗人员：距最近一次岗前体检（无则入职时间）已满一年的，近一年内需做过在岗体检
         */
        if (StaffWorkStatusEnum.ONWORKING.getValue().equals(checkModel.getWorkStatus())) {
            PhcPhysicalStaffCheckInfoNoEn lastBefore = staffCheckInfoList.stream()
                    .filter(staffCheckInfo -> beforeWorkStatus.contains(staffCheckInfo.getBodyCheckType()))
                    .max(Comparator.comparing(PhcPhysicalStaffCheckInfoNoEn::getCheckTime))
                    .orElse(null);
            Date compareDate;
            if (Objects.nonNull(lastBefore)) {
                // compareDate is whatever DateUtils.chooseLastDate returns for the start date and
                // the latest pre-job check time.
                compareDate = DateUtils.chooseLastDate(beginTime, lastBefore.getCheckTime());
            } else {
                compareDate = beginTime;
            }
            if (Objects.nonNull(compareDate) && DateUtils.isExpired(DateUtils.addYears(compareDate, 1))) {
                isDoCheck = staffCheckInfoList.stream()
                        .anyMatch(staffCheckInfo ->
                                onWorkStatus.contains(staffCheckInfo.getBodyCheckType()) && !DateUtils.isMoreThanYearApart(new Date(), staffCheckInfo.getCheckTime(), 1));
                checkModel.setNeedCheckType(ON_WORK);
                checkModel.setDoCheck(isDoCheck);
                result = new StaffPhySicalCheckModel();
                BeanUtils.copyProperties(checkModel, result);
                resultSet.add(result);
            }
        }
        /**
         * 离岗人员：离岗时间距最近一次岗前体检（无则入职时间）超过一年的，离岗前一年内需做过在岗体检
         */
        if (StaffWorkStatusEnum.NOWORKED.getValue().equals(checkModel.getWorkStatus()) && leaveTime.getTime() >= DATE_2024_01_01.getTime()) {
            PhcPhysicalStaffCheckInfoNoEn lastBefore = staffCheckInfoList.stream()
                    .filter(staffCheckInfo -> beforeWorkStatus.contains(staffCheckInfo.getBodyCheckType()))
                    .max(Comparator.comparing(PhcPhysicalStaffCheckInfoNoEn::getCheckTime))
                    .orElse(null);
            Date compareDate;
            if (Objects.nonNull(lastBefore)) {
                compareDate = DateUtils.chooseLastDate(beginTime, lastBefore.getCheckTime());
            } else {
                compareDate = beginTime;
            }
            // Strictly later than one year after compareDate: with compareDate 2023-02-01, a leave
            // on 2024-02-02 needs an on-job check and a leave on 2024-02-01 does not.
            if (Objects.nonNull(compareDate) && leaveTime != null && (leaveTime.compareTo(DateUtils.addYears(compareDate, 1)) > 0)) {
                isDoCheck = staffCheckInfoList.stream()
                        .anyMatch(staffCheckInfo ->
                                onWorkStatus.contains(staffCheckInfo.getBodyCheckType()) && !DateUtils.isMoreThanYearApart(leaveTime, staffCheckInfo.getCheckTime(), 1));
                checkModel.setNeedCheckType(ON_WORK);
                checkModel.setDoCheck(isDoCheck);
                result = new StaffPhySicalCheckModel();
                BeanUtils.copyProperties(checkModel, result);
                resultSet.add(result);
            }
        }
        /**
         *  在岗人员岗前体检时间晚于在岗体检时间的，需有离岗体检
         * */
        if (StaffWorkStatusEnum.ONWORKING.getValue().equals(checkModel.getWorkStatus()) && Objects.nonNull(beforeWork) && Objects.nonNull(onWork) && beforeWork.getCheckTime().getTime() > onWork.getCheckTime().getTime()) {
            isDoCheck = staffCheckInfoList.stream().anyMatch(staffCheckInfo ->
                    leaveWorkStatus.contains(staffCheckInfo.getBodyCheckType()));
            checkModel.setNeedCheckType(LEAVE_WORK);
            checkModel.setDoCheck(isDoCheck);
            result = new StaffPhySicalCheckModel();
            BeanUtils.copyProperties(checkModel, result);
            resultSet.add(result);
        }
        // 2023-03-01起离岗的人员，离岗时间往前3个月内需有离岗或在岗体检
        if (StaffWorkStatusEnum.NOWORKED.getValue().equals(checkModel.getWorkStatus()) && checkModel.getLeaveTime().getTime() >= DATE_2023_03_01.getTime()) {
            //是否做了离岗前体检
            isDoCheck = staffCheckInfoList.stream()
                    .anyMatch(staffCheckInfo ->
                            (leaveWorkStatus.contains(staffCheckInfo.getBodyCheckType())
                                    && staffCheckInfo.getCheckTime().getTime() >= DateUtils.addMonth(checkModel.getLeaveTime(), -3).getTime())
                                    || (onWorkStatus.contains(staffCheckInfo.getBodyCheckType())
                                    && staffCheckInfo.getCheckTime().getTime() >= DateUtils.addMonth(checkModel.getLeaveTime(), -3).getTime())
                                    || !DateUtils.isMoreThanMonthsApart(checkModel.getLeaveTime(), staffCheckInfo.getCheckTime(), 3)
                    );
            checkModel.setNeedCheckType(LEAVE_WORK);
            checkModel.setDoCheck(isDoCheck);
            result = new StaffPhySicalCheckModel();
            BeanUtils.copyProperties(checkModel, result);
            resultSet.add(result);
        }
        // Rows grouped by staffId, for the second pass to find a person's other rows.
        Map<Long, List<StaffPhySicalCheckModel>> map = resultSet.stream()
                .collect(Collectors.groupingBy(StaffPhySicalCheckModel::getStaffId));
        // Second pass over missing pre-job rows only: doOnWorkCheck is true when the person has no
        // undone on-job row, and only then is problem looked up.
        for (StaffPhySicalCheckModel staffPhySicalCheckModel :
                resultSet) {
            //没做岗前的，看在岗体检是否都做了，都做了再看2024年以后是否有职业禁忌或疑似职业病结论
            if (BEFORE_WORK.equals(staffPhySicalCheckModel.getNeedCheckType()) && !staffPhySicalCheckModel.getDoCheck()) {
                List<StaffPhySicalCheckModel> list = map.get(result.getStaffId());
                if (CollectionUtils.isEmpty(list)) {
                    list = Collections.emptyList();
                }
                // True if any on-job row for the person is undone; an empty list gives false, so
                // doOnWorkCheck becomes true.
                boolean noDoOnCheck = list.stream().anyMatch(s -> ON_WORK.equals(s.getNeedCheckType()) && !s.getDoCheck());
                staffPhySicalCheckModel.setDoOnWorkCheck(!noDoOnCheck);
                if (!noDoOnCheck) {
                    // Only records from 2025 onward count here, since the year must be greater
                    // than 2024. Both codes are compared against the check's conclusion.
                    boolean hasProblem = staffCheckInfoList
                            .stream()
                            .anyMatch(s -> DateUtils.getYear(s.getCheckTime()) > 2024
                                    &&
                                    (ZyjjzConlution.equalsIgnoreCase(s.getConclusion()) ||
                                            YszybConlution.equalsIgnoreCase(s.getConclusion()))

                            );
                    staffPhySicalCheckModel.setProblem(hasProblem);

                }
            }
        }
        // Returns the set as a new list; the order follows HashSet iteration, not the order in
        // which the rules ran.
        return new ArrayList<>(resultSet);
    }


    /**
     * Whether each of the years has an on-work check; several checks in one year count for that
     * year only.
     */
    private static boolean hasOnWorkCheckEveryYear(List<PhcPhysicalStaffCheckInfoNoEn> staffCheckInfoList, List<Integer> years) {
        // Filtering to the listed years before distinct means the count reaches years.size() only
        // when each distinct listed year has at least one on-job record.
        return staffCheckInfoList.stream().filter(staffCheckInfo -> onWorkStatus.contains(staffCheckInfo.getBodyCheckType()))
                .map(staffCheckInfo -> DateUtils.getYear(staffCheckInfo.getCheckTime())).filter(years::contains).distinct().count() >= years.size();
    }

    /**
     * Per-company counts fetched for the year 2024; a company with no entry is treated as 0 in
     * loadRefData, and Collectors.toMap throws if the service returns the same cid twice or a null
     * count.
     */
    private Map<Long, Integer> loadYszybMap(List<Long> cids) {
        List<PhcPhysicalCheckV3221> phcPhysicalCheckV3221s = phcPhysicalStaffCheckInfoService.countYszybNum(cids, 2024);
        return phcPhysicalCheckV3221s.stream().collect(Collectors.toMap(PhcPhysicalCheckV3221::getCid, PhcPhysicalCheckV3221::getNumberOfYszyb));
    }

    /**
     * For every company id it emits seven item-data rows: three under 10501, and one each under
     * 10502, 10503, 10504 and 10505, all with the count as a decimal string, including zero
     * counts.
     */
    @Override
    public List<ComplianceCompanyItemdata> loadRefData(List<Long> cids, Map<String, Object> params) {
        List<ComplianceCompanyItemdata> result = new ArrayList<>();
        Map<Long, List<StaffPhySicalCheckModel>> staffPhySicalCheckMap = loadStaffPhysicalCheckMap(cids);
        // Per-company count of staff lacking a work status, later checked by promiseDataClash.
        Map<Long, Integer> noWorkStatusMap = staffInfoService.countNoWorkStatusNum(cids);
        Map<Long, Integer> yszybMap = loadYszybMap(cids);
        for (Long cid : cids) {
            List<StaffPhySicalCheckModel> list = staffPhySicalCheckMap.get(cid);
            if (CollectionUtils.isEmpty(list)) {
                list = Collections.emptyList();
            }
            List<StaffPhySicalCheckModel> beforeWork = list.stream().filter(item -> Objects.equals(BEFORE_WORK, item.getNeedCheckType()))
                    .collect(Collectors.toList());
            // Each of these counts requirement rows, not people, so one person with two undone
            // pre-job rows adds 2.
            long noBeforeWorkNum = beforeWork.stream().filter(s -> !s.getDoCheck()).count();
            // Missing pre-job rows whose person has done all on-job checks and has no problem
            // conclusion; these are charged at the lower rate in calcLoseScore.
            long noBeforeWorkWitOnWorkNoProblemNum = beforeWork.stream()
                    .filter(s -> !s.getDoCheck() && s.getDoOnWorkCheck() && !s.getProblem())
                    .count();
            long zyjjzNum = beforeWork.stream().filter(s -> !s.getDoCheck() && s.getDoOnWorkCheck() && s.getZyjjz()).count();
            // Undone on-job rows, from both the yearly and the one-year-window rules.
            long noOnWorkNum = list.stream()
                    .filter(item -> Objects.equals(ON_WORK, item.getNeedCheckType()) && !item.getDoCheck())
                    .count();
            long noLeaveWorkNum = list.stream()
                    .filter(item -> Objects.equals(LEAVE_WORK, item.getNeedCheckType()) && !item.getDoCheck())
                    .count();
            ComplianceCompanyItemdata itemdata = new ComplianceCompanyItemdata();
            itemdata.setItemcodeId(10501L);
            itemdata.setCid(cid);
            itemdata.setFieldName("noBeforeWorkNum");
            itemdata.setResultData(String.valueOf(noBeforeWorkNum));
            result.add(itemdata);
            itemdata = new ComplianceCompanyItemdata();
            itemdata.setItemcodeId(10501L);
            itemdata.setCid(cid);
            itemdata.setFieldName("noBeforeWorkWitOnWorkNoProblemNum");
            itemdata.setResultData(String.valueOf(noBeforeWorkWitOnWorkNoProblemNum));
            result.add(itemdata);
            itemdata = new ComplianceCompanyItemdata();
            itemdata.setItemcodeId(10501L);
            itemdata.setCid(cid);
            itemdata.setFieldName("zyjjzNum");
            itemdata.setResultData(String.valueOf(zyjjzNum));
            result.add(itemdata);
            itemdata = new ComplianceCompanyItemdata();
            itemdata.setItemcodeId(10502L);
            itemdata.setCid(cid);
            itemdata.setFieldName("noOnWorkNum");
            itemdata.setResultData(String.valueOf(noOnWorkNum));
            result.add(itemdata);
            itemdata = new ComplianceCompanyItemdata();
            itemdata.setItemcodeId(10503L);
            itemdata.setCid(cid);
            itemdata.setFieldName("noLeaveWorkNum");
            itemdata.setResultData(String.valueOf(noLeaveWorkNum));
            result.add(itemdata);
            itemdata = new ComplianceCompanyItemdata();
            // A company missing from the map is stored as 0, not omitted.
            Integer ysZybNum = yszybMap.get(cid);
            if (null == ysZybNum) {
                ysZybNum = 0;
            }
            itemdata.setItemcodeId(10504L);
            itemdata.setCid(cid);
            itemdata.setFieldName("ysZybNum");
            itemdata.setResultData(String.valueOf(ysZybNum));
            result.add(itemdata);
            itemdata = new ComplianceCompanyItemdata();
            Integer noWorkStatusNum = noWorkStatusMap.get(cid);
            if (null == noWorkStatusNum) {
                noWorkStatusNum = 0;
            }
            itemdata.setItemcodeId(10505L);
            itemdata.setCid(cid);
            itemdata.setFieldName("noWorkStatusNum");
            itemdata.setResultData(String.valueOf(noWorkStatusNum));
            result.add(itemdata);
        }
        return result;
    }

    /**
     * Returns the deduction as a negative BigDecimal, clamped to each item's floor, using the
     * counts stored by loadRefData; unknown codes, including 10505, return zero.
     */
    @Override
    public BigDecimal calcLoseScore(Long itemcodeId,
                                    Map<String, ComplianceCompanyItemdata> fieldsItemDataMap,
                                    String importantTypeStr) {
        if (itemcodeId == 10501L) {
            // Stays 0 when either count is missing or empty.
            BigDecimal result = new BigDecimal(0);
            ComplianceCompanyItemdata noBeforeWorkNum = fieldsItemDataMap.get("noBeforeWorkNum");
            ComplianceCompanyItemdata noBeforeWorkWitOnWorkNoProblemNum = fieldsItemDataMap.get("noBeforeWorkWitOnWorkNoProblemNum");
            if (noBeforeWorkNum != null && StringUtils.isNotEmpty(noBeforeWorkNum.getResultData())
                    &&
                    (noBeforeWorkWitOnWorkNoProblemNum != null && StringUtils.isNotEmpty(noBeforeWorkWitOnWorkNoProblemNum.getResultData()))) {
                int noBeforeWorkNumIntValue = Integer.parseInt(noBeforeWorkNum.getResultData());
                int noBeforeWorkWithOnWorkNoProblemNumIntValue = Integer.parseInt(noBeforeWorkWitOnWorkNoProblemNum.getResultData());
                // Example: 8 missing pre-job rows, 3 of them charged low: 3 × -0.1 = -0.3 plus 5 ×
                // -0.5 = -2.5 gives -2.8; the second term is computed in double before
                // BigDecimal.valueOf.
                result = BigDecimal.valueOf(noBeforeWorkWithOnWorkNoProblemNumIntValue).multiply(BigDecimal.valueOf(-0.1))
                        .add(BigDecimal.valueOf((noBeforeWorkNumIntValue - noBeforeWorkWithOnWorkNoProblemNumIntValue) * -0.5));
            }
            // Floor at -5: 12 missing rows with none charged low gives -6.0, which returns -5.
            return result.compareTo(new BigDecimal(-5)) < 0 ? new BigDecimal(-5) : result;
        } else if (itemcodeId == 10502L) {
            ComplianceCompanyItemdata noOnWorkNum = fieldsItemDataMap.get("noOnWorkNum");
            // Example: 7 undone on-job rows give -7, clamped to -5.
            BigDecimal result = getLoseScore(noOnWorkNum, 1D);
            return result.compareTo(new BigDecimal(-5)) < 0 ? new BigDecimal(-5) : result;
        } else if (itemcodeId == 10503L) {
            ComplianceCompanyItemdata noLeaveWorkNum = fieldsItemDataMap.get("noLeaveWorkNum");
            // Example: 15 undone leave rows give -3.0, clamped to -2; compareTo ignores scale, so
            // -2.0 and -2 compare equal.
            BigDecimal result = getLoseScore(noLeaveWorkNum, 0.2D);
            return result.compareTo(new BigDecimal(-2)) < 0 ? new BigDecimal(-2) : result;
        } else if (itemcodeId == 10504L) {
            ComplianceCompanyItemdata noLeaveWorkNum = fieldsItemDataMap.get("ysZybNum");
            // No floor is applied to this item.
            BigDecimal result = getLoseScore(noLeaveWorkNum, 1D);
            return result;
        }
        return BigDecimal.ZERO;
    }

    /**
     * Multiplies the stored count by -x. BigDecimal.valueOf goes through Double.toString, so 0.2
     * becomes exactly 0.2: 4 × -0.2 = -0.8. A missing row or empty data gives zero, and
     * non-integer data makes parseInt throw NumberFormatException.
     */
    private BigDecimal getLoseScore(ComplianceCompanyItemdata noBeforeWorkNum, double x) {
        if (Objects.nonNull(noBeforeWorkNum) && StringUtils.isNotEmpty(noBeforeWorkNum.getResultData())) {
            int i = Integer.parseInt(noBeforeWorkNum.getResultData());
            return BigDecimal.valueOf(-x).multiply(new BigDecimal(i));
        } else {
            return BigDecimal.ZERO;
        }
    }

    /**
     * Reports a data conflict only for 10505, when the stored count is a number above zero.
     * Otherwise, including for a missing row, which is read as "0", it returns false with an empty
     * message.
     */
    @Override
    public Pair<Boolean, String> promiseDataClash(Long itemcodeId,
                                                  Map<String, ComplianceCompanyItemdata> fieldsItemDataMap,
                                                  String importantTypeStr) {
        Pair<Boolean, String> result = new Pair<>(false, "");
        if (itemcodeId == 10505L) {
            String noWorkStatusNumStr = Optional.ofNullable(fieldsItemDataMap.get("noWorkStatusNum"))
                    .map(ComplianceCompanyItemdata::getResultData)
                    .orElse("0");
            if (StringUtils.isNumber(noWorkStatusNumStr)) {
                int noWorkStatusNum = Integer.parseInt(noWorkStatusNumStr);
                if (noWorkStatusNum > 0) {
                    result = new Pair<>(true, "noWorkStatusNum");
                }
            }
        }
        return result;
    }

}
