/*
 * Computes occupational-health training compliance data and deductions for the item group this
 * handle answers to ("09"). loadRefData batch-loads organization members, staff head-counts, staff
 * work roles, training records, staff-to-training links and each company's earliest compliance
 * date. For every company id it then fills a map of zeroed counters and turns each counter into
 * one item-data row under one of three item codes. The static pre-job and on-job filters decide
 * which staff count as trained or untrained, separately for own staff and third-party staff.
 * calcLoseScore and promiseDataClash later read those rows back by field name to score them.
 */
package cn.belrilia.modules.health.newcompliance.calcscore.handle;

import cn.hutool.core.collection.CollUtil;
import cn.hutool.core.convert.Convert;
import cn.hutool.core.date.DateUtil;
import cn.hutool.core.lang.Pair;
import cn.hutool.core.text.CharSequenceUtil;
import cn.hutool.core.util.ArrayUtil;
import cn.hutool.core.util.NumberUtil;
import cn.hutool.core.util.StrUtil;
import cn.belrilia.common.framework.log.DebugUtils;
import cn.belrilia.modules.health.entity.base.company.CompanyFunctionalOrganizationMember;
import cn.belrilia.modules.health.entity.base.staff.StaffInfo;
import cn.belrilia.modules.health.entity.base.staff.StaffWorkRole;
import cn.belrilia.modules.health.enums.staff.StaffWorkStatusEnum;
import cn.belrilia.modules.health.newcompliance.calcscore.rule.NewFristStepDataValidRule;
import cn.belrilia.modules.health.newcompliance.entity.NewComplianceCompanyInfo;
import cn.belrilia.modules.health.newcompliance.entity.NewComplianceCompanyItemdata;
import cn.belrilia.modules.health.newcompliance.service.INewComplianceCompanyInfoService;
import cn.belrilia.modules.health.newcompliance.service.INewComplianceStaffInfoService;
import cn.belrilia.modules.health.newcompliance.service.INewComplianceWorkerTrainRecordsService;
import cn.belrilia.modules.health.newcompliance.vo.NewComplianceStaffInfoVo;
import cn.belrilia.modules.health.newcompliance.vo.NewComplianceWorkerTrainRecordsVo;
import cn.belrilia.modules.health.service.base.company.ICompanyFunctionalOrganizationMemberService;
import cn.belrilia.modules.health.service.base.staff.IStaffInfoService;
import cn.belrilia.modules.health.service.base.staff.IStaffWorkRoleService;

import com.alibaba.fastjson.JSON;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.function.Function;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import lombok.RequiredArgsConstructor;
import lombok.extern.slf4j.Slf4j;

import org.apache.dubbo.config.annotation.DubboReference;
import org.springframework.stereotype.Service;
import org.springframework.util.StopWatch;

import static java.util.Calendar.HOUR_OF_DAY;
import static java.util.Calendar.YEAR;

@Slf4j
@Service
@RequiredArgsConstructor
public class NewHealthTrainScoreCalcHandle implements NewScoreCalcHandle {
    /**
     * Supplies per-company training records (getTrainStaffListBatch). Their type is 1 for the
     * pre-job filters and 2 for the on-job filters.
     */
    private final INewComplianceWorkerTrainRecordsService workerTrainRecordsService;
    private final ICompanyFunctionalOrganizationMemberService functionalOrganizationMemberService;
    /**
     * Remote service that gives both the per-company head-count rows and the staff id rows used by
     * loadRefData.
     */
    @DubboReference
    private IStaffInfoService staffInfoService;
    /**
     * Remote service giving work-role rows (status, begin, first begin and leave times,
     * third-party flag) for a batch of staff ids.
     */
    @DubboReference
    private IStaffWorkRoleService staffWorkRoleService;
    /**
     * Gives the links between a staff member and a training record id, which the filters join
     * against the company's training records.
     */
    private final INewComplianceStaffInfoService complianceStaffInfoService;
    /**
     * Source of the earliest compliance record per company, which the filters use as the cut-off
     * for staff who have left.
     */
    private final INewComplianceCompanyInfoService complianceCompanyInfoService;

    /**
     * The int constants serve as switch case labels, since the evaluation methods switch on
     * Convert.toInt(itemcodeId). The Long twins of the same values are stored in result rows and
     * compared with Objects.equals.
     */
    private static final int ID1 = 109_01,ID2 = 109_02,ID3 = 109_03;
    /**
     * Long forms are needed because Objects.equals(itemcodeId, ID3L) compares boxed Longs, and an
     * Integer would never be equal to them.
     */
    private static final Long ID1L = 109_01L,ID2L = 109_02L,ID3L = 109_03L;

    /**
     * Each key is used twice: as the key of the page-data map and as the fieldName of the emitted
     * row. The scoring methods look rows up by these same strings, so renaming one changes both
     * sides.
     */
    private static final String IS_EXPIRE_COUNT_12 = "isExpireCount12";
    private static final String NO_EXPIRE_COUNT_12 = "noExpireCount12";
    private static final String IS_EXPIRE_COUNT_13 = "isExpireCount13";
    private static final String NO_EXPIRE_COUNT_13 = "noExpireCount13";
    private static final String TOUCH_HARM_PEOPLE_NUMBER = "touchHarmPeopleNumber";
    private static final String PRE_JOB_TRAIN_0 = "preJobTrain0";
    private static final String PRE_JOB_TRAIN_1 = "preJobTrain1";
    private static final String ON_JOB_TRAIN_0 = "onJobTrain0";
    private static final String ON_JOB_TRAIN_1 = "onJobTrain1";

    // 第三方
    private static final String THIRD_PRE_JOB_TRAIN_0 = "thirdPreJobTrain0";
    private static final String THIRD_PRE_JOB_TRAIN_1 = "thirdPreJobTrain1";
    private static final String THIRD_ON_JOB_TRAIN_0 = "thirdOnJobTrain0";
    private static final String THIRD_ON_JOB_TRAIN_1 = "thirdOnJobTrain1";

    /**
     * Gives every counter a zero default, so a company with no members or no staff still emits all
     * thirteen rows, with "0" as their data. Stream counts are stored as long and set sizes as
     * int, and Convert.toStr renders either form the same way.
     */
    private Map<String, Object> initPageData() {
        Map<String, Object> data = new HashMap<>();
        // 组织成员类型1_证书过期数量
        data.put(IS_EXPIRE_COUNT_12, 0L);
        // 组织成员类型1_证书未过期数量
        data.put(NO_EXPIRE_COUNT_12, 0L);
        // 组织成员类型2_证书过期数量
        data.put(IS_EXPIRE_COUNT_13, 0L);
        // 组织成员类型2_证书未过期数量
        data.put(NO_EXPIRE_COUNT_13, 0L);
        // 接害劳动者总数
        data.put(TOUCH_HARM_PEOPLE_NUMBER, 0L);
        // 本企业_接害劳动者_未岗前培训数量
        data.put(PRE_JOB_TRAIN_0, 0L);
        // 本企业_接害劳动者_已岗前培训数量
        data.put(PRE_JOB_TRAIN_1, 0L);
        // 本企业_接害劳动者_未岗中培训数量
        data.put(ON_JOB_TRAIN_0, 0L);
        // 本企业_接害劳动者_已岗中培训数量
        data.put(ON_JOB_TRAIN_1, 0L);
        // 第三方_接害劳动者_未岗前培训数量
        data.put(THIRD_PRE_JOB_TRAIN_0, 0L);
        // 第三方_接害劳动者_已岗前培训数量
        data.put(THIRD_PRE_JOB_TRAIN_1, 0L);
        // 第三方_接害劳动者_未岗中培训数量
        data.put(THIRD_ON_JOB_TRAIN_0, 0L);
        // 第三方_接害劳动者_已岗中培训数量
        data.put(THIRD_ON_JOB_TRAIN_1, 0L);
        return data;
    }

    /**
     * Key that selects this handle for item group "09"; itemTotalScore below gives that group a
     * full score of 10.
     */
    @Override
    public String support() {
        return "09";
    }

    @Override
    public BigDecimal itemTotalScore() {
        return new BigDecimal("10");
    }

