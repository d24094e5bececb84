package cn.belrilia.modules.health.service.base.impl.staff;
import cn.hutool.core.collection.CollectionUtil;
import cn.hutool.core.text.CharSequenceUtil;
import cn.hutool.core.util.ObjectUtil;
import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.common.framework.service.datascope.DataScopeHelper;
import cn.belrilia.common.util.DateUtils;
import cn.belrilia.common.util.StringUtils;
import cn.belrilia.encrypt.spring.utils.SpringEncryptUtils;
import cn.belrilia.modules.datacentre.provider.ICompanyProvideByHSEService;
import cn.belrilia.modules.datacentre.provider.ICompanyProvideService;
import cn.belrilia.modules.datacentre.provider.system.ISysAreaProvideService;
import cn.belrilia.modules.datacentre.provider.system.ISysParamProvideService;
import cn.belrilia.modules.health.bx.service.IBxZybService;
import cn.belrilia.modules.health.compliance.service.IComplianceCompanyInfoService;
import cn.belrilia.modules.health.compliance.service.IComplianceScoreRefreshService;
import cn.belrilia.modules.health.compliance.vo.ComplianceWorkerTrainRecordsVo;
import cn.belrilia.modules.health.dao.base.staff.StaffBasicInfoMapper;
import cn.belrilia.modules.health.dao.base.staff.StaffBasicWorkMapper;
import cn.belrilia.modules.health.dao.base.staff.StaffHeaderSetMapper;
import cn.belrilia.modules.health.dao.base.staff.StaffInfoMapper;
import cn.belrilia.modules.health.dao.base.staff.StaffWorkRoleMapper;
import cn.belrilia.modules.health.entity.base.company.CompanyOrganization;
import cn.belrilia.modules.health.entity.base.staff.StaffInfo;
import cn.belrilia.modules.health.entity.base.staff.StaffInfoSearchParam;
import cn.belrilia.modules.health.entity.base.staff.StaffShowInfo;
import cn.belrilia.modules.health.entity.base.staff.StaffWorkRole;
import cn.belrilia.modules.health.entity.base.staff.vo.StaffPhySicalCheckModel;
import cn.belrilia.modules.health.entity.datascope.DataScope;
import cn.belrilia.modules.health.entity.work.check.earliestCheckModel;
import cn.belrilia.modules.health.service.base.company.ICompanyOrganizationService;
import cn.belrilia.modules.health.service.base.occriskfactor.IOccupationalRiskFactorsService;
import cn.belrilia.modules.health.service.base.staff.IStaffAttachmentService;
import cn.belrilia.modules.health.service.base.staff.IStaffBasicInfoService;
import cn.belrilia.modules.health.service.base.staff.IStaffBasicWorkService;
import cn.belrilia.modules.health.service.base.staff.IStaffFieldChangeLogService;
import cn.belrilia.modules.health.service.base.staff.IStaffInfoExportService;
import cn.belrilia.modules.health.service.base.staff.IStaffInfoService;
import cn.belrilia.modules.health.service.base.staff.IStaffOccupationHealthService;
import cn.belrilia.modules.health.service.base.staff.IStaffPhysiologicalFeatureService;
import cn.belrilia.modules.health.service.base.staff.IStaffWorkRoleService;
import cn.belrilia.modules.health.service.base.staff.IWorkNatureInfoService;
import cn.belrilia.modules.health.service.base.workinfo.IWorkRoleInfoService;
import cn.belrilia.modules.health.service.litearchive.ILiteArchiveFilePersonalService;
import cn.belrilia.modules.health.service.sys.IParamService;
import cn.belrilia.modules.health.service.work.check.IPhcOccupationalDiseaserService;
import cn.belrilia.modules.health.service.work.check.IPhcPhysicalCheckCountService;
import cn.belrilia.modules.health.service.work.check.IPhcPhysicalCheckDataResultService;
import cn.belrilia.modules.health.service.work.check.IPhcPhysicalCheckDataService;
import cn.belrilia.modules.health.service.work.check.IPhcPhysicalCheckRecommendIgnoredService;
import cn.belrilia.modules.health.service.work.check.checkV3221.IPhcPhysicalStaffCheckInfoService;
import cn.belrilia.modules.health.service.work.harmfactor.IHarmfactorWorkService;
import cn.belrilia.modules.health.service.work.hccheckplan.IHcCheckResultCollectDataService;
import cn.belrilia.modules.health.service.work.informmanager.IContractInformService;
import cn.belrilia.modules.health.service.work.informmanager.INoInformStaffService;
import cn.belrilia.modules.health.service.work.shield.IShieldEquipRuleService;
import cn.belrilia.services.hfi.api.service.ICheckPlanService;
import cn.belrilia.services.wanda.api.enums.WandaTJTypeEnum;
import cn.belrilia.services.wanda.api.service.IWandaHealthCardService;

