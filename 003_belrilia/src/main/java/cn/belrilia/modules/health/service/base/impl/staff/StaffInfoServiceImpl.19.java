package cn.belrilia.modules.health.service.base.impl.staff;
import cn.hutool.core.collection.CollectionUtil;
import cn.hutool.core.util.ObjectUtil;
import cn.hutool.core.util.StrUtil;
import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.common.framework.service.datascope.DataScopeHelper;
import cn.belrilia.common.util.StringUtils;
import cn.belrilia.common.util.date.DateUtil;
import cn.belrilia.encrypt.spring.utils.SpringEncryptUtils;
import cn.belrilia.modules.health.dao.base.staff.StaffBasicInfoMapper;
import cn.belrilia.modules.health.dao.base.staff.StaffBasicWorkMapper;
import cn.belrilia.modules.health.dao.base.staff.StaffInfoMapper;
import cn.belrilia.modules.health.dao.base.staff.StaffWorkRoleMapper;
import cn.belrilia.modules.health.dosemonitor.model.DoseMonitorDataModel;
import cn.belrilia.modules.health.entity.base.staff.StaffAbnormalInfo;
import cn.belrilia.modules.health.entity.base.staff.StaffBasicInfo;
import cn.belrilia.modules.health.entity.base.staff.StaffBasicWork;
import cn.belrilia.modules.health.entity.base.staff.StaffDoseMonitorDataModel;
import cn.belrilia.modules.health.entity.base.staff.StaffFieldChangeLog;
import cn.belrilia.modules.health.entity.base.staff.StaffInfo;
import cn.belrilia.modules.health.entity.base.staff.StaffInfoSearchParam;
import cn.belrilia.modules.health.entity.base.staff.StaffShowInfo;
import cn.belrilia.modules.health.entity.base.staff.StaffWorkRole;
import cn.belrilia.modules.health.entity.base.staff.importstaff.BatchStafffWorkVo;
import cn.belrilia.modules.health.entity.base.staff.vo.ImproveStaffModel;
import cn.belrilia.modules.health.entity.base.staff.vo.StaffQuery;
import cn.belrilia.modules.health.entity.datascope.DataScope;
import cn.belrilia.modules.health.entity.work.check.checkV3221.PhcPhysicalStaffCheckInfo;
import cn.belrilia.modules.health.entity.work.check.checkV3221.noEnvo.StaffPhySicalCheckNoEnModel;
import cn.belrilia.modules.health.enums.staff.StaffFieldChangeEnum;
import cn.belrilia.modules.health.service.base.staff.IStaffBasicInfoService;
import cn.belrilia.modules.health.service.base.staff.IStaffBasicWorkService;
import cn.belrilia.modules.health.service.base.staff.IStaffFieldChangeLogService;
import cn.belrilia.modules.health.service.base.staff.IStaffInfoService;
import cn.belrilia.modules.health.service.base.staff.IStaffWorkRoleService;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import org.apache.commons.collections.MapUtils;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.CollectionUtils;

@DubboService
@Transactional(readOnly = true)
public class StaffInfoServiceImpl extends BaseServiceImpl<StaffInfoMapper, StaffInfo> implements IStaffInfoService {

    @Autowired
    private IStaffBasicInfoService staffBasicInfoService;

    @Autowired
    private IStaffWorkRoleService staffWorkRoleService;

    @Autowired
    private IStaffBasicWorkService staffBasicWorkService;

    @Autowired
    private StaffInfoMapper staffInfoMapper;

    @Autowired
    private IStaffFieldChangeLogService staffFieldChangeLogService;


    /**
     * Fallback begin date and the cutoff for non-pre/on-work checks. Comparisons below are
     * strictly earlier than this midnight value.
     */
    private static Date DATE_2023_01_01 = DateUtil.getDate("2023-01-01", "yyyy-MM-dd");

    private static Date DATE_2022_12_31 = DateUtil.getDate("2022-12-31", "yyyy-MM-dd");

    /**
     * Check type codes grouped as before-work, on-work and leave-work. They drive the begin time
     * rules below.
     */
    private static final List<String> beforeWorkStatus = Collections.singletonList("1");

    private static final List<String> onWorkStatus = Arrays.asList("2", "5");

    private static final List<String> leaveWorkStatus = Arrays.asList("3", "4");