    /**
     * Steps 1–3 are remote or database batch loads; 4–7 index them by company id; step 8 builds
     * the rows. staffIdList from step 3 must be loaded before steps 6 and 7, which turn it into
     * staff ids. Each sw.start is paired with sw.stop, because Spring's StopWatch throws
     * IllegalStateException if start is called while a task is running. The result holds exactly
     * thirteen rows per entry of cidList, in cidList order.
     */
    @Override
    public List<NewComplianceCompanyItemdata> loadRefData(List<Long> cidList, Map<String, Object> params) {
        List<NewComplianceCompanyItemdata> result = new ArrayList<>();
        StopWatch sw = new StopWatch("加载 <3.7：职业卫生培训> 合规数据");
        DebugUtils.error("[{}]，开始执行。",sw.getId());
        // 所管辖企业的专兼职管理人员信息
        sw.start("==========>> 1、functionalOrganizationMemberService.getComplianceMemberListByCidList <<==========");
        // Loads members of all companies at once; the null second argument is passed through
        // unchanged to the service.
        List<CompanyFunctionalOrganizationMember> memberList = functionalOrganizationMemberService.getComplianceMemberListByCidList(cidList,null);
        sw.stop();
        DebugUtils.error("[{}]，耗时::{}ms。",sw.getLastTaskName(),sw.getLastTaskTimeMillis());

        // 所管辖企业接触职业危害因素员工总数
        sw.start("==========>> 2、staffInfoService.getStaffInfoWorkNum <<==========");
        List<StaffInfo> staffList = staffInfoService.getStaffInfoWorkNum(cidList, params);
        sw.stop();
        DebugUtils.error("[{}]，耗时::{}ms。",sw.getLastTaskName(),sw.getLastTaskTimeMillis());

        // 所管辖企业接触职业危害因素员工信息（staff_id）
        sw.start("==========>> 3、staffInfoService.getStaffInfoIdList <<==========");
        List<StaffInfo> staffIdList = staffInfoService.getStaffInfoIdList(cidList, params);
        sw.stop();
        DebugUtils.error("[{}]，耗时::{}ms。",sw.getLastTaskName(),sw.getLastTaskTimeMillis());


        sw.start("==========>> 4、java.util.stream 流处理 <<==========");
        // memberMap keeps every member of a company. staffMap keeps only the first StaffInfo row
        // per company, and the merge function drops any later duplicate for the same cid.
        Map<Long, List<CompanyFunctionalOrganizationMember>> memberMap = memberList.stream().collect(Collectors.groupingBy(CompanyFunctionalOrganizationMember::getCid));
        Map<Long, StaffInfo> staffMap = staffList.stream().collect(Collectors.toMap(StaffInfo::getCid, Function.identity(), (v1, v2) -> v1));
        sw.stop();
        DebugUtils.error("[{}]，耗时::{}ms。",sw.getLastTaskName(),sw.getLastTaskTimeMillis());

        // 查询上传完成的培训数据
        sw.start("==========>> 5、this.queryCompletedComplianceTrainInfo <<==========");
        // Nested as cid → training type → records; the filters below read type 1 for pre-job
        // training and type 2 for on-job training.
        Map<Long, Map<Integer, List<NewComplianceWorkerTrainRecordsVo>>> complianceTrainMap = queryCompletedComplianceTrainInfo(cidList);
        sw.stop();
        DebugUtils.error("[{}]，耗时::{}ms。",sw.getLastTaskName(),sw.getLastTaskTimeMillis());


        // 查询已完成的员工培训数据
        sw.start("==========>> 6、this.queryCompletedComplianceStaffInfo <<==========");
        // Nested as cid → training type → third-party flag → staff-training links. The filters
        // flatten the type level and keep only the flag they are asked for.
        Map<Long, Map<Integer, Map<Boolean, List<NewComplianceStaffInfoVo>>>> complianceStaffMap  = queryCompletedComplianceStaffInfo(staffIdList);
        sw.stop();
        DebugUtils.error("[{}]，耗时::{}ms。",sw.getLastTaskName(),sw.getLastTaskTimeMillis());

        // 所管辖企业劳动者岗位信息
        sw.start("==========>> 7、this.getStaffWorkRoleInfo <<==========");
        // Work roles are grouped by the role's own cid, so a staff member with roles in several
        // companies is counted in each of them.
        Map<Long, List<StaffWorkRole>> staffWorkRoleMap = getStaffWorkRoleInfo(staffIdList);
        sw.stop();
        DebugUtils.error("[{}]，耗时::{}ms。",sw.getLastTaskName(),sw.getLastTaskTimeMillis());
        // 获取每个企业首次提交合规的时间
        Map<Long, Date> firstMap = this.getCompanyFirstComplianceTime(cidList);

        sw.start("==========>> 8、职业卫生培训页面数据统计 <<==========");
        // Each company gets a fresh counter map; lookups that miss leave the zero defaults from
        // initPageData in place.
        for (Long cid : cidList) {
            Map<String, Object> pageData = initPageData();
            List<CompanyFunctionalOrganizationMember> memList = memberMap.get(cid);
            StaffInfo staff = staffMap.get(cid);
            Date firstDate = firstMap.get(cid);
            // Role "1" members are counted as expired unless leaderCert is exactly 1, so a null
            // certificate flag counts as expired. Role "2" members are judged by managerCert in
            // the same way.
            if(CollUtil.isNotEmpty(memList)) {
                // 组织成员类型1_证书过期数量
                pageData.put(IS_EXPIRE_COUNT_12,memList.stream().filter(m -> orgStaffTypeMatch(m.getOrgStaffType(), "1")&& !Objects.equals(m.getLeaderCert(),1)).count());
                // 组织成员类型1_证书未过期数量
                pageData.put(NO_EXPIRE_COUNT_12,memList.stream().filter(m -> orgStaffTypeMatch(m.getOrgStaffType(), "1")&& Objects.equals(m.getLeaderCert(), 1)).count());
                // 组织成员类型2_证书过期数量
                pageData.put(IS_EXPIRE_COUNT_13,memList.stream().filter(m -> orgStaffTypeMatch(m.getOrgStaffType(), "2") && !Objects.equals(m.getManagerCert(), 1)).count());
                // 组织成员类型2_证书未过期数量
                pageData.put(NO_EXPIRE_COUNT_13,memList.stream().filter(m -> orgStaffTypeMatch(m.getOrgStaffType(), "2") && Objects.equals(m.getManagerCert(), 1)).count());
            }
            // Without a head-count row every training counter stays at zero, even if work roles
            // exist for the company.
            if(staff != null) {
               // 接害劳动者总数
                int touchHarmNum = staff.getLocalWorkNum() + staff.getOutWorkNum();
                pageData.put(TOUCH_HARM_PEOPLE_NUMBER,touchHarmNum);
                List<StaffWorkRole> staffWorkRoleList = staffWorkRoleMap.getOrDefault(cid, Collections.emptyList());
                Map<Integer, List<NewComplianceWorkerTrainRecordsVo>> typeTrainMap = complianceTrainMap.get(cid);
                Map<Integer, Map<Boolean, List<NewComplianceStaffInfoVo>>> typeStaffThirdMap = complianceStaffMap.get(cid);
                List<Long> distinctStaffIdList = staffWorkRoleList.stream().map(StaffWorkRole::getStaffId).distinct().collect(Collectors.toList());

                // The static filters call getOrDefault and values() on these maps, so a company
                // with no training data gets empty maps instead of null.
                if(typeTrainMap == null) {
                    typeTrainMap = new HashMap<>();
                }
                if(typeStaffThirdMap == null) {
                    typeStaffThirdMap = new HashMap<>();
                }
                // Each filter is run once with FALSE for own staff and once with TRUE for
                // third-party staff. Every call rebuilds its own staff-to-training map from
                // typeStaffThirdMap, so the calls do not depend on each other's order.
                Set<Long> preTrain0Set        = getCompanyPreJobTrain0SetNew(typeTrainMap, typeStaffThirdMap, staffWorkRoleList, firstDate, Boolean.FALSE);
                Set<Long> preTrain1Set        = getCompanyPreJobTrain1SetNew(typeTrainMap, typeStaffThirdMap, staffWorkRoleList, firstDate, Boolean.FALSE);
                Set<Long> onTrain0Set         = getCompanyOnJobTrain0SetNew(typeTrainMap, typeStaffThirdMap, staffWorkRoleList, firstDate, Boolean.FALSE);
                Set<Long> onTrain1Set         = getCompanyOnJobTrain1SetNew(typeTrainMap, typeStaffThirdMap, staffWorkRoleList, firstDate, Boolean.FALSE);
                Set<Long> thirdPreTrain0Set   = getCompanyPreJobTrain0SetNew(typeTrainMap, typeStaffThirdMap, staffWorkRoleList, firstDate, Boolean.TRUE);
                Set<Long> thirdPreTrain1Set   = getCompanyPreJobTrain1SetNew(typeTrainMap, typeStaffThirdMap, staffWorkRoleList, firstDate, Boolean.TRUE);
                Set<Long> thirdOnTrain0Set    = getCompanyOnJobTrain0SetNew(typeTrainMap, typeStaffThirdMap, staffWorkRoleList, firstDate, Boolean.TRUE);
                Set<Long> thirdOnTrain1Set    = getCompanyOnJobTrain1SetNew(typeTrainMap, typeStaffThirdMap, staffWorkRoleList, firstDate, Boolean.TRUE);

                DebugUtils.error("本企业_接害劳动者_未岗前培训数::staffId::{}",preTrain0Set);
                DebugUtils.error("本企业_接害劳动者_已岗前培训数::staffId::{}",preTrain1Set);
                DebugUtils.error("本企业_接害劳动者_未岗中培训数::staffId::{}",onTrain0Set);
                DebugUtils.error("本企业_接害劳动者_已岗中培训数::staffId::{}",onTrain1Set);

                DebugUtils.error("第三方企业_接害劳动者_未岗前培训数::staffId::{}",thirdPreTrain0Set);
                DebugUtils.error("第三方企业_接害劳动者_已岗前培训数::staffId::{}",thirdPreTrain1Set);
                DebugUtils.error("第三方企业_接害劳动者_未岗中培训数::staffId::{}",thirdOnTrain0Set);
                DebugUtils.error("第三方企业_接害劳动者_已岗中培训数::staffId::{}",thirdOnTrain1Set);



                // 本企业_接害劳动者_未岗前培训数量
                pageData.put(PRE_JOB_TRAIN_0,preTrain0Set.size());
                // 本企业_接害劳动者_已岗前培训数量
                pageData.put(PRE_JOB_TRAIN_1,preTrain1Set.size());
                // 本企业_接害劳动者_未岗中培训数量
                pageData.put(ON_JOB_TRAIN_0,onTrain0Set.size());
                // 本企业_接害劳动者_已岗中培训数量
                pageData.put(ON_JOB_TRAIN_1,onTrain1Set.size());
                // 第三方_接害劳动者_未岗前培训数量
                pageData.put(THIRD_PRE_JOB_TRAIN_0,thirdPreTrain0Set.size());
                // 第三方_接害劳动者_已岗前培训数量
                pageData.put(THIRD_PRE_JOB_TRAIN_1,thirdPreTrain1Set.size());
                // 第三方_接害劳动者_未岗中培训数量
                pageData.put(THIRD_ON_JOB_TRAIN_0,thirdOnTrain0Set.size());
                // 第三方_接害劳动者_已岗中培训数量
                pageData.put(THIRD_ON_JOB_TRAIN_1,thirdOnTrain1Set.size());

            }

            // Rows are emitted whether or not the company had data, which keeps the set of field
            // names fixed for calcLoseScore.
            encapsulateResultFormat1(cid,ID1L,IS_EXPIRE_COUNT_12,pageData,result);
            encapsulateResultFormat1(cid,ID1L,NO_EXPIRE_COUNT_12,pageData,result);
            encapsulateResultFormat1(cid,ID2L,IS_EXPIRE_COUNT_13,pageData,result);
            encapsulateResultFormat1(cid,ID2L,NO_EXPIRE_COUNT_13,pageData,result);
            encapsulateResultFormat1(cid,ID3L,TOUCH_HARM_PEOPLE_NUMBER,pageData,result);
            encapsulateResultFormat1(cid,ID3L,PRE_JOB_TRAIN_0,pageData,result);
            encapsulateResultFormat1(cid,ID3L,PRE_JOB_TRAIN_1,pageData,result);
            encapsulateResultFormat1(cid,ID3L,ON_JOB_TRAIN_0,pageData,result);
            encapsulateResultFormat1(cid,ID3L,ON_JOB_TRAIN_1,pageData,result);
            encapsulateResultFormat1(cid,ID3L,THIRD_PRE_JOB_TRAIN_0,pageData,result);
            encapsulateResultFormat1(cid,ID3L,THIRD_PRE_JOB_TRAIN_1,pageData,result);
            encapsulateResultFormat1(cid,ID3L,THIRD_ON_JOB_TRAIN_0,pageData,result);
            encapsulateResultFormat1(cid,ID3L,THIRD_ON_JOB_TRAIN_1,pageData,result);
        }
        sw.stop();
        DebugUtils.error("[{}]，耗时::{}ms。",sw.getLastTaskName(),sw.getLastTaskTimeMillis());
        DebugUtils.error(sw.prettyPrint());
        DebugUtils.error("[{}]，执行结束，总耗时::{}ms。",sw.getId(),sw.getTotalTimeMillis());
        return result;
    }