import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;

import jakarta.annotation.Resource;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;
import org.apache.dubbo.config.annotation.DubboReference;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.annotation.Lazy;
import org.springframework.jdbc.datasource.DataSourceTransactionManager;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.CollectionUtils;

/**
 * Staff information service implementation. Assembles staff search results with
 * check and training summaries, grouped by year.
 */
@Transactional(readOnly = true)
@DubboService
public class StaffInfoServiceImpl extends BaseServiceImpl<StaffInfoMapper, StaffInfo> implements IStaffInfoService {

    @Autowired
    private IPhcPhysicalStaffCheckInfoService phcPhysicalStaffCheckInfoService;

    @Autowired
    private IContractInformService contractInformService;

    /**
     * 人员自定义字段表
     */
    @Autowired
    private StaffHeaderSetMapper staffHeaderSetMapper;

    @Autowired
    private IPhcPhysicalCheckCountService phcPhysicalCheckCountService;

    @Autowired
    private IOccupationalRiskFactorsService occupationalRiskFactorsService;

    @Autowired
    private IHcCheckResultCollectDataService hcCheckResultCollectDataService;

    @Autowired
    private IHarmfactorWorkService harmfactorWorkService;

    @Autowired
    private IShieldEquipRuleService shieldEquipRuleService;

    @Autowired
    private IStaffAttachmentService staffAttachmentService;

    @Autowired
    private IStaffOccupationHealthService staffOccupationHealthService;

    @Autowired
    private IStaffBasicInfoService staffBasicInfoService;

    @Autowired
    private IStaffPhysiologicalFeatureService staffPhysiologicalFeatureService;

    @Autowired
    private IStaffWorkRoleService staffWorkRoleService;

    @Autowired
    private IStaffBasicWorkService staffBasicWorkService;

    @Autowired
    private ICompanyOrganizationService companyOrganizationService;

    @Autowired
    private IWorkRoleInfoService workRoleInfoService;

    @Autowired
    private StaffInfoMapper staffInfoMapper;

    @Autowired
    private StaffBasicInfoMapper staffBasicInfoMapper;

    @DubboReference(version = "1.0.0")
    private ISysParamProvideService sysParamProvideService;

    @Autowired
    private INoInformStaffService noInformStaffService;

    @DubboReference(version = "1.0.0")
    private ISysAreaProvideService sysAreaService;

    @Autowired
    private IStaffInfoExportService staffInfoExportService;

    @Autowired
    private IPhcPhysicalCheckRecommendIgnoredService phcPhysicalCheckRecommendIgnoredService;

    @Autowired
    private IWorkNatureInfoService workNatureInfoService;

    @DubboReference(version = "1.0.0")
    private ICompanyProvideByHSEService companyProvideByHSEService;

    @DubboReference
    ICheckPlanService checkPlanService;

    @Autowired
    IParamService paramService;

    /**
     * Returns true only when the company_code parameter for cid is exactly "hdyy"; a missing
     * parameter gives false.
     */
    private Boolean getIsHuadong(Long cid) {
        String value = paramService.getByKey("company_code", cid);
        if (value != null && value.equals("hdyy")) {
            return true;
        }
        return false;
    }

    @Autowired
    IPhcPhysicalCheckDataResultService phcPhysicalCheckDataResultService;

    @DubboReference(version = "1.0.0")
    ICompanyProvideService companyProvideService;

    @DubboReference
    IWandaHealthCardService wandaHealthCardService;

    @DubboReference
    IComplianceScoreRefreshService scoreRefreshService;

    @DubboReference
    private IBxZybService bxZybService;