    /**
     * 获取部门名称
     */
    public List<String> getlistDataStaffWorkName(StaffInfoSearchParam param) {
        // The data scope is set up before the mapper call, so it applies to this query. createBy
        // is switched to the "id" column before the scope is stored again.
        DataScopeHelper.startDataScope("staffInfo", "staff_info");
        DataScope dataScope = DataScopeHelper.getDataScope();
        dataScope.setCreateBy("id");
        DataScopeHelper.setDataScope(dataScope);
        List<String> workNameList = staffInfoMapper.getlistDataStaffWorkName(param);
        return workNameList;
    }

    public List<StaffPhySicalCheckNoEnModel> queryNewPhysicalStaffList(List<Long> cids) {
        // A null or empty id list returns an empty list without querying.
        if (CollectionUtils.isEmpty(cids)) {
            return Collections.emptyList();
        }
        return ((StaffInfoMapper) dao).queryNewPhysicalStaffList(cids);
    }

    /**
     * 按身份证查询该企业下员工以及员工对应的经办项信息
     *
     * @param cid
     * @param idcardList
     * @param sourceId
     * @return
     */
    @Override
    public List<StaffShowInfo> getStaffInfoByCardIdList(Long cid, List<String> idcardList, Long sourceId) {
        if (cid == null || CollectionUtils.isEmpty(idcardList)) {
            return Collections.emptyList();
        }
        // 加密身份证号码
        List<String> idcardListEncrypt = new ArrayList<>();
        for (String s : idcardList) {
            idcardListEncrypt.add(SpringEncryptUtils.encrypt(s));
        }
        // The mapper receives only the encrypted card numbers. Unlike getDoseMonitorData, no case
        // change is applied before encrypting.
        List<StaffShowInfo> staffShowInfos = ((StaffInfoMapper) dao).selectStaffInfoByCardIdList(cid, idcardListEncrypt, sourceId);
        return staffShowInfos;
    }


    public List<StaffDoseMonitorDataModel> getDoseMonitorData(String realName, String idCard, Long cid) {
        // A missing cid, card or name returns an empty list without querying.
        if (ObjectUtil.isNull(cid)
                || StringUtils.isEmpty(idCard)
                || StringUtils.isEmpty(realName)
        ) {
            return Collections.emptyList();
        }
        // The card is uppercased before it is encrypted, and the loaded records are uppercased
        // before grouping. This lets the idCard + realName key built below match the grouping key,
        // which is also card plus name.
        idCard = idCard.toUpperCase();
        Map<String, List<DoseMonitorDataModel>> doseMonitorDataMap = null;
        List<DoseMonitorDataModel> doseMonitorDataModels = ((StaffInfoMapper) dao).getDoseMonitorDataList(Arrays.asList(SpringEncryptUtils.encrypt(idCard)), cid);
        if (CollectionUtil.isNotEmpty(doseMonitorDataModels)) {
            doseMonitorDataMap = doseMonitorDataModels.stream()
                    .peek(d -> d.setIdCard(d.getIdCard().toUpperCase()))
                    .collect(Collectors.groupingBy(d -> d.getIdCard() + d.getName()));
        }
        List<DoseMonitorDataModel> doseMonitorDataModelList = null;
        if (MapUtils.isNotEmpty(doseMonitorDataMap) && (doseMonitorDataModelList = doseMonitorDataMap.get(idCard + realName)) != null && doseMonitorDataModelList.size() > 0) {

            // Records are ordered by newest beginDate first, with null beginDate last, and at most
            // six are kept.
            List<DoseMonitorDataModel> sortedList = doseMonitorDataModelList.stream().sorted(Comparator.comparing(DoseMonitorDataModel::getBeginDate, Comparator.nullsLast(Comparator.reverseOrder()))).limit(6).collect(Collectors.toList());

            List<StaffDoseMonitorDataModel> staffDoseMonitorDataModels = new ArrayList<>();

            // A lone record gets one entry and exceedingDay is never set on it. The pairing loop
            // below adds nothing for it.
            if (sortedList.size() == 1) {
                StaffDoseMonitorDataModel staffDoseMonitorDataModel = new StaffDoseMonitorDataModel();
                DoseMonitorDataModel current = sortedList.get(0);
                staffDoseMonitorDataModel.setEndDate(current.getEndDate());
                staffDoseMonitorDataModel.setBeginDate(current.getBeginDate());
                staffDoseMonitorDataModel.setIsBigDose(current.getIsBigDose());
                staffDoseMonitorDataModels.add(staffDoseMonitorDataModel);
            }

            // Each record is paired with the next older one, so n sorted records give n-1 entries
            // and the oldest record never gets an entry of its own. With six records this yields
            // five entries.
            for (int i = 0; i < sortedList.size() - 1; i++) {
                StaffDoseMonitorDataModel staffDoseMonitorDataModel = new StaffDoseMonitorDataModel();
                DoseMonitorDataModel current = sortedList.get(i);
                DoseMonitorDataModel next = sortedList.get(i + 1);
                staffDoseMonitorDataModel.setExceedingDay(false);
                staffDoseMonitorDataModel.setEndDate(current.getEndDate());
                staffDoseMonitorDataModel.setBeginDate(current.getBeginDate());
                staffDoseMonitorDataModel.setIsBigDose(current.getIsBigDose());
                // When either date is missing, the entry is still added, with exceedingDay left
                // false.
                if (current.getBeginDate() == null || next.getEndDate() == null) {
                    staffDoseMonitorDataModels.add(staffDoseMonitorDataModel);
                } else {
                    // Both dates are present here. Only a positive gap can set the flag.
                    // DAYS.convert truncates, so 91 days 5 hours counts as 91 (flagged) and 90
                    // days 23 hours counts as 90 (not flagged).
                    Long diffInMillis = next.getEndDate().getTime() - current.getBeginDate().getTime();
                    if (diffInMillis > 0) {
                        staffDoseMonitorDataModel.setExceedingDay(TimeUnit.DAYS.convert(diffInMillis, TimeUnit.MILLISECONDS) > 90);
                    }
                    staffDoseMonitorDataModels.add(staffDoseMonitorDataModel);
                }
            }
            return staffDoseMonitorDataModels;
        }
        return Collections.emptyList();
    }