    /**
     * Distinct staff ids in first-seen order, e.g. links for staff 5, 7, 5 give [5, 7].
     */
    private static List<Long> distinctStaffIdList(List<NewComplianceStaffInfoVo> staffList) {
        return staffList.stream().map(NewComplianceStaffInfoVo::getStaffId).distinct().collect(Collectors.toList());
    }

    /**
     * Loads training records for all companies in one call and groups them as cid → type →
     * records.
     */
    private Map<Long, Map<Integer, List<NewComplianceWorkerTrainRecordsVo>>> queryCompletedComplianceTrainInfo(List<Long> cidList) {
        StopWatch sw = new StopWatch();
        sw.start("---------->> 5.1、查询 <<----------");
        List<NewComplianceWorkerTrainRecordsVo> trainStaffList = workerTrainRecordsService.getTrainStaffListBatch(cidList);
        sw.stop();
        DebugUtils.error("[{}]，耗时::{}ms。",sw.getLastTaskName(),sw.getLastTaskTimeMillis());

        sw.start("---------->> 5.2、分组 <<----------");
        // Initial capacity example: 500000 / 0.75 = 666666.67, rounded to 666667, plus 1 gives
        // 666668. HashMap then rounds this up to the next power of two, 1048576 buckets, so the
        // outer map does not resize up to about 500000 companies.
        int expectCount = 50 * 10000;
        float loadFactor = 0.75F;
        Map<Long, Map<Integer, List<NewComplianceWorkerTrainRecordsVo>>> resultMap = trainStaffList.stream().collect(Collectors.groupingBy(NewComplianceWorkerTrainRecordsVo::getCid,
                () -> new HashMap<>(Math.round(expectCount / loadFactor) + 1, loadFactor),
                Collectors.groupingBy(NewComplianceWorkerTrainRecordsVo::getType, HashMap::new, Collectors.toList())
        ));
        sw.stop();
        DebugUtils.error("[{}]，耗时::{}ms。",sw.getLastTaskName(),sw.getLastTaskTimeMillis());
        return resultMap;
    }

    /**
     * Staff ids are taken from the StaffInfo rows of step 3. The grouping keys on the link's cid,
     * trainType and isThirdParty, so a link with a null isThirdParty lands under a null key that
     * neither filter reads.
     */
    private Map<Long, Map<Integer, Map<Boolean, List<NewComplianceStaffInfoVo>>>> queryCompletedComplianceStaffInfo(List<StaffInfo> staffList) {
        StopWatch sw = new StopWatch();
        sw.start("---------->> 6.1、查询 <<----------");
        List<Long> staffIdList = staffList.stream().map(StaffInfo::getId).collect(Collectors.toList());
        List<NewComplianceStaffInfoVo> complianceStaffList = complianceStaffInfoService.queryCompletedWorkerTrainInfo(staffIdList);
        sw.stop();
        DebugUtils.error("[{}]，耗时::{}ms。",sw.getLastTaskName(),sw.getLastTaskTimeMillis());

        sw.start("---------->> 6.2、分组 <<----------");
        int expectCount = 50 * 10000;
        float loadFactor = 0.75F;
        Map<Long, Map<Integer, Map<Boolean, List<NewComplianceStaffInfoVo>>>> resultMap = complianceStaffList.stream()
                .collect(Collectors.groupingBy(NewComplianceStaffInfoVo::getCid,
                        () -> new HashMap<>(Math.round(expectCount / loadFactor) + 1, loadFactor),
                        Collectors.groupingBy(NewComplianceStaffInfoVo::getTrainType, HashMap::new,
                                Collectors.groupingBy(NewComplianceStaffInfoVo::getIsThirdParty, HashMap::new, Collectors.toList()))));
        sw.stop();
        DebugUtils.error("[{}]，耗时::{}ms。",sw.getLastTaskName(),sw.getLastTaskTimeMillis());
        return resultMap;
    }