    @Autowired
    private IStaffFieldChangeLogService staffFieldChangeLogService;
    @Autowired
    private StaffBasicWorkMapper staffBasicWorkMapper;
    /**
     * Injected as a lazy proxy, so the bean is looked up on first call rather than when this
     * service is built.
     */
    @Autowired
    @Lazy
    private ILiteArchiveFilePersonalService liteArchiveFilePersonalService;
    @DubboReference
    @Lazy
    private IComplianceCompanyInfoService complianceCompanyInfoService;
    /**
     * Spring fails at startup if the isActualize property is not defined, since no default is
     * given.
     */
    @Value("${isActualize}")
    private String isActualize;
    @Autowired
    private DataSourceTransactionManager txManager;
    @Autowired
    StaffWorkRoleMapper staffWorkRoleMapper;
    @Resource
    IPhcPhysicalCheckDataService phcPhysicalCheckDataService;
    @Resource
    IPhcOccupationalDiseaserService phcOccupationalDiseaserService;

    @Override
    public PageInfo<StaffShowInfo> getStaffInfoListBySearchParam(StaffInfoSearchParam searchParam) {
        // Moves the end bound to 23:59:59 of the same day, so rows updated at any time on the last
        // selected day still match.
        if (searchParam.getUpdateDateEnd() != null) {
            String end = DateUtils.format(searchParam.getUpdateDateEnd(), "yyyy-MM-dd") + " 23:59:59";
            searchParam.setUpdateDateEnd(DateUtils.parseDate(end));
        }

        // PageHelper pages the first query that runs after startPage on this thread, so the mapper
        // call below must stay the first query issued from here. Passing false skips the extra
        // count query.
        PageHelper.startPage(searchParam.getJqGridParam().getPage(), searchParam.getJqGridParam().getRows(), false);
        // The data scope is created, read back, changed and stored again so the changed version is
        // the one the staff query sees.
        DataScopeHelper.startDataScope("staffInfo", "staff_info");
        DataScope dataScope = DataScopeHelper.getDataScope();
        dataScope.setCreateBy("id");
        DataScopeHelper.setDataScope(dataScope);

        String yearStatusPhy = searchParam.getYearStatusPhy();
        if (CharSequenceUtil.isNotBlank(yearStatusPhy)) {
            // A comma-separated status string becomes a list for the mapper. A blank string leaves
            // the list unset.
            List<String> yearStatusPhyList = CharSequenceUtil.split(yearStatusPhy, ',');
            searchParam.setYearStatusPhyList(yearStatusPhyList);
        }

        searchParam.setSearchKeyEncrypt(searchParam.getSearchKey());
        searchParam.setStaffNameEncrypt(searchParam.getStaffName());

        List<StaffShowInfo> comStaffList = staffInfoMapper.getStaffInfoListBySearchParam(searchParam);

        if (!CollectionUtils.isEmpty(comStaffList)) {
            List<String> idcardList = comStaffList.stream().map(StaffShowInfo::getIdCardNo).filter(StringUtils::isNotEmpty).distinct()
                    .peek(String::toLowerCase).collect(Collectors.toList());

            //获取上岗最早体检时间
            List<earliestCheckModel> earliestPhcDate = phcPhysicalStaffCheckInfoService.getEarliestPhcDate(Collections.singletonList(searchParam.getCid()), idcardList);
            // ID cards are upper-cased on both sides so the match ignores letter case. When one ID
            // card yields several rows, the first row returned is used.
            if (CollectionUtil.isNotEmpty(earliestPhcDate)) {
                Map<String, List<earliestCheckModel>> earliestPhcMap = earliestPhcDate.stream().peek(s -> s.setIdCard(s.getIdCard().toUpperCase()))
                        .collect(Collectors.groupingBy(earliestCheckModel::getIdCard));
                comStaffList.forEach(e -> {
                    if (StringUtils.isNotEmpty(e.getIdCardNo())) {
                        List<earliestCheckModel> earliestCheckModels = earliestPhcMap.get(e.getIdCardNo().toUpperCase());
                        if (CollectionUtil.isNotEmpty(earliestCheckModels)) {
                            e.setEarliestCheckTime(earliestCheckModels.get(0).getCheckTime());
                        }
                    }
                });
            }
        }
        // An empty page returns here, before any ID card encryption or per-row lookups.
        if (CollectionUtils.isEmpty(comStaffList)) {
            return new PageInfo<>();
        }

        PageInfo<StaffShowInfo> list = new PageInfo(comStaffList);


        // Unlike idcardList, this list is not filtered, so it holds one entry per staff row,
        // including rows without an ID card.
        List<String> idCards = comStaffList.stream().map(StaffShowInfo::getIdCardNo).collect(Collectors.toList());
        List<String> idCardEncs = new ArrayList<>();
        if (CollectionUtil.isNotEmpty(idCards)) {
            for (String idCard : idCards) {
                String encs = SpringEncryptUtils.encrypt(idCard);
                idCardEncs.add(encs);
            }
        }
        List<StaffPhySicalCheckModel> checkModelList = dao.getCheckListByIdCards(searchParam.getCid(), idCardEncs);
        // Null rows are removed before the stream below reads their fields.
        checkModelList.removeAll(Collections.singleton(null));
        // Stays null when no check rows come back; the loop tests for null before using it.
        Map<String, List<StaffPhySicalCheckModel>> map = null;
        if (CollectionUtil.isNotEmpty(checkModelList)) {
            map = checkModelList.stream().peek(s -> s.setIdcardCode(StringUtils.isNotEmpty(s.getIdcardCode()) ?
                    s.getIdcardCode().toUpperCase() : s.getIdcardCode())).collect(Collectors.groupingBy(StaffPhySicalCheckModel::getIdcardCode));
        }

        List<Long> staffIdList = comStaffList.stream().map(StaffShowInfo::getId).collect(Collectors.toList());
        List<ComplianceWorkerTrainRecordsVo> trainList = dao.getTrainListByStaffIdList(staffIdList);
        // Stays null when there are no training records, in the same way as the check map.
        Map<Long, List<ComplianceWorkerTrainRecordsVo>> trainMap = null;
        if (CollectionUtil.isNotEmpty(trainList)) {
            trainMap = trainList.stream().collect(Collectors.groupingBy(ComplianceWorkerTrainRecordsVo::getStaffId));
        }

        // Each row makes its own lookups for outsourced status, organization name and current work
        // role, so the cost grows with page size.
        for (StaffShowInfo s : list.getList()) {
            //获取人员是否是外协劳务工
            s.setIsUnEmployee(false);
            if (StringUtils.isNotEmpty(s.getIdCardNo())) {
                // A staff member counts as outsourced only when the lookup is true and the work
                // status is present and not 10. Any other case keeps the false set above.
                Boolean falg = dao.getStaffIsUnEmployee(searchParam.getCid(), SpringEncryptUtils.encrypt(s.getIdCardNo()));
                if (falg) {
                    if (ObjectUtil.isNotNull(s.getWorkStatus()) && s.getWorkStatus() != (byte) 10) {
                        s.setIsUnEmployee(true);
                    }
                }
            }

            if (s.getOrgId() != null) {
                CompanyOrganization org = companyOrganizationService.getById(s.getOrgId());
                s.setOrgName(org == null ? null : org.getOrganizationName());
            }
            // For work property 2, the work status is replaced by the status of the current work
            // role. This runs after the outsourced test, so that test uses the status from the
            // search query.
            if (s.getWorkProperty() == 2) {
                StaffWorkRole currentStaffWorkRole = staffWorkRoleService.getCurrentStaffWorkRoleByStaffId(s.getId());
                if (currentStaffWorkRole != null) {
                    s.setWorkStatus(currentStaffWorkRole.getStatus());
                }
            }
            // The archive is marked complete only when this staff id is in the caller's id list. A
            // null or empty list marks every row incomplete.
            if (searchParam.getStaffInfoIdList() != null && searchParam.getStaffInfoIdList().size() > 0 && searchParam.getStaffInfoIdList().contains(s.getId())) {
                s.setArchivesFinished("已完善");
            } else {
                s.setArchivesFinished("未完善");
            }

            // A new formatter per row keeps SimpleDateFormat, which is not thread-safe, local to
            // this call. It is also passed to the grouping helpers.
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
            Date date23;
            // The literal matches the pattern, so the catch only wraps the checked exception.
            // Checks and trainings before this cutoff are left out of every per-year column below.
            try {
                date23 = dateFormat.parse("2023-01-01");
            } catch (ParseException e) {
                throw new RuntimeException(e);
            }

            List<StaffPhySicalCheckModel> checkList = null;
            // The key is upper-cased to match the keys normalised when the map was built.
            if (map != null && (checkList = map.get(StringUtils.isNotEmpty(s.getIdCardNo()) ? s.getIdCardNo().toUpperCase() : s.getIdCardNo()))
                    != null && checkList.size() > 0) {
                // The latest check date comes from all of the person's checks, including those
                // before the cutoff.
                checkList.stream().max(Comparator.comparing(StaffPhySicalCheckModel::getCheckTime)).ifPresent(e -> s.setLatestCheckDate(e.getCheckTime()));
                // Each group of check types is joined with commas and tested with String.contains
                // against a record's type.
                String gzCheckType = WandaTJTypeEnum.ZG_TJ.getType() + "," + WandaTJTypeEnum.YJ_TJ.getType();
                String lgCheckType = WandaTJTypeEnum.LG_TJ.getType() + "," + WandaTJTypeEnum.LG_AFTER_TJ.getType();

                //岗前体检
                List<StaffPhySicalCheckModel> gqCheck = checkList.stream().filter(e -> e.getCheckTime().getTime() >= date23.getTime() && Objects.equals(WandaTJTypeEnum.SG_BEFORE_TJ.getType(), e.getBodyCheckType())).collect(Collectors.toList());
                if (gqCheck.size() > 0) {
                    // Keys 1, 2 and 3 hold the current year, the year before and the year before
                    // that. A year with no checks gives an empty string, not null.
                    Map<Integer, String> gqCheckMap = getCheckMap(dateFormat, gqCheck);
                    s.setGqCheckTimeInThisYear(gqCheckMap.get(1));
                    s.setGqCheckTimeInPastOneYear(gqCheckMap.get(2));
                    s.setGqCheckTimeInPastTwoYear(gqCheckMap.get(3));
                }
                //在岗体检
                List<StaffPhySicalCheckModel> gzCheck = checkList.stream().filter(e -> e.getCheckTime().getTime() >= date23.getTime() && gzCheckType.contains(e.getBodyCheckType())).collect(Collectors.toList());
                if (gzCheck.size() > 0) {
                    Map<Integer, String> gzCheckMap = getCheckMap(dateFormat, gzCheck);
                    s.setZgCheckTimeInThisYear(gzCheckMap.get(1));
                    s.setZgCheckTimeInPastOneYear(gzCheckMap.get(2));
                    s.setZgCheckTimeInPastTwoYear(gzCheckMap.get(3));
                }
                //离岗体检
                List<StaffPhySicalCheckModel> lgCheck = checkList.stream().filter(e -> e.getCheckTime().getTime() >= date23.getTime() && lgCheckType.contains(e.getBodyCheckType())).collect(Collectors.toList());
                if (lgCheck.size() > 0) {
                    Map<Integer, String> lgCheckMap = getCheckMap(dateFormat, lgCheck);
                    s.setLgCheckTimeInThisYear(lgCheckMap.get(1));
                    s.setLgCheckTimeInPastOneYear(lgCheckMap.get(2));
                    s.setLgCheckTimeInPastTwoYear(lgCheckMap.get(3));
                }
            }

            //培训情况
            List<ComplianceWorkerTrainRecordsVo> trainRecordsVoList = null;
            if (trainMap != null && (trainRecordsVoList = trainMap.get(s.getId())) != null && trainRecordsVoList.size() > 0) {
                //岗前培训
                List<ComplianceWorkerTrainRecordsVo> gqTrain = trainRecordsVoList.stream().filter(e -> e.getTrainBeginTime().getTime() >= date23.getTime() && e.getType() == 1).collect(Collectors.toList());
                if (gqTrain.size() > 0) {
                    Map<Integer, String> gqTrainMap = getTrainMap(dateFormat, gqTrain);
                    s.setGqStaffTrainThisYear(gqTrainMap.get(1));
                    s.setGqStaffTrainPastOneYear(gqTrainMap.get(2));
                    s.setGqStaffTrainPastTwoYear(gqTrainMap.get(3));
                }
                //在岗培训
                List<ComplianceWorkerTrainRecordsVo> gzTrain = trainRecordsVoList.stream().filter(e -> e.getTrainBeginTime().getTime() >= date23.getTime() && e.getType() == 2).collect(Collectors.toList());
                if (gzTrain.size() > 0) {
                    Map<Integer, String> gzTrainMap = getTrainMap(dateFormat, gzTrain);
                    s.setGzStaffTrainThisYear(gzTrainMap.get(1));
                    s.setGzStaffTrainPastOneYear(gzTrainMap.get(2));
                    s.setGzStaffTrainPastTwoYear(gzTrainMap.get(3));
                }
            }
        }

        return list;
    }

