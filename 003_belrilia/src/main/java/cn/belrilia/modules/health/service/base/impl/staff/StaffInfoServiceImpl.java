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
import cn.belrilia.common.config.Global;
import cn.belrilia.common.framework.database.persistence.ResponseData;
import cn.belrilia.common.util.excel.ExcelUtil;
import cn.belrilia.modules.health.entity.base.staff.StaffAttachment;
import cn.belrilia.modules.health.entity.base.staff.StaffBasicInfo;
import cn.belrilia.modules.health.entity.base.staff.StaffBasicWork;
import cn.belrilia.modules.health.entity.base.staff.StaffInfoImportVo;
import cn.belrilia.modules.health.entity.base.staff.StaffOccupationHealth;
import cn.belrilia.modules.health.enums.staff.StaffWorkPropertyEnum;
import cn.belrilia.modules.health.enums.staff.StaffWorkStatusEnum;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import cn.belrilia.common.framework.enums.ResponseStateEnum;
import cn.belrilia.common.util.IDCardUtil;
import cn.belrilia.modules.datacentre.enums.SysParamGroupEnum;
import cn.belrilia.modules.datacentre.model.system.SysParamModel;
import cn.belrilia.modules.health.enums.staff.StaffGenderEnum;
import cn.belrilia.modules.health.enums.staff.StaffMaritalStatusEnum;
import java.text.DecimalFormat;
import java.util.Iterator;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.CellType;
import org.apache.poi.ss.usermodel.Row;
import cn.belrilia.modules.health.enums.staff.StaffExcelSheetNameEnum;
import cn.belrilia.modules.health.entity.base.staff.vo.StaffBasicVo;
import cn.belrilia.modules.health.entity.base.staff.vo.StaffQuery;
import cn.belrilia.modules.health.entity.base.workinfo.WorkRoleInfo;
import cn.belrilia.modules.health.enums.staff.StaffWorkChangeStatusRecordEnum;
import cn.belrilia.modules.platform.model.UserModel;
import tk.mybatis.mapper.entity.Example;
import cn.belrilia.modules.health.entity.base.staff.vo.StaffDocInfoVo;
import cn.belrilia.modules.health.entity.base.staff.vo.StaffOccupationAndHarmHistoryVo;
import cn.belrilia.modules.health.entity.base.staff.vo.StaffhealthDocVo;
import cn.belrilia.modules.health.entity.work.check.PhcPhysicalCheckDataResult;
import cn.belrilia.modules.health.entity.work.harmfactor.HarmfactorWorkSource;
import cn.belrilia.modules.health.entity.work.harmfactor.Vo.HarmfactorWorkSourceInfoVo;
import cn.belrilia.modules.health.entity.work.informmanager.NoInformStaff;
import cn.belrilia.modules.health.entity.work.shield.vo.ShieldWorkRelation;
import cn.belrilia.modules.health.enums.staff.StaffAddFromEnum;
import cn.belrilia.modules.health.entity.base.occriskfactor.OccupationalRiskFactors;
import cn.belrilia.modules.health.entity.base.staff.importstaff.StaffInfoExcelImportVo;
import cn.belrilia.modules.health.entity.base.staff.importstaff.StaffInfoNeedImportVo;
import cn.belrilia.modules.health.entity.base.staff.vo.StaffCurrentWorkVo;
import cn.belrilia.modules.health.enums.hccheckplan.ResultCollectTypeEnum;
import cn.belrilia.modules.health.enums.staff.StaffInfoImportStateEnum;
import cn.belrilia.modules.health.entity.base.staff.StaffHeaderSet;
import cn.belrilia.modules.health.entity.base.staff.WorkNatureInfo;
import cn.belrilia.modules.health.enums.staff.NoInformStaffChangeWorkStatusEnum;
import cn.belrilia.modules.health.enums.staff.StaffListHeaderEnum;
import cn.belrilia.modules.health.enums.staff.WorkNatureEnum;
import java.io.IOException;
import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.modules.health.entity.base.staff.vo.HealthCheckStaffInfoQuery;
import cn.belrilia.modules.health.entity.base.staff.vo.HealthCheckStaffInfoVo;
import cn.belrilia.modules.health.entity.work.informmanager.ContractInform;
import cn.belrilia.modules.health.enums.staff.ContractInformReasonEnum;
import cn.belrilia.modules.health.enums.staff.StaffFurloughStatusEnum;
import cn.belrilia.modules.health.entity.work.harmfactor.HarmfactorWork;
import cn.belrilia.modules.health.entity.base.staff.StaffFieldChangeLog;
import cn.belrilia.modules.health.entity.base.staff.vo.HarmWorkStaffInfoQuery;
import cn.belrilia.modules.health.entity.base.staff.vo.HarmWorkStaffInfoVo;
import cn.belrilia.modules.datacentre.model.CompanyBaseInfoModel;
import cn.belrilia.modules.health.entity.base.staff.vo.StaffInfoArchiveVo;
import cn.belrilia.modules.health.entity.work.check.vo.HudongSysStaffInfoVo;
import cn.belrilia.modules.health.enums.staff.StaffFieldChangeEnum;
import cn.belrilia.services.wanda.api.entity.WandaHealthCard;
import cn.belrilia.util.common.ListUtils;
import java.util.Collection;
import java.util.Optional;
import java.util.TreeSet;
import java.util.function.Function;
import org.apache.commons.collections.MapUtils;
import org.springframework.transaction.TransactionDefinition;
import org.springframework.transaction.TransactionStatus;
import org.springframework.transaction.support.DefaultTransactionDefinition;
import cn.hutool.core.collection.CollUtil;
import cn.belrilia.modules.health.compliance.vo.ComplianceStaffInfoVo;
import cn.belrilia.modules.health.entity.base.staff.importstaff.BatchStafffWorkVo;
import cn.belrilia.modules.health.entity.base.staff.vo.ImproveStaffModel;
import cn.belrilia.modules.health.entity.work.check.PhcOccupationalDiseaser;
import cn.belrilia.modules.health.entity.work.check.PhcPhysicalCheckData;
import cn.belrilia.modules.health.entity.work.check.checkV3221.noEnvo.StaffPhySicalCheckNoEnModel;
import cn.belrilia.modules.health.enums.staff.StaffRadiationEnum;
import java.util.Arrays;
import cn.belrilia.common.util.StringMixedUtil;
import cn.belrilia.common.util.date.DateUtil;
import cn.belrilia.modules.health.entity.base.staff.StaffAbnormalInfo;
import cn.belrilia.modules.health.entity.base.staff.StaffExistChangeVo;
import cn.belrilia.modules.health.entity.work.check.checkV3221.PhcPhysicalStaffCheckInfo;
import cn.hutool.core.util.StrUtil;
import cn.belrilia.modules.health.dosemonitor.model.DoseMonitorDataModel;
import cn.belrilia.modules.health.entity.base.staff.StaffDoseMonitorDataModel;
import java.util.concurrent.TimeUnit;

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

	/**
	 * 根据条件获取 员工数量 如果体检年份和状态为否或者不选，体检年份 和体检状态刷新
	 *
	 * @param param
	 * @return
	 */
	public Integer getStaffCount(StaffInfoSearchParam param) {

		// This method changes the caller's param object: it fills the year list, the end date and
		// both Encrypt fields.
		String yearStatusPhy = param.getYearStatusPhy();
		if (CharSequenceUtil.isNotBlank(yearStatusPhy)) {
			// A comma-separated value such as "a,b" becomes the list ["a","b"] for the mapper. A
			// blank value leaves the list unset.
			List<String> yearStatusPhyList = CharSequenceUtil.split(yearStatusPhy, ',');
			param.setYearStatusPhyList(yearStatusPhyList);
		}
		if (param.getUpdateDateEnd() != null) {
			// The end date is moved to 23:59:59 of the same day so that the upper bound is
			// inclusive. A date stored at midnight would otherwise drop every record updated later
			// that day.
			String end = DateUtils.format(param.getUpdateDateEnd(), "yyyy-MM-dd") + " 23:59:59";
			param.setUpdateDateEnd(DateUtils.parseDate(end));
		}
		// The Encrypt fields are copied from the plain search key and staff name, replacing any
		// value already there. Callers only need to set the plain fields.
		param.setSearchKeyEncrypt(param.getSearchKey());
		param.setStaffNameEncrypt(param.getStaffName());
		return dao.getStaffCount(param);
	}

	/**
	 * 根据条件获取 员工列表
	 *
	 * @param param
	 * @return
	 */
	@Override
	public List<StaffShowInfo> getStaffInfoListByParam(StaffInfoSearchParam param) {
		param.setSearchKeyEncrypt(param.getSearchKey());
		param.setStaffNameEncrypt(param.getStaffName());
		return staffInfoMapper.getStaffInfoListBySearchParam(param);
	}

	/**
	 * 获取劳务派遣人员信息
	 *
	 * @param param
	 * @return
	 */
	public List<StaffShowInfo> getLaborDispatchStaffInfoListBySearchParam(StaffInfoSearchParam param) {
		param.setSearchKeyEncrypt(param.getSearchKey());
		param.setStaffNameEncrypt(param.getStaffName());
		return staffInfoMapper.getLaborDispatchStaffInfoListBySearchParam(param);
	}

	/**
	 * 添加员工信息
	 *
	 * @param staffInfo
	 * @return
	 */
	@Transactional(readOnly = false)
	@Override
	public StaffInfo addStaffInfoSubmit(StaffInfo staffInfo) {

		// 添加员工基本信息
		if (staffInfo.getStaffBasicInfo() != null) {
			// The basic info is inserted before the staff row because the staff row stores its
			// generated id.
			staffBasicInfoService.add(staffInfo.getStaffBasicInfo(), staffInfo.getCreateBy(), staffInfo.getCid());
			staffInfo.setStaffBasicId(staffInfo.getStaffBasicInfo().getId());
		}

		// 添加员工信息
		this.add(staffInfo, staffInfo.getCreateBy(), staffInfo.getCid());

		// 添加员工身体检测信息
		if (staffInfo.getStaffPhysiologicalFeature() != null) {
			// This relies on this.add having filled the staff id. The physiological record and the
			// work rows are keyed by that id, so they must come after it.
			staffInfo.getStaffPhysiologicalFeature().setStaffId(staffInfo.getId());
			staffPhysiologicalFeatureService.add(staffInfo.getStaffPhysiologicalFeature(), staffInfo.getCreateBy(), staffInfo.getCid());
		}

		// 添加工作信息
		StaffBasicWork staffBasicWork = new StaffBasicWork();
		staffBasicWork.setStaffId(staffInfo.getId());
		staffBasicWork.setCid(staffInfo.getCid());
		staffBasicWork.setCreateBy(staffInfo.getCreateBy());
		staffBasicWork.setIsRadiation(Global.FALSE);
		staffBasicWorkService.add(staffBasicWork, staffInfo.getCreateBy(), staffInfo.getCid());

		// 添加工种信息
		StaffWorkRole staffWorkRole = new StaffWorkRole();
		staffWorkRole.setCid(staffInfo.getCid());
		staffWorkRole.setStaffId(staffInfo.getId());
		// A new role always starts as the major role, currently working, not third party and not
		// history.
		staffWorkRole.setWorkProperty(StaffWorkPropertyEnum.MAJOR.getValue());
		staffWorkRole.setStatus(StaffWorkStatusEnum.ONWORKING.getValue());
		staffWorkRole.setIsThirdParty(Global.FALSE);
		staffWorkRole.setIsHistory(Global.FALSE);
		staffWorkRole.setCreateBy(staffInfo.getId());
		staffWorkRoleService.add(staffWorkRole, staffInfo.getCreateBy(), staffInfo.getCid());

		return staffInfo;
	}

	/**
	 * 根据Id获取员工详细信息
	 *
	 * @param staffId
	 * @return
	 */
	@Override
	public StaffInfo getStaffInfoDetailById(Long staffId) {

		// Returns null if the staff row is missing. Otherwise it fills in basic info, physiology,
		// work, roles and attachments.
		StaffInfo staffInfo = this.getById(staffId);

		if (staffInfo != null) {
			if (staffInfo.getStaffBasicId() != null) {
				staffInfo.setStaffBasicInfo(staffBasicInfoService.getById(staffInfo.getStaffBasicId()));
			}

			staffInfo.setStaffPhysiologicalFeature(staffPhysiologicalFeatureService.getStaffStaffPhysiologicalFeatureByStaffId(staffId));

			// 获取基础的工作信息
			staffInfo.setStaffBasicWork(staffBasicWorkService.getStaffBasicWorkByStaffId(staffId));

			// 获取现在的工作和基础部门信息
			staffInfo.setStaffWorkRole(staffWorkRoleService.getCurrentStaffWorkRoleByStaffId(staffId));

			// 本地工作信息
			staffInfo.setLocalStaffWorkRoles(staffWorkRoleService.getLocalStaffWorkRolesByStaffId(staffId));
			// 外部工作信息
			staffInfo.setOutsideStaffWorkRoles(staffWorkRoleService.getOutsideStaffWorkRolesByStaffId(staffId));

			staffInfo.setStaffAttachments(staffAttachmentService.getStaffAttachmentsByStaffId(staffId));

		}

		return staffInfo;
	}

	/**
	 * 根据 员工信息获取 工作和部门信息
	 *
	 * @param staffId
	 * @return
	 */
	@Override
	public StaffInfo getStaffInfoWorkAndDeptById(Long staffId) {
		StaffInfo staffInfo = this.getById(staffId);
		if (staffInfo != null) {
			if (staffInfo.getStaffBasicId() != null) {
				staffInfo.setStaffBasicInfo(staffBasicInfoService.getById(staffInfo.getStaffBasicId()));
			}
			// 获取基础的工作信息
			staffInfo.setStaffBasicWork(staffBasicWorkService.getStaffBasicWorkByStaffId(staffId));
			// 获取现在的工作和基础部门信息
			staffInfo.setStaffWorkRole(staffWorkRoleService.getCurrentStaffWorkRoleByStaffId(staffId));
		}
		return staffInfo;
	}

	/**
	 * 员工信息 的部门和工种信息
	 *
	 * @param cid
	 * @param orgId
	 * @param searchKey
	 * @param workRoleInfoId
	 * @return
	 */
	public List<StaffInfo> getStaffInfoDetailByOrgId(Long cid, Long orgId, String searchKey, Long workRoleInfoId) {
		// Without a company id no query is run and an empty list is returned.
		if (cid == null) {
			return Collections.EMPTY_LIST;
		}
		List<Long> orgIds = new ArrayList<>();
		// A null orgId passes a null list on to the search. An orgId of -1 passes a list holding
		// only -1 and skips the child lookup. Any other orgId passes itself plus all of its child
		// organizations.
		if (orgId != null) {
			orgIds.add(orgId);
		} else {
			orgIds=null;
		}
		if (orgId != null && orgId != -1) {
			List<CompanyOrganization> orgList = companyOrganizationService.getAllChildrenCompanyOrganizationsByPid(orgId, cid);
			for (CompanyOrganization co : orgList) {
				orgIds.add(co.getId());
			}
		}

		return staffBasicWorkService.getStaffInfosByOrgIdAndSearch(cid, searchKey, workRoleInfoId, orgIds);
	}

	/**
	 * 获取员工信息及基础工作信息
	 *
	 * @param staffId
	 * @return
	 */
	@Override
	public StaffInfo getStaffInfoWithStaffBasicWorkById(Long staffId) {
		// Returns null when the id is null or no staff row exists.
		if (staffId == null) {
			return null;
		}

		StaffInfo staffInfo = this.getById(staffId);
		if (staffInfo == null) {
			return null;
		}

		// 个人信息
		if (staffInfo.getStaffBasicId() != null) {
			staffInfo.setStaffBasicInfo(staffBasicInfoService.getById(staffInfo.getStaffBasicId()));
		}

		// 工作信息
		StaffBasicWork staffWork = staffBasicWorkService.getStaffBasicWorkByStaffId(staffId);
		// The related parts are only set when they are found, so any value already on staffInfo is
		// kept.
		if (staffWork != null) {
			staffInfo.setStaffBasicWork(staffWork);
		}

		StaffWorkRole staffWorkRole = staffWorkRoleService.getCurrentStaffWorkRoleByStaffId(staffId);
		if (staffWorkRole != null) {
			staffInfo.setStaffWorkRole(staffWorkRole);
		}

		return staffInfo;

	}

	/**
	 * 提交修改 员工信息
	 *
	 * @param staffInfo
	 * @param loginStaffId
	 */
	@Transactional(readOnly = false)
	@Override
	public void editStaffInfoSubmit(StaffInfo staffInfo, Long loginStaffId) {

		// 更新员工信息
		this.update(staffInfo, loginStaffId);

		// 更新员工基本信息
		if (staffInfo.getStaffBasicInfo() != null) {
			// The basic info is updated only when the caller sent it. The staff row itself is
			// always updated.
			staffBasicInfoService.update(staffInfo.getStaffBasicInfo(), loginStaffId);
		}
	}

	/**
	 * 删除员工
	 *
	 * @param staffInfoId
	 * @param loginStaffId
	 *
	 */
	@Transactional(readOnly = false)
	public void deleteStaffInfoById(Long staffInfoId, Long loginStaffId, String deleteReason) {

		StaffInfo staffInfo = getById(staffInfoId);

		// 来源未知或来源为2的员工不删除
		if(staffInfo.getAddFrom()==null || staffInfo.getAddFrom()==2) {
			return;
		}

		// The reason is set before delete so that it is passed along with the deleted row.
		staffInfo.setDeleteReason(deleteReason);
		// 删除员工基本信息
		this.delete(staffInfo, loginStaffId);
		// The basic info is deleted through a new object that carries only its id.
		if (staffInfo != null && staffInfo.getStaffBasicId() != null) {
			StaffBasicInfo staffBasicInfo = new StaffBasicInfo();
			staffBasicInfo.setId(staffInfo.getStaffBasicId());
			staffBasicInfoService.delete(staffBasicInfo, loginStaffId);
		}

		// 删除基础的工作信息
		StaffBasicWork staffBasicWork = staffBasicWorkService.getStaffBasicWorkByStaffId(staffInfoId);
		staffBasicWorkService.delete(staffBasicWork, loginStaffId);

		// 删除基础的职业检测信息
		StaffOccupationHealth staffOccupationHealth = staffOccupationHealthService.getStaffOccupationHealthByStaffId(staffInfoId);
		if (staffOccupationHealth != null) {
			staffOccupationHealthService.delete(staffOccupationHealth, loginStaffId);
		}

		// 删除现在的工作和基础部门信息
		StaffWorkRole staffWorkRole = staffWorkRoleService.getCurrentStaffWorkRoleByStaffId(staffInfoId);
		if (staffWorkRole != null) {
			staffWorkRoleService.delete(staffWorkRole, loginStaffId);
		}

		// 删除照片信息
		List<StaffAttachment> staffAttachments = staffAttachmentService.getStaffAttachmentsByStaffId(staffInfoId);
		if (staffAttachments.size() > 0) {
			staffAttachmentService.delete(staffAttachments.get(0), loginStaffId);
		}

	}

	/**
	 * 从 Excel文档中获取员工信息
	 *
	 * @param ossfile
	 * @param cid
	 * @return
	 */
	public ResponseData<StaffInfoImportVo> getBatchStaffInfoFromExcelForSelf(String ossfile, Long cid) throws Exception {
		// The file is read as a legacy .xls workbook. Only the first sheet is parsed, and the
		// workbook is closed once parsing returns.
		HSSFWorkbook wb = new HSSFWorkbook(ExcelUtil.getInstance().getOssInputStream(ossfile));
		HSSFSheet sheet = wb.getSheetAt(0);
		ResponseData<StaffInfoImportVo> data = parseStaffInfromExcelForSelf(sheet, cid);
		wb.close();
		return data;
	}

    /**
     * Parses the staff rows of an uploaded sheet into import lists, reporting the first invalid cell it meets.
     */
    private ResponseData<StaffInfoImportVo> parseStaffInfromExcelForSelf(HSSFSheet sheet, Long cid) {

        // One counter per call, starting at 1. Each data row takes the next value, and that value
        // becomes the id of all four records built for the row. This is how the records of one row
        // point at each other inside the returned lists.
        Long basicId = 1L;
        // Counts every row the iterator returns, starting at 1. It is used both to skip the title
        // row and as the row number in messages. POI's rowIterator returns only rows that
        // physically exist, so absent rows are not counted.
        int rowIndex = 0;
        // Formats numeric cells as plain digits with no grouping and no fraction. For example, a
        // phone number stored as the double 13800138000.0 becomes "13800138000" rather than the
        // "1.3800138E10" that string concatenation gives.
        DecimalFormat df = new DecimalFormat("###########");
        ResponseData<StaffInfoImportVo> data = new ResponseData<>();

        //human import list all data
        StaffInfoImportVo staffInfoImportVo = new StaffInfoImportVo();

        // Rows are processed top to bottom and the method stops at the first invalid cell. Rows
        // accepted before that point are not returned, because the result is only set at the end.
        Iterator<Row> rowIterator = sheet.rowIterator();
        Cell cell;
        while (rowIterator.hasNext()) {
            Row row = rowIterator.next();//the n row data
            rowIndex += 1;
            //the first is title,not data
            if (rowIndex == 1) {
                // The first returned row is always treated as the title, whatever it holds.
                continue;
            }
            //the required columns of the row are blank
            if ((row.getCell(2) == null || row.getCell(2).getCellType() == CellType.BLANK)
                    && (row.getCell(3) == null || row.getCell(3).getCellType() == CellType.BLANK)
                    && (row.getCell(1) == null || row.getCell(1).getCellType() == CellType.BLANK)
                    && (row.getCell(4) == null || row.getCell(4).getCellType() == CellType.BLANK)
                    && (row.getCell(5) == null || row.getCell(5).getCellType() == CellType.BLANK)
                    && (row.getCell(6) == null || row.getCell(6).getCellType() == CellType.BLANK)
                    && (row.getCell(7) == null || row.getCell(7).getCellType() == CellType.BLANK)) {
                //a row holding only optional columns is missing its name
                if (row.getCell(0) != null) {
                    // The employee number may be stored as a number. getStringCellValue throws on
                    // numeric cells, so this cell is forced to text before the check below reads
                    // it.
                    row.getCell(0).setCellType(CellType.STRING);
                }
                // The seven required columns are all blank here. If any optional column still has
                // text, the row counts as a record without a name and is rejected. Column 11 is
                // not in this list, so a row whose only content is in that column is skipped as
                // empty.
                if (row.getCell(0) != null && StringUtils.isNotEmpty(row.getCell(0).getStringCellValue())
                        || row.getCell(8) != null && StringUtils.isNotEmpty(row.getCell(8).getStringCellValue())
                        || row.getCell(10) != null && StringUtils.isNotEmpty(row.getCell(10).getStringCellValue())
                        || row.getCell(9) != null && StringUtils.isNotEmpty(row.getCell(9).getStringCellValue())
                        || row.getCell(13) != null && StringUtils.isNotEmpty(row.getCell(13).getStringCellValue())
                        || row.getCell(14) != null && StringUtils.isNotEmpty(row.getCell(14).getStringCellValue())
                        || row.getCell(15) != null && StringUtils.isNotEmpty(row.getCell(15).getStringCellValue())
                        || row.getCell(16) != null && StringUtils.isNotEmpty(row.getCell(16).getStringCellValue())
                        || row.getCell(17) != null && StringUtils.isNotEmpty(row.getCell(17).getStringCellValue())
                        || row.getCell(18) != null && StringUtils.isNotEmpty(row.getCell(18).getStringCellValue())
                        || row.getCell(20) != null && StringUtils.isNotEmpty(row.getCell(20).getStringCellValue())
                        || row.getCell(19) != null && StringUtils.isNotEmpty(row.getCell(19).getStringCellValue())
                        || row.getCell(12) != null && StringUtils.isNotEmpty(row.getCell(12).getStringCellValue())) {
                    data.setState(ResponseStateEnum.warning);
                    data.setContent("" + "行号：" + rowIndex + ", 列号：" + getExcelColName(1) + ", " + "姓名为必填项不能为空");
                    return data;
                }
                // A row blank in every checked column is skipped without error, but it still
                // advances rowIndex.
                continue;
            } else {
                StaffBasicInfo staffBasicInfo = new StaffBasicInfo();
                // All four records of the row share this id. StaffInfo also stores it as
                // staffBasicId, and the work and role records store it as staffId.
                staffBasicInfo.setId(basicId++);
                StaffInfo staffInfo = new StaffInfo();
                staffInfo.setId(staffBasicInfo.getId());
                staffInfo.setStaffBasicId(staffBasicInfo.getId());
                staffInfo.setIsThirdParty(Global.FALSE);
                StaffBasicWork staffBasicWork = new StaffBasicWork();
                staffBasicWork.setId(staffBasicInfo.getId());
                staffBasicWork.setStaffId(staffInfo.getId());
                StaffWorkRole currentStaffWorkRole = new StaffWorkRole();
                currentStaffWorkRole.setId(staffBasicInfo.getId());
                currentStaffWorkRole.setStaffId(staffInfo.getId());
                // The imported role is always the current, non-historical, major role of a
                // non-third-party staff member.
                currentStaffWorkRole.setIsHistory(Global.FALSE);
                currentStaffWorkRole.setWorkProperty(StaffWorkPropertyEnum.MAJOR.getValue());
                currentStaffWorkRole.setIsThirdParty(Global.FALSE);

                //loop all cells in the row, first cell index is zero
                int length = 21;
                // Always i + 1, a 1-based column number passed to getExcelColName for messages.
                int excelColNameNum = 0;
                for (int i = 0; i < length; i++) {
                    cell = row.getCell(i);//the n cell data
                    excelColNameNum += 1;
                    // Columns 1 to 7 are required, and a blank one ends the parse with a message
                    // naming it. Blank optional columns are skipped and leave their field unset.
                    if ((cell == null || cell.getCellType() == CellType.BLANK)) {
                        if (i == 1) {//name must
                            data.setState(ResponseStateEnum.warning);
                            data.setContent("" + "行号：" + rowIndex + ", 列号：" + getExcelColName(excelColNameNum) + ", " + "姓名为必填项不能为空");
                            return data;
                        } else if (i == 2) {
                            data.setState(ResponseStateEnum.warning);
                            data.setContent("" + "行号：" + rowIndex + ", 列号：" + getExcelColName(excelColNameNum) + ", " + "部门/车间为必填项不能为空");
                            return data;
                        } else if (i == 3) {
                            data.setState(ResponseStateEnum.warning);
                            data.setContent("" + "行号：" + rowIndex + ", 列号：" + getExcelColName(excelColNameNum) + ", " + "岗位/工种为必填项不能为空");
                            return data;
                        } else if (i == 4) {
                            data.setState(ResponseStateEnum.warning);
                            data.setContent("" + "行号：" + rowIndex + ", 列号：" + getExcelColName(excelColNameNum) + ", " + "性别为必填项不能为空");
                            return data;
                        } else if (i == 5) {
                            data.setState(ResponseStateEnum.warning);
                            data.setContent("" + "行号：" + rowIndex + ", 列号：" + getExcelColName(excelColNameNum) + ", " + "手机号码为必填项不能为空");
                            return data;
                        } else if (i == 6) {
                            data.setState(ResponseStateEnum.warning);
                            data.setContent("" + "行号：" + rowIndex + ", 列号：" + getExcelColName(excelColNameNum) + ", " + "身份证号为必填项不能为空");
                            return data;
                        } else if (i == 7) {
                            data.setState(ResponseStateEnum.warning);
                            data.setContent("" + "行号：" + rowIndex + ", 列号：" + getExcelColName(excelColNameNum) + ", " + "岗位状态为必填项不能为空");
                            return data;
                        } else {
                            continue;
                        }
                    } else {
                        //employee number
                        if (i == 0) {
                            String empNo;
                            try {
                                // getStringCellValue throws on a numeric cell. The catch then
                                // reads the cell as a number and formats it through df.
                                empNo = cell.getStringCellValue().trim();
                            } catch (Exception e) {
                                try {
                                    empNo = "" + df.format(cell.getNumericCellValue());
                                } catch (Exception ex) {
                                    data.setState(ResponseStateEnum.warning);
                                    data.setContent("" + "行号：" + rowIndex + ", 列号：" + getExcelColName(excelColNameNum) + ", " + "工号格式不对");
                                    return data;
                                }
                            }
                            staffBasicWork.setWorkNo(empNo);
                        } else if (i == 1) {//name
                            String name;
                            try {
                                name = cell.getStringCellValue().trim();
                            } catch (Exception e) {
                                data.setState(ResponseStateEnum.warning);
                                data.setContent("" + "行号：" + rowIndex + ", 列号：" + getExcelColName(excelColNameNum) + ", " + "姓名格式不对");
                                return data;
                            }
                            staffBasicInfo.setRealName(name);
                        } else if (i == 2) {//dept
                            String deptName;
                            try {
                                deptName = cell.getStringCellValue().trim();
                            } catch (Exception e) {
                                data.setState(ResponseStateEnum.warning);
                                data.setContent("" + "行号：" + rowIndex + ", 列号：" + getExcelColName(excelColNameNum) + ", " + "部门/车间格式不对");
                                return data;
                            }
                            // Collects each distinct department name once, with the name as both
                            // key and value. Repeated names in later rows are ignored.
                            if (staffInfoImportVo.getDeptMap().get(deptName) == null) {
                                staffInfoImportVo.getDeptMap().put(deptName, deptName);
                            }
                            staffBasicWork.setOrgName(deptName);
                        } else if (i == 3) {//workrole
                            String workRole;
                            try {
                                workRole = cell.getStringCellValue().trim();
                            } catch (Exception e) {
                                data.setState(ResponseStateEnum.warning);
                                data.setContent("" + "行号：" + rowIndex + ", 列号：" + getExcelColName(excelColNameNum) + ",岗位/工种格式不对");
                                return data;
                            }
                            // Collects each distinct work role once, in the same way as
                            // departments.
                            if (staffInfoImportVo.getWorkroleMap().get(workRole) == null) {
                                staffInfoImportVo.getWorkroleMap().put(workRole, workRole);
                            }

                            currentStaffWorkRole.setCurrentWorkName(workRole);
                        } else if (i == 4) {
                            String genderStr;
                            try {
                                genderStr = cell.getStringCellValue().trim();
                            } catch (Exception e) {
                                data.setState(ResponseStateEnum.warning);
                                data.setContent("" + "行号：" + rowIndex + ", 列号：" + getExcelColName(excelColNameNum) + ", " + "性别格式不对");
                                return data;
                            }
                            // Only the exact trimmed texts 男 and 女 are accepted. Anything else,
                            // including a numeric cell, is rejected.
                            if (genderStr.equals("男")) {
                                staffBasicInfo.setGender(StaffGenderEnum.MALE.getValue().byteValue());
                            } else if (genderStr.equals("女")) {
                                staffBasicInfo.setGender(StaffGenderEnum.FEMALE.getValue().byteValue());
                            } else {
                                data.setState(ResponseStateEnum.warning);
                                data.setContent("" + "行号：" + rowIndex + ", 列号：" + getExcelColName(excelColNameNum) + ", " + "性别格式不对");
                                return data;
                            }
                        } else if (i == 5) {
                            String mobile;
                            try {
                                // Read in the same way as the employee number: text first, then a
                                // number formatted through df.
                                mobile = cell.getStringCellValue().trim();
                                staffBasicInfo.setMobile(mobile);
                            } catch (Exception e) {
                                try {
                                    mobile = "" + df.format(cell.getNumericCellValue());
                                    staffBasicInfo.setMobile(mobile);
                                } catch (Exception ex) {
                                    data.setState(ResponseStateEnum.warning);
                                    data.setContent("" + "行号：" + rowIndex + ", 列号：" + getExcelColName(excelColNameNum) + ", " + "手机号码格式不对");
                                    return data;
                                }
                            }
                        } else if (i == 6) {
                            try {
                                // The ID number must be a text cell. A numeric cell throws here
                                // and is reported as a bad ID number.
                                String idcard = cell.getStringCellValue();
                                idcard = idcard.trim();
                                if (!IDCardUtil.isIDCard(idcard)) {
                                    data.setState(ResponseStateEnum.warning);
                                    data.setContent("" + "行号：" + rowIndex + ", 列号：" + getExcelColName(excelColNameNum) + ", " + "身份证号格式不对");
                                    return data;
                                }
                                staffBasicInfo.setIdCard(idcard);

                                // Always overwritten by one of the two branches below.
                                String birth = "19000101";
                                //获取年龄
                                if (idcard.length() == 15) {
                                    // A 15-digit number holds a two-digit year at positions 7 to
                                    // 12, so "19" is prefixed. For example, digits "800101" give
                                    // "19800101".
                                    birth = "19" + idcard.substring(6, 12);
                                } else {
                                    // An 18-digit number holds yyyyMMdd at positions 7 to 14. A
                                    // shorter string throws here and is reported as a bad ID
                                    // number.
                                    birth = idcard.substring(6, 14);
                                }

                                // SimpleDateFormat is lenient by default, so an out-of-range month
                                // or day rolls over instead of failing the parse.
                                SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
                                Date birthday = sdf.parse(birth);
                                staffBasicInfo.setBirthday(birthday);

                                String birthYear = birth.substring(0, 4);
                                SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy");
                                Date date = new Date();
                                String year = sdf1.format(date);
                                // The age is the difference of calendar years only. Before this
                                // year's birthday it is one year higher than the exact age.
                                int age = Integer.parseInt(year) - Integer.parseInt(birthYear);
                                staffBasicInfo.setAge(age);//年龄
                            } catch (Exception e) {
                                data.setState(ResponseStateEnum.warning);
                                data.setContent("" + "行号：" + rowIndex + ", 列号：" + getExcelColName(excelColNameNum) + ", " + "身份证号格式不对");
                                return data;
                            }
                        } else if (i == 7) {
                            try {
                                String workStatus = cell.getStringCellValue().trim();
                                // A status that matches none of the three names leaves the status
                                // unset without an error, unlike gender and marital status.
                                if (StaffWorkStatusEnum.ONWORKING.getName().equals(workStatus)) {
                                    currentStaffWorkRole.setStatus(StaffWorkStatusEnum.ONWORKING.getValue());
                                } else if (StaffWorkStatusEnum.NOWORKED.getName().equals(workStatus)) {
                                    currentStaffWorkRole.setStatus(StaffWorkStatusEnum.NOWORKED.getValue());
                                } else if (StaffWorkStatusEnum.FURLOUGH.getName().equals(workStatus)) {
                                    currentStaffWorkRole.setStatus(StaffWorkStatusEnum.FURLOUGH.getValue());
                                }
                            } catch (Exception e) {
                                data.setState(ResponseStateEnum.warning);
                                data.setContent("" + "行号：" + rowIndex + ", 列号：" + getExcelColName(excelColNameNum) + ", " + "岗位状态格式不对");
                                return data;
                            }
                        } else if (i == 8) {
                            String job;
                            try {
                                job = cell.getStringCellValue().trim();
                            } catch (Exception e) {
                                data.setState(ResponseStateEnum.warning);
                                data.setContent("" + "行号：" + rowIndex + ", 列号：" + getExcelColName(excelColNameNum) + ", " + "公司职务格式不对");
                                return data;
                            }
                            staffBasicWork.setJobTitle(job);
                        } else if (i == 9) {
                            try {
                                staffBasicInfo.setNativePlace(cell.getStringCellValue().trim());
                            } catch (Exception e) {
                                data.setState(ResponseStateEnum.warning);
                                data.setContent("" + "行号：" + rowIndex + ", 列号：" + getExcelColName(excelColNameNum) + ", " + "籍贯格式不对");
                                return data;
                            }
                        } else if (i == 10) {
                            try {
                                staffBasicInfo.setNation(cell.getStringCellValue().trim());
                            } catch (Exception e) {
                                data.setState(ResponseStateEnum.warning);
                                data.setContent("" + "行号：" + rowIndex + ", 列号：" + getExcelColName(excelColNameNum) + ", " + "民族格式不对");
                                return data;
                            }
                        } else if (i == 11) {
                            try {
                                String marriageStatus = cell.getStringCellValue().trim();
                                // The marital status must match one of the three names exactly, or
                                // the row is rejected.
                                if (StaffMaritalStatusEnum.MARRIED.getName().equals(marriageStatus)) {
                                    staffBasicInfo.setMaritalStatus(StaffMaritalStatusEnum.MARRIED.getCode());
                                } else if (StaffMaritalStatusEnum.UNMARRIED.getName().equals(marriageStatus)) {
                                    staffBasicInfo.setMaritalStatus(StaffMaritalStatusEnum.UNMARRIED.getCode());
                                } else if (StaffMaritalStatusEnum.DISSOCIATON.getName().equals(marriageStatus)) {
                                    staffBasicInfo.setMaritalStatus(StaffMaritalStatusEnum.DISSOCIATON.getCode());
                                } else {
                                    data.setState(ResponseStateEnum.warning);
                                    data.setContent("" + "行号：" + rowIndex + ", 列号：" + getExcelColName(excelColNameNum) + ", " + "婚姻状况格式不对");
                                    return data;
                                }
                            } catch (Exception e) {
                                data.setState(ResponseStateEnum.warning);
                                data.setContent("" + "行号：" + rowIndex + ", 列号：" + getExcelColName(excelColNameNum) + ", " + "婚姻状况格式不对");
                                return data;
                            }
                        } else if (i == 12) {//educ
                            try {
                                // A numeric cell becomes text such as "2.0", and that text is the
                                // name looked up. The lookup is a remote call scoped to cid, and
                                // one is made per row. No match leaves education unset without
                                // error. A failing call is reported as a format error.
                                String educStr = (cell.getCellType() == CellType.NUMERIC) ? (cell.getNumericCellValue() + "") : cell.getStringCellValue();
                                SysParamModel sysParam = sysParamProvideService.getSysParamByName(educStr, cid, SysParamGroupEnum.educ_background);
                                if (sysParam != null) {
                                    staffBasicInfo.setEducation(sysParam.getId());
                                }
                            } catch (Exception e) {
                                data.setState(ResponseStateEnum.warning);
                                data.setContent("" + "行号：" + rowIndex + ", 列号：" + getExcelColName(excelColNameNum) + ", " + "学历格式不对");
                                return data;
                            }
                        } else if (i == 13) {//major
                            try {
                                // A numeric major is stored as text such as "3.0".
                                String majorStr = (cell.getCellType() == CellType.NUMERIC) ? (cell.getNumericCellValue() + "") : cell.getStringCellValue();
                                staffBasicInfo.setMajor(majorStr);
                            } catch (Exception e) {
                                data.setState(ResponseStateEnum.warning);
                                data.setContent("" + "行号：" + rowIndex + ", 列号：" + getExcelColName(excelColNameNum) + ", " + "专业格式不对");
                                return data;
                            }
                        } else if (i == 14) {
                            if (cell == null || cell.getCellType() == CellType.BLANK) {
                                continue;
                            }
                            // A cell left BLANK after dateHandle is reported as an invalid date.
                            // Otherwise its date value is stored.
                            dateHandle(cell);
                            if (cell.getCellType() == CellType.BLANK) {
                                data.setState(ResponseStateEnum.warning);
                                data.setContent("" + "行号：" + rowIndex + ", 列号：" + getExcelColName(excelColNameNum) + ", " + "进厂时间格式不对");
                                return data;
                            }
                            staffBasicWork.setJoinTime(cell.getDateCellValue());
                        } else if (i == 15) {
                            if (cell == null || cell.getCellType() == CellType.BLANK) {
                                continue;
                            }
                            dateHandle(cell);
                            if (cell.getCellType() == CellType.BLANK) {
                                data.setState(ResponseStateEnum.warning);
                                data.setContent("" + "行号：" + rowIndex + ", 列号：" + getExcelColName(excelColNameNum) + ",参加工作时间格式不对");
                                return data;
                            }
                            staffBasicWork.setWorkTime(cell.getDateCellValue());
                        } else if (i == 16) {
                            String isWirelessirradiationStr;
                            try {
                                isWirelessirradiationStr = cell.getStringCellValue().trim();
                            } catch (Exception e) {
                                data.setState(ResponseStateEnum.warning);
                                data.setContent("" + "行号：" + rowIndex + ", 列号：" + getExcelColName(excelColNameNum) + ", " + "是否是否放射人员格式不对");
                                return data;
                            }
                            // Only the exact trimmed texts 是 and 否 are accepted.
                            if (isWirelessirradiationStr.equals("是")) {
                                staffBasicWork.setIsRadiation(Global.TRUE);
                            } else if (isWirelessirradiationStr.equals("否")) {
                                staffBasicWork.setIsRadiation(Global.FALSE);
                            } else {
                                data.setState(ResponseStateEnum.warning);
                                data.setContent("" + "行号：" + rowIndex + ", 列号：" + getExcelColName(excelColNameNum) + ", " + "是否是否放射人员格式不对");
                                return data;
                            }
                        } else if (i == 17) {
                            if (cell == null || cell.getCellType() == CellType.BLANK) {
                                continue;
                            }
                            dateHandle(cell);
                            if (cell.getCellType() == CellType.BLANK) {
                                data.setState(ResponseStateEnum.warning);
                                data.setContent("" + "行号：" + rowIndex + ", 列号：" + getExcelColName(excelColNameNum) + ",  外射工作开始时间格式不对");
                                return data;
                            }
                            staffBasicWork.setRadiationYear(cell.getDateCellValue());
                        } else if (i == 18) {
                            try {
                                String jobType = cell.getStringCellValue().trim();
                                SysParamModel sysParam = null;
                                if (StringUtils.isNotEmpty(jobType)) {
                                    // The value is expected as two parts separated by one space.
                                    // The second part is passed as the first argument and the
                                    // first part as the last. For example, "01 x" passes "x" and
                                    // "01". Text without a space throws
                                    // ArrayIndexOutOfBoundsException and is reported as a format
                                    // error.
                                    String[] splitStrs = jobType.split(" ");
                                    sysParam = sysParamProvideService.getSysParamByNameGroupCode(
                                            splitStrs[1], cid, SysParamGroupEnum.occup_exposure_workingtype, splitStrs[0]);
                                }
                                // No match, or empty text, leaves the radiation type unset without
                                // error.
                                if (sysParam != null) {
                                    staffBasicWork.setRadiationType(sysParam.getId());
                                }
                            } catch (Exception e) {
                                data.setState(ResponseStateEnum.warning);
                                data.setContent("" + "行号：" + rowIndex + ", 列号：" + getExcelColName(excelColNameNum) + ",  职业照射职业分类格式不对");
                                return data;
                            }
                        } else if (i == 19) {
                            try {
                                String specType = cell.getStringCellValue().trim();
                                // Looked up by name within cid. No match leaves the field unset
                                // without error.
                                SysParamModel sysParam = sysParamProvideService.getSysParamByName(specType, cid, SysParamGroupEnum.spec_operation_type);
                                if (sysParam != null) {
                                    staffBasicWork.setSpecialOperations(sysParam.getId());
                                }
                            } catch (Exception e) {
                                data.setState(ResponseStateEnum.warning);
                                data.setContent("" + "行号：" + rowIndex + ", 列号：" + getExcelColName(excelColNameNum) + ",  特种作业类型格式不对");
                                return data;
                            }
                        } else if (i == 20) {
                            try {
                                String specType = cell.getStringCellValue().trim();
                                // Looked up by name within cid. No match leaves the field unset
                                // without error.
                                SysParamModel sysParam = sysParamProvideService.getSysParamByName(specType, cid, SysParamGroupEnum.spec_working_type);
                                if (sysParam != null) {
                                    staffBasicWork.setSpecialWork(sysParam.getId());
                                }
                            } catch (Exception e) {
                                data.setState(ResponseStateEnum.warning);
                                data.setContent("" + "行号：" + rowIndex + ", 列号：" + getExcelColName(excelColNameNum) + ",  特种作业类型格式不对");
                                return data;
                            }
                        }
                    }
                }

                // The four records of a row are added together, and only after every column of the
                // row has passed. The lists therefore stay the same length and aligned by
                // position.
                staffInfoImportVo.getStaffInfoList().add(staffInfo);
                staffInfoImportVo.getStaffBasicInfoList().add(staffBasicInfo);
                staffInfoImportVo.getStaffBasicWorkList().add(staffBasicWork);
                staffInfoImportVo.getCurrentStaffWorkRoleList().add(currentStaffWorkRole);
            }
        }

        // Reached only when no row failed. This is the one place the parsed lists are attached to
        // the response.
        data.setResult(staffInfoImportVo);
        data.setState(ResponseStateEnum.success);
        data.setContent("导入成功");
        return data;
    }

	/**
	 * Reads the third-party staff rows of a sheet, checks each cell and collects the parsed
	 * staff records, or returns a warning for the first bad cell.
	 */
	private ResponseData<StaffInfoImportVo> parseStaffInfromExcelForThird(HSSFSheet sheet,Long cid,StaffExcelSheetNameEnum outsource) {
        // The first bad or missing value anywhere in the sheet stops the whole import. The message
        // gives the row counter and the column name.
        Long basicId = 1L;
        int i = 0; //行
        int u = 0; //列
        // No decimal part and no grouping, so a number typed into a numeric cell comes back as
        // plain digits. For example, 12345678901.0 gives "12345678901" and 1001.0 gives "1001".
        // Any fraction is rounded away.
        DecimalFormat df = new DecimalFormat("###########");
        ResponseData<StaffInfoImportVo> data = new ResponseData<>();
        StaffInfoImportVo staffInfoImportVo = new StaffInfoImportVo();
        Iterator<Row> iter = sheet.rowIterator();
        while (iter.hasNext()) {
            Row row = iter.next();
            i++;
            // The first row returned by the iterator is treated as the header, whatever it
            // contains.
            if (i == 1){
            	//跳过表头
                continue;
            } else if ((row.getCell(7) == null || row.getCell(7).getCellType() == CellType.BLANK)
                    && (row.getCell(2) == null || row.getCell(2).getCellType() == CellType.BLANK)
                    && (row.getCell(0) == null || row.getCell(0).getCellType() == CellType.BLANK)
                    && (row.getCell(3) == null || row.getCell(3).getCellType() == CellType.BLANK)
                    && (row.getCell(4) == null || row.getCell(4).getCellType() == CellType.BLANK)
                    && (row.getCell(5) == null || row.getCell(5).getCellType() == CellType.BLANK)
                    && (row.getCell(8) == null || row.getCell(8).getCellType() == CellType.BLANK)
                    && (row.getCell(6) == null || row.getCell(6).getCellType() == CellType.BLANK)) {
            	//必填列都为空：若其他列仍有内容则报错，否则跳过该行
                if (row.getCell(1) != null) {
                    row.getCell(1).setCellType(CellType.BLANK);
                }
                if (row.getCell(1) != null && StringUtils.isNotEmpty(row.getCell(1).getStringCellValue())
                        || row.getCell(9) != null && StringUtils.isNotEmpty(row.getCell(9).getStringCellValue())
                        || row.getCell(10) != null && StringUtils.isNotEmpty(row.getCell(10).getStringCellValue())
                        || row.getCell(11) != null && StringUtils.isNotEmpty(row.getCell(11).getStringCellValue())
                        || row.getCell(13) != null && StringUtils.isNotEmpty(row.getCell(13).getStringCellValue())
                        || row.getCell(14) != null && StringUtils.isNotEmpty(row.getCell(14).getStringCellValue())
                        || row.getCell(15) != null && StringUtils.isNotEmpty(row.getCell(15).getStringCellValue())
                        || row.getCell(16) != null && StringUtils.isNotEmpty(row.getCell(16).getStringCellValue())
                        || row.getCell(17) != null && StringUtils.isNotEmpty(row.getCell(17).getStringCellValue())
                        || row.getCell(18) != null && StringUtils.isNotEmpty(row.getCell(18).getStringCellValue())
                        || row.getCell(19) != null && StringUtils.isNotEmpty(row.getCell(19).getStringCellValue())
                        || row.getCell(21) != null && StringUtils.isNotEmpty(row.getCell(21).getStringCellValue())
                        || row.getCell(20) != null && StringUtils.isNotEmpty(row.getCell(20).getStringCellValue())) {
                	data.setState(ResponseStateEnum.warning);
                    // Column positions passed to getExcelColName are 1-based. 1 here is the first
                    // column (j == 0), the same value u holds for it in the loop below.
                    data.setContent("行号：" + i + ", 列号：" + this.getExcelColName(1) + ", " + "派遣企业名称为必填项不能为空");
                    return data;
                }
                continue;
            }
            StaffBasicInfo staffBasicInfo = new StaffBasicInfo();
            // Each accepted row gets the next number of a sequence that starts at 1 on every call.
            // The same value becomes the id of the row's StaffInfo, StaffBasicWork and
            // StaffWorkRole, and is used as their staffId and staffBasicId too. Within the
            // returned lists that shared number is the only link between a row's four records.
            staffBasicInfo.setId(basicId++);
            StaffInfo staffInfo = new StaffInfo();
            //人员Id与员工基本信息StaffBasicId采用同一个Id
            staffInfo.setId(staffBasicInfo.getId());
            // The outsource flag comes from the sheet kind passed in by the caller. It is the same
            // for every row of this sheet.
            staffInfo.setOutsource(outsource.getVal());
            staffInfo.setStaffBasicId(staffBasicInfo.getId());
            staffInfo.setIsThirdParty(Global.TRUE);
            StaffBasicWork staffBasicWork = new StaffBasicWork();
            staffBasicWork.setId(staffBasicInfo.getId());
            staffBasicWork.setStaffId(staffInfo.getId());
            // Each row starts with exactly one role, marked current (not history) and major.
            StaffWorkRole currentStaffWorkRole = new StaffWorkRole();
            currentStaffWorkRole.setId(staffBasicInfo.getId());
            currentStaffWorkRole.setStaffId(staffInfo.getId());
            currentStaffWorkRole.setIsHistory(Global.FALSE);
            currentStaffWorkRole.setWorkProperty(StaffWorkPropertyEnum.MAJOR.getValue());
            currentStaffWorkRole.setIsThirdParty(Global.FALSE);
            // Columns 0 to 21 are read. Cells to the right of them are ignored.
            int count =  22;   //一共22列，循环对每一列进行判断处理
            // u is reset per row and runs one ahead of j, giving the 1-based column number that
            // goes into messages.
            u = 0;
            for (int j = 0; j < count; j++) {
                // getCell returns null for a cell that was never written, and this is treated the
                // same as a blank cell.
                Cell cell = row.getCell(j);
                u++;
                // Blank optional columns are skipped and leave their fields unset. Blank required
                // columns fall to the else branch, and the first one found, in column order, ends
                // the import.
                if (cell != null && cell.getCellType() != CellType.BLANK) {
                    switch (j) {
                        case 0:
                            //派遣公司名称
                        	String company = null;
                            try {
                                company = cell.getStringCellValue();
                                company = company.trim();
                            }catch (Exception e){
                            	data.setState(ResponseStateEnum.warning);
                                data.setContent("行号：" + i + ", 列号：" + this.getExcelColName(u) + ", " + "派遣公司格式不对");
                                return data;
                            }
                            staffInfo.setOtherCompany(company);
                            break;
                        case 1:
                        	//工号
                            String number = null;
                            try {
                                number = cell.getStringCellValue();
                                number = number.trim();
                            }catch (Exception e){
                                try {
                                    // A numeric cell makes getStringCellValue throw, so the work
                                    // number is read a second time as a number. It only fails when
                                    // the cell is neither text nor number.
                                    number = "" + df.format(cell.getNumericCellValue());
                                }catch (Exception e1){
                                	data.setState(ResponseStateEnum.warning);
                                    data.setContent("行号：" + i + ", 列号：" + this.getExcelColName(u) + ", " + "工号格式不对");
                                    return data;
                                }
                            }
                            staffBasicWork.setWorkNo(number);
                            break;
                        case 2:
                            //姓名
                            String realname = null;
                            try {
                                realname = cell.getStringCellValue();
                                realname = realname.trim();
                            }catch (Exception e){
                            	data.setState(ResponseStateEnum.warning);
                                data.setContent("行号：" + i + ", 列号：" + this.getExcelColName(u) + ", " + "姓名格式不对");
                                return data;
                            }
                            staffBasicInfo.setRealName(realname);
                            break;
                        case 3:
                            //部门/车间
                            String dept = null;
                            try {
                            	dept = cell.getStringCellValue();
                            	dept = dept.trim();
                            } catch (Exception e) {
                            	data.setState(ResponseStateEnum.warning);
                            	data.setContent("行号：" + i + ", 列号：" + this.getExcelColName(u) + ", " + "部门/车间格式不对");
                            	return data;
                            }
                            // deptMap and workroleMap collect each distinct name once, with the
                            // name as both key and value. Repeated names across rows add nothing.
                            if (staffInfoImportVo.getDeptMap().get(dept) == null) {
                                staffInfoImportVo.getDeptMap().put(dept, dept);
                            }
                            staffBasicWork.setOrgName(dept);
                            break;
                        case 4:
                        	//岗位/工种
                            String work = null;
                            try {
                            	work = cell.getStringCellValue();
                            	work = work.trim();
                            } catch (Exception e) {
                            	data.setState(ResponseStateEnum.warning);
                            	data.setContent("行号：" + i + ", 列号：" + this.getExcelColName(u) + "," + "岗位/工种格式不对");
                            	return data;
                            }
                            if (staffInfoImportVo.getWorkroleMap().get(work) == null) {
                                staffInfoImportVo.getWorkroleMap().put(work, work);
                            }
                            currentStaffWorkRole.setCurrentWorkName(work);
                            break;
                        case 5:
                            //性别
                        	String gender = null;
                            try {
                            	gender = cell.getStringCellValue();
                            	gender = gender.trim();
                            } catch (Exception e) {
                                data.setState(ResponseStateEnum.warning);
                                data.setContent("行号：" + i + ", 列号：" + this.getExcelColName(u) + ", " + "性别格式不对");
                                return data;
                            }
                            // Only the exact texts 男 or 女, after trimming, are accepted. Anything
                            // else stops the import.
                            if(gender.equals("男")) {
                            	staffBasicInfo.setGender(StaffGenderEnum.MALE.getValue().byteValue());
                            }else if(gender.equals("女")) {
                            	staffBasicInfo.setGender(StaffGenderEnum.FEMALE.getValue().byteValue());
                            }else {
                            	data.setState(ResponseStateEnum.warning);
                                data.setContent("行号：" + i + ", 列号：" + this.getExcelColName(u) + ", " + "性别格式不对");
                                return data;
                            }
                            break;
                        case 6:
                            //手机号码
                            try {
                                String phone = cell.getStringCellValue();
                                phone = phone.trim();
                                staffBasicInfo.setMobile(phone);
                            }catch (Exception e){
                                try {
                                    // Same fallback as the work number, for phone numbers that
                                    // were entered as numbers.
                                    String phone = "" + df.format(cell.getNumericCellValue());
                                    staffBasicInfo.setMobile(phone);
                                }catch (Exception e1){
                                	data.setState(ResponseStateEnum.warning);
                                    data.setContent("行号：" + i + ", 列号：" + this.getExcelColName(u) + ", " + "手机号码格式不对");
                                    return data;
                                }
                            }
                            break;
                        case 7:
                            //身份证号
                            try {
                                String idcard = cell.getStringCellValue();
                                idcard = idcard.trim();
                                if (IDCardUtil.isIDCard(idcard)) {
                                    staffBasicInfo.setIdCard(idcard);
                                    String birth = "19000101";
                                    // Birth digits start at index 6 of the ID number. A 15-digit
                                    // number has yyMMdd at 6 to 11, so "900315" becomes
                                    // "19900315". An 18-digit number has yyyyMMdd at 6 to 13. A
                                    // parse failure falls into the catch below and is reported as
                                    // a bad ID number.
                                    if (idcard.length() == 15) {
                                        birth = "19" + idcard.substring(6, 12);
                                    } else {
                                        birth = idcard.substring(6, 14);
                                    }
                                    SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
                                    Date birthday = sdf.parse(birth);
                                    staffBasicInfo.setBirthday(birthday);
                                    String birthYear = birth.substring(0, 4);
                                    SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy");
                                    Date date = new Date();
                                    String year = sdf1.format(date);
                                    // Age is the difference of calendar years only. For someone
                                    // born in year Y, every day of the current year gives
                                    // currentYear − Y. Until the birthday has passed, that is one
                                    // more than the exact age.
                                    int age = Integer.parseInt(year) - Integer.parseInt(birthYear);
                                    staffBasicInfo.setAge(age);
                                }else{
                                	data.setState(ResponseStateEnum.warning);
                                    data.setContent("行号：" + i + ", 列号：" + this.getExcelColName(u) + ", " + "身份证号格式不对");
                                    return data;
                                }
                            } catch (Exception e) {
                            	data.setState(ResponseStateEnum.warning);
                                data.setContent("行号：" + i + ", 列号：" + this.getExcelColName(u) + ", " + "身份证号格式不对");
                                return data;
                            }
                            break;
                        case 8:
                            // 岗位状态
                            try {
                            	String workStatus = cell.getStringCellValue();
                            	workStatus = workStatus.trim();
                            	// Any text that matches none of the three status names leaves the
                            	// status unset with no warning. Only a non-text cell is rejected
                            	// here. The required check below only catches a blank cell.
                            	if(StaffWorkStatusEnum.ONWORKING.getName().equals(workStatus)) {
                            		currentStaffWorkRole.setStatus(StaffWorkStatusEnum.ONWORKING.getValue());
                            	}else if(StaffWorkStatusEnum.NOWORKED.getName().equals(workStatus)) {
                            		currentStaffWorkRole.setStatus(StaffWorkStatusEnum.NOWORKED.getValue());
                            	} else if(StaffWorkStatusEnum.FURLOUGH.getName().equals(workStatus)) {
                            		currentStaffWorkRole.setStatus(StaffWorkStatusEnum.FURLOUGH.getValue());
                            	}
                            } catch (Exception e) {
                            	data.setState(ResponseStateEnum.warning);
                            	data.setContent("行号：" + i + ", 列号：" + this.getExcelColName(u) + ", " + "岗位状态格式不对");
                            	return data;
                            }
                            break;
                        case 9:
                            //公司职务
                            try {
                                String job = cell.getStringCellValue();
                                job = job.trim();
                                staffBasicWork.setJobTitle(job);
                            }catch (Exception e){
                            	data.setState(ResponseStateEnum.warning);
                                data.setContent("行号：" + i + ", 列号：" + this.getExcelColName(u) + ", " + "公司职务格式不对");
                                return data;
                            }
                            break;
                        case 10:
                            //籍贯
                            String nativePlace = null;
                            try {
                                nativePlace = cell.getStringCellValue();
                                nativePlace = nativePlace.trim();
                                staffBasicInfo.setNativePlace(nativePlace);
                            } catch (Exception e) {
                            	data.setState(ResponseStateEnum.warning);
                                data.setContent("行号：" + i + ", 列号：" + this.getExcelColName(u) + ", " + "籍贯格式不对");
                                return data;
                            }
                            break;
                        case 11:
                            //民族
                            String nation = null;
                            try {
                                nation = cell.getStringCellValue();
                                nation = nation.trim();
                                staffBasicInfo.setNation(nation);
                            } catch (Exception e) {
                            	data.setState(ResponseStateEnum.warning);
                                data.setContent("行号：" + i + ", 列号：" + this.getExcelColName(u) + ", " + "民族格式不对");
                                return data;
                            }
                            break;
                        case 12:
                            //婚姻状况
                            String marriage = null;
                            try {
                                marriage = cell.getStringCellValue();
                                marriage = marriage.trim();
                            } catch (Exception e) {
                            	data.setState(ResponseStateEnum.warning);
                                data.setContent("行号：" + i + ", 列号：" + this.getExcelColName(u) + ", " + "婚姻状况格式不对");
                                return data;
                            }
                            // The text must equal one of the three marital status names exactly.
                            // Any other value stops the import.
                            if(StaffMaritalStatusEnum.MARRIED.getName().equals(marriage)) {
                            	staffBasicInfo.setMaritalStatus(StaffMaritalStatusEnum.MARRIED.getCode());
                            }else if(StaffMaritalStatusEnum.UNMARRIED.getName().equals(marriage)) {
                            	staffBasicInfo.setMaritalStatus(StaffMaritalStatusEnum.UNMARRIED.getCode());
                            }else if(StaffMaritalStatusEnum.DISSOCIATON.getName().equals(marriage)) {
                            	staffBasicInfo.setMaritalStatus(StaffMaritalStatusEnum.DISSOCIATON.getCode());
                            }else {
                            	data.setState(ResponseStateEnum.warning);
                                data.setContent("行号：" + i + ", 列号：" + this.getExcelColName(u) + ", " + "婚姻状况格式不对");
                                return data;
                            }
                            break;
                        case 13:
                            //学历
                            try {
                                // A numeric cell is turned into text with plain string
                                // concatenation, not df. A cell holding 3 is looked up as "3.0". A
                                // name with no matching parameter leaves education unset and
                                // raises no warning.
                                String collage = cell.getCellType() == CellType.NUMERIC ? "" + cell.getNumericCellValue() : cell.getStringCellValue();
                                SysParamModel sysParam = this.sysParamProvideService.getSysParamByName(collage,cid, SysParamGroupEnum.educ_background);
                                if(sysParam!=null){
                                    staffBasicInfo.setEducation(sysParam.getId());
                                }
                            }catch (Exception e){
                            	data.setState(ResponseStateEnum.warning);
                                data.setContent("行号：" + i + ", 列号：" + this.getExcelColName(u) + ", " + "学历格式不对");
                                return data;
                            }
                            break;
                        case 14:
                            //专业
                            try {
                                // As with education, a numeric major is stored with its decimal
                                // part, so 12 becomes "12.0".
                                String major = cell.getCellType() == CellType.NUMERIC ? "" + cell.getNumericCellValue() : cell.getStringCellValue();
                                staffBasicInfo.setMajor(major);
                            }catch (Exception e){
                            	data.setState(ResponseStateEnum.warning);
                                data.setContent("行号：" + i + ", 列号：" + this.getExcelColName(u) + ", " + "专业格式不对");
                                return data;
                            }
                            break;
                        case 15:
                            //进厂时间
                            if (cell != null && cell.getCellType() != CellType.BLANK) {
                                // Whatever dateHandle does to the cell, a cell that is blank
                                // afterwards is reported as a bad date. Only a non-blank cell has
                                // its date value read.
                                dateHandle(cell);
                                if (cell.getCellType() == CellType.BLANK) {
                                	data.setState(ResponseStateEnum.warning);
                                    data.setContent("行号：" + i + ", 列号：" + this.getExcelColName(u) + ", " + "进厂时间格式不对");
                                    return data;
                                }
                                staffBasicWork.setJoinTime(cell.getDateCellValue());
                            }
                            break;
                        case 16:
                            //参加工作时间
                            if (cell != null && cell.getCellType() != CellType.BLANK) {
                                dateHandle(cell);
                                if (cell.getCellType() == CellType.BLANK) {
                                	data.setState(ResponseStateEnum.warning);
                                    data.setContent("行号：" + i + ", 列号：" + this.getExcelColName(u) + "," + "参加工作时间格式不对");
                                    return data;
                                }
                                staffBasicWork.setWorkTime(cell.getDateCellValue());
                            }
                            break;
                        case 17:
                            //是否放射人员
                        	String isRadiation = null;
                            try {
                            	isRadiation = cell.getStringCellValue();
                            	isRadiation = isRadiation.trim();
                            } catch (Exception e) {
                            	data.setState(ResponseStateEnum.warning);
                                data.setContent("行号：" + i + ", 列号：" + this.getExcelColName(u) + ", " + "是否是否放射人员格式不对");
                                return data;
                            }
                            // Only 是 or 否 are accepted. Any other text stops the import.
                            if(isRadiation.equals("是")) {
                            	staffBasicWork.setIsRadiation(Global.TRUE);
                            }else if(isRadiation.equals("否")) {
                            	staffBasicWork.setIsRadiation(Global.FALSE);
                            }else {
                            	data.setState(ResponseStateEnum.warning);
                                data.setContent("行号：" + i + ", 列号：" + this.getExcelColName(u) + ", " + "是否是否放射人员格式不对");
                                return data;
                            }
                            break;
                        case 18:
                            //外射工作开始时间
                            if (cell != null && cell.getCellType() != CellType.BLANK) {
                                dateHandle(cell);
                                if (cell.getCellType() == CellType.BLANK) {
                                	data.setState(ResponseStateEnum.warning);
                                    data.setContent("行号：" + i + ", 列号：" + this.getExcelColName(u) + "," + "  外射工作开始时间格式不对");
                                    return data;
                                }
                                staffBasicWork.setRadiationYear(cell.getDateCellValue());
                            }
                            break;
                        case 19:
                            //职业照射职业分类
                            try {
                            	String type = cell.getStringCellValue();
                            	type = type.trim();
                            	SysParamModel sysParam = null;
                            	// A blank value after trimming skips the lookup and leaves the
                            	// type unset without a warning. Otherwise the text must be a group
                            	// code and a name separated by a single space. For example, "A B"
                            	// looks up name "B" under group code "A". Words after the second
                            	// are ignored. With no space, strs[1] throws and the catch turns
                            	// this into a format warning.
                            	if(StringUtils.isNotEmpty(type)) {
                            		String[] strs = type.split(" ");
	                            	sysParam = this.sysParamProvideService.getSysParamByNameGroupCode(strs[1],cid, SysParamGroupEnum.occup_exposure_workingtype,strs[0]);
                            	}
                                if(sysParam!=null){
                                    staffBasicWork.setRadiationType(sysParam.getId());
                                }
                            } catch (Exception e) {
                            	data.setState(ResponseStateEnum.warning);
                                data.setContent("行号：" + i + ", 列号：" + this.getExcelColName(u) + ", " + " 职业照射职业分类格式不对");
                                return data;
                            }
                            break;
                        case 20:
                            //特种作业类型
                            try {
                                String type = cell.getStringCellValue();
                                type = type.trim();
                                // A name not found in this company's parameters leaves the field
                                // unset without a warning.
                                SysParamModel sysParam = this.sysParamProvideService.getSysParamByName(type,cid, SysParamGroupEnum.spec_operation_type);
                                if(sysParam!=null){
                                    staffBasicWork.setSpecialOperations(sysParam.getId());
                                }
                            }catch (Exception e){
                            	data.setState(ResponseStateEnum.warning);
                                data.setContent("行号：" + i + ", 列号：" + this.getExcelColName(u) + ", " + " 特种作业类型格式不对");
                                return data;
                            }
                            break;
                        case 21:
                            //特种作业类型
                            try {
                                String type = cell.getStringCellValue();
                                type = type.trim();
                                SysParamModel sysParam = this.sysParamProvideService.getSysParamByName(type,cid, SysParamGroupEnum.spec_working_type);
                                if(sysParam!=null){
                                    staffBasicWork.setSpecialWork(sysParam.getId());
                                }
                            }catch (Exception e){
                            	data.setState(ResponseStateEnum.warning);
                                data.setContent("行号：" + i + ", 列号：" + this.getExcelColName(u) + ", " + " 特种作业类型格式不对");
                                return data;
                            }
                            break;
                    }
                }else {
                	//判断是否有必填项为空
                	if(j==0){//派遣企业名称
                		data.setState(ResponseStateEnum.warning);
                        data.setContent("行号：" + i + ", 列号：" + this.getExcelColName(u) + ", " + "派遣企业名称为必填项不能为空");
                        return data;
                	}else if(j==2) {//姓名
                		data.setState(ResponseStateEnum.warning);
                        data.setContent("行号：" + i + ", 列号：" + this.getExcelColName(u) + ", " + "姓名为必填项不能为空");
                        return data;
                	}else if(j==3) {//部门/车间
                		data.setState(ResponseStateEnum.warning);
                        data.setContent("行号：" + i + ", 列号：" + this.getExcelColName(u) + ", " + "部门/车间为必填项不能为空");
                        return data;
                	}else if(j==4) {//岗位/工种
                		data.setState(ResponseStateEnum.warning);
                        data.setContent("行号：" + i + ", 列号：" + this.getExcelColName(u) + ", " + "岗位/工种为必填项不能为空");
                        return data;
                	}else if(j==5) {//性别
                		data.setState(ResponseStateEnum.warning);
                        data.setContent("行号：" + i + ", 列号：" + this.getExcelColName(u) + ", " + "性别为必填项不能为空");
                        return data;
                	}else if(j==6) {//手机号码
                		data.setState(ResponseStateEnum.warning);
                        data.setContent("行号：" + i + ", 列号：" + this.getExcelColName(u) + ", " + "手机号码为必填项不能为空");
                        return data;
                	}else if(j==7) {//身份证号码
                		data.setState(ResponseStateEnum.warning);
                        data.setContent("行号：" + i + ", 列号：" + this.getExcelColName(u) + ", " + "身份证号为必填项不能为空");
                        return data;
                	}else if(j==8) {//岗位状态
                		data.setState(ResponseStateEnum.warning);
                        data.setContent("行号：" + i + ", 列号：" + this.getExcelColName(u) + ", " + "岗位状态为必填项不能为空");
                        return data;
                	}
                }
            }
            // All four lists grow together, and only for rows that passed every check. Index k in
            // each list therefore belongs to the same spreadsheet row.
            staffInfoImportVo.getStaffInfoList().add(staffInfo);
            staffInfoImportVo.getStaffBasicInfoList().add(staffBasicInfo);
            staffInfoImportVo.getStaffBasicWorkList().add(staffBasicWork);
            staffInfoImportVo.getCurrentStaffWorkRoleList().add(currentStaffWorkRole);
        }
        // The result is attached only here. Every warning path returns earlier, with just a state
        // and a message and none of the rows already parsed.
        data.setResult(staffInfoImportVo);
    	data.setState(ResponseStateEnum.success);
        data.setContent("导入成功");
        return data;
	}

	/**
	 * 解析批量上传的员工信息表(第三方服务公司名录).
	 *
	 * @param ossfile the ossfile
	 * @param cid the cid
	 * @return the staff batch info from excel for third
	 * @throws Exception the exception
	 */
	public ResponseData<StaffInfoImportVo> getStaffBatchInfoFromExcelForThird(String ossfile,Long cid) throws Exception
	{
		// HSSFWorkbook reads only the binary .xls format, and only the first sheet is parsed here.
		HSSFWorkbook wb = new HSSFWorkbook(ExcelUtil.getInstance().getOssInputStream(ossfile));
    	HSSFSheet sheet = wb.getSheetAt(0);    	
    	ResponseData<StaffInfoImportVo> data=parseStaffInfromExcelForThird(sheet,cid,StaffExcelSheetNameEnum.THIRDCOMPANY);
    	wb.close();
		return data;
	}

	/**
	 * 获取EXCEl列名.
	 *
	 * @param index the index
	 * @return the excel col name
	 */
	private String getExcelColName(int index)
	{
		// Index is 1-based, and this only covers 1 to 702 (A to ZZ). For example, 27 gives a=1,
		// b=1, which is "AA".
		if(index<=26)
		{
			return String.valueOf((char)((65+index)-1));
		}
		else 
		{
			int a=index/26;
			int b=index%26;
			// 整除时末位为Z
			if(b==0)
			{
				a--;
				b=26;
			}
			return String.valueOf((char)((65+a)-1))+String.valueOf((char)((65+b)-1));
		}	
	}

	/**
	 * 根据companyId获取当前单位安全员工集合.
	 *
	 * @param cid 单位id
	 * @return the staff info list by cid
	 */
	@Override
	public List<StaffInfo> getStaffInfoListByCid(Long cid)
	{
		Example e=new Example(StaffInfo.class);
		// In SQL, `<> 4` is never true for NULL, so rows whose addFrom is null are excluded too.
		e.createCriteria().andEqualTo("isValid", Global.TRUE).andEqualTo("cid", cid).andNotEqualTo("addFrom", 4);
		return staffInfoMapper.selectByExample(e);
	}

	/**
	 * 获取当前单位在职员工
	 *
	 * @param cid the cid
	 * @return the staff info count by cid
	 */
	public Integer getStaffInfoCountByCid(Long cid)
	{
		return staffInfoMapper.getStaffCountByCid(cid);
	}

	/**
	 * 后台注册员工时，自动添加员工信息.
	 *
	 * @param cid the cid
	 * @param userinfo the userinfo
	 * @return the staff info
	 */
	@Transactional(readOnly = false)
	public StaffInfo addStaffInfoByPlatform(Long cid, UserModel userinfo)
	{
		// 员工表
		StaffInfo staffInfo = new StaffInfo();
		staffInfo.setCid(cid);
		// A staff member added from the platform is never a third party. The basic info goes into
		// the same save through addStaffInfoSubmit.
		staffInfo.setIsThirdParty(Global.FALSE);
		// 员工基本信息表
		StaffBasicInfo staffBasicInfo = new StaffBasicInfo();
		staffBasicInfo.setRealName(userinfo.getFullname());
		staffBasicInfo.setCid(cid);
		staffBasicInfo.setIsValid(Global.TRUE);
		staffInfo.setStaffBasicInfo(staffBasicInfo);
		// 保存
		this.addStaffInfoSubmit(staffInfo);

		return staffInfo;
	}

	/**
	 * 批量导入员工信息(第三方服务公司名录)，这里cid为服务公司cid.
	 *
	 * @param vo the vo
	 * @param loginStaffId the login staff id
	 * @param cid the cid
	 * @return the map
	 */
	@Transactional(readOnly = false)
	public Map<String, Object> batchImportStaffInfoForThirdTime(StaffInfoImportVo vo,Long loginStaffId,Long cid)
	{
		Map<String,String> deptMap=vo.getDeptMap();
		Map<String,CompanyOrganization > newOrgMap=new HashMap<String,CompanyOrganization>();
		for(String name:deptMap.keySet())
		{
			// Reuse the first organization already stored under this name for the cid; otherwise
			// create one whose id is set by add before it is mapped.
			List<CompanyOrganization> cos=companyOrganizationService.getListByName(name,cid);
			if(cos!=null&&cos.size()>0)
			{
					newOrgMap.put(name, cos.get(0));//如果数据库已经存在，就应该拿到数据库的id,不存在就新建一个
			}
			else {
				CompanyOrganization co=new CompanyOrganization();
				co.setOrganizationName(name);
				companyOrganizationService.add(co,loginStaffId,cid);
				newOrgMap.put(name, co);
				//新建一个部门信息
			}
		}
		
		Map<String,String> workMap=vo.getWorkroleMap();
		Map<String,WorkRoleInfo> newWorkMap=new HashMap<String,WorkRoleInfo>();
		for(String work:workMap.keySet())
		{
			WorkRoleInfo workRoleInfo=workRoleInfoService.getWorkRoleInfoByName(work,cid);
			if(workRoleInfo!=null)
			{
				newWorkMap.put(work, workRoleInfo);//如果数据库已经存在，就应该拿到数据库的id,不存在就新建一个
			}
			else {
				workRoleInfo=new WorkRoleInfo();
				workRoleInfo.setWorkName(work);
				workRoleInfoService.add(workRoleInfo, loginStaffId, cid);
				newWorkMap.put(work, workRoleInfo);
				//新建一个工种信息
			}
		}
		
		//新建 员工信息
		List<StaffInfo> staffInfoList=vo.getStaffInfoList();
		List<StaffBasicInfo> staffBasicInfoList=vo.getStaffBasicInfoList();
		List<StaffBasicWork> staffBasicWorkList=vo.getStaffBasicWorkList();
		List<StaffWorkRole> currentStaffWorkRoleList=vo.getCurrentStaffWorkRoleList();
		
		// The four lists from the sheet are joined by their shared temporary id, so each id must
		// be present in all four maps for the insert loop below to work.
		Map<String,StaffInfo> staffInfoMap=new HashMap<>();
		Map<String,StaffBasicInfo> staffBasicInfoMap=new HashMap<>();
		Map<String,StaffBasicWork> staffBasicWorkMap=new HashMap<>();
		Map<String,StaffWorkRole> staffWorkRoleWorkMap=new HashMap<>();
		for(StaffBasicInfo staffBasicInfo:staffBasicInfoList)
		{
			staffBasicInfoMap.put(staffBasicInfo.getId()+"",staffBasicInfo);
		}
		for(StaffInfo staffInfo:staffInfoList)
		{
			staffInfoMap.put(staffInfo.getId()+"",staffInfo);
		}
		for(StaffBasicWork staffBasicWork:staffBasicWorkList)
		{
			staffBasicWorkMap.put(staffBasicWork.getId()+"",staffBasicWork);
		}
		for(StaffWorkRole staffWorkRole:currentStaffWorkRoleList)
		{
			staffWorkRoleWorkMap.put(staffWorkRole.getId()+"",staffWorkRole);
		}
		
		//1.先得到身份证号码
		//2.然后得到保存中的StaffBasicInfo 若找到则不再重新添加，若没找到则新记录身份证加入到StaffBasicInfo
		//3.还要记录在staffBasicInfoMap中的ID相同的STAFFINFO中 记录相同id的StaffBasicInfoid
		
		List<StaffBasicInfo> noImportStaffBasicInfos=new ArrayList<StaffBasicInfo>();
		// Iterate over a copy of the keys because the loop body removes entries from
		// staffBasicInfoMap; iterating the live key set would throw
		// ConcurrentModificationException.
		List<String> staffBasicInfoIds=new ArrayList<>(staffBasicInfoMap.keySet());
		List<StaffInfo> noImportStaffInfos=new ArrayList<StaffInfo>();
		for(String id :staffBasicInfoIds)
		{
			StaffBasicInfo staffBasicInfo=staffBasicInfoMap.get(id);
			StaffBasicInfo staffBasicInfoFromBase=staffBasicInfoService.getStaffBasicInfoByIdCard(staffBasicInfo.getIdCard(), null, cid);
			if(staffBasicInfoFromBase!=null){
				noImportStaffBasicInfos.add(staffBasicInfo);
				noImportStaffInfos.addAll(getStaffInfoListByStaffBasicInfoId(staffBasicInfo.getId()));
				// An ID card already stored for this cid drops the whole row: its entries leave
				// all four maps, so the insert loop never sees it.
				staffBasicInfoMap.remove(id);
				staffInfoMap.remove(id);
				staffBasicWorkMap.remove(id);
				staffWorkRoleWorkMap.remove(id);
				
			}else {
				
				// Clear the temporary id so add assigns a new one, which is then read back as the
				// StaffInfo's staffBasicId.
				staffBasicInfo.setId(null);
				staffBasicInfoService.add(staffBasicInfo, loginStaffId, cid);
				staffInfoMap.get(id).setStaffBasicId(staffBasicInfo.getId());
			}
			
		}
		
		//批量导入的关键思路是关联
		for(String id:staffInfoMap.keySet())
		{
			staffInfoMap.get(id).setId(null);
			// this.add must run before the two lines that follow, because they read the id it
			// gives the StaffInfo row.
			this.add(staffInfoMap.get(id),loginStaffId, cid);
			staffBasicWorkMap.get(id).setId(null);
			staffBasicWorkMap.get(id).setStaffId(staffInfoMap.get(id).getId());
			staffWorkRoleWorkMap.get(id).setStaffId(staffInfoMap.get(id).getId());

			// Each row's orgName must be a key of deptMap and its current work name a key of
			// workroleMap, or the lookup returns null and getId() throws.
			CompanyOrganization co=newOrgMap.get(staffBasicWorkMap.get(id).getOrgName());
			staffBasicWorkMap.get(id).setOrgId(co.getId());
			staffBasicWorkMap.get(id).setId(null);
			staffBasicWorkService.add(staffBasicWorkMap.get(id),loginStaffId, cid);

			WorkRoleInfo currentWork=newWorkMap.get(staffWorkRoleWorkMap.get(id).getCurrentWorkName());
			staffWorkRoleWorkMap.get(id).setWorkRoleId(currentWork.getId());
			staffWorkRoleWorkMap.get(id).setId(null);
			staffWorkRoleService.add(staffWorkRoleWorkMap.get(id),loginStaffId, cid);
		}
		Map<String,Object> result=new HashMap<String,Object>();
		result.put("noImportStaffBasicInfos", noImportStaffBasicInfos);
		// This is a live view of the map and holds only the rows that were inserted.
		result.put("successStaffInfo", staffInfoMap.values());//去除掉重复的该员工信息后，剩下的
		result.put("noImportStaffInfos", noImportStaffInfos);//员工基本信息已存在而未导入的员工信息
		
		
		return result;
		
	}

	/**
	 * 解析批量上传的员工信息表(加续名录).
	 *
	 * @param ossfile the ossfile
	 * @param cid the cid
	 * @return the staff batch info from excel for init
	 * @throws Exception the exception
	 */
	public Map<String,ResponseData<StaffInfoImportVo>> getStaffBatchInfoFromExcelForInit(String ossfile,Long cid) throws Exception
	{
		HSSFWorkbook wb = new HSSFWorkbook(ExcelUtil.getInstance().getOssInputStream(ossfile));
		Map<String,ResponseData<StaffInfoImportVo>> map=new HashMap<String,ResponseData<StaffInfoImportVo>>();
		// Sheets are matched by exact name; other sheets are ignored. A template sheet that is
		// missing leaves no key in the result map.
		for(int i=0;i<wb.getNumberOfSheets();i++) {
			if(StaffExcelSheetNameEnum.SELFCOMPANY.getName().equals(wb.getSheetAt(i).getSheetName())){
				ResponseData<StaffInfoImportVo> data=parseStaffInfromExcelForSelf(wb.getSheetAt(i),cid);
				map.put(StaffExcelSheetNameEnum.SELFCOMPANY.getName(), data);
			}
			if(StaffExcelSheetNameEnum.THIRDCOMPANY.getName().equals(wb.getSheetAt(i).getSheetName())){
		    	ResponseData<StaffInfoImportVo> data=parseStaffInfromExcelForThird(wb.getSheetAt(i),cid,StaffExcelSheetNameEnum.THIRDCOMPANY);
		    	map.put(StaffExcelSheetNameEnum.THIRDCOMPANY.getName(), data);
			}
		}
    	wb.close();
		return map;
	}

	/**
	 * 第二次才进入导入的模式，所以删除掉不是自己的所有信息.
	 *
	 * @param cid the cid
	 * @param loginStaffId the login staff id
	 */
	@Transactional(readOnly = false)
	public void deletestaffInfosNotSelfForInit(Long cid,Long loginStaffId)
	{
		Example e=new Example(StaffInfo.class);
		// Staff whose id equals loginStaffId is kept, and every other valid staff of the cid is
		// deleted one by one.
		e.createCriteria().andEqualTo("isValid",Global.TRUE).andEqualTo("cid",cid).andNotEqualTo("id",loginStaffId);
		List<StaffInfo> list =staffInfoMapper.selectByExample(e);
		for(StaffInfo s:list)
		{
			deleteStaffInfoById(s.getId(),loginStaffId, "重新导入人员时删除");
		}
		
	}

	/**
	 * 员工当前的工种发生变化后，对员工工种相关的表中的数据进行处理.
	 *
	 * @param staffInfoId 员工信息id
	 * @param changedWorkId 将要变更到那个工种的id
	 * @param currentWorkLeaveTime 当前工作离岗时间
	 * @param nowWorkBeginTime 到新工作岗位时间
	 * @param nowWorkStatus 到新工作岗位时工作状态
	 * @param loginStaffId the login staff id
	 * @param cid the cid
	 */
	@Transactional(readOnly = false)
	@Override
	public void staffCurrentWorkInfoChangeInform(Long staffInfoId, Long changedWorkId, Date currentWorkLeaveTime, Date nowWorkBeginTime,
			StaffWorkStatusEnum nowWorkStatus,Long loginStaffId,Long cid) {

		// 根据员工ID获取当前员工工种关系中的当前工种信息
		StaffWorkRole oldCurrentStaffWorkRole = staffWorkRoleService.getCurrentStaffWorkRoleByStaffId(staffInfoId);
		// 该员工已经录入过工种，且工种有变化并为调岗时才处理
		if (oldCurrentStaffWorkRole != null && !changedWorkId.equals(oldCurrentStaffWorkRole.getWorkRoleId())
				&& nowWorkStatus.getValue() == StaffWorkStatusEnum.TRANSFER.getValue()) {
			// 先删除有冲突的记录
			List<StaffWorkRole> localList = staffWorkRoleService.getLocalStaffWorkRolesDataByStaffId(staffInfoId);
			for (StaffWorkRole swr : localList) {
				// Removes local records for the old work role with the same begin time, including
				// the case where both begin times are null.
				if (Objects.equals(swr.getWorkRoleId(), oldCurrentStaffWorkRole.getWorkRoleId()) &&
						(swr.getBeginTime() == oldCurrentStaffWorkRole.getBeginTime() ||
							(swr.getBeginTime() != null && swr.getBeginTime().equals(oldCurrentStaffWorkRole.getBeginTime())))) {
					staffWorkRoleService.delete(swr);
				}
			}
			// 需要新建表中记录一条新数据
			StaffWorkRole newStaffWorkRole = new StaffWorkRole();
			newStaffWorkRole.setBeginTime(nowWorkBeginTime);
			newStaffWorkRole.setCid(cid);
			newStaffWorkRole.setStaffId(staffInfoId);
			newStaffWorkRole.setIsThirdParty(Global.FALSE);
			newStaffWorkRole.setWorkRoleId(changedWorkId);
			newStaffWorkRole.setWorkProperty(StaffWorkPropertyEnum.MAJOR.getValue());
			newStaffWorkRole.setIsHistory(Global.FALSE);
			newStaffWorkRole.setStatus(StaffWorkStatusEnum.ONWORKING.getValue());// 默认是在职状态
			newStaffWorkRole.setCreateBy(loginStaffId);
			staffWorkRoleService.add(newStaffWorkRole, loginStaffId, cid);

			//往员工工种表插入历史数据
			StaffWorkRole curHistoryStaffWorkRole = new StaffWorkRole();
			curHistoryStaffWorkRole.setCid(cid);
			curHistoryStaffWorkRole.setBeginTime(newStaffWorkRole.getBeginTime());
			curHistoryStaffWorkRole.setIsHistory(true);
			curHistoryStaffWorkRole.setIsThirdParty(newStaffWorkRole.getIsThirdParty());
			curHistoryStaffWorkRole.setLeaveTime(newStaffWorkRole.getLeaveTime());
			curHistoryStaffWorkRole.setStaffId(newStaffWorkRole.getStaffId());
			curHistoryStaffWorkRole.setStatus(newStaffWorkRole.getStatus());
			curHistoryStaffWorkRole.setWorkProperty(StaffWorkPropertyEnum.WORKED.getValue());
			curHistoryStaffWorkRole.setWorkRoleId(newStaffWorkRole.getWorkRoleId());
			staffWorkRoleService.add(curHistoryStaffWorkRole,loginStaffId,cid);
			// 旧的工种数据变为历史数据
			oldCurrentStaffWorkRole.setWorkProperty(StaffWorkPropertyEnum.WORKED.getValue());
			oldCurrentStaffWorkRole.setIsHistory(Global.TRUE);
			//记录下状态变化
			if(!"1".equals(""+oldCurrentStaffWorkRole.getStatus())){
				StaffWorkChangeStatusRecordEnum record =StaffWorkChangeStatusRecordEnum.getThisEnumByFlag(oldCurrentStaffWorkRole.getStatus()+"1");
				if(record!=null) {
					StaffInfo staffInfo=new StaffInfo();
					staffInfo.setWorkChangeStatusRecord(record.getValue());
					staffInfo.setId(staffInfoId);
					this.update(staffInfo, loginStaffId);
				}
			}
			// The status is overwritten only after the check above, so that check still sees the
			// old status.
			oldCurrentStaffWorkRole.setStatus(StaffWorkStatusEnum.TRANSFER.getValue());// 调离
			oldCurrentStaffWorkRole.setLeaveTime(currentWorkLeaveTime);
			
			staffWorkRoleService.update(oldCurrentStaffWorkRole, loginStaffId);
		}
		
		if(nowWorkStatus.getValue() ==StaffWorkStatusEnum.NOWORKED.getValue()){
				
		
		}

	}

	@Override
	public String getStaffNameByStaffId(Long staffId) {
		// Returns null if the id, the staff row, its basic-info link or the basic info is missing.
		if(staffId == null){
			return null;
		}
		StaffInfo staff = super.getById(staffId);
		if(staff != null && staff.getStaffBasicId() != null){
			
			StaffBasicInfo bassicInfo=staffBasicInfoService.getById(staff.getStaffBasicId());
			if(bassicInfo != null){
				return bassicInfo.getRealName();
			}
		}
		return null;
	}

	/**
	 * 查询获得员工基本信息接口.
	 *
	 * @param staffId 员工ID
	 * @return 员工基本信息
	 */
	@Override
	public StaffBasicVo getStaffBasicInfoById(Long staffId) {
		// Always returns a vo with staffId set. The other fields are filled only as far as each
		// lookup succeeds.
		StaffBasicVo vo = new StaffBasicVo();
		vo.setStaffId(staffId);
		StaffInfo staffInfo = this.getById(staffId);
		if (staffInfo == null) {
			return vo;
		}
		vo.setCid(staffInfo.getCid());
		if (staffInfo.getStaffBasicId() == null) {
			return vo;
		}
		StaffBasicInfo staffBasicInfo = staffBasicInfoService.getById(staffInfo.getStaffBasicId());
		if (staffBasicInfo != null) {
			vo.setStaffName(staffBasicInfo.getRealName());
			vo.setBirthday(staffBasicInfo.getBirthday());
			vo.setGender(staffBasicInfo.getGender());
			vo.setMobile(staffBasicInfo.getMobile());
			vo.setIdCard(staffBasicInfo.getIdCard());
		}

		StaffBasicWork staffBasicWork = staffBasicWorkService.getStaffBasicWorkByStaffId(staffId);
		if (staffBasicWork != null) {
			vo.setDeptId(staffBasicWork.getOrgId());
			vo.setWorkNo(staffBasicWork.getWorkNo());
			vo.setJobTitle(staffBasicWork.getJobTitle());
			if (staffBasicWork.getCompanyOrganization() != null){
				vo.setDeptName(staffBasicWork.getCompanyOrganization().getOrganizationName());
			}
		}
		
		StaffWorkRole staffWorkRole = staffWorkRoleService.getCurrentStaffWorkRoleByStaffId(vo.getStaffId());
		if(staffWorkRole != null && staffWorkRole.getWorkRoleInfo() != null){
			vo.setWorkId(staffWorkRole.getWorkRoleInfo().getId());
			vo.setWorkName(staffWorkRole.getWorkRoleInfo().getWorkName());
			vo.setWorkStatus(staffWorkRole.getStatus());
		}
		return vo;
	}

	/**
	 * 根据姓名和身份证等数据获取员工信息.
	 *
	 * @param cid the cid
	 * @param staffName the staff name
	 * @param idCard the id card
	 * @return the staff info by query
	 */
	public StaffBasicVo getStaffInfoByQuery(Long cid, String staffName, String idCard) {
		StaffBasicVo vo=null;
		StaffQuery query=new StaffQuery();
		// Returns null without querying when cid or idCard is null.
		if(cid!=null&&idCard!=null)
		{
			query.setCid(cid);
			query.setStaffName(staffName);
			query.setIdCard(idCard);
			List<StaffBasicVo> vos=super.dao.getStaffInfoByQuery(query);
			if(vos==null||vos.size()==0)
			{
				return vo;
			}
			else {
				// Names and ID cards are decrypted in place, stopping at the first valid row. If
				// no row is valid, all rows get decrypted and the first one is used.
				for(StaffBasicVo v:vos)
				{
					v.setStaffName(SpringEncryptUtils.decrypt(v.getStaffName()));
					v.setIdCard(SpringEncryptUtils.decrypt(v.getIdCard()));
					if(v.getIsValid()!=null&&v.getIsValid())
					{
						vo=v;
						break;
					}
				}
				// Without a valid row, the first row is returned with its department and work
				// number cleared.
				if(null==vo) {
					vo=vos.get(0);
					vo.setDeptId(null);
					vo.setDeptName("");
					vo.setWorkNo("");
				}
				// Returns null, not the partly filled vo, when the chosen row has no staff id.
				if(vo.getStaffId()==null)
				{
					return null;//找不到id
				}
				else {
					return vo;
				}
			}
		}else
		{
			return vo;
		}
	}

	/**
	 * 根据身份证等数据获取员工列表.
	 *
	 * @param cid the cid
	 * @param idCard the id card
	 * @return 员工列表
	 */
	public List<StaffBasicVo> getStaffInfoByIdCard(Long cid,String idCard) {
		StaffQuery query=new StaffQuery();
		// Returns null when cid or idCard is null; otherwise returns whatever the query gives,
		// decrypting each row when it is not empty.
		if(cid!=null&&idCard!=null)
		{
			query.setCid(cid);
			query.setIdCard(idCard);
			List<StaffBasicVo> vos=super.dao.getStaffInfoByQuery(query);
			if(CollectionUtil.isNotEmpty(vos)) {
				for(StaffBasicVo v:vos){
					v.setStaffName(SpringEncryptUtils.decrypt(v.getStaffName()));
					v.setIdCard(SpringEncryptUtils.decrypt(v.getIdCard()));
				}
			}
			return vos;
		}else
		{
			return null;
		}
	}

	/**
	 * 如果能查到，则直接返回 如果查不到，则新建一个员工.
	 *
	 * @param cid the cid
	 * @param staffName the staff name
	 * @param idCard the id card
	 * @param workName the work name
	 * @param harmIds the harm ids
	 * @param dataSource the data source
	 * @return the or add staff info by query
	 */
	@Override
	@Transactional(readOnly = false)
	public StaffBasicVo getOrAddStaffInfoByQuery(Long cid, String staffName, String idCard,String workName,String harmIds,Byte dataSource) {
		StaffBasicVo vo=null;
		StaffQuery query=new StaffQuery();
		// When cid or idCard is null, returns null and creates nothing. Read-write because the
		// not-found path inserts a staff record.
		if(cid!=null&&idCard!=null) {
			query.setCid(cid);
			query.setStaffName(staffName);
			query.setIdCard(idCard);
			List<StaffBasicVo> vos=super.dao.getStaffInfoByQuery(query);
			if(vos==null||vos.size()==0){//没找到则新建
				vo=this.addStaffInfos(null,cid, staffName, idCard,workName,harmIds,dataSource);
			}else {
				// Only the first match is used and decrypted.
				vo=vos.get(0);
				vo.setStaffName(SpringEncryptUtils.decrypt(vo.getStaffName()));
				vo.setIdCard(SpringEncryptUtils.decrypt(vo.getIdCard()));
			}
		}
		return vo;
	}

	/**
	 * 更新工种的危害因素信息.
	 *
	 * @param harmIds 新的危害因素ID集合，用 逗号隔开
	 * @param work 原工种对象
	 * @param staffId the staff id
	 */
	private void updateWorkHarm(String harmIds,WorkRoleInfo work,Long staffId)
	{
		// A null harmIds leaves the work role untouched and unsaved.
		if(harmIds!=null) {
			if(work.getHarmFanctorIds()==null){
				work.setHarmFanctorIds(harmIds);
			}else {
				//这里将该工种的所有的危害写进去，没有勾选的则不修改
				List<Long> harmIdList=StringUtils.parseToLongList(harmIds,",");
				StringBuilder harms=new StringBuilder(work.getHarmFanctorIds());
				List<Long> hasHarms=StringUtils.parseToLongList(harms.toString(),",");
				for(Long harmId:harmIdList) {
					if(!hasHarms.contains(harmId)) {
						harms.append(",").append(harmId);
					}
				}
				work.setHarmFanctorIds(harms.toString());	
			}
			workRoleInfoService.update(work, staffId);
		}
	}

    /**
     * Insert order matters: the basic record goes in first so its generated id can fill
     * staffBasicId, and the staff row goes in before the work and role rows so they get its id.
     * This relies on insertSelective writing the generated key back onto the entity.
     */
    private StaffBasicVo addStaffInfos(Long staffId, Long cid, String staffName, String idCard, String workName, String harmIds, Byte dataSource) {
        StaffBasicInfo basicInfo = new StaffBasicInfo();
        basicInfo.setRealName(staffName);
        basicInfo.setIdCard(idCard);
        basicInfo.setCid(cid);
        basicInfo.setIsValid(true);
        basicInfo.setUpdateDate(new Date());
        basicInfo.setCreateDate(new Date());
        basicInfo.setDataSource(dataSource);
        // Age, gender and birthday are derived only when the ID card passes validation; otherwise
        // they stay null.
        if (IDCardUtil.isIDCard(idCard)) {
            basicInfo.setAge(IDCardUtil.getAge(basicInfo.getIdCard()));
            basicInfo.setGender(IDCardUtil.getGender(idCard));
            basicInfo.setBirthday(IDCardUtil.getBirthday(idCard));
        }
        staffBasicInfoMapper.insertSelective(basicInfo);

        StaffInfo staffInfo = new StaffInfo();
        // A caller-supplied staffId becomes the row id; when it is null the database assigns one.
        if (staffId != null) {
            staffInfo.setId(staffId);
        }
        staffInfo.setStaffBasicId(basicInfo.getId());
        staffInfo.setIsValid(true);
        staffInfo.setCid(cid);
        staffInfo.setIsThirdParty(false);
        staffInfo.setAddFrom((int) StaffAddFromEnum.un_known.getValue().byteValue());
        staffInfo.setUpdateDate(new Date());
        staffInfo.setCreateDate(new Date());
        this.dao.insertSelective(staffInfo);


        StaffBasicWork staffBasicWork = new StaffBasicWork();
        staffBasicWork.setStaffId(staffInfo.getId());
        staffBasicWork.setCid(staffInfo.getCid());
        staffBasicWork.setCreateBy(staffInfo.getCreateBy());
        staffBasicWork.setIsRadiation(Global.FALSE);
        staffBasicWorkService.add(staffBasicWork, staffInfo.getCreateBy(), staffInfo.getCid());

        StaffWorkRole staffWorkRole = new StaffWorkRole();
        staffWorkRole.setCid(staffInfo.getCid());
        staffWorkRole.setStaffId(staffInfo.getId());
        staffWorkRole.setWorkProperty(StaffWorkPropertyEnum.MAJOR.getValue());
        staffWorkRole.setStatus(StaffWorkStatusEnum.ONWORKING.getValue());
        staffWorkRole.setIsThirdParty(Global.FALSE);
        staffWorkRole.setIsHistory(Global.FALSE);
        staffWorkRole.setCreateBy(staffInfo.getId());
        staffWorkRoleService.add(staffWorkRole, staffInfo.getCreateBy(), staffInfo.getCid());

        StaffBasicVo vo = new StaffBasicVo();
        vo.setStaffId(staffInfo.getId());
        vo.setStaffName(staffName);
        vo.setNew(true);
        return vo;

    }

    /**
     * Builds one health-archive row per staff of the company. A staff is skipped only when it has
     * a current role with no post or a post with no harm factors. Staff with no current role, or
     * no basic record, still get a row.
     */
    @Override
    public List<StaffhealthDocVo> getStaffhealthDocVoDatasByCid(Long cid) {
        List<StaffInfo> list = getStaffInfoListByCid(cid);
        List<StaffhealthDocVo> vos = new ArrayList<>();

        for (StaffInfo s : list) {
            StaffhealthDocVo vo = new StaffhealthDocVo();
            if (s.getStaffBasicId() != null) {
                StaffWorkRole staffWorkRole = staffWorkRoleService.getCurrentStaffWorkRoleByStaffId(s.getId());
                if (staffWorkRole != null) {
                    if (staffWorkRole.getWorkRoleId() == null) {
                        //如果当前无岗位、则使用者是脱岗人员，无需生成档案
                        continue;
                    }

                    List<HarmfactorWorkSourceInfoVo> harmFactorList = harmfactorWorkService.getHarmfactorListByWork(cid, staffWorkRole.getWorkRoleId());
                    if (harmFactorList == null || harmFactorList.size() == 0) {
                        //如果当前无危害因素非职业病、不用生成档案
                        continue;
                    }
                    vo.setLeaveTime(staffWorkRole.getLeaveTime());
                }

                StaffBasicInfo basicInfo = staffBasicInfoService.getById(s.getStaffBasicId());
                if (basicInfo != null) {
                    vo.setRealName(basicInfo.getRealName());

                    Byte gender = basicInfo.getGender();

                    // Gender codes other than male or female leave the gender text unset.
                    if (gender != null && StaffGenderEnum.MALE.getValue().byteValue() == basicInfo.getGender().byteValue()) {
                        vo.setGender(StaffGenderEnum.MALE.getName());

                    }
                    if (gender != null && StaffGenderEnum.FEMALE.getValue().byteValue() == basicInfo.getGender().byteValue()) {
                        vo.setGender(StaffGenderEnum.FEMALE.getName());

                    }
                }
            }

            StaffBasicWork work = staffBasicWorkService.getStaffBasicWorkByStaffId(s.getId());
            if (work != null && work.getOrgId() != null) {
                vo.setOrgName(companyOrganizationService.getOrgNameById(work.getOrgId()));
            }

            StaffOccupationHealth health = staffOccupationHealthService.getStaffOccupationHealthByStaffId(s.getId());

            if (health != null) {
                // A missing file number falls back to "ZW-GRJK-" plus the staff id, e.g. staff 42
                // gives "ZW-GRJK-42". A missing filing time falls back to the start of the staff's
                // first physical check.
                vo.setDocNo(health.getFileNo() == null ? "ZW-GRJK-" + s.getId() : health.getFileNo());

                vo.setCreateDocTime(health.getFilingTime() == null ? phcPhysicalCheckCountService.getStaffFirstCheckBeginTime(s.getId()) : health.getFilingTime());
            } else {
                vo.setDocNo("ZW-GRJK-" + s.getId());

                vo.setCreateDocTime(phcPhysicalCheckCountService.getStaffFirstCheckBeginTime(s.getId()));
            }

            vos.add(vo);
        }

        return vos;
    }

    /**
     * The match is on staffBasicId alone, so one basic record can return several staff rows.
     */
    private List<StaffInfo> getStaffInfoListByStaffBasicInfoId(Long basicId) {
        Example e = new Example(StaffInfo.class);
        e.createCriteria().andEqualTo("staffBasicId", basicId);
        return staffInfoMapper.selectByExample(e);
    }

    /**
     * Only a change to on-working or transfer records a NoInformStaff entry; any other status does
     * nothing. nowWorkStatus must not be null.
     */
    @Transactional(readOnly = false)
    public void currentWorkChangeInorm(Long staffInfoId, Long changedWorkId, Date currentWorkLeaveTime, Date nowWorkBeginTime, StaffWorkStatusEnum nowWorkStatus, Long loginStaffId, Long cid) {
        if (nowWorkStatus.getValue() == StaffWorkStatusEnum.ONWORKING.getValue() || nowWorkStatus.getValue() == StaffWorkStatusEnum.TRANSFER.getValue()) {
            NoInformStaff noInformStaff = new NoInformStaff();
            noInformStaff.setChangWorkStatus(nowWorkStatus.getValue());
            noInformStaff.setStaffId(staffInfoId);
            noInformStaff.setWorkInfoId(changedWorkId);
            noInformStaffService.add(noInformStaff, loginStaffId, cid);
        }
    }

    /**
     * Turns a comma-separated id list into a comma-separated name list. Entries that
     * StringUtils.isNumber rejects are dropped, and so are ids with no name. For example,
     * "1,abc,2" with names A and B gives "A,B". Null or empty input, or no names found, gives "".
     */
    @Override
    public String getStaffNamesByStaffIds(String staffIdStr) {
        if (StringUtils.isEmpty(staffIdStr)) {
            return "";
        }
        String[] ids = staffIdStr.split(",");
        StringBuffer names = new StringBuffer("");
        for (String id : ids) {
            if (StringUtils.isNumber(id)) {
                String name = this.getStaffNameByStaffId(Long.valueOf(id));
                if (StringUtils.isNotEmpty(name)) {
                    names.append(name);
                    names.append(",");
                }
            }

        }
        // Every name is appended with a trailing comma, so the last comma is always that trailing
        // one.
        if (names.length() > 0) {
            names.deleteCharAt(names.lastIndexOf(","));
        }
        return names.toString();
    }

    /**
     * Basic fields are filled only when both the staff and its basic record exist; otherwise they
     * stay null. Local work history comes first in the list, followed by outside history, which
     * carries no protective equipment or harm names.
     */
    @Override
    public StaffDocInfoVo getStaffDocInfoVoByStaffId(Long staffId) {
        StaffDocInfoVo vo = new StaffDocInfoVo();
        StaffInfo staffInfo = this.getById(staffId);
        StaffBasicInfo staffBasicInfo = null;
        if (staffInfo != null && staffInfo.getStaffBasicId() != null) {
            staffBasicInfo = staffBasicInfoService.getById(staffInfo.getStaffBasicId());
        }
        if (staffBasicInfo != null) {
            if (staffBasicInfo.getEducation() != null) {
                // Education holds a system parameter id; the shown text is that parameter's value.
                SysParamModel sysParam = sysParamProvideService.getById(staffBasicInfo.getEducation());
                if (sysParam != null) {
                    vo.setEducationName(sysParam.getParamValue());
                }
            }
            if (staffBasicInfo.getAge() != null) {
                vo.setAge(staffBasicInfo.getAge());
            }
            vo.setFaceId(staffBasicInfo.getFaceId());
            if (staffBasicInfo.getGender() != null) {
                if (staffBasicInfo.getGender().byteValue() == StaffGenderEnum.MALE.getValue().byteValue()) {
                    vo.setGenderName(StaffGenderEnum.MALE.getName());
                } else if (staffBasicInfo.getGender().byteValue() == StaffGenderEnum.FEMALE.getValue().byteValue()) {
                    vo.setGenderName(StaffGenderEnum.FEMALE.getName());
                }
            }
            vo.setHabitSmoke(staffBasicInfo.getHabitSmoke());
            vo.setIdCard(staffBasicInfo.getIdCard());
            if (staffBasicInfo.getMaritalStatus() != null) {
                if (staffBasicInfo.getMaritalStatus() == StaffMaritalStatusEnum.DISSOCIATON.getCode()) {
                    vo.setMarriedInfo(StaffMaritalStatusEnum.DISSOCIATON.getName());
                } else if (staffBasicInfo.getMaritalStatus() == StaffMaritalStatusEnum.MARRIED.getCode()) {
                    vo.setMarriedInfo(StaffMaritalStatusEnum.MARRIED.getName());
                } else if (staffBasicInfo.getMaritalStatus() == StaffMaritalStatusEnum.UNMARRIED.getCode()) {
                    vo.setMarriedInfo(StaffMaritalStatusEnum.UNMARRIED.getName());
                }
            }
            vo.setNativePlace(staffBasicInfo.getNativePlace());
            vo.setRealName(staffBasicInfo.getRealName());
        }
        StaffBasicWork staffBasicWork = staffBasicWorkService.getStaffBasicWorkByStaffId(staffId);
        if (staffBasicWork != null) {
            vo.setWorkTime(staffBasicWork.getWorkTime());
            vo.setWorkNo(staffBasicWork.getWorkNo());
        }
        List<StaffWorkRole> localWorkHistories = staffWorkRoleService.getLocalStaffWorkRolesByStaffId(staffId);
        List<StaffOccupationAndHarmHistoryVo> list = new ArrayList<>();
        for (StaffWorkRole s : localWorkHistories) {
            StaffOccupationAndHarmHistoryVo v = new StaffOccupationAndHarmHistoryVo();
            v.setStaffWorkRole(s);
            if (s.getWorkRoleId() != null) {
                String protectiveArticles = "";

                // An open role, with no leave time, looks up the protective equipment in effect
                // now.
                Date leaveTime = s.getLeaveTime();
                if (leaveTime == null) {
                    leaveTime = new Date();
                }
                List<ShieldWorkRelation> infos = shieldEquipRuleService.getHistoryShieldInfosByWorkId(s.getWorkRoleId(), s.getCid(), leaveTime);
                if (infos != null && !infos.isEmpty()) {
                    // Items are joined as name, or name-description, with a full-width semicolon
                    // between them and none at the end. For example, "Mask-N95" and "Gloves" give
                    // "Mask-N95；Gloves". No equipment gives "".
                    for (int i = 0; i < infos.size(); i++) {
                        if (StringUtils.isNotEmpty(infos.get(i).getShieldDesc())) {
                            protectiveArticles += infos.get(i).getDetailName() + "-" + infos.get(i).getShieldDesc();
                        } else {
                            protectiveArticles += infos.get(i).getDetailName();
                        }
                        if (i != infos.size() - 1) {
                            protectiveArticles += "；";
                        }
                    }
                }
                v.setProtectiveArticles(protectiveArticles);
                if ("true".equals(isActualize)) {
                    // This passes the role's own leave time, which may be null, not the
                    // substituted current date used for equipment.
                    List<HarmfactorWorkSource> factorList = harmfactorWorkService.getArchiveHarmfactorByWork(s.getCid(), s.getWorkRoleId(), s.getLeaveTime());
                    if (factorList != null && factorList.size() > 0) {
                        // The map removes repeated harm ids. For example, ids 3, 5, 3 give "3,5",
                        // but in HashMap order rather than source order.
                        Map<Long, Long> harmMap = new HashMap<>();
                        for (HarmfactorWorkSource harm : factorList) {
                            harmMap.put(harm.getHarmId(), harm.getHarmId());
                        }
                        StringBuilder harmIdStr = null;
                        for (Long hid : harmMap.values()) {
                            if (harmIdStr == null) {
                                harmIdStr = new StringBuilder(hid.toString());
                            } else {
                                harmIdStr.append(",").append(hid.toString());
                            }
                        }
                        if (harmIdStr != null) {
                            v.setHarmNames(occupationalRiskFactorsService.getHarmNamesByIds(harmIdStr.toString().toString()));
                        }
                    }
                }else {
                    String factorStrs = "";
                    WorkRoleInfo work = workRoleInfoService.getById(s.getWorkRoleId());
                    // Harm factors here come from the staff's physical check result matched by
                    // post name, not by post id.
                    PhcPhysicalCheckDataResult result = phcPhysicalCheckDataResultService.getDataResultByStaffId(staffId,  work.getWorkName());
                    if (result != null && result.getHarmFactor() != null) {
                        factorStrs = occupationalRiskFactorsService.getHarmNamesByIds(result.getHarmFactor());
                    }
                    v.setHarmNames(factorStrs);
                }

            }
            list.add(v);

        }
        List<StaffWorkRole> outSideWorkHistories = staffWorkRoleService.getOutsideStaffWorkRolesByStaffId(staffId);

        for (StaffWorkRole s : outSideWorkHistories) {


            StaffOccupationAndHarmHistoryVo v = new StaffOccupationAndHarmHistoryVo();
            v.setStaffWorkRole(s);
            list.add(v);
        }

        vo.setStaffOccupationAndHarmHistoryVo(list);


        StaffOccupationHealth staffOccupationHealth = staffOccupationHealthService.getStaffOccupationHealthByStaffId(staffId);

        // A health record whose file number is null leaves docNumber null; the "ZW-GRJK-" fallback
        // applies only when there is no health record at all.
        if (staffOccupationHealth != null) {
            vo.setDocNumber(staffOccupationHealth.getFileNo());

            vo.setCreateDocTime(staffOccupationHealth.getFilingTime() == null ? phcPhysicalCheckCountService.getStaffFirstCheckBeginTime(staffId) : staffOccupationHealth.getFilingTime());
        } else {
            vo.setDocNumber("ZW-GRJK-" + staffId);

            vo.setCreateDocTime(phcPhysicalCheckCountService.getStaffFirstCheckBeginTime(staffId));
        }


        return vo;
    }

    /**
     * Builds one entry per past or current work role of the staff, in begin-time order, for roles
     * that have a work role id and at least one archived harm factor.
     */
    @Override
    public List<StaffCurrentWorkVo> getStaffCurrentWorkVoByStaffId(Long staffId) {

        List<StaffCurrentWorkVo> vos = new ArrayList<>();
        //岗位变更记录排序
        List<StaffWorkRole> localHistories = staffWorkRoleService.getLocalStaffWorkRolesByStaffIdOrderByBeginTime(staffId);
        for (StaffWorkRole role : localHistories) {
            // Role records without a work role id are skipped entirely.
            if(role.getWorkRoleId()==null){
                continue;
            }
            StaffCurrentWorkVo vo = new StaffCurrentWorkVo();
            if(role.getWorkRoleInfo()!=null){
                vo.setWorkName(role.getWorkRoleInfo().getWorkName());
                //防护用品
                String protectiveArticles = "";
                // The shield lookup runs before the leave time is defaulted, so for a role still
                // held it receives a null leave time.
                List<ShieldWorkRelation> infos = shieldEquipRuleService.getHistoryShieldInfosByWorkId(role.getWorkRoleInfo().getId(),role.getCid(),role.getLeaveTime());
                if(infos!=null && !infos.isEmpty()){
                    for (int i=0;i<infos.size(); i++) {
                        // Joins items as name, optionally "—" plus description, separated by
                        // commas, e.g. A with "x" and B gives "A—x,B".
                        protectiveArticles += infos.get(i).getDetailName();
                        if(StringUtils.isNotEmpty(infos.get(i).getShieldDesc())){
                            protectiveArticles += "—"+infos.get(i).getShieldDesc();
                        }
                        if(i!=infos.size()-1){
                            protectiveArticles += ",";
                        }
                    }
                }
                vo.setProtectiveArticles(protectiveArticles);
            }

            // An open role is treated as ending now, so harm factors are looked up as of the
            // current time; this writes into the role object itself.
            if(role.getLeaveTime()==null){
                role.setLeaveTime(new Date());
            }
            List<HarmfactorWorkSource> factorList = harmfactorWorkService.getArchiveHarmfactorByWork(role.getCid(),role.getWorkRoleId(),role.getLeaveTime());
            // A role with no harm factors adds nothing, even when its work name and protective
            // articles were already filled in.
            if(factorList!=null && factorList.size()>0){
                Map<Long, HashMap<String, ArrayList<Long>>> hcMap = new HashMap<>();
                Map<Long, ArrayList<String>> hcHarmSourcesMap = new HashMap<>();
                Map<Long,Long> harmMap = new HashMap<>();
                for (HarmfactorWorkSource harm : factorList) {
                    // Used only as a set of distinct harm ids; duplicate rows collapse here but
                    // not in the per-plan lists below.
                    harmMap.put(harm.getHarmId(),harm.getHarmId());
                    if(hcMap.get(harm.getCheckPlanId())==null){
                        hcMap.put(harm.getCheckPlanId(), new HashMap<>());
                        ArrayList<Long> collectTypes = new ArrayList<>();
                        hcMap.get(harm.getCheckPlanId()).put("collectTypes", collectTypes);
                        ArrayList<Long> harmIds = new ArrayList<>();
                        // Every per-plan harm id list starts with this -999 entry, followed by one
                        // id per factor row, duplicates kept.
                        harmIds.add(-999L);
                        hcMap.get(harm.getCheckPlanId()).put("harmIds", harmIds);
                    }
                    if(hcHarmSourcesMap.get(harm.getCheckPlanId()) == null){
                        ArrayList<String> hcHarmSources = new ArrayList<>();
                        // Likewise every per-plan hazard source list starts with an empty string,
                        // kept in step with the harm id list.
                        hcHarmSources.add("");
                        hcHarmSourcesMap.put(harm.getCheckPlanId(), hcHarmSources);
                    }
                    hcMap.get(harm.getCheckPlanId()).get("harmIds").add(harm.getHarmId());
                    hcHarmSourcesMap.get(harm.getCheckPlanId()).add(harm.getHazardSource());
                    OccupationalRiskFactors orf = occupationalRiskFactorsService.getById(harm.getHarmId());
                    Integer collectType = null;
                    if (orf != null && StringUtils.isNotEmpty(orf.getParamcode())) {
                        // Matching uses contains and stops at the first hit, so a paramcode
                        // holding several codes is filed as chemical before biological before
                        // dust; other codes go through the enum lookup, and an unknown one adds no
                        // collect type.
                        if(orf.getParamcode().contains(ResultCollectTypeEnum.CHEMICAL.getParamCode())){
                            hcMap.get(harm.getCheckPlanId()).get("collectTypes").add(ResultCollectTypeEnum.CHEMICAL.getCode().longValue());
                        }else if(orf.getParamcode().contains(ResultCollectTypeEnum.BIOLOGICAL.getParamCode())){
                            hcMap.get(harm.getCheckPlanId()).get("collectTypes").add(ResultCollectTypeEnum.BIOLOGICAL.getCode().longValue());
                        }else if(orf.getParamcode().contains(ResultCollectTypeEnum.DUST.getParamCode())){
                            hcMap.get(harm.getCheckPlanId()).get("collectTypes").add(ResultCollectTypeEnum.DUST.getCode().longValue());
                        }else {
                            collectType = ResultCollectTypeEnum.getCodeByParamCode(orf.getParamcode());
                            if(collectType!=null){
                                hcMap.get(harm.getCheckPlanId()).get("collectTypes").add(collectType.longValue());
                            }
                        }
                    }
                }
                StringBuilder harmIdStr = null;
                // Produces a comma-separated id list such as "3,7"; order follows HashMap
                // iteration and is not defined.
                for (Long v : harmMap.values()) {
                    if(harmIdStr==null){
                        harmIdStr = new StringBuilder(v.toString());
                    }else {
                        harmIdStr.append(",").append(v.toString());
                    }
                }
                if(harmIdStr!=null){
                    vo.setHarmNames(occupationalRiskFactorsService.getHarmNamesByIds(harmIdStr.toString().toString()));
                }
                vo.setList(hcCheckResultCollectDataService.getStaffWorkHarmCheckResultVoByHcMap(hcMap,hcHarmSourcesMap,role.getCid()));
                vos.add(vo);
            }

        }
        return vos;
    }

    @Override
    public Integer getNoWorkCheckStaffIdsByCidAndStaffIds(Long cid,Long staffId) {

        // Returns 1 when the staff's current work role has at least one harm factor under the
        // given cid, otherwise 0, including when there is no current role or it has no work id.
        StaffWorkRole role = staffWorkRoleService.getCurrentStaffWorkRoleByStaffId(staffId);
        if(role == null){
            return 0;
        }
        if(role.getWorkRoleId()==null){
            return 0;
        }
        Integer count = harmfactorWorkService.countHarmfactorByCidAndWork(cid,role.getWorkRoleId());
        if(count>0){
            return 1;
        }
        return 0;
    }

    @Override
    public Integer getStaffCountByWork(Long workId, Long cid) {
        List<StaffWorkRole> list = staffWorkRoleService.getStaffWorkRoleByCidAndWorkIdAndNoHistory(workId,cid);
        List<String> staffIds = new ArrayList<>();
        for (StaffWorkRole s : list) {
            // Counts distinct staff ids holding the work as a major role while on work, whose
            // staff record links to valid basic info.
            if(s.getStaffId()!=null &&  s.getWorkProperty() == StaffWorkPropertyEnum.MAJOR.getValue() && s.getStatus() ==  StaffWorkStatusEnum.ONWORKING.getValue()){
                StaffInfo staffInfo = this.getById(s.getStaffId());
                if(staffInfo!=null && staffInfo.getStaffBasicId()!=null){
                    StaffBasicInfo info = staffBasicInfoService.getById(staffInfo.getStaffBasicId());
                    if(info!=null && info.getIsValid() && !staffIds.contains(s.getStaffId()+"")){
                        staffIds.add(s.getStaffId()+"");
                    }
                }
            }
        }
        return staffIds.size();
    }

    public Integer getStaffCountHarmsByWork(Long workId, Long cid) {
        List<StaffWorkRole> list = staffWorkRoleService.getStaffWorkRoleByCidAndWorkIdAndNoHistory(workId,cid);
        List<String> staffIds = new ArrayList<>();
        for (StaffWorkRole s : list) {
            // Same as getStaffCountByWork, but staff on furlough are counted as well.
            if(s.getStaffId()!=null && s.getWorkProperty() == StaffWorkPropertyEnum.MAJOR.getValue() && (s.getStatus()== StaffWorkStatusEnum.ONWORKING.getValue()||s.getStatus()== StaffWorkStatusEnum.FURLOUGH.getValue())){
                StaffInfo staffInfo = this.getById(s.getStaffId());
                if(staffInfo!=null && staffInfo.getStaffBasicId()!=null){
                    StaffBasicInfo info = staffBasicInfoService.getById(staffInfo.getStaffBasicId());
                    if(info!=null && info.getIsValid() && !staffIds.contains(s.getStaffId()+"")){
                        staffIds.add(s.getStaffId()+"");
                    }
                }
            }
        }
        return staffIds.size();
    }

    @Override
    public Integer getHistoryBasicStaffCountByWork(Long workId, Long cid,Date date) {
        return getStaffCountByWork(workId, cid);
    }

    @Override
    public Integer getHistoryBasicFemaleStaffCountByWork(Long workId, Long cid, Date date) {
        List<String> staffIds = new ArrayList<>();
        for (StaffWorkRole s : staffWorkRoleService.getStaffWorkRoleByCidAndWorkIdAndNoHistory(workId, cid)) {
            StaffBasicInfo info = s.getStaffId() != null && s.getWorkProperty() == StaffWorkPropertyEnum.MAJOR.getValue() && s.getStatus() == StaffWorkStatusEnum.ONWORKING.getValue() ? getHistroyStaffBasicInfoByIdAndYear(s.getStaffId(), date) : null;
            if (info != null && info.getIsValid() && info.getGender() != null && StaffGenderEnum.FEMALE.getValue().byteValue() == info.getGender().byteValue() && !staffIds.contains(s.getStaffId() + "")) {
                staffIds.add(s.getStaffId() + "");
            }
        }
        return staffIds.size();
    }

    /**
     * Counts female staff with valid basic info on any role row of the work, whatever its property
     * or status.
     */
    public Integer getFemaleStaffCountByWork(Long workId, Long cid) {
        List<StaffWorkRole> list = staffWorkRoleService.getStaffWorkRoleByCidAndWorkIdAndNoHistory(workId,cid);
        List<String> staffIds = new ArrayList<>();
        for (StaffWorkRole s : list) {
            if(s.getStaffId()!=null){
                StaffInfo staffInfo = this.getById(s.getStaffId());
                if(staffInfo!=null && staffInfo.getStaffBasicId()!=null){
                    StaffBasicInfo basicInfo = staffBasicInfoService.getById(staffInfo.getStaffBasicId());
                    if(basicInfo!=null && basicInfo.getIsValid() && basicInfo.getGender()!=null  && StaffGenderEnum.FEMALE.getValue().byteValue() == basicInfo.getGender().byteValue()){
                        staffIds.add(s.getStaffId()+"");
                    }
                }
            }
        }
        return staffIds.size();
    }

    @Override
    public Integer getStaffCountByCid(Long cid, Boolean isThirdParty) {
        // Counts every staff row the list query returns for the company, with no keyword, no name
        // and no senior search.
        StaffInfoSearchParam param = new StaffInfoSearchParam();
        param.setCid(cid);
        param.setIsThirdParty(isThirdParty);
        param.setIsSeniorSearch(false);
        param.setSearchKeyEncrypt(param.getSearchKey());
        param.setStaffNameEncrypt(param.getStaffName());
        List<StaffShowInfo> list =  staffInfoMapper.getStaffInfoListBySearchParam(param);
        return list.size();
    }

    /**
     * Reads staff rows from an import sheet; the first two rows are headers and are skipped.
     */
    public StaffInfoNeedImportVo getStaffInfoFromExcel(HSSFSheet sheet, Long loginStaffId, Long cid, Boolean isThirdCompany, Byte outsource) {
        StaffInfoNeedImportVo info = new StaffInfoNeedImportVo();
        List<StaffInfoExcelImportVo> list = new ArrayList<>();
        int rowIndex = 0;
        int cellIndex = 0;
        // Third-company sheets carry 24 columns, others 22; cells beyond that are ignored.
        if(isThirdCompany){
            cellIndex = 24;
        }else {
            cellIndex = 22;
        }
        Iterator<Row> iter = sheet.rowIterator();
        //采集创建的机构列表
        Map<String,CompanyOrganization> needAddOrg = new HashMap<>();
        //采集创建的工种列表
        Map<String,WorkRoleInfo> needAddworkList = new HashMap<>();
        //采集导入时的工种名称
        List<String> workAndDeptNames = new ArrayList<>();
        while (iter.hasNext()) {
            Row row = iter.next();
            rowIndex++;
            if( rowIndex == 1 || rowIndex == 2 ) {
                continue;
            }
            StaffInfoExcelImportVo vo = new StaffInfoExcelImportVo();
            vo.setLoginStaffId(loginStaffId);
            vo.setCid(cid);
            if(isThirdCompany){
                vo.setIsThirdCompany(Global.TRUE);
            }else{
                vo.setIsThirdCompany(Global.FALSE);
            }
            // The error reason starts as an empty string rather than null.
            vo.setErrorReason("");
            for (int i = 0; i < cellIndex; i++) {
                Cell cell = row.getCell(i); //遍历列
                // A missing cell is replaced by a blank cell from a throwaway workbook, so the
                // formatters never receive null.
                if (cell == null) {
                    HSSFWorkbook wb = new HSSFWorkbook();
                    HSSFSheet sh = wb.createSheet();
                    Row rowTemp = sh.createRow(1);
                    cell = rowTemp.createCell(0);
                }
                if(isThirdCompany){
                    // These columns keep their native type; the third-company indexes are each the
                    // self-company ones plus 2. All other cells are forced to text so that numbers
                    // are read as strings, not doubles.
                    if(i == 16 || i == 20 || i == 17 || i == 9){
                        //部门类型，工种类型，出生日期，录用日期，专业等不格式化
                    }else {
                        cell.setCellType(CellType.STRING);
                    }
                    formatEveryExcelCellforThird(cell,i,rowIndex,vo,needAddOrg,needAddworkList,workAndDeptNames);
                }else {
                    if(i == 14 || i == 18 || i == 15 || i == 7){
                        //部门类型，工种类型，出生日期，录用日期，专业等不格式化
                    }else {
                        cell.setCellType(CellType.STRING);
                    }
                    formatEveryExcelCellforSelf(cell,i,rowIndex,vo,needAddOrg,needAddworkList,workAndDeptNames);
                }
            }
            //去除无数据，员工
            String allValues="";
            // A row is dropped when all collected values join to an empty string; a null value
            // joins as the text "null" and keeps the row.
            for (String value:vo.getKeyValue().values()){
                allValues+=value;
            }
            if(!StringUtils.isNotEmpty(allValues)){
                continue;
            }
            list.add(vo);
        }
        info.setStaffList(list);

        List<CompanyOrganization> needAddOrgs = getOrgList(needAddOrg);
        List<WorkRoleInfo> needAddworks = getWorkList(needAddworkList);
        // Organisations and work roles to create are set only when there are any; the collected
        // names are always set.
        if(needAddOrgs!=null && needAddOrgs.size()>0){
            info.setNeedAddOrgs(needAddOrgs);
        }
        if(needAddworks!=null && needAddworks.size()>0){
            info.setNeedAddwork(needAddworks);
        }
        info.setWorkAndDeptNames(workAndDeptNames);
        return info;
    }

    /**
     * The map is keyed by name, so each distinct name yields one work role; order follows HashMap
     * iteration.
     */
    private List<WorkRoleInfo> getWorkList(Map<String, WorkRoleInfo> needAddworkList) {
        List<WorkRoleInfo> workList = new ArrayList<>();
        for (String key : needAddworkList.keySet()) {
            workList.add(needAddworkList.get(key));
        }
        return workList;
    }

    private List<CompanyOrganization> getOrgList(Map<String, CompanyOrganization> needAddOrg) {
        List<CompanyOrganization> orglist = new ArrayList<>();
        for (String key : needAddOrg.keySet()) {
            orglist.add(needAddOrg.get(key));
        }
        return orglist;
    }

	/**
	 * 格式化Excel每行每格内容
	 *
	 * @param cell
	 *            excel文件中的单元格对象
	 * @param cellIndex
	 *            单元格信息
	 * @param rowIndex
	 *            当前所在行信息
	 * @param vo
	 *            导入实体映射
	 * @param needAddOrg
	 *            新增部门
	 * @param needAddworkList
	 *            新增岗位
	 * @param workAndDeptNames
	 *            岗位/部门未存在系统中的数据行内容
	 */
	@Transactional(readOnly = false)
	public void formatEveryExcelCellforSelf(Cell cell, int cellIndex,
			int rowIndex, StaffInfoExcelImportVo vo,
			Map<String, CompanyOrganization> needAddOrg,
			Map<String, WorkRoleInfo> needAddworkList,
			List<String> workAndDeptNames) {
		// 按列号处理单元格
		switch (cellIndex) {
		// Defaults for third-party, history and work property are set only when column 0 is
		// processed.
		case 0:
			vo.getKeyValue().put("" + cellIndex, cell.getStringCellValue());
			vo.getStaffInfo().setIsThirdParty(Global.FALSE);
			vo.getCurrentStaffWorkRole().setIsHistory(Global.FALSE);
			vo.getCurrentStaffWorkRole().setWorkProperty(
					StaffWorkPropertyEnum.MAJOR.getValue()); // 默认主要岗位
			vo.getCurrentStaffWorkRole().setIsThirdParty(Global.FALSE);
			// 工号：非必填项
			if (StringUtils.isNotEmpty(cell.getStringCellValue())) { // 工号不为空
				// This is the pattern used by every column: null is raised to normal, but an error
				// state is never reset. Once any column fails, the row stays in error, and the
				// reasons accumulate in errorReason.
				if (vo.getDataState() == null
						|| vo.getDataState() == StaffInfoImportStateEnum.normal
								.getValue()) {
					vo.setDataState(StaffInfoImportStateEnum.normal.getValue());
				}
				vo.setWorkNo(cell.getStringCellValue().trim()); // 工号

				vo.getStaffBasicWork().setWorkNo(vo.getWorkNo());
			} else {
				// A single space stands in for an empty work number, in the same way as the job
				// title and the other optional text columns below.
				vo.getStaffBasicWork().setWorkNo(" ");
			}
			break;
		case 1:
			// 姓名：必填项
			vo.getKeyValue().put("" + cellIndex, cell.getStringCellValue());
			if (StringUtils.isNotEmpty(cell.getStringCellValue())) {
				vo.setRealName(cell.getStringCellValue().trim());
				if (vo.getDataState() == null
						|| vo.getDataState() == StaffInfoImportStateEnum.normal
								.getValue()) {
					vo.setDataState(StaffInfoImportStateEnum.normal.getValue());
				}

				vo.getStaffBasicInfo().setRealName(vo.getRealName());
			} else {
				vo.setDataState(StaffInfoImportStateEnum.error.getValue());
				// Column numbers in messages are 1-based, so cellIndex 1 is reported as column 2.
				vo.setErrorReason(vo.getErrorReason() + "行号：" + rowIndex
						+ ", 列号：" + getExcelColName(cellIndex + 1)
						+ ", 姓名为必填项不能为空;<br/>");
			}
			break;
		case 2:
			// 岗位/部门：必填项
			vo.getKeyValue().put("" + cellIndex, cell.getStringCellValue());
			
			if (StringUtils.isNotEmpty(cell.getStringCellValue())) {
				String workName = cell.getStringCellValue();
				/**
				 *  必须当前单位下的岗位
				 */
				if(getIsHuadong(vo.getCid())){
					if(workName.contains("/")){
						String[] workAndDeptname = workName.split("/");
						// Exactly one slash is required. "a/b/c" splits into three parts and
						// "job/" into one, because split drops trailing empty strings, so both are
						// reported as format errors.
						if(workAndDeptname.length == 2) {
							String jobName = workAndDeptname[0];
							String deptName = workAndDeptname[1];
							vo.setDeptName(deptName);
							vo.setWorkName(jobName);
							List<CompanyOrganization> orgs = companyOrganizationService.getListByName(deptName,vo.getCid());
							if (orgs != null && orgs.size() > 0) {
						    for(CompanyOrganization org:orgs){
						    	// Only an organization whose tree path contains this fixed id can
						    	// supply an existing job; the first such organization that has a
						    	// job with this name wins, and the break stops the search.
						    	if(org.getTreePath()!=null&&org.getTreePath().contains("99043991307161895")){
						    		/**
									 * 判断岗位在该部门下是否存在，若存在则取出岗位ID和部门ID
									 */
									List<WorkRoleInfo> works = workRoleInfoService.getWorkInfoListWorkNameAndOrgId(vo.getWorkName(),org.getId(),vo.getCid());
									if(works!=null&&works.size()>0){
										WorkRoleInfo work =works.get(0);
										vo.setWorkId(work.getId());
										vo.setDeptId(org.getId());
										break;
									}
						    	}
						     }
						     // No matching job was found under a qualifying organization, so the
						     // first organization with this name becomes the department and a new
						     // job is queued. The row stays normal; the message in
						     // workAndDeptNames is only a notice.
						     if(vo.getWorkId()==null){
						    	 vo.setDeptId(orgs.get(0).getId());
						    	 workAndDeptNames.add( "第" + rowIndex + "行的岗位" + vo.getWorkName() + "/"+ vo.getDeptName() + "未存在系统中");
									// Pending jobs are keyed "job/dept", so several rows naming
									// the same new job share one generated id instead of each
									// creating its own.
									WorkRoleInfo workinfo = needAddworkList.get(vo.getWorkName()+"/"+vo.getDeptName());
									if(workinfo==null||workinfo.getId()==null){
										workinfo= new WorkRoleInfo();
										workinfo.setCid(vo.getCid());
										workinfo.setOrgId(vo.getDeptId());
										workinfo.setWorkName(vo.getWorkName());
										workinfo.setOrgName(deptName);							
										workinfo.setId(idworker.nextId());
										needAddworkList.put(jobName+"/"+deptName, workinfo);
									}
									vo.setWorkId(workinfo.getId());
						     }
							} else {
								vo.setDataState(StaffInfoImportStateEnum.error.getValue());
								vo.setErrorReason(vo.getErrorReason() + "行号："
										+ rowIndex + ", 列号："
										+ getExcelColName(cellIndex + 1)
										+ ", 部门不存在;<br/>");
							}
						}else{
							vo.setDataState(StaffInfoImportStateEnum.error.getValue());
							vo.setErrorReason(vo.getErrorReason() + "行号："
									+ rowIndex + ", 列号："
									+ getExcelColName(cellIndex + 1)
									+ ", 岗位/部门格式填写错误;<br/>");
						}
						
					}else{
						vo.setDataState(StaffInfoImportStateEnum.error.getValue());
						vo.setErrorReason(vo.getErrorReason() + "行号："
								+ rowIndex + ", 列号："
								+ getExcelColName(cellIndex + 1)
								+ ", 岗位/部门格式填写错误;<br/>");
					}
					
				}else{
					/**
					 * 判断岗位在系统中是否存在，若存在则取出岗位ID，否则生成岗位ID；部门不存在时同样生成部门。
					 */
					WorkRoleInfo work = getWorkByNameAndCid(workName, vo.getCid());
					if (work != null ) {
						if(work.getId()==null){
							workAndDeptNames.add( "第" + rowIndex + "行的" + workName + "未存在系统中");
							vo.setIsHaveWork(false);
							// The work object here is a placeholder from getWorkByNameAndCid with
							// a null id. A new pending job is built only when its "job/dept" key
							// has no entry with an id yet.
							WorkRoleInfo workinfo = needAddworkList.get(work.getWorkName()+"/"+work.getOrgName());
							if(workinfo==null||workinfo.getId()==null){
								workinfo= new WorkRoleInfo();
							
								List<CompanyOrganization> orgs = companyOrganizationService.getListByName(work.getOrgName(),vo.getCid());
								
								// The department already exists, so the first match by name is
								// used. Otherwise a level-1 organization is queued in needAddOrg,
								// keyed by department name, so rows sharing the name reuse one
								// pending department.
								if(orgs!=null&&orgs.size()>0){
									workinfo.setCid(vo.getCid());
									workinfo.setOrgId(orgs.get(0).getId());
									workinfo.setWorkName(work.getWorkName());
									workinfo.setCreateDate(new Date());
									workinfo.setOrgName(work.getOrgName());							
									workinfo.setId(idworker.nextId());
									needAddworkList.put(work.getWorkName()+"/"+work.getOrgName(), workinfo);
								}else{
									CompanyOrganization org  = needAddOrg.get(work.getOrgName());
									if(org==null||org.getId()==null){
										org = new CompanyOrganization();
										org.setCid(vo.getCid());
										org.setId(idworker.nextId());
										org.setLevel((byte)1);
										org.setCreateDate(new Date());
										org.setOrganizationName(work.getOrgName());
										needAddOrg.put(work.getOrgName(), org);
									}
									workinfo.setCid(vo.getCid());
									workinfo.setOrgId(org.getId());
									workinfo.setWorkName(work.getWorkName());
									workinfo.setOrgName(work.getOrgName());							
									workinfo.setId(idworker.nextId());
									needAddworkList.put(work.getWorkName()+"/"+work.getOrgName(), workinfo);
									
								}
								work=workinfo;
							}
							
						}
						vo.setWorkName(work.getWorkName());
						vo.setWorkId(work.getId());
						vo.setDeptId(work.getOrgId());
						vo.setDeptName(work.getOrgName());
						if (vo.getDataState() == null || vo.getDataState() == StaffInfoImportStateEnum.normal.getValue()) {
							vo.setDataState(StaffInfoImportStateEnum.normal.getValue());
						} 
					} else {
						vo.setDataState(StaffInfoImportStateEnum.error.getValue());
						vo.setErrorReason(vo.getErrorReason() + "行号：" + rowIndex
								+ ", 列号：" + getExcelColName(cellIndex + 1)
								+ ", 岗位/部门格式填写错误;<br/>");
					}
				}
			} else {
				vo.setDataState(StaffInfoImportStateEnum.error.getValue());
				vo.setErrorReason(vo.getErrorReason() + "行号：" + rowIndex
						+ ", 列号：" + getExcelColName(cellIndex + 1)
						+ ", 岗位/部门为必填项不能为空;<br/>");
			}
			
			break;
		case 3:
			// 性别：必填项
			vo.getKeyValue().put("" + cellIndex, cell.getStringCellValue());
			if (StringUtils.isNotEmpty(cell.getStringCellValue())) {
				vo.setSexName(cell.getStringCellValue().trim());
				if (vo.getDataState() == null
						|| vo.getDataState() == StaffInfoImportStateEnum.normal
								.getValue()) {
					vo.setDataState(StaffInfoImportStateEnum.normal.getValue());
				}
				
				// Only the exact values "男" and "女" are accepted. On any other value the row is
				// marked as an error, but the gender is still copied across as whatever the vo
				// holds.
				if (vo.getSexName().equals("男")) {
					vo.setGender(StaffGenderEnum.MALE.getValue().byteValue());
				} else if (vo.getSexName().equals("女")) {
					vo.setGender(StaffGenderEnum.FEMALE.getValue().byteValue());
				} else {
					vo.setDataState(StaffInfoImportStateEnum.error.getValue());
					vo.setErrorReason(vo.getErrorReason() + "行号：" + rowIndex
							+ ", 列号：" + getExcelColName(cellIndex + 1)
							+ ", 性别格式不对;<br/>");
				}
				
				vo.getStaffBasicInfo().setGender(vo.getGender());
			} else {
				vo.setDataState(StaffInfoImportStateEnum.error.getValue());
				vo.setErrorReason(vo.getErrorReason() + "行号：" + rowIndex
						+ ", 列号：" + getExcelColName(cellIndex + 1)
						+ ", 性别为必填项不能为空;<br/>");
			}
			break;
		case 4:
			// 手机号：非必填项
			vo.getKeyValue().put("" + cellIndex, cell.getStringCellValue());
			if (StringUtils.isNotEmpty(cell.getStringCellValue())) {
				vo.setMobile(cell.getStringCellValue().trim());
				if (vo.getDataState() == null
						|| vo.getDataState() == StaffInfoImportStateEnum.normal.getValue()) {
					vo.setDataState(StaffInfoImportStateEnum.normal.getValue());
				}

				vo.getStaffBasicInfo().setMobile(vo.getMobile());
			}
			break;
		case 5:
			// 身份证号码：非必填项
			vo.getKeyValue().put("" + cellIndex, cell.getStringCellValue());
			if (StringUtils.isNotEmpty(cell.getStringCellValue())) {
				vo.setCardNo(cell.getStringCellValue().trim());
				if (vo.getDataState() == null
						|| vo.getDataState() == StaffInfoImportStateEnum.normal
								.getValue()) {
					vo.setDataState(StaffInfoImportStateEnum.normal.getValue());
				}
				if (vo.getCardNo().length() != 18
						&& vo.getCardNo().length() != 15) {
					vo.setDataState(StaffInfoImportStateEnum.error.getValue());
					vo.setErrorReason(vo.getErrorReason() + "行号：" + rowIndex
							+ ", 列号：" + getExcelColName(cellIndex + 1)
							+ ", 身份证号格式不对;<br/>");
				} else {
					String birth = "19000101";
					// A 15-character card holds a two-digit year at positions 7-12, so "19" is
					// prefixed. An 18-character card holds yyyyMMdd at positions 7-14. Example:
					// birth "19850312" gives an age equal to the current year minus 1985, without
					// regard to month or day.
					if (vo.getCardNo().length() == 15) {
						birth = "19" + vo.getCardNo().substring(6, 12);
					} else {
						birth = vo.getCardNo().substring(6, 14);
					}
					try {
						/*这里可以抛异常*/
						SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
						sdf.setLenient(false);
						vo.setBirthDay(sdf.parse(birth));
						sdf = new SimpleDateFormat("yyyy");
						vo.setAge(Integer.parseInt(sdf.format(new Date()))
								- Integer.parseInt(birth.substring(0, 4)));
						// The first six characters padded with six zeros become the area id, for
						// example 330106 becomes 330106000000. Any failure in parsing or lookup
						// lands in the catch block and marks the row as an error.
						vo.setNativePlace(sysAreaService.getFullName(Long.valueOf(vo.getCardNo().substring(0, 6) + "000000"),""));
					} catch (Exception e) {
						vo.setDataState(StaffInfoImportStateEnum.error
								.getValue());
						vo.setErrorReason(vo.getErrorReason() + "行号："
								+ rowIndex + ", 列号："
								+ getExcelColName(cellIndex + 1)
								+ ", 身份证号解析该人的出生日期错误;<br/>");
					}
				}

				vo.getStaffBasicInfo().setIdCard(vo.getCardNo());
				vo.getStaffBasicInfo().setAge(vo.getAge());
				vo.getStaffBasicInfo().setBirthday(vo.getBirthDay());
				vo.getStaffBasicInfo().setNativePlace(vo.getNativePlace());

			} else {
				// Work number and ID card are each optional, but at least one must be given.
				// vo.getWorkNo() is set only when column 0 held text, so this check needs column 0
				// to have been processed for the row first.
				if (vo.getWorkNo() == null || vo.getWorkNo().equals(" ")) {
					vo.setDataState(StaffInfoImportStateEnum.error.getValue());
					vo.setErrorReason(vo.getErrorReason() + "行号：" + rowIndex
							+ ",工号或身份证号请至少填写一项;<br/>");
				}
			}
			break;
		case 6:
			// 岗位状态：必填项
			vo.getKeyValue().put("" + cellIndex, cell.getStringCellValue());
			if (StringUtils.isNotEmpty(cell.getStringCellValue())) {
				vo.setWorkStateName(cell.getStringCellValue().trim());
				if (vo.getDataState() == null
						|| vo.getDataState() == StaffInfoImportStateEnum.normal
								.getValue()) {
					vo.setDataState(StaffInfoImportStateEnum.normal.getValue());
				}
				// A name matching none of the three statuses leaves workState unchanged and adds
				// no error.
				if (StaffWorkStatusEnum.ONWORKING.getName().equals(
						vo.getWorkStateName())) {
					vo.setWorkState(StaffWorkStatusEnum.ONWORKING.getValue());
				} else if (StaffWorkStatusEnum.NOWORKED.getName().equals(
						vo.getWorkStateName())) {
					vo.setWorkState(StaffWorkStatusEnum.NOWORKED.getValue());
				} else if (StaffWorkStatusEnum.FURLOUGH.getName().equals(
						vo.getWorkStateName())) {
					vo.setWorkState(StaffWorkStatusEnum.FURLOUGH.getValue());
				}

				vo.getCurrentStaffWorkRole().setStatus(vo.getWorkState());
			} else {
				vo.setDataState(StaffInfoImportStateEnum.error.getValue());
				vo.setErrorReason(vo.getErrorReason() + "行号：" + rowIndex
						+ ", 列号：" + getExcelColName(cellIndex + 1)
						+ ", 岗位状态为必填项不能为空;<br/>");
			}
			break;
		case 7:
			// 上岗时间：非必填项
			if (vo.getDataState() == null
					|| vo.getDataState() == StaffInfoImportStateEnum.normal
							.getValue()) {
				vo.setDataState(StaffInfoImportStateEnum.normal.getValue());
			}

			if (cell == null || cell.getCellType() == CellType.BLANK) {
			} else {
				// A cell that is still BLANK after dateHandle is treated as an unparseable date. A
				// cell that was blank from the start is accepted silently.
				dateHandle(cell);
				if (cell.getCellType() == CellType.BLANK) {
					vo.setDataState(StaffInfoImportStateEnum.error.getValue());
					vo.setErrorReason(vo.getErrorReason() + "行号：" + rowIndex
							+ ", 列号：" + getExcelColName(cellIndex + 1)
							+ ", 上岗时间解析错误;<br/>");
				} else {
					vo.getCurrentStaffWorkRole().setBeginTime(
							cell.getDateCellValue());
				}
			}
			break;
		case 8:
			// 岗位：非必填项
			vo.getKeyValue().put("" + cellIndex, cell.getStringCellValue());
			if (StringUtils.isNotEmpty(cell.getStringCellValue())) {
				if (vo.getDataState() == null
						|| vo.getDataState() == StaffInfoImportStateEnum.normal
								.getValue()) {
					vo.setDataState(StaffInfoImportStateEnum.normal.getValue());
				}
				vo.setCompanyJob(cell.getStringCellValue().trim());

				vo.getStaffBasicWork().setJobTitle(vo.getCompanyJob());
			} else {
				vo.getStaffBasicWork().setJobTitle(" ");
			}
			break;
		case 9:
			// 籍贯：非必填项
			vo.getKeyValue().put("" + cellIndex, cell.getStringCellValue());
			if (StringUtils.isNotEmpty(cell.getStringCellValue())) {
				if (vo.getDataState() == null
						|| vo.getDataState() == StaffInfoImportStateEnum.normal
								.getValue()) {
					vo.setDataState(StaffInfoImportStateEnum.normal.getValue());
				}

				// A non-empty cell overrides the native place derived from the ID card in column
				// 5. An empty cell keeps that derived value, or stores a single space if there is
				// none.
				vo.setNativePlace(cell.getStringCellValue().trim());
				vo.getStaffBasicInfo().setNativePlace(vo.getNativePlace());
			} else {
				if (StringUtils.isEmpty(vo.getStaffBasicInfo().getNativePlace())) {
					vo.getStaffBasicInfo().setNativePlace(" ");
				}
			}
			break;
		case 10:
			// 民族：非必填项
			vo.getKeyValue().put("" + cellIndex, cell.getStringCellValue());
			if (StringUtils.isNotEmpty(cell.getStringCellValue())) {
				if (vo.getDataState() == null
						|| vo.getDataState() == StaffInfoImportStateEnum.normal
								.getValue()) {
					vo.setDataState(StaffInfoImportStateEnum.normal.getValue());
				}

				vo.setNation(cell.getStringCellValue().trim());
				vo.getStaffBasicInfo().setNation(vo.getNation());
			} else {
				vo.getStaffBasicInfo().setNation(" ");
			}
			break;
		case 11:
			// 婚姻状态：非必填项
			vo.getKeyValue().put("" + cellIndex, cell.getStringCellValue());
			if (StringUtils.isNotEmpty(cell.getStringCellValue())) {
				if (vo.getDataState() == null
						|| vo.getDataState() == StaffInfoImportStateEnum.normal
								.getValue()) {
					vo.setDataState(StaffInfoImportStateEnum.normal.getValue());
				}

				vo.setMarriageState(cell.getStringCellValue().trim());
				if (StaffMaritalStatusEnum.MARRIED.getName().equals(
						vo.getMarriageState())) {
					vo.setMaritalStatus(StaffMaritalStatusEnum.MARRIED
							.getCode());
				} else if (StaffMaritalStatusEnum.UNMARRIED.getName().equals(
						vo.getMarriageState())) {
					vo.setMaritalStatus(StaffMaritalStatusEnum.UNMARRIED
							.getCode());
				} else if (StaffMaritalStatusEnum.DISSOCIATON.getName().equals(
						vo.getMarriageState())) {
					vo.setMaritalStatus(StaffMaritalStatusEnum.DISSOCIATON
							.getCode());
				} else {
					// A non-empty value that matches no marital status is stored as -1 rather than
					// rejected.
					vo.setMaritalStatus((byte) -1);
				}

				vo.getStaffBasicInfo().setMaritalStatus(vo.getMaritalStatus());
			}
			break;
		case 12:
			// 学历：非必填项
			vo.getKeyValue().put("" + cellIndex, cell.getStringCellValue());
			if (StringUtils.isNotEmpty(cell.getStringCellValue())) {
				vo.setEducation(cell.getStringCellValue().trim());
				// Education must match an existing parameter by name within the company's
				// educ_background group, otherwise the row is an error.
				SysParamModel sysParam = sysParamProvideService
						.getSysParamByName(vo.getEducation(), vo.getCid(),
								SysParamGroupEnum.educ_background);
				if (sysParam != null) {
					if (vo.getDataState() == null
							|| vo.getDataState() == StaffInfoImportStateEnum.normal
									.getValue()) {
						vo.setDataState(StaffInfoImportStateEnum.normal
								.getValue());
					}
					vo.setEducationId(sysParam.getId());

					vo.getStaffBasicInfo().setEducation(vo.getEducationId());
				} else {
					vo.setDataState(StaffInfoImportStateEnum.error.getValue());
					vo.setErrorReason(vo.getErrorReason() + "行号：" + rowIndex
							+ ", 列号：" + getExcelColName(cellIndex + 1)
							+ ", 学历在系统中不存在;<br/>");
				}
			}
			break;
		case 13:
			// 专业：非必填项
			vo.getKeyValue().put("" + cellIndex, cell.getStringCellValue());
			if (StringUtils.isNotEmpty(cell.getStringCellValue())) {
				if (vo.getDataState() == null
						|| vo.getDataState() == StaffInfoImportStateEnum.normal
								.getValue()) {
					vo.setDataState(StaffInfoImportStateEnum.normal.getValue());
				}

				vo.setMajor(cell.getStringCellValue().trim());
				vo.getStaffBasicInfo().setMajor(vo.getMajor());
			} else {
				vo.getStaffBasicInfo().setMajor(" ");
			}
			break;
		case 14:
			// 进厂时间：非必填项
			if (vo.getDataState() == null
					|| vo.getDataState() == StaffInfoImportStateEnum.normal
							.getValue()) {
				vo.setDataState(StaffInfoImportStateEnum.normal.getValue());
			}

			if (cell == null || cell.getCellType() == CellType.BLANK) {
			} else {
				dateHandle(cell);
				if (cell.getCellType() == CellType.BLANK) {
					vo.setDataState(StaffInfoImportStateEnum.error.getValue());
					vo.setErrorReason(vo.getErrorReason() + "行号：" + rowIndex
							+ ", 列号：" + getExcelColName(cellIndex + 1)
							+ ", 进厂时间解析错误;<br/>");
				} else {
					vo.getStaffBasicWork().setJoinTime(cell.getDateCellValue());
					// 判断上岗时间是否为空，若为空，则取进厂时间
					if (vo.getCurrentStaffWorkRole().getBeginTime() == null)
						vo.getCurrentStaffWorkRole().setBeginTime(
								cell.getDateCellValue());
				}
			}
			break;
		case 15:
			// 参加工作时间：非必填项
			if (vo.getDataState() == null
					|| vo.getDataState() == StaffInfoImportStateEnum.normal
							.getValue()) {
				vo.setDataState(StaffInfoImportStateEnum.normal.getValue());
			}

			if (cell == null || cell.getCellType() == CellType.BLANK) {
			} else {
				dateHandle(cell);
				if (cell.getCellType() == CellType.BLANK) {
					vo.setDataState(StaffInfoImportStateEnum.error.getValue());
					vo.setErrorReason(vo.getErrorReason() + "行号：" + rowIndex
							+ ", 列号：" + getExcelColName(cellIndex + 1)
							+ ", 参加工作时间解析错误;<br/>");
				} else {
					vo.getStaffBasicWork()
							.setWorkTime(cell.getDateCellValue());
				}
			}
			break;
		case 16:
			// 爱好：非必填项
			vo.getKeyValue().put("" + cellIndex, cell.getStringCellValue());
			if (StringUtils.isNotEmpty(cell.getStringCellValue())) {
				if (vo.getDataState() == null
						|| vo.getDataState() == StaffInfoImportStateEnum.normal
								.getValue()) {
					vo.setDataState(StaffInfoImportStateEnum.normal.getValue());
				}

				vo.setHobby(cell.getStringCellValue().trim());

				// The hobby text is stored in the habitSmoke field. An empty cell stores "" here,
				// not the single space used by other columns.
				vo.getStaffBasicInfo().setHabitSmoke(vo.getHobby());
			} else {
				vo.getStaffBasicInfo().setHabitSmoke("");
			}
			break;
		case 17:
			// 是否放射：非必填项
			vo.getKeyValue().put("" + cellIndex, cell.getStringCellValue());
			if (StringUtils.isNotEmpty(cell.getStringCellValue())) {
				if (vo.getDataState() == null
						|| vo.getDataState() == StaffInfoImportStateEnum.normal
								.getValue()) {
					vo.setDataState(StaffInfoImportStateEnum.normal.getValue());
				}

				vo.setIsRadiationName(cell.getStringCellValue().trim());
				// Any value other than "是", including unexpected text, is stored as FALSE.
				if (vo.getIsRadiationName().equals("是")) {
					vo.setIsRadiation(Global.TRUE);
				} else if (vo.getIsRadiationName().equals("否")) {
					vo.setIsRadiation(Global.FALSE);
				} else {
					vo.setIsRadiation(Global.FALSE);
				}
			}
			break;
		case 18:
			// 从事放射工作起始时间：非必填项
			if (vo.getDataState() == null
					|| vo.getDataState() == StaffInfoImportStateEnum.normal
							.getValue()) {
				vo.setDataState(StaffInfoImportStateEnum.normal.getValue());
			}

			if (cell == null || cell.getCellType() == CellType.BLANK) {
			} else {
				dateHandle(cell);
				if (cell.getCellType() == CellType.BLANK) {
					vo.setDataState(StaffInfoImportStateEnum.error.getValue());
					vo.setErrorReason(vo.getErrorReason() + "行号：" + rowIndex
							+ ", 列号：" + getExcelColName(cellIndex + 1)
							+ ", 从事放射工作起始时间解析错误;<br/>");
				} else {
					vo.setRadiationYear(cell.getDateCellValue());
				}
			}
			break;
		case 19:
			// 从事放射工作类型：非必填项
			vo.getKeyValue().put("" + cellIndex, cell.getStringCellValue());
			if (StringUtils.isNotEmpty(cell.getStringCellValue())) {
				if (vo.getDataState() == null
						|| vo.getDataState() == StaffInfoImportStateEnum.normal
								.getValue()) {
					vo.setDataState(StaffInfoImportStateEnum.normal.getValue());
				}

				vo.setRadiationTypeName(cell.getStringCellValue().trim());
				// 取到职业照射职业分类，格式为“编码 名称”
				String[] strs = vo.getRadiationTypeName().split(" ");
				SysParamModel sysParam = strs.length < 2 ? null : sysParamProvideService
						.getSysParamByNameGroupCode(strs[1], vo.getCid(),
								SysParamGroupEnum.occup_exposure_workingtype,
								strs[0]);
				if (sysParam == null) {
					vo.setDataState(StaffInfoImportStateEnum.error.getValue());
					vo.setErrorReason(vo.getErrorReason() + "行号：" + rowIndex
							+ ", 列号：" + getExcelColName(cellIndex + 1)
							+ ", 职业照射职业分类在系统中不存在;<br/>");
				} else {
					vo.setRadiationType(sysParam.getId());
				}
			}
			break;
		case 20:
			// 特种作业
			vo.getKeyValue().put("" + cellIndex, cell.getStringCellValue());
			if (StringUtils.isNotEmpty(cell.getStringCellValue())) {
				vo.setSpecialOperationsName(cell.getStringCellValue().trim());
				if (vo.getDataState() == null
						|| vo.getDataState() == StaffInfoImportStateEnum.normal
								.getValue()) {
					vo.setDataState(StaffInfoImportStateEnum.normal.getValue());
				}

				SysParamModel sysParam = sysParamProvideService
						.getSysParamByName(vo.getSpecialOperationsName(),
								vo.getCid(),
								SysParamGroupEnum.spec_operation_type);

				if (sysParam == null) {
					vo.setDataState(StaffInfoImportStateEnum.error.getValue());
					vo.setErrorReason(vo.getErrorReason() + "行号：" + rowIndex
							+ ", 列号：" + getExcelColName(cellIndex + 1)
							+ ", 特种作业在系统中不存在;<br/>");
				} else {
					vo.setSpecialOperations(sysParam.getId());
				}
			}
			break;
		case 21:
			// 特殊作业
			vo.getKeyValue().put("" + cellIndex, cell.getStringCellValue());
			if (StringUtils.isNotEmpty(cell.getStringCellValue())) {
				vo.setSpecialWorkName(cell.getStringCellValue().trim());
				if (vo.getDataState() == null
						|| vo.getDataState() == StaffInfoImportStateEnum.normal
								.getValue()) {
					vo.setDataState(StaffInfoImportStateEnum.normal.getValue());
				}

				SysParamModel sysParam = sysParamProvideService
						.getSysParamByName(vo.getSpecialWorkName(),
								vo.getCid(), SysParamGroupEnum.spec_working_type);

				if (sysParam == null) {
					vo.setDataState(StaffInfoImportStateEnum.error.getValue());
					vo.setErrorReason(vo.getErrorReason() + "行号：" + rowIndex
							+ ", 列号：" + getExcelColName(cellIndex + 1)
							+ ", 特殊作业在系统中不存在;<br/>");
				} else {
					vo.setSpecialWork(sysParam.getId());
				}
			}
			break;
		default:
			break;
		}// end case

	}

	/**
	 * Resolves a "job/dept" cell. It returns the stored job when one exists with an id, and a
	 * placeholder carrying only the job and department names when none exists. It returns null on
	 * null input or when the text is not exactly two slash-separated parts.
	 */
	private WorkRoleInfo getWorkByNameAndCid(String workName,Long cid){
		if(workName ==null || cid == null){
			return null;
		}
		if(workName.contains("/")){
			String[] workAndDeptname = workName.split("/");
			if(workAndDeptname.length == 2) {
				String jobName = workAndDeptname[0];
				String deptName = workAndDeptname[1];
				WorkRoleInfo work = workRoleInfoService.getWorkRoleInfoByNameAndOrgName(jobName, deptName, cid);
				if(work!=null&&work.getId()!=null){
					return work;
				}
				// Callers recognize a not-found job by the null id on this placeholder.
				WorkRoleInfo workinfo = new WorkRoleInfo();
				workinfo.setWorkName(jobName);	
				workinfo.setOrgName(deptName);
				return workinfo;
			}
		}
		return null;
	}

	/**
	 * 导入第三方人员解析
	 * 
	 * @param cell
	 * @param cellIndex
	 * @param rowIndex
	 * @param vo
	 * @param needAddOrg
	 * @param needAddworkList
	 * @param workAndDeptNames
	 */
	@Transactional(readOnly = false)
	void formatEveryExcelCellforThird(Cell cell, int cellIndex, int rowIndex, StaffInfoExcelImportVo vo,
			Map<String, CompanyOrganization> needAddOrg,
			Map<String, WorkRoleInfo>  needAddworkList, List<String> workAndDeptNames) {
		switch (cellIndex) {
					case 0: // 外协企业名称
						vo.getKeyValue().put(cellIndex + "", cell.getStringCellValue());
						vo.setErrorReason("");
						// The staff member is marked third party. The current work role is the
						// major, non-history one.
						vo.getStaffInfo().setIsThirdParty(Global.TRUE);
						vo.getCurrentStaffWorkRole().setIsHistory(Global.FALSE);
						vo.getCurrentStaffWorkRole().setWorkProperty(StaffWorkPropertyEnum.MAJOR.getValue());
						vo.getCurrentStaffWorkRole().setIsThirdParty(Global.FALSE);
						if (StringUtils.isNotEmpty(cell.getStringCellValue())) {
							vo.setThirdCompanyName(cell.getStringCellValue().trim());
							// This guard appears in every column: it upgrades only a null state,
							// so an error set by an earlier column is kept.
							if(vo.getDataState()==null||vo.getDataState()==StaffInfoImportStateEnum.normal.getValue()) {
								vo.setDataState(StaffInfoImportStateEnum.normal.getValue());
							}
							vo.getStaffInfo().setOtherCompany(vo.getThirdCompanyName());
						}else {
							vo.setDataState(StaffInfoImportStateEnum.error.getValue());
							// getExcelColName gets a 1-based column number, so index 0 is column
							// 1.
							vo.setErrorReason(vo.getErrorReason() + "行号：" + rowIndex + ", 列号："+getExcelColName(cellIndex + 1)+", 外协企业名称为必填项不能为空;<br/>");		
						}
						break;
					case 1: // 用工状态
						vo.getKeyValue().put(cellIndex + "", cell.getStringCellValue());
						if (StringUtils.isNotEmpty(cell.getStringCellValue())) {
							if(vo.getDataState()==null||vo.getDataState()==StaffInfoImportStateEnum.normal.getValue()) {
								vo.setDataState(StaffInfoImportStateEnum.normal.getValue());
							}
							Byte outsource = null;
							// Maps the text to 1, 2 or 3. Any other text leaves outsource null
							// without an error.
							if("劳务派遣".equals(cell.getStringCellValue().trim())) {
								outsource = 1;
							}else if("劳务外包".equals(cell.getStringCellValue().trim())) {
								outsource = 2;
							}else if("其他".equals(cell.getStringCellValue().trim())) {
								outsource = 3;
							}
							vo.setOutsource(outsource);
							vo.getStaffInfo().setOutsource(outsource);
						}
						break;
					case 2: // 工号
						vo.getKeyValue().put(cellIndex + "", cell.getStringCellValue());
						if (StringUtils.isNotEmpty(cell.getStringCellValue())) {
							if(vo.getDataState()==null||vo.getDataState()==StaffInfoImportStateEnum.normal.getValue()) {
								vo.setDataState(StaffInfoImportStateEnum.normal.getValue());
							}
							vo.setWorkNo(cell.getStringCellValue().trim());
							vo.getStaffBasicWork().setWorkNo(vo.getWorkNo());
						}else {
							// A single space marks an empty work number. Column 7 checks for it to
							// require at least one of work number or ID card number.
							vo.getStaffBasicWork().setWorkNo(" ");
							vo.setWorkNo(" ");
						}
						break;
					case 3: // 姓名
						vo.getKeyValue().put(cellIndex + "", cell.getStringCellValue());
						if (StringUtils.isNotEmpty(cell.getStringCellValue())) {
							vo.setRealName(cell.getStringCellValue().trim());
							if(vo.getDataState()==null||vo.getDataState()==StaffInfoImportStateEnum.normal.getValue()) {
								vo.setDataState(StaffInfoImportStateEnum.normal.getValue());
							}
							vo.getStaffBasicInfo().setRealName(vo.getRealName());
						}else {
							vo.setDataState(StaffInfoImportStateEnum.error.getValue());
  							vo.setErrorReason(vo.getErrorReason() + "行号：" + rowIndex + ", 列号：" + getExcelColName(cellIndex + 1) + ", 姓名为必填项不能为空;<br/>");
						}
						break;
					case 4: // 岗位/部门
						vo.getKeyValue().put(cellIndex + "", cell.getStringCellValue());
						if (StringUtils.isNotEmpty(cell.getStringCellValue())) {
							String workName = cell.getStringCellValue();
							// When getIsHuadong is true for the company, the cell must contain
							// exactly one "/", as "job/dept". For example, "Welder/Shop1" gives
							// job "Welder" and dept "Shop1". "A/B/C" splits into three parts, and
							// "Welder/" drops its empty trailing part and leaves one, so both are
							// reported as format errors.
							if(getIsHuadong(vo.getCid())){
								if (workName.contains("/")) {
									String workAndDeptname [] = workName.split("/");
									if(workAndDeptname.length == 2) {
										String jobName = workAndDeptname[0];
										String deptName = workAndDeptname[1];
	  									vo.setDeptName(deptName);
	  									vo.setWorkName(jobName);
	  									List<CompanyOrganization> orgs = companyOrganizationService.getListByName(deptName, vo.getCid());
										if (orgs != null && orgs.size() > 0) {
											for (CompanyOrganization org : orgs) {
												// Only departments of that name whose tree path
												// contains this fixed node id are searched for the
												// job. The first job found wins, and the break
												// leaves only the department loop.
												if(org.getTreePath()!=null&&org.getTreePath().contains("99043991307161895")) { //只查树路径中包含该节点的部门下的岗位
													List<WorkRoleInfo> works = workRoleInfoService.getWorkInfoListWorkNameAndOrgId(vo.getWorkName(), org.getId(), vo.getCid());
			  										if (works != null && works.size() > 0 ) {
													 	WorkRoleInfo work = works.get(0);
														vo.setWorkId(work.getId());
														vo.setDeptId(org.getId());
														break;
			  										}
												}	
											}
											// If no job matched, the first same-named department
											// is used even if it is outside that tree path. A
											// pending job is then queued under the key "job/dept".
											if(vo.getWorkId() == null ) {
												vo.setDeptId(orgs.get(0).getId());
												// 岗位不存在,取第一个同名部门并新建岗位
			  									workAndDeptNames.add("第"+rowIndex+"行的岗位"+vo.getWorkName()+"/"+vo.getDeptName()+"未存在系统中"); 
			  									// needAddworkList is shared by all rows and keyed
			  									// "job/dept", so every row naming the same pair gets
			  									// the same generated id. This method only records
			  									// pending jobs and departments and writes nothing
			  									// itself.
			  									WorkRoleInfo workinfo = needAddworkList.get(vo.getWorkName()+"/"+vo.getDeptName());
			  									if(workinfo!=null && workinfo.getId()!=null) {
													vo.setWorkId(workinfo.getId());
			  										
			  									}else {
													workinfo = new WorkRoleInfo();
													workinfo.setCid(vo.getCid());
													workinfo.setOrgId(vo.getDeptId());
													workinfo.setWorkName(vo.getWorkName());
													workinfo.setOrgName(deptName);
													workinfo.setId(idworker.nextId());
													needAddworkList.put(jobName+"/"+deptName, workinfo);
													vo.setWorkId(workinfo.getId());
			  									}
											}
										}else {
											vo.setDataState(StaffInfoImportStateEnum.error.getValue());
											vo.setErrorReason(vo.getErrorReason() + "行号：" + rowIndex + ", 列号："+getExcelColName(cellIndex + 1)+", 部门不存在;<br/>");
										}
	  								}else {
										vo.setDataState(StaffInfoImportStateEnum.error.getValue());
										vo.setErrorReason(vo.getErrorReason() + "行号：" + rowIndex + ", 列号："+getExcelColName(cellIndex + 1)+", 岗位/部门格式填写错误;<br/>");
									}
								}else {
									vo.setDataState(StaffInfoImportStateEnum.error.getValue());
									vo.setErrorReason(vo.getErrorReason() + "行号：" + rowIndex + ", 列号："+getExcelColName(cellIndex + 1)+", 岗位/部门格式填写错误;<br/>");
								}
							}else {
								// A null result is reported as a format error. A result without an
								// id is treated as a job not yet in the system, and its names are
								// used to queue a pending job under the same "job/dept" key as the
								// branch above.
								WorkRoleInfo work = getWorkByNameAndCid(workName,vo.getCid());
								if(work != null ) {
									if(work.getId() == null ) {
										workAndDeptNames.add("第"+rowIndex+"行的"+workName+"未存在系统中"); 
										vo.setIsHaveWork(false);
										WorkRoleInfo workinfo = needAddworkList.get(work.getWorkName()+"/"+work.getOrgName());
										if(workinfo==null||workinfo.getId()==null) {
											workinfo = new WorkRoleInfo();;
											List<CompanyOrganization> orgs = companyOrganizationService.getListByName(work.getOrgName(), vo.getCid());
											if (orgs != null && orgs.size() > 0) {
												workinfo.setCid(vo.getCid());
												workinfo.setOrgId(orgs.get(0).getId());
												workinfo.setWorkName(work.getWorkName());
												workinfo.setCreateDate(new Date());
												workinfo.setOrgName(work.getOrgName());
												workinfo.setId(idworker.nextId());
												needAddworkList.put(work.getWorkName()+"/"+work.getOrgName(), workinfo);
											}else {
												// 部门不存在
	  											CompanyOrganization org = needAddOrg.get(work.getOrgName());
	  											if(org==null||org.getId()==null) {
	  												org = new CompanyOrganization();
	  												org.setCid(vo.getCid());
	  												org.setId(idworker.nextId());
	  												org.setLevel((byte)1);
	  												org.setCreateDate(new Date());
	  												org.setOrganizationName(work.getOrgName());
													needAddOrg.put(work.getOrgName(),org);
	  											}
	  											workinfo.setCid(vo.getCid());
	  											workinfo.setOrgId(org.getId());
	  											workinfo.setWorkName(work.getWorkName());
	  											workinfo.setOrgName(work.getOrgName());
	  											workinfo.setId(idworker.nextId());
												needAddworkList.put(work.getWorkName()+"/"+work.getOrgName(), workinfo);
											}
											work = workinfo;
										}
									}
									vo.setWorkName(work.getWorkName());
									vo.setWorkId(work.getId());
									vo.setDeptId(work.getOrgId());
									vo.setDeptName(work.getOrgName());
									if(vo.getDataState()==null||vo.getDataState()==StaffInfoImportStateEnum.normal.getValue()) {
										vo.setDataState(StaffInfoImportStateEnum.normal.getValue());
									}
								}else {
									vo.setDataState(StaffInfoImportStateEnum.error.getValue());
  									vo.setErrorReason(vo.getErrorReason() + "行号：" + rowIndex + ", 列号："+getExcelColName(cellIndex + 1)+", 岗位/部门格式填写错误;<br/>");
								}
							}
							
						}else {
							vo.setDataState(StaffInfoImportStateEnum.error.getValue());
  							vo.setErrorReason(vo.getErrorReason() + "行号：" + rowIndex + ", 列号："+getExcelColName(cellIndex + 1)+", 岗位/部门为必填项不能为空;<br/>");
						}
						break;
					case 5: // 性别
						vo.getKeyValue().put(cellIndex + "", cell.getStringCellValue());
						if (StringUtils.isNotEmpty(cell.getStringCellValue())) {
							vo.setSexName(cell.getStringCellValue().trim());
							if(vo.getDataState()==null||vo.getDataState()==StaffInfoImportStateEnum.normal.getValue()) {
  			  					vo.setDataState(StaffInfoImportStateEnum.normal.getValue());
							}
							if (vo.getSexName().equals("男")) {
								vo.setGender(StaffGenderEnum.MALE.getValue().byteValue());
							} else if (vo.getSexName().equals("女")) {
								vo.setGender(StaffGenderEnum.FEMALE.getValue().byteValue());
							} else {
								// An unknown gender marks the row as an error, but gender is still
								// copied below, possibly null.
								vo.setDataState(StaffInfoImportStateEnum.error.getValue());
	  							vo.setErrorReason(vo.getErrorReason() + "行号：" + rowIndex + ", 列号："+getExcelColName(cellIndex + 1)+", 性别格式不对;<br/>");
	  						}
  							vo.getStaffBasicInfo().setGender(vo.getGender());
						}else {
							vo.setDataState(StaffInfoImportStateEnum.error.getValue());
  							vo.setErrorReason(vo.getErrorReason() + "行号：" + rowIndex + ", 列号："+getExcelColName(cellIndex + 1)+", 性别为必填项不能为空;<br/>");
						}
						break;
					case 6: // 手机号码
						vo.getKeyValue().put(cellIndex + "", cell.getStringCellValue());
						if (StringUtils.isNotEmpty(cell.getStringCellValue())) {
							vo.setMobile(cell.getStringCellValue().trim());		
							if(vo.getDataState()==null||vo.getDataState()==StaffInfoImportStateEnum.normal.getValue()) {
  			  					vo.setDataState(StaffInfoImportStateEnum.normal.getValue());
							}
							vo.getStaffBasicInfo().setMobile(vo.getMobile());
						}
						break;
					case 7: // 身份证号码
						vo.getKeyValue().put(cellIndex + "", cell.getStringCellValue());
						if (StringUtils.isNotEmpty(cell.getStringCellValue())) {
							vo.setCardNo(cell.getStringCellValue().trim());
							if(vo.getDataState()==null||vo.getDataState()==StaffInfoImportStateEnum.normal.getValue()) {
  			  					vo.setDataState(StaffInfoImportStateEnum.normal.getValue());
							}
							// A 15-digit number gets "19" before its six date digits. For
							// "123456780101001", substring(6,12) is "780101", giving "19780101".
							// For 18 digits, "123456197801010012" gives substring(6,14) =
							// "19780101".
							if (vo.getCardNo().length() == 18 || vo.getCardNo().length() == 15) {
								String birth = "19000101";
								if (vo.getCardNo().length() == 15) {
									birth = "19" + vo.getCardNo().substring(6, 12);
								} else {
									birth = vo.getCardNo().substring(6, 14);
								}
								try {
									SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
									sdf.setLenient(false);
									vo.setBirthDay(sdf.parse(birth));
									sdf = new SimpleDateFormat("yyyy");
									// Age is the current year minus the birth year, whatever the
									// month and day. A 1978 birth gives 2020 - 1978 = 42 all
									// through 2020.
									vo.setAge(Integer.parseInt(sdf.format(new Date()))
											- Integer.parseInt(birth.substring(0, 4)));
									// The first six digits padded with six zeros form the area id:
									// "123456" becomes 123456000000.
									vo.setNativePlace(sysAreaService.getFullName(Long.valueOf(vo.getCardNo().substring(0, 6)+"000000"), ""));
								} catch (Exception e) {
									vo.setDataState(StaffInfoImportStateEnum.error.getValue());
		  							vo.setErrorReason(vo.getErrorReason() + "行号：" + rowIndex + ", 列号："+getExcelColName(cellIndex + 1)+", 身份证号解析该人的出生日期错误;<br/>");
		  						}
							} else {
								vo.setDataState(StaffInfoImportStateEnum.error.getValue());
	  							vo.setErrorReason(vo.getErrorReason() + "行号：" + rowIndex + ", 列号："+getExcelColName(cellIndex + 1)+", 身份证号格式不对;<br/>");
	  							// A length other than 15 or 18 leaves the column here, so nothing
	  							// is copied to staffBasicInfo.
	  							break;
	  						}
							vo.getStaffBasicInfo().setIdCard(vo.getCardNo());
							vo.getStaffBasicInfo().setAge(vo.getAge());
							vo.getStaffBasicInfo().setBirthday(vo.getBirthDay());
							vo.getStaffBasicInfo().setNativePlace(vo.getNativePlace());
						}else {
							// 判断工号、身份证号码必须至少填一个
							if(vo.getWorkNo()==null||vo.getWorkNo().equals(" ")){
								vo.setDataState(StaffInfoImportStateEnum.error.getValue());
		  						vo.setErrorReason(vo.getErrorReason() + "行号：" + rowIndex + "," +"工号或身份证号请至少填写一项" + ";<br/>");							
							}
						}
						break;
					case 8: // 岗位状态
						vo.getKeyValue().put(cellIndex + "", cell.getStringCellValue());
						if (StringUtils.isNotEmpty(cell.getStringCellValue())) {
							vo.setWorkStateName(cell.getStringCellValue().trim());
							if(vo.getDataState()==null||vo.getDataState()==StaffInfoImportStateEnum.normal.getValue()) {
  			  					vo.setDataState(StaffInfoImportStateEnum.normal.getValue());
							}
							// Text matching none of the three names leaves workState unchanged and
							// adds no error.
							if(StaffWorkStatusEnum.ONWORKING.getName().equals(vo.getWorkStateName())){
								vo.setWorkState(StaffWorkStatusEnum.ONWORKING.getValue());
							}else if(StaffWorkStatusEnum.NOWORKED.getName().equals(vo.getWorkStateName())){
								vo.setWorkState(StaffWorkStatusEnum.NOWORKED.getValue());
							}else if(StaffWorkStatusEnum.FURLOUGH.getName().equals(vo.getWorkStateName())) {
								vo.setWorkState(StaffWorkStatusEnum.FURLOUGH.getValue());
							}
							vo.getCurrentStaffWorkRole().setStatus(vo.getWorkState());
						}else {
							vo.setDataState(StaffInfoImportStateEnum.error.getValue());
  							vo.setErrorReason(vo.getErrorReason() + "行号：" + rowIndex + ", 列号："+getExcelColName(cellIndex + 1)+", 岗位状态为必填项不能为空;<br/>");
						}
						break;
					case 9: // 上岗时间
						// Date columns are not put into keyValue and are never read as strings.
						// POI throws when getStringCellValue is called on a numeric date cell.
						if(vo.getDataState() == null ||vo.getDataState() == StaffInfoImportStateEnum.normal.getValue()) {
							vo.setDataState(StaffInfoImportStateEnum.normal.getValue());
						}
						if (cell != null && cell.getCellType() != CellType.BLANK) {
    						dateHandle(cell);
    						// A cell that is BLANK after dateHandle is treated as unparseable.
    						if (cell.getCellType() == CellType.BLANK) {
    							vo.setDataState(StaffInfoImportStateEnum.error.getValue());
    							vo.setErrorReason(vo.getErrorReason() + "行号：" + rowIndex + ", 列号："+getExcelColName(cellIndex + 1)+", 上岗时间解析错误;<br/>");
    						} else {
    							vo.getCurrentStaffWorkRole().setBeginTime(cell.getDateCellValue());
    						}
    					}
						break;
					case 10: // 公司职务
						vo.getKeyValue().put(cellIndex + "", cell.getStringCellValue());
						if (StringUtils.isNotEmpty(cell.getStringCellValue())) {
							if(vo.getDataState()==null||vo.getDataState()==StaffInfoImportStateEnum.normal.getValue()) {
  			  					vo.setDataState(StaffInfoImportStateEnum.normal.getValue());
							}
							vo.setCompanyJob( cell.getStringCellValue().trim());
							vo.getStaffBasicWork().setJobTitle(vo.getCompanyJob());
						}else {
							vo.getStaffBasicWork().setJobTitle(" ");
						}
						break;
					case 11: // 籍贯
						vo.getKeyValue().put(cellIndex + "", cell.getStringCellValue());
						if (StringUtils. isNotEmpty(cell.getStringCellValue())) {
							if(vo.getDataState() == null || vo.getDataState() == StaffInfoImportStateEnum.normal.getValue()) {
  			  					vo.setDataState(StaffInfoImportStateEnum.normal.getValue());
							}
							vo.setNativePlace(cell.getStringCellValue().trim());
							vo.getStaffBasicInfo().setNativePlace(vo.getNativePlace());
						}else {
							// An empty native place keeps the value derived from the ID card in
							// column 7.
							if(StringUtils. isEmpty(vo.getStaffBasicInfo().getNativePlace())){
								vo.getStaffBasicInfo().setNativePlace(" ");
							}
						}
						break;
					case 12: // 民族
						vo.getKeyValue().put(cellIndex + "", cell.getStringCellValue());
						if (StringUtils.isNotEmpty(cell.getStringCellValue())) {
							if(vo.getDataState() == null || vo.getDataState() == StaffInfoImportStateEnum.normal.getValue()) {
  			  					vo.setDataState(StaffInfoImportStateEnum.normal.getValue());
							}
							vo.setNation(cell.getStringCellValue().trim());
							vo.getStaffBasicInfo().setNation(vo.getNation());
						}else {
							vo.getStaffBasicInfo().setNation(" ");
						}
						break;
					case 13: // 婚姻状况
						vo.getKeyValue().put(cellIndex + "", cell.getStringCellValue());
						if (StringUtils.isNotEmpty(cell.getStringCellValue())) {
							if(vo.getDataState()==null||vo.getDataState()==StaffInfoImportStateEnum.normal.getValue()) {
  			  					vo.setDataState(StaffInfoImportStateEnum.normal.getValue());
							}
							vo.setMarriageState(cell.getStringCellValue().trim());
							if(StaffMaritalStatusEnum.MARRIED.getName().equals(vo.getMarriageState())){
								vo.setMaritalStatus(StaffMaritalStatusEnum.MARRIED.getCode());
							}else if(StaffMaritalStatusEnum.UNMARRIED.getName().equals(vo.getMarriageState())){
								vo.setMaritalStatus(StaffMaritalStatusEnum.UNMARRIED.getCode());
							}else if(StaffMaritalStatusEnum.DISSOCIATON.getName().equals(vo.getMarriageState())){
								vo.setMaritalStatus(StaffMaritalStatusEnum.DISSOCIATON.getCode());
							}else{
								// Unknown marital text is stored as -1 instead of being reported.
								vo.setMaritalStatus((byte)-1);
							}
							vo.getStaffBasicInfo().setMaritalStatus(vo.getMaritalStatus());
						}
						break;
					case 14: // 学历
						vo.getKeyValue().put(cellIndex + "", cell.getStringCellValue());
						if (StringUtils.isNotEmpty(cell.getStringCellValue())) {
							vo.setEducation(cell.getStringCellValue().trim());
							// Education is looked up by name within this company's educ_background
							// parameters. An empty cell is allowed, but an unknown name is an
							// error.
							SysParamModel sysParam = sysParamProvideService.getSysParamByName(vo.getEducation(), vo.getCid(), SysParamGroupEnum.educ_background);
 							if(sysParam!=null) {
								if(vo.getDataState() == null || vo.getDataState() == StaffInfoImportStateEnum.normal.getValue()) {
  				  					vo.setDataState(StaffInfoImportStateEnum.normal.getValue());
								}
								vo.setEducationId(sysParam.getId());
								vo.getStaffBasicInfo().setEducation(vo.getEducationId());
							}else {
								vo.setDataState(StaffInfoImportStateEnum.error.getValue());
	  							vo.setErrorReason(vo.getErrorReason() + "行号：" + rowIndex + ", 列号："+getExcelColName(cellIndex + 1)+", 学历在系统中不存在;<br/>");
							}
						}
						break;
					case 15: // 专业
						vo.getKeyValue().put(cellIndex + "", cell.getStringCellValue());
						if (StringUtils.isNotEmpty(cell.getStringCellValue())) {
							if(vo.getDataState() == null ||vo.getDataState() == StaffInfoImportStateEnum.normal.getValue()) {
  			  					vo.setDataState(StaffInfoImportStateEnum.normal.getValue());
							}
							vo.setMajor(cell.getStringCellValue().trim());
							vo.getStaffBasicInfo().setMajor(vo.getMajor());
						}else {
							vo.getStaffBasicInfo().setMajor(" ");
						}
						break;
					case 16: // 进厂时间
						if(vo.getDataState() == null ||vo.getDataState() == StaffInfoImportStateEnum.normal.getValue()) {
							vo.setDataState(StaffInfoImportStateEnum.normal.getValue());
						}
						if (cell != null && cell.getCellType() != CellType.BLANK) {
  							dateHandle(cell);
  							if (cell.getCellType() == CellType.BLANK) {
  								vo.setDataState(StaffInfoImportStateEnum.error.getValue());
  								vo.setErrorReason(vo.getErrorReason() + "行号：" + rowIndex + ", 列号："+getExcelColName(cellIndex + 1)+", 进厂时间解析错误;<br/>");
  							 } else {
  								// This column comes after column 9, so a filled entry date
  								// replaces the begin time set there.
  								vo.getCurrentStaffWorkRole().setBeginTime(cell.getDateCellValue());
								vo.getStaffBasicWork().setJoinTime(cell.getDateCellValue());
								if(vo.getCurrentStaffWorkRole().getBeginTime()==null){
									vo.getCurrentStaffWorkRole().setBeginTime(cell.getDateCellValue());
								}
  							}
  						}
						break;
					case 17: // 参加工作日期
						if(vo.getDataState() == null ||vo.getDataState() == StaffInfoImportStateEnum.normal.getValue()) {
							vo.setDataState(StaffInfoImportStateEnum.normal.getValue());
						}
						if (cell != null && cell.getCellType() != CellType.BLANK) {
  							dateHandle(cell);
  							if (cell.getCellType() == CellType.BLANK) {
  								vo.setDataState(StaffInfoImportStateEnum.error.getValue());
  								vo.setErrorReason(vo.getErrorReason() + "行号：" + rowIndex + ", 列号："+getExcelColName(cellIndex + 1)+", 参加工作时间解析错误;<br/>");
  							 } else {
  								vo.getStaffBasicWork().setWorkTime(cell.getDateCellValue());
  							}
  						}
						break;
					case 18: // 不良嗜好
						vo.getKeyValue().put(cellIndex + "", cell.getStringCellValue());
						if (StringUtils.isNotEmpty(cell.getStringCellValue())) {
							if(vo.getDataState() == null ||vo.getDataState() == StaffInfoImportStateEnum.normal.getValue()) {
  			  					vo.setDataState(StaffInfoImportStateEnum.normal.getValue());
							}
							vo.setHobby(cell.getStringCellValue().trim());
							vo.getStaffBasicInfo().setHabitSmoke(vo.getHobby());
						}else{
							vo.getStaffBasicInfo().setHabitSmoke("");
						}
						break;
					case 19: // 有无放射
						vo.getKeyValue().put(cellIndex + "", cell.getStringCellValue());
						if (StringUtils.isNotEmpty(cell.getStringCellValue())) {
							if(vo.getDataState() == null ||vo.getDataState() == StaffInfoImportStateEnum.normal.getValue()) {
  			  					vo.setDataState(StaffInfoImportStateEnum.normal.getValue());
							}
							vo.setIsRadiationName(cell.getStringCellValue().trim());
							// Any text other than "是" counts as FALSE.
							if(vo.getIsRadiationName().equals("是")){
								vo.setIsRadiation(Global.TRUE);
							}else if(vo.getIsRadiationName().equals("否")){
								vo.setIsRadiation(Global.FALSE);
							}else{
								vo.setIsRadiation(Global.FALSE);
							}
						}
						break;
					case 20: // 从事放射工作起始时间
						if(vo.getDataState() == null ||vo.getDataState() == StaffInfoImportStateEnum.normal.getValue()) {
							vo.setDataState(StaffInfoImportStateEnum.normal.getValue());
						}
						if(vo.getDataState() == null ||vo.getDataState() == StaffInfoImportStateEnum.normal.getValue()) {
							vo.setDataState(StaffInfoImportStateEnum.normal.getValue());
						}
						if (cell != null && cell.getCellType() != CellType.BLANK) {
  							dateHandle(cell);
  							if (cell.getCellType() == CellType.BLANK) {
  								vo.setDataState(StaffInfoImportStateEnum.error.getValue());
  								vo.setErrorReason(vo.getErrorReason() + "行号：" + rowIndex + ", 列号：" + getExcelColName(cellIndex + 1) + ", 从事放射工作起始时间解析错误;<br/>");
  							 } else {
								vo.setRadiationYear(cell.getDateCellValue());
  							}
  						}
						break;
					case 21: // 职业照射职业分类(其中包含：照射类别)
						vo.getKeyValue().put(cellIndex + "", cell.getStringCellValue());
						if (StringUtils.isNotEmpty(cell.getStringCellValue())) {
							if(vo.getDataState() == null ||vo.getDataState() == StaffInfoImportStateEnum.normal.getValue()) {
  			  					vo.setDataState(StaffInfoImportStateEnum.normal.getValue());
							}
							vo.setRadiationTypeName(cell.getStringCellValue().trim());
							// Expects "<group code> <name>" separated by one space. The first part
							// selects the code within occup_exposure_workingtype, and the second
							// is the name.
							String strs[] = vo.getRadiationTypeName().split(" ");
							SysParamModel sysParam = strs.length > 1 ? sysParamProvideService.getSysParamByNameGroupCode(strs[1], vo.getCid(),SysParamGroupEnum.occup_exposure_workingtype,strs[0]) : null;
							if(sysParam == null) {
								vo.setDataState(StaffInfoImportStateEnum.error.getValue());
								vo.setErrorReason(vo.getErrorReason() + "行号：" + rowIndex + ", 列号："+getExcelColName(cellIndex + 1)+", 职业照射职业分类在系统中不存在;<br/>");
							}else{
								vo.setRadiationType(sysParam.getId());
							}
						}
						break;
					case 22: // 特种作业
						vo.getKeyValue().put(cellIndex + "", cell.getStringCellValue());
						if (StringUtils.isNotEmpty(cell.getStringCellValue())) {
							vo.setSpecialOperationsName(cell.getStringCellValue().trim());
							if(vo.getDataState() == null ||vo.getDataState() == StaffInfoImportStateEnum.normal.getValue()) {
  			  					vo.setDataState(StaffInfoImportStateEnum.normal.getValue());
							}
							// Special operation and special work (next column) are both looked up
							// by name in their own parameter group for this company. A name that
							// is not found marks the row as an error.
							SysParamModel sysParam = sysParamProvideService.getSysParamByName(vo.getSpecialOperationsName(), vo.getCid(),SysParamGroupEnum.spec_operation_type);
							if(sysParam == null) {
								vo.setDataState(StaffInfoImportStateEnum.error.getValue());
								vo.setErrorReason(vo.getErrorReason() + "行号：" + rowIndex + ", 列号："+getExcelColName(cellIndex + 1)+", 特种作业在系统中不存在;<br/>");
							}else{
								vo.setSpecialOperations(sysParam.getId());
							}
						}
						break;
					case 23: // 特殊作业
						vo.getKeyValue().put(cellIndex + "", cell.getStringCellValue());
						if (StringUtils.isNotEmpty(cell.getStringCellValue())) {
							vo.setSpecialWorkName(cell.getStringCellValue().trim());
							if(vo.getDataState() == null ||vo.getDataState() == StaffInfoImportStateEnum.normal.getValue()) {
  			  					vo.setDataState(StaffInfoImportStateEnum.normal.getValue());
							}
							SysParamModel sysParam = sysParamProvideService.getSysParamByName(vo.getSpecialWorkName(), vo.getCid(),SysParamGroupEnum.spec_working_type);
							if(sysParam == null) {
								vo.setDataState(StaffInfoImportStateEnum.error.getValue());
								vo.setErrorReason(vo.getErrorReason() + "行号：" + rowIndex + ", 列号："+getExcelColName(cellIndex + 1)+", 特殊作业在系统中不存在;<br/>");
							}else{
								vo.setSpecialWork(sysParam.getId());
							}
						}
						break;

		}
	}

    /**
     * 批量导入员工数据
     * 不包含防护措施
     * @param datas
     * @return 已经存在的人员数据
     */
    @Transactional(readOnly = false)
    public List<StaffInfoExcelImportVo> batchStaffDataStaffInfoExcel(List<StaffInfoExcelImportVo> datas, Long loginStaffId, Long cid){
        List<StaffInfoExcelImportVo> existData = new ArrayList<>();
        for(StaffInfoExcelImportVo vo:datas){

            // A row's own cid replaces the parameter. The variable is never reset, so later rows
            // that carry no cid keep using the last cid seen.
            if(vo.getCid() != null){
                cid = vo.getCid();
            }

            StaffInfo staffInfo = vo.getStaffInfo();
            StaffBasicInfo staffBasicInfo = vo.getStaffBasicInfo();
            StaffBasicWork staffBasicWork = vo.getStaffBasicWork();
            StaffWorkRole currentStaffWorkRole = vo.getCurrentStaffWorkRole();

            staffBasicWork.setWorkNo(vo.getWorkNo());
            staffBasicInfo.setHabitSmoke(vo.getHobby());
            staffBasicWork.setOrgId(vo.getDeptId());

            currentStaffWorkRole.setWorkRoleId(vo.getWorkId());

            staffBasicWork.setOrgId(vo.getDeptId());

            // Only rows in the normal state are touched. Rows in any other state are neither
            // written nor returned.
            if(vo.getDataState()!=null && vo.getDataState().byteValue() == StaffInfoImportStateEnum.normal.getValue()){

                StaffBasicInfo staffBasicInfoFromBase = null;
                if(staffBasicInfo.getIdCard() != null){

                    staffBasicInfoFromBase = staffBasicInfoService.getStaffBasicInfoByIdCard(staffBasicInfo.getIdCard(),
                            null,cid);
                }

                // A person with this ID card already exists in cid. The row is marked exist and
                // its entities take the stored ids, so the caller gets back rows it can update.
                // Nothing is written here for such rows.
                if(staffBasicInfoFromBase != null){
                    vo.setDataState(StaffInfoImportStateEnum.exist.getValue());
                    existData.add(vo);
                    staffBasicInfo.setId(staffBasicInfoFromBase.getId());

                    List<Long> staffBasicIds = new ArrayList<>();
                    staffBasicIds.add(staffBasicInfoFromBase.getId());
                    List<StaffInfo> staffInfos = getStaffInfosByStaffBasicIds(staffBasicIds, cid);
                    if(staffInfos !=null && staffInfos.size()>0){
                        // Only the first valid StaffInfo for that basic person in cid is used. If
                        // none is found, staffInfo keeps the id it came with, and the two lookups
                        // below use that id.
                        staffInfo.setId(staffInfos.get(0).getId());
                    }

                    StaffBasicWork staffBasicWorkDB = staffBasicWorkService.getStaffBasicWorkByStaffId(staffInfo.getId());
                    if(staffBasicWorkDB !=null){
                        staffBasicWork.setId(staffBasicWorkDB.getId());
                    }

                    StaffWorkRole staffWorkRoleDB = staffWorkRoleService.getCurrentStaffWorkRoleByStaffId(staffInfo.getId());
                    if(staffWorkRoleDB !=null){
                        currentStaffWorkRole.setId(staffWorkRoleDB.getId());
                    }

                }else{

                    // There is no match by ID card, so the work number within cid is the second
                    // way to find an existing person.
                    StaffBasicWork bsWork = null;
                    if(staffBasicWork.getWorkNo() != null){
                        bsWork = staffBasicWorkService.getStaffBasicWorkByWorkNo(staffBasicWork.getWorkNo(),cid);
                    }

                    if(bsWork != null){
                        vo.setDataState(StaffInfoImportStateEnum.exist.getValue());
                        existData.add(vo);

                        staffInfo.setId(bsWork.getStaffId());

                        StaffInfo staffinfoDB = this.getById(bsWork.getStaffId());
                        if(staffinfoDB!=null){
                            staffBasicInfo.setId(staffinfoDB.getStaffBasicId());
                        }

                        staffBasicWork.setId(bsWork.getId());

                        StaffWorkRole staffWorkRoleDB = staffWorkRoleService.getCurrentStaffWorkRoleByStaffId(staffInfo.getId());
                        if(staffWorkRoleDB !=null){
                            currentStaffWorkRole.setId(staffWorkRoleDB.getId());
                        }

                    }else{
                        // 新增
                        staffBasicInfoService.add(staffBasicInfo,loginStaffId,cid);
                        staffInfo.setStaffBasicId(staffBasicInfo.getId());
                        this.add(staffInfo,loginStaffId,cid); //添加员工信息
                        staffBasicWork.setStaffId(staffInfo.getId());
                        staffBasicWorkService.add(staffBasicWork,loginStaffId,cid); //添加人员工作基本信息

                        //冗余兼容处理org_id
                        if(staffInfo.getId() != null && staffBasicWork.getOrgId() != null){
                            StaffInfo nstaffInfo = new StaffInfo();
                            nstaffInfo.setId(staffInfo.getId());
                            nstaffInfo.setOrgId(staffBasicWork.getOrgId());
                            this.update(nstaffInfo,loginStaffId);
                        }

                        //添加 辐射工作
                        WorkNatureInfo radiationWork = new WorkNatureInfo();
                        radiationWork.setIsWork(vo.getIsRadiation());
                        radiationWork.setIsDefault(true);
                        if(vo.getRadiationYear() != null ){
                            radiationWork.setWorkBeginTime(vo.getRadiationYear());
                        }
                        radiationWork.setWorkType(vo.getRadiationTypeName());
                        radiationWork.setNature(WorkNatureEnum.RadiationWork.getValue());
                        radiationWork.setNatureName(WorkNatureEnum.RadiationWork.getName());
                        radiationWork.setStaffId(staffInfo.getId());
                        radiationWork.setCid(cid);
                        workNatureInfoService.add(radiationWork,loginStaffId,cid);

                        //添加 特种设备作业
                        WorkNatureInfo particularWork = new WorkNatureInfo();
                        // With no name given, isWork stays unset and the row is still stored.
                        if(vo.getSpecialOperationsName() != null){
                            particularWork.setIsWork(true);
                            particularWork.setWorkType(vo.getSpecialOperationsName());
                        }
                        particularWork.setIsDefault(true);
                        particularWork.setNature(WorkNatureEnum.ParticularWork.getValue());
                        particularWork.setNatureName(WorkNatureEnum.ParticularWork.getName());
                        particularWork.setStaffId(staffInfo.getId());
                        particularWork.setCid(cid);
                        workNatureInfoService.add(particularWork,loginStaffId,cid);

                        //添加 特殊工种
                        WorkNatureInfo specialWork = new WorkNatureInfo();
                        if(vo.getSpecialWorkName() != null){
                            specialWork.setIsWork(true);
                            specialWork.setWorkType(vo.getSpecialWorkName());
                        }
                        specialWork.setIsDefault(true);
                        specialWork.setNature(WorkNatureEnum.SpecialWork.getValue());
                        specialWork.setNatureName(WorkNatureEnum.SpecialWork.getName());
                        specialWork.setStaffId(staffInfo.getId());
                        specialWork.setCid(cid);
                        workNatureInfoService.add(specialWork,loginStaffId,cid);

                        //添加 当前履历
                        currentStaffWorkRole.setStaffId(staffInfo.getId());
                        staffWorkRoleService.add(currentStaffWorkRole,loginStaffId,cid);

                        // A notification record is created only when the current role is in the
                        // ONWORKING state.
                        if(currentStaffWorkRole.getStatus() == StaffWorkStatusEnum.ONWORKING.getValue() ){
                            this.createNoInformStaff(currentStaffWorkRole, NoInformStaffChangeWorkStatusEnum.ONWORKING, staffInfo.getCreateBy(),staffInfo.getCid());
                        }

                        //添加 历史履历
                        StaffWorkRole curHistoryStaffWorkRole = new StaffWorkRole();
                        curHistoryStaffWorkRole.setCid(cid);
                        curHistoryStaffWorkRole.setBeginTime(currentStaffWorkRole.getBeginTime());
                        curHistoryStaffWorkRole.setIsHistory(true);
                        curHistoryStaffWorkRole.setIsThirdParty(currentStaffWorkRole.getIsThirdParty());
                        curHistoryStaffWorkRole.setLeaveTime(currentStaffWorkRole.getLeaveTime());
                        curHistoryStaffWorkRole.setStaffId(currentStaffWorkRole.getStaffId());
                        curHistoryStaffWorkRole.setStatus(currentStaffWorkRole.getStatus());
                        curHistoryStaffWorkRole.setWorkProperty(StaffWorkPropertyEnum.WORKED.getValue());
                        curHistoryStaffWorkRole.setWorkRoleId(currentStaffWorkRole.getWorkRoleId());
                        staffWorkRoleService.add(curHistoryStaffWorkRole,loginStaffId,cid);
                    }
                }
            }
        }

        // Holds only rows matched to existing staff, with their state set to exist.
        return existData;
    }

    /**
     * excel 批量员工导入解析，默认无防护措施
     * @param ossfile 路径
     * @return
     */
    @Transactional(readOnly = false)
    public StaffInfoNeedImportVo getBatchStaffInfoFromExcel(String ossfile,Long cid, Boolean isThirdCompany, Long loginStaffId, Byte outsource){
        // Reads the first sheet of an .xls (HSSF) workbook from the OSS path. If the workbook
        // cannot be opened, a RuntimeException carrying the cause is thrown.
        HSSFWorkbook wb = null;
        StaffInfoNeedImportVo data = new StaffInfoNeedImportVo();
        try {
            wb = new HSSFWorkbook(ExcelUtil.getInstance().getOssInputStream(ossfile));
        }catch (Exception ex){
            throw new RuntimeException("读取导入文件失败。", ex);
        }finally {
            try {
                if(wb != null){
                    // Parsing runs inside finally, and only when the workbook was opened.
                    HSSFSheet sheet = wb.getSheetAt(0);
                    data = getStaffInfoFromExcel(sheet,loginStaffId,cid,isThirdCompany, outsource);
                    wb.close();
                }
            } catch (IOException e) {
            }
        }
        return data;
    }

    /**
     * 根据证件号码和租户id获取员工信息。
     * @param idCard
     * @return
     */
    public StaffInfo getStaffInfoIdByIdCardAndCid(String idCard, Long cid){

        //查询出 基础人信息
        StaffBasicInfo sbi = staffBasicInfoService.getStaffBasicInfoByIdCard(idCard, null, cid);

        //根据 权限范围 如果不等于空则查询
        if(sbi != null) {

            // Returns the first valid StaffInfo of that person in cid, with the basic info
            // attached. Returns null when either lookup finds nothing.
            Example e = new Example(StaffInfo.class);
            e.createCriteria().andEqualTo("staffBasicId", sbi.getId()).andEqualTo("cid", cid)
                    .andEqualTo("isValid",Global.TRUE);

            List<StaffInfo> list = staffInfoMapper.selectByExample(e);

            if(list != null && list.size() > 0){
                list.get(0).setStaffBasicInfo(sbi);
                return list.get(0);
            }else{
                return null;
            }

        }else{
            return null;
        }


    }

    /**
     * 根据基础员工ID列表获取 员工基本信息列表
     * @param staffBasicIds
     * @return
     */
    @Override
    public List<StaffInfo> getStaffInfosByStaffBasicIds(List<Long> staffBasicIds, Long cid){

        Example e = new Example(StaffInfo.class);
        // An empty IN list is replaced with the single id -9, so the query still runs. It then
        // returns only rows whose staffBasicId is -9.
        if (staffBasicIds == null || staffBasicIds.size() == 0){
            staffBasicIds = new ArrayList<>();
            staffBasicIds.add(-9l);
        }
        e.createCriteria().andIn("staffBasicId", staffBasicIds).andEqualTo("cid",cid)
                .andEqualTo("isValid",Global.TRUE);

        return staffInfoMapper.selectByExample(e);
    }

    /**
     * 根据证件号码  和 cid
     * @param idCard
     * @return
     */
    @Override
   public List<StaffInfo> getStaffInfoByCardId(String idCard, Long cid) {
        // A blank card returns null, not an empty list. Callers must check for both.
        if(StringUtils.isBlank(idCard)){
            return null;
        }

        // With a null cid, only the first basic record for the card is used, and its valid
        // StaffInfo rows are returned from every company.
        if(cid == null) { //查询第一条信息 主要为平台端提供支撑

            List<StaffInfo> list = new ArrayList<>();

            StaffBasicInfo sbi = staffBasicInfoService.getFirstStaffBasicInfoByIdCard(idCard);

            if(sbi != null) {
                Example e = new Example(StaffInfo.class);
                e.createCriteria().andEqualTo("staffBasicId",sbi.getId())
                        .andEqualTo("isValid",Global.TRUE);

                list = staffInfoMapper.selectByExample(e);

                for(StaffInfo s : list) {
                    s.setStaffBasicInfo(sbi);
                }
            }

            return list;
        }

        List<StaffInfo> finalList = new ArrayList<>();

        // With cid 0, every basic record for the card is searched. Valid rows from all companies
        // are merged, with no cid filter.
        if(0l == cid) { //cid 为0，不展示 企业间关系
            List<StaffBasicInfo> sbis = staffBasicInfoService.getAllStaffBasicInfoByIdCard(idCard);

            for(StaffBasicInfo sbi : sbis) {

                Example e = new Example(StaffInfo.class);
                e.createCriteria().andEqualTo("staffBasicId", sbi.getId())
                        .andEqualTo("isValid",Global.TRUE);

                List<StaffInfo> list = staffInfoMapper.selectByExample(e);

                for(StaffInfo s : list) {
                    s.setStaffBasicInfo(sbi);
                }

                if(list.size() > 0) {
                    finalList.addAll(list);
                }

            }

            return finalList;

        }else{

            //查询出 基础人信息
            StaffBasicInfo sbi = staffBasicInfoService.getStaffBasicInfoByIdCard(idCard, null, cid);

            //根据 权限范围 如果不等于空则查询
            if(sbi != null) {

                Example e = new Example(StaffInfo.class);
                e.createCriteria().andEqualTo("staffBasicId", sbi.getId()).andEqualTo("cid", cid)
                .andEqualTo("isValid",Global.TRUE);

                finalList = staffInfoMapper.selectByExample(e);

                for(StaffInfo s : finalList) {
                    s.setStaffBasicInfo(sbi);
                }
            }

            return finalList;
        }



    }

    /**
     * 根据 证件号查找所有人员信息。超级管理员
     * @param idCard
     * @return
     */
    public List<StaffInfo> getStaffInfoByCardId(String idCard) {
        // This uses isEmpty, so a whitespace-only card still runs the query, while the cid
        // overload uses isBlank and returns null.
        if(StringUtils.isEmpty(idCard)) {
            return null;
        }

        List<StaffInfo> finalList = new ArrayList<>();
        //查找所有的基础人信息
        List<StaffBasicInfo> sbis = staffBasicInfoService.getAllBasicInfoByIdCard(idCard);

        for (StaffBasicInfo sbi : sbis){
            Example e = new Example(StaffInfo.class);
            e.createCriteria().andEqualTo("staffBasicId",sbi.getId())
                    .andEqualTo("isValid",Global.TRUE);

            List<StaffInfo> list = staffInfoMapper.selectByExample(e);
            for(StaffInfo s : list) {
                s.setStaffBasicInfo(sbi);
            }

            if(list.size() > 0) {
                finalList.addAll(list);
            }
        }


        return finalList;

    }

    /**
     * 根据当前企业、企业类型(安全管理/劳务管理)获取人员列表表头设置
     * 该企业该类型没有设置时，按默认配置为两种类型存入数据
     * @param cid 企业id
     * @param defaultHeader 默认选择配置
     * @return 该企业该类型下有效的表头信息
     */
    @Transactional(readOnly = false)
    public List<StaffHeaderSet> getStaffHeaderSetsByCid(Long cid , StaffListHeaderEnum[] defaultHeader, Boolean isThirdParty, Long loginStaffId) {
        //查询
        Example e = new Example(StaffHeaderSet.class);
        e.createCriteria().andEqualTo("cid",cid).andEqualTo("isThirdCompany",isThirdParty).andEqualTo("isValid",Global.TRUE);
        List<StaffHeaderSet> listFromDB = staffHeaderSetMapper.selectByExample(e);


            // Seeding happens only when this cid has no valid rows for the requested type. Both
            // types are then filled from defaultHeader.
            if(listFromDB.size() <=0){
                //没查到，则需要把本租户下所有的默认的都添加到数据库里
                for(StaffListHeaderEnum slhe :defaultHeader){

                    // Any entry whose thirdParty is not TRUE goes to the requested type. An entry
                    // with a null thirdParty passes both this check and the one below, so it is
                    // stored for both types.
                    if(!(Global.TRUE ).equals(slhe.getThirdParty())){
                        StaffHeaderSet shs = new StaffHeaderSet();
                        shs.setCid(cid);
                        shs.setCreateBy(loginStaffId);
                        shs.setUpdateBy(loginStaffId);
                        shs.setCreateDate(new Date());
                        shs.setUpdateDate(new Date());
                        shs.setIsValid(Global.TRUE);

                        shs.setIsThirdCompany(isThirdParty);
                        shs.setHeaderName(slhe.getHeaderName());
                        shs.setHeaderValue(slhe.getValue().intValue());
                        shs.setIsSelect(slhe.getIsSelected());

                        shs.setId(idworker.nextId());
                        staffHeaderSetMapper.insert(shs);
                        // On this seeding call the returned list also holds the rows added for the
                        // opposite type below.
                        listFromDB.add(shs);

                    }
                }

                //同时为相反的企业类型添加默认配置
                for(StaffListHeaderEnum slhe :defaultHeader){

                    // Any entry whose thirdParty is not FALSE goes to the opposite type.
                    if(!(Global.FALSE ).equals(slhe.getThirdParty())){
                        StaffHeaderSet shs = new StaffHeaderSet();
                        shs.setCid(cid);
                        shs.setCreateBy(loginStaffId);
                        shs.setUpdateBy(loginStaffId);
                        shs.setCreateDate(new Date());
                        shs.setUpdateDate(new Date());
                        shs.setIsValid(Global.TRUE);
                        shs.setIsThirdCompany(!isThirdParty); //相反的添加
                        shs.setHeaderName(slhe.getHeaderName());
                        shs.setHeaderValue(slhe.getValue().intValue());
                        shs.setIsSelect(slhe.getIsSelected());

                        shs.setId(idworker.nextId());
                        staffHeaderSetMapper.insert(shs);
                        listFromDB.add(shs);

                    }
                }
            }


         return listFromDB;
    }

    @Transactional(readOnly = false)
    public void submitStaffHeaderSets(Boolean isThirdParty, Long cid, String headerValues, Long loginStaffId) {
        // headerValues is a comma list of header codes, for example "3,7". Each code must parse as
        // both Byte (-128..127) and Integer. A bad code throws, and the whole transaction rolls
        // back.
        String[] headerValuesArr = headerValues.split(",");
        //把该企业下原来选中的都置为未选中

        Example ex = new Example(StaffHeaderSet.class);
        // The reset has no isThirdCompany filter, so it clears every selected header of the
        // company for both types.
        ex.createCriteria().andEqualTo("cid",cid).andEqualTo("isSelect", true);
        StaffHeaderSet s = new StaffHeaderSet();
        s.setIsSelect(Global.FALSE);
        staffHeaderSetMapper.updateByExampleSelective(s,ex);

        //把提交过来的表头置为选中

            //安全的
            for(String str : headerValuesArr){

                StaffHeaderSet shs = new StaffHeaderSet();
                shs.setCid(cid);
                shs.setCreateBy(loginStaffId);
                shs.setUpdateBy(loginStaffId);
                shs.setCreateDate(new Date());
                shs.setUpdateDate(new Date());
                shs.setIsThirdCompany(false); //置为安全
                shs.setHeaderName(StaffListHeaderEnum.getHeaderName(Byte.valueOf(str)));
                shs.setIsSelect(Global.TRUE);

                ex = new Example(StaffHeaderSet.class);
                ex.createCriteria().andEqualTo("cid",cid).andEqualTo("isThirdCompany",Boolean.valueOf(false))
                .andEqualTo("headerValue",Integer.valueOf(str));
                // The selective update writes only non-null fields, including the create fields
                // set above. A code with no matching row changes nothing, and no row is inserted.
                staffHeaderSetMapper.updateByExampleSelective(shs,ex);
            }

            //劳务的
            for(String str : headerValuesArr){

                StaffHeaderSet shs = new StaffHeaderSet();
                shs.setCid(cid);
                shs.setCreateBy(loginStaffId);
                shs.setUpdateBy(loginStaffId);
                shs.setCreateDate(new Date());
                shs.setUpdateDate(new Date());
                shs.setIsThirdCompany(true); //置为劳务
                shs.setHeaderName(StaffListHeaderEnum.getHeaderName(Byte.valueOf(str)));
                shs.setIsSelect(Global.TRUE);

                ex = new Example(StaffHeaderSet.class);
                ex.createCriteria().andEqualTo("cid",cid).andEqualTo("isThirdCompany",Boolean.valueOf(true))
                .andEqualTo("headerValue",Integer.valueOf(str));
                staffHeaderSetMapper.updateByExampleSelective(shs,ex);
            }



    }

    /**
     * Runs the recommended-staff search and fills in the display fields on each row: gender name,
     * organization name, current work name, and plurality roles. It returns the mapper's list,
     * which may be null or empty.
     */
    @Override
    public List<HealthCheckStaffInfoVo> getRecommendHealthCheckStaffInfosBySearch(
            HealthCheckStaffInfoQuery healthCheckStaffInfoQuery) {
        // The raw search key is passed to the mapper in both the plain and the encrypt fields. No
        // transformation happens here.
        healthCheckStaffInfoQuery.setSearchKeyEncrypt(healthCheckStaffInfoQuery.getSearchKey());
        List<HealthCheckStaffInfoVo> list = staffInfoMapper.getRecommendHealthCheckStaffInfosBySearch(healthCheckStaffInfoQuery);
        if (list != null && list.size() > 0) {
            for (HealthCheckStaffInfoVo vo : list) {
                if (vo.getGender() != null) {
                    // Genders are compared by byte value. A value matching neither MALE nor FEMALE
                    // leaves genderName unset.
                    if (StaffGenderEnum.MALE.getValue().byteValue() == vo.getGender().byteValue()) {
                        vo.setGenderName(StaffGenderEnum.MALE.getName());
                    }
                    if (StaffGenderEnum.FEMALE.getValue().byteValue() == vo.getGender().byteValue()) {
                        vo.setGenderName(StaffGenderEnum.FEMALE.getName());
                    }
                }
                if (vo.getOrgId() != null) {
                    CompanyOrganization co = companyOrganizationService.getById(vo.getOrgId());
                    if (co != null) {
                        vo.setOrgName(co.getOrganizationName());
                    }
                }
                if (vo.getWorkId() != null) {
                    WorkRoleInfo wrf = workRoleInfoService.getById(vo.getWorkId());
                    if (wrf != null) {
                        // The display name has the form "workName/orgName".
                        vo.setWorkName(wrf.getWorkName() + "/" + wrf.getOrgName());
                    }
                }

                // pluralityIds is set before the lookup, so it is an empty list rather than null
                // when the staff member has no plurality roles. Ids are added even when no
                // WorkRoleInfo is found, so the ids and the names can differ in count.
                List<StaffWorkRole> ps = staffWorkRoleService.getPluralityStaffWorkRolesByStaffId(vo.getStaffId());
                List<Long> pluralityIds = new ArrayList<>();
                vo.setPluralityIds(pluralityIds);
                if (ps != null && ps.size() > 0) {
                    String pluralityNames = "";
                    for (StaffWorkRole s : ps) {
                        if (s.getWorkRoleId() != null) {
                            WorkRoleInfo wrf = workRoleInfoService.getById(s.getWorkRoleId());
                            pluralityIds.add(s.getWorkRoleId());
                            if (wrf != null) {
                                pluralityNames += "," + wrf.getWorkName() + "/" + wrf.getOrgName();
                            }
                        }
                    }
                    if (StringUtils.isNotEmpty(pluralityNames)) {
                        // The names are built with a leading comma, which is dropped here. For
                        // example, ",A/X,B/Y" becomes "A/X,B/Y".
                        vo.setPluralityNames(pluralityNames.substring(1, pluralityNames.length()));
                    }
                }

            }
        }
        return list;
    }

    @Override
    public PageInfo<HealthCheckStaffInfoVo> getRecommendHealthCheckStaffInfosPageBySearch(JqGridParam param,
            HealthCheckStaffInfoQuery healthCheckStaffInfoQuery) {
        // PageHelper pages only the next query run on this thread. That query is the mapper search
        // inside the call below. The per-row lookups that follow it are not paged. The returned
        // list carries the totals that PageInfo reads.
        PageHelper.startPage(param.getPage(), param.getRows());
        List<HealthCheckStaffInfoVo> list = getRecommendHealthCheckStaffInfosBySearch(healthCheckStaffInfoQuery);
        return new PageInfo<>(list);
    }

    /**
     * @param staffInfo the library entity staff information to be saved
     * @功能说明 新增员工台账
     */
    @Transactional(readOnly = false)
    public StaffInfo addNewStaffInfoSubmit(StaffInfo staffInfo) {
        // 新增员工基础信息
        if (staffInfo.getStaffBasicInfo() != null) {
            // The basic info is added first so that its id, read right after the add, can be
            // stored on the ledger row before that row is inserted.
            staffBasicInfoService.add(staffInfo.getStaffBasicInfo(), staffInfo.getCreateBy(), staffInfo.getCid());
            staffInfo.setStaffBasicId(staffInfo.getStaffBasicInfo().getId());
        }
        // 新增员工台账
        this.add(staffInfo, staffInfo.getCreateBy(), staffInfo.getCid());

        // 新增员工现岗信息staffBasicWork
        StaffBasicWork staffBasicWork = staffInfo.getStaffBasicWork();
        if (staffBasicWork != null) {
            // staffInfo.getId() is read after this.add above, so it holds the ledger row's id.
            staffBasicWork.setStaffId(staffInfo.getId());
            staffBasicWork.setCid(staffInfo.getCid());
            staffBasicWork.setCreateBy(staffInfo.getCreateBy());
            // A newly created current work record is always marked as not radiation-related.
            staffBasicWork.setIsRadiation(Global.FALSE);
            staffBasicWorkService.add(staffBasicWork, staffInfo.getCreateBy(), staffInfo.getCid());

            // 新增员工当前岗位信息
            StaffWorkRole staffWorkRole = staffBasicWork.getCurrentStaffWorkRole();
            if (staffWorkRole != null) {
                staffWorkRole.setCid(staffInfo.getCid());
                staffWorkRole.setStaffId(staffInfo.getId());
                // A newly created current role is always first-party and not history.
                staffWorkRole.setIsThirdParty(Global.FALSE);
                staffWorkRole.setIsHistory(Global.FALSE);
                staffWorkRole.setCreateBy(staffInfo.getCreateBy());
                staffWorkRoleService.add(staffWorkRole, staffInfo.getCreateBy(), staffInfo.getCid());
            }

            //新增员工新入职且在职时 生成劳动合同告知书 和未告知
            if (staffWorkRole != null
                    && staffBasicWork.getCurrentStaffWorkRole().getStatus() == StaffWorkStatusEnum.ONWORKING.getValue()) {
                // The new-staff flag is read from the StaffInfo nested in the work record, not
                // from staffInfo. A null flag counts as false.
                if (staffBasicWork.getStaffInfo().getIsNewStaff() != null && staffBasicWork.getStaffInfo().getIsNewStaff()) {
                    // 生成未告知
                    this.createNoInformStaff(staffBasicWork.getCurrentStaffWorkRole(),
                            NoInformStaffChangeWorkStatusEnum.ONWORKING, staffInfo.getCreateBy(), staffInfo.getCid());
                    this.goToContractInform(staffBasicWork.getCurrentStaffWorkRole(),
                            ContractInformReasonEnum.GOTOWORK, staffInfo.getId(), staffInfo.getCreateBy(), staffInfo.getCid());
                }
            }

            // 更新员工台账信息
            StaffInfo furloughStaffInfo = staffBasicWork.getStaffInfo();
            // The nested StaffInfo is written onto the ledger row just created by forcing its id
            // to that row's id.
            if (furloughStaffInfo != null) {
                furloughStaffInfo.setId(staffInfo.getId());
                this.update(furloughStaffInfo);
            }

            // 4.1、获取原数据
            List<StaffWorkRole> oldPluralityStaffWorkRoles = staffWorkRoleService
                    .getAllPluralityStaffWorkRolesByStaffId(staffInfo.getId());
            // Plurality roles are synced by work role id. Every currently valid old role is first
            // marked invalid. Each submitted id is then either inserted or reactivated. For
            // example, old {5 valid, 7 invalid} and new {7, 9} gives 5 invalid, 7 valid and 9
            // inserted. Keys are built with string concatenation, so a null work role id becomes
            // the key "null". A duplicate id in the submitted list keeps only the last entry.
            Map<String, StaffWorkRole> oldPluralityStaffWorkRolesMap = new HashMap<>();
            // 4.2、循环处理，把所有兼岗逻辑删除
            for (StaffWorkRole s : oldPluralityStaffWorkRoles) {
                oldPluralityStaffWorkRolesMap.put(s.getWorkRoleId() + "", s);
                if (Global.TRUE.equals(s.getIsValid())) {
                    s.setIsValid(Global.FALSE);
                    staffWorkRoleService.update(s, staffInfo.getCreateBy());
                }
            }

            // 5.1、获取最新数据
            Map<String, StaffWorkRole> newPluralityStaffWorkRolesMap = new HashMap<>();
            if (staffBasicWork.getPluralityStaffWorkRoles() != null) {
                for (StaffWorkRole s : staffBasicWork.getPluralityStaffWorkRoles()) {
                    s.setStaffId(staffInfo.getId());
                    newPluralityStaffWorkRolesMap.put(s.getWorkRoleId() + "", s);
                }
            }
            // 5.2、循环处理，新增或变更逻辑删除
            for (String key : newPluralityStaffWorkRolesMap.keySet()) {
                // 根据最新ID去数据库之前数据查找
                StaffWorkRole oldWork = oldPluralityStaffWorkRolesMap.get(key);
                // 若无则新增
                if (oldWork == null) {
                    // The id is cleared so a client-supplied id is never reused, and the add
                    // always creates a new row.
                    newPluralityStaffWorkRolesMap.get(key).setId(null);
                    staffWorkRoleService.add(newPluralityStaffWorkRolesMap.get(key), staffInfo.getCreateBy(), staffInfo.getCid());
                }
                // 若有，且被逻辑删除
                if (oldWork != null && Global.FALSE.equals(oldWork.getIsValid())) {
                    oldWork.setIsValid(Global.TRUE);
                    staffWorkRoleService.update(oldWork, staffInfo.getCreateBy());
                }
            }
        }
        return staffInfo;
    }

    /**
     * @param staffInfo    the library entity staff information to be updated
     * @功能说明 保存修改员工台账
     */
    @Transactional(readOnly = false)
    public void editNewStaffInfoSubmit(StaffInfo staffInfo, Long loginStaffId, Long cid) {

        // 台账修改
        this.update(staffInfo, loginStaffId);

        //修改基础信息
        if (staffInfo.getStaffBasicInfo() != null) {
            staffBasicInfoService.update(staffInfo.getStaffBasicInfo(), loginStaffId);
        }
        // 2、修改现岗信息
        StaffBasicWork staffBasicWork = staffInfo.getStaffBasicWork();
        if (staffBasicWork != null) {

            // 2.1、修改员工现岗信息staffBasicWork
            staffBasicWorkService.update(staffBasicWork, loginStaffId);

            //停复工
            if (staffBasicWork.getStaffInfo() != null) {
                this.update(staffBasicWork.getStaffInfo(), loginStaffId);
                // 复工后劳动合同告知
                if (staffBasicWork.getStaffInfo().getFurloughStatus() != null
                        && staffBasicWork.getStaffInfo().getFurloughStatus()
                        == StaffFurloughStatusEnum.FURLOUGHEND.getCode()) {

                    // 停工天数大于等于60，生成未告知记录
                    if (staffBasicWork.getStaffInfo().getFurloughBeginTime() != null
                            && staffBasicWork.getStaffInfo().getFurloughEndTime() != null
                            && DateUtils.getDistanceOfTwoDate(staffBasicWork.getStaffInfo().getFurloughBeginTime(),
                            staffBasicWork.getStaffInfo().getFurloughEndTime()) >= 60) {
                        // 复工
                        this.createNoInformStaff(staffBasicWork.getCurrentStaffWorkRole(),
                                NoInformStaffChangeWorkStatusEnum.AGAINWORK, loginStaffId, cid);

                        //生成劳动告知
                        ContractInform inform = this.goToContractInform(
                                staffBasicWork.getCurrentStaffWorkRole(),
                                ContractInformReasonEnum.AGAINWORK,
                                staffBasicWork.getStaffInfo().getId(), loginStaffId, cid);
                        // The inform id is written back only when the contract inform service
                        // returns a record.
                        if (inform != null) {
                            // 新增劳动告知后把告知ID写入员工岗位记录
                            staffBasicWork.getCurrentStaffWorkRole().setInformId(inform.getId());
                            staffWorkRoleService.update(staffBasicWork.getCurrentStaffWorkRole(), loginStaffId);
                            if (staffBasicWork.getCurrentStaffWorkRole() != null) {
                            }

                        }
                    }
                }

            }

            //岗位变更
            if (staffBasicWork.getCurrentStaffWorkRole() != null) {
                // A current role without an id is a plain insert. No notices are raised on this
                // path.
                if (staffBasicWork.getCurrentStaffWorkRole().getId() == null) {
                    // 新增员工当前岗位信息
                    staffWorkRoleService.add(staffBasicWork.getCurrentStaffWorkRole(), loginStaffId, cid);
                } else if (staffBasicWork.getStaffInfo() != null
                        && (staffBasicWork.getStaffInfo().getChangeWorkStatus()
                        == NoInformStaffChangeWorkStatusEnum.TRANSFER.getValue()
                        || staffBasicWork.getStaffInfo().getChangeWorkStatus()
                        == NoInformStaffChangeWorkStatusEnum.AGAINWORK.getValue())) {

                    // 岗位变更操作：新增员工岗位信息，原来的记录变更为历史岗位
                    //获取原岗位ID 和 终止时间
                    Long beforeCurrentStaffWorkRoleId = staffBasicWork.getCurrentStaffWorkRole().getId();
                    Date beforeCurrentLeaveTime = staffBasicWork.getCurrentStaffWorkRole().getLeaveTime();

                    // 新增新的岗位记录
                    staffBasicWork.getCurrentStaffWorkRole().setId(null);
                    staffBasicWork.getCurrentStaffWorkRole().setLeaveTime(null);
                    staffWorkRoleService.add(staffBasicWork.getCurrentStaffWorkRole(), loginStaffId, cid);

                    // 原岗位转岗或者是复工
                    if (staffBasicWork.getStaffInfo().getChangeWorkStatus()
                            == NoInformStaffChangeWorkStatusEnum.TRANSFER.getValue()) {
                        // 生成未告知
                        this.createNoInformStaff(staffBasicWork.getCurrentStaffWorkRole(),
                                NoInformStaffChangeWorkStatusEnum.TRANSFER, loginStaffId, cid);
                    }
                    // A transfer always gets a no-inform record. A return to work gets one only
                    // when isNewStaff is true, and a null flag counts as false.
                    if (staffBasicWork.getStaffInfo().getChangeWorkStatus()
                            == NoInformStaffChangeWorkStatusEnum.AGAINWORK.getValue()
                            && staffBasicWork.getStaffInfo().getIsNewStaff() != null
                            && staffBasicWork.getStaffInfo().getIsNewStaff()) {
                        // 复工
                        this.createNoInformStaff(staffBasicWork.getCurrentStaffWorkRole(),
                                NoInformStaffChangeWorkStatusEnum.AGAINWORK, loginStaffId, cid);
                    }

                    // 将原岗位的未告知记录置为无效
                    noInformStaffService.
                            updateBeforeNoInformStaffNoValidBybeforeCurrentStaffWorkRoleId(
                                    beforeCurrentStaffWorkRoleId, cid, loginStaffId);

                    // 生成劳动合同告知
                    this.goToContractInform(staffBasicWork.getCurrentStaffWorkRole(),
                            ContractInformReasonEnum.TRANSFERWORK, staffBasicWork.getStaffInfo().getId(),
                            loginStaffId, cid);


                    // 将原来的岗位变为历史岗位
                    staffBasicWork.getCurrentStaffWorkRole().setId(beforeCurrentStaffWorkRoleId);
                    staffBasicWork.getCurrentStaffWorkRole().setWorkRoleId(null);
                    staffBasicWork.getCurrentStaffWorkRole().setBeginTime(null);
                    staffBasicWork.getCurrentStaffWorkRole().setLeaveTime(beforeCurrentLeaveTime);

                    if (staffBasicWork.getStaffInfo().getChangeWorkStatus()
                            == NoInformStaffChangeWorkStatusEnum.TRANSFER.getValue()) {
                        staffBasicWork.getCurrentStaffWorkRole().setStatus(StaffWorkStatusEnum.TRANSFER.getValue());// 转岗
                    }
                    if (staffBasicWork.getStaffInfo().getChangeWorkStatus()
                            == NoInformStaffChangeWorkStatusEnum.AGAINWORK.getValue()) {
                        staffBasicWork.getCurrentStaffWorkRole().setStatus(StaffWorkStatusEnum.NOWORKED.getValue());//复工
                    }

                    staffBasicWork.getCurrentStaffWorkRole().setWorkProperty(StaffWorkPropertyEnum.WORKED.getValue());//已工作
                    staffBasicWork.getCurrentStaffWorkRole().setIsHistory(Global.TRUE);//是 历史
                    staffWorkRoleService.update(staffBasicWork.getCurrentStaffWorkRole(), loginStaffId);

                } else {

                    // This is an ordinary edit that updates the current role in place. Notices are
                    // raised only when the role is on-working and the staff member is flagged as
                    // new.
                    staffWorkRoleService.update(staffBasicWork.getCurrentStaffWorkRole(), loginStaffId);

                    //员工台账修改时为新增在职
                    if (staffBasicWork.getCurrentStaffWorkRole().getStatus() == StaffWorkStatusEnum.ONWORKING.getValue()) {
                        if (staffBasicWork.getStaffInfo().getIsNewStaff() != null && staffBasicWork.getStaffInfo().getIsNewStaff()) {
                            // 生成未告知
                            this.createNoInformStaff(staffBasicWork.getCurrentStaffWorkRole(),
                                    NoInformStaffChangeWorkStatusEnum.ONWORKING, loginStaffId, cid);
                            this.goToContractInform(staffBasicWork.getCurrentStaffWorkRole(),
                                    ContractInformReasonEnum.GOTOWORK, staffBasicWork.getStaffInfo().getId(), loginStaffId, cid);
                        }
                    }

                }
            }

            // 3.1、获取原数据
            List<StaffWorkRole> oldPluralityStaffWorkRoles = staffWorkRoleService
                    .getAllPluralityStaffWorkRolesByStaffId(staffBasicWork.getStaffInfo().getId());
            Map<String, StaffWorkRole> oldPluralityStaffWorkRolesMap = new HashMap<>();
            // 3.2、循环处理，把所有兼岗逻辑删除
            for (StaffWorkRole s : oldPluralityStaffWorkRoles) {
                oldPluralityStaffWorkRolesMap.put(s.getWorkRoleId() + "", s);
                if (Global.TRUE.equals(s.getIsValid())) {
                    s.setIsValid(Global.FALSE);
                    staffWorkRoleService.update(s, loginStaffId);
                }
            }

            // 4.1、获取最新数据
            Map<String, StaffWorkRole> newPluralityStaffWorkRolesMap = new HashMap<>();
            if (staffBasicWork.getPluralityStaffWorkRoles() != null) {
                for (StaffWorkRole s : staffBasicWork.getPluralityStaffWorkRoles()) {
                    newPluralityStaffWorkRolesMap.put(s.getWorkRoleId() + "", s);
                }
            }
            // 4.2、循环处理，新增或变更逻辑删除
            for (String key : newPluralityStaffWorkRolesMap.keySet()) {
                // 根据最新ID去数据库之前数据查找
                StaffWorkRole oldWork = oldPluralityStaffWorkRolesMap.get(key);
                // 若无则新增
                if (oldWork == null) {
                    newPluralityStaffWorkRolesMap.get(key).setId(null);
                    staffWorkRoleService.add(newPluralityStaffWorkRolesMap.get(key), loginStaffId, cid);
                }
                // 若有，且被逻辑删除
                if (oldWork != null && Global.FALSE.equals(oldWork.getIsValid())) {
                    oldWork.setIsValid(Global.TRUE);
                    staffWorkRoleService.update(oldWork, loginStaffId);
                }
            }
        }
    }

    /**
     * 生成入职或岗位异动时的劳动合同告知
     */
    private ContractInform goToContractInform(StaffWorkRole workRole,
                                              ContractInformReasonEnum reason, Long staffId,
                                              Long loginStaffId, Long cid) {
        ContractInform inform = new ContractInform();
        inform.setInformState(0L);// 未告知
        inform.setInformWorkId(workRole.getWorkRoleId());// 岗位ID
        inform.setStaffId(staffId);
        inform.setIsValid(Global.TRUE);
        // The reason is stored as the string form of the enum value.
        inform.setInformReason("" + reason.getValue());
        inform.setStaffWorkRoleId(workRole.getId());// 岗位职责id
        return contractInformService.informContractInformFromWorkChange(inform, loginStaffId, cid);
    }

    /**
     * 生成未告知逻辑
     */
    private NoInformStaff createNoInformStaff(StaffWorkRole staffWorkRole, NoInformStaffChangeWorkStatusEnum status,
                                              Long loginStaffId, Long cid) {
        // 判断有无未告知
        NoInformStaff noInformStaff = noInformStaffService.getNotInformStaffByStaffWorkRoleId(staffWorkRole.getId(), cid);
        if (noInformStaff != null) {
            // 修改
            noInformStaff.setChangWorkStatus(status.getValue());
            noInformStaff.setStaffId(staffWorkRole.getStaffId());
            noInformStaff.setWorkInfoId(staffWorkRole.getWorkRoleId());
            noInformStaff.setStaffWorkRoleId(staffWorkRole.getId());
            noInformStaffService.update(noInformStaff, loginStaffId);
        } else {
            // 新增
            noInformStaff = new NoInformStaff();
            noInformStaff.setChangWorkStatus(status.getValue());
            noInformStaff.setStaffId(staffWorkRole.getStaffId());
            noInformStaff.setWorkInfoId(staffWorkRole.getWorkRoleId());
            noInformStaff.setStaffWorkRoleId(staffWorkRole.getId());
            noInformStaffService.add(noInformStaff, loginStaffId, cid);
        }
        return noInformStaff;
    }

    @Transactional(readOnly = false)
    public List<StaffInfoExcelImportVo> getNewStaffBatchInfoFromExcelForInit(String ossfile, Long cid, Long loginStaffId)
    {
        HSSFWorkbook wb = null;
        List<StaffInfoExcelImportVo> list = new ArrayList<>();
        try {
            // If the workbook cannot be opened or read, a RuntimeException carrying the cause is
            // thrown.
            wb = new HSSFWorkbook(ExcelUtil.getInstance().getOssInputStream(ossfile));
        }
        catch (Exception e)
        {
            throw new RuntimeException("读取导入文件失败。", e);
        }
        finally {
            if (wb != null) {
                try {
                    // Sheets are read in the finally block, only when the workbook opened. Sheets
                    // whose names match neither enum name are skipped, so a renamed sheet quietly
                    // imports nothing.
                    for(int i = 0; i < wb.getNumberOfSheets();i++)
                    {
                        //自己公司的
                        if(StaffExcelSheetNameEnum.SELFCOMPANY.getName().equals((""+wb.getSheetAt(i).getSheetName()).trim()))
                        {
                            // The boolean marks third-party rows: false for the own-company sheet,
                            // true for the third-party sheet. Rows from both sheets end up in one
                            // list, in sheet order.
                            StaffInfoNeedImportVo data = getStaffInfoFromExcel(wb.getSheetAt(i), loginStaffId, cid, false, StaffExcelSheetNameEnum.SELFCOMPANY.getVal());
                            list.addAll(data.getStaffList());
                        }
                        //第三方的
                        if(StaffExcelSheetNameEnum.THIRDCOMPANY.getName().equals((""+wb.getSheetAt(i).getSheetName()).trim()))
                        {
                            StaffInfoNeedImportVo data = getStaffInfoFromExcel(wb.getSheetAt(i), loginStaffId, cid, true, StaffExcelSheetNameEnum.THIRDCOMPANY.getVal());
                            list.addAll(data.getStaffList());
                        }
                    }
                    // Closing happens only after every sheet has been read. An IOException from
                    // reading or closing is swallowed, and the rows already collected are still
                    // returned.
                    wb.close();
                }
                catch (IOException e)
                {

                }
            }
        }
        return list;
    }

    /**
     * Writes each cached import row back over existing records. Only parts that carry an id are
     * updated; nothing here creates a staff, basic info or work record.
     */
    @Transactional(readOnly = false)
    public List<StaffInfoExcelImportVo> coverUpdateStaffDataFromExcel(List<StaffInfoExcelImportVo> cacheObj, Long loginStaffId)
    {
        List<StaffInfoExcelImportVo> updatedSheetDatas = new ArrayList<>();
        for(StaffInfoExcelImportVo v:cacheObj)
        {
            StaffBasicWork staffBasicWork = v.getStaffBasicWork();
            StaffBasicWork staffBasicWorkFromDB = staffBasicWorkService.getById(staffBasicWork.getId());
            StaffWorkRole currentStaffWorkRole = v.getCurrentStaffWorkRole();
            StaffWorkRole currentStaffWorkRoleDB = staffWorkRoleService.getById(currentStaffWorkRole.getId());
            StaffInfo staffInfo = v.getStaffInfo();
            if(staffInfo != null && staffInfo.getId() != null)
                this.update(staffInfo, loginStaffId);
            StaffBasicInfo staffBasicInfo = v.getStaffBasicInfo();
            if(staffBasicInfo != null&&staffBasicInfo.getId() != null)
                staffBasicInfoService.update(staffBasicInfo, loginStaffId);

            if(staffBasicWork != null && staffBasicWork.getId() != null)
            {
                staffBasicWorkService.update(staffBasicWork, loginStaffId);
                if(staffBasicWork.getOrgId() != null && staffInfo != null && staffInfo.getId() != null)
                {
                    // A separate StaffInfo holding only the id and orgId. The staff record takes
                    // the org from the work record without resending the rest of staffInfo.
                    StaffInfo staffInfoOrg = new StaffInfo();
                    staffInfoOrg.setId(staffInfo.getId());
                    staffInfoOrg.setOrgId(staffBasicWork.getOrgId());
                    this.update(staffInfoOrg, loginStaffId);
                }

            }
            if(currentStaffWorkRole != null && currentStaffWorkRole.getId() != null)
            {
                staffWorkRoleService.update(currentStaffWorkRole, loginStaffId);
                // There should be one history row per staff and work role. If it exists, only its
                // begin time follows the current role; otherwise a new WORKED history row is
                // created from the current role.
                StaffWorkRole hisWork = staffWorkRoleService.getCurrentStaffWorkRoleHistory(staffInfo.getId(), currentStaffWorkRole.getWorkRoleId());
                if(hisWork != null)
                {
                    hisWork.setBeginTime(currentStaffWorkRole.getBeginTime());
                    staffWorkRoleService.update(hisWork, loginStaffId);
                }
                else
                {
                    StaffWorkRole curHistoryStaffWorkRole = new StaffWorkRole();
                    curHistoryStaffWorkRole.setCid(staffInfo.getCid());
                    curHistoryStaffWorkRole.setBeginTime(currentStaffWorkRole.getBeginTime());
                    curHistoryStaffWorkRole.setIsHistory(true);
                    curHistoryStaffWorkRole.setIsThirdParty(currentStaffWorkRole.getIsThirdParty());
                    curHistoryStaffWorkRole.setLeaveTime(currentStaffWorkRole.getLeaveTime());
                    curHistoryStaffWorkRole.setStaffId(staffInfo.getId());
                    curHistoryStaffWorkRole.setStatus(currentStaffWorkRole.getStatus());
                    curHistoryStaffWorkRole.setWorkProperty(StaffWorkPropertyEnum.WORKED.getValue());
                    curHistoryStaffWorkRole.setWorkRoleId(currentStaffWorkRole.getWorkRoleId());
                    staffWorkRoleService.add(curHistoryStaffWorkRole, loginStaffId, staffInfo.getCid());
                }

            }
            // Each call adds a new radiation record; none is looked up or updated. Importing the
            // same row twice gives two records. The begin time stays unset when the sheet gave no
            // year.
            if(v.getIsRadiation() != null && v.getIsRadiation())
            {
                WorkNatureInfo radiationWork = new WorkNatureInfo();
                radiationWork.setIsWork(v.getIsRadiation());
                radiationWork.setIsDefault(false);
                if(v.getRadiationYear() != null)
                    radiationWork.setWorkBeginTime(v.getRadiationYear());
                radiationWork.setWorkType(v.getRadiationTypeName());
                radiationWork.setNature(WorkNatureEnum.RadiationWork.getValue());
                radiationWork.setNatureName(WorkNatureEnum.RadiationWork.getName());
                radiationWork.setStaffId(staffInfo.getId());
                radiationWork.setCid(staffInfo.getCid());
                workNatureInfoService.add(radiationWork,loginStaffId, staffInfo.getCid());
            }
            // This record is a special-operations (ParticularWork) entry, despite the variable
            // name. Any non-null name, even an empty one, adds a new record.
            if(v.getSpecialOperationsName() != null)
            {
                WorkNatureInfo radiationWork = new WorkNatureInfo();
                radiationWork.setIsWork(true);
                radiationWork.setIsDefault(false);
                radiationWork.setWorkType(v.getSpecialOperationsName());
                radiationWork.setNature(WorkNatureEnum.ParticularWork.getValue());
                radiationWork.setNatureName(WorkNatureEnum.ParticularWork.getName());
                radiationWork.setStaffId(staffInfo.getId());
                radiationWork.setCid(staffInfo.getCid());
                workNatureInfoService.add(radiationWork,loginStaffId, staffInfo.getCid());
            }

        }
        return updatedSheetDatas;
    }

    /**
     * Returns staff holding a non-history role on the given work whose basic info is valid. Each
     * staff id appears once even if it has several such roles.
     */
    public List<StaffInfo> getHarmStaffIdsByWork(Long workId, Long cid) {
        List<StaffWorkRole> list = staffWorkRoleService.getStaffWorkRoleByCidAndWorkIdAndNoHistory(workId, cid);
        List<String> staffIds = new ArrayList<>();
        List<StaffInfo> finalList = new ArrayList<>();
        for(StaffWorkRole s:list)
        {
            if(s.getStaffId() != null)
            {
                StaffInfo staffInfo = getById(s.getStaffId());
                if(staffInfo != null && staffInfo.getStaffBasicId() != null)
                {
                    StaffBasicInfo info = staffBasicInfoService.getById(staffInfo.getStaffBasicId());
                    if(info != null && info.getIsValid() && !staffIds.contains("" + s.getStaffId()))
                    {
                        staffIds.add("" + s.getStaffId());
                        staffInfo.setStaffBasicInfo(info);
                        finalList.add(staffInfo);
                    }
                }
            }
        }
        return finalList;
    }

    /**
     * Walks every harm-factor work of the company. A staff who works on several of them is
     * returned once, carrying the role of the first matching work. Roles with NOWORKED status are
     * left out.
     */
    public List<StaffInfo> getHarmStaffIdsByCid(Long cid) {
        List<HarmfactorWork> workList = harmfactorWorkService.getHarmfactorWorkListByCid(cid);
        List<String> staffIds = new ArrayList<>();
        List<StaffInfo> finalList = new ArrayList<>();
        for(HarmfactorWork work:workList)
        {
            if(work != null && work.getWorkId() != null)
            {
                List<StaffWorkRole> list = staffWorkRoleService.getStaffWorkRoleByCidAndWorkIdAndNoHistory(work.getWorkId(), cid);
                if(list != null && list.size() > 0)
                {
                    for(StaffWorkRole s:list)
                    {
                        if(s.getStaffId() != null && s.getStatus() != StaffWorkStatusEnum.NOWORKED.getValue())
                        {
                            StaffInfo staffInfo = getById(s.getStaffId());
                            if(staffInfo != null && staffInfo.getStaffBasicId() != null)
                            {
                                StaffBasicInfo info = staffBasicInfoService.getById(staffInfo.getStaffBasicId());
                                if(info != null && info.getIsValid() && !staffIds.contains("" + s.getStaffId()))
                                {
                                    staffIds.add("" + s.getStaffId());
                                    staffInfo.setStaffBasicInfo(info);
                                    staffInfo.setStaffWorkRole(s);
                                    finalList.add(staffInfo);
                                }
                            }
                        }
                    }

                }
            }
        }
        return finalList;
    }

    @Override
    public List<StaffInfo> getHarmStaffIdsByCidAndStatus(Long cid, StaffWorkStatusEnum status) {
        List<HarmfactorWork> workList = harmfactorWorkService.getHarmfactorWorkListByCid(cid);
        List<String> staffIds = new ArrayList<>();
        List<StaffInfo> finalList = new ArrayList<>();
        for(HarmfactorWork work:workList)
        {
            if(work != null && work.getWorkId() != null)
            {
                List<StaffWorkRole> list = staffWorkRoleService.geCurrenttStaffWorkRoleByCidAndWorkIdAndNoHistory(work.getWorkId(), cid);
                if(list != null && list.size() > 0)
                {
                    for(StaffWorkRole s:list)
                    {
                        // A role with no status counts as ONWORKING. The default is written onto
                        // the returned role object, so callers see ONWORKING rather than null.
                        if(s.getStatus() == null)
                            s.setStatus(StaffWorkStatusEnum.ONWORKING.getValue());
                        // Only roles whose status equals the requested one pass. The first
                        // matching work decides which role is attached, and later duplicates are
                        // dropped by staff id.
                        if(s.getStaffId() != null && s.getStatus() == status.getValue())
                        {
                            StaffInfo staffInfo = getById(s.getStaffId());
                            if(staffInfo != null && staffInfo.getStaffBasicId() != null)
                            {
                                StaffBasicInfo info = staffBasicInfoService.getById(staffInfo.getStaffBasicId());
                                if(info != null && info.getIsValid() && !staffIds.contains("" + s.getStaffId()))
                                {
                                    staffIds.add("" + s.getStaffId());
                                    staffInfo.setStaffBasicInfo(info);
                                    staffInfo.setStaffWorkRole(s);
                                    finalList.add(staffInfo);
                                }
                            }
                        }
                    }

                }
            }
        }
        return finalList;
    }

    /**
     * Write order matters. Basic info is saved first so its id can be linked, the staff record
     * next so its id exists, and the work and role rows last so they can reference it.
     */
    @Transactional(readOnly = false)
    public StaffInfo addNewStaffInfoSubmitV24(StaffInfo staffInfo) {
        // The ID card number is uppercased before saving, so a lowercase letter in it is stored
        // the same way as an uppercase one.
        if (ObjectUtil.isNotNull(staffInfo.getStaffBasicInfo()) && StringUtils.isNotEmpty(staffInfo.getStaffBasicInfo().getIdCard())) {
            String idCard = staffInfo.getStaffBasicInfo().getIdCard();
            staffInfo.getStaffBasicInfo().setIdCard(idCard.toUpperCase());
        }
        staffBasicInfoService.add(staffInfo.getStaffBasicInfo(), staffInfo.getCreateBy(), staffInfo.getCid());
        staffInfo.setStaffBasicId(staffInfo.getStaffBasicInfo().getId());
        // The lookup flag is "0" followed by the current role status. For example, status 3 gives
        // "03". If no enum matches, the change record is left as given.
        StaffWorkChangeStatusRecordEnum workChangeRecord = StaffWorkChangeStatusRecordEnum.getThisEnumByFlag("0" + staffInfo.getStaffBasicWork().getCurrentStaffWorkRole().getStatus());
        if (workChangeRecord != null) {
            staffInfo.setWorkChangeStatusRecord(workChangeRecord.getValue());
            //若保存人员时，人员在岗状态逻辑判断结果为：未上岗转离岗，则在岗状态存为离岗
            if (staffInfo.getWorkChangeStatusRecord() == StaffWorkChangeStatusRecordEnum.NOSTATUS_TO_FURLOUGH.getValue()) {
                staffInfo.setFurloughStatus(StaffFurloughStatusEnum.FURLOUGHING.getCode());
            }
        }
        // Furlough begins now when the staff is on furlough and no begin time was supplied. This
        // also covers the NOSTATUS_TO_FURLOUGH case set just above.
        if (staffInfo.getFurloughStatus() == StaffFurloughStatusEnum.FURLOUGHING.getCode() && staffInfo.getFurloughBeginTime() == null) {
            staffInfo.setFurloughBeginTime(new Date());
        }
        add(staffInfo, staffInfo.getCreateBy(), staffInfo.getCid());
        StaffBasicWork staffBasicWork = staffInfo.getStaffBasicWork();
        staffBasicWork.setStaffId(staffInfo.getId());
        staffBasicWork.setCid(staffInfo.getCid());
        staffBasicWork.setCreateBy(staffInfo.getCreateBy());
        // A missing radiation flag is stored as Global.FALSE rather than null.
        if (staffBasicWork.getIsRadiation() == null) {
            staffBasicWork.setIsRadiation(Global.FALSE);
        }
        //添加组织id
        staffInfo.setOrgId(staffBasicWork.getOrgId());


        staffBasicWorkService.add(staffBasicWork, staffInfo.getCreateBy(), staffInfo.getCid());
        StaffWorkRole staffWorkRole = staffBasicWork.getCurrentStaffWorkRole();
        staffWorkRole.setCid(staffInfo.getCid());
        staffWorkRole.setStaffId(staffInfo.getId());
        // A staff created here always gets a non-third-party, non-history current role, whatever
        // the caller set.
        staffWorkRole.setIsThirdParty(Global.FALSE);
        staffWorkRole.setIsHistory(Global.FALSE);
        staffWorkRole.setCreateBy(staffInfo.getCreateBy());
        // The WORKED history row copies the current role after its staffId has been set above. It
        // is added before the current role itself.
        StaffWorkRole curHistoryStaffWorkRole = new StaffWorkRole();
        curHistoryStaffWorkRole.setCid(staffInfo.getCid());
        curHistoryStaffWorkRole.setBeginTime(staffWorkRole.getBeginTime());
        curHistoryStaffWorkRole.setIsHistory(Global.TRUE);
        curHistoryStaffWorkRole.setIsThirdParty(staffWorkRole.getIsThirdParty());
        curHistoryStaffWorkRole.setLeaveTime(staffWorkRole.getLeaveTime());
        curHistoryStaffWorkRole.setFirstBeginTime(staffWorkRole.getFirstBeginTime());
        curHistoryStaffWorkRole.setStaffId(staffWorkRole.getStaffId());
        curHistoryStaffWorkRole.setStatus(staffWorkRole.getStatus());
        curHistoryStaffWorkRole.setWorkProperty(StaffWorkPropertyEnum.WORKED.getValue());
        staffWorkRoleService.add(curHistoryStaffWorkRole, staffInfo.getCreateBy(), staffInfo.getCid());
        staffWorkRoleService.add(staffWorkRole, staffInfo.getCreateBy(), staffInfo.getCid());
        // The no-inform staff record is created only when the new staff starts in ONWORKING
        // status.
        if (staffWorkRole.getStatus() == StaffWorkStatusEnum.ONWORKING.getValue())
            createNoInformStaff(staffWorkRole, NoInformStaffChangeWorkStatusEnum.ONWORKING, staffInfo.getCreateBy(), staffInfo.getCid());
        return staffInfo;
    }

    @Transactional(readOnly = false)
    public void editNewStaffInfoSubmitV24(StaffInfo staffInfo, Long loginStaffId, Long cid, String operationType, Integer operationSelect) {
        //身份证大写
        if (ObjectUtil.isNotNull(staffInfo.getStaffBasicInfo()) && StringUtils.isNotEmpty(staffInfo.getStaffBasicInfo().getIdCard())) {
            String idCard = staffInfo.getStaffBasicInfo().getIdCard();
            staffInfo.getStaffBasicInfo().setIdCard(idCard.toUpperCase());
        }
        //工种变更时清除已忽略的体检推荐
        StaffWorkRole oldCurrentStaffWorkRoleForHealth = staffWorkRoleService.getCurrentStaffWorkRoleByStaffId(staffInfo.getId());
        
        // Ignored check recommendations are cleared only when the stored current work role had an
        // id and the submitted one differs. A staff member who had no role before keeps them. The
        // submitted basic work and its current role must be non-null, because they are
        // dereferenced here and throughout the method.
        if (oldCurrentStaffWorkRoleForHealth != null && oldCurrentStaffWorkRoleForHealth.getWorkRoleId() != null
                && !oldCurrentStaffWorkRoleForHealth.getWorkRoleId().equals(staffInfo.getStaffBasicWork().getCurrentStaffWorkRole().getWorkRoleId())) {
            phcPhysicalCheckRecommendIgnoredService.removeIgnoredByStaffId(staffInfo.getId());
        }
        
        // The stored role, basic work and basic info are read before any update below. The change
        // log compares them with the submitted values, so moving these reads after the updates
        // would log no differences.
        StaffWorkRole dbCurrentStaffWorkRole = staffWorkRoleService.getCurrentStaffWorkRoleByStaffId(staffInfo.getId());
        StaffBasicWork oldStaffBasicWork = staffBasicWorkService.getById(staffInfo.getStaffBasicWork().getId());
        StaffBasicInfo basicInfo = staffBasicInfoService.getById(staffInfo.getStaffBasicInfo().getId());

        List<StaffFieldChangeLog> logList = addStaffChangeLogList(staffInfo.getId(), cid, dbCurrentStaffWorkRole, staffInfo.getStaffBasicWork().getCurrentStaffWorkRole(),
            oldStaffBasicWork, staffInfo.getStaffBasicWork(), basicInfo.getJobName(), staffInfo.getStaffBasicInfo().getJobName(), loginStaffId);
        // The change log is written before the entity updates, inside the same write transaction.
        staffFieldChangeLogService.addChangeLogList(logList,loginStaffId);

        // The furlough state is derived from the submitted current role status. If it is furlough,
        // the staff is marked as furloughing and any existing begin time is kept.
        if (staffInfo.getStaffBasicWork().getCurrentStaffWorkRole().getStatus() == StaffWorkStatusEnum.FURLOUGH.getValue()) {
            staffInfo.setFurloughStatus(StaffFurloughStatusEnum.FURLOUGHING.getCode());
            if (staffInfo.getFurloughBeginTime() == null) {
                staffInfo.setFurloughBeginTime(new Date());
            }
        } else if (staffInfo.getFurloughStatus() == StaffFurloughStatusEnum.FURLOUGHEND.getCode()) {
            staffInfo.setFurloughEndTime(new Date());
        } else {
            // In every other case the staff is marked not furloughed, which overwrites a previous
            // furloughing state once the role status changes.
            staffInfo.setFurloughStatus(StaffFurloughStatusEnum.NOTFURLOUGH.getCode());
        }
        
        if (staffInfo.getOutsource() == null) {
            // A missing outsource flag defaults to 0 before the update.
            staffInfo.setOutsource((byte)0);
        }

        // The staff org is copied from the submitted work record so both rows carry the same org.
        // A null org here triggers the database fill-in at the end.
        staffInfo.setOrgId(staffInfo.getStaffBasicWork().getOrgId());
        //更新工种
        StaffWorkRole currentStaffWorkRole = staffInfo.getStaffBasicWork().getCurrentStaffWorkRole();

        staffWorkRoleService.update(currentStaffWorkRole, loginStaffId);
        staffBasicInfoService.update(staffInfo.getStaffBasicInfo(), loginStaffId);
        StaffBasicWork staffBasicWork = staffInfo.getStaffBasicWork();
        // The staff row is updated before the basic work row. The org fill-in below must run after
        // both updates, or they would write the null org back.
        update(staffInfo, loginStaffId);
        staffBasicWorkService.update(staffBasicWork, loginStaffId);

        //未选择部门时由数据库设置人员及工作信息的部门
        if (staffInfo.getOrgId() == null) {
            // Both org ids are set by the mapper from the database when none was chosen. This
            // needs the ids of rows that already exist.
            dao.setStaffOrgId(staffInfo.getId());
            dao.setStaffWorkOrgId(staffBasicWork.getId());
        }
    }

    /**
     * Counts by loading the full matching list without paging, so the cost grows with the
     * company's staff count.
     */
    public Integer getStaffOnWorkCountByCid(Long cid) {
        StaffInfoSearchParam param = new StaffInfoSearchParam();
        param.setCid(cid);
        param.setIsThirdParty(null);
        param.setIsSeniorSearch(false);
        param.setWorkStatus(StaffWorkStatusEnum.ONWORKING.getValue());
        param.setSearchKeyEncrypt(param.getSearchKey());
        param.setStaffNameEncrypt(param.getStaffName());
        List<StaffShowInfo> list = staffInfoMapper.getStaffInfoListBySearchParam(param);
        return list.size();
    }

    public Integer getStaffCountByCidAndIsThirdPartyAndOutsource(Long cid, Boolean isThirdParty, Byte outsource) {
        StaffInfoSearchParam param = new StaffInfoSearchParam();
        param.setCid(cid);
        param.setIsThirdParty(isThirdParty);
        param.setIsSeniorSearch(false);
        param.setOutsource(outsource);
        param.setSearchKeyEncrypt(param.getSearchKey());
        param.setStaffNameEncrypt(param.getStaffName());
        List<StaffShowInfo> list = staffInfoMapper.getStaffInfoListBySearchParam(param);
        return list.size();
    }

    /**
     * Returns true when there are exactly 2 sheets and either the first sheet is named for
     * self-company import and isThirdParty is false, or it is named for third-company import
     * whatever isThirdParty is. Sheet names are trimmed before the comparison.
     */
    public Boolean importStaffExcelFormatIsRight(String ossfile, Boolean isThirdParty, Byte outsource) {
        HSSFWorkbook wb = null;
        Boolean isRight = false;
        try {
            wb = new HSSFWorkbook(ExcelUtil.getInstance().getOssInputStream(ossfile));
            // 判断是自行还是外送
            if (StaffExcelSheetNameEnum.SELFCOMPANY.getName().equals(wb.getSheetAt(0).getSheetName().trim()) && !isThirdParty && wb.getNumberOfSheets() == 2) {
                isRight = true;
            } else if (StaffExcelSheetNameEnum.THIRDCOMPANY.getName().equals(wb.getSheetAt(0).getSheetName().trim()) && wb.getNumberOfSheets() == 2) {
                isRight = true;
            } else {
                isRight = false;
            }
        } catch (Exception e) {
            // Any failure, such as an unreadable file or a non-HSSF format, reports a wrong format
            // instead of throwing.
            isRight = false;
        } finally {
            try {
                if (wb == null) {
                    isRight = false;
                } else {
                    // A failure while closing also reports false, even if the format check had
                    // passed.
                    wb.close();
                }
            } catch (IOException e) {
                isRight = false;
            }
        }
        return isRight;
    }

    @Override
    public String getStaffNameIncludeDelStatusByStaffId(Long staffId) {
        // Returns "" for a null id, a missing staff or basic info, or an empty real name. A staff
        // whose isValid is false gets the "(已删除)" prefix.
        if (staffId == null) {
            return "";
        }
        StaffInfo staff = super.getById(staffId);
        if (staff != null && staff.getStaffBasicId() != null) {
            StaffBasicInfo bassicInfo = staffBasicInfoService.getById(staff.getStaffBasicId());
            if (bassicInfo != null && StringUtils.isNotEmpty(bassicInfo.getRealName())) {
                if (!staff.getIsValid()) {
                    return "(已删除)" + bassicInfo.getRealName();
                } else {
                    return bassicInfo.getRealName();
                }
            }
        }
        return "";
    }

    @Override
    public String getStaffNameAndWorkNoAndIncludeDelStatusByStaffId(Long staffId) {
        if (staffId == null) {
            return "";
        }
        StaffInfo staff = super.getById(staffId);
        if (staff != null && staff.getStaffBasicId() != null) {
            StaffBasicInfo bassicInfo = staffBasicInfoService.getById(staff.getStaffBasicId());
            // The work number is appended as "name/workNo" only when it is non-empty. Otherwise
            // the name is returned alone, with the same deleted prefix rule.
            StaffBasicWork staffBasicWorkByStaffId = staffBasicWorkService.getStaffBasicWorkIncludeDelStatusByStaffId(staff.getStaffBasicId());
            if (bassicInfo != null && StringUtils.isNotEmpty(bassicInfo.getRealName())) {
                if (staffBasicWorkByStaffId != null && StringUtils.isNotEmpty(staffBasicWorkByStaffId.getWorkNo())) {
                    if (!staff.getIsValid()) {
                        return "(已删除)" + bassicInfo.getRealName() + "/" + staffBasicWorkByStaffId.getWorkNo();
                    } else {
                        return bassicInfo.getRealName() + "/" + staffBasicWorkByStaffId.getWorkNo();
                    }
                } else {
                    if (!staff.getIsValid()) {
                        return "(已删除)" + bassicInfo.getRealName();
                    } else {
                        return bassicInfo.getRealName();
                    }
                }
            }
        }
        return "";
    }

    @Override
    public String getStaffNameIncludeDelStatusAndDepByStaffId(Long staffId) {
        if (staffId == null) {
            return "";
        }
        StaffInfo staff = super.getById(staffId);
        if (staff != null && staff.getStaffBasicId() != null) {
            StaffBasicInfo bassicInfo = staffBasicInfoService.getById(staff.getStaffBasicId());
            if (bassicInfo != null) {
                // The result always ends with "/", even when no org is found. For example,
                // "Zhang/" with no org and "Zhang/Dept A" with one.
                String name = bassicInfo.getRealName() + "/";
                StaffBasicWork work = staffBasicWorkService.getStaffBasicWorkIncludeDeleteByStaffId(staff.getId());
                if (work != null && work.getOrgId() != null) {
                    name = name + companyOrganizationService.getOrgNameById(work.getOrgId());
                }
                if (!staff.getIsValid()) {
                    return "(已删除)" + name;
                } else {
                    return name;
                }
            }
        }
        return "";
    }

    @Override
    public String getStaffCurrentWorkNameByStaffId(Long staffId) {
        // The staffId is passed through unchecked. The result is "" when there is no current role
        // or no role info.
        StaffWorkRole swr = staffWorkRoleService.getCurrentStaffWorkRoleByStaffId(staffId);
        String name = "";
        if (swr != null && swr.getWorkRoleInfo() != null) {
            name = swr.getWorkRoleInfo().getWorkName();
        }
        return name;
    }

    /**
     * 获取员工所在组织名称
     */
    public String getStaffOrgNameByStaffId(Long staffId) {
        if (staffId == null) {
            return "";
        }
        // Returns "" when the staff or the org cannot be found. The work record is looked up
        // including deleted ones.
        StaffInfo staff = super.getById(staffId);
        if (staff != null) {
            String name = "";
            StaffBasicWork work = staffBasicWorkService.getStaffBasicWorkIncludeDeleteByStaffId(staff.getId());
            if (work != null && work.getOrgId() != null) {
                name = name + companyOrganizationService.getOrgNameById(work.getOrgId());
            }
            return name;
        }
        return "";
    }

    @Override
    public String getHistroyRealNameByIdAndYear(Long staffId, Date year) {
        if (staffId == null || year == null) {
            return "";
        }
        StaffInfo staffInfo = this.getById(staffId);
        String name = null;
        if (staffInfo != null && staffInfo.getStaffBasicId() != null) {
            name = staffBasicInfoService.getById(staffInfo.getStaffBasicId()).getRealName();
        }
        return name;
    }

    @Override
    public StaffBasicInfo getHistroyStaffBasicInfoByIdAndYear(Long staffId, Date year) {
        if (staffId == null || year == null) {
            return null;
        }
        StaffInfo staffInfo = this.getById(staffId);
        if (staffInfo != null && staffInfo.getStaffBasicId() != null) {
            return staffBasicInfoService.getById(staffInfo.getStaffBasicId());
        }
        return null;
    }

    @Override
    public List<HealthCheckStaffInfoVo> getBeforeWorkRecommendHealthCheckStaffInfosBySearch(HealthCheckStaffInfoQuery query) {
        // The raw search key is copied into the encrypt field before the mapper query.
        query.setSearchKeyEncrypt(query.getSearchKey());
        List<HealthCheckStaffInfoVo> list = staffInfoMapper.getBeforeWorkRecommendHealthCheckStaffInfosBySearch(query);

        if (list != null && list.size() > 0) {
            for (HealthCheckStaffInfoVo vo : list) {
                if (vo.getGender() != null) {
                    // Gender is compared by byte value. Any value other than male or female leaves
                    // genderName unset.
                    if (StaffGenderEnum.MALE.getValue().byteValue() == vo.getGender().byteValue()) {
                        vo.setGenderName(StaffGenderEnum.MALE.getName());
                    }
                    if (StaffGenderEnum.FEMALE.getValue().byteValue() == vo.getGender().byteValue()) {
                        vo.setGenderName(StaffGenderEnum.FEMALE.getName());
                    }
                }
                //查询组织架构名称
                if (vo.getOrgId() != null) {
                    CompanyOrganization co = companyOrganizationService.getById(vo.getOrgId());
                    if (co != null) {
                        vo.setOrgName(co.getOrganizationName());
                    }
                }
                //查询工种 工种/部门
                if (vo.getWorkId() != null) {
                    WorkRoleInfo wrf = workRoleInfoService.getById(vo.getWorkId());
                    if (wrf != null) {
                        // Display format is "workName/orgName".
                        vo.setWorkName(wrf.getWorkName() + "/" + wrf.getOrgName());
                    }
                }

                //查询兼岗及部门
                List<StaffWorkRole> ps = staffWorkRoleService.getPluralityStaffWorkRolesByStaffId(vo.getStaffId());
                List<Long> pluralityIds = new ArrayList<>();
                // The list is attached before it is filled, so every row gets a non-null list even
                // with no plurality roles.
                vo.setPluralityIds(pluralityIds);
                if (ps != null && ps.size() > 0) {
                    String pluralityNames = "";
                    for (StaffWorkRole s : ps) {
                        if (s.getWorkRoleId() != null) {
                            WorkRoleInfo wrf = workRoleInfoService.getById(s.getWorkRoleId());
                            // The id is added even when no role info is found, so ids may
                            // outnumber the displayed names.
                            pluralityIds.add(s.getWorkRoleId());
                            if (wrf != null) {
                                pluralityNames = pluralityNames + "," + wrf.getWorkName() + "/" + wrf.getOrgName();
                            }
                        }
                    }
                    if (StringUtils.isNotEmpty(pluralityNames)) {
                        // Drops the leading comma. For example, ",Welder/Dept A,Driver/Dept B"
                        // becomes "Welder/Dept A,Driver/Dept B".
                        vo.setPluralityNames(pluralityNames.substring(1, pluralityNames.length()));
                    }
                }
            }
        }
        return list;
    }

    @Override
    public PageInfo<HealthCheckStaffInfoVo> getBeforeWorkRecommendHealthCheckStaffInfosPageBySearch(JqGridParam param, HealthCheckStaffInfoQuery query) {
        // PageHelper pages the next MyBatis query on this thread. The mapper call must be the
        // first query the called method runs.
        PageHelper.startPage(param.getPage(), param.getRows());
        List<HealthCheckStaffInfoVo> list = getBeforeWorkRecommendHealthCheckStaffInfosBySearch(query);
        return new PageInfo<HealthCheckStaffInfoVo>(list);

    }

    @Override
    public List<HealthCheckStaffInfoVo> getAfterWorkRecommendHealthCheckStaffInfosBySearch(
            HealthCheckStaffInfoQuery query) {
        query.setSearchKeyEncrypt(query.getSearchKey());
        List<HealthCheckStaffInfoVo> list = staffInfoMapper
                .getAfterWorkRecommendHealthCheckStaffInfosBySearch(query);
        if (list != null && list.size() > 0) {
            for (HealthCheckStaffInfoVo vo : list) {
                if (vo.getGender() != null) {
                    if (StaffGenderEnum.MALE.getValue().byteValue() == vo.getGender().byteValue()) {
                        vo.setGenderName(StaffGenderEnum.MALE.getName());
                    }
                    if (StaffGenderEnum.FEMALE.getValue().byteValue() == vo.getGender().byteValue()) {
                        vo.setGenderName(StaffGenderEnum.FEMALE.getName());
                    }
                }
                //查询组织架构名称
                if (vo.getOrgId() != null) {
                    CompanyOrganization co = companyOrganizationService.getById(vo.getOrgId());
                    if (co != null) {
                        vo.setOrgName(co.getOrganizationName());
                    }
                }
                //查询工种 工种/部门
                if (vo.getWorkId() != null) {
                    WorkRoleInfo wrf = workRoleInfoService.getById(vo.getWorkId());
                    if (wrf != null) {
                        vo.setWorkName(wrf.getWorkName() + "/" + wrf.getOrgName());
                    }
                }

                //查询兼岗及部门
                List<StaffWorkRole> ps = staffWorkRoleService.getPluralityStaffWorkRolesByStaffId(vo.getStaffId());
                List<Long> pluralityIds = new ArrayList<>();
                vo.setPluralityIds(pluralityIds);
                if (ps != null && ps.size() > 0) {
                    String pluralityNames = "";
                    for (StaffWorkRole s : ps) {
                        if (s.getWorkRoleId() != null) {
                            WorkRoleInfo wrf = workRoleInfoService.getById(s.getWorkRoleId());
                            pluralityIds.add(s.getWorkRoleId());
                            if (wrf != null) {
                                pluralityNames = pluralityNames + "," + wrf.getWorkName() + "/" + wrf.getOrgName();
                            }
                        }
                    }
                    if (StringUtils.isNotEmpty(pluralityNames)) {
                        vo.setPluralityNames(pluralityNames.substring(1, pluralityNames.length()));
                    }
                }
            }
        }
        return list;
    }

    public List<HarmWorkStaffInfoVo> getRecommendTrainStaffInfosBySearch(HarmWorkStaffInfoQuery query) {
        // Work ids are collected from the company's harmful-factor works. A null list leaves the
        // query's workIds unchanged, and an empty list sets an empty one.
        List<HarmfactorWork> workList = harmfactorWorkService.getHarmfactorWorkListByCid(query.getCid());
        if (workList != null) {
            List<Long> workIds = new ArrayList<>();
            for (HarmfactorWork work : workList) {
                workIds.add(work.getWorkId());
            }
            query.setWorkIds(workIds);
        }
        query.setSearchKeyEncrypt(query.getSearchKey());
        List<HarmWorkStaffInfoVo> list = staffInfoMapper.getHarmWorkStaffInfosBySearch(query);
        if (list != null && list.size() > 0) {
            for (HarmWorkStaffInfoVo vo : list) {
                // The row id is set to the staff id so grid rows are keyed by staff.
                vo.setId(vo.getStaffId());
                if (vo.getGender() != null) {
                    if (StaffGenderEnum.MALE.getValue().byteValue() == vo.getGender().byteValue()) {
                        vo.setGenderName(StaffGenderEnum.MALE.getName());
                    }
                    if (StaffGenderEnum.FEMALE.getValue().byteValue() == vo.getGender().byteValue()) {
                        vo.setGenderName(StaffGenderEnum.FEMALE.getName());
                    }
                }
                //查询组织架构名称
                if (vo.getOrgId() != null) {
                    CompanyOrganization co = companyOrganizationService.getById(vo.getOrgId());
                    if (co != null) {
                        vo.setOrgName(co.getOrganizationName());
                    }
                }
                //查询工种 工种/部门
                if (vo.getWorkId() != null) {
                    WorkRoleInfo wrf = workRoleInfoService.getById(vo.getWorkId());
                    if (wrf != null) {
                        vo.setWorkName(wrf.getWorkName() + "/" + wrf.getOrgName());
                    }
                }
            }
        }
        return list;
    }

    public PageInfo<HarmWorkStaffInfoVo> getRecommendTrainStaffInfoPageBySearch(JqGridParam param, HarmWorkStaffInfoQuery query) {
        PageHelper.startPage(param.getPage(), param.getRows());
        List<HarmWorkStaffInfoVo> list = getRecommendTrainStaffInfosBySearch(query);
        return new PageInfo<HarmWorkStaffInfoVo>(list);
    }

    public List<HarmWorkStaffInfoVo> getHarmWorkStaffInfosNotInArchive(Long cid) {
        return staffInfoMapper.getHarmWorkStaffInfosNotInArchive(cid);
    }

	@Override
	public PageInfo<HealthCheckStaffInfoVo> getAfterWorkWorkRecommendHealthCheckStaffInfosPageBySearch(JqGridParam param,
			HealthCheckStaffInfoQuery query) {
		// PageHelper pages the next query run on this thread, so no other query may run between
		// this call and the search.
		PageHelper.startPage(param.getPage(), param.getRows());
		List<HealthCheckStaffInfoVo> list = getAfterWorkRecommendHealthCheckStaffInfosBySearch(query);

		return new PageInfo<>(list);
	}

	@Override
	public List<HarmWorkStaffInfoVo> getHarmWorkStaffInfosBySearch(HarmWorkStaffInfoQuery query) {
		query.setSearchKeyEncrypt(query.getSearchKey());
		List<HarmWorkStaffInfoVo> list = staffInfoMapper.getHarmWorkStaffInfosBySearch(query);
		if (list != null && list.size() > 0) {
			for (HarmWorkStaffInfoVo vo : list) {
				if (vo.getGender() != null) {
					// A gender value that matches neither enum leaves genderName unset.
					if (StaffGenderEnum.MALE.getValue().byteValue() == vo.getGender()) {
						vo.setGenderName(StaffGenderEnum.MALE.getName());
					}
					if (StaffGenderEnum.FEMALE.getValue().byteValue() == vo.getGender()) {
						vo.setGenderName(StaffGenderEnum.FEMALE.getName());
					}
				}

				// Organization and work role names take one lookup per row.
				if (vo.getOrgId() != null) {
					CompanyOrganization co = companyOrganizationService.getById(vo.getOrgId());

					if (co != null) {
						vo.setOrgName(co.getOrganizationName());
					}
				}

				if (vo.getWorkId() != null) {
					WorkRoleInfo wrf = workRoleInfoService.getById(vo.getWorkId());

					if (wrf != null) {
						// The display form is "workName/orgName".
						vo.setWorkName(wrf.getWorkName() + "/" + wrf.getOrgName());
					}
				}

				List<StaffWorkRole> ps = staffWorkRoleService.getPluralityStaffWorkRolesByStaffId(vo.getStaffId());

				List<Long> pluralityIds = new ArrayList<>();

				// The list is attached before it is filled, so every row gets a list, empty when
				// the staff has no plurality roles.
				vo.setPluralityIds(pluralityIds);
				if (ps != null && ps.size() > 0) {
					String pluralityNames = "";
					for (StaffWorkRole s : ps) {
						if (s.getWorkRoleId() != null) {
							WorkRoleInfo wrf = workRoleInfoService.getById(s.getWorkRoleId());

							// The id is kept even when the role lookup returns null, so ids and
							// names can differ in count.
							pluralityIds.add(s.getWorkRoleId());
							if (wrf != null) {
								pluralityNames += "," + (wrf.getWorkName() + "/" + wrf.getOrgName());
							}
						}

					}

					if (StringUtils.isNotEmpty(pluralityNames)) {
						// This strips the leading comma: ",A/X,B/Y" becomes "A/X,B/Y".
						vo.setPluralityNames(pluralityNames.substring(1, pluralityNames.length()));
					}
				}
			}
		}

		return list;
	}

	/**
	 * 根据员工编号检索员工组织架构基本信息的状态
	 *
	 * @param staffId
	 * @return
	 */
	@Override
	public Byte getOrgStatusByStaffId(Long staffId) {
		if (staffId == null) {
			return null;
		}
		// Result codes: null when staffId is null, the staff row is missing or it has no
		// staffBasicId; 0 when no organization can be resolved; 1 when the organization row exists
		// but isValid is not true; 2 when it is valid, or when the local row is missing but the
		// company name from the HSE provider is non-empty.
		StaffInfo staff = super.getById(staffId);
		// The company name is fetched before branching because both branches use it as the
		// fallback when the local organization row is missing.
		String orgName = staff == null ? null : companyProvideByHSEService.getCompanyNameById(staff.getOrgId());
		if (staff != null && staff.getStaffBasicId() != null) {
			// Deleted basic work records are included, so a removed record still supplies its
			// orgId.
			StaffBasicWork work = staffBasicWorkService.getStaffBasicWorkIncludeDeleteByStaffId(staff.getId());
			// Without an orgId on the basic work record, the organization comes from the current
			// work role instead.
			if (work == null || work.getOrgId() == null) {
				StaffWorkRole workrole = staffWorkRoleService.getCurrentStaffWorkRoleByStaffId(staff.getId());
				if (workrole != null) {
					WorkRoleInfo role = workRoleInfoService.getById(workrole.getWorkRoleId());
					if (role != null && role.getOrgId() != null) {
						CompanyOrganization co = companyOrganizationService.getById(role.getOrgId());
						if (co == null) {
							if (orgName != null && !"".equals(orgName)) {
								return (byte) 2;
							}
							return (byte) 0;
						}
						// A null isValid counts as invalid and yields 1, not 2.
						if (co.getIsValid() != null && co.getIsValid() == true) {
							return (byte) 2;
						} else {
							return (byte) 1;
						}

					}
				}
				return (byte) 0;
			} else {
				CompanyOrganization co = companyOrganizationService.getById(work.getOrgId());
				if (co == null) {
					if (orgName != null && !"".equals(orgName)) {
						return (byte) 2;
					}
					return (byte) 0;
				}
				if (co.getIsValid() != null && co.getIsValid() == true) {
					return (byte) 2;
				} else {
					return (byte) 1;
				}

			}
		} else {
			return null;
		}
	}

	/**
	 * 根据员工工号检索信息
	 *
	 * @param workNo
	 * @return
	 */
	@Override
	public StaffInfo getStaffInfoByWorkNo(String workNo,Long cid) {
		// The work number is matched within the given cid. The result is null when no record or no
		// staffId is found.
		StaffBasicWork work = staffBasicWorkService.getStaffBasicWorkByWorkNo(workNo,cid);
		if (work != null && work.getStaffId() != null) {
			return getById(work.getStaffId());
		}
		return null;
	}

	/**
	 * 分析部门字符串，部门已存在的返回部门，不存在的返回有层级的新建部门
	 *
	 * @param vo
	 * @return
	 */
	private List<CompanyOrganization> getNeedSaveOrg(StaffInfoExcelImportVo vo) {
		// Example: "A-B-C" gives A at level 1, B at level 2 and C at level 3. A level is looked up
		// by name, level and cid only, not by parent. Once a level is new, every deeper level is
		// also built new, because a new parent cannot have existing children.
		String[] depNames = vo.getDeptName().split("-");
		List<CompanyOrganization> needSaveDeps = new ArrayList<>();
		for (int i = 0; i < depNames.length; i++) {
			String dep = depNames[i];
			Byte level = (byte) (i + 1);
			if (needSaveDeps.size() > 0) {
				// This index is safe because each iteration adds exactly one entry, so the size
				// equals i here.
				if (needSaveDeps.get(i - 1).getId() != null) {
					CompanyOrganization cor = companyOrganizationService.getCompanyOrganizationByNameAndLevel(dep, level,
							vo.getCid());
					if (cor != null) {
						needSaveDeps.add(cor);
					} else {
						CompanyOrganization nCor = new CompanyOrganization();
						nCor.setLevel(level);
						nCor.setOrganizationName(dep);
						nCor.setCid(vo.getCid());
						needSaveDeps.add(nCor);
					}
				} else {
					CompanyOrganization nCor = new CompanyOrganization();
					nCor.setLevel(level);
					nCor.setOrganizationName(dep);
					nCor.setCid(vo.getCid());
					needSaveDeps.add(nCor);
				}
			} else {
				CompanyOrganization cor = companyOrganizationService.getCompanyOrganizationByNameAndLevel(dep, level,
						vo.getCid());
				if (cor != null) {
					needSaveDeps.add(cor);
				} else {
					CompanyOrganization nCor = new CompanyOrganization();
					nCor.setLevel(level);
					nCor.setOrganizationName(dep);
					nCor.setCid(vo.getCid());
					needSaveDeps.add(nCor);
				}
			}
		}
		return needSaveDeps;
	}

	@Transactional(readOnly = false)
	void saveOrgsBylevles(List<CompanyOrganization> needSaveCom,Long loginStaffId,Long cid) {
		for (int i = 0; i < needSaveCom.size(); i++) {
			if (i == 0) {
				if (needSaveCom.get(0).getId() == null) {
					companyOrganizationService.add(needSaveCom.get(0),loginStaffId,cid);
				}
			} else {

				if (needSaveCom.get(i).getId() == null) {
					needSaveCom.get(i).setPid(needSaveCom.get(i - 1).getId());
					// Example: a parent with empty treePath and id 5 gives "5"; a parent with
					// treePath "3" and id 5 gives "3,5".
					String treePath = StringUtils.isEmpty(needSaveCom.get(i - 1).getTreePath())
							? "" + needSaveCom.get(i - 1).getId()
							: needSaveCom.get(i - 1).getTreePath() + "," + needSaveCom.get(i - 1).getId();
					needSaveCom.get(i).setTreePath(treePath);
					companyOrganizationService.add(needSaveCom.get(i),loginStaffId,cid);
				}
			}
		}
	}

	/**
	 * Only non-empty string cells are converted; unparsable dates blank the cell.
	 */
	private static void dateHandle(Cell cell) {
		if(cell.getCellType() == CellType.STRING){
			String dateStr = cell.getStringCellValue();
			if(StringUtils.isNotEmpty(dateStr)) {
				Date date = DateUtils.parseDate(dateStr.trim());
				if(date == null){
					cell.setCellType(CellType.BLANK);
				}else {
					Integer year = date.getYear() + 1900;
					if(year > 9999){
						cell.setCellType(CellType.BLANK);
					}else{
						cell.setCellValue(date);
					}
				}
			}
		}
	}

	/**
	 * 用Excel导入数据覆盖更新员工信息
	 *
	 * @param cacheObj
	 * @param loginStaffId
	 * @return
	 */
	@Transactional(readOnly = false)
	public List<StaffInfoExcelImportVo> coverUpdateStaffDataFromExcelV210(List<StaffInfoExcelImportVo> cacheObj,Long loginStaffId) {
		List<StaffInfoExcelImportVo> updatedSheetDatas = new ArrayList<>();
		// 循环处理Excel导入数据
		for (StaffInfoExcelImportVo v : cacheObj) {

			//员工基本信息记录
			StaffBasicWork staffBasicWork = v.getStaffBasicWork();
			StaffBasicWork staffBasicWorkFromDB = staffBasicWorkService.getById(staffBasicWork.getId());

			//员工当前岗位记录
			StaffWorkRole currentStaffWorkRole = v.getCurrentStaffWorkRole();
			StaffWorkRole currentStaffWorkRoleDB = staffWorkRoleService.getById(currentStaffWorkRole.getId());


			//staff info表操作对象
			StaffInfo staffInfo = v.getStaffInfo();
			StaffInfo staffInfoFromDB = this.getById(staffInfo.getId());

			// Only the id and the fields found changed below are set on this object before it is
			// passed to update.
			StaffInfo staffInfoNew = new StaffInfo();
			staffInfoNew.setId(staffInfo.getId());


			//是否其他单位
			if(!(""+ staffInfo.getOtherCompany()).equals("" +staffInfoFromDB.getOtherCompany())){
				staffInfoNew.setOtherCompany(staffInfo.getOtherCompany());
			}

			//是否外协
			if(!(""+staffInfoFromDB.getOutsource()).equals("" +staffInfo.getOutsource())){
				if(staffInfo.getOutsource() == null){
					// An outsource flag cleared in the sheet is stored as 0, not null.
					staffInfoNew.setOutsource((byte)0);
				}else {
					staffInfoNew.setOutsource(staffInfo.getOutsource());
				}
			}

			//工号
			StaffBasicWork staffBasicWorkNew = new StaffBasicWork();
			staffBasicWorkNew.setId(staffBasicWork.getId());
			if(!(""+staffBasicWorkFromDB.getWorkNo()).equals("" +staffBasicWork.getWorkNo())){
				if(staffBasicWork.getWorkNo() == null){
					// A work number cleared in the sheet is stored as an empty string, not null.
					staffBasicWorkNew.setWorkNo("");
				}else {
					staffBasicWorkNew.setWorkNo(staffBasicWork.getWorkNo());
				}
			}

			//员工基本信息表操作对象
			StaffBasicInfo staffBasicInfo = v.getStaffBasicInfo();
			StaffBasicInfo staffBasicInfoFromDB = staffBasicInfoService.getById(staffBasicInfo.getId());


			StaffBasicInfo staffBasicInfoNew = new StaffBasicInfo();
			staffBasicInfoNew.setId(staffBasicInfo.getId());
			//姓名
			if(!(""+ staffBasicInfo.getRealName()).equals("" +staffBasicInfoFromDB.getRealName())){
				staffBasicInfoNew.setRealName(staffBasicInfo.getRealName());
			}

			//部门
			if(!(""+staffBasicWorkFromDB.getOrgId()).equals("" +staffBasicWork.getOrgId())){
				staffBasicWorkNew.setOrgId(staffBasicWork.getOrgId());

				//staffInfo表里的冗余字段orgId也要更新
				staffInfoNew.setOrgId(staffBasicWork.getOrgId());
			}

			/**
			 * 岗位
			 */
			StaffWorkRole staffWorkRoleNew = new StaffWorkRole();
			staffWorkRoleNew.setId(currentStaffWorkRole.getId());
			if(!(""+ currentStaffWorkRoleDB.getWorkRoleId()).equals(""+currentStaffWorkRole.getWorkRoleId())){
				staffWorkRoleNew.setWorkRoleId(currentStaffWorkRole.getWorkRoleId());
			}


			//性别
			if(staffBasicInfo.getGender() != null) {
				staffBasicInfoNew.setGender(staffBasicInfo.getGender());
			}

			//手机号码
			if(!(""+staffBasicInfo.getMobile()).equals("" + staffBasicInfoFromDB.getMobile())){
				staffBasicInfoNew.setMobile(staffBasicInfo.getMobile());
			}


			if(!(""+ currentStaffWorkRoleDB.getStatus()).equals("" +currentStaffWorkRole.getStatus())){
				staffWorkRoleNew.setStatus(currentStaffWorkRole.getStatus());
			}

			if(currentStaffWorkRole.getBeginTime() != null) {
				staffWorkRoleNew.setBeginTime(currentStaffWorkRole.getBeginTime());
			}
			if(staffBasicWork.getJobTitle() != null) {
				staffBasicWorkNew.setJobTitle(staffBasicWork.getJobTitle());
			}

			if(staffBasicInfo.getNativePlace() != null) {
				staffBasicInfoNew.setNativePlace(staffBasicInfo.getNativePlace());
			}

			if(staffBasicInfo.getNation() != null) {
				staffBasicInfoNew.setNation(staffBasicInfo.getNation());
			}

			if(v.getMaritalStatus() != null) {
				staffBasicInfoNew.setMaritalStatus(v.getMaritalStatus());
			}

			if(staffBasicInfo.getEducation() != null) {
				staffBasicInfoNew.setEducation(staffBasicInfo.getEducation());
			}

			if(v.getMajor() != null) {
				staffBasicInfoNew.setMajor(v.getMajor());
			}

			if(staffBasicWork.getJoinTime() != null) {
				staffBasicWorkNew.setJoinTime(staffBasicWork.getJoinTime());
			}

			if(staffBasicWork.getWorkTime() != null) {
				staffBasicWorkNew.setWorkTime(staffBasicWork.getWorkTime());
			}

			//update表操作
			if(staffInfoNew.getId() != null){
				this.update(staffInfoNew,loginStaffId);
			}
			if(staffBasicInfoNew.getId() != null) {
				staffBasicInfoService.update(staffBasicInfoNew, loginStaffId);
			}
			if(staffBasicWorkNew.getId() !=null){
				staffBasicWorkService.update(staffBasicWorkNew,loginStaffId);
			}

			//WorkNatureInfo表操作
			Long cid = currentStaffWorkRoleDB.getCid();

			// Each import adds new work nature rows; nothing here looks for existing ones.
			if(v.getIsRadiation() != null && v.getIsRadiation() == true){
				WorkNatureInfo radiationWork = new WorkNatureInfo();
				radiationWork.setIsWork(v.getIsRadiation());
				radiationWork.setIsDefault(false);
				if(v.getRadiationYear() != null){
					radiationWork.setWorkBeginTime(v.getRadiationYear());
				}
				radiationWork.setWorkType(v.getRadiationTypeName());
				radiationWork.setNature(WorkNatureEnum.RadiationWork.getValue());
				radiationWork.setNatureName(WorkNatureEnum.RadiationWork.getName());
				radiationWork.setStaffId(staffInfo.getId());
				radiationWork.setCid(staffInfoNew.getCid());
				workNatureInfoService.add(radiationWork,loginStaffId,cid);
			}

			if(v.getSpecialOperationsName() != null){
				WorkNatureInfo radiationWork = new WorkNatureInfo();
				radiationWork.setIsWork(true);
				radiationWork.setIsDefault(false);
				radiationWork.setWorkType(v.getSpecialOperationsName());
				radiationWork.setNature(WorkNatureEnum.ParticularWork.getValue());
				radiationWork.setNatureName(WorkNatureEnum.ParticularWork.getName());
				radiationWork.setStaffId(staffInfo.getId());
				radiationWork.setCid(cid);
				workNatureInfoService.add(radiationWork,loginStaffId,cid);
			}

			if(v.getSpecialWorkName() != null){
				WorkNatureInfo radiationWork = new WorkNatureInfo();
				radiationWork.setIsWork(true);
				radiationWork.setIsDefault(false);
				radiationWork.setWorkType(v.getSpecialWorkName());
				radiationWork.setNature(WorkNatureEnum.SpecialWork.getValue());
				radiationWork.setNatureName(WorkNatureEnum.SpecialWork.getName());
				radiationWork.setStaffId(staffInfo.getId());
				radiationWork.setCid(cid);
				workNatureInfoService.add(radiationWork,loginStaffId,cid);
			}

			//StaffWorkRole表操作
			if(staffWorkRoleNew.getId() !=null){
				staffWorkRoleService.update(staffWorkRoleNew,loginStaffId);

				/**
				 * 1如果存在对应历史岗位，则更新历史岗位的起始时间
				 * 2如果不存在对应历史岗位，则新建一个历史岗位记录
				 */
				StaffWorkRole hisWork = staffWorkRoleService.getCurrentStaffWorkRoleHistory(staffInfo.getId(),currentStaffWorkRole.getWorkRoleId());
				if(hisWork != null){
					hisWork.setBeginTime(staffWorkRoleNew.getBeginTime());
					staffWorkRoleService.update(hisWork,loginStaffId);
				}else {
					StaffWorkRole curHistoryStaffWorkRole = new StaffWorkRole();
					curHistoryStaffWorkRole.setCid(cid);
					curHistoryStaffWorkRole.setBeginTime(staffWorkRoleNew.getBeginTime());
					curHistoryStaffWorkRole.setIsHistory(true);
					curHistoryStaffWorkRole.setIsThirdParty(currentStaffWorkRole.getIsThirdParty());
					curHistoryStaffWorkRole.setLeaveTime(currentStaffWorkRole.getLeaveTime());
					curHistoryStaffWorkRole.setStaffId(staffInfo.getId());
					curHistoryStaffWorkRole.setStatus(currentStaffWorkRole.getStatus());
					// The history copy is marked WORKED and isHistory, and keeps the current
					// role's status and leave time.
					curHistoryStaffWorkRole.setWorkProperty(StaffWorkPropertyEnum.WORKED.getValue());
					curHistoryStaffWorkRole.setWorkRoleId(currentStaffWorkRole.getWorkRoleId());
					staffWorkRoleService.add(curHistoryStaffWorkRole,loginStaffId,cid);
				}

			}

			// Every row is returned, whether or not anything changed.
			updatedSheetDatas.add(v);

		}
		return updatedSheetDatas;
	}

	/**
	 * 判断导入员工在staff表里是否存在，存在返回；不存在新建。
	 */
	@Transactional(readOnly = false)
	public void addNotExistStaffs(List<StaffBasicVo> notExistStaffList) {
		if(notExistStaffList == null || notExistStaffList.isEmpty()) {
			return;
		}

		for(StaffBasicVo staff :notExistStaffList) {

			// harmIds is always null on this path.
			String harmIds = null;
			//根据cid、staffName、idCard查出对应的staff
			addStaffInfoByQuery(staff, harmIds);
		}

	}

	/**
	 * 根据员工数据补充模板填写数据检索员工数据，查到忽略insert,否则新建
	 * 主要用了StaffQuery实体，harmIds直接传进来字符串即可
	 *
	 * @param staff
	 * @param harmIds
	 * @return
	 */
	private StaffBasicVo addStaffInfoByQuery(StaffBasicVo staff, String harmIds) {
		StaffBasicVo vo = null;
		StaffQuery query = new StaffQuery();
		Long cid = staff.getCid();
		// Without a cid or id card, nothing is looked up or created and null is returned; a null
		// staffName is still passed to the query.
		if (cid == null || staff.getIdCard() == null) {
			return vo;
		}

		query.setCid(staff.getCid());
		query.setStaffName(staff.getStaffName());
		query.setIdCard(staff.getIdCard());


		List<StaffBasicVo> vos = dao.getStaffInfoByQuery(query);
		if (vos == null || vos.size() == 0) {
			vo = addStaffInfosFromCheck(staff,harmIds);
		}else{
			// The first match is used. Its name and id card are stored encrypted and are decrypted
			// before return.
			vo = vos.get(0);
			vo.setStaffName(SpringEncryptUtils.decrypt(vo.getStaffName()));
			vo.setIdCard(SpringEncryptUtils.decrypt(vo.getIdCard()));

		}
		return vo;
	}

	/**
	 * 根据员工数据新建员工
	 *
	 * @param staff
	 * @param harmIds
	 * @return 新建的员工数据
	 */
	private StaffBasicVo addStaffInfosFromCheck(StaffBasicVo staff,String harmIds) {

		staff = addStaffInfos(staff.getStaffId(),staff.getCid(),staff.getStaffName(),staff.getIdCard(),staff.getWorkName(),harmIds,null);

		return staff;
	}

	@Transactional(readOnly = false)
	public void updateStaffNameByIdCardAndCid(Long cid, String idCard,
			String staffName) {
		staffBasicInfoService.updateStaffNameByIdCardAndCid(cid, idCard, staffName);
	}

	@Override
	public List<StaffInfo> getStaffInfosByOrgId(Long cid, Long orgId,
			String searchKey) {
		if (cid == null) {
			// A null company id gives an empty list without querying.
			return Collections.EMPTY_LIST;
		}
		List<Long> orgIds = new ArrayList<>();
		if (orgId != null) {
			orgIds.add(orgId);
		} else {
			orgIds = null;
		}
		// A null orgId passes a null list. An orgId of -1 is passed alone, without a child lookup.
		// Any other orgId is passed together with the ids of all its child organizations under
		// this cid.
		if (orgId != null && orgId != -1) {
			List<CompanyOrganization> orgList = companyOrganizationService.getAllChildrenCompanyOrganizationsByPid(orgId, cid);
			for (CompanyOrganization co : orgList) {
				orgIds.add(co.getId());
			}
		}

		return staffBasicWorkService.getStaffInfosByOrgIdAndSearch2(cid, searchKey, null, orgIds);
	}

	@Override
	public String getFullStaffRealNameAndOrgName(Long staffId) {
		if (staffId == null) {

			return "";
		}
		String realName = dao.getFullStaffRealNameAndOrgName(staffId);
		StaffBasicInfo staffBasicInfo = dao.getFullStaffRealName(staffId);
		if (ObjectUtil.isNotNull(staffBasicInfo)) {
			// The result is the basic-info real name followed by the org text from the DAO, for
			// example "A" + "B" gives "AB". If the basic info is no longer valid, the result
			// becomes "(已删除)AB". With no basic info, only the DAO text is used. A null or empty
			// result becomes "".
			realName = staffBasicInfo.getRealName() + realName;
			if (!staffBasicInfo.getIsValid()) {
				realName = "(已删除)" + realName;
			}
		}
		if (StringUtils.isNotEmpty(realName)) {

			return realName;
		}
		return "";
	}

	@Override
	public List<StaffInfo> getAllByCid(Long cid) {
		Example e = new Example(StaffInfo.class);
		Example.Criteria c = e.createCriteria();
		c.andEqualTo("isValid", Global.TRUE).andEqualTo("cid", cid);

		return getListByExample(e);
	}

	/**
	 * Writable, because reading the sheets also adds departments and work roles.
	 */
	@Transactional(readOnly = false)
	public List<StaffInfoExcelImportVo> getStaffBatchInfoFromExcelWithMoreCom(String ossfile) {
		HSSFWorkbook wb = null;
		List<StaffInfoExcelImportVo> list = new ArrayList<>();
		try {
			// If the file cannot be opened, a RuntimeException carrying the cause is thrown.
			wb = new HSSFWorkbook(ExcelUtil.getInstance().getOssInputStream(ossfile));
		} catch (Exception e) {
			throw new RuntimeException("读取导入文件失败。", e);
		} finally {
			if (wb != null) {
				try {
					// 每个sheet对应一家企业，sheet名即企业名
					for (int i = 0; i <wb.getNumberOfSheets(); i++) {
						String comName = wb.getSheetAt(i).getSheetName() + "";
						comName = comName.trim();
						CompanyBaseInfoModel com = companyProvideByHSEService.getByName(comName);
						List<StaffInfoExcelImportVo> data = getStaffInfoFromExcelMoreSheet(wb.getSheetAt(i),com.getId(),comName);
						list.addAll(data);
					}
					wb.close();
				} catch (IOException e) {
				}
			}
		}
		return list;
	}

	private List<StaffInfoExcelImportVo> getStaffInfoFromExcelMoreSheet(HSSFSheet sheet, Long cid, String comName){
		List<StaffInfoExcelImportVo> list = new ArrayList<>();
		// Columns 0 through 21 are read from every data row.
		int cellIndex = 22;
		int rowIndex = 0;
		Map<String, CompanyOrganization> needAddOrg = new HashMap<>();
		Map<String, WorkRoleInfo> needAddworkList = new HashMap<>();
		List<String> workAndDeptNames = new ArrayList<>();
		 Iterator<Row> iter = sheet.rowIterator();
		 while (iter.hasNext()) {
			 Row row = iter.next();
			 // The counter advances once per row the iterator returns, and POI's row iterator
			 // skips rows that do not exist in the file. So the two header rows skipped here are
			 // the first two existing rows, not necessarily sheet rows 1 and 2.
			 rowIndex++;
			 // 跳过前两行表头
			 if (rowIndex == 1 || rowIndex == 2) {
				 continue;
			 }
			 StaffInfoExcelImportVo vo = new StaffInfoExcelImportVo();
			 vo.setLoginStaffId(cid);
			 vo.setCid(cid);
			 // The company name is put first in the error text, so errors from different sheets
			 // can be told apart.
			 vo.setErrorReason("企业" + comName + ":");

			 for (int i = 0; i < cellIndex; i++) {
				 Cell cell = row.getCell(i);
				 if (cell == null) {
					 // A missing cell is replaced by a blank cell from a throwaway workbook, so
					 // the formatter always gets a non-null cell for every one of the 22 columns.
					 cell = new HSSFWorkbook().createSheet().createRow(1).createCell(0);
				 }
				 // Columns 8, 15, 16 and 18 keep their original cell type. Every other column is
				 // forced to STRING before the formatter reads it.
				 if (i == 15 || i == 18 || i == 16 || i == 8) {
					 // 这几列保留原始单元格类型，其余列按文本读取
				 } else {
					 cell.setCellType(CellType.STRING);
				 }

				 formatEveryExcelCellforSelf(cell, i, rowIndex, vo, needAddOrg, needAddworkList,workAndDeptNames );
			 }
			 // A row is kept only if its collected values joined together are non-empty, so fully
			 // blank rows are dropped.
			 String allValues = "";
			 for (String value : vo.getKeyValue().values()) {
				 allValues += value;
			 }
			 if (StringUtils.isNotEmpty(allValues)) {
				 list.add(vo);
			 }
		 }
		// 批量新增导入中出现的部门和岗位
		List<CompanyOrganization> needAddOrgs = getOrgList(needAddOrg);
		List<WorkRoleInfo> needAddworks = getWorkList(needAddworkList);
		if (needAddOrgs != null && needAddOrgs.size() > 0) {
			companyOrganizationService.addOrgList(needAddOrgs);
		}
		if (needAddworks != null && needAddworks.size() > 0) {
			workRoleInfoService.addWorkRoleList(needAddworks);
		}

		return list;
	}

	public StaffBasicVo getStaffBasicVoByIdCardNotSelfId(String idCard, Long id, Long cid) {
		// The ID card is encrypted before the query, and name, ID card and mobile are decrypted on
		// the way out. Only the first match is returned, or null when there is none.
		List<StaffBasicVo> list =  dao.getStaffBasicVoByIdCardNotSelfId(SpringEncryptUtils.encrypt(idCard), id, cid);
		if (list != null && list.size() > 0) {
			StaffBasicVo staffBasicVo = list.get(0);
			staffBasicVo.setStaffName(SpringEncryptUtils.decrypt(staffBasicVo.getStaffName()));
			staffBasicVo.setIdCard(SpringEncryptUtils.decrypt(staffBasicVo.getIdCard()));
			staffBasicVo.setMobile(SpringEncryptUtils.decrypt(staffBasicVo.getMobile()));

			return staffBasicVo;
		}

		return null;
	}

	@Transactional(readOnly = false)
	public StaffBasicVo addStaffInfoFromOrg(StaffInfo staffInfo) {
		// Nothing is written when the staff has no basic info, and null is returned.
		StaffBasicInfo basicInfo = staffInfo.getStaffBasicInfo();
		if (basicInfo == null) {
			return null;
		}
		//保存信息
		basicInfo.setIsValid(true);
		// Age, gender and birthday are derived only when the ID card passes validation. Otherwise
		// they are left as given.
		if (IDCardUtil.isIDCard(basicInfo.getIdCard())) {
			basicInfo.setAge(IDCardUtil.getAge(basicInfo.getIdCard()));
			basicInfo.setGender(IDCardUtil.getGender(basicInfo.getIdCard()));
			basicInfo.setBirthday(IDCardUtil.getBirthday(basicInfo.getIdCard()));
		}
		// The basic info is inserted first, because the staff row stores its id as staffBasicId.
		staffBasicInfoMapper.insertSelective(basicInfo);
		staffInfo.setStaffBasicId(basicInfo.getId());
		staffInfo.setIsValid(true);
		staffInfo.setIsThirdParty(false);
		staffInfo.setAddFrom(StaffAddFromEnum.third_org_check_add.getValue().intValue());
		dao.insertSelective(staffInfo);

		//拓展信息
		StaffBasicWork staffBasicWork =  new StaffBasicWork();
		staffBasicWork.setStaffId(staffInfo.getId());
		staffBasicWork.setCid(staffInfo.getCid());
		staffBasicWork.setCreateBy(staffInfo.getCreateBy());
		staffBasicWork.setIsRadiation(Global.FALSE);
		staffBasicWorkService.add(staffBasicWork, staffInfo.getCreateBy(), staffInfo.getCid());

		//主业信息role
		StaffWorkRole staffWorkRole = new StaffWorkRole();
		staffWorkRole.setCid(staffInfo.getCid());
		staffWorkRole.setStaffId(staffInfo.getId());
		staffWorkRole.setWorkProperty(StaffWorkPropertyEnum.MAJOR.getValue());
		staffWorkRole.setStatus(StaffWorkStatusEnum.ONWORKING.getValue());
		staffWorkRole.setIsThirdParty(Global.FALSE);
		staffWorkRole.setIsHistory(Global.FALSE);
		staffWorkRole.setCreateBy(staffInfo.getId());
		staffWorkRoleService.add(staffWorkRole, staffInfo.getCreateBy(), staffInfo.getCid());
		StaffBasicVo vo = new StaffBasicVo();
		vo.setStaffId(staffInfo.getId());
		vo.setStaffName(basicInfo.getRealName());
		vo.setNew(true);
		vo.setMobile(basicInfo.getMobile());
		return vo;
	}

	@Override
	public StaffBasicVo getStaffBasicVoFromOrgById(Long id) {
		List<StaffBasicVo> list =  dao.getStaffBasicVoFromOrgById(id);
		if (list != null && list.size() > 0) {
			StaffBasicVo staffBasicVo = list.get(0);
			staffBasicVo.setStaffName(SpringEncryptUtils.decrypt(staffBasicVo.getStaffName()));
			staffBasicVo.setIdCard(SpringEncryptUtils.decrypt(staffBasicVo.getIdCard()));
			staffBasicVo.setMobile(SpringEncryptUtils.decrypt(staffBasicVo.getMobile()));

			return staffBasicVo;
		}

		return null;
	}

	@Transactional(readOnly = false)
	public void updateRealNameByStaffId(String realName, Long staffId) {
		StaffInfo info = getById(staffId);
		if (info != null && info.getStaffBasicId() != null) {
			StaffBasicInfo cinfo = new StaffBasicInfo();
			cinfo.setRealName(realName);
			cinfo.setId(info.getStaffBasicId());
			staffBasicInfoService.update(cinfo);
		}

	}

	@Transactional
	public void updateMobileByStaffId(String mobile, Long staffId) {
		StaffInfo info = getById(staffId);
		if (info != null && info.getStaffBasicId() != null) {
			StaffBasicInfo basicInfo = new StaffBasicInfo();
			basicInfo.setMobile(mobile);
			basicInfo.setId(info.getStaffBasicId());
			staffBasicInfoService.update(basicInfo);
		}
	}

	public List<Long> getQuitStaffIdsByCid(Long cid) {
		return dao.getQuitStaffIdsByCid(cid);
	}

	@Override
	public StaffBasicVo getStaffBasicInfoByNameAndIdcard(String name, String idCard, Long cid) {
		List<StaffBasicVo> list = dao.getStaffBasicInfoByNameAndIdcard(SpringEncryptUtils.encrypt(name), SpringEncryptUtils.encrypt(idCard), cid);
		if (list != null && list.size() > 0) {
			StaffBasicVo staffBasicVo = list.get(0);
			staffBasicVo.setStaffName(SpringEncryptUtils.decrypt(staffBasicVo.getStaffName()));
			staffBasicVo.setIdCard(SpringEncryptUtils.decrypt(staffBasicVo.getIdCard()));
			staffBasicVo.setMobile(SpringEncryptUtils.decrypt(staffBasicVo.getMobile()));

			return staffBasicVo;
		}

		return null;
	}

	//工作人员复用代码，每次都new对象
	public StaffBasicVo addStaffInfoFromTrainPro(String name, String idCard, Long cid, String mobile) {
		StaffInfo info = new StaffInfo();
		info.setCid(cid);
		StaffBasicInfo basicInfo = new StaffBasicInfo();
		basicInfo.setRealName(name);
		basicInfo.setIdCard(idCard);
		basicInfo.setMobile(mobile);
		info.setStaffBasicInfo(basicInfo);
		return addStaffInfoFromOrg(info);
	}

	@Override
	public List<Long> getStaffIdLeaveAndNoCheck(Long cid, int days) {
		return dao.getStaffIdLeaveAndNoCheck(cid, days);
	}

	@Override
	@Transactional(readOnly = false)
	public HudongSysStaffInfoVo addHuadongStaffInfo(String realName, String workNo, String idCard, Long loginStaffId,
			Long cid) {
		HudongSysStaffInfoVo vo = new HudongSysStaffInfoVo();
		vo.setRealName(realName);
		// Work number and ID card are trimmed, and null or empty input is stored as "".
		vo.setWorkNo(StringUtils.isNotEmpty(workNo) ? workNo.trim():"");
		vo.setIdCard(StringUtils.isNotEmpty(idCard) ? idCard.trim():"");

		StaffBasicInfo basicInfo = new StaffBasicInfo();
		basicInfo.setRealName(vo.getRealName());
		basicInfo.setIsValid(true);
		basicInfo.setIdCard(vo.getIdCard());
		if (IDCardUtil.isIDCard(basicInfo.getIdCard())) {
			basicInfo.setAge(IDCardUtil.getAge(basicInfo.getIdCard()));
			basicInfo.setGender(IDCardUtil.getGender(basicInfo.getIdCard()));
			basicInfo.setBirthday(IDCardUtil.getBirthday(basicInfo.getIdCard()));
		}
		// The entity returned by add is used from here on, so that its id is linked to the staff
		// row.
		basicInfo = staffBasicInfoService.add(basicInfo, loginStaffId, cid);

		StaffInfo staffInfo = new StaffInfo();
		staffInfo.setStaffBasicId(basicInfo.getId());
		staffInfo.setIsValid(true);
		staffInfo.setIsThirdParty(false);
		staffInfo = add(staffInfo, loginStaffId, cid);
		

		StaffBasicWork staffBasicWork =  new StaffBasicWork();
		staffBasicWork.setStaffId(staffInfo.getId());
		staffBasicWork.setWorkNo(vo.getWorkNo());
		staffBasicWorkService.add(staffBasicWork, loginStaffId, cid);
		
		//主业信息role
		StaffWorkRole staffWorkRole = new StaffWorkRole();
		staffWorkRole.setCid(staffInfo.getCid());
		staffWorkRole.setStaffId(staffInfo.getId());
		staffWorkRole.setWorkProperty(StaffWorkPropertyEnum.MAJOR.getValue());
		staffWorkRole.setStatus(StaffWorkStatusEnum.ONWORKING.getValue());
		staffWorkRole.setIsThirdParty(Global.FALSE);
		staffWorkRole.setIsHistory(Global.FALSE);
		staffWorkRoleService.add(staffWorkRole, loginStaffId, cid);
		
		vo.setStaffId(staffInfo.getId());
		return vo;
	}

	@Override
	@Transactional(readOnly = false)
	public void updateHuadongStaffInfo(Long staffId, String workNo, String idCard, Long loginStaffId, Long cid) {
		// A null staffId does nothing. Only fields given as non-empty are updated, after trimming.
		if (staffId == null) {
			return;
		}
		
		if (StringUtils.isNotEmpty(idCard)) {
			StaffInfo staffInfo = this.getById(staffId);
			StaffBasicInfo basicInfo = new StaffBasicInfo();
			basicInfo.setIdCard(idCard.trim());
			basicInfo.setId(staffInfo.getStaffBasicId());
			staffBasicInfoService.update(basicInfo, loginStaffId);
		}
		if(StringUtils.isNotEmpty(workNo)) {
			StaffBasicWork work = new StaffBasicWork();
			work.setWorkNo(workNo.trim());
			staffBasicWorkService.updateByStaffId(work, staffId, loginStaffId, cid);
		}
		
	}

	public List<StaffInfoArchiveVo> getStaffInfoArchiveVoByStaffIds(Integer year,Long cid) {
		return dao.getStaffInfoArchiveVoByStaffIds(year,cid);
	}

	@Transactional(readOnly = false)
	public void updataStaffAddFromByCheckId(Long checkId) {
		if (checkId != null) {
			dao.updataStaffAddFromByCheckId(checkId);
		}

	}

	/**
	 * Read-write despite the name, because a match may be updated and a missing staff may be
	 * created.
	 */
	@Transactional(readOnly = false)
	public StaffInfo getStaffInfoByIdCardOrTrainUserId(Long cid, String staffName, String idCard, Long trainUserId) {
		if (cid == null ||  trainUserId == null) {
			return null;
		}

		Example e = new Example(StaffInfo.class);
		Example.Criteria c = e.createCriteria();
		c.andEqualTo("isValid", Global.TRUE).andEqualTo("trainUserId", trainUserId).andEqualTo("cid", cid);
		List<StaffInfo> list = getListByExample(e);
		if (list != null && list.size() > 0) {
			StaffInfo staff = null;
			// Among the valid staff with this trainUserId, the first one whose real name equals
			// staffName is used. If none match, the call falls back to setStaffInfoAndReturn.
			for (StaffInfo staffInfo : list) {
				StaffBasicInfo basic = staffBasicInfoService.getById(staffInfo.getStaffBasicId());
				if (staffName.equals(basic.getRealName())) {
					staff = staffInfo;
					break;
				}
			}
			if (staff == null) {
				return setStaffInfoAndReturn(cid, staffName, idCard, trainUserId);
			} else {
				// Name, ID card, age, gender and birthday are overwritten only when the given ID
				// card passes validation. Otherwise the matched staff is returned unchanged.
				if (idCard != null && IDCardUtil.isIDCard(idCard)) {
					StaffBasicInfo basicInfo = staffBasicInfoService.getById(staff.getStaffBasicId());
					basicInfo.setRealName(staffName);
					basicInfo.setIdCard(idCard);
					basicInfo.setAge(IDCardUtil.getAge(idCard));
					basicInfo.setGender(IDCardUtil.getGender(idCard));
					basicInfo.setBirthday(IDCardUtil.getBirthday(idCard));
					staffBasicInfoService.update(basicInfo);
					staff.setStaffBasicInfo(basicInfo);
				}

				return staff;
			}
		} else {
			// With no staff linked to this trainUserId, a staff found by ID card within the
			// company gets the trainUserId attached and is saved.
			if (idCard != null) {
				StaffInfo staff = getStaffInfoIdByIdCardAndCid(idCard, cid);
				if (staff != null) {//按身份证找到人员后补充trainUserId
					staff.setTrainUserId(trainUserId);
					update(staff);
					return staff;
				}
			}

			return setStaffInfoAndReturn(cid, staffName, idCard, trainUserId);
		}
	}

	/**
	 * Inserts run in dependency order: the basic info id is needed by the staff row, and the staff
	 * id by the work and role rows. Age, gender and birthday are filled only when the id card
	 * passes IDCardUtil.isIDCard.
	 */
	private StaffInfo setStaffInfoAndReturn(Long cid,String staffName,String idCard,Long trainUserId) {
		StaffInfo staff = new StaffInfo();
		staff.setCid(cid);
		StaffBasicInfo basicInfo = new StaffBasicInfo();
		basicInfo.setIsValid(true);
		basicInfo.setRealName(staffName);
		basicInfo.setCid(cid);
		if (idCard != null) {
			basicInfo.setIdCard(idCard);
			basicInfo.setRealName(staffName);
			if (IDCardUtil.isIDCard(basicInfo.getIdCard())) {
				basicInfo.setAge(IDCardUtil.getAge(idCard));
				basicInfo.setGender(IDCardUtil.getGender(idCard));
				basicInfo.setBirthday(IDCardUtil.getBirthday(idCard));
			}
		}
		staffBasicInfoMapper.insertSelective(basicInfo);
		staff.setStaffBasicId(basicInfo.getId());
		staff.setIsValid(true);
		staff.setIsThirdParty(false);
		staff.setAddFrom(StaffAddFromEnum.online_train_add.getValue().intValue());
		staff.setTrainUserId(trainUserId);
		dao.insertSelective(staff);
		//增加从业状态
		StaffBasicWork staffBasicWork = new StaffBasicWork();
		staffBasicWork.setStaffId(staff.getId());
		staffBasicWork.setCid(staff.getCid());
		staffBasicWork.setCreateBy(staff.getCreateBy());
		staffBasicWork.setIsRadiation(Global.FALSE);
		staffBasicWorkService.add(staffBasicWork, staff.getId(), staff.getCid());

		StaffWorkRole staffWorkRole = new StaffWorkRole();
		staffWorkRole.setCid(staff.getCid());
		staffWorkRole.setStaffId(staff.getId());
		staffWorkRole.setWorkProperty(StaffWorkPropertyEnum.MAJOR.getValue());
		staffWorkRole.setStatus(StaffWorkStatusEnum.ONWORKING.getValue());
		staffWorkRole.setIsThirdParty(Global.FALSE);
		staffWorkRole.setIsHistory(Global.FALSE);
		staffWorkRole.setCreateBy(staff.getId());
		staffWorkRoleService.add(staffWorkRole, staff.getId(), staff.getCid());
		staff.setStaffBasicInfo(basicInfo);
		return staff;
	}

	/**
	 * Returns the first match with its basic info attached, or null when none exists.
	 */
	public StaffInfo getStaffInfoByCidAndTrainUserId(Long cid, Long trainUserId) {
		Example e = new Example(StaffInfo.class);
		Example.Criteria c = e.createCriteria();
		c.andEqualTo("isValid", Global.TRUE).andEqualTo("trainUserId", trainUserId).andEqualTo("cid", cid);
		List<StaffInfo> list = getListByExample(e);
		if (list != null && list.size() > 0) {
			StaffInfo staffInfo = list.get(0);
			StaffBasicInfo staffBasicInfo = staffBasicInfoService.getById(staffInfo.getStaffBasicId());
			staffInfo.setStaffBasicInfo(staffBasicInfo);
			return staffInfo;
		} else {
			return null;
		}
	}

	@Transactional(readOnly = false)
	public List<StaffInfo> updateStaffNameAndIdCardByTrainUserId(Long trainUserId,String idCard,String staffName) {
		Example e = new Example(StaffInfo.class);
		Example.Criteria c = e.createCriteria();
		c.andEqualTo("isValid", Global.TRUE).andEqualTo("trainUserId", trainUserId);
		List<StaffInfo> list = getListByExample(e);
		for(StaffInfo info:list){
			StaffBasicInfo basicInfo = new StaffBasicInfo();
			if (StringUtils.isNotEmpty(idCard)) {
				basicInfo.setIdCard(idCard);
				basicInfo.setAge(IDCardUtil.getAge(idCard));
				basicInfo.setGender(IDCardUtil.getGender(idCard));
				basicInfo.setBirthday(IDCardUtil.getBirthday(idCard));
			}
			basicInfo.setRealName(staffName);
			basicInfo.setId(info.getStaffBasicId());
			basicInfo.setUpdateBy(trainUserId);
			basicInfo.setUpdateDate(new Date());
			staffBasicInfoService.update(basicInfo);
		}
		return list;
	}

	/**
	 * Returns null rather than an empty list when the id is null or nothing matches. Only the
	 * first element gets its basic info attached.
	 */
	public List<StaffInfo> getListByTrainUserId(Long trainUserId) {
		if(trainUserId == null){
			return null;
		}
		Example e = new Example(StaffInfo.class);
		Example.Criteria c = e.createCriteria();
		c.andEqualTo("isValid", Global.TRUE).andEqualTo("trainUserId", trainUserId);
		List<StaffInfo> list = getListByExample(e);
		if (list != null && list.size() > 0) {
			StaffInfo staffInfo = list.get(0);
			StaffBasicInfo staffBasicInfo = staffBasicInfoService.getById(staffInfo.getStaffBasicId());
			staffInfo.setStaffBasicInfo(staffBasicInfo);
			return list;
		} else {
			return null;
		}
	}

	@Transactional(readOnly = false)
	public void updateStaffNameAndIdCard(StaffInfo staffInfo){
		if(staffInfo == null){
			return ;
		}
		StaffBasicInfo staffBasicInfo = staffInfo.getStaffBasicInfo();
		if(staffBasicInfo != null){
			staffBasicInfo.setUpdateDate(new Date());
			staffBasicInfo.setUpdateBy(staffInfo.getUpdateBy());
			staffBasicInfoService.update(staffBasicInfo);
		}
		update(staffInfo);
	}

	@Override
	public StaffInfo getStaffInfoByStaffBasicId(Long staffBasicId, Long cid) {
		Example example = new Example(StaffInfo.class);
		Example.Criteria criteria = example.createCriteria();
		criteria.andEqualTo("staffBasicId", staffBasicId).andEqualTo("isValid", true);
		if (cid != null) {
			criteria.andEqualTo("cid", cid);
		}
		List<StaffInfo> list = dao.selectByExample(example);
		if (CollectionUtils.isEmpty(list)) {
			return null;
		}
		return list.get(0);
	}

	@Override
	public StaffDocInfoVo getStaffDocInfoVoByStaffIdNew(Long staffId, Long cid) {
		if (staffId == null || cid == null) {
			return null;
		}
		return dao.getStaffDocInfoVoByStaffIdNew(staffId, cid);

	}

	@Override
	public List<StaffDocInfoVo> getStaffDocInfoVoByStaffIdNewList(List<Long> staffIdList, Long cid) {
		if (CollectionUtils.isEmpty(staffIdList) || cid == null) {
			return Collections.emptyList();
		}
		return this.dao.getStaffDocInfoVoByStaffIdNewList(staffIdList, cid);

	}

	/**
	 * The result is keyed by cid, then by staff info id. Staff ids from all companies are queried
	 * together. Rows missing either id are dropped, and on a duplicate staff id the first row
	 * wins.
	 */
	@Override
	public Map<Long, Map<Long, StaffDocInfoVo>> getStaffDocInfoVoMap(Map<Long, List<Long>> cidAndStaffIdListMap) {
		if (CollectionUtils.isEmpty(cidAndStaffIdListMap)) {
			return Collections.emptyMap();
		}
		Set<Long> cidList = cidAndStaffIdListMap.keySet();
		List<Long> staffIdAllList = cidAndStaffIdListMap.values().stream()
				.filter(value -> !CollectionUtils.isEmpty(value)).flatMap(Collection::stream).collect(Collectors.toList());
		List<StaffDocInfoVo> staffDocInfoVoList = dao.getStaffDocInfoVoByCid(cidList, staffIdAllList);
		Map<Long, Map<Long, StaffDocInfoVo>> map = staffDocInfoVoList.stream().filter(staffDocInfoVo -> {
			return staffDocInfoVo != null && staffDocInfoVo.getStaffInfoId() != null &&
					staffDocInfoVo.getStaffBasicInfoId() != null;
		}).collect(Collectors.groupingBy(StaffDocInfoVo::getCid, Collectors.toMap(StaffDocInfoVo::getStaffInfoId, Function.identity(), (v1, v2) -> v1)));
		return map;

	}

	public PageInfo<StaffInfo> getOperateRecords(Long cid, JqGridParam page) {
		// PageHelper pages only the next mapper query, so startPage and orderBy must stay directly
		// before getOperateRecords.
		PageHelper.startPage(page.getPage(), page.getRows());
		PageHelper.orderBy("i.update_date desc");
		List<StaffInfo> operateRecords = this.dao.getOperateRecords(cid);

		operateRecords.forEach(o->{
			o.setStaffName(SpringEncryptUtils.decrypt(o.getStaffName()));
			o.setOperateUser(SpringEncryptUtils.decrypt(o.getOperateUser()));
			// Operate id 0 is shown as the system user instead of the decrypted name.
			if(Objects.equals(0L,o.getOperateId()))o.setOperateUser("系统");
		});

		return new PageInfo<>(operateRecords);
	}

	@Override
	@Transactional(readOnly = false)
	public void setPhcPhysicalCheckStaffWorkStatus(List<Long> cids) {
		/**
		 * 查询万达的体检数据
		 */
		if(CollectionUtils.isEmpty(cids)){
			// With no cids given, every company the dao reports as needing a status sync is
			// processed.
			cids = this.dao.getNeedSetWorkStatusCheckStaffCid();
		}

		int pageSize = 100;
		// SimpleDateFormat is not thread-safe. It is created per call and used only inside this
		// call.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

		// Companies are handled in chunks of 100, e.g. 250 cids give pages of 100, 100 and 50.
		List<List<Long>> split = ListUtils.split(cids, pageSize);
		logger.info("需同步企业数：{},分{}页" ,cids.size(), split.size());
		for (int i = 0; i < split.size(); i++) {
			logger.info("开始第{}页数据",i);
			List<Long> cidList = split.get(i);
			List<StaffInfo> needSetStaffList = this.dao.getNeedSetWorkStatusCheckStaffList(cidList);

			if(CollectionUtil.isNotEmpty(needSetStaffList)){
				//对获取的人员档案的idCard 进行解密
				for(StaffInfo staffInfo: needSetStaffList){
					staffInfo.setIdCard(SpringEncryptUtils.decrypt(staffInfo.getIdCard()));
				}
			}

			//身份证号下可以对应多个cid，但具体哪个cid使用需要看健康卡下有该身份证号
			Map<String, Map<Long, List<StaffInfo>>> idCardCidMap = needSetStaffList.stream().peek(s->s.setIdCard(s.getIdCard().toUpperCase()))
					.collect(Collectors.groupingBy(StaffInfo::getIdCard,Collectors.groupingBy(StaffInfo::getCid)));

			//搜出符合条件的人员的社会信用代码对应的cid
			Map<String, Long> creditCidMap = needSetStaffList.stream().collect(
					Collectors.collectingAndThen(Collectors.toCollection(() -> new TreeSet<>(Comparator.comparing(StaffInfo::getCid))), ArrayList::new)
			).stream().peek(s->s.setCreditCode(s.getCreditCode().toLowerCase())).distinct().collect(Collectors.toMap(StaffInfo::getCreditCode,StaffInfo::getCid));

			// Both sets span the whole page, so the cards returned may pair a credit code from one
			// company with an id card from another. The loop below keeps a card only when its id
			// card has a pending staff row under the cid mapped from its credit code.
			Set<String> IdCardSet = needSetStaffList.stream().map(m -> SpringEncryptUtils.decrypt(m.getIdCard())).collect(Collectors.toSet());
			Set<String> creditCodeSet = needSetStaffList.stream().map(StaffInfo::getCreditCode).collect(Collectors.toSet());

			List<WandaHealthCard> wandaHealthCardList = wandaHealthCardService.getByCreditCodeIdCard(creditCodeSet,IdCardSet);

			//企业和身份证会有两层循环去寻找之前已经搜好的数据

			Map<String, Map<String, List<WandaHealthCard>>> creditCodeMap = wandaHealthCardList.stream().peek(w->w.setIdcardCode(w.getIdcardCode())).collect(
					Collectors.groupingBy(WandaHealthCard::getCreditCode, Collectors.groupingBy(WandaHealthCard::getIdcardCode))
			);
			//筛选哪些可以更新最新的体检状态

			List<StaffWorkRole> updateList = new ArrayList<>();

			for(String creditCode:creditCodeMap.keySet()){
				Map<String, List<WandaHealthCard>> idCardMap = creditCodeMap.get(creditCode);
				// Keys of creditCidMap were lower-cased above, so the card's credit code is
				// lower-cased before lookup.
				Long cid = creditCidMap.get(creditCode.toLowerCase());
				for(String idCard: idCardMap.keySet()){
					StaffWorkRole staffWorkRole = new StaffWorkRole();
					staffWorkRole.setCid(cid);
					staffWorkRole.setIdCard(idCard);
					Map<Long, List<StaffInfo>> cidMap = idCardCidMap.get(idCard);
					//该身份证号下没有待处理的人员
					if(MapUtils.isEmpty(cidMap)){
						continue;
					}

					List<StaffInfo> staffInfos = cidMap.get(cid);
					//当前企业下没有该身份证号的人员
					if(CollectionUtil.isEmpty(staffInfos)){
						continue;
					}
					// When several pending staff rows share this id card and cid, only the first
					// one is updated.
					staffWorkRole.setId(staffInfos.get(0).getId());
					List<WandaHealthCard> wandaHealthCards = idCardMap.get(idCard);
					//获取该身份证下最新的检查数据
					Optional<WandaHealthCard> maxOptional = wandaHealthCards.stream().max(Comparator.comparing(WandaHealthCard::getCheckTime));
					if(!maxOptional.isPresent()){
						continue;
					}
					// Check times are compared as strings. In the yyyy-MM-dd HH:mm:ss form that
					// sdf parses, string order matches time order.
					WandaHealthCard latestData = wandaHealthCards.stream().max(Comparator.comparing(WandaHealthCard::getCheckTime)).get();
					// An unrecognised body check type gives a null status. That null is written to
					// the role and logged as "-".
					Byte workStatus = convertWorkStatus(latestData.getBodyCheckType());

					// Only a leave result (type 3 or 4) sets the leave time. If parsing fails, the
					// leave time stays unset but the row is still updated.
					if(StaffWorkStatusEnum.NOWORKED.getValue().equals(workStatus)){
						String checkTime = latestData.getCheckTime();
						try {
							Date leaveTime = sdf.parse(checkTime);
							staffWorkRole.setLeaveTime(leaveTime);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
					staffWorkRole.setStatus(workStatus);
					addWorkStatusLog(staffInfos.get(0).getOperateId(), cid, staffInfos.get(0).getCheckStatus(), workStatus);
					//找体检类型为“1” 且检查时间最新的记录
					WandaHealthCard latestBeforeDate = wandaHealthCards.stream().filter(h->h.getBodyCheckType().equalsIgnoreCase("1"))
							.max(Comparator.comparing(WandaHealthCard::getCheckTime)).orElse(null);
					// The begin time comes from the latest type "1" check, which need not be the
					// latest check overall. A parse failure sets the begin time to null.
					if(Objects.nonNull(latestBeforeDate)){
						String beginTimeStr = latestBeforeDate.getCheckTime();
						Date beginTime = null;
						try {
							beginTime = sdf.parse(beginTimeStr);
						} catch (Exception e) {
							e.printStackTrace();
						}
						staffWorkRole.setBeginTime(beginTime);
					}

					updateList.add(staffWorkRole);
				}
			}
			// Each page of up to 100 companies runs in its own REQUIRES_NEW transaction. A page
			// that throws is rolled back alone, pages already committed stay committed, and the
			// loop goes on to the next page because the exception is not rethrown.
			DefaultTransactionDefinition def = new DefaultTransactionDefinition();
			// 开启新事务
			def.setPropagationBehavior(TransactionDefinition.PROPAGATION_REQUIRES_NEW);
			// 获得事务状态
			TransactionStatus status = txManager.getTransaction(def);
			try {
				submitBatchUpdateWorkStatus(updateList);
				//只有执行成功结束事务才提交
				txManager.commit(status);
			} catch (Exception e) {
				e.printStackTrace();
				txManager.rollback(status);
			}
		}


	}

	/**
	 * This overload logs even when the status is unchanged, writes "-" for a null status, and
	 * records a fixed change reason.
	 */
	private void addWorkStatusLog(Long staffId, Long cid, Byte oldWorkStatus, Byte newWorkStatus){
		StaffFieldChangeLog log = new StaffFieldChangeLog();
		log.setStaffId(staffId);
		log.setCid(cid);
		log.setBeforeInfo(ObjectUtil.isNull(oldWorkStatus)?"-":StaffWorkStatusEnum.getWorkStatusStr(oldWorkStatus));
		log.setAfterInfo(ObjectUtil.isNull(newWorkStatus)?"-":StaffWorkStatusEnum.getWorkStatusStr(newWorkStatus));
		log.setField(StaffFieldChangeEnum.WORK_ROLE_STATUS.getCode());
		log.setChangeReason("万达仓体检数据变更");
		staffFieldChangeLogService.addChangeLogList(Collections.singletonList(log), null);
	}

	/**
	 * This overload logs only when both statuses are present and differ.
	 */
	private void addWorkStatusLog(Long staffId, Long cid, Byte oldWorkStatus, Byte newWorkStatus, Long userId){
		if(oldWorkStatus ==null || newWorkStatus == null || oldWorkStatus.equals(newWorkStatus)){
			return;
		}
		StaffFieldChangeLog log = new StaffFieldChangeLog();
		log.setStaffId(staffId);
		log.setCid(cid);
		log.setBeforeInfo(StaffWorkStatusEnum.getWorkStatusStr(oldWorkStatus));
		log.setAfterInfo(StaffWorkStatusEnum.getWorkStatusStr(newWorkStatus));
		log.setField(StaffFieldChangeEnum.WORK_ROLE_STATUS.getCode());
		staffFieldChangeLogService.addChangeLogList(Collections.singletonList(log), userId);
	}

	private void submitBatchUpdateWorkStatus(List<StaffWorkRole> updateList){
		int i = staffWorkRoleService.updateBatchWorkStatus(updateList);
		logger.info("提交了{}条数据", i);
	}

	/**
	 * Maps body check types 1, 2 and 5 to on-working and 3 and 4 to no-longer-working. Any other
	 * value gives null. A null argument throws NullPointerException from the switch.
	 */
	private Byte convertWorkStatus(String bodyCheckType){

		/**
		 * 体检类型转换为从业状态
		 */
		Byte status = null;
		switch (bodyCheckType){
			case "1":
			case "2":
			case "5":
				status = StaffWorkStatusEnum.ONWORKING.getValue();
				break;
			case "3":
			case "4":
				status = StaffWorkStatusEnum.NOWORKED.getValue();
				break;
			default:
				break;
		}
		return status;
	}

	/**
	 * An empty cid list returns a new empty list without querying.
	 */
	public List<StaffInfo> collectStaffInfoWorkNum(List<Long> cidList, Boolean isThirdParty, Integer workStatus) {
		if(CollectionUtils.isEmpty(cidList)){
			return new ArrayList<>();
		}
		return dao.getStaffInfoWorkNum(cidList, isThirdParty, workStatus);
	}

	public List<StaffInfo> getStaffInfoWorkNum(List<Long> cidList, Map<String,Object> param) {
		Boolean isThirdParty = null;
		Integer workStatus = null;
		// Both filters apply only when isThirdParty is present. workStatus is read only in that
		// case and otherwise stays null.
		if(param!=null && param.get("isThirdParty")!=null){
			isThirdParty = (Boolean) param.get("isThirdParty");
			workStatus = (Integer) param.get("workStatus");
		}
		List<StaffInfo> staffInfoWorkNum = dao.getStaffInfoWorkNum(cidList, isThirdParty, workStatus);
		if (CollectionUtils.isEmpty(staffInfoWorkNum)) {
			return staffInfoWorkNum;
		}
		Map<Long, List<StaffInfo>> collect = dao.getStaffInfoIdList(cidList, isThirdParty, workStatus).stream().filter(Objects::nonNull).collect(Collectors.groupingBy(StaffInfo::getCid));
		// Each row gets the comma-joined ids of its company's staff, e.g. ids 5 and 9 give "5,9".
		// Rows whose cid has no ids are left unchanged.
		for (StaffInfo staffInfo : staffInfoWorkNum) {
			if (staffInfo != null && staffInfo.getCid() != null && !CollectionUtils.isEmpty(collect.get(staffInfo.getCid()))) {
				Long cid = staffInfo.getCid();
				List<Long> collect1 = collect.get(cid).stream().filter(item -> item != null && item.getId() != null).map(StaffInfo::getId).collect(Collectors.toList());
				staffInfo.setLocalOutWorkStaffIds(StringUtils.join(collect1, ","));
			}
		}
		return staffInfoWorkNum;
	}

    public List<StaffInfo> getStaffInfoIdList(List<Long> cidList, Map<String, Object> param) {
        // An empty cid list returns without a query.
        if (CollUtil.isEmpty(cidList)) {
            return Collections.emptyList();
        }
        return dao.getStaffInfoListByCompliance(cidList);
    }

    public List<StaffPhySicalCheckModel> queryPhysicalStaffList(List<Long> cids) {
        if (CollectionUtils.isEmpty(cids)) {
            return Collections.emptyList();
        }
        List<StaffPhySicalCheckModel> staffPhySicalCheckModels = dao.queryPhysicalStaffList(cids);
        if (CollectionUtil.isNotEmpty(staffPhySicalCheckModels)) {
            // 姓名和身份证号解密
            for (StaffPhySicalCheckModel staffPhySicalCheckModel : staffPhySicalCheckModels) {
                // Name and card id are decrypted in place on the returned objects.
                staffPhySicalCheckModel.setName(SpringEncryptUtils.decrypt(staffPhySicalCheckModel.getName()));
                staffPhySicalCheckModel.setCardId(SpringEncryptUtils.decrypt(staffPhySicalCheckModel.getCardId()));
            }
        }
        return staffPhySicalCheckModels;
    }

    public Map<Long, Integer> countNoWorkStatusNum(List<Long> cids) {
        Map<Long, Integer> resultMap = new HashMap<>();
        List<StaffPhySicalCheckModel> list = dao.countNoWorkStatusNum(cids);
        // Collectors.toMap throws IllegalStateException if the query returns one cid twice, and a
        // NullPointerException if a count is null.
        Map<Long, Integer> map = list.stream()
                .collect(Collectors.toMap(StaffPhySicalCheckModel::getCid, StaffPhySicalCheckModel::getNoWorkStatusNum));
        // Every requested cid gets an entry, and cids missing from the query result count as 0. A
        // null cids list fails in the query or in this loop.
        for (Long cid : cids) {
            Integer integer = map.get(cid);
            resultMap.put(cid, Objects.nonNull(integer) ? integer : 0);
        }
        return resultMap;
    }

    @Override
    @Transactional
    public void mergeStaffInfo(Long cid) {
        // 查询需要合并的数据
        List<StaffDocInfoVo> repeatStaffList = dao.queryRepeatStaff(cid);
        if (CollectionUtils.isEmpty(repeatStaffList)) {
            return;
        }
        List<PhcPhysicalCheckData> phcPhysicalCheckDataList = new ArrayList<>();
        List<PhcOccupationalDiseaser> phcOccupationalDiseaserList = new ArrayList<>();

        // Id cards are collected in plain text here and encrypted below, because the stored id
        // cards are compared in encrypted form.
        List<String> idCardList = repeatStaffList.stream().map(StaffDocInfoVo::getIdCard).distinct().collect(Collectors.toList());
        List<Long> cidList = repeatStaffList.stream().map(StaffDocInfoVo::getCid).distinct().collect(Collectors.toList());
        List<String> idCardListEncrypt = new ArrayList<>();
        for (String s : idCardList) {
            idCardListEncrypt.add(SpringEncryptUtils.encrypt(s));
        }
        List<StaffDocInfoVo> dbStaffInfoList = dao.queryRepeatStaffInfoList(idCardListEncrypt, cidList);
        Map<Long, List<StaffDocInfoVo>> map = dbStaffInfoList.stream().collect(Collectors.groupingBy(StaffDocInfoVo::getCid));
        List<StaffDocInfoVo> updateList = new ArrayList<>();
        for (Long key : map.keySet()) {
            List<StaffDocInfoVo> staffBasicInfos = map.get(key);
            // Within one company, duplicates are grouped by real name. A null real name throws a
            // NullPointerException in groupingBy.
            Map<String, List<StaffDocInfoVo>> nameMap = staffBasicInfos.stream().collect(Collectors.groupingBy(StaffDocInfoVo::getRealName));
            for (String name : nameMap.keySet()) {
                List<StaffDocInfoVo> personalList = nameMap.get(name);
                // A name with a single record has nothing to merge.
                if (personalList.size() < 2) {
                    continue;
                }
                // The record kept is the first whose id card contains a lowercase "x". If there is
                // none, the first record of the group is kept. A null id card throws here.
                StaffDocInfoVo upperCaseX = personalList.stream()
                        .filter(p -> p.getIdCard().contains("x"))
                        .findFirst()
                        .orElse(null);
                if (upperCaseX == null) {
                    upperCaseX = personalList.get(0);
                }
                Long staffBasicInfoId = upperCaseX.getStaffBasicInfoId();
                Long staffInfoId = upperCaseX.getStaffInfoId();
                // Every record with a different staffBasicInfoId is merged away. Records that
                // share the kept record's basic info id stay.
                List<StaffDocInfoVo> needDelList = personalList.stream().filter(p -> !p.getStaffBasicInfoId().equals(staffBasicInfoId))
                        .collect(Collectors.toList());
                for (StaffDocInfoVo staffDocInfoVo : needDelList) {
                    // 需要更新体检以及职业病的数据
                    PhcPhysicalCheckData phcPhysicalCheckData = new PhcPhysicalCheckData();
                    phcPhysicalCheckData.setId(staffDocInfoVo.getStaffInfoId());
                    phcPhysicalCheckData.setStaffId(staffInfoId);
                    phcPhysicalCheckData.setCid(key);
                    phcPhysicalCheckDataList.add(phcPhysicalCheckData);

                    PhcOccupationalDiseaser phcOccupationalDiseaser = new PhcOccupationalDiseaser();
                    phcOccupationalDiseaser.setId(staffDocInfoVo.getStaffInfoId());
                    phcOccupationalDiseaser.setStaffId(staffInfoId);
                    phcOccupationalDiseaser.setCid(key);
                    phcOccupationalDiseaserList.add(phcOccupationalDiseaser);
                }
                if (CollectionUtil.isNotEmpty(needDelList)) {
                    updateList.addAll(needDelList);
                }
            }
        }
        if (CollectionUtil.isNotEmpty(updateList)) {
            // delMerge runs once per merged-away record, first on the staff info mapper and then
            // on the basic info mapper, inside this method's transaction.
            batchUpdateOrInsert(updateList, StaffInfoMapper.class, (item, mapper) -> mapper.delMerge(item));
            batchUpdateOrInsert(updateList, StaffBasicInfoMapper.class, (item, mapper) -> mapper.delMerge(item));
        }
    }

    /**
     * 转第三方
     *
     * @param vo
     */
    @Transactional
    public void changeToThirdCompanyPerson(BatchStafffWorkVo vo) {
        // Ids come as a comma-separated string, for example "12,34" gives [12, 34]. A blank or
        // non-numeric piece such as in "12,,34" throws NumberFormatException. When the string is
        // empty, an id list already set on vo is used as is.
        if (StringUtils.isNotEmpty(vo.getStaffInfoIds())) {
            List<Long> list = Arrays.stream(vo.getStaffInfoIds().split(","))
                    .map(Long::valueOf)
                    .collect(Collectors.toList());
            vo.setStaffInfoIdList(list);
        }
        vo.setUpdateDate(new Date());
        dao.changeToThirdCompanyPerson(vo);
        Long cid = vo.getCid();
        List<Long> staffInfoIdList = vo.getStaffInfoIdList();
        List<StaffFieldChangeLog> staffFieldChangeLogList = new ArrayList<>();
        // The status update always runs, but change logs are written only when there are ids to
        // log.
        if (CollectionUtil.isNotEmpty(staffInfoIdList)) {
            for (Long aLong : staffInfoIdList) {
                StaffFieldChangeLog log = new StaffFieldChangeLog();
                log.setStaffId(aLong);
                log.setCid(cid);
                log.setField(StaffFieldChangeEnum.STAFF_OUTSOURCE.getCode());
                log.setBeforeInfo("本企业人员");
                log.setAfterInfo("外来人员");
                log.setChangeReason("企业手动变更");
                staffFieldChangeLogList.add(log);
            }
            staffFieldChangeLogService.addChangeLogList(staffFieldChangeLogList, vo.getLoginBy());
        }
    }

    /**
     * 获取有档案的员工
     *
     * @param cid
     * @param staffIds
     * @return
     */
    public List<Long> getStaffIdWithArchive(Long cid, List<Long> staffIds) {
        Boolean isComplianceItem = complianceCompanyInfoService.getCompanyIsComplianceItem(cid);
        return liteArchiveFilePersonalService.getCompletedPersonalByCid(isComplianceItem, cid, staffIds);
    }

    /**
     * 获取员工的培训复审成绩
     *
     * @param staffId
     * @return
     */
    public ComplianceStaffInfoVo getStaffTrainByStaffId(Long staffId) {
        return dao.getStaffTrainByStaffId(staffId);
    }

    /**
     * 生成修改日志
     *
     * @param staffId
     * @param cid
     * @param oldCurrentStaffWorkRole
     * @param currentStaffWorkRole
     * @param oldStaffBasicWork
     * @param staffBasicWork
     * @param oldJobName
     * @param newJobName
     * @param loginStaffId
     */
    @Override
    public List<StaffFieldChangeLog> addStaffChangeLogList(Long staffId, Long cid, StaffWorkRole oldCurrentStaffWorkRole, StaffWorkRole currentStaffWorkRole, StaffBasicWork oldStaffBasicWork, StaffBasicWork staffBasicWork, String oldJobName, String newJobName, Long loginStaffId) {
        List<StaffFieldChangeLog> logList = new ArrayList<>();
        // A new formatter is made on each call because SimpleDateFormat is not thread-safe.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // Each field is logged only when both the old and new values are non-null and differ, so a
        // change from or to null leaves no log entry. The same rule holds for the checks below.
        if (oldCurrentStaffWorkRole.getBeginTime() != null && currentStaffWorkRole.getBeginTime() != null && !oldCurrentStaffWorkRole.getBeginTime().equals(currentStaffWorkRole.getBeginTime())) {
            StaffFieldChangeLog log = new StaffFieldChangeLog();
            log.setStaffId(staffId);
            log.setCid(cid);
            log.setBeforeInfo(dateFormat.format(oldCurrentStaffWorkRole.getBeginTime()));
            log.setAfterInfo(dateFormat.format(currentStaffWorkRole.getBeginTime()));
            log.setField(StaffFieldChangeEnum.WORK_BEGIN_TIME.getCode());
            logList.add(log);
        }
        if (oldCurrentStaffWorkRole.getFirstBeginTime() != null && currentStaffWorkRole.getFirstBeginTime() != null && !oldCurrentStaffWorkRole.getFirstBeginTime().equals(currentStaffWorkRole.getFirstBeginTime())) {
            StaffFieldChangeLog log = new StaffFieldChangeLog();
            log.setStaffId(staffId);
            log.setCid(cid);
            log.setBeforeInfo(dateFormat.format(oldCurrentStaffWorkRole.getFirstBeginTime()));
            log.setAfterInfo(dateFormat.format(currentStaffWorkRole.getFirstBeginTime()));
            log.setField(StaffFieldChangeEnum.FIRST_WORK_BEGIN_TIME.getCode());
            logList.add(log);
        }
        if (oldCurrentStaffWorkRole.getStatus() != null && currentStaffWorkRole.getStatus() != null && !oldCurrentStaffWorkRole.getStatus().equals(currentStaffWorkRole.getStatus())) {
            StaffFieldChangeLog log = new StaffFieldChangeLog();
            log.setStaffId(staffId);
            log.setCid(cid);
            log.setBeforeInfo(StaffWorkStatusEnum.getWorkStatusStr(oldCurrentStaffWorkRole.getStatus()));
            log.setAfterInfo(StaffWorkStatusEnum.getWorkStatusStr(currentStaffWorkRole.getStatus()));
            log.setField(StaffFieldChangeEnum.WORK_ROLE_STATUS.getCode());
            logList.add(log);
        }
        if (oldStaffBasicWork.getIsRadiation() != null && staffBasicWork.getIsRadiation() != null && !oldStaffBasicWork.getIsRadiation().equals(staffBasicWork.getIsRadiation())) {
            StaffFieldChangeLog log = new StaffFieldChangeLog();
            log.setStaffId(staffId);
            log.setCid(cid);
            log.setBeforeInfo(StaffRadiationEnum.getRadiationStr(oldStaffBasicWork.getIsRadiation()));
            log.setAfterInfo(StaffRadiationEnum.getRadiationStr(staffBasicWork.getIsRadiation()));
            log.setField(StaffFieldChangeEnum.RADIATION_STAFF.getCode());
            logList.add(log);
        }
        // Empty job names count like null here, so setting or clearing a job name is not logged.
        if (StringUtils.isNotEmpty(oldJobName) && StringUtils.isNotEmpty(newJobName) && !oldJobName.equals(newJobName)) {
            StaffFieldChangeLog log = new StaffFieldChangeLog();
            log.setStaffId(staffId);
            log.setCid(cid);
            log.setBeforeInfo(oldJobName);
            log.setAfterInfo(newJobName);
            log.setField(StaffFieldChangeEnum.JOB_NAME.getCode());
            logList.add(log);
        }
        return logList;
    }

    /**
     * 离职
     *
     * @param id
     * @param staffId
     * @param cid
     */
    @Transactional
    public void setWorkStatus(Long id, Long staffId, Long cid, Byte oldWorkStatus, Long userId) {
        staffWorkRoleMapper.setWorkStatus(id, userId, new Date());
        // The log always records the move from oldWorkStatus to UNEMPLOYED.
        addWorkStatusLog(staffId, cid, oldWorkStatus, StaffWorkStatusEnum.UNEMPLOYED.getValue(), userId);
    }

    @Transactional
    public void reloadCheckData(List<StaffPhySicalCheckModel> allList) {
        // An empty list returns before clearing, so the existing data stays.
        if (CollectionUtils.isEmpty(allList)) return;
        List<Long> cidList = allList.stream().map(StaffPhySicalCheckModel::getCid).distinct().collect(Collectors.toList());
        // All existing rows for every cid in the list are cleared before the new rows go in. Both
        // steps share one transaction, so a failed insert also undoes the clearing.
        dao.cleanTable(cidList);
        dao.insertComplianceCheckData(allList);
    }

    @Transactional
    public void cleanTable(List<Long> cidList) {
        if (CollectionUtils.isEmpty(cidList)) return;
        dao.cleanTable(cidList);
    }

    @Transactional
    public void reloadNewCheckData(List<StaffPhySicalCheckNoEnModel> allList) {
        if (CollectionUtils.isEmpty(allList)) return;
        List<Long> cidList = allList.stream().map(StaffPhySicalCheckNoEnModel::getCid).distinct().collect(Collectors.toList());
        dao.cleanNewTable(cidList);
        // Rows are inserted in batches of 5000, for example 12001 rows go in as 5000, 5000 and
        // 2001.
        int batchSize = 5000;
        for (int i = 0; i < allList.size(); i += batchSize) {
            int end = Math.min(i + batchSize, allList.size());
            // subList is a view of allList, so the list must not change while the batches are
            // inserted.
            List<StaffPhySicalCheckNoEnModel> batchList = allList.subList(i, end);
            dao.insertNewComplianceCheckData(batchList);
        }
    }

    @Transactional
    public void cleanNewTable(List<Long> cidList) {
        if (CollectionUtils.isEmpty(cidList)) return;
        dao.cleanNewTable(cidList);
    }

    @Override
    @Transactional
    public void improveStaffInfo(Long cid) {
        List<Long> cidList = dao.getNeedImproveCidList(cid);
        if (CollectionUtils.isEmpty(cidList)) {
            return;
        }
        // The cids are split into pages of 100, for example 250 cids give pages of 100, 100 and
        // 50.
        int pageSize = 100;
        List<List<Long>> split = ListUtils.split(cidList, pageSize);
        int i = 1;
        logger.info("总共{}页", split.size());
        for (List<Long> cids : split) {
            logger.info("开始第{}批数据", i);
            i++;
            List<ImproveStaffModel> needImproveList = dao.getNeedImproveList(cids);
            // These are the staff ids whose sbw flag is true. They are inserted with insertSbw
            // inside the page transaction.
            List<Long> notSbwList = needImproveList.stream().filter(ImproveStaffModel::getSbw).map(ImproveStaffModel::getStaffId).collect(Collectors.toList());
            List<ImproveStaffModel> notWrList = needImproveList.stream().filter(ImproveStaffModel::getWr).collect(Collectors.toList());
            if (CollectionUtil.isNotEmpty(notWrList)) {
                List<Long> notWrCidList = notWrList.stream().map(ImproveStaffModel::getCid).collect(Collectors.toList());
                List<CompanyBaseInfoModel> companyBaseInfoList = companyProvideService.getCompanyBaseInfoList(notWrCidList, null);
                List<String> creditCodeList = companyBaseInfoList.stream().map(CompanyBaseInfoModel::getUnifiedSocialCc).distinct().collect(Collectors.toList());
                // groupingBy throws a NullPointerException if any company has a null credit code.
                Map<String, List<CompanyBaseInfoModel>> cidMap = companyBaseInfoList.stream().collect(Collectors.groupingBy(CompanyBaseInfoModel::getUnifiedSocialCc));
                List<String> idcards = notWrList.stream().map(ImproveStaffModel::getIdCard).distinct().collect(Collectors.toList());
                List<WandaHealthCard> wandaHealthCardList = wandaHealthCardService.getWorkName(creditCodeList, idcards);
                Map<String, List<WandaHealthCard>> companyMap = wandaHealthCardList.stream().collect(Collectors.groupingBy(WandaHealthCard::getCreditCode));
                for (String creditCode : companyMap.keySet()) {
                    List<WandaHealthCard> wandaHealthCards = companyMap.get(creditCode);
                    // Cards are grouped by id card, and cards without a job name are dropped, so a
                    // staff with only such cards gets no match.
                    Map<String, List<WandaHealthCard>> map = wandaHealthCards.stream().filter(s -> StringUtils.isNotEmpty(s.getOtherJobName())).collect(Collectors.groupingBy(WandaHealthCard::getIdcardCode));
                    List<String> workNames = wandaHealthCards.stream().map(WandaHealthCard::getOtherJobName).distinct().collect(Collectors.toList());
                    List<CompanyBaseInfoModel> companyBaseInfoModels = cidMap.get(creditCode);
                    if (CollectionUtils.isEmpty(companyBaseInfoModels) || CollectionUtils.isEmpty(workNames)) {
                        continue;
                    }
                    // Work roles are looked up under the first company that carries this credit
                    // code.
                    List<WorkRoleInfo> workRoleInfoList = dao.getWorkRoleIds(companyBaseInfoModels.get(0).getId(), workNames);
                    // If two work roles share a name, the first id wins instead of throwing.
                    Map<String, Long> workNameIdMap = workRoleInfoList.stream().collect(Collectors.toMap(WorkRoleInfo::getWorkName, WorkRoleInfo::getId, (o1, o2) -> o1));
                    // This loop covers every staff row in the page, matched by id card against
                    // this credit code's cards. If one id card shows up under several credit
                    // codes, the company processed last sets the final workRoleId.
                    for (ImproveStaffModel model : notWrList) {
                        List<WandaHealthCard> workNamesList = map.get(model.getIdCard());
                        if (!CollectionUtils.isEmpty(workNamesList)) {
                            Long workRoleId = workNamesList.stream()
                                    .filter(f -> workNameIdMap.get(f.getOtherJobName()) != null)
                                    .map(s -> workNameIdMap.get(s.getOtherJobName()))
                                    .findFirst()
                                    .orElse(null);
                            // With no job name resolving to a known work role, any workRoleId
                            // already set for this staff is kept.
                            if (workRoleId == null) {
                                continue;
                            }
                            model.setWorkRoleId(workRoleId);
                        }
                    }
                }
            }
            // Each page of 100 cids runs in its own REQUIRES_NEW transaction, so its writes commit
            // on their own and stay committed even if a later page fails. On an exception only
            // that page is rolled back, and the loop goes on with the next page.
            DefaultTransactionDefinition def = new DefaultTransactionDefinition();
            def.setPropagationBehavior(DefaultTransactionDefinition.PROPAGATION_REQUIRES_NEW);
            TransactionStatus status = txManager.getTransaction(def);
            try {
                if (CollectionUtil.isNotEmpty(notSbwList)) {
                    dao.insertSbw(notSbwList);
                }
                // Only staff that got a workRoleId are written. The others keep their current
                // staff work role row.
                notWrList = notWrList.stream().filter(s -> s.getWorkRoleId() != null).collect(Collectors.toList());
                if (CollectionUtil.isNotEmpty(notWrList)) {
                    workRoleInfoService.batchUpdateOrInsert(notWrList, StaffWorkRoleMapper.class, (item, mapper) -> {
                        StaffWorkRole info = new StaffWorkRole();
                        // Only the primary key and workRoleId are set on the row passed to
                        // updateByPrimaryKeySelective.
                        info.setId(item.getStaffWorkRoleId());
                        info.setWorkRoleId(item.getWorkRoleId());
                        return mapper.updateByPrimaryKeySelective(info);
                    });
                }
                txManager.commit(status);
            } catch (Exception e) {
                e.printStackTrace();
                txManager.rollback(status);
            }

        }
    }

    @Override
    public List<StaffInfoExcelImportVo> getStaffInfoByIdList(List<Long> staffInfoIdList) {
        // An empty or null id list returns an immutable empty list without querying.
        if (CollectionUtils.isEmpty(staffInfoIdList)) {
            return Collections.emptyList();
        }
        return dao.getStaffInfoByIdList(staffInfoIdList);
    }

    @Transactional
    public List<StaffAbnormalInfo> complianceStaffAbnormalList(Long cid, String keyword) {
        // The keyword is encrypted so it can be compared with the encrypted stored values; each
        // returned id card is masked before it leaves the service.
        List<StaffAbnormalInfo> staffShowInfoList =  dao.complianceStaffAbnormalList(cid, SpringEncryptUtils.encrypt(keyword));
        for (StaffAbnormalInfo staffShowInfo : staffShowInfoList) {
            String mixIdCard = StringMixedUtil.mixedIDCard(staffShowInfo.getIdCard());
            staffShowInfo.setIdCard(mixIdCard);
            staffShowInfo.setReason(getReason(staffShowInfo));
        }
        return staffShowInfoList;
    }

    @Transactional
    public PageInfo<StaffAbnormalInfo> complianceStaffAbnormalListPage(JqGridParam page, Long cid, String keyword) {
        // The statistics refresh must run before PageHelper.startPage, because startPage pages
        // only the next query on this thread; reversing the order would page the refresh query
        // instead of the list.
        staticsStaffLatelyCheckTime(cid);
        PageHelper.startPage(page.getPage(), page.getRows());
        return new PageInfo<>(complianceStaffAbnormalList(cid, keyword));
    }

    private static Date DATE_2023_01_01 = DateUtil.getDate("2023-01-01", "yyyy-MM-dd");

    private static Date DATE_2023_03_01 = DateUtil.getDate("2023-03-01", "yyyy-MM-dd");

    private static Date DATE_2022_12_31 = DateUtil.getDate("2022-12-31", "yyyy-MM-dd");

    /**
     * Body check type codes grouped by work stage: pre-employment, on-duty, and leaving.
     */
    private static final List<String> beforeWorkStatus = Collections.singletonList("1");

    private static final List<String> onWorkStatus = Arrays.asList("2", "5");

    private static final List<String> leaveWorkStatus = Arrays.asList("3", "4");

    /**
     * Fills missing first begin and begin times for hazard-exposed staff from physical check
     * records, 100 companies per batch.
     */
    @Override
    @Transactional
    public void improveWorkTime(List<Long> cidList) {
        List<Long> needImproveCidList = dao.getNeedImproveWorkTimeCidList(cidList);
        if (CollectionUtils.isEmpty(needImproveCidList)) {
            logger.error("没有需要完善岗位时间的企业");
            return;
        }
        // One timestamp is shared by every row updated in this run, across all batches.
        Date updateDate = new Date();
        int pageSize = 100;
        List<List<Long>> split = ListUtils.split(needImproveCidList, pageSize);
        for (List<Long> cids : split) {
            DefaultTransactionDefinition def = new DefaultTransactionDefinition();
            // Each batch runs in its own new transaction, suspending the outer one, so a failing
            // batch rolls back only its own updates and the loop continues with the next batch.
            def.setPropagationBehavior(TransactionDefinition.PROPAGATION_REQUIRES_NEW);
            TransactionStatus status = txManager.getTransaction(def);
            try {
                List<ImproveStaffModel> improveStaffModelList = dao.getNeedImproveWorkTimeList(cids);
                if (CollectionUtils.isEmpty(improveStaffModelList)) {
                    logger.error("本页没有需要设置岗位时间的接害人员");
                    // The new transaction must be committed even when the batch has nothing to
                    // update, or it would stay open.
                    txManager.commit(status);
                    continue;
                }
                List<ImproveStaffModel> updateList = new ArrayList<>();
                // Id cards are encrypted before querying check records, matching how they are
                // stored.
                Set<String> IdCardSet = improveStaffModelList.stream().map(model -> SpringEncryptUtils.encrypt(model.getIdCard())).collect(Collectors.toSet());
                List<PhcPhysicalStaffCheckInfo> wandaHealthCardList = phcPhysicalStaffCheckInfoService.getByCidIdCard(cids, IdCardSet);
                Map<Long, Map<String, List<PhcPhysicalStaffCheckInfo>>> creditCodeIdCardMap = wandaHealthCardList.stream().collect(Collectors.groupingBy(PhcPhysicalStaffCheckInfo::getCid, Collectors.groupingBy(PhcPhysicalStaffCheckInfo::getIdcardCode)));
                List<ImproveStaffModel> needImproveFirstBeinTimeList = improveStaffModelList.stream().filter(ImproveStaffModel::getNeedImproveFirstBeginTime).collect(Collectors.toList());
                List<ImproveStaffModel> needImproveBeinTimeList = improveStaffModelList.stream().filter(ImproveStaffModel::getNeedImproveBeginTime).collect(Collectors.toList());
                if (!CollectionUtils.isEmpty(needImproveFirstBeinTimeList)) {
                    improveFirstBeinTime(updateList, creditCodeIdCardMap, needImproveFirstBeinTimeList);
                }
                if (!CollectionUtils.isEmpty(needImproveBeinTimeList)) {
                    improveBeinTime(updateList, creditCodeIdCardMap, needImproveBeinTimeList);
                }
                if (!CollectionUtils.isEmpty(updateList)) {
                    // One staff model can be added to updateList by more than one improve step, so
                    // the list is merged before the batch update.
                    updateList = mergeList(updateList);
                    updateList.forEach(s -> s.setUpdateDate(updateDate));
                    int updateSize = staffWorkRoleService.updateBatchWorkTime(updateList); //基于岗位档案 更新工作时间
                    logger.info("补全岗位时间信息 更新了{}条数据", updateSize);
                }
                txManager.commit(status);
            } catch (Exception e) {
                txManager.rollback(status);
                e.printStackTrace();
                logger.error("补全岗位时间信息 更新失败", e);
            }
        }
    }

    /**
     * Same batching and per-batch transaction scheme as improveWorkTime, with an extra step that
     * fills leave time.
     */
    @Override
    @Transactional
    public void improveWorkTimeByCompliance(List<Long> cidList) {
        List<Long> needImproveCidList = dao.getNeedImproveWorkTimeCidListByCompliance(cidList); //找出拥有需要完善岗位时间的员工列表的企业
        if (CollectionUtils.isEmpty(needImproveCidList)) {
            logger.error("没有需要完善岗位时间的企业");
            return;
        }
        Date updateDate = new Date();
        int pageSize = 100;
        List<List<Long>> split = ListUtils.split(needImproveCidList, pageSize);//分页
        for (List<Long> cids : split) {
            DefaultTransactionDefinition def = new DefaultTransactionDefinition();
            // A failure in one batch of 100 companies rolls back only that batch.
            def.setPropagationBehavior(TransactionDefinition.PROPAGATION_REQUIRES_NEW); //开始新事务
            TransactionStatus status = txManager.getTransaction(def);
            try {
                List<ImproveStaffModel> improveStaffModelList = dao.getNeedImproveWorkTimeListByCompliance(cids); //需要补充岗位信息的接害人员
                if (CollectionUtils.isEmpty(improveStaffModelList)) {
                    logger.error("本页没有需要设置岗位时间的接害人员");
                    // The empty batch's transaction is still committed so it does not stay open.
                    txManager.commit(status);
                    continue;
                }
                List<ImproveStaffModel> updateList = new ArrayList<>();
                Set<String> IdCardSet = improveStaffModelList.stream().map(m -> SpringEncryptUtils.encrypt(m.getIdCard())).collect(Collectors.toSet());
                //一次查出本页所有员工的体检记录
                List<PhcPhysicalStaffCheckInfo> wandaHealthCardList = phcPhysicalStaffCheckInfoService.getByCidIdCard(cids, IdCardSet);
                Map<Long, Map<String, List<PhcPhysicalStaffCheckInfo>>> creditCodeIdCardMap = wandaHealthCardList.stream()
                        .collect(Collectors.groupingBy(PhcPhysicalStaffCheckInfo::getCid,
                                Collectors.groupingBy(PhcPhysicalStaffCheckInfo::getIdcardCode)));
                List<ImproveStaffModel> needImproveFirstBeinTimeList =improveStaffModelList.stream().filter(ImproveStaffModel::getNeedImproveFirstBeginTime).collect(Collectors.toList());
                List<ImproveStaffModel> needImproveBeinTimeList =improveStaffModelList.stream().filter(ImproveStaffModel::getNeedImproveBeginTime).collect(Collectors.toList());
                List<ImproveStaffModel> needImproveLeaveTimeList =improveStaffModelList.stream().filter(ImproveStaffModel::getNeedImproveLeaveTime).collect(Collectors.toList());
                if (!CollectionUtils.isEmpty(needImproveFirstBeinTimeList)) {
                    improveFirstBeinTimeByCompliance(updateList, creditCodeIdCardMap, needImproveFirstBeinTimeList);
                }
                if (!CollectionUtils.isEmpty(needImproveBeinTimeList)) {
                    improveBeinTimeByCompliance(updateList, creditCodeIdCardMap, needImproveBeinTimeList);
                }
                if (!CollectionUtils.isEmpty(needImproveLeaveTimeList)) {
                    improveLeaveTimeByCompliance(updateList, creditCodeIdCardMap, needImproveLeaveTimeList);
                }
                // A staff model can appear up to three times here, once per step, before merging.
                if (!CollectionUtils.isEmpty(updateList)) {
                    updateList = mergeList(updateList);
                    updateList.forEach(s -> s.setUpdateDate(updateDate));
                    int updateSize = staffWorkRoleService.updateBatchWorkTime(updateList); //基于岗位档案 更新工作时间
                    logger.info("补全岗位时间信息 更新了{}条数据", updateSize);
                }
                txManager.commit(status);
            } catch (Exception e) {
                txManager.rollback(status);
                e.printStackTrace();
                logger.error("补全岗位时间信息 更新失败", e);
            }
        }
    }

    /**
     * Sets begin time per staff. A pre-employment check wins over an on-duty check, and
     * DATE_2022_12_31 is used when neither exists or the staff has no records.
     */
    private void improveBeinTimeByCompliance(List<ImproveStaffModel> updateList, Map<Long, Map<String, List<PhcPhysicalStaffCheckInfo>>> cidIdCardMap, List<ImproveStaffModel> needImproveBeinTimeList) {
        //按企业分组
        Map<Long, List<ImproveStaffModel>> companyMap = needImproveBeinTimeList.stream().collect(Collectors.groupingBy(ImproveStaffModel::getCid));
        for (Long cid : companyMap.keySet()) {
            Map<String, List<PhcPhysicalStaffCheckInfo>> idCardMap = cidIdCardMap.get(cid);
            List<ImproveStaffModel> improveStaffModels = companyMap.get(cid);
            if (MapUtils.isEmpty(idCardMap)) {//该企业没有体检记录时使用默认日期
                improveStaffModels.forEach(s -> s.setBeginTime(DATE_2022_12_31));
            } else {
                for (ImproveStaffModel improveStaffModel : improveStaffModels) {
                    List<PhcPhysicalStaffCheckInfo> wandaHealthCards = idCardMap.get(improveStaffModel.getIdCard());
                    if (CollectionUtils.isEmpty(wandaHealthCards)) {
                        improveStaffModel.setBeginTime(DATE_2022_12_31);
                        continue;
                    }
                    // Despite the variable name, max selects the latest pre-employment check.
                    PhcPhysicalStaffCheckInfo earliestBeforCheck = wandaHealthCards.stream().filter(h -> beforeWorkStatus.contains(h.getBodyCheckType()))   //上岗前体检取最近一条
                            .max(Comparator.comparing(PhcPhysicalStaffCheckInfo::getCheckTime))
                            .orElse(null);
                    // Min selects the earliest on-duty check, used only when no pre-employment
                    // check exists.
                    PhcPhysicalStaffCheckInfo earliestOnCheck = wandaHealthCards.stream()
                            .filter(h -> onWorkStatus.contains(h.getBodyCheckType())) //在岗体检取最早一条
                            .min(Comparator.comparing(PhcPhysicalStaffCheckInfo::getCheckTime))
                            .orElse(null);
                    if (earliestBeforCheck != null) {
                        improveStaffModel.setBeginTime(earliestBeforCheck.getCheckTime()); //取数据库时分秒的check_time
                        continue;
                    } else if (earliestOnCheck != null) {
                        improveStaffModel.setBeginTime(earliestOnCheck.getCheckTime()); //取数据库时分秒的check_time
                        continue;
                    } else {
                        improveStaffModel.setBeginTime(DATE_2022_12_31);//没有上岗前和在岗体检时使用默认日期
                    }
                }
            }
            // Every staff in the company is queued for update, including those given the default
            // date.
            updateList.addAll(improveStaffModels);
        }
    }

    /**
     * Sets first begin time to the earliest check of any type, or DATE_2022_12_31 when the company
     * or staff has no records.
     */
    private void improveFirstBeinTimeByCompliance(List<ImproveStaffModel> updateList, Map<Long, Map<String, List<PhcPhysicalStaffCheckInfo>>> cidIdCardMap, List<ImproveStaffModel> needImproveFirstBeinTimeList) {
        //按企业分组
        Map<Long, List<ImproveStaffModel>> companyMap = needImproveFirstBeinTimeList.stream().collect(Collectors.groupingBy(ImproveStaffModel::getCid));
        for (Long cid : companyMap.keySet()) {
            Map<String, List<PhcPhysicalStaffCheckInfo>> idCardMap = cidIdCardMap.get(cid);
            List<ImproveStaffModel> improveStaffModels = companyMap.get(cid);
            if (MapUtils.isEmpty(idCardMap)) {//该企业没有体检记录时使用默认日期
                improveStaffModels.forEach(s -> s.setFirstBeginTime(DATE_2022_12_31));
            } else {
                for (ImproveStaffModel improveStaffModel : improveStaffModels) {
                    List<PhcPhysicalStaffCheckInfo> wandaHealthCards = idCardMap.get(improveStaffModel.getIdCard());
                    if (CollectionUtils.isEmpty(wandaHealthCards)) {
                        improveStaffModel.setFirstBeginTime(DATE_2022_12_31);
                        continue;
                    }
                    // The exception cannot fire here because the list was checked non-empty above.
                    PhcPhysicalStaffCheckInfo earliest = wandaHealthCards.stream().min(Comparator.comparing(PhcPhysicalStaffCheckInfo::getCheckTime)).orElseThrow(() -> new IllegalStateException("体检数据为空"));
                    improveStaffModel.setFirstBeginTime(earliest.getCheckTime()); //取数据库时分秒的check_time
                }
            }
            updateList.addAll(improveStaffModels);
        }
    }

    /**
     * Unlike the begin-time steps, there is no default date: staff without a leaving check are
     * never added to updateList and keep their current leave time.
     */
    private void improveLeaveTimeByCompliance(List<ImproveStaffModel> updateList, Map<Long, Map<String, List<PhcPhysicalStaffCheckInfo>>> cidIdCardMap, List<ImproveStaffModel> needImproveLeaveTimeList) {
        //按企业分组
        Map<Long, List<ImproveStaffModel>> companyMap = needImproveLeaveTimeList.stream().collect(Collectors.groupingBy(ImproveStaffModel::getCid));
        for (Long cid : companyMap.keySet()) {
            Map<String, List<PhcPhysicalStaffCheckInfo>> idCardMap = cidIdCardMap.get(cid);
            List<ImproveStaffModel> improveStaffModels = companyMap.get(cid);
            if (MapUtils.isEmpty(idCardMap)) {//该企业没有体检记录时跳过
                continue;
            } else {
                for (ImproveStaffModel improveStaffModel : improveStaffModels) {
                    List<PhcPhysicalStaffCheckInfo> wandaHealthCards = idCardMap.get(improveStaffModel.getIdCard());
                    if (CollectionUtils.isEmpty(wandaHealthCards)) {
                        continue;
                    }
                    // Despite the variable name, max selects the latest leaving check.
                    PhcPhysicalStaffCheckInfo earliestLeaveCheck = wandaHealthCards.stream()
                            .filter(h -> leaveWorkStatus.contains(h.getBodyCheckType()))
                            .max(Comparator.comparing(PhcPhysicalStaffCheckInfo::getCheckTime))
                            .orElse(null);
                    if (earliestLeaveCheck != null) {
                        improveStaffModel.setLeaveTime(earliestLeaveCheck.getCheckTime());
                        updateList.add(improveStaffModel);
                    }
                }
            }
        }
    }

    /**
     * Rebuilds the company's latest-check-time statistics at most once per calendar day: it runs
     * when no update date is stored or the stored date is not today.
     */
    @Transactional
    public void staticsStaffLatelyCheckTime(Long cid) {
        Date latelyCheckTimeTableUpdateDate = dao.getLatelyCheckTimeTableUpdateDate(cid);
        if (latelyCheckTimeTableUpdateDate == null || !DateUtils.isSameDay(latelyCheckTimeTableUpdateDate, new Date())) {
            // Old rows are cleared before recomputing so the statistics are not doubled.
            dao.cleanLatelyCheckTime(Collections.singletonList(cid));
            dao.staticsStaffLatelyCheckTime(Collections.singletonList(cid));
        }
    }

    /**
     * Unconditional rebuild for several companies, with the same clear-then-recompute order.
     */
    @Transactional
    public void staticsStaffLatelyCheckTimeBatch(List<Long> cidList) {
        dao.cleanLatelyCheckTime(cidList);
        dao.staticsStaffLatelyCheckTime(cidList);
    }

    @Override
    public List<StaffInfo> getByIdcardList(Long cid, List<String> idcardList) {
        // A null company id or an empty id card list returns an empty list without querying.
        if (cid == null || CollectionUtils.isEmpty(idcardList)) {
            return Collections.emptyList();
        }
        List<String> idcardListEncrypt = new ArrayList<>();
        // Inputs are encrypted to match stored values; the id cards in the results are decrypted
        // before returning.
        for (String s : idcardList) {
            idcardListEncrypt.add(SpringEncryptUtils.encrypt(s));
        }
        List<StaffInfo> staffInfos = dao.queryByIdCardList(cid,idcardListEncrypt);
        if (CollectionUtil.isNotEmpty(staffInfos)) {
            for (StaffInfo staffInfo : staffInfos) {
                staffInfo.setIdCard(SpringEncryptUtils.decrypt(staffInfo.getIdCard()));
            }
        }
        return staffInfos;
    }

    /**
     * 根据员工id查询基本信息
     */
    public StaffBasicVo getBasicInfo(Long staffId) {
        // Returns null when no staff is found; otherwise name, id card and mobile are decrypted.
        StaffBasicVo staffBasicInfo = this.dao.getStaffBasicInfo(staffId);
        if (ObjectUtil.isNotNull(staffBasicInfo)) {
            staffBasicInfo.setStaffName(SpringEncryptUtils.decrypt(staffBasicInfo.getStaffName()));
            staffBasicInfo.setIdCard(SpringEncryptUtils.decrypt(staffBasicInfo.getIdCard()));
            staffBasicInfo.setMobile(SpringEncryptUtils.decrypt(staffBasicInfo.getMobile()));
        }
        return staffBasicInfo;
    }

    /**
     * Returns null for a null cid. When the company has no radioactive hazard factor (null or 0),
     * it is abnormal if any mismatch row exists. Otherwise it is abnormal only when none exist.
     * For example, with 2 mismatch rows the result is true without the factor and false with it.
     */
    public Boolean decideIsAbnormalRadiation(Long cid) {
        if(ObjectUtil.isNull(cid)){
            return null;
        }

        List<Long> staffInfoIdList = this.dao.selectRadiationMismatchIdByCid(cid);

        // 查询企业是否存在放射性接害因素
        Integer existRadioactivity = this.dao.getCompanyIsExistRadioactivity(cid);
        if(ObjectUtil.isNull(existRadioactivity) || existRadioactivity == 0){
                return staffInfoIdList.size() > 0;
        } else {
            return staffInfoIdList.size() <= 0;
        }
    }

    /**
     * 员工变更列表（分页）
     */
    public PageInfo<StaffExistChangeVo> getListDataExistChange(StaffInfoSearchParam param) {

        // Count is enabled so PageInfo carries the total. Nothing may query between this call and
        // the mapper call below, or that query would be paged instead.
        PageHelper.startPage(param.getJqGridParam().getPage(), param.getJqGridParam().getRows(), true);
        DataScopeHelper.startDataScope("staffInfo", "staff_info");
        DataScope dataScope = DataScopeHelper.getDataScope();
        // The data-scope creator column is overridden to "id" for this listing.
        dataScope.setCreateBy("id");
        DataScopeHelper.setDataScope(dataScope);
        // The caller's param is modified in place, so its staff name is encrypted after this call.
        param.setStaffName(SpringEncryptUtils.encrypt(param.getStaffName()));
        List<StaffExistChangeVo> comStaffList = this.staffInfoMapper.getListDataExistChange(param);
        for (StaffExistChangeVo s : comStaffList) {
            if (s.getOrgId() != null) {
                //查询部门名称
                CompanyOrganization org = companyOrganizationService.getById(s.getOrgId());
                s.setOrgName(org == null ? null : org.getOrganizationName());
            }
            // The id card value is copied into the desensitization field and removed from idCard
            // in the response.
            s.setIdCardDesensitization(s.getIdCard());
            s.setIdCard(null);
        }
        return new PageInfo<>(comStaffList);
    }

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
        return staffInfoMapper.getlistDataStaffWorkName(param);
    }

    public List<StaffPhySicalCheckNoEnModel> queryNewPhysicalStaffList(List<Long> cids) {
        // A null or empty id list returns an empty list without querying.
        if (CollectionUtils.isEmpty(cids)) {
            return Collections.emptyList();
        }
        return dao.queryNewPhysicalStaffList(cids);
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
        return dao.selectStaffInfoByCardIdList(cid, idcardListEncrypt, sourceId);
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
        List<DoseMonitorDataModel> doseMonitorDataModels = dao.getDoseMonitorDataList(Arrays.asList(SpringEncryptUtils.encrypt(idCard)), cid);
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
        return dao.getStaffIdByStaffQuery(staffQuery);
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
        List<String> list = dao.selectOtherCompany(cid);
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
