/*
 * Computes physical-check compliance data for a batch of companies and turns it into point
 * deductions. loadRefData fetches staff and check records through the two remote services.
 * setCheckInfo then applies per-staff rules that emit one row per required check kind
 * (BEFORE_WORK, ON_WORK, LEAVE_WORK), each with a met or unmet flag. Those rows are counted per
 * company into item-data rows keyed by item code and field name. calcLoseScore and
 * promiseDataClash later read the rows back by field name, so the names written in loadRefData
 * must match the names they look up.
 */
package cn.belrilia.modules.health.newcompliance.calcscore.handle;

import cn.hutool.core.lang.Pair;
import cn.belrilia.common.framework.log.DebugUtils;
import cn.belrilia.common.util.DateUtils;
import cn.belrilia.common.util.StringUtils;
import cn.belrilia.common.util.date.DateUtil;
import cn.belrilia.modules.health.entity.base.staff.StaffInfo;
import cn.belrilia.modules.health.entity.work.check.checkV3221.PhcPhysicalCheckV3221;
import cn.belrilia.modules.health.entity.work.check.checkV3221.noEnvo.PhcPhysicalStaffCheckInfoNoEn;
import cn.belrilia.modules.health.entity.work.check.checkV3221.noEnvo.StaffPhySicalCheckNoEnModel;
import cn.belrilia.modules.health.enums.staff.StaffWorkStatusEnum;
import cn.belrilia.modules.health.newcompliance.entity.NewComplianceCompanyItemdata;
import cn.belrilia.modules.health.service.base.staff.IStaffInfoService;
import cn.belrilia.modules.health.service.work.check.checkV3221.IPhcPhysicalStaffCheckInfoService;

import java.math.BigDecimal;
import java.math.RoundingMode;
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

import lombok.extern.slf4j.Slf4j;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.MapUtils;
import org.apache.dubbo.config.annotation.DubboReference;
import org.springframework.beans.BeanUtils;
import org.springframework.stereotype.Service;
import org.springframework.util.StopWatch;

@Service
@Slf4j
public class NewPhysicalCheckScoreCalcHandle implements NewScoreCalcHandle {

    @DubboReference
    private IStaffInfoService staffInfoService;

    @DubboReference
    private IPhcPhysicalStaffCheckInfoService phcPhysicalStaffCheckInfoService;

    /**
     * Body check type codes sorted into three kinds; every rule below classifies a record only by
     * membership in these lists, so a code in none of them never counts as a check of any kind.
     */
    private final static List<String> beforeWorkStatus = Collections.singletonList("1");
    private final static List<String> onWorkStatus = Arrays.asList("2", "5");
    private final static List<String> leaveWorkStatus = Arrays.asList("3","4");
    /**
     * Conclusion codes read only when flagging problem and Zyjjz results on rows that lack a
     * BEFORE_WORK check.
     */
    private final static String ZyjjzConlution = "4";
    private final static String YszybConlution = "3";

    /**
     * needCheckType values stamped on each result row; loadRefData counts unmet rows by comparing
     * against these same constants.
     */
    private final static Byte BEFORE_WORK = 1;
    private final static Byte ON_WORK = 2;
    private final static Byte LEAVE_WORK = 3;
    @Override
    public String support() {
        return "05";
    }

    @Override
    public BigDecimal itemTotalScore() {
        // The total is the fixed value 13; calcLoseScore never compares its deductions against it.
        return new BigDecimal("13");
    }

    /**
     * Builds, per company id, the required-check rows for its staff. Staff without a card id are
     * dropped, and check records reach a staff member only through matching company id plus id
     * card code. A record whose code differs from the staff card id therefore never counts for
     * that staff.
     */
    public Map<Long, List<StaffPhySicalCheckNoEnModel>> loadStaffPhysicalCheckMap(List<Long> cids){
        List<PhcPhysicalStaffCheckInfoNoEn> phcPhysicalStaffCheckInfos = phcPhysicalStaffCheckInfoService.queryCompliancePhysicalCheckInfo(cids);
        List<StaffPhySicalCheckNoEnModel> staffPhySicalCheckModelList = staffInfoService.queryNewPhysicalStaffList(cids);
        Map<Long, List<StaffPhySicalCheckNoEnModel>> staffPhySicalCheckMap = staffPhySicalCheckModelList.stream().filter(i -> i.getCardId() != null).collect(Collectors.groupingBy(StaffPhySicalCheckNoEnModel::getCid));
        List<StaffPhySicalCheckNoEnModel> tempList = new ArrayList<>();
        List<StaffPhySicalCheckNoEnModel> AllList = new ArrayList<>();
        Map<Long, List<StaffPhySicalCheckNoEnModel>> resultMap = new HashMap<>();
        // Nested grouping by company id, then by id card code; records with an empty code are
        // discarded because they could never match a staff card id.
        Map<Long, Map<String, List<PhcPhysicalStaffCheckInfoNoEn>>> physicalCheckMap = phcPhysicalStaffCheckInfos.stream()
                .filter(i -> StringUtils.isNotEmpty(i.getIdcardCode()))
                .collect(Collectors.groupingBy(PhcPhysicalStaffCheckInfoNoEn::getCid,
                        Collectors.groupingBy(PhcPhysicalStaffCheckInfoNoEn::getIdcardCode)));
        for (Long cid : cids) {
            List<StaffPhySicalCheckNoEnModel> staffList = staffPhySicalCheckMap.get(cid);
            // A company with no staff is left out of the result map; loadRefData then treats it as
            // an empty list and writes zero counts.
            if (CollectionUtils.isEmpty(staffList)) {
                continue;
            }
            // Null when the company has no check records at all; setCheckInfo replaces that with
            // an empty map.
            Map<String, List<PhcPhysicalStaffCheckInfoNoEn>> idCardPhyCheckMap = physicalCheckMap.get(cid);
            for (StaffPhySicalCheckNoEnModel s : staffList) {
                List<StaffPhySicalCheckNoEnModel> resultList = setCheckInfo(s, idCardPhyCheckMap);
                tempList.addAll(resultList);
            }
            resultMap.put(cid, tempList);
            AllList.addAll(tempList);
            // A fresh list after each company keeps every map value separate; reusing tempList
            // would make all companies share and accumulate the same rows.
            tempList = new ArrayList<>();
        }

        // All companies' rows go out in one call after the loop, so this runs once per call, even
        // with an empty list.
        staffInfoService.reloadNewCheckData(AllList);

        return resultMap;
    }