    public String getStaffBasicInfoRealNameByStaffId(Long staffId) {
        if (staffId == null) {
            return null;
        }
        String realName = dao.getStaffBasicInfoRealNameByStaffId(staffId);
        // A blank stored name returns null instead of being decrypted.
        if (StrUtil.isBlank(realName)) {
            return null;
        }
        return SpringEncryptUtils.decrypt(realName);
    }

    @Override
    @Transactional
    public void addOrgCheckStaffInfo(List<StaffInfo> insertList, Long operatorId) {
        if (CollectionUtils.isEmpty(insertList)) {
            return;
        }
        // These lists are taken before insertList2 runs. Each StaffInfo must carry a basic info
        // and a work object, or getCurrentStaffWorkRole fails on null.
        List<StaffBasicInfo> staffBasicInfoList = insertList.stream().map(StaffInfo::getStaffBasicInfo).collect(Collectors.toList());
        List<StaffBasicWork> staffBasicWorkList = insertList.stream().map(StaffInfo::getStaffBasicWork).collect(Collectors.toList());
        List<StaffWorkRole> staffWorkRoleList = staffBasicWorkList.stream().map(StaffBasicWork::getCurrentStaffWorkRole).collect(Collectors.toList());
        insertList.forEach(item -> {
            // Each audit date comes from its own new Date(), so create and update times may differ
            // by a few milliseconds.
            item.setCreateDate(new Date());
            item.setUpdateDate(new Date());
            item.setCreateBy(operatorId);
            item.setUpdateBy(operatorId);
            item.setIsValid(true);
        });
        // 调用Mapper完成请求
        this.dao.insertList2(insertList);
        staffBasicInfoService.batchUpdateOrInsert(staffBasicInfoList, StaffBasicInfoMapper.class, (item, mapper) -> {
            item.setCreateDate(new Date());
            item.setUpdateDate(new Date());
            item.setCreateBy(operatorId);
            item.setUpdateBy(operatorId);
            item.setIsValid(true);
            return mapper.insert(item);
        });
        staffBasicWorkService.batchUpdateOrInsert(staffBasicWorkList, StaffBasicWorkMapper.class, (item, mapper) -> {
            item.setCreateDate(new Date());
            item.setUpdateDate(new Date());
            item.setCreateBy(operatorId);
            item.setUpdateBy(operatorId);
            item.setIsValid(true);
            return mapper.insert(item);
        });
        staffWorkRoleService.batchUpdateOrInsert(staffWorkRoleList, StaffWorkRoleMapper.class, (item, mapper) -> {
            item.setCreateDate(new Date());
            item.setUpdateDate(new Date());
            item.setCreateBy(operatorId);
            item.setUpdateBy(operatorId);
            item.setIsValid(true);
            return mapper.insert(item);
        });
    }

    @Override
    public List<Long> getStaffIdByStaffQuery(StaffQuery staffQuery) {
        // staffQuery itself must not be null. A blank name or null cid returns an empty list
        // without querying.
        if (StrUtil.isBlank(staffQuery.getStaffName()) || staffQuery.getCid() == null) {
            return Collections.emptyList();
        }
        return ((StaffInfoMapper) dao).getStaffIdByStaffQuery(staffQuery);
    }