    /**
     * Work roles for all listed staff, grouped by company id; a company with no roles is absent,
     * and the caller substitutes an empty list.
     */
    private Map<Long, List<StaffWorkRole>> getStaffWorkRoleInfo(List<StaffInfo> staffList) {
        List<Long> staffIdList = staffList.stream().map(StaffInfo::getId).collect(Collectors.toList());
        List<StaffWorkRole> staffWorkRoleList = staffWorkRoleService.getStaffWorkRoleListBatch(staffIdList);
        return staffWorkRoleList.stream().collect(Collectors.groupingBy(StaffWorkRole::getCid));
    }

    /**
     * An empty cid list returns an immutable empty map without querying.
     */
    private Map<Long, Date> getCompanyFirstComplianceTime(List<Long> cidList) {
        if (CollUtil.isEmpty(cidList)) {
            return Collections.emptyMap();
        }
        List<NewComplianceCompanyInfo> infoList = complianceCompanyInfoService.getCompanyFirstComplianceTime(cidList);
        // When a company has several rows, the merge keeps the earliest createDate: Mar 1 against
        // Feb 1 keeps Feb 1. Collectors.toMap rejects null values, so every row needs a
        // createDate.
        return infoList.stream().collect(
                Collectors.toMap(NewComplianceCompanyInfo::getCid, NewComplianceCompanyInfo::getCreateDate, (v1, v2) -> v1.before(v2) ? v1 : v2));
    }

    /**
     * Returns staff ids with a countable role (on job or left, beginTime null or on or after
     * January 1 of last year) that lack a type-1 training near beginTime. Roles whose leave day is
     * before the first compliance day are excluded. With a null beginTime any linked training at
     * all counts as trained. The result is a set of staff ids, so a staff member with two roles
     * judged differently can appear here and in the trained set.
     */
    public static Set<Long> getCompanyPreJobTrain0SetNew(Map<Integer, List<NewComplianceWorkerTrainRecordsVo>> typeTrainMap,
                                                         Map<Integer, Map<Boolean, List<NewComplianceStaffInfoVo>>> typeStaffThirdMap,
                                                         List<StaffWorkRole> staffWorkRoleList, Date firstDate, Boolean isThirdParty) {
        if(CollUtil.isEmpty(staffWorkRoleList)) {
            return Collections.emptySet();
        }
        // Only this company's pre-job records are candidates; links to other record ids are
        // ignored by the contains check below.
        List<NewComplianceWorkerTrainRecordsVo> trainList = typeTrainMap.getOrDefault(1, Collections.emptyList());
        // Links from every training type are merged, restricted to the requested third-party side;
        // the type restriction comes from trainList.
        Map<Long, List<Long>> staffTrainMap = getStaffTrainMap(typeStaffThirdMap.values().stream().map(m -> m.get(isThirdParty))
                .filter(Objects::nonNull).flatMap(Collection::stream).collect(Collectors.toList()));
        // 筛选员工--本企业||第三方
        staffWorkRoleList = staffWorkRoleList.stream().filter(s -> Objects.equals(s.getIsThirdParty(), isThirdParty)).collect(Collectors.toList());
        return staffWorkRoleList.stream().filter(swr -> {
            Long staffId = swr.getStaffId();
            Byte status = swr.getStatus();
            Date beginTime = swr.getBeginTime();
            Date leaveTime = swr.getLeaveTime();

            boolean onJob = Objects.equals(status, StaffWorkStatusEnum.ONWORKING.getValue());
            boolean offJob = Objects.equals(status, StaffWorkStatusEnum.NOWORKED.getValue());
            // 开始时间为空，或不早于去年第一天
            boolean okTime = (beginTime == null) || (DateUtil.compare(beginTime, firstDayOfLastYear()) >= 0);
            // 调离时间早于首次合规时间
            boolean earlyStaff = offJob && leaveTime != null && firstDate != null && isDateBefore(leaveTime, firstDate);
            // 调离时间不早于首次合规时间：只取三年内的培训记录
            boolean afterStaff = offJob && leaveTime != null && firstDate != null && (isDateSame(leaveTime, firstDate) || isDateAfter(leaveTime, firstDate));
            // Status values other than the two enum values reject the role here, whatever its
            // dates are.
            if(okTime && (onJob || offJob)) {
                if(earlyStaff) {
                    return Boolean.FALSE;
                }
                List<Long> trainIdList = staffTrainMap.getOrDefault(staffId, Collections.emptyList());
                // Each role scans all company records and each record scans the staff's link list,
                // so the cost grows with roles × records × links.
                List<NewComplianceWorkerTrainRecordsVo> oneTrainList = trainList.stream().filter(t -> trainIdList.contains(t.getId())).collect(Collectors.toList());
                // For staff who left on or after the first compliance day, only records whose
                // begin or end day lies after the day three years before now still count.
                if(afterStaff) {
                    oneTrainList = filterTrainRecordsWithin3Years(oneTrainList);
                }
                // Without a begin time there is no window to test, so the role is untrained only
                // when no linked record remains.
                if(beginTime == null) {
                    return oneTrainList.isEmpty();
                }
                // 往前推 3个月
                Date last3MonthDate = getLast3Month(beginTime);
                // 往后推 3个月
                Date next3MonthDate = getNext3Month(beginTime);
                // Passing the training begin time as both range ends turns the check into whether
                // that begin time falls inside the inclusive window of three months either side of
                // beginTime.
                return oneTrainList.stream().noneMatch(train -> dateRangesOverlap(train.getTrainBeginTime(), train.getTrainBeginTime(), last3MonthDate, next3MonthDate));
            } else {
                return Boolean.FALSE;
            }
        }).map(StaffWorkRole::getStaffId).collect(Collectors.toSet());
    }

    /**
     * Same eligibility rules as the untrained pre-job filter, but returns the staff for whom a
     * matching pre-job training exists. Within a single role the two outcomes are exclusive;
     * across roles a staff id can still land in both sets.
     */
    public static Set<Long> getCompanyPreJobTrain1SetNew(Map<Integer, List<NewComplianceWorkerTrainRecordsVo>> typeTrainMap,
                                                         Map<Integer, Map<Boolean, List<NewComplianceStaffInfoVo>>> typeStaffThirdMap,
                                                         List<StaffWorkRole> staffWorkRoleList, Date firstDate, Boolean isThirdParty) {
        if(CollUtil.isEmpty(staffWorkRoleList)) {
            return Collections.emptySet();
        }
        List<NewComplianceWorkerTrainRecordsVo> trainList = typeTrainMap.getOrDefault(1, Collections.emptyList());
        Map<Long, List<Long>> staffTrainMap = getStaffTrainMap(typeStaffThirdMap.values().stream().map(m -> m.get(isThirdParty))
                .filter(Objects::nonNull).flatMap(Collection::stream).collect(Collectors.toList()));
        // 筛选员工--本企业||第三方
        staffWorkRoleList = staffWorkRoleList.stream().filter(s -> Objects.equals(s.getIsThirdParty(), isThirdParty)).collect(Collectors.toList());
        return staffWorkRoleList.stream().filter(swr -> {
            Long staffId = swr.getStaffId();
            Byte status = swr.getStatus();
            Date beginTime = swr.getBeginTime();
            Date leaveTime = swr.getLeaveTime();

            boolean onJob = Objects.equals(status, StaffWorkStatusEnum.ONWORKING.getValue());
            boolean offJob = Objects.equals(status, StaffWorkStatusEnum.NOWORKED.getValue());
            // 开始时间为空，或不早于去年第一天
            boolean okTime = (beginTime == null) || (DateUtil.compare(beginTime, firstDayOfLastYear()) >= 0);
            // 调离时间早于首次合规时间
            boolean earlyStaff = offJob && leaveTime != null && firstDate != null && isDateBefore(leaveTime, firstDate);
            // 调离时间不早于首次合规时间：只取三年内的培训记录
            boolean afterStaff = offJob && leaveTime != null && firstDate != null && (isDateSame(leaveTime, firstDate) || isDateAfter(leaveTime, firstDate));
            if(okTime && (onJob || offJob)) {
                if(earlyStaff) {
                    return Boolean.FALSE;
                }
                List<Long> trainIdList = staffTrainMap.getOrDefault(staffId, Collections.emptyList());
                List<NewComplianceWorkerTrainRecordsVo> oneTrainList = trainList.stream().filter(t -> trainIdList.contains(t.getId())).collect(Collectors.toList());
                if(afterStaff) {
                    oneTrainList = filterTrainRecordsWithin3Years(oneTrainList);
                }

                if(beginTime == null) {
                    // With no begin time, any remaining linked pre-job record is enough to count
                    // as trained.
                    return CollUtil.isNotEmpty(oneTrainList);
                }
                // 往前推 3个月
                Date last3MonthDate = getLast3Month(beginTime);
                // 往后推 3个月
                Date next3MonthDate = getNext3Month(beginTime);
                // At least one record whose begin time lies in the six-month window around
                // beginTime makes the role trained.
                return oneTrainList.stream().anyMatch(train -> dateRangesOverlap(train.getTrainBeginTime(), train.getTrainBeginTime(), last3MonthDate, next3MonthDate));
            } else {
                return Boolean.FALSE;
            }
        }).map(StaffWorkRole::getStaffId).collect(Collectors.toSet());
    }