    /**
     * Evaluates one staff member and returns one row per rule that applies. Each rule sets
     * needCheckType and doCheck on the input s, then copies s into a new row. Each row therefore
     * keeps its own rule's values, while s ends up holding those of the last rule applied. Rows go
     * into a HashSet, so rows equal under the model's equals are kept once.
     */
    private List<StaffPhySicalCheckNoEnModel> setCheckInfo (StaffPhySicalCheckNoEnModel s,
                                                       Map<String, List<PhcPhysicalStaffCheckInfoNoEn>> idCardPhyCheckMap){
        if (MapUtils.isEmpty(idCardPhyCheckMap)) {
            idCardPhyCheckMap = Collections.emptyMap();
        }
        List<PhcPhysicalStaffCheckInfoNoEn> staffCheckInfoList = idCardPhyCheckMap.get(s.getCardId());
        if (CollectionUtils.isEmpty(staffCheckInfoList)) {
            staffCheckInfoList = Collections.emptyList();
        }
        boolean isDoCheck = false;
        Set<StaffPhySicalCheckNoEnModel> resultSet = new HashSet<>();
        StaffPhySicalCheckNoEnModel result = new StaffPhySicalCheckNoEnModel();
        // Cut-off dates for the rules; DATE_2022_01_01 holds 2022-12-31 and serves only as the
        // default first begin time.
        Date DATE_2023_01_01 = DateUtil.getDate("2023-01-01","yyyy-MM-dd");
        Date DATE_2023_03_01 = DateUtil.getDate("2023-03-01","yyyy-MM-dd");
        Date DATE_2024_01_01 = DateUtil.getDate("2024-01-01","yyyy-MM-dd");
        Date DATE_2022_01_01 = DateUtil.getDate("2022-12-31","yyyy-MM-dd");
        // A missing leave time is written onto s itself as 2024-01-01, so it appears in every
        // returned row and every later rule sees a non-null leave time.
        if (Objects.isNull(s.getLeaveTime())) {
            s.setLeaveTime(DATE_2024_01_01);
        }

        // Only records with a check time take part in the start-time search, oldest first; the
        // rules after it read the unsorted list.
        List<PhcPhysicalStaffCheckInfoNoEn> sortedList = staffCheckInfoList.stream()
                .filter(item -> item.getCheckTime() != null)
                .sorted(Comparator.comparing(PhcPhysicalStaffCheckInfoNoEn::getCheckTime))
                .toList();

        Date validStartTime = null;

        // Finds a leave-type check directly followed by a before-type check, accepted only when no
        // leave-type check comes later. Types in time order [1,2,3,1,2]: the third and fourth
        // records match and nothing after is leave-type, so validStartTime is the fourth record's
        // time. With [3,1,2,4,2], the first pair has a later type 4, and that type 4 is followed
        // by a 2, so nothing is found. Fewer than two records skip the loop.
        for (int i = 0; i < sortedList.size() - 1; i++) {
            PhcPhysicalStaffCheckInfoNoEn current = sortedList.get(i);
            PhcPhysicalStaffCheckInfoNoEn next = sortedList.get(i + 1);

            // 判断是否 "离岗 + 岗前"
            if (current.getBodyCheckType() != null && leaveWorkStatus.contains(current.getBodyCheckType())
                    && next.getBodyCheckType() != null && beforeWorkStatus.contains(next.getBodyCheckType())) {

                // 判断这个位置是否就是最后一个"离岗"
                boolean hasLaterLeave = false;
                for (int j = i + 2; j < sortedList.size(); j++) {
                    if (sortedList.get(j).getBodyCheckType() != null && leaveWorkStatus.contains(sortedList.get(j).getBodyCheckType())) {
                        hasLaterLeave = true;
                        break;
                    }
                }

                if (!hasLaterLeave) {
                    // 这个 "岗前" 是有效的岗前检查
                    validStartTime = next.getCheckTime();
                }
            }
        }

        // The epoch default makes the first-begin-time clamp below a no-op unless that time is
        // before 1970.
        if (validStartTime == null) {
            // 如果没有找到，默认设置为某个起始时间
            validStartTime = DateUtil.getDate("1970-01-01", "yyyy-MM-dd");
        }

        // Rule: a begin time on or after 2023-01-01 requires a BEFORE_WORK check, met by a
        // before-type record at any date, even one earlier than the begin time.
        if (Objects.nonNull(s.getBeginTime()) && s.getBeginTime().getTime() >= DATE_2023_01_01.getTime()) {
            s.setNeedCheckType(BEFORE_WORK);
            isDoCheck = staffCheckInfoList.stream().anyMatch(staffCheckInfo -> beforeWorkStatus.contains(staffCheckInfo.getBodyCheckType()));
            s.setDoCheck(isDoCheck);
            result = new StaffPhySicalCheckNoEnModel();
            BeanUtils.copyProperties(s, result);
            resultSet.add(result);
        }
        // First record of each kind in the order the service returned them, not necessarily the
        // earliest.
        PhcPhysicalStaffCheckInfoNoEn beforeWork = staffCheckInfoList.stream().filter(staffCheckInfo -> beforeWorkStatus.contains(staffCheckInfo.getBodyCheckType())).findFirst().orElse(null);
        PhcPhysicalStaffCheckInfoNoEn onWork = staffCheckInfoList.stream().filter(staffCheckInfo -> onWorkStatus.contains(staffCheckInfo.getBodyCheckType())).findFirst().orElse(null);
        PhcPhysicalStaffCheckInfoNoEn leaveWork = staffCheckInfoList.stream().filter(staffCheckInfo -> leaveWorkStatus.contains(staffCheckInfo.getBodyCheckType())).findFirst().orElse(null);
        // Rule: when the chosen leave-type record is not later than the chosen on-work record, a
        // before-type check is needed between them, both ends inclusive. Leave 2023-03-01, on-work
        // 2023-06-01, before-type 2023-04-10 gives doCheck true; a before-type check on 2023-07-01
        // would not count.
        if (Objects.nonNull(onWork) && Objects.nonNull(leaveWork) && Objects.nonNull(onWork.getCheckTime()) && Objects.nonNull(leaveWork.getCheckTime())
                && leaveWork.getCheckTime().getTime() <= onWork.getCheckTime().getTime()) {
            s.setNeedCheckType(BEFORE_WORK);
            isDoCheck = staffCheckInfoList.stream().filter(
                    s1 -> s1.getCheckTime() != null && s1.getCheckTime().getTime() >= leaveWork.getCheckTime().getTime() && s1.getCheckTime().getTime() <= onWork.getCheckTime().getTime())
                    .anyMatch(staffCheckInfo -> beforeWorkStatus.contains(staffCheckInfo.getBodyCheckType()));
            s.setDoCheck(isDoCheck);
            result = new StaffPhySicalCheckNoEnModel();
            BeanUtils.copyProperties(s, result);
            resultSet.add(result);
        }
        // Rule: with no begin time, BEFORE_WORK is required and any before-type record meets it.
        // This rule and the 2023 begin-time rule exclude each other, but either can add a row
        // beside the one from the leave/on-work rule.
        if (Objects.isNull(s.getBeginTime())) {
            s.setNeedCheckType(BEFORE_WORK);
            isDoCheck = staffCheckInfoList.stream().anyMatch(staffCheckInfo -> beforeWorkStatus.contains(staffCheckInfo.getBodyCheckType()));
            s.setDoCheck(isDoCheck);
            result = new StaffPhySicalCheckNoEnModel();
            BeanUtils.copyProperties(s, result);
            resultSet.add(result);
        }

        //KeyWord:在职定期
        Date firstBeginTimeRaw = Objects.isNull(s.getFirstBeginTime()) ? DATE_2022_01_01 : s.getFirstBeginTime();
        // Defaults to 2022-12-31 and is raised to validStartTime when earlier, so on-work years
        // start from the before-type check found above. First begin 2021-05-01 with validStartTime
        // 2023-08-01 gives 2023-08-01.
        Date firstBeginTime = firstBeginTimeRaw.before(validStartTime) ? validStartTime : firstBeginTimeRaw;
        // s's leave time was already defaulted, so this always takes s.getLeaveTime().
        Date leaveTime = Objects.isNull(s.getLeaveTime()) ? DATE_2024_01_01 : s.getLeaveTime();
        Date beginTime = s.getBeginTime();
        if (!Objects.isNull(beginTime)) {
            // Clamped to at least 2023-01-01 for the ON_WORK deadline rules; a null begin time
            // with no before-type record leaves compareDate null and skips those rules.
            beginTime = beginTime.before(DATE_2023_01_01) ? DATE_2023_01_01 : beginTime;
        }
        // Years from DateUtil.findWholeYearsBetween arrive as strings and are parsed and kept only
        // when after 2022; an empty list means no on-work year is due.
        List<Integer> years = DateUtil.findWholeYearsBetween(firstBeginTime, new Date()).stream().map(Integer::parseInt).filter(i -> i > 2022).collect(Collectors.toList());
        if (StaffWorkStatusEnum.ONWORKING.getValue().equals(s.getWorkStatus()) && CollectionUtils.isNotEmpty(years)) {
            // Each of the years needs its own on-work check: two checks in 2023 do not satisfy the
            // years [2023, 2024], because only the distinct years with an on-work check are counted.
            isDoCheck = hasOnWorkCheckEveryYear(staffCheckInfoList, years);
            s.setNeedCheckType(ON_WORK);
            s.setDoCheck(isDoCheck);
            result = new StaffPhySicalCheckNoEnModel();
            BeanUtils.copyProperties(s, result);
            resultSet.add(result);
        }

        // For NOWORKED staff the years run to the leave time instead of to now, with the same
        // per-year requirement.
        if (StaffWorkStatusEnum.NOWORKED.getValue().equals(s.getWorkStatus())) {
            years = DateUtil.findWholeYearsBetween(firstBeginTime, leaveTime).stream().map(Integer::parseInt).filter(i -> i > 2022).collect(Collectors.toList());
            if ( CollectionUtils.isNotEmpty(years)) {
                isDoCheck = hasOnWorkCheckEveryYear(staffCheckInfoList, years);
                s.setNeedCheckType(ON_WORK);
                s.setDoCheck(isDoCheck);
                result = new StaffPhySicalCheckNoEnModel();
                BeanUtils.copyProperties(s, result);
                resultSet.add(result);
            }
        }

        //KeyWord:离岗后定期
        if (StaffWorkStatusEnum.ONWORKING.getValue().equals(s.getWorkStatus())) {
            //在岗的离岗后或者入场检查的最后一次
            PhcPhysicalStaffCheckInfoNoEn lastBefore = staffCheckInfoList.stream().filter(staffCheckInfo -> beforeWorkStatus.contains(staffCheckInfo.getBodyCheckType())).max(Comparator.comparing(PhcPhysicalStaffCheckInfoNoEn::getCheckTime)).orElse(null);
            // Combines the clamped begin time and the latest before-type check through
            // DateUtils.chooseLastDate; with no before-type record it is the clamped begin time
            // alone.
            Date compareDate;
            if (Objects.nonNull(lastBefore)) {
                compareDate = DateUtils.chooseLastDate(beginTime, lastBefore.getCheckTime());
            } else {
                compareDate = beginTime;
            }
            // The row is added only once compareDate plus one year has expired. It is met by any
            // on-work-type check that DateUtils.isMoreThanYearApart does not place more than a
            // year from now.
            if (Objects.nonNull(compareDate) && DateUtils.isExpired(DateUtils.addYears(compareDate,1))) {
                isDoCheck =
                        staffCheckInfoList.stream()
                                .anyMatch(staffCheckInfo -> onWorkStatus.contains(staffCheckInfo.getBodyCheckType())
                                        &&
                                        !DateUtils.isMoreThanYearApart(new Date(),staffCheckInfo.getCheckTime(),1));
                s.setNeedCheckType(ON_WORK);
                s.setDoCheck(isDoCheck);
                result = new StaffPhySicalCheckNoEnModel();
                BeanUtils.copyProperties(s, result);
                resultSet.add(result);
            }
        }

        //KeyWord:离岗后定期
        if (StaffWorkStatusEnum.NOWORKED.getValue().equals(s.getWorkStatus()) && leaveTime.getTime() >= DATE_2024_01_01.getTime() ) {
            //离岗的离岗后或者入场检查的最后一次
            PhcPhysicalStaffCheckInfoNoEn lastBefore = staffCheckInfoList.stream().filter(staffCheckInfo -> beforeWorkStatus.contains(staffCheckInfo.getBodyCheckType())).max(Comparator.comparing(PhcPhysicalStaffCheckInfoNoEn::getCheckTime)).orElse(null);
            // Same compareDate derivation as for working staff. Applies to NOWORKED staff whose
            // leave time, possibly the 2024-01-01 default, is on or after 2024-01-01.
            Date compareDate;
            if (Objects.nonNull(lastBefore)) {
                compareDate = DateUtils.chooseLastDate(beginTime, lastBefore.getCheckTime());
            } else {
                compareDate = beginTime;
            }
            // Measured against the leave time: the row is added when leave time is later than
            // compareDate plus one year, and met by an on-work-type check within a year of the
            // leave time.
            if (Objects.nonNull(compareDate) && leaveTime != null && leaveTime.compareTo(DateUtils.addYears(compareDate,1)) > 0) {
                isDoCheck =
                        staffCheckInfoList.stream()
                                .anyMatch(staffCheckInfo -> onWorkStatus.contains(staffCheckInfo.getBodyCheckType())
                                        &&
                                        !DateUtils.isMoreThanYearApart(leaveTime,staffCheckInfo.getCheckTime(),1));
                s.setNeedCheckType(ON_WORK);
                s.setDoCheck(isDoCheck);
                result = new StaffPhySicalCheckNoEnModel();
                BeanUtils.copyProperties(s, result);
                resultSet.add(result);
            }
        }

        // Rule: for working staff whose first-listed before-type record is later than the
        // first-listed on-work record, LEAVE_WORK is required and any leave-type record at any
        // date meets it.
        if (StaffWorkStatusEnum.ONWORKING.getValue().equals(s.getWorkStatus())
                && Objects.nonNull(beforeWork) && Objects.nonNull(onWork) && beforeWork.getCheckTime().getTime() > onWork.getCheckTime().getTime()) {
            isDoCheck = staffCheckInfoList.stream().anyMatch(staffCheckInfo -> leaveWorkStatus.contains(staffCheckInfo.getBodyCheckType()));
            s.setNeedCheckType(LEAVE_WORK);
            s.setDoCheck(isDoCheck);
            result = new StaffPhySicalCheckNoEnModel();
            BeanUtils.copyProperties(s, result);
            resultSet.add(result);
        }

        // Rule for NOWORKED staff leaving on or after 2023-03-01, met by any one of three windows
        // built with DateUtils.addMonth from the leave time. These are a before-type check from
        // one month before onward, an on-work check from three months before onward, or a
        // leave-type check from three months before to three months after.
        if (StaffWorkStatusEnum.NOWORKED.getValue().equals(s.getWorkStatus()) && s.getLeaveTime().getTime() >= DATE_2023_03_01.getTime() ) {
            isDoCheck = staffCheckInfoList.stream().anyMatch(staffCheckInfo ->
                    (beforeWorkStatus.contains(staffCheckInfo.getBodyCheckType()) && staffCheckInfo.getCheckTime().getTime() >= DateUtils.addMonth(s.getLeaveTime(),-1).getTime())
                            || (onWorkStatus.contains(staffCheckInfo.getBodyCheckType()) && staffCheckInfo.getCheckTime().getTime() >= DateUtils.addMonth(s.getLeaveTime(),-3).getTime())
                            || (leaveWorkStatus.contains(staffCheckInfo.getBodyCheckType())
                    && staffCheckInfo.getCheckTime().getTime() >= DateUtils.addMonth(s.getLeaveTime(),-3).getTime()
                    && staffCheckInfo.getCheckTime().getTime() <= DateUtils.addMonth(s.getLeaveTime(),3).getTime()));

            s.setNeedCheckType(LEAVE_WORK);
            s.setDoCheck(isDoCheck);
            result = new StaffPhySicalCheckNoEnModel();
            BeanUtils.copyProperties(s, result);
            resultSet.add(result);
        }

        // Every row copies the same s, so grouping by staff id yields one group holding all of
        // them; the lookup in the loop gets this staff's full set whichever row's id it uses.
        Map<Long, List<StaffPhySicalCheckNoEnModel>> map = resultSet.stream().collect(Collectors.groupingBy(StaffPhySicalCheckNoEnModel::getStaffId));
        //<在岗|入项>
        for (StaffPhySicalCheckNoEnModel staffPhySicalCheckNoEnModel : resultSet) {
            // Only unmet BEFORE_WORK rows get the extra flags, and these are exactly the rows on
            // which loadRefData reads doOnWorkCheck, problem and zyjjz.
            if (BEFORE_WORK.equals(staffPhySicalCheckNoEnModel.getNeedCheckType()) && !staffPhySicalCheckNoEnModel.getDoCheck()) {
                List<StaffPhySicalCheckNoEnModel> list = map.get(result.getStaffId());
                if (CollectionUtils.isEmpty(list)) {
                    list = Collections.emptyList();
                }
                // Body check types "2" and "5" both count as on-work here, as elsewhere.
                boolean DoOnCheck = staffCheckInfoList.stream().anyMatch(s1 -> onWorkStatus.contains(s1.getBodyCheckType()));
                boolean DoNoOnCheck = list.stream().anyMatch(s1 -> ON_WORK.equals(s1.getNeedCheckType()) && !s1.getDoCheck());
                // problem and zyjjz are set only when an on-work check exists; otherwise they keep
                // the values copied from s.
                staffPhySicalCheckNoEnModel.setDoOnWorkCheck(DoOnCheck);
                if (DoOnCheck) {
                    // Looks at records from 2023 onward with either conclusion code, compared
                    // case-insensitively; hasZyjjz narrows this to the ZyjjzConlution code, so
                    // hasZyjjz true implies hasProblem true.
                    boolean hasProblem = staffCheckInfoList.stream().anyMatch(
                            s2 -> DateUtils.getYear(s2.getCheckTime()) >= 2023 &&
                                    (ZyjjzConlution.equalsIgnoreCase(s2.getConclusion()) || YszybConlution.equalsIgnoreCase(s2.getConclusion()))
                    );

                    boolean hasZyjjz = staffCheckInfoList.stream().anyMatch(
                            s2 -> DateUtils.getYear(s2.getCheckTime()) >= 2023 &&
                                    ZyjjzConlution.equalsIgnoreCase(s2.getConclusion())
                    );
                    staffPhySicalCheckNoEnModel.setProblem(hasProblem);
                    staffPhySicalCheckNoEnModel.setZyjjz(hasZyjjz);

                }
            }

        }
        // Row order follows HashSet iteration and is not defined.
        return new ArrayList<>(resultSet);

    }