    public List<String> getOtherCompany(Long cid) {
        List<String> otherCompanyList = new ArrayList<>();
        // The two fixed entries always come first, even when cid is null or no other company is
        // found.
        otherCompanyList.add("全部");
        otherCompanyList.add("未明确外包企业名称");
        if (ObjectUtil.isNull(cid)) {
            return otherCompanyList;
        }
        List<String> list = ((StaffInfoMapper) dao).selectOtherCompany(cid);
        if (CollectionUtil.isNotEmpty(list)) {
            otherCompanyList.addAll(list);
        }
        return otherCompanyList;
    }

    /**
     * 将第三方在岗修改为 本企业人员
     *
     * @param vo
     */
    @Transactional
    public void changeThird2SelfPerson(BatchStafffWorkVo vo) {

        if (StringUtils.isNotEmpty(vo.getStaffInfoIds())) {
            // Ids are split on commas and parsed as is. A blank or non-numeric part, including one
            // with spaces, throws NumberFormatException and the transaction rolls back. When the
            // string is empty, any list already on vo is used.
            List<Long> list = Arrays.stream(vo.getStaffInfoIds().split(",")).map(Long::valueOf).collect(Collectors.toList());
            vo.setStaffInfoIdList(list);
        }
        vo.setUpdateDate(new Date());
        dao.changeThird2SelfPerson(vo);

        // 记录日志
        Long cid = vo.getCid();
        List<Long> staffInfoIdList = vo.getStaffInfoIdList();
        List<StaffFieldChangeLog> staffFieldChangeLogList = new ArrayList<>();
        // Change logs are written only when there are ids. Each one records the fixed before/after
        // labels and reason.
        if (CollectionUtil.isNotEmpty(staffInfoIdList)) {
            for (Long aLong : staffInfoIdList) {
                StaffFieldChangeLog log = new StaffFieldChangeLog();
                log.setStaffId(aLong);
                log.setCid(cid);
                log.setField(StaffFieldChangeEnum.STAFF_OUTSOURCE.getCode());
                log.setBeforeInfo("外来人员");
                log.setAfterInfo("本企业人员");
                log.setChangeReason("企业手动变更");
                staffFieldChangeLogList.add(log);
            }
            staffFieldChangeLogService.addChangeLogList(staffFieldChangeLogList, vo.getLoginBy());
        }
    }

    /**
     * 合并数据，防止同一个人员在列表中有多条数据
     */
    private List<ImproveStaffModel> mergeList(List<ImproveStaffModel> updateList) {
        // Duplicates are removed through ImproveStaffModel equals/hashCode, and the original order
        // is not kept.
        Set<ImproveStaffModel> set = new HashSet<>(updateList);
        return new ArrayList<>(set);
    }

    private void improveFirstBeinTime(List<ImproveStaffModel> updateList, Map<Long, Map<String, List<PhcPhysicalStaffCheckInfo>>> cidIdCardMap, List<ImproveStaffModel> needImproveFirstBeinTimeList) {

        // groupingBy throws on a null cid, so every model must carry one.
        Map<Long, List<ImproveStaffModel>> companyMap = needImproveFirstBeinTimeList.stream().collect(Collectors.groupingBy(ImproveStaffModel::getCid));

        for (Long cid : companyMap.keySet()) {

            Map<String, List<PhcPhysicalStaffCheckInfo>> idCardMap = cidIdCardMap.get(cid);

            List<ImproveStaffModel> improveStaffModels = companyMap.get(cid);

            // A company with no check records at all gets the fallback date for every model.
            if (MapUtils.isEmpty(idCardMap)) {
                improveStaffModels.forEach(s -> s.setFirstBeginTime(DATE_2022_12_31));
                updateList.addAll(improveStaffModels);
                continue;
            }

            for (ImproveStaffModel improveStaffModel : improveStaffModels) {
                List<PhcPhysicalStaffCheckInfo> wandaHealthCards = idCardMap.get(improveStaffModel.getIdCard());
                // 用户历史体检记录为空，则将firstBeginTime的时间设置为2022-12-31
                if (CollectionUtils.isEmpty(wandaHealthCards)) {
                    improveStaffModel.setFirstBeginTime(DATE_2022_12_31);
                } else {
                    // The list is non-empty here, so get() always finds a value. A null checkTime
                    // would make the comparator throw.
                    PhcPhysicalStaffCheckInfo earliest = wandaHealthCards.stream().min(Comparator.comparing(PhcPhysicalStaffCheckInfo::getCheckTime)).get();
                    Date checkTime = earliest.getCheckTime();
                    // 人员最早的一次体检记录为上岗前或者在岗，则将该体检记录的时间设置为firstBeginTime
                    if (beforeWorkStatus.contains(earliest.getBodyCheckType()) || onWorkStatus.contains(earliest.getBodyCheckType())) {
                        improveStaffModel.setFirstBeginTime(checkTime);
                    }
                    // 其他类型的最早体检记录，只采用2023年之前的时间
                    else {
                        if (checkTime.getTime() < DATE_2023_01_01.getTime()) {
                            improveStaffModel.setFirstBeginTime(checkTime);
                        } else {
                            improveStaffModel.setFirstBeginTime(DATE_2022_12_31);
                        }
                    }
                }
                updateList.add(improveStaffModel);
            }
        }
    }