    /**
     * Returns the roles that pass the pre-job eligibility test and whose staff id is absent from
     * preTrain1List. A null or empty list returns every eligible role.
     */
    private static List<StaffWorkRole> getPreJobTrain0List(List<StaffWorkRole> staffWorkRoleList, List<Long> preTrain1List) {
        return staffWorkRoleList.stream().filter(wr -> {
            Byte status = wr.getStatus();
            Date beginTime = wr.getBeginTime();
            boolean onJob = Objects.equals(status, StaffWorkStatusEnum.ONWORKING.getValue());
            boolean offJob = Objects.equals(status, StaffWorkStatusEnum.NOWORKED.getValue());
            // 开始时间为空，或不早于去年第一天
            boolean legalTime = (beginTime == null) || (DateUtil.compare(beginTime, firstDayOfLastYear()) >= 0);
            if(legalTime && (onJob || offJob)) {
                if(CollUtil.isEmpty(preTrain1List)) {
                    return Boolean.TRUE;
                }
                return preTrain1List.stream().noneMatch(s -> Objects.equals(s, wr.getStaffId()));
            }
            return Boolean.FALSE;
        }).collect(Collectors.toList());
    }

    /**
     * Returns staff ids of eligible roles that miss a type-2 training in at least one full
     * calendar year between the first begin year and the end year. The end year is the current
     * year while on job, or the leave year once left. Only years from 2023 on are required. Roles
     * with no full year to check are left out of this set.
     */
    public static Set<Long> getCompanyOnJobTrain0SetNew(Map<Integer, List<NewComplianceWorkerTrainRecordsVo>> typeTrainMap,
                                                        Map<Integer, Map<Boolean, List<NewComplianceStaffInfoVo>>> typeStaffThirdMap,
                                                        List<StaffWorkRole> staffWorkRoleList, Date firstDate, Boolean isThirdParty) {
        if(CollUtil.isEmpty(staffWorkRoleList)) {
            return Collections.emptySet();
        }
        List<NewComplianceWorkerTrainRecordsVo> trainList = typeTrainMap.getOrDefault(2, Collections.emptyList());
        Map<Long, List<Long>> staffTrainMap = getStaffTrainMap(typeStaffThirdMap.values().stream().map(m -> m.get(isThirdParty))
                .filter(Objects::nonNull).flatMap(Collection::stream).collect(Collectors.toList()));
        // 筛选员工--本企业||第三方
        staffWorkRoleList = staffWorkRoleList.stream().filter(s -> Objects.equals(s.getIsThirdParty(), isThirdParty)).collect(Collectors.toList());
        // Captured once, so every role in this call is measured against the same instant.
        Date currDate = new Date();
        return staffWorkRoleList.stream().filter(swr -> {
            Long staffId = swr.getStaffId();
            Byte status = swr.getStatus();
            Date firstBeginTime = swr.getFirstBeginTime();
            Date leaveTime = swr.getLeaveTime();
            boolean onJob = Objects.equals(status, StaffWorkStatusEnum.ONWORKING.getValue());
            boolean offJob = Objects.equals(status, StaffWorkStatusEnum.NOWORKED.getValue());
            // 有首次入职时间 && (在岗 || （调离 && 有调离时间）)
            boolean ok = (firstBeginTime != null) && (onJob || offJob && leaveTime != null);
            // 调离时间早于首次合规时间
            boolean earlyStaff = offJob && leaveTime != null && firstDate != null && isDateBefore(leaveTime, firstDate);
            // 调离时间不早于首次合规时间：只取三年内的培训记录
            boolean afterStaff = offJob && leaveTime != null && firstDate != null && (isDateSame(leaveTime, firstDate) || isDateAfter(leaveTime, firstDate));
            if(!ok) {
                // 过滤掉不是有效的在岗\调离数据
                return false;
            }
            if(earlyStaff) {
                // 过滤掉调离时间早于首次合规时间的数据
                return Boolean.FALSE;
            }
            List<Long> trainIdList = staffTrainMap.getOrDefault(staffId, Collections.emptyList());
            List<NewComplianceWorkerTrainRecordsVo> oneTrainList = trainList.stream().filter(t -> trainIdList.contains(t.getId())).collect(Collectors.toList());
            if(afterStaff) {
                oneTrainList = filterTrainRecordsWithin3Years(oneTrainList);
            }
            // Years come from the JVM default time zone and calendar, as in every date helper
            // here.
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(firstBeginTime);
            int leftYear = calendar.get(YEAR);
            Date rigthDate = onJob ? currDate : leaveTime;
            calendar.setTime(rigthDate);
            int rightYear = calendar.get(YEAR);
            // The prefix ++ and -- change both bounds, so only the years strictly inside remain.
            // Example: first begin in 2021 and on job in 2024 leaves 2022–2023. A first begin in
            // 2023 with a current year of 2024 leaves 2024 > 2023, so the role is dropped.
            if(++leftYear > --rightYear) {
                // 首次入职年份与结束年份之间没有完整年份
                return false;
            }
            // Example: the range 2022–2023 is clamped to 2023–2023, so one year of training is
            // required.
            if(leftYear < 2023) {
                // 只考虑2023年起的岗中培训记录
                leftYear = 2023;
            }
            // Reached when clamping moves the start past the end, e.g. a staff member who left in
            // 2023 has an inner range ending in 2022.
            if(leftYear > rightYear) {
                // 直接不需要判断是否合规
                return false;
            }
            int needTrainYearNum = rightYear - leftYear + 1;
            int trainYearNum = 0;
            // The break counts each year at most once, however many records touch it. A record
            // with neither date never matches any year.
            for ( ; leftYear <= rightYear; leftYear++) {
                for (NewComplianceWorkerTrainRecordsVo train : oneTrainList) {
                    Date trainBeginDate = train.getTrainBeginTime();
                    Date trainEndDate = train.getTrainEndTime();
                    if(isTrainingWithinCustomYear(trainBeginDate, trainEndDate, leftYear)) {
                        trainYearNum ++;
                        break;
                    }
                }
            }
            // 岗中成员：有数据的年数 是不是 需要的年数
            return !(trainYearNum == needTrainYearNum);
        }).map(StaffWorkRole::getStaffId).collect(Collectors.toSet());
    }