    /**
     * Whether each of the years has an on-work check; several checks in one year count for that
     * year only.
     */
    private static boolean hasOnWorkCheckEveryYear(List<PhcPhysicalStaffCheckInfoNoEn> staffCheckInfoList, List<Integer> years) {
        // Keeps on-work-type records, maps each to its year, drops years not asked for and counts
        // distinct years. A 2025 check does nothing for years [2023, 2024], and an empty record
        // list fails for any non-empty years.
        return staffCheckInfoList.stream().filter(staffCheckInfo -> onWorkStatus.contains(staffCheckInfo.getBodyCheckType()))
                .map(staffCheckInfo -> DateUtils.getYear(staffCheckInfo.getCheckTime())).filter(years::contains).distinct().count() >= years.size();
    }

    /**
     * 加载疑似职病人员数量
     *
     * @param cids 公司id
     * @return 结果数据
     */
    private Map<Long, Integer> loadYszybMap(List<Long> cids) {
        // The year argument is fixed at 2024; Collectors.toMap throws if a company id appears
        // twice or a count is null.
        List<PhcPhysicalCheckV3221> phcPhysicalCheckV3221s = phcPhysicalStaffCheckInfoService.countYszybNum(cids, 2024);
        return phcPhysicalCheckV3221s.stream().collect(Collectors.toMap(PhcPhysicalCheckV3221::getCid, PhcPhysicalCheckV3221::getNumberOfYszyb));
    }