    /**
     * Sorts checks into the current calendar year and the two before it. Checks older than that,
     * or in later years, are dropped. Date.getYear is year minus 1900 on both sides of each
     * comparison, so the differences line up. For example, a check from the previous calendar year
     * has getYear() equal to nowYear - 1. Years follow the JVM default time zone.
     */
    private Map<Integer, String> getCheckMap(SimpleDateFormat dateFormat, List<StaffPhySicalCheckModel> checkList) {
        Date date = new Date();
        int nowYear = date.getYear();
        checkList = checkList.stream().sorted(Comparator.comparing(StaffPhySicalCheckModel::getCheckTime).reversed()).collect(Collectors.toList());
        Map<Integer, String> map = new HashMap<>();
        Set<String> thisYearCheck = new HashSet<>();
        Set<String> pastOneYearCheck = new HashSet<>();
        Set<String> pastTwoYearCheck = new HashSet<>();
        // Each year's dates are kept as yyyy-MM-dd strings in a set, so several checks on the same
        // day appear once.
        for (StaffPhySicalCheckModel check : checkList) {
            if (check.getCheckTime().getYear() == nowYear) {
                thisYearCheck.add(dateFormat.format(check.getCheckTime()));
            }
            if (check.getCheckTime().getYear() == nowYear - 1) {
                pastOneYearCheck.add(dateFormat.format(check.getCheckTime()));
            }
            if (check.getCheckTime().getYear() == nowYear - 2) {
                pastTwoYearCheck.add(dateFormat.format(check.getCheckTime()));
            }
        }
        // All three keys are always present; a year with no checks gives "".
        map.put(1, thisYearCheck.stream().collect(Collectors.joining(",")));
        map.put(2, pastOneYearCheck.stream().collect(Collectors.joining(",")));
        map.put(3, pastTwoYearCheck.stream().collect(Collectors.joining(",")));
        return map;
    }