    /**
     * Counterpart of the untrained on-job filter, returning staff whose every required year from
     * 2023 on has a type-2 training. It differs when there is no full year to check: instead of
     * dropping the role, it counts the role as trained if any linked record touches the current
     * year.
     */
    public static Set<Long> getCompanyOnJobTrain1SetNew(Map<Integer, List<NewComplianceWorkerTrainRecordsVo>> typeTrainMap,
                                                        Map<Integer, Map<Boolean, List<NewComplianceStaffInfoVo>>> typeStaffThirdMap,
                                                        List<StaffWorkRole> staffWorkRoleList, Date firstDate, Boolean isThirdParty) {
        if(CollUtil.isEmpty(staffWorkRoleList)) {
            return Collections.emptySet();
        }
        List<NewComplianceWorkerTrainRecordsVo> trainList = typeTrainMap.getOrDefault(2, Collections.emptyList());
        Map<Long, List<Long>> staffTrainMap = getStaffTrainMap(typeStaffThirdMap.values().stream().map(m -> m.get(isThirdParty))
                .filter(Objects::nonNull).flatMap(Collection::stream).collect(Collectors.toList()));
        // 筛选员工--本企业||第三方
        staffWorkRoleList = staffWorkRoleList.stream().filter(s -> Objects.equals(s.getIsThirdParty(), isThirdParty)).collect(Collectors.toList());
        Date currDate = new Date();
        return staffWorkRoleList.stream().filter(swr -> {
            Long staffId = swr.getStaffId();
            Byte status = swr.getStatus();
            Date firstBeginTime = swr.getFirstBeginTime();
            Date leaveTime = swr.getLeaveTime();
            boolean onJob = Objects.equals(status, StaffWorkStatusEnum.ONWORKING.getValue());
            boolean offJob = Objects.equals(status, StaffWorkStatusEnum.NOWORKED.getValue());
            // 有首次入职时间 && (在岗 || （调离 && 有调离时间）)
            boolean ok = (firstBeginTime != null) && (onJob || offJob && leaveTime != null);
            // 调离时间早于首次合规时间
            boolean earlyStaff = offJob && leaveTime != null && firstDate != null && isDateBefore(leaveTime, firstDate);
            // 调离时间不早于首次合规时间：只取三年内的培训记录
            boolean afterStaff = offJob && leaveTime != null && firstDate != null && (isDateSame(leaveTime, firstDate) || isDateAfter(leaveTime, firstDate));
            if(!ok) {
                // 过滤掉不是有效的在岗\调离数据
                return false;
            }
            if(earlyStaff) {
                // 过滤掉调离时间早于首次合规时间的数据
                return Boolean.FALSE;
            }
            List<Long> trainIdList = staffTrainMap.getOrDefault(staffId, Collections.emptyList());
            List<NewComplianceWorkerTrainRecordsVo> oneTrainList = trainList.stream().filter(t -> trainIdList.contains(t.getId())).collect(Collectors.toList());
            if(afterStaff) {
                oneTrainList = filterTrainRecordsWithin3Years(oneTrainList);
            }
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(firstBeginTime);
            int leftYear = calendar.get(YEAR);
            Date rightDate = onJob ? currDate : leaveTime;
            calendar.setTime(rightDate);
            int rightYear = calendar.get(YEAR);
            // Example: first begin 2024-02 with a current year of 2024 gives 2025 > 2023, so
            // training in the current calendar year decides. The current year is used here even
            // for staff who left, not their leave year.
            if(++leftYear > --rightYear) {
                // 首次入职年份与结束年份之间没有完整年份：看当年是否有培训
                return oneTrainList.stream().anyMatch(train1 -> isTrainingWithinCurrentYear(train1.getTrainBeginTime(), train1.getTrainEndTime()));
            }
            if(leftYear < 2023) {
                // 只考虑2023年起的岗中培训记录
                leftYear = 2023;
            }
            // Returns FALSE, so such a role is counted in neither the trained nor the untrained
            // on-job set.
            if(leftYear > rightYear) {
                // 直接不需要判断是否合规
                return Boolean.FALSE;
            }
            int needTrainYearNum = rightYear - leftYear + 1;
            int trainYearNum = 0;
            for ( ; leftYear <= rightYear; leftYear++) {
                for (NewComplianceWorkerTrainRecordsVo train : oneTrainList) {
                    Date trainBeginDate = train.getTrainBeginTime();
                    Date trainEndDate = train.getTrainEndTime();
                    if(isTrainingWithinCustomYear(trainBeginDate, trainEndDate, leftYear)) {
                        trainYearNum ++;
                        break;
                    }
                }
            }
            // 岗中成员：有数据的年数 是不是 需要的年数
            return trainYearNum == needTrainYearNum;
        }).map(StaffWorkRole::getStaffId).collect(Collectors.toSet());
    }

    /**
     * Returns roles with a first begin time that are on job with a begin time or have left with a
     * leave time, and whose staff id is absent from onTrain1List. A null or empty list keeps every
     * such role.
     */
    private static List<StaffWorkRole> getOnJobTrain0List(List<StaffWorkRole> staffWorkRoleList, List<Long> onTrain1List) {
        return staffWorkRoleList.stream().filter(wr -> {
            Byte status = wr.getStatus();
            Date firstBeginTime = wr.getFirstBeginTime();
            Date beginTime = wr.getBeginTime();
            Date leaveTime = wr.getLeaveTime();
            boolean onJob = Objects.equals(status, StaffWorkStatusEnum.ONWORKING.getValue());
            boolean offJob = Objects.equals(status, StaffWorkStatusEnum.NOWORKED.getValue());
            // 有首次入职时间 && (在岗 && 有最近一次入职时间) || （调离 && 有最近一次调离时间）
            boolean ok = (firstBeginTime != null) && (onJob && beginTime != null || offJob && leaveTime != null);
            if(!ok) {
                // 过滤掉不是有效的在岗\调离数据
                return Boolean.FALSE;
            }
            if(CollUtil.isEmpty(onTrain1List)) {
                return Boolean.TRUE;
            }
            return onTrain1List.stream().noneMatch(s -> Objects.equals(s, wr.getStaffId()));
        }).collect(Collectors.toList());
    }

    /**
     * Groups link rows into staff id → training record ids, keeping duplicates and input order. A
     * null staffId becomes an ordinary HashMap key, while a null train id is stored and never
     * matches a record.
     */
    public static Map<Long, List<Long>> getStaffTrainMap(List<NewComplianceStaffInfoVo> staffList) {
        Map<Long, List<Long>> staffTrainMap = new HashMap<>();
        for (NewComplianceStaffInfoVo staff : staffList) {
            Long staffId = staff.getStaffId();
            Long trainId = staff.getStaffTrainId();
            if(staffTrainMap.containsKey(staffId)) {
                staffTrainMap.get(staffId).add(trainId);
            } else {
                List<Long> trainIds = new ArrayList<>();
                trainIds.add(trainId);
                staffTrainMap.put(staffId, trainIds);
            }
        }
        return staffTrainMap;
    }