    // 3.9：体检
    @Override
    public List<NewComplianceCompanyItemdata> loadRefData(List<Long> cids, Map<String, Object> params) {
        // One StopWatch times the four loading steps in turn, each logged through
        // DebugUtils.error; every start must be stopped before the next start or StopWatch throws.
        StopWatch sw = new StopWatch("加载 <3.9：体检> 合规数据");
        DebugUtils.error("[{}]，开始执行。", sw.getId());

        // 项目数据
        List<NewComplianceCompanyItemdata> result = new ArrayList<>();

        // 1、需要体检的人数，未检数量
        sw.start("==========>> 1、查询 应做体检的信息<<==========");
        // Also pushes all computed rows to staffInfoService.reloadNewCheckData.
        Map<Long, List<StaffPhySicalCheckNoEnModel>> staffPhySicalCheckMap = loadStaffPhysicalCheckMap(cids);
        sw.stop();
        DebugUtils.error("[{}]，耗时::{}ms。", sw.getLastTaskName(), sw.getLastTaskTimeMillis());

        // 2、没有岗位状态的人员数量
        sw.start("==========>> 2、查询 没有岗位状态的人员数量<<==========");
        Map<Long, Integer> noWorkStatusMap = staffInfoService.countNoWorkStatusNum(cids);
        sw.stop();
        DebugUtils.error("[{}]，耗时::{}ms。", sw.getLastTaskName(), sw.getLastTaskTimeMillis());

        // 3、疑似职病人员数量
        sw.start("==========>> 3、查询疑似职业病人员数量<<==========");
        Map<Long, Integer> yszybMap = loadYszybMap(cids);
        sw.stop();
        DebugUtils.error("[{}]，耗时::{}ms。", sw.getLastTaskName(), sw.getLastTaskTimeMillis());

        // 4、公司工种人数
        sw.start("==========>> 4、获取工作人员信息数据并构建对应的 Map<==========");
        List<StaffInfo> workNums = staffInfoService.getStaffInfoWorkNum(cids, params);

        // Collectors.toMap allows at most one StaffInfo per company id; a duplicate throws.
        Map<Long, StaffInfo> staffMap = workNums.stream().collect(Collectors.toMap(StaffInfo::getCid, v -> v));
        sw.stop();
        DebugUtils.error("[{}]，耗时::{}ms。", sw.getLastTaskName(), sw.getLastTaskTimeMillis());

        // Every company in cids gets the same set of item-data rows, with zeros when it has no
        // staff or counts.
        for (Long cid : cids) {
            StaffInfo workNum = staffMap.get(cid);
            List<StaffPhySicalCheckNoEnModel> list = staffPhySicalCheckMap.get(cid);
            if (CollectionUtils.isEmpty(list)) {
                list = Collections.emptyList();
            }

            // partitioningBy always yields both the true and false keys, so the getOrDefault
            // fallbacks never apply.
            Map<Boolean, List<StaffPhySicalCheckNoEnModel>> partitioned = list.stream()
                    .collect(Collectors.partitioningBy(StaffPhySicalCheckNoEnModel::getIsThirdParty));
            List<StaffPhySicalCheckNoEnModel> thirdList = partitioned.getOrDefault(true, Collections.emptyList());
            List<StaffPhySicalCheckNoEnModel> normalList = partitioned.getOrDefault(false, Collections.emptyList());

            // The normal and third-party lists together make up list, so each total count equals
            // its normal count plus its third count.
            List<StaffPhySicalCheckNoEnModel> beforeWork = list.stream().filter(item -> Objects.equals(BEFORE_WORK, item.getNeedCheckType())).collect(Collectors.toList());
            List<StaffPhySicalCheckNoEnModel> beforeWorkNormal = normalList.stream().filter(item -> Objects.equals(BEFORE_WORK, item.getNeedCheckType())).collect(Collectors.toList());
            List<StaffPhySicalCheckNoEnModel> beforeWorkThird = thirdList.stream().filter(item -> Objects.equals(BEFORE_WORK, item.getNeedCheckType())).collect(Collectors.toList());

            long noBeforeWorkNum = beforeWork.stream().filter(s -> !s.getDoCheck()).count();
            long noBeforeWorkNumNormal = beforeWorkNormal.stream().filter(s -> !s.getDoCheck()).count();
            long noBeforeWorkNumThird = beforeWorkThird.stream().filter(s -> !s.getDoCheck()).count();

            // Unmet BEFORE_WORK rows of non-third-party staff that have an on-work check and no
            // problem conclusion; calcLoseScore charges these lightly.
            long noBeforeWorkWitOnWorkNoProblemNum = beforeWorkNormal.stream().filter(s-> !s.getDoCheck() && s.getDoOnWorkCheck() && !s.getProblem()).count();
            // Spans both partitions, unlike the count above; these rows carry a Zyjjz conclusion
            // and so never appear in the no-problem count.
            long zyjjzNum = beforeWork.stream().filter(s-> !s.getDoCheck() && s.getDoOnWorkCheck() && s.getZyjjz()).count();

            long noOnWorkNum = list.stream().filter(item -> Objects.equals(ON_WORK, item.getNeedCheckType()) && !item.getDoCheck()).count();
            long noLeaveWorkNum = list.stream().filter(item -> Objects.equals(LEAVE_WORK, item.getNeedCheckType()) && !item.getDoCheck()).count();

            long noOnWorkNumNormal = normalList.stream().filter(item -> Objects.equals(ON_WORK, item.getNeedCheckType()) && !item.getDoCheck()).count();
            long noLeaveWorkNumNormal = normalList.stream().filter(item -> Objects.equals(LEAVE_WORK, item.getNeedCheckType()) && !item.getDoCheck()).count();
            long noOnWorkNumThird = thirdList.stream().filter(item -> Objects.equals(ON_WORK, item.getNeedCheckType()) && !item.getDoCheck()).count();
            long noLeaveWorkNumThird = thirdList.stream().filter(item -> Objects.equals(LEAVE_WORK, item.getNeedCheckType()) && !item.getDoCheck()).count();

            // These field names are the keys calcLoseScore and promiseDataClash look up; a name
            // that differs on either side yields a zero deduction.
            addComplianceItemData(result, cid, 10501L, "noBeforeWorkNum", String.valueOf(noBeforeWorkNum));
            addComplianceItemData(result, cid, 10501L, "noBeforeWorkNumNormal", String.valueOf(noBeforeWorkNumNormal));
            addComplianceItemData(result, cid, 10501L, "noBeforeWorkNumThird", String.valueOf(noBeforeWorkNumThird));
            addComplianceItemData(result, cid, 10501L, "noBeforeWorkWitOnWorkNoProblemNum", String.valueOf(noBeforeWorkWitOnWorkNoProblemNum));
            addComplianceItemData(result, cid, 10501L, "zyjjzNum", String.valueOf(zyjjzNum));

            addComplianceItemData(result, cid, 10502L, "noOnWorkNum", String.valueOf(noOnWorkNum));
            addComplianceItemData(result, cid, 10502L, "noOnWorkNumNormal", String.valueOf(noOnWorkNumNormal));
            addComplianceItemData(result, cid, 10502L, "noOnWorkNumThird", String.valueOf(noOnWorkNumThird));

            addComplianceItemData(result, cid, 10503L, "noLeaveWorkNum", String.valueOf(noLeaveWorkNum));
            addComplianceItemData(result, cid, 10503L, "noLeaveWorkNumNormal", String.valueOf(noLeaveWorkNumNormal));
            addComplianceItemData(result, cid, 10503L, "noLeaveWorkNumThird", String.valueOf(noLeaveWorkNumThird));

            Integer ysZybNum = yszybMap.get(cid);
            // A company missing from the count map gets "0".
            addComplianceItemData(result, cid, 10504L, "ysZybNum", ysZybNum != null ? toStr(ysZybNum) : "0");

            Integer noWorkStatusNum = noWorkStatusMap.get(cid);
            addComplianceItemData(result, cid, 10505L, "noWorkStatusNum", noWorkStatusNum != null ? toStr(noWorkStatusNum) : "0");

            // Stored under item 10502 because that score reads it beside noOnWorkNum; it is the
            // local plus out work numbers, or "0" without a StaffInfo.
            addComplianceItemData(result, cid, 10502L, "totalWorkNum", workNum != null ? toStr(workNum.getLocalWorkNum() + workNum.getOutWorkNum()) : "0");
        }
        return result;
    }