    /**
     * Same grouping as getCheckMap, keyed on training begin time. Trainings on the same day appear
     * once, and each of the three keys maps to a comma-joined list or "".
     */
    private Map<Integer, String> getTrainMap(SimpleDateFormat dateFormat, List<ComplianceWorkerTrainRecordsVo> trainList) {
        Date date = new Date();
        int nowYear = date.getYear();
        trainList = trainList.stream().sorted(Comparator.comparing(ComplianceWorkerTrainRecordsVo::getTrainBeginTime).reversed()).collect(Collectors.toList());
        Map<Integer, String> map = new HashMap<>();
        Set<String> thisYearTrain = new HashSet<>();
        Set<String> pastOneYearTrain = new HashSet<>();
        Set<String> pastTwoYearTrain = new HashSet<>();
        for (ComplianceWorkerTrainRecordsVo train : trainList) {
            if (train.getTrainBeginTime().getYear() == nowYear) {
                thisYearTrain.add(dateFormat.format(train.getTrainBeginTime()));
            }
            if (train.getTrainBeginTime().getYear() == nowYear - 1) {
                pastOneYearTrain.add(dateFormat.format(train.getTrainBeginTime()));
            }
            if (train.getTrainBeginTime().getYear() == nowYear - 2) {
                pastTwoYearTrain.add(dateFormat.format(train.getTrainBeginTime()));
            }
        }
        map.put(1, thisYearTrain.stream().collect(Collectors.joining(",")));
        map.put(2, pastOneYearTrain.stream().collect(Collectors.joining(",")));
        map.put(3, pastTwoYearTrain.stream().collect(Collectors.joining(",")));
        return map;
    }

}