    /**
     * Midnight on January 1 of the current year, in the JVM default time zone.
     */
    private static Date firstDayOfYear() {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.DAY_OF_YEAR, 1);
        c.set(HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND,0);
        return c.getTime();
    }

    /**
     * Example: at any time in 2024 this gives 2023-01-01 00:00:00.000 local time; it is recomputed
     * on each call, so a run spanning New Year can see two bounds.
     */
    private static Date firstDayOfLastYear() {
        Calendar c = Calendar.getInstance();
        c.set(YEAR, c.get(YEAR)  - 1);
        c.set(Calendar.DAY_OF_YEAR, 1);
        c.set(HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND,0);
        return c.getTime();
    }

    /**
     * 判断 培训开始时间-结束时间 在 当前年份内
     */
    public static boolean isTrainingWithinCurrentYear(Date trainBeginDate, Date trainEndDate) {
        // The year comes from the system clock at call time.
        return isTrainingWithinCustomYear(trainBeginDate, trainEndDate, Calendar.getInstance().get(YEAR));
    }

    /**
     * 判断 培训开始时间-结束时间 在 指定年份内
     */
    public static boolean isTrainingWithinCustomYear(Date trainBeginDate, Date trainEndDate, int year) {
        Calendar c = Calendar.getInstance();
        Integer beginYear = null;
        Boolean isBegin = false;
        if(trainBeginDate != null) {
            c.setTime(trainBeginDate);
            beginYear = c.get(YEAR);
            isBegin = true;
        }

        Integer endYear = null;
        Boolean isEnd = false;
        if(trainEndDate != null) {
            c.setTime(trainEndDate);
            endYear = c.get(YEAR);
            isEnd = true;
        }

        boolean edge = Objects.equals(beginYear, year) || Objects.equals(endYear, year);
        // The isBegin and isEnd checks come first so that && short-circuits before the null
        // Integer years would be unboxed; reordering the terms would throw NullPointerException.
        boolean btw = isBegin && year > beginYear && isEnd && year < endYear;

        return edge || btw;
    }

    /**
     * 指定日期 → 往前推 1 个月
     */
    public static Date getLastMonth(Date date) {
        // Same day one month earlier, clamped to the month's length as in getIndex_N_Month.
        return getIndex_N_Month(date, -1);
    }

    /**
     * 指定日期 → 往后推 1 个月
     */
    public static Date getNextMonth(Date date) {
        return getIndex_N_Month(date, +1);
    }

    /**
     * 指定日期 → 往前推 3 个月
     */
    public static Date getLast3Month(Date date) {
        // Used as the start of the pre-job window; example 2024-05-31 becomes 2024-02-29.
        return getIndex_N_Month(date, -3);
    }

    /**
     * 指定日期 → 往后推 3 个月
     */
    public static Date getNext3Month(Date date) {
        // Used as the end of the pre-job window; example 2024-11-30 becomes 2025-02-28.
        return getIndex_N_Month(date, +3);
    }

    /**
     * 指定日期 + index Of Month
     */
    public static Date getIndex_N_Month(Date date, Integer n) {
        Calendar calendar = Calendar.getInstance();

        calendar.setTime(date);
        calendar.add(Calendar.MONTH, n);
        return calendar.getTime();
    }

    /**
     * Checks month and day only; any time on January 1 returns true.
     */
    public static boolean isFirstDayOfYear(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);

        // 获取月份和日
        int month = calendar.get(Calendar.MONTH);
        int dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);

        // 判断是否是一月一日
        return (month == Calendar.JANUARY) && (dayOfMonth == 1);
    }

    /**
     * Moves a copy of the date to December 31 of its own year while keeping its time, so any
     * instant on December 31 equals its copy and any other day does not.
     */
    public static boolean isLastDayOfYear(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.set(Calendar.MONTH,Calendar.DECEMBER);
        calendar.set(Calendar.DAY_OF_MONTH,31);
        Date lastDayOfYear = calendar.getTime();

        return Objects.equals(date, lastDayOfYear);
    }

    /**
     * Inclusive on both ends: a training starting exactly on posDate, or ending exactly on
     * preDate, still overlaps.
     */
    public static boolean dateRangesOverlap(Date trainBeginDate, Date trainEndDate, Date preDate, Date posDate) {
        // (StartA <= EndB) and (EndA >= StartB)
        return (DateUtil.compare(trainBeginDate,posDate) <= 0) && (DateUtil.compare(preDate,trainEndDate) <= 0);
    }


    /**
     * An empty or null row map costs nothing; otherwise the loss is computed per item code by
     * evaluationLossScoreB.
     */
    @Override
    public BigDecimal calcLoseScore(Long itemcodeId, Map<String, NewComplianceCompanyItemdata> fieldsItemDataMap, String importantTypeStr) {
        if(CollUtil.isEmpty(fieldsItemDataMap)) {
            return BigDecimal.ZERO;
        }
        return evaluationLossScoreB(itemcodeId, fieldsItemDataMap);
    }

    /**
     * Only the third item checks its data: a missing touch-harm row, or one whose data is exactly
     * the string "0", returns TRUE with that field name. Every other item returns FALSE with an
     * empty message.
     */
    @Override
    public Pair<Boolean, String> promiseDataClash(Long itemcodeId, Map<String, NewComplianceCompanyItemdata> fieldsItemDataMap, String importantTypeStr) {
        Pair<Boolean,String> result = new Pair<>(Boolean.FALSE, "");
        if(Objects.equals(itemcodeId,ID3L)) {
            NewComplianceCompanyItemdata harm = fieldsItemDataMap.get(TOUCH_HARM_PEOPLE_NUMBER);
            if(harm == null || Objects.equals(harm.getResultData(), "0")) {
                result = new Pair<>(Boolean.TRUE, TOUCH_HARM_PEOPLE_NUMBER);
            }
        } else {
            // 非数据保障项
            return result;
        }
        return result;
    }

    /**
     * Gates all three items on the role-1 certificate counts: any expired certificate, or no valid
     * one, returns zero before the switch is reached. Otherwise ID1 and ID2 deduct 2 per expired
     * certificate of their own role.
     */
    private BigDecimal evaluationLossScoreA(Long itemcodeId, Map<String, NewComplianceCompanyItemdata> dataMap) {
        int isExpire = getDataOrDefault(dataMap.get(IS_EXPIRE_COUNT_12));
        int noExpire = getDataOrDefault(dataMap.get(NO_EXPIRE_COUNT_12));
        if (isExpire > 0 || noExpire == 0) {
            return BigDecimal.ZERO;
        }

        switch (Convert.toInt(itemcodeId)) {
            case ID1:
                return calculateCertScore(dataMap, IS_EXPIRE_COUNT_12);
            case ID2:
                return calculateCertScore(dataMap, IS_EXPIRE_COUNT_13);
            case ID3:
                return calculateWorkerTrainingScore(dataMap);
            default:
                return BigDecimal.ZERO;
        }
    }

    /**
     * Dispatches by item code; codes outside the three items lose nothing.
     */
    private BigDecimal evaluationLossScoreB(Long itemcodeId, Map<String, NewComplianceCompanyItemdata> dataMap) {
        switch (Convert.toInt(itemcodeId)) {
            case ID1:
                // Example: 0 expired and 3 valid loses nothing, while 1 expired, or 0 expired with
                // 0 valid, loses a flat 2 points.
                return calculateCertScore(dataMap,IS_EXPIRE_COUNT_12, NO_EXPIRE_COUNT_12);
            case ID2:
                return calculateCertScore(dataMap,IS_EXPIRE_COUNT_13, NO_EXPIRE_COUNT_13);
            case ID3:
                return calculateWorkerTrainingScore(dataMap);
            default:
                return BigDecimal.ZERO;
        }
    }

    /**
     * Splits each comma-separated id list into Longs, skipping blank lists. Long.valueOf throws
     * NumberFormatException on any piece that is not a bare number, e.g. " 13" with a leading
     * space.
     */
    private static List<Long> getStaffIdList(List<StaffInfo> staffList) {
        if (CollUtil.isEmpty(staffList)) {
            return Collections.emptyList();
        }
        return staffList.stream()
                .map(StaffInfo::getLocalOutWorkStaffIds)
                .filter(CharSequenceUtil::isNotBlank)
                .flatMap(ids -> Arrays.stream(ids.split(",")))
                .map(Long::valueOf)
                .collect(Collectors.toList());
    }

    /**
     * Builds a JSON list of the members of item ID1 or ID2, with name, full or part-time label,
     * certificate flag and data-source label; other item codes give "[]". Unlike
     * orgStaffTypeMatch, this filter matches by substring, so "12" matches both roles, and a null
     * orgStaffType throws NullPointerException.
     */
    public String getCertListData(Long itemcodeId, List<CompanyFunctionalOrganizationMember> memList) {
        List<CompanyFunctionalOrganizationMember> mList = memList.stream().filter(m -> {
            if (Objects.equals(itemcodeId, ID1L)) return m.getOrgStaffType().contains("1");
            if (Objects.equals(itemcodeId, ID2L)) return m.getOrgStaffType().contains("2");
            return Boolean.FALSE;
        }).collect(Collectors.toList());
        List<Map<String, Object>> list = new ArrayList<>();
        for (CompanyFunctionalOrganizationMember m : mList) {
            Map<String, Object> map = new HashMap<>();
            map.put("name", m.getStaffName());
            map.put("staffType", getMemberTypeName(m.getMemberType()));
            // The manager item (ID2) shows the manager certificate, as its counts do.
            map.put("expire", Objects.equals(itemcodeId, ID2L) ? m.getManagerCert() : m.getLeaderCert());
            String dataType = "";
            // Sources 1, 2 and 4 share one label, and unlisted sources keep an empty label. A
            // member has a single data source, the leader one, for both items.
            switch (Convert.toInt(m.getLeaderDataSource(), 0)) {
                case 1:
                case 2:
                case 4:
                    dataType = "其他来源";
                    break;
                case 3:
                    dataType = "浙里卫企";
                    break;
                case 5:
                    dataType = "万达仓-杭州培训";
                    break;
            }
            map.put("dataType", dataType);
            list.add(map);
        }
        // Serialized as a JSON array of objects, one per matching member, in member-list order.
        return JSON.toJSONString(list);
    }

    /**
     * Stores the counter as text, so both Long stream counts and Integer set sizes become plain
     * digit strings; format 1 marks these rows.
     */
    private static void encapsulateResultFormat1(Long cid,long itemcodeId, String fieldName, Map<String, Object> pageData, List<NewComplianceCompanyItemdata> result) {
        result.add(new NewComplianceCompanyItemdata().setCid(cid).setItemcodeId(itemcodeId).setFieldName(fieldName).setResultData(Convert.toStr(pageData.get(fieldName))).setFormat(1));
    }

    /**
     * Same row shape as encapsulateResultFormat1, but marked with format 2.
     */
    private static void encapsulateResultFormat2(Long cid,long itemcodeId, String fieldName, Map<String, Object> pageData, List<NewComplianceCompanyItemdata> result) {
        result.add(new NewComplianceCompanyItemdata().setCid(cid).setItemcodeId(itemcodeId).setFieldName(fieldName).setResultData(Convert.toStr(pageData.get(fieldName))).setFormat(2));
    }

    /**
     * Deducts 2 per expired certificate: a stored "3" gives -6. The > 0 check also guarantees the
     * row is non-null before getResultData is read.
     */
    private BigDecimal calculateCertScore(Map<String, NewComplianceCompanyItemdata> dataMap, String field) {
        NewComplianceCompanyItemdata data = dataMap.get(field);
        if (getDataOrDefault(data) > 0) {
            return Convert.toBigDecimal(data.getResultData()).multiply(Convert.toBigDecimal(-2));
        }
        return BigDecimal.ZERO;
    }

    /**
     * Flat 2-point loss whenever any certificate has expired or none is valid, whatever the counts
     * are.
     */
    private BigDecimal calculateCertScore(Map<String, NewComplianceCompanyItemdata> dataMap, String isExpireField, String noExpireField) {
        int isExpire = getDataOrDefault(dataMap.get(isExpireField));
        int noExpire = getDataOrDefault(dataMap.get(noExpireField));

        boolean ok = (isExpire > 0) || (noExpire == 0);
        if(!ok) {
            return BigDecimal.ZERO;
        }
        return Convert.toBigDecimal(-2);
    }

    /**
     * No touch-harm workers means no loss. Otherwise each own-staff worker missing pre-job or
     * on-job training costs 0.5; example 3 pre-job plus 2 on-job gives 5 × -0.5 = -2.5.
     */
    private BigDecimal calculateWorkerTrainingScore(Map<String, NewComplianceCompanyItemdata> dataMap) {
        int harmNum = getDataOrDefault(dataMap.get(TOUCH_HARM_PEOPLE_NUMBER));
        if (harmNum == 0) {
            return BigDecimal.ZERO;
        }
        int preNum =  getDataOrDefault(dataMap.get(PRE_JOB_TRAIN_0));
        int onNum  =  getDataOrDefault(dataMap.get(ON_JOB_TRAIN_0));
        int num1   =  getDataOrDefault(dataMap.get(THIRD_PRE_JOB_TRAIN_0));
        int num2   =  getDataOrDefault(dataMap.get(THIRD_ON_JOB_TRAIN_0));
        return Convert.toBigDecimal(preNum + onNum).multiply(Convert.toBigDecimal(-0.5));
    }

    /**
     * A missing row reads as 0; otherwise hutool's NumberUtil.parseInt turns the stored text into
     * an int.
     */
    private int getDataOrDefault(NewComplianceCompanyItemdata data) {
        return data != null ? NumberUtil.parseInt(data.getResultData()) : 0;
    }

    /**
     * Member type 1 is labelled full-time and 2 part-time; null or other values give an empty
     * label.
     */
    private String getMemberTypeName(Byte memberType) {
        if (memberType == null) return "";
        switch (memberType) {
            case 1: return "专职";
            case 2: return "兼职";
            default: return "";
        }
    }

    /**
     * 校验指定项是否完整
     */
    private static boolean isItemComplete(Map<String, String> dataMap, String... fields) {
        return Stream.of(fields).allMatch(f -> Optional.ofNullable(dataMap.get(f)).map(Integer::parseInt).orElse(null) != null);
    }

    /**
     * 判断员工是否是专/兼 所对应的角色
     */
    private static boolean orgStaffTypeMatch(String orgStaffType, Object type) {
        if (StrUtil.isNotBlank(orgStaffType)) {
            String[] array = orgStaffType.split(",");
            return ArrayUtil.indexOf(array,Convert.toStr(type)) != -1;
        }
        return Boolean.FALSE;
    }

    @Override
    public List<NewFristStepDataValidRule> fristStepDataValueRule(String importantTypeStr) {
        List<NewFristStepDataValidRule> rules = new ArrayList<>();
        // Rejects a zero touch-harm count for item 10903 (ID3L).
        rules.add(new NewFristStepDataValidRule(ID3L,TOUCH_HARM_PEOPLE_NUMBER,2,"不能为零"));
        return rules;
    }

    /**
     * Keeps records whose begin or end day lies after the day three years before now. Null or
     * empty input returns an immutable empty list, which callers only stream. Example: on
     * 2024-05-10 the cut-off is 2021-05-10, so a record ending 2021-05-11 is kept and one ending
     * 2021-05-10 is dropped.
     */
    public static List<NewComplianceWorkerTrainRecordsVo> filterTrainRecordsWithin3Years(List<NewComplianceWorkerTrainRecordsVo> oneTrainList) {
        if (oneTrainList == null || oneTrainList.isEmpty()) {
            return List.of();
        }
        Date currentDate = new Date();
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(currentDate);
        // Field 1 is Calendar.YEAR, so this moves the current instant back three years, keeping
        // month, day and time.
        calendar.add(1, -3); // 往前推 3 年
        Date threeYearsAgo = calendar.getTime();
        return oneTrainList.stream()
                .filter(record -> isWithin3Years(record, threeYearsAgo))
                .collect(Collectors.toList());
    }

    /**
     * Either end being strictly after the cut-off day is enough; a record with both dates null is
     * always dropped.
     */
    private static boolean isWithin3Years(NewComplianceWorkerTrainRecordsVo record, Date threeYearsAgo) {
        Date beginDate = record.getTrainBeginTime();
        Date endDate = record.getTrainEndTime();
        boolean withinBegin = (beginDate != null) && isDateAfter(beginDate, threeYearsAgo);
        boolean withinEnd = (endDate != null) && isDateAfter(endDate, threeYearsAgo);
        return withinBegin || withinEnd;
    }

    /**
     * Compares calendar days only: 10:00 and 18:00 on the same day are not before each other. A
     * null argument gives false.
     */
    public static boolean isDateBefore(Date d1, Date d2) {
        if (d1 == null || d2 == null) return Boolean.FALSE;

        // 将两个日期都转换为一天的开始时间进行比较
        Calendar c1 = Calendar.getInstance();
        c1.setTime(d1);
        c1.set(Calendar.HOUR_OF_DAY, 0);
        c1.set(Calendar.MINUTE, 0);
        c1.set(Calendar.SECOND, 0);
        c1.set(Calendar.MILLISECOND, 0);

        Calendar c2 = Calendar.getInstance();
        c2.setTime(d2);
        c2.set(Calendar.HOUR_OF_DAY, 0);
        c2.set(Calendar.MINUTE, 0);
        c2.set(Calendar.SECOND, 0);
        c2.set(Calendar.MILLISECOND, 0);

        return c1.before(c2);
    }

    /**
     * Same calendar day in the default time zone, ignoring time; a null argument gives false.
     */
    public static boolean isDateSame(Date d1, Date d2) {
        if (d1 == null || d2 == null) return Boolean.FALSE;
        Calendar c1 = Calendar.getInstance();
        c1.setTime(d1);

        Calendar c2 = Calendar.getInstance();
        c2.setTime(d2);

        return c1.get(Calendar.YEAR) == c2.get(Calendar.YEAR)
                && c1.get(Calendar.MONTH) == c2.get(Calendar.MONTH)
                && c1.get(Calendar.DAY_OF_MONTH) == c2.get(Calendar.DAY_OF_MONTH);
    }

    /**
     * Strictly later calendar day; the same day at a later hour is not after, and a null argument
     * gives false.
     */
    public static boolean isDateAfter(Date d1, Date d2) {
        if (d1 == null || d2 == null) return Boolean.FALSE;
        // 将两个日期都转换为一天的开始时间进行比较
        Calendar c1 = Calendar.getInstance();
        c1.setTime(d1);
        c1.set(Calendar.HOUR_OF_DAY, 0);
        c1.set(Calendar.MINUTE, 0);
        c1.set(Calendar.SECOND, 0);
        c1.set(Calendar.MILLISECOND, 0);

        Calendar c2 = Calendar.getInstance();
        c2.setTime(d2);
        c2.set(Calendar.HOUR_OF_DAY, 0);
        c2.set(Calendar.MINUTE, 0);
        c2.set(Calendar.SECOND, 0);
        c2.set(Calendar.MILLISECOND, 0);

        return c1.after(c2);
    }
}