    @Override
    public BigDecimal calcLoseScore(Long itemcodeId, Map<String, NewComplianceCompanyItemdata> fieldsItemDataMap, String importantTypeStr) {
        // A Long compared with a long literal is unboxed, so codes compare by value.
        if (itemcodeId == 10501L) {
            /**
             * R1 = noBeforeWorkNum；R2 = noBeforeWorkWitOnWorkNoProblemNum；R3 = zyjjzNum
             * 最终得分 = (R1-R2-R3)*(-0.5) + R2*(-0.02) + R3*(-0.3) 最低-5分
             */
            NewComplianceCompanyItemdata noBeforeWorkNum = fieldsItemDataMap.get("noBeforeWorkNum");
            NewComplianceCompanyItemdata noBeforeWorkWitOnWorkNoProblemNum = fieldsItemDataMap.get("noBeforeWorkWitOnWorkNoProblemNum");
            NewComplianceCompanyItemdata zyjjzNum = fieldsItemDataMap.get("zyjjzNum");

            int total = 0;
            int noProblem = 0;
            int zyjjz = 0;
            // Missing or empty values count as 0; a non-numeric value makes Integer.parseInt
            // throw.
            if (noBeforeWorkNum != null && StringUtils.isNotEmpty(noBeforeWorkNum.getResultData())) {
                total = Integer.parseInt(noBeforeWorkNum.getResultData());
            }
            if (noBeforeWorkWitOnWorkNoProblemNum != null && StringUtils.isNotEmpty(noBeforeWorkWitOnWorkNoProblemNum.getResultData())) {
                noProblem = Integer.parseInt(noBeforeWorkWitOnWorkNoProblemNum.getResultData());
            }
            if (zyjjzNum != null && StringUtils.isNotEmpty(zyjjzNum.getResultData())) {
                zyjjz = Integer.parseInt(zyjjzNum.getResultData());
            }

            // Keeps the sub-counts within total, noProblem first, then zyjjz to what is left.
            // Total 10, noProblem 12, zyjjz 3 becomes noProblem 10 and zyjjz 0, leaving remaining
            // 0.
            if (noProblem + zyjjz > total) {
                if (noProblem > total) {
                    noProblem = total;
                }
                if (zyjjz > total - noProblem) {
                    zyjjz = total - noProblem;
                }
            }

            // Total 8, noProblem 3, zyjjz 2 gives remaining 3 and parts -1.5, -0.06 and -0.6,
            // summing to -2.16.
            int remaining = total - noProblem - zyjjz;
            BigDecimal part1 = BigDecimal.valueOf(remaining).multiply(BigDecimal.valueOf(-0.5));
            BigDecimal part2 = BigDecimal.valueOf(noProblem).multiply(BigDecimal.valueOf(-0.02));
            BigDecimal part3 = BigDecimal.valueOf(zyjjz).multiply(BigDecimal.valueOf(-0.3));

            // The lighter parts have their own floors before summing: -2 for no-problem people,
            // reached at 100, and -3 for Zyjjz people, reached at 10.
            if (part2.compareTo(new BigDecimal(-2)) < 0) {
                part2 = new BigDecimal(-2);
            }
            if (part3.compareTo(new BigDecimal(-3)) < 0) {
                part3 = new BigDecimal(-3);
            }

            BigDecimal score = part1.add(part2).add(part3);
            // The sum is floored at -5, which the remaining part alone reaches at 10 people.
            return score.compareTo(new BigDecimal(-5)) < 0 ? new BigDecimal(-5) : score;
        } else if (itemcodeId == 10502L) {
            /**
             * 1、未开展人数 = noOnWorkNum
             * 2、人员暴露总数 = totalWorkNum
             * 3、开展人数占暴露总数少于80% 扣五分
             * 4、最终得分 = noOnWorkNum * (-0.2) 最低扣五分
             */
            NewComplianceCompanyItemdata noOnWorkNum = fieldsItemDataMap.get("noOnWorkNum");
            NewComplianceCompanyItemdata totalWorkNum = fieldsItemDataMap.get("totalWorkNum");

            // A missing or blank value for either field means no deduction.
            if (noOnWorkNum == null || totalWorkNum == null || StringUtils.isBlank(noOnWorkNum.getResultData()) || StringUtils.isBlank(totalWorkNum.getResultData())) {
                return BigDecimal.ZERO;
            }

            // 未开展人数
            int unChecked = Integer.parseInt(noOnWorkNum.getResultData());
            // 人员暴露总数
            int exposed = Integer.parseInt(totalWorkNum.getResultData());

            // Zero exposed people means no deduction and keeps the rate division below from
            // dividing by zero.
            if (exposed == 0) {
                return BigDecimal.ZERO;
            }

            // 计算开展人数占比
            BigDecimal checkedRate = new BigDecimal(exposed - unChecked)
                    .divide(new BigDecimal(exposed), 4, RoundingMode.HALF_UP)
                    .multiply(new BigDecimal(100));

            // 开展人数占暴露总数 少于80% 扣五分
            if (checkedRate.compareTo(new BigDecimal(80)) < 0) {
                // Below 80% a flat -5 applies: 20 exposed and 5 unchecked gives 0.7500 × 100 = 75.
                // 50 exposed and 5 unchecked gives 90 and falls through to -0.2 × 5 = -1.0. More
                // unchecked than exposed gives a negative rate and also -5.
                return new BigDecimal("-5");
            }

            // 计算最终得分 = noOnWorkNum * (-0.2)
            BigDecimal score = getLoseScore(noOnWorkNum, 0.2);

            // 最低扣五分
            return score.compareTo(new BigDecimal(-5)) < 0 ? new BigDecimal("-5") : score;
        } else if (itemcodeId == 10503L) {
            // -0.05 per unmet LEAVE_WORK person, floored at -2, which 40 people reach exactly.
            NewComplianceCompanyItemdata noLeaveWorkNum = fieldsItemDataMap.get("noLeaveWorkNum");
            BigDecimal result = getLoseScore(noLeaveWorkNum, 0.05);
            return result.compareTo(new BigDecimal(-2)) < 0 ? new BigDecimal(-2) : result;
        } else if (itemcodeId == 10504L) {
            // -1 per person in ysZybNum with no floor, so 7 people give -7.
            NewComplianceCompanyItemdata noLeaveWorkNum = fieldsItemDataMap.get("ysZybNum");
            return getLoseScore(noLeaveWorkNum, 1);
        }
        // Any other item code, 10505 included, gives no deduction; 10505 is handled only in
        // promiseDataClash.
        return BigDecimal.ZERO;
    }