    private void improveBeinTime(List<ImproveStaffModel> updateList, Map<Long, Map<String, List<PhcPhysicalStaffCheckInfo>>> cidIdCardMap, List<ImproveStaffModel> needImproveBeinTimeList) {
        Map<Long, List<ImproveStaffModel>> companyMap = needImproveBeinTimeList.stream().collect(Collectors.groupingBy(ImproveStaffModel::getCid));
        for (Long cid : companyMap.keySet()) {
            Map<String, List<PhcPhysicalStaffCheckInfo>> idCardMap = cidIdCardMap.get(cid);
            List<ImproveStaffModel> improveStaffModels = companyMap.get(cid);
            if (MapUtils.isEmpty(idCardMap)) {
                improveStaffModels.forEach(s -> s.setBeginTime(DATE_2022_12_31));
                updateList.addAll(improveStaffModels);
                continue;
            }
            for (ImproveStaffModel improveStaffModel : improveStaffModels) {
                List<PhcPhysicalStaffCheckInfo> wandaHealthCards = idCardMap.get(improveStaffModel.getIdCard());
                // 用户历史体检记录为空，则将beginTime的时间设置为2022-12-31
                if (CollectionUtils.isEmpty(wandaHealthCards)) {
                    improveStaffModel.setBeginTime(DATE_2022_12_31);
                } else {
                    // For pre-work checks the latest one is taken (max), while on-work and leave
                    // checks use the earliest (min).
                    PhcPhysicalStaffCheckInfo earliestBeforCheck = wandaHealthCards.stream().filter(h -> beforeWorkStatus.contains(h.getBodyCheckType())).max(Comparator.comparing(PhcPhysicalStaffCheckInfo::getCheckTime)).orElse(null);
                    PhcPhysicalStaffCheckInfo earliestOnCheck = wandaHealthCards.stream().filter(h -> onWorkStatus.contains(h.getBodyCheckType())).min(Comparator.comparing(PhcPhysicalStaffCheckInfo::getCheckTime)).orElse(null);
                    PhcPhysicalStaffCheckInfo earliestLeaveCheck = wandaHealthCards.stream().filter(h -> leaveWorkStatus.contains(h.getBodyCheckType())).min(Comparator.comparing(PhcPhysicalStaffCheckInfo::getCheckTime)).orElse(null);

                    // Priority is pre-work, then on-work, then leave. If records exist but none
                    // has one of these type codes, beginTime is left as it was, yet the model is
                    // still added to updateList.
                    if (Objects.nonNull(earliestBeforCheck)) {
                        improveStaffModel.setBeginTime(earliestBeforCheck.getCheckTime());
                    } else if (Objects.nonNull(earliestOnCheck)) {
                        improveStaffModel.setBeginTime(earliestOnCheck.getCheckTime());
                    } else if (Objects.nonNull(earliestLeaveCheck)) {
                        // A leave-type check is used only if it is strictly before 2023-01-01
                        // 00:00; otherwise the fallback 2022-12-31 applies.
                        if (earliestLeaveCheck.getCheckTime().getTime() < DATE_2023_01_01.getTime()) {
                            improveStaffModel.setBeginTime(earliestLeaveCheck.getCheckTime());
                        } else {
                            improveStaffModel.setBeginTime(DATE_2022_12_31);
                        }
                    }

                }
                updateList.add(improveStaffModel);
            }
        }
    }


    private String getReason(StaffAbnormalInfo staffShowInfo) {
        // A null leave time gets its own message. Every other case returns the message about the
        // leave time versus the latest check.
        if (staffShowInfo.getLeaveTime() == null) {
            return "离职时间不得为空";
        }
        return "【离职或转入无危害岗位时间】不得早于最近一次的体检时间";
    }
}