    /**
     * BigDecimal.valueOf(double) goes through the double's decimal string, so -0.2 stays exactly
     * -0.2 and a count of 5 gives -1.0. A null item or empty value gives zero.
     */
    private BigDecimal getLoseScore(NewComplianceCompanyItemdata noBeforeWorkNum, double x) {
        if (Objects.nonNull(noBeforeWorkNum) && StringUtils.isNotEmpty(noBeforeWorkNum.getResultData())) {
            int i = Integer.parseInt(noBeforeWorkNum.getResultData());
            return BigDecimal.valueOf(-x).multiply(new BigDecimal(i));
        }
        return BigDecimal.ZERO;
    }

    @Override
    public Pair<Boolean, String> promiseDataClash(Long itemcodeId, Map<String, NewComplianceCompanyItemdata> fieldsItemDataMap, String importantTypeStr) {
        // (false, "") is returned for every item code except 10505 with a positive count.
        Pair<Boolean, String> result = new Pair<>(false, "");
        // 3.9.5：存在岗位状态为空的人员
        if (itemcodeId == 10505L) {
            // 没有岗位状态的人员数量
            String noWorkStatusNumStr = Optional.ofNullable(fieldsItemDataMap.get("noWorkStatusNum"))
                    .map(NewComplianceCompanyItemdata::getResultData).orElse("0");
            // A count that StringUtils.isNumber rejects is treated as no clash rather than an
            // error.
            if (!StringUtils.isNumber(noWorkStatusNumStr)) {
                return result;
            }
            // 人员信息的数据中，不存在的岗位状态数量
            int noWorkStatusNum = Integer.parseInt(noWorkStatusNumStr);
            if (noWorkStatusNum > 0) {
                result = new Pair<>(true, "noWorkStatusNum");
            }
        }
        return result;
    }

    /**
     * Appends one row for a company, item code and field name; the value is stored as a string and
     * parsed back in calcLoseScore.
     */
    private void addComplianceItemData(List<NewComplianceCompanyItemdata> result, Long cid, Long itemcodeId, String fieldName, String resultData) {
        NewComplianceCompanyItemdata data = new NewComplianceCompanyItemdata();
        data.setCid(cid);
        data.setItemcodeId(itemcodeId);
        data.setFieldName(fieldName);
        data.setResultData(resultData);
        result.add(data);
    }

    private String toStr(Integer num) {
        return num != null ? num.toString() : "0";
    }

}
