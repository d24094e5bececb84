package cn.belrilia.modules.health.service.work.impl.reform;
import cn.belrilia.common.framework.enums.BusinessTypeEnum;
import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.framework.redis.RedisClient;
import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.common.framework.service.datascope.DataScopeHelper;
import cn.belrilia.common.util.StringUtils;
import cn.belrilia.common.util.validation.ValidateUtil;
import cn.belrilia.modules.datacentre.provider.ICompanyProvideByHSEService;
import cn.belrilia.modules.datacentre.provider.ICompanyProvideBySuperviseService;
import cn.belrilia.modules.datacentre.provider.system.ISysAreaProvideService;
import cn.belrilia.modules.datacentre.provider.system.ISysFileProvideService;
import cn.belrilia.modules.health.dao.litearchive.LiteArchiveMapper;
import cn.belrilia.modules.health.dao.work.check.checkV3221.PhcPhysicalCheckV3221Mapper;
import cn.belrilia.modules.health.dao.work.reform.CompanyRiskCompletionMapper;
import cn.belrilia.modules.health.dao.work.reform.ReformItemBasicMapper;
import cn.belrilia.modules.health.entity.sys.message.MessageReceiver;
import cn.belrilia.modules.health.entity.work.reform.ReformItemAcceptanceRecord;
import cn.belrilia.modules.health.entity.work.reform.ReformItemBasic;
import cn.belrilia.modules.health.entity.work.reform.ReformItemMessageReceiver;
import cn.belrilia.modules.health.entity.work.reform.ReformProgramme;
import cn.belrilia.modules.health.enums.reform.AcceptanceResultEnum;
import cn.belrilia.modules.health.enums.reform.ReformSourceEnum;
import cn.belrilia.modules.health.enums.sys.StatusEnum;
import cn.belrilia.modules.health.service.base.IBusinessNoService;
import cn.belrilia.modules.health.service.base.company.ICompanyAreaService;
import cn.belrilia.modules.health.service.base.company.ICompanyOrganizationService;
import cn.belrilia.modules.health.service.base.staff.IStaffBasicWorkService;
import cn.belrilia.modules.health.service.base.staff.IStaffInfoService;
import cn.belrilia.modules.health.service.litearchive.ILiteArchiveFileItemService;
import cn.belrilia.modules.health.service.litearchive.ILiteArchiveService;
import cn.belrilia.modules.health.service.sys.ISysCoreWorkModuleCorrelationService;
import cn.belrilia.modules.health.service.sys.message.IMessageService;
import cn.belrilia.modules.health.service.work.hccheckplan.IHcCheckPlanService;
import cn.belrilia.modules.health.service.work.reform.ICompanyRiskCompletionService;
import cn.belrilia.modules.health.service.work.reform.ICompanyRiskProspectService;
import cn.belrilia.modules.health.service.work.reform.IReformItemAcceptanceRecordService;
import cn.belrilia.modules.health.service.work.reform.IReformItemBasicCommandService;
import cn.belrilia.modules.health.service.work.reform.IReformItemBasicNewService;
import cn.belrilia.modules.health.service.work.reform.IReformItemBasicService;
import cn.belrilia.modules.health.service.work.reform.IReformItemMessageReceiverService;
import cn.belrilia.modules.health.service.work.reform.IReformProgrammeService;
import cn.belrilia.modules.health.service.work.scene.ISceneInspectionService;
import cn.belrilia.modules.health.service.work.thirdtime.simple.ITsProjectSimpleService;
import cn.belrilia.modules.health.service.work.trusteeship.ITrusteeshipInfoDetailService;
import cn.belrilia.modules.health.service.work.trusteeship.ITrusteeshipInfoService;
import cn.belrilia.modules.health.supervise.service.operate.IWorkOperateLogService;
import cn.belrilia.modules.health.vo.work.keyFactory.KeyFactoryStateVo;
import cn.belrilia.modules.health.vo.work.reform.RiskLevelVo;
import cn.belrilia.modules.health.vo.work.reform.RiskTypeVo;
import cn.belrilia.services.hfi.api.service.ICheckPlanService;

import jakarta.annotation.Resource;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import javax.cn.belrilia.modules.health.exception.HealthException;

import lombok.extern.slf4j.Slf4j;

import org.apache.commons.collections.CollectionUtils;
import org.apache.dubbo.config.annotation.DubboReference;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.ApplicationContext;
import org.springframework.context.annotation.Lazy;
import org.springframework.transaction.annotation.Transactional;

import tk.mybatis.mapper.entity.Example;
import cn.belrilia.common.framework.jqgrid.ParamSeachFieldVO;
import cn.belrilia.common.framework.utils.JqgridSearchUtil;
import cn.belrilia.common.util.DateUtils;
import cn.belrilia.modules.health.entity.sys.message.Message;
import cn.belrilia.modules.health.entity.work.reform.vo.ReformItemFinishedSeniorSearch;
import cn.belrilia.modules.health.entity.work.reform.vo.ReformItemListVo;
import cn.belrilia.modules.health.entity.work.reform.vo.RiskListItemDataVo;
import cn.belrilia.modules.health.enums.reform.ReformGenerationSourceEnum;
import cn.belrilia.modules.health.enums.reform.ReformItemLevelEnum;
import cn.belrilia.modules.health.enums.reform.ReformItemTypeEnum;
import cn.belrilia.modules.health.enums.reform.ReformSourceLiteEnum;
import cn.belrilia.modules.health.enums.sys.MessageBusinessFromEnum;
import cn.belrilia.modules.health.enums.sys.MessageBusinessTypeEnum;
import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;
import java.util.Date;
import javax.cn.belrilia.modules.health.exception.ErrorEnum;
import org.springframework.beans.BeanUtils;
import cn.belrilia.common.framework.jqgrid.JqGridData;
import cn.belrilia.modules.health.entity.work.reform.ReformItemBasicHarmFactor;
import cn.belrilia.modules.health.entity.work.reform.vo.ReformItemThirdSearchVo;
import cn.belrilia.modules.health.entity.work.trusteeship.TrusteeshipInfo;
import cn.belrilia.modules.health.entity.work.trusteeship.TrusteeshipInfoDetail;
import cn.belrilia.modules.health.enums.reform.ReformItemHarmFactorStatusEnum;
import cn.belrilia.modules.health.vo.summary.BaseSummaryVO;
import cn.belrilia.modules.health.vo.summary.SceneInspectionSummaryVo;
import cn.belrilia.modules.health.vo.work.reform.ReformItemTodolistVO;
import cn.belrilia.modules.health.vo.work.reform.RiskReformGjListVo;
import cn.belrilia.modules.health.vo.work.reform.RiskReformGjSearch;
import cn.belrilia.modules.platform.model.AreaModel;
import com.github.pagehelper.Page;
import java.util.Calendar;
import java.util.Collections;
import cn.belrilia.modules.datacentre.model.CompanyBaseInfoModel;
import cn.belrilia.modules.health.entity.base.company.CompanyOrganization;
import cn.belrilia.modules.health.entity.base.staff.StaffBasicWork;
import cn.belrilia.modules.health.util.ReformItemUtil;
import cn.belrilia.modules.health.vo.summary.ReformLevelCountSummaryVo;
import cn.belrilia.modules.health.vo.summary.ReformMonthCountSummaryVo;
import cn.belrilia.modules.health.vo.summary.ReformMonthSummaryVo;
import cn.belrilia.modules.health.vo.summary.ReformOrgCountSummaryVo;
import cn.belrilia.modules.health.vo.summary.ReformSourceCountSummaryVo;
import cn.belrilia.modules.health.vo.summary.ReformTrendByYearSummaryVo;
import cn.belrilia.modules.health.vo.summary.ReformTypeCountSummaryVo;
import java.util.HashMap;
import java.util.Map;
import cn.hutool.core.bean.BeanUtil;
import cn.hutool.core.collection.CollUtil;
import cn.belrilia.common.config.Global;
import cn.belrilia.common.framework.enums.BusinessNoTypeEnum;
import cn.belrilia.framework.sensitive.enumd.DesensitizationType;
import cn.belrilia.framework.sensitive.utils.DesensitizationUtils;
import cn.belrilia.modules.common.model.PageParamModel;
import cn.belrilia.modules.datacentre.model.system.SysFileModel;
import cn.belrilia.modules.health.component.event.HomeDataEvent;
import cn.belrilia.modules.health.entity.work.reform.param.ReformRecordAcceptanceParam;
import cn.belrilia.modules.health.entity.work.reform.param.RiskListSearch;
import cn.belrilia.modules.health.entity.work.reform.vo.AppReformItemListVo;
import cn.belrilia.modules.health.entity.work.reform.vo.MobileReformItemListVo;
import cn.belrilia.modules.health.entity.work.reform.vo.ReformTableListVo;
import cn.belrilia.modules.health.enums.homedata.HomeDataEventEnum;
import cn.belrilia.modules.health.enums.reform.ReformStatusEnum;
import cn.belrilia.modules.health.pojo.ReformItemDetailVo;
import cn.belrilia.modules.health.pojo.ReformRateStatisticVo;
import cn.belrilia.modules.health.pojo.RiskSolveRateSearchParam;
import cn.belrilia.modules.health.pojo.RiskSolveRateStatisticVo;
import cn.belrilia.modules.health.pojo.SimpleCompanyInfoVo;
import cn.belrilia.modules.health.supervise.enums.WorkOperateLogEnum;
import cn.belrilia.modules.health.vo.work.reform.RiskReformSearchVo;
import cn.belrilia.modules.health.vo.work.reform.RiskReformVo;
import cn.belrilia.modules.health.vo.work.trusteeship.TrusteeshipInfoParam;
import java.util.HashSet;
import java.util.Set;
import java.util.stream.Collectors;
import cn.belrilia.modules.health.dao.work.reform.ReformItemAcceptanceRecordMapper;
import cn.belrilia.modules.health.entity.work.certificate.CertificateStaffDetail;
import cn.belrilia.modules.health.entity.work.check.checkV3221.PhcPhysicalCheckV3221;
import cn.belrilia.modules.health.entity.work.reform.vo.RiskInfoDataVo;
import cn.belrilia.services.hfi.api.entity.CheckPlan;
import cn.belrilia.services.wanda.api.entity.WandaDeclare;
import java.util.Comparator;
import java.util.Objects;
import java.util.function.Function;
import cn.belrilia.modules.health.entity.litearchive.LiteArchive;
import cn.belrilia.modules.health.entity.work.reform.RiskSource;
import cn.belrilia.modules.health.entity.work.reform.param.RiskResolveResSearch;
import cn.belrilia.modules.health.entity.work.thirdtime.TsProjectSimple;
import cn.belrilia.modules.health.enums.archive.ArchiveViewStateEnum;
import cn.belrilia.modules.health.enums.thirdtime.TsProgressEnum;
import cn.belrilia.modules.health.enums.thirdtime.TsProjectSimpleStateEnum;
import cn.belrilia.modules.health.enums.thirdtime.TsProjectSimpleStatusEnum;
import cn.belrilia.modules.health.vo.litearchive.LiteArchiveFileDetailVo;
import cn.belrilia.modules.health.vo.litearchive.TsLiteArchiveVo;
import cn.belrilia.modules.health.vo.riskResolve.RiskResolveResInfoVo;
import cn.hutool.core.convert.Convert;
import cn.hutool.core.lang.Pair;
import cn.belrilia.common.util.number.SysConvertTool;
import cn.belrilia.modules.common.model.TrainCompanyStaffModel;
import cn.belrilia.modules.health.enums.certificate.CertificateStaffDetailDataSourceEnum;
import cn.belrilia.modules.health.vo.riskResolve.RegionRiskNumInfoVo;
import cn.belrilia.modules.health.vo.riskResolve.RegionRiskStatisticsVo;
import cn.belrilia.modules.health.vo.riskResolve.RiskCalculator;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.ParseException;
import java.time.LocalDate;
import java.util.Optional;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import javax.belrilia.exception.ServiceException;
import cn.belrilia.common.util.date.DateUtil;
import java.util.LinkedHashMap;
import java.util.TreeMap;
import cn.hutool.core.util.StrUtil;
import cn.belrilia.modules.health.supervise.model.home.v3223.homeIndex.HomeHelpCompanyVo;
import cn.belrilia.modules.health.vo.riskResolve.RegionHistoryPunishInfo;
import java.util.stream.Stream;
import java.io.Serializable;
import org.apache.commons.lang3.SerializationUtils;
import cn.belrilia.common.framework.database.persistence.LayUiResponseResult;
import cn.belrilia.modules.datacentre.model.supervise.CompanySuperviseModel;
import cn.belrilia.modules.health.entity.base.wmbase.WarnSignManage;
import cn.belrilia.modules.health.entity.work.reform.ReformCheckMeasure;
import cn.belrilia.modules.health.entity.work.reform.vo.ReformWarningStatistics;
import cn.belrilia.modules.health.entity.work.shield.ProtectEquipIssueRecord;
import cn.belrilia.modules.health.enums.certificate.ApprovalStatusEnum;
import cn.belrilia.modules.health.param.SearchParam;
import cn.belrilia.modules.health.pojo.ThreeTimesInfo;
import cn.belrilia.modules.health.vo.litearchive.ZjArchiveCountView;
import cn.belrilia.modules.health.vo.work.keyFactory.HealthManagementArchiveVo;
import cn.belrilia.modules.health.vo.work.keyFactory.ThreeTimeDetailVo;
import java.util.function.Predicate;
import cn.belrilia.modules.health.enums.reform.ReformDataSourceEnum;
import java.time.LocalDateTime;
import cn.belrilia.modules.health.entity.work.reform.vo.ReformLastOrgInfo;
import cn.hutool.core.util.ObjectUtil;
import cn.belrilia.modules.health.entity.work.check.checkV3221.PhcPhysicalCheckSearchVo;
import cn.belrilia.modules.health.enums.reform.ReformResolveStatusEnum;
import cn.belrilia.modules.health.newcompanyguide.model.NewCompanyGuideProcessModel;
import cn.belrilia.services.hfi.api.model.list.CheckPlanList;
import cn.belrilia.services.hfi.api.model.list.CheckPlanListParam;
import java.time.ZoneId;
import org.apache.commons.lang.ArrayUtils;

@Slf4j
@DubboService
@Transactional(readOnly = false)
public class ReformItemBasicServiceImpl extends BaseServiceImpl<ReformItemBasicMapper, ReformItemBasic> implements IReformItemBasicService {

    @Autowired
    ReformItemBasicMapper reformItemBasicMapper;

    @Autowired
    private IStaffInfoService staffService;

    @Autowired
    private IReformItemBasicNewService itemBasicNewService;
    
    @Autowired
    IReformItemBasicCommandService commandService;

    @Autowired
    @Lazy
    private ITsProjectSimpleService threeTimeService;


    @Autowired
    private IReformItemAcceptanceRecordService acceptanceRecordService;

    @Autowired
    private ICompanyAreaService areaService;

    @Autowired
    private ISysCoreWorkModuleCorrelationService moduleCorrelationService;

    @Autowired
    private ISceneInspectionService inspectionServcie;

    @Autowired
    private IHcCheckPlanService harmFactorService;
    @DubboReference
    private ISysFileProvideService fileService;

    @Autowired
    private IStaffBasicWorkService staffBasicWorkService;

    @Autowired
    private ICompanyOrganizationService organizationService;

    @Autowired
    private IReformItemMessageReceiverService reformMessage;
    @Autowired
    IMessageService messageService;

    @DubboReference(version = "1.0.0")
    ICompanyProvideByHSEService companyProvideByHSEService;
    @Autowired
    IBusinessNoService businessNoService;

    @DubboReference
    private IWorkOperateLogService workOperateLogService;

    @Autowired
    private IReformProgrammeService reformProgrammeService;
    @Autowired
    private ITrusteeshipInfoDetailService trusteeshipInfoDetailService;
    @Autowired
    private ITrusteeshipInfoService trusteeshipInfoService;

    @DubboReference
    private ICheckPlanService checkPlanService;

    @DubboReference(version = "1.0.0")
    private ISysAreaProvideService sysAreaProvideService;

    @Value("${isActualize}")
    private String isActualize;

    @Autowired
    ApplicationContext ac;

    @Autowired
	private ILiteArchiveService liteArchiveService;

    @DubboReference(version = "1.0.0")
    private ICompanyProvideBySuperviseService companyProvideBySuperviseService;

    @Autowired
    private LiteArchiveMapper liteArchiveMapper;

    @Resource
    private CompanyRiskCompletionMapper riskCompleteMapper;

    @Autowired
    private ILiteArchiveFileItemService fileItemService;

    @Autowired
    private PhcPhysicalCheckV3221Mapper physicalCheckV3221Mapper;

    @DubboReference(version = "1.0.0")
    private ICompanyRiskProspectService companyRiskProspectService;

    @DubboReference
    private ICompanyRiskCompletionService riskCompletionService;

    @Autowired
    private RedisClient redisClient;

    private static final DateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd");

    private static final String COMPLETE = "无风险";

    private static final String IN_COMPLETE = "有风险";

    private static final String NO_RISK = "无风险";

    private static final String IS_RISK = "有风险";

    private static final String HOME_INDEX_CACHE_KEY = "HomeIndexControllerV3223:getHelpCompanyInfo";

    private static final String HELP_COMPANY_HISTORY_CACHE_KEY = "HomeIndexControllerV3223:getHelpCompanyInfo:history";

    private static final String RISK_MITIGATION_CACHE_KEY = "RiskMitigationController";

    private static final String AREA_RISK_HISTORY_CACHE_KEY = "RiskMitigationController:areaRiskNumCountListData:history";

    private static final int CACHE_TIME = 7200;

    /**
     * These are fixed-size lists whose element objects are shared by every caller, so copy them
     * before changing counts or states.
     */
    protected static final List<RiskLevelVo> DEFAULT_WARNING_STATE_LIST = Arrays.asList(
            new RiskLevelVo("firstAlert", "首次预警", 0L),
            new RiskLevelVo("yellowAlert", "黄色预警", 0L),
            new RiskLevelVo("redAlert", "红色预警", 0L),
            new RiskLevelVo("executeLaw", "启动执法", 0L));

    protected static final List<KeyFactoryStateVo> DEFAULT_KEY_FACTOR_STATE_LIST = Arrays.asList(
            new KeyFactoryStateVo("declare", "申报", "无风险"),
            new KeyFactoryStateVo("detection", "检测", "无风险"),
            new KeyFactoryStateVo("physicalExamination", "体检", "无风险"),
            new KeyFactoryStateVo("training", "负责人培训", "无风险"),
            new KeyFactoryStateVo("trisimultaneity", "建设项目”三同时“", "无风险"),
            new KeyFactoryStateVo("protection", "个人防护用品配置", "无风险"),
            new KeyFactoryStateVo("warningMark", "现场警示标识设置", "无风险"),
            new KeyFactoryStateVo("archive", "职业卫生档案", "无风险"));

    protected static final List<RiskTypeVo> DEFAULT_RISK_TYPE_STATE_LIST = Arrays.asList(
            new RiskTypeVo("declare_riskType", "申报", "无风险"),
            new RiskTypeVo("detection_riskType", "检测", "无风险"),
            new RiskTypeVo("physicalExamination_riskType", "体检", "无风险"),
            new RiskTypeVo("training_riskType", "负责人培训", "无风险"),
            new RiskTypeVo("threeTime_riskType", "建设项目”三同时“", "无风险"),
            new RiskTypeVo("protective_riskType", "个人防护用品配置", "无风险"),
            new RiskTypeVo("warningMark_riskType", "现场警示标识设置", "无风险"),
            new RiskTypeVo("suspected_occ_disease", "体检结果异常-疑似职业病", "无风险"),
            new RiskTypeVo("occ_contraindications", "体检结果异常-职业禁忌证", "无风险"),
            new RiskTypeVo("jccbzg_riskType", "监测结果超标整改", "无风险"),
            new RiskTypeVo("jccb_riskType", "检测结果超标", "无风险"),
            new RiskTypeVo("healthArchive_riskType", "职业卫生档案", "无风险"),
            new RiskTypeVo("grjl_riskType", "个人剂量监测", "无风险"),
            new RiskTypeVo("grjlcb_riskType", "个人剂量监测结果异常", "无风险"));

    /*补充信息*/
    private void setRedundancyInfo(ReformItemBasic entity){
        if(entity.getFinder()!=null){
            entity.setFinderName(staffService.getStaffNameByStaffId(entity.getFinder()));
        }
        if(entity.getBusinessStatus()==null){
            entity.setBusinessStatus(StatusEnum.none.getValue());
        }
        if(StringUtils.isEmpty(entity.getReformItemFiles())){
            // An empty file list is stored as "," rather than null or empty.
            entity.setReformItemFiles(",");
        }
        if(entity.getReformItemPosition()!=null){
            // The position id is converted to a string because the area lookup takes id text.
            entity.setReformItemPositionName(areaService.getAreaNamesByAreaIds(entity.getReformItemPosition()+""));
        }
        if(entity.getCid()!=null){
            setCompanyAreaDetail(entity);
        }
    }

    /*保存整改信息*/
    @Transactional(readOnly = false)
    @Override
    public ReformItemBasic saveReformItemBasic(ReformItemBasic entity, Long cid, Long loginStaffId) {
        // A null entity is a no-op that returns null, not an error.
        if(entity==null){
            return null;
        }
        // This runs before the finished check, so even finished items get their derived names and
        // area details refreshed.
        setRedundancyInfo(entity);
        // super.getById is used, so the stored copy is loaded without its acceptance records.
        ReformItemBasic oldEnity = super.getById(entity.getId());
        if(oldEnity!=null){
            // Finished items take this early exit. Status and businessStatus are cleared before
            // the update. Validation, acceptance records, inspection sync and receiver rebuilding
            // are all skipped.
            if(StatusEnum.finished.getValue().equals(oldEnity.getBusinessStatus())){
                entity.setStatus(null);
                entity.setBusinessStatus(null);//已完成的不修改状态
                super.update(entity,loginStaffId);
                return entity;
            }
        }

        // The editor is the first message receiver. With no receivers it falls back to 1L.
        if (!entity.isMessageEmpty()) {
            entity.setEditor(entity.getMessage().getReceivers().get(0).getReveiver());
        } else {
            entity.setEditor(1L);
        }
        // A null id means a new item. The later steps read entity.getId(), so after add it must
        // hold the new id.
        if (entity.getId()==null) {
            // Only statuses that need validation run the group checks, so drafts can be saved
            // incomplete.
            if(StatusEnum.isNeedValidate(entity.getStatus()))
            {
               // 如果为监察直接设置发现人为监察机构
                if(entity.getReformItemSource() != null && ReformSourceEnum.supervise.getValue().equals(entity.getReformItemSource())){
                    // The finder is forced to 1L here, but the finder name was derived earlier
                    // from the previous finder and is not looked up again. So a supervise-sourced
                    // item passes only if the caller supplied a finder name or the entity already
                    // had a finder.
                    entity.setFinder(1L);
                    if (StringUtils.isEmpty(entity.getFinderName())) {
                        throw new HealthException("隐患发现人不能为空");
                    }
                }
                // The "add" validation group is used here; the update branch uses "edit".
                ValidateUtil.valid(entity,"add");
            }
            super.add(entity, loginStaffId, cid);
        }else{
            if(StatusEnum.isNeedValidate(entity.getStatus()))
            {
                // 如果为监察直接设置发现人为监察机构
                if(entity.getReformItemSource() != null && ReformSourceEnum.supervise.getValue().equals(entity.getReformItemSource())){
                    entity.setFinder(1L);
                    if (StringUtils.isEmpty(entity.getFinderName())) {
                        throw new HealthException("隐患发现人不能为空");
                    }
                }

                ValidateUtil.valid(entity,"edit");
            }
            super.update(entity, loginStaffId);
        }
        // A supplied acceptance is bound to this item's id before saving.
        if(entity.getAcceptance()!=null && !entity.getAcceptance().isEmpty()){
            entity.getAcceptance().setReformItemId(entity.getId());
            acceptanceRecordService.saveAcceptanceInfo(entity.getAcceptance(), loginStaffId, cid);
        }else if(StatusEnum.isNeedValidate(entity.getStatus())){ //如果是基本验证，系统自动添加一条验收记录
            ReformItemAcceptanceRecord subAcceptanceRecord = new ReformItemAcceptanceRecord();
            subAcceptanceRecord.setReformItemId(entity.getId());
            acceptanceRecordService.saveAcceptanceInfo(subAcceptanceRecord, loginStaffId, cid);
        }

        // The inspection content is synced with the item status on every save that is not
        // finished.
        inspectionServcie.updateInspectionContentReform(entity.getId(),entity.getStatus());
        // Receivers are rebuilt only when a source id is set: all existing rows are deleted, then
        // re-added from the message. Without a source id, stored receivers stay as they are.
        if(entity.getReformItemSourceId()!=null){//如果有关联来源，则重新保存消息接收人
            List<ReformItemMessageReceiver> receivers = reformMessage.getReceiverListByBusinessId(entity.getId());
            for(ReformItemMessageReceiver r : receivers){
                reformMessage.delete(r);
            }
            if(!entity.isMessageEmpty()){
                List<Long> staffIdList = new ArrayList<>();
                for(MessageReceiver re : entity.getMessage().getReceivers()){
                    ReformItemMessageReceiver receiver = new ReformItemMessageReceiver();
                    receiver.setBusinessId(entity.getId());
                    receiver.setCid(cid);
                    receiver.setReveiver(re.getReveiver());
                    //如果隐患来源为危害因素检查，则接收人状态为已发送，提交后直接发送整改通知
                    if(ReformSourceEnum.harmFactorInspection.getValue().equals(entity.getReformItemSource())){
                        receiver.setStatus(StatusEnum.sended.getValue());
                        // A null receiver is still saved as a row but is left out of the send
                        // list.
                        if(re.getReveiver() != null){
                            staffIdList.add(re.getReveiver());
                        }
                    }else{
                        receiver.setStatus(StatusEnum.draff.getValue());
                    }
                    reformMessage.add(receiver,loginStaffId,cid);
                }
                // Notifications go out only for harm-factor-inspection items in complete status.
                // Other saves of such items still mark receivers as sended but send nothing.
                if(ReformSourceEnum.harmFactorInspection.getValue().equals(entity.getReformItemSource())
                        && StatusEnum.complete.getValue().equals(entity.getStatus()))
                {
                    sendReformItemBasicMessage(entity,loginStaffId,cid,staffIdList);
                }
            }
        }
        return entity;
    }

    /*保存生成项目*/
    @Transactional(readOnly = false)
    @Override
    public ReformItemBasic saveGenerationReform(ReformItemBasic entity,Long loginStaffId){

        // Delegates entirely. None of the checks, receivers or acceptance logic in
        // saveReformItemBasic apply here.
        return itemBasicNewService.saveOrSubmitReform(entity,loginStaffId);
    }

    /**
     * Only the required finish time is copied. The record is added under the entity's updateBy,
     * not loginStaffId, and getAcceptance() must be non-null.
     */
    private void addAcceptance(ReformItemBasic entity, Long loginStaffId){
        ReformItemAcceptanceRecord acce = new ReformItemAcceptanceRecord();
            acce.setRequireFinishTime(entity.getAcceptance().getRequireFinishTime());
            acce.setReformItemId(entity.getId());
            acce.setCid(entity.getCid());
            acceptanceRecordService.add(acce,entity.getUpdateBy(),entity.getCid());
    }

    private void addOrUpdateProgramme(ReformItemBasic entity, Long loginStaffId){
        //先删除所有的整改方案，然后新增整改方案
        if(entity.getProgrammeList()!=null){
            // Programmes are keyed by the acceptance record id, not the item id, so
            // entity.getAcceptance() must be non-null. A null list leaves programmes untouched; an
            // empty list deletes them all.
            reformProgrammeService.deleteByReformId(entity.getAcceptance().getId());
            List<ReformProgramme> list = entity.getProgrammeList();
            for(ReformProgramme pro : list){
                 // Entries without a type are dropped on re-insert.
                 if(pro.getType()!=null){
                     pro.setReformId(entity.getAcceptance().getId());
                     reformProgrammeService.add(pro,loginStaffId,entity.getCid());
                 }
            }
        }
    }

    /*获取整改清单列表*/
    private List<ReformItemBasic> getReformItemList(Long cid, JqGridParam param, BusinessTypeEnum businessType){
        // A null cid returns null, not an empty list, so callers must null-check.
        if(cid==null ){
            return null;
        }
        Example example = getUnfinishedExample( cid,businessType, param);
        // Newest items come first.
        example.setOrderByClause("create_date desc");
        // The data scope is opened directly before the select it should restrict.
        DataScopeHelper.startDataScope("reformItem","reform_item_basic");
        return dao.selectByExample(example);
    }

    /*获取验收记录详情*/
    @Override
    public ReformItemAcceptanceRecord getAcceptanceRecordById(Long id){
        if(id == null){
            return null;
        }
        ReformItemAcceptanceRecord entity = acceptanceRecordService.getById(id);
        if(entity != null){
            // this.getById is used so the attached item also carries its acceptance list.
            entity.setReformItemBasic(this.getById(entity.getReformItemId()));
        }
        return entity;
    }

    @Override
    public ReformItemBasic getById(Long id) {
        if (id == null) {
            return null;
        }
        ReformItemBasic entity = super.getById(id);
        setAceptanceInfo(entity);
        return entity;
    }

    private void setAceptanceInfo(ReformItemBasic entity) {
        if (entity != null && entity.getId() != null) {
            List<ReformItemAcceptanceRecord> recordList = acceptanceRecordService.getListByReformItemId(entity.getId());
            if (CollectionUtils.isEmpty(recordList)) {
                return;
            }
            entity.setAceptanceList(recordList);
            // The last element of the list is taken as the current acceptance record. With an
            // empty list, neither field is set.
            entity.setAcceptance(entity.getAceptanceList().get(entity.getAceptanceList().size()-1));
        }
    }

    @Transactional
    @Override
    public ReformItemAcceptanceRecord saveAcceptanceRecordOnly(ReformItemAcceptanceRecord entity, Long loginStaffId,Long cid, String statusType) {
        //如果 未完成 则新生成一条验收记录
        ReformItemAcceptanceRecord recordOld = acceptanceRecordService.getById(entity.getId());
        // The submitted record is always saved first, whatever the result.
        ReformItemAcceptanceRecord record = acceptanceRecordService.saveAcceptanceInfo(entity, loginStaffId, cid);
        // statusType is compared with the enum name, not its value. When the item is not finished
        // and this result is unComplete, a fresh empty record is created and returned in place of
        // the saved one.
        if(!StatusEnum.finished.name().equals(statusType) && AcceptanceResultEnum.unComplete.getValue().equals(entity.getAcceptanceResult())){
            ReformItemAcceptanceRecord subAcceptanceRecord = new ReformItemAcceptanceRecord();
            subAcceptanceRecord.setReformItemId(entity.getReformItemId());
            return acceptanceRecordService.saveAcceptanceInfo(subAcceptanceRecord, loginStaffId, cid);
        }
        return record;
    }
	// 验收未完工时新增一条验收记录并发送待整改消息；待验收时发送待验收消息
	@Transactional(readOnly = false)
	public ReformItemAcceptanceRecord saveReformItemAcceptanceRecord(
			ReformItemAcceptanceRecord entity, Long loginStaffId, Long cid,
			String status) {
		// A record finishes the task only when its status and its acceptance result are both
		// complete; an id present or absent makes no difference.
		boolean isFinished = false;
		if (entity.getId() == null) {
			if (StatusEnum.complete.getValue().equals(entity.getStatus())
					&& AcceptanceResultEnum.complete.getValue().equals(
							entity.getAcceptanceResult())) {
				isFinished = true;
			}
		} else {
			if (StatusEnum.complete.getValue().equals(entity.getStatus())
					&& AcceptanceResultEnum.complete.getValue().equals(
							entity.getAcceptanceResult())) {
				isFinished = true;
			}
		}

		// The record is saved before the inspection content is updated; a null status is passed
		// when the task is not finished.
		acceptanceRecordService.saveAcceptanceInfo(entity, loginStaffId, cid);
		inspectionServcie.updateInspectionContentReform(
				entity.getReformItemId(),
				isFinished ? StatusEnum.finished.getValue() : null);

		String messStr = "";
		// The status argument is compared with the enum constant's name, while entity.getStatus()
		// is compared with getValue(); either route finishes the task.
		if (isFinished || StatusEnum.finished.name().equals(status)) {
			finishReformItem(entity.getReformItemId(), loginStaffId, cid);
			isFinished = true;
		} else if (StatusEnum.complete.getValue().equals(entity.getStatus())) {
			if (AcceptanceResultEnum.unComplete.getValue().equals(
					entity.getAcceptanceResult())) {
				// An incomplete acceptance opens the next round: a new, empty record for the same
				// task is saved and returned in place of the one passed in.
				ReformItemAcceptanceRecord subAcceptanceRecord = new ReformItemAcceptanceRecord();
				// isMessageEmpty() guards the get(0) below, which assumes a non-empty message has
				// at least one receiver; with no message messStr stays "" and no message is sent.
				if (!entity.isMessageEmpty()) {
					subAcceptanceRecord.setReformDirector(entity.getMessage()
							.getReceivers().get(0).getReveiver());
					messStr = "待整改";
				}
				subAcceptanceRecord
						.setReformItemId(entity.getReformItemId());
				acceptanceRecordService.saveAcceptanceInfo(
						subAcceptanceRecord, loginStaffId, cid);
				sendReformItemAcceptanceRecordMessage(entity, messStr,
						loginStaffId, cid);
				return subAcceptanceRecord;
			}
		} else if (StatusEnum.reformAboutComplete.getValue().equals(
				entity.getStatus())) {
			if (!entity.isMessageEmpty()) {
				messStr = "待验收";
			}
			sendReformItemAcceptanceRecordMessage(entity, messStr, loginStaffId,
					cid);
			return entity;
		}
		return entity;
	}

	/**
	 * One MessageReceiver is built for each id; an empty list gives a message with no receivers.
	 * This path uses pushMessage, the acceptance path uses multiPushMessage.
	 */
	private void sendReformItemBasicMessage(ReformItemBasic entity,
			Long loginStaffId, Long cid, List<Long> receivers) {
		Message message = new Message();
		message.setReceivers(new ArrayList<MessageReceiver>());
		for (Long r : receivers) {
			MessageReceiver rr = new MessageReceiver();
			rr.setReveiver(r);
			message.getReceivers().add(rr);
		}

		message.setTypeName(MessageBusinessTypeEnum.work.getName());
		message.setBussinesType(MessageBusinessTypeEnum.work.getValue());
		message.setBussinesId(entity.getId());
		message.setBussinesNo(entity.getReformItemSn());
		message.setBussinesName(entity.getName() + "（待整改）");
		message.setBussinessContent(message.getBussinesName());
		message.setBussinesFrom(staffService
				.getStaffNameIncludeDelStatusAndDepByStaffId(loginStaffId));
		message.setSendTime(new Date());
		message.setBussinesFromType(MessageBusinessFromEnum.reform.getValue());

		messageService.pushMessage(message, loginStaffId, cid);
	}

	private void sendReformItemAcceptanceRecordMessage(
			ReformItemAcceptanceRecord entity, String messStr,
			Long loginStaffId, Long cid) {
		// Nothing is sent or updated without a message. The title is the task name plus the
		// suffix, e.g. "X" with "待验收" gives "X（待验收）".
		if (!entity.isMessageEmpty()) {
			ReformItemBasic basic = super.getById(entity.getReformItemId());
			entity.getMessage().setTypeName(
					MessageBusinessTypeEnum.work.getName());
			entity.getMessage().setBussinesType(
					MessageBusinessTypeEnum.work.getValue());
			entity.getMessage().setBussinesId(basic.getId());
			entity.getMessage().setBussinesNo(basic.getReformItemSn());
			entity.getMessage().setBussinesName(
					basic.getName() + "（" + messStr + "）");
			entity.getMessage().setBussinessContent(
					entity.getMessage().getBussinesName());
			entity.getMessage().setBussinesFrom(
					staffService
							.getStaffNameIncludeDelStatusAndDepByStaffId(loginStaffId));
			entity.getMessage().setSendTime(new Date());
			entity.getMessage().setBussinesFromType(
					MessageBusinessFromEnum.reform.getValue());
			messageService.multiPushMessage(entity.getMessage(), loginStaffId,
					cid);
			// The first receiver becomes the task's editor, and the task is saved again.
			basic.setEditor(entity.getMessage().getReceivers().get(0)
					.getReveiver());
			super.update(basic, loginStaffId);
		}
	}

	/**
	 * The related module is told only when the task came from a harm factor inspection; a missing
	 * task skips that call but still gets the status update.
	 */
	private void finishReformItem(Long reformId, Long loginStaffId, Long cid) {
		// 来源为危害因素检查的整改任务，通知关联模块整改完成
		ReformItemBasic oldEntity = super.getById(reformId);
		if (oldEntity != null
				&& ReformSourceEnum.harmFactorInspection.getValue().equals(
						oldEntity.getReformItemSource())) {
			moduleCorrelationService.reformComplete(reformId, loginStaffId,
					cid);
		}

		// The update entity carries only the id and the business status.
		ReformItemBasic entity = new ReformItemBasic();
		entity.setId(reformId);
		entity.setBusinessStatus(StatusEnum.finished.getValue());
		super.update(entity, loginStaffId);
	}

	/**
	 * The id is the reform task id: every acceptance record of that task is deleted, and a null
	 * list does nothing.
	 */
	@Transactional(readOnly = false)
	public void deleteAcceptanceRecord(Long id, Long staffId) {
		if (id == null) {
			throw new HealthException(ErrorEnum.PARAMETER_ERROR);
		}

		List<ReformItemAcceptanceRecord> records = acceptanceRecordService
				.getListByReformItemId(id);
		if (records == null) {
			return;
		}
		for (ReformItemAcceptanceRecord record : records) {
			acceptanceRecordService.delete(record);
		}
	}

	@Override
	@Transactional
	public void delete(ReformItemBasic entity, Long loginStaffId) {
		super.delete(entity, loginStaffId);
		// After the task is deleted, its non-conformities are recovered and its inspection content
		// is marked finished.
		harmFactorService.recoveryNoAccordsByReformId(entity.getId());
		inspectionServcie.updateInspectionContentReform(entity.getId(),
				StatusEnum.finished.getValue());
	}

	// 高级搜索时走完工列表查询，否则按业务类型分页查询
	private PageInfo<ReformItemListVo> getReformItemPage(Long cid,
			JqGridParam param, BusinessTypeEnum businessType) {
		// A null cid gives null, not an empty page.
		if (cid == null) {
			return null;
		}
		if (JqgridSearchUtil.isSeniorSearch(param)) {
			return getReformItemFinishedPageSenior(cid, param);
		}
		// PageHelper pages only the first query run after startPage, so the list query has to come
		// straight after it.
		PageHelper.startPage(param.getPage(), param.getRows());
		List<ReformItemBasic> basicList = getReformItemList(cid, param,
				businessType);
		return getVOPageInfo(basicList);
	}

	private List<ReformItemListVo> getReformItemForHarmFactorList(
			List<ReformItemBasic> basicList) {
		List<ReformItemListVo> voList = new ArrayList<ReformItemListVo>();
		// SimpleDateFormat is not thread-safe, so a new one is made on each call.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		for (ReformItemBasic basic : basicList) {
			ReformItemListVo vo = new ReformItemListVo();
			// 取最近一条验收记录的字段填入
			List<ReformItemAcceptanceRecord> acceptanceList = acceptanceRecordService
					.getListByReformItemId(basic.getId());
			// The last element is taken as the latest acceptance record, which depends on the
			// order of getListByReformItemId.
			if (acceptanceList != null && !acceptanceList.isEmpty()) {
				int size = acceptanceList.size();
				vo.setReformDirector(acceptanceList.get(size - 1)
						.getReformDirectorName());
				boolean hasReformSolution = false;
				// A blank solution or a lone "," counts as no solution files.
				if (!org.apache.commons.lang.StringUtils.isBlank(acceptanceList
						.get(size - 1).getReformSolution())
						&& !acceptanceList.get(size - 1).getReformSolution()
								.equals(",")) {
					hasReformSolution = true;
					vo.setSolutionFiles(fileService.getListByIds(acceptanceList
							.get(size - 1).getReformSolution()));
				}

				// "有" when there are solution files or a measure is filled in, otherwise "无".
				if (hasReformSolution
						|| StringUtils.isNotBlank(acceptanceList.get(size - 1)
								.getReformMeasure())) {
					vo.setReformSolution("有");
				} else {
					vo.setReformSolution("无");
				}

				if (acceptanceList.get(size - 1).getRequireFinishTime() != null) {
					vo.setRequireFinishTime(sdf.format(acceptanceList
							.get(size - 1).getRequireFinishTime()));
				}

				if (acceptanceList.get(size - 1).getUpdateDate() != null) {
					vo.setUpdateTime(sdf.format(acceptanceList.get(size - 1)
							.getUpdateDate()));
				}

				vo.setAcceptanceDirector(acceptanceList.get(size - 1)
						.getAcceptanceDirectorName());

				if (acceptanceList.get(size - 1).getActualFinishTime() != null) {
					vo.setActualFinishTime(sdf.format(acceptanceList.get(
							size - 1).getActualFinishTime()));
				}

				if (acceptanceList.get(size - 1).getAcceptanceDate() != null) {
					vo.setAcceptanceTime(sdf.format(acceptanceList.get(size - 1)
							.getAcceptanceDate()));
				}

			}
			for (ReformItemLevelEnum level : ReformItemLevelEnum.values()) {
				if (level.getValue().equals(basic.getReformItemLevel())) {
					vo.setReformItemLevel(level.getName());
					break;
				}
			}
			vo.setStatus(basic.getStatus()); // 整改流程状态
			vo.setReformItemId(basic.getId());
			vo.setReformItemName(basic.getName());
			vo.setDescription(basic.getDescription());
			vo.setIsAutoGeneration(basic.getIsAutoGeneration());
			vo.setGenerationSource(basic.getGenerationSource());
			vo.setBusinessStatus(basic.getBusinessStatus()); // 整改任务状态
			// With no business status, isReformFinished stays null; intValue() compares numbers,
			// not Integer references.
			if (vo.getBusinessStatus() != null) {
				if (vo.getBusinessStatus().intValue() == StatusEnum.finished
						.getValue().intValue()) {
					vo.setIsReformFinished("是");
				} else {
					vo.setIsReformFinished("否");
				}
			}

			vo.setReformItemSn(basic.getReformItemSn());
			if (basic.getReformItemSource() != null) {
				// Only the exact string "true" in isActualize selects the full source names; any
				// other value uses the lite names.
				if ("true".equals(isActualize)) {
					vo.setReformItemSource(ReformSourceEnum
							.getSourceNameByValue(basic.getReformItemSource()));
				} else {
					vo.setReformItemSource(ReformSourceLiteEnum
							.getSourceNameByValue(
									basic.getReformItemSource()));
				}
			}

			for (ReformItemTypeEnum type : ReformItemTypeEnum.values()) {
				if (type.getValue().equals(basic.getReformItemType())) {
					vo.setReformItemType(type.getName());
					break;
				}
			}
			if (basic.getFindTime() != null) {
				vo.setFindTime(sdf.format(basic.getFindTime()));
			}
			vo.setEditor(
					basic.getEditor());
			voList.add(vo);
		}
		return voList;
	}

	private List<RiskListItemDataVo> getReformItemForRiskListItemList(
			List<ReformItemBasic> basicList) {
		List<RiskListItemDataVo> voList = new ArrayList<RiskListItemDataVo>();
		// The fixed generation sources are appended to the list from getGenerationSourceValue(); a
		// source outside this list is marked "其他".
		List<Byte> generationList = getGenerationSourceValue();
		generationList.add(ReformGenerationSourceEnum.JCCB.getValue());
		generationList.add(ReformGenerationSourceEnum.JJZ.getValue());
		generationList.add(ReformGenerationSourceEnum.YSZYB.getValue());
		generationList.add(ReformGenerationSourceEnum.JCCBZG.getValue());
		generationList.add(ReformGenerationSourceEnum.GRJL.getValue());
		generationList.add(ReformGenerationSourceEnum.GRJLCB.getValue());
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		for (ReformItemBasic basic : basicList) {
			if (basic == null) {
				continue;
			}
			RiskListItemDataVo vo = new RiskListItemDataVo();
			BeanUtils.copyProperties(basic, vo);
			vo.setStatus(basic.getStatus());
			vo.setId(basic.getId());
			vo.setCid(basic.getCid());
			vo.setName(basic.getName());
			vo.setGenerationSource(basic.getGenerationSource());
			vo.setSource(basic.getReformItemSource());
			vo.setWarningState(basic.getWarningState());
			
			vo.setReformDirectorName(basic.getReformDirectorName());
			vo.setAcceptanceDirectorName(basic.getAcceptanceDirectorName());
			vo.setActualFinishTime(basic.getActualFinishTime());
			vo.setAcceptanceDate(basic.getAcceptanceDate());
			
			vo.setTjBusinessId(basic.getTjBusinessId());
			if (!generationList.contains(basic.getGenerationSource())) {
				basic.setGenerationSourceStr("其他");
			}
			if (basic.getFindTime() != null) {
				vo.setFindTimeStr(sdf.format(basic.getFindTime()));
				// Status 0, 1 or 5 is overdue once two months have passed since the find time,
				// e.g. found on 10 January, overdue after 10 March. Status 2 is overdue one month
				// after its update date.
				if (basic.getStatus() != null
						&& (basic.getStatus() == 0 || basic.getStatus() == 1
								|| basic.getStatus() == 5)
						&& ((DateUtils.addMonths(basic.getFindTime(), 2))
								.before(new Date()))) {
					vo.setOverdueStatus(true);
				}
				if (basic.getStatus() != null && basic.getStatus() == 2) {
					if ((DateUtils.addMonths(basic.getUpdateDate(), 1))
							.before(new Date())) {
						vo.setOverdueStatus(true);
					}
				}
			}
			// This replaces the find-time string set above, whether or not a find time exists.
			vo.setFindTimeStr(getFindTimeStr(basic.getFindTime(),
					basic.getStatus(), basic.getAcceptanceDate(),
					basic.getGenerationSource(),
					basic.getCompanyRadioactivityType()));
			voList.add(vo);
		}
		return voList;
	}

	public PageInfo<ReformItemListVo> getReformItemPageForHarmFactor(Long cid,
			Integer pageNum, Integer pageSize) {
		JqGridParam param = new JqGridParam();
		// Both page values must be given; otherwise everything comes back as page 1 with
		// Integer.MAX_VALUE rows.
		if (pageNum != null && pageSize != null) {
			param.setPage(pageNum);
			param.setRows(pageSize);
		} else {
			param.setPage(1);
			param.setRows(Integer.MAX_VALUE);
		}
		return getReformItemPage(cid, param, BusinessTypeEnum.hccheckplan);
	}

	public List<ReformItemBasic> getReformItemFinishedListSenior(Long cid,
			JqGridParam param) {
		// A null param means no filters; the state of the empty param is used as the generation
		// type.
		if (param == null) {
			param = new JqGridParam();
		}
		ReformItemFinishedSeniorSearch search = new ReformItemFinishedSeniorSearch();
		search.setCid(cid);
		search.setGenerationType(param.getState());
		// Unknown fields and values that fail the checks are skipped.
		for (ParamSeachFieldVO vo : param.getPostDatas()) {
			if ("acceptanceDirector".equals(vo.getSearchField())) {
				if (StringUtils.isNotEmpty(vo.getSearchValue())
						&& StringUtils.isNumber(vo.getSearchValue())) {
					search.setAcceptanceDirector(Long.valueOf(vo
							.getSearchValue()));
				}
			} else if ("reformDirector".equals(vo.getSearchField())) {
				if (StringUtils.isNotEmpty(vo.getSearchValue())
						&& StringUtils.isNumber(vo.getSearchValue())) {
					search.setReformDirector(Long.valueOf(vo.getSearchValue()));
				}
			} else if ("reformItemLevel".equals(vo.getSearchField())) {
				if (StringUtils.isNotEmpty(vo.getSearchValue())
						&& StringUtils.isNumber(vo.getSearchValue())) {
					// Byte.valueOf throws NumberFormatException outside -128 to 127, e.g. "200";
					// Long.valueOf throws the same way beyond the long range.
					search.setReformItemLevel(Byte.valueOf(vo.getSearchValue()));
				}
			} else if ("reformItemName".equals(vo.getSearchField())) {
				if (StringUtils.isNotEmpty(vo.getSearchValue())) {
					search.setReformItemName(vo.getSearchValue());
				}
			} else if ("reformItemSource".equals(vo.getSearchField())) {
				if (StringUtils.isNotEmpty(vo.getSearchValue())
						&& StringUtils.isNumber(vo.getSearchValue())) {
					search.setReformItemSource(Byte.valueOf(vo.getSearchValue()));
				}
			} else if ("harmFactorStatus".equals(vo.getSearchField())) {
				if (StringUtils.isNotEmpty(vo.getSearchValue())
						&& StringUtils.isNumber(vo.getSearchValue())) {
					search.setHarmFactorStatus(Byte.valueOf(vo.getSearchValue()));
				}
			} else if ("requireFinishTimeStart".equals(vo.getSearchField())) {
				if (vo.getSearchValueDate() != null) {
					search.setRequireFinishTimeStart(vo.getSearchValueDate());
				}
			} else if ("requireFinishTimeEnd".equals(vo.getSearchField())) {
				if (vo.getSearchValueDate() != null) {
					search.setRequireFinishTimeEnd(vo.getSearchValueDate());
				}
			}

		}
		// The data scope is started right before the mapper query it applies to; nothing should be
		// placed between them.
		DataScopeHelper.startDataScope("reformItem", "reform_item_basic");
		if ("true".equals(isActualize)) {
			return reformItemBasicMapper.searchSeniroForAct(search);
		} else {
			return reformItemBasicMapper.searchSeniroForFinished(search);
		}
	}

	private void setAcceptanceForReformBasicList(
			List<ReformItemBasic> reformList) {
		for (ReformItemBasic basic : reformList) {
			setAceptanceInfo(basic);
		}
	}

	/**
	 * A null param runs the senior search with no filters, then the latest acceptance record is
	 * attached to each task.
	 */
	public List<ReformItemBasic> getReformItemFinishedListForInspectionTable(
			Long cid) {
		List<ReformItemBasic> reformList = getReformItemFinishedListSenior(cid,
				null);
		setAcceptanceForReformBasicList(reformList);
		return reformList;
	}

	@Override
	public List<ReformItemBasic> getReformItemUnFinishedListForInspectionTable(
			Long cid) {
		ReformItemFinishedSeniorSearch search = new ReformItemFinishedSeniorSearch();
		search.setCid(cid);
		// As in the list view, the last acceptance record is taken as the latest and attached;
		// tasks with none keep no acceptance.
		List<ReformItemBasic> reformList = dao
				.searchSeniroForUnFinished(search);
		for (ReformItemBasic basic : reformList) {
			List<ReformItemAcceptanceRecord> acceptanceList = acceptanceRecordService
					.getListByReformItemId(basic.getId());
			if (acceptanceList != null && !acceptanceList.isEmpty()) {
				int size = acceptanceList.size();
				basic.setAcceptance(acceptanceList.get(size - 1));
			}
		}
		return reformList;
	}

	public List<ReformItemListVo> getReformItemFinishedListSeniorForVo(
			Long cid, JqGridParam param) {
		List<ReformItemBasic> reformItemList = getReformItemFinishedListSenior(
				cid, param);
		return getReformItemForHarmFactorList(reformItemList);
	}

	public PageInfo<ReformItemListVo> getReformItemFinishedPageSenior(Long cid,
			JqGridParam param) {
		// startPage has to stay ahead of the mapper search in getReformItemFinishedListSenior; it
		// pages the first query that runs.
		PageHelper.startPage(param.getPage(), param.getRows());
		List<ReformItemBasic> reformItemList = getReformItemFinishedListSenior(
				cid, param);
		return getVOPageInfo(reformItemList);
	}

    @Override
    @Transactional(readOnly = false)
    // 从职业病危害因素界面 保存整改项
    public ReformItemBasicHarmFactor saveReformItemBasicFromHarmFactor(ReformItemBasicHarmFactor entity, Long cid, Long loginStaffId) {
        // A null entity returns null and nothing is saved.
        if (entity == null) {
            return null;
        }

        // Only a completed item is shown in the reform module. A draft stays hidden, which is also
        // what the hccheckplan query requires (isShowInReformModular false).
        if (StatusEnum.complete.getValue().equals(entity.getStatus())) {
            entity.setIsShowInReformModular(true);
        } else {
            entity.setIsShowInReformModular(false);
        }

        // The hccheckplan query in getUnfinishedExample matches reformItemSourceId against this
        // same enum value, so drafts saved here are counted by getReformCountHarmFactorDraff only
        // while both sides use it.
        entity.setReformItemSourceId((long) ReformSourceEnum.harmFactorInspection.getValue().byteValue());

        ReformItemAcceptanceRecord acceptance = new ReformItemAcceptanceRecord();
        acceptance.setId(entity.getAcceptanceRecordId());
        acceptance.setReformDirector(entity.getReformDirector());
        acceptance.setReformCollaborator(entity.getReformCollaborator());
        acceptance.setRequireFinishTime(entity.getRequireFinishTime());
        acceptance.setReformSolution(entity.getReformSolution());
        acceptance.setReformMeasure(entity.getReformMeasure());
        // The acceptance record is always written back as a draft, whatever status it had before.
        acceptance.setStatus(StatusEnum.draff.getValue());

        // Reusing the id of the first stored acceptance record makes the save update that record
        // instead of adding one. With no stored record, the id passed in on the entity is kept,
        // possibly null.
        List<ReformItemAcceptanceRecord> acceptanceList = acceptanceRecordService.getListByReformItemId(entity.getId());
        if (acceptanceList != null && acceptanceList.size() > 0) {
            acceptance.setId(acceptanceList.get(0).getId());
        }

        entity.setAcceptance(acceptance);

        //把整改主表数据保存
        ReformItemBasic savedRecord = saveReformItemBasic(entity, cid, loginStaffId);

        entity.setId(savedRecord.getId());
        // This is read after the save, so it reflects the id the acceptance holds once saved.
        entity.setAcceptanceRecordId(acceptance.getId());

        return entity;
    }

    //获取整改项信息
    public ReformItemBasicHarmFactor getReformItemBasicForHarmFactorByReformId(Long reformId) {
        if (reformId == null) {
            return null;
        }

        ReformItemBasic entity = getById(reformId);

        if (entity == null) {
            return null;
        }

        return getReformItemBasicHarmFactor(entity);
    }

    /**
     * Copies the basic fields. Acceptance-specific fields are flattened only when an acceptance is
     * present, otherwise they stay null.
     */
    private ReformItemBasicHarmFactor getReformItemBasicHarmFactor(ReformItemBasic basic) {

        ReformItemBasicHarmFactor entity = new ReformItemBasicHarmFactor();
        entity.setAcceptance(basic.getAcceptance());
        entity.setAceptanceList(basic.getAceptanceList());
        entity.setBusinessStatus(basic.getBusinessStatus());
        entity.setCid(basic.getCid());
        entity.setCreateBy(basic.getCreateBy());
        entity.setCreateDate(basic.getCreateDate());
        entity.setDescription(basic.getDescription());
        entity.setFinder(basic.getFinder());
        entity.setFinderName(basic.getFinderName());
        entity.setFindTime(basic.getFindTime());
        entity.setFinishInfo(basic.getFinishInfo());
        entity.setHarmFactorStatus(basic.getHarmFactorStatus());
        entity.setId(basic.getId());
        entity.setIsShowInReformModular(basic.getIsShowInReformModular());
        entity.setIsValid(basic.getIsValid());
        entity.setIsValidateBySource(basic.getIsValidateBySource());
        entity.setLastUpdate(basic.getLastUpdate());
        entity.setName(basic.getName());
        entity.setPid(basic.getPid());
        entity.setReformItemFiles(basic.getReformItemFiles());
        entity.setReformItemLevel(basic.getReformItemLevel());
        entity.setReformItemPosition(basic.getReformItemPosition());
        entity.setReformItemSn(basic.getReformItemSn());
        entity.setReformItemSource(basic.getReformItemSource());
        entity.setReformItemSourceId(basic.getReformItemSourceId());
        entity.setReformItemType(basic.getReformItemType());
        entity.setStatus(basic.getStatus());
        entity.setUpdateBy(basic.getUpdateBy());
        entity.setUpdateDate(basic.getUpdateDate());

        entity.setReformNotification(basic.getReformNotification());

        if (basic.getAcceptance() != null) {
            entity.setAcceptanceRecordId(basic.getAcceptance().getId());
            entity.setReformDirector(basic.getAcceptance().getReformDirector());
            entity.setReformCollaborator(basic.getAcceptance().getReformCollaborator());
            entity.setRequireFinishTime(basic.getAcceptance().getRequireFinishTime());
            entity.setReformSolution(basic.getAcceptance().getReformSolution());
            entity.setReformMeasure(basic.getAcceptance().getReformMeasure());
        }

        return entity;
    }

    //获取职业病危害因素模块已完成整改项目个数
    @Override
    public int getReformItemFinishedForHarmFactor(Long cid) {
        if (cid == null) {
            return 0;
        }
        // Counts valid, finished, normal-status items from the harm-factor source for this
        // company.
        ReformItemBasic record = new ReformItemBasic();
        record.setCid(cid);
        record.setReformItemSource(ReformSourceEnum.harmFactorInspection.getValue());
        record.setIsValid(true);
        record.setBusinessStatus(StatusEnum.finished.getValue());
        record.setHarmFactorStatus(ReformItemHarmFactorStatusEnum.normal.getValue());
        return dao.selectCount(record);
    }

    private int getUnfinishedCount(Long cid) {
        // Only the exact string "true" switches to the example-based count. Any other value uses
        // the mapper's own query.
        if ("true".equals(isActualize)) {
            JqGridParam param = new JqGridParam();
            Example example = getUnfinishedExample(cid, BusinessTypeEnum.reform, param);

            return dao.selectCountByExample(example);
        }

        return dao.getUnfinishedCount(cid);
    }

    private int getFinishedCount(Long cid) {
        Example example = new Example(ReformItemBasic.class);
        example.createCriteria().andEqualTo("businessStatus", StatusEnum.finished.getValue()).andEqualTo("cid", cid).andEqualTo("isValid", true);

        return dao.selectCountByExample(example);
    }

    public ReformItemTodolistVO getTodoListVo(Long cid) {
        ReformItemTodolistVO vo = new ReformItemTodolistVO();
        int todolistCount = 0;

        int count = getUnfinishedCount(cid);

        vo.setUnfinishedCount(count);
        if (vo.getUnfinishedCount() > 0) {
            todolistCount++;
        }

        ReformItemFinishedSeniorSearch search = new ReformItemFinishedSeniorSearch();
        search.setCid(cid);
        search.setStatus((byte) 0);

        List<ReformItemBasic> reformItemList = reformItemBasicMapper.searchSeniroForUnFinished(search);
        if (reformItemList != null && reformItemList.size() > 0) {
            todolistCount += reformItemList.size();
            vo.setReformList(reformItemList);
        }

        if (todolistCount > 0) {
            vo.setTodolistCount("" + todolistCount);
        }

        return vo;
    }

    //获取待整改项
    private Example getUnfinishedExample(Long cid, BusinessTypeEnum businessType, JqGridParam param) {
        // With a null or unrecognised business type no criteria are added, so the example matches
        // every row.
        Example example = new Example(ReformItemBasic.class);

        if (businessType != null) {
            if (BusinessTypeEnum.reform.getName().equals(businessType.getName())) {
                ParamSeachFieldVO finished = new ParamSeachFieldVO();
                finished.setSearchField("businessStatus");
                finished.setSearchValue("" + StatusEnum.finished.getValue());
                finished.setSearchOper(JqGridParam.operType.notEq.name());
                // These filters are appended to the caller's param. A param reused for a second
                // call would carry them twice.
                param.getPostDatas().add(finished);

                ParamSeachFieldVO isShowInReform = new ParamSeachFieldVO();
                isShowInReform.setSearchField("isShowInReformModular");
                isShowInReform.setSearchValueBoolean(true);
                isShowInReform.setSearchOper(JqGridParam.operType.eq.name());
                param.getPostDatas().add(isShowInReform);

                // Two OR-ed branches. Manual items (no source id) need only the filters above.
                // Items created from another business count only once their status is complete.
                // Both branches get the same extra filters.
                Example.Criteria criteria = example.createCriteria();
                criteria.andEqualTo("cid", cid).andEqualTo("isValid", true).andIsNull("reformItemSourceId");
                JqgridSearchUtil.addAndCriteriaAll(criteria, param);

                Example.Criteria orCriteria = example.or().andEqualTo("cid", cid).andEqualTo("isValid", true).andEqualTo("status", StatusEnum.complete.getValue()).andIsNotNull("reformItemSourceId");
                JqgridSearchUtil.addAndCriteriaAll(orCriteria, param);
            } else if (BusinessTypeEnum.hccheckplan.getName().equals(businessType.getName())) {
                Example.Criteria criteria = example.createCriteria();

                criteria.andEqualTo("cid", cid).andEqualTo("isValid", true).andEqualTo("status", StatusEnum.draff.getValue()).andEqualTo("reformItemSource", ReformSourceEnum.harmFactorInspection.getValue()).andEqualTo("isShowInReformModular", false).andEqualTo("reformItemSourceId", ReformSourceEnum.harmFactorInspection.getValue());

                JqgridSearchUtil.addAndCriteriaAll(criteria, param);
            }
        }


        return example;
    }

    //获取待整改项
    private List<ReformItemBasic> getUnfinishedList(Long cid, JqGridParam param, BusinessTypeEnum businessType) {
        // A null param is replaced so the filters added later have a list to go into.
        if (param == null) {
            param = new JqGridParam();
        }

        return getReformItemList(cid, param, businessType);
    }

    @Override
    public void businessCompleteToUpdateReform(Long businessId, Long loginStaffId) {
        //修改状态为已完成
        //更改接收人状态，同时发送消息

        ReformItemBasic entity = new ReformItemBasic();

        //根据业务ID关联reform
        entity.setIsValid(true);
        entity.setReformItemSourceId(businessId);
        // tk.mybatis select uses the non-null fields as equality conditions: valid items tied to
        // this business id.
        List<ReformItemBasic> list = this.dao.select(entity);

        // With no linked items there is nothing to complete.
        if (list == null || list.isEmpty()) {
            return;
        }

        for (ReformItemBasic record : list) {
            record.setStatus(StatusEnum.complete.getValue());
            //发送消息
            List<ReformItemMessageReceiver> receivers = reformMessage.getReceiverListByBusinessId(record.getId());

            List<Long> staffIds = new ArrayList<>();

            //获取接收人状态
            for (ReformItemMessageReceiver receiver : receivers) {
                // Only receivers still in draft get a message, but every receiver is then marked
                // as sent.
                if (StatusEnum.draff.getValue().equals(receiver.getStatus())) {//未发送也发送一下
                    staffIds.add(receiver.getReveiver());
                }
                receiver.setStatus(StatusEnum.sended.getValue());
                this.reformMessage.updateByPrimaryKey(receiver, loginStaffId);
            }

            // No message is sent when every receiver had already been notified.
            if (staffIds.size() > 0) {
                sendReformItemBasicMessage(record, loginStaffId, record.getCid(), staffIds);
            }

            // The item is marked complete after its receivers are updated.
            super.update(record, loginStaffId);
        }

    }

    public PageInfo<ReformItemListVo> getUnfinishedReformItemPageByParam(JqGridParam param, ReformItemFinishedSeniorSearch search) {
        // PageHelper pages only the next query run on this thread, so the list query must be the
        // first SQL issued after this call.
        PageHelper.startPage(param.getPage(), param.getRows());
        search.setCid(param.getCid());

        if ("true".equals(isActualize)) {
            List<ReformItemBasic> reformItemList = getUnfinishedList(param.getCid(), param, BusinessTypeEnum.reform);
            return getVOPageInfo(reformItemList);
        }

        List<ReformItemBasic> reformItemList = reformItemBasicMapper.searchSeniroForUnFinished(search);
        return getVOPageInfo(reformItemList);
    }

    public PageInfo<ReformItemListVo> getFinishedReformItemPageByParam(JqGridParam param, ReformItemFinishedSeniorSearch search) {
        PageHelper.startPage(param.getPage(), param.getRows());
        search.setCid(param.getCid());

        List<ReformItemBasic> reformItemList = reformItemBasicMapper.searchForFinished(search);

        return getVOPageInfo(reformItemList);
    }

    public PageInfo<ReformItemListVo> getReformItemPageByParamForThirdOrg(JqGridParam param, ReformItemThirdSearchVo search) {
        PageHelper.startPage(param.getPage(), param.getRows());
        search.setCid(param.getCid());

        List<ReformItemListVo> reformItemList = reformItemBasicMapper.getReformItemPageByParamForThirdOrg(search);

        for (ReformItemListVo vo : reformItemList) {
            if (vo.getSourceId() != null) {
                // The detail id from the query is replaced by its parent trusteeship id. The name
                // is built as "<year>年第<quarter>季度第三方托管核查".
                TrusteeshipInfoDetail trusteeshipDetail = trusteeshipInfoDetailService.getById(vo.getSourceId());
                if (trusteeshipDetail != null) {
                    vo.setSourceId(trusteeshipDetail.getTrusteeshipInfoId());
                    TrusteeshipInfo trusteeshipInfo = trusteeshipInfoService.getById(trusteeshipDetail.getTrusteeshipInfoId());
                    vo.setSourceName(trusteeshipInfo.getYear().toString() + "年第" + trusteeshipInfo.getQuarter().toString() + "季度第三方托管核查");
                }
            }
        }

        // The PageInfo is built on the mapper's list, which keeps the page totals PageHelper
        // attached to it.
        return new PageInfo<>(reformItemList);
    }

    public JqGridData<RiskReformGjListVo> getGjReformListDataForThirdOrg(RiskReformGjSearch param) {
        // The area lookup comes before startPage, so only the mapper query below is paged.
        if (param.getAreaId() != null) {
            AreaModel area = sysAreaProvideService.getAreaById(param.getAreaId());
            if (area != null) {
                param.setAreaLevel(area.getLevel());
            }
        }

        PageHelper.startPage(param.getPage(), param.getRows());
        List<RiskReformGjListVo> list = this.dao.getGjReformListDataForThirdOrg(param);

        for (RiskReformGjListVo item : list) {
            if (item == null) {
                continue;
            }

            item.setFindTimeStr(getFindTimeStr(item.getFindTime(), item.getStatus(), item.getAcceptanceDate(), null, null));
        }

        // The cast holds only while startPage immediately precedes the mapper call, which makes
        // the returned list a Page.
        return new JqGridData<>((Page) list, param);
    }

    private int getFinishedCount(Long cid, Integer year) {
        if (year == null || cid == null) {
            return 0;
        }

        Calendar start = Calendar.getInstance();
        start.set(year, 0, 1, 0, 0, 0);

        Calendar end = Calendar.getInstance();
        end.set(year + 1, 0, 1, 0, 0, 0);

        List<ReformItemBasic> list = getReformItemFinishedListForInspectionTable(cid);

        int count = 0;
        for (ReformItemBasic reform : list) {
            // An item counts only if it has an acceptance with an actual finish time between start
            // and end, bounds included. Items without one are skipped.
            if (reform.getAcceptance() != null && reform.getAcceptance().getActualFinishTime() != null && reform.getAcceptance().getActualFinishTime().getTime() <= end.getTimeInMillis() && reform.getAcceptance().getActualFinishTime().getTime() >= start.getTimeInMillis()) {
                count++;
            }
        }

        return count;
    }

    @Override
    public BaseSummaryVO getSummaryData(Long cid, String year) {
        SceneInspectionSummaryVo vo = new SceneInspectionSummaryVo();

        // 已完成生产现场排查表个数
        // 已完成现场检查个数
        // 正在进行现场检查个数

        if (year == null || !StringUtils.isNumber(year) || cid == null) {
            return vo;
        }

        Integer yearNumber = Integer.valueOf(year);

        vo.setReformItemFinishedCount(getFinishedCount(cid, yearNumber));
        vo.setInspectionFinishedCount(inspectionServcie.getFinishedCount(cid, yearNumber));
        vo.setInspectionGoingCount(inspectionServcie.getGoingCount(cid, yearNumber));

        return vo;
    }

    @Override
    public List<ReformItemBasic> getReformListBySourceId(Long sourceId) {
        if (sourceId == null) {
            return Collections.emptyList();
        }

        ReformItemBasic record = new ReformItemBasic();
        record.setReformItemSourceId(sourceId);
        record.setIsValid(true);

        List<ReformItemBasic> list = this.dao.select(record);

        // The last acceptance in the list replaces the current one, but only when the item already
        // had an acceptance.
        for (ReformItemBasic entity : list) {
            entity.setAceptanceList(this.acceptanceRecordService.getListByReformItemId(entity.getId()));
            if (entity.getAcceptance() != null && entity.getAceptanceList().size() > 0) {
                int len = entity.getAceptanceList().size();
                entity.setAcceptance(entity.getAceptanceList().get(len - 1));
            }
        }

        return list;
    }

    /**
     * Paging totals are taken from the mapper's list before it is converted. The converted list is
     * a plain list, so its own totals would equal its size.
     */
    private PageInfo<ReformItemListVo> getVOPageInfo(List<ReformItemBasic> reformItemList) {
        PageInfo<ReformItemBasic> pageInfoItemBasic = new PageInfo<>(reformItemList);

        List<ReformItemListVo> voList = getReformItemForHarmFactorList(reformItemList);
        PageInfo<ReformItemListVo> pageInfo = new PageInfo<>(voList);
        pageInfo.setTotal(pageInfoItemBasic.getTotal());
        pageInfo.setPages(pageInfoItemBasic.getPages());
        pageInfo.setPageNum(pageInfoItemBasic.getPageNum());
        pageInfo.setPageSize(pageInfoItemBasic.getPageSize());
        return pageInfo;
    }

    /**
     * The paged query is the item select inside getReformListBySourceId. The acceptance lookups
     * after it are not paged.
     */
    public PageInfo<ReformItemListVo> getReformItemPageBySourceId(Long cid, JqGridParam param, Long sourceId) {
        PageHelper.startPage(param.getPage(), param.getRows());

        List<ReformItemBasic> reformItemList = getReformListBySourceId(sourceId);
        return getVOPageInfo(reformItemList);
    }

    @Override
    @Transactional(readOnly = false)
    public void reformItemRetest(Long reformId, Long loginStaffId) {
        // Both ids are required; missing ones raise PARAMETER_ERROR instead of updating.
        if (reformId != null && loginStaffId != null) {
            setReformItemStatusForHarmFactor(ReformItemHarmFactorStatusEnum.retest, reformId, loginStaffId);
        } else {
            throw new HealthException(ErrorEnum.PARAMETER_ERROR);
        }
    }

    private void setReformItemStatusForHarmFactor(ReformItemHarmFactorStatusEnum status, Long reformId, Long loginStaffId) {
        // The entity carries only the id and the new harm-factor status.
        ReformItemBasic entity = new ReformItemBasic();
        entity.setId(reformId);
        entity.setHarmFactorStatus(status.getValue());
        super.update(entity, loginStaffId);
    }

    @Transactional(readOnly = false)
    public void reformItemRetestIgnore(Long reformId, Long loginStaffId) {
        if (reformId != null && loginStaffId != null) {
            setReformItemStatusForHarmFactor(ReformItemHarmFactorStatusEnum.ignore, reformId, loginStaffId);
        } else {
            throw new HealthException(ErrorEnum.PARAMETER_ERROR);
        }
    }

    @Override
    @Transactional(readOnly = false)
    public void reformItemRetestRecovery(Long reformId, Long loginStaffId) {
        if (reformId != null && loginStaffId != null) {
            setReformItemStatusForHarmFactor(ReformItemHarmFactorStatusEnum.normal, reformId, loginStaffId);
        } else {
            throw new HealthException(ErrorEnum.PARAMETER_ERROR);
        }
    }

    @Override
    public int getReformCountHarmFactorDraff(Long cid) {
        if (cid == null) {
            return 0;
        }

        JqGridParam param = new JqGridParam();
        Example example = getUnfinishedExample(cid, BusinessTypeEnum.hccheckplan, param);

        return dao.selectCountByExample(example);
    }

    @Transactional
    @Override
    public void deleteByIdAndBusinessType(Long id, Long loginStaffId, BusinessTypeEnum businessType) {
        // Both ids are required; missing ones raise PARAMETER_ERROR.
        if (id == null || loginStaffId == null) {
            throw new HealthException(ErrorEnum.PARAMETER_ERROR);
        }

        // For the reform type, an item created from another business is only hidden from the
        // reform module, so its source keeps it. A manual item is deleted. An unknown id returns
        // quietly.
        if (businessType != null && BusinessTypeEnum.reform.getName().equals(businessType.getName())) {
            ReformItemBasic reform = super.getById(id);
            if (reform == null) {
                return;
            }

            if (reform.getReformItemSourceId() != null) {
                reform.setIsShowInReformModular(false);
                super.update(reform, loginStaffId);
            } else {
                super.delete(reform, loginStaffId);
            }
        } else {
            // Other business types delete by id without loading the row first.
            ReformItemBasic entity = new ReformItemBasic();
            entity.setId(id);
            super.delete(entity, loginStaffId);
        }
    }

    @Override
    public int getCountBySourceId(Long sourceId) {
        ReformItemBasic reform = new ReformItemBasic();
        reform.setReformItemSourceId(sourceId);
        reform.setIsValid(true);
        // selectCount turns each non-null field into an equality condition, so only valid items of
        // this source are counted.
        return this.dao.selectCount(reform);
    }

    /**
     * The valid reform items of the source, accepted ones included: getCountBySourceId counts them
     * whatever their status.
     */
    @Override
    public int getCountBySource(Long source) {
        return getCountBySourceId(source);
    }

    public ReformMonthCountSummaryVo getMonthCountByYear(int year, Long cid) {
        // For year Y the window runs from midnight on 1 January of Y, included, to midnight on
        // 1 January of Y+1, excluded.
        Date start = DateUtils.getYearFirstDay(year);
        Date end = DateUtils.getYearFirstDay(year + 1);

        //根据隐患开始时间计算
        Example example = new Example(ReformItemBasic.class);
        // This count is not limited by status, unlike the yearly summaries below, which only take
        // completed items.
        example.createCriteria().andEqualTo("cid",cid)
                .andEqualTo("isValid",true)
                .andGreaterThanOrEqualTo("findTime",start)
                .andLessThan("findTime",end);
        List<ReformItemBasic> list = this.dao.selectByExample(example);

        Calendar calendar = Calendar.getInstance();

        ReformMonthCountSummaryVo reformVo = new ReformMonthCountSummaryVo();
        //获取每个月的数据
        for(ReformItemBasic reform : list) {
            // One Calendar is reused. setTime replaces its whole state, so nothing carries over
            // between items.
            calendar.setTime(reform.getFindTime());
            int month = calendar.get(Calendar.MONTH);
            // Calendar.MONTH is zero-based: 0 is January, 11 is December.
            switch (month) {
                case 0:
                    reformVo.setJanReformCount(reformVo.getJanReformCount() + 1);
                    break;
                case 1:
                    reformVo.setFebReformCount(reformVo.getFebReformCount() + 1);
                    break;
                case 2:
                    reformVo.setMarReformCount(reformVo.getMarReformCount() + 1);
                    break;
                case 3:
                    reformVo.setAprReformCount(reformVo.getAprReformCount() + 1);
                    break;
                case 4:
                    reformVo.setMayReformCount(reformVo.getMayReformCount() + 1);
                    break;
                case 5:
                    reformVo.setJuneReformCount(reformVo.getJuneReformCount() + 1);
                    break;
                case 6:
                    reformVo.setJulyReformCount(reformVo.getJulyReformCount() + 1);
                    break;
                case 7:
                    reformVo.setAugReformCount(reformVo.getAugReformCount() + 1);
                    break;
                case 8:
                    reformVo.setSeptReformCount(reformVo.getSeptReformCount() + 1);
                    break;
                case 9:
                    reformVo.setOctReformCount(reformVo.getOctReformCount() + 1);
                    break;
                case 10:
                    reformVo.setNovReformCount(reformVo.getNovReformCount() + 1);
                    break;
                case 11:
                    reformVo.setDecReformCount(reformVo.getDecReformCount() + 1);
                    break;
            }
        }
        return reformVo;
    }

    private List<ReformItemBasic> getReformListBasicFinishedByYear(Integer year,int yearNum,Long cid) {
        // A start year after the end year in the trend summary gives yearNum below 1 and so an
        // empty list, with no query.
        if(year == null || cid == null || yearNum < 1) {
            return Collections.emptyList();
        }

        Example example = new Example(ReformItemBasic.class);
        // Same window rule as in the month count. With yearNum 3 from year Y the window runs
        // from 1 January of Y to 1 January of Y+3, both at midnight, the end excluded. Only valid
        // items with status complete are returned.
        Date start = DateUtils.getYearFirstDay(year);
        Date end = DateUtils.getYearFirstDay(year  + yearNum);

        //根据隐患开始时间计算
        example.createCriteria().andEqualTo("cid",cid)
                .andEqualTo("isValid",true)
                .andEqualTo("status", StatusEnum.complete.getValue())
                .andGreaterThanOrEqualTo("findTime",start)
                .andLessThan("findTime",end);

        return this.dao.selectByExample(example);
    }

    public ReformLevelCountSummaryVo getReformLevelCountSummaryByYear(String yearStr, Long cid) {
        ReformLevelCountSummaryVo vo = new ReformLevelCountSummaryVo();
        if(!StringUtils.isInteger(yearStr) || cid == null) {
            return vo;
        }

        Integer year = Integer.valueOf(yearStr.trim());
        List<ReformItemBasic> reformList = getReformListBasicFinishedByYear(year, 1, cid);

        for(ReformItemBasic reform : reformList) {
            // Items whose level is none of these three are not counted anywhere.
            if(ReformItemLevelEnum.generalScene.getValue().equals(reform.getReformItemLevel())) {
                vo.setGeneralScene(vo.getGeneralScene() + 1);
            }
            else if(ReformItemLevelEnum.generalTimeLimit.getValue().equals(reform.getReformItemLevel())) {
                vo.setGeneralTimeLimit(vo.getGeneralTimeLimit() + 1);
            }
            else if(ReformItemLevelEnum.majorStop.getValue().equals(reform.getReformItemLevel())) {
                vo.setMajorStop(vo.getMajorStop() + 1);
            }
        }

        return vo;
    }

    public ReformTypeCountSummaryVo getReformTypeCountSummaryByYear(String yearStr, Long cid) {
        ReformTypeCountSummaryVo vo = new ReformTypeCountSummaryVo();
        if(!StringUtils.isInteger(yearStr) || cid == null) {
            return vo;
        }

        Integer year = Integer.valueOf(yearStr.trim());
        List<ReformItemBasic> reformList = getReformListBasicFinishedByYear(year, 1, cid);

        for(ReformItemBasic reform : reformList) {
            // Items with a type other than these four are not counted.
            if(ReformItemTypeEnum.manage.getValue().equals(reform.getReformItemType())) {
                vo.setManage(vo.getManage() + 1);
            }
            else if(ReformItemTypeEnum.deviceAndMateriel.getValue().equals(reform.getReformItemType())) {
                vo.setDeviceAndMateriel(vo.getDeviceAndMateriel() + 1);
            }
            else if(ReformItemTypeEnum.employees.getValue().equals(reform.getReformItemType())) {
                vo.setEmployees(vo.getEmployees() + 1);
            }
            else if(ReformItemTypeEnum.workPlace.getValue().equals(reform.getReformItemType())) {
                vo.setWorkPlace(vo.getWorkPlace() + 1);
            }
        }

        return vo;
    }

    public ReformSourceCountSummaryVo getReformSourceCountSummaryByYear(String yearStr, Long cid) {
        ReformSourceCountSummaryVo vo = new ReformSourceCountSummaryVo();
        if(!StringUtils.isInteger(yearStr) || cid == null) {
            return vo;
        }

        Integer year = Integer.valueOf(yearStr.trim());
        List<ReformItemBasic> reformList = getReformListBasicFinishedByYear(year, 1, cid);

        for(ReformItemBasic reform : reformList) {
            // Items from any other source are not counted.
            if(ReformSourceEnum.sceneInspection.getValue().equals(reform.getReformItemSource())) {
                vo.setSceneInspection(vo.getSceneInspection() + 1);
            }
            else if(ReformSourceEnum.supervise.getValue().equals(reform.getReformItemSource())) {
                vo.setSupervise(vo.getSupervise() + 1);
            }
            else if(ReformSourceEnum.harmFactorInspection.getValue().equals(reform.getReformItemSource())) {
                vo.setHarmFactorInspection(vo.getHarmFactorInspection() + 1);
            }
            else if(ReformSourceEnum.evaluationManage.getValue().equals(reform.getReformItemSource())) {
                vo.setEvaluationManage(vo.getEvaluationManage() + 1);
            }
        }

        return vo;
    }

    public ReformMonthSummaryVo getReformMonthSummaryByYear(String yearStr, Long cid) {
        ReformMonthSummaryVo vo = new ReformMonthSummaryVo();

        if(!StringUtils.isInteger(yearStr) || cid == null) {
            return vo;
        }

        Integer year = Integer.valueOf(yearStr.trim());
        List<ReformItemBasic> reformList = getReformListBasicFinishedByYear(year, 1, cid);
        Calendar calendar = Calendar.getInstance();

        // Counters are written into the objects vo exposes here, and vo is what gets returned, so
        // the updates must go through these objects.
        ReformMonthCountSummaryVo all = vo.getAll();
        ReformMonthCountSummaryVo finished = vo.getFinished();

        for(ReformItemBasic reform : reformList) {
            calendar.setTime(reform.getFindTime());
            int month = calendar.get(Calendar.MONTH);
            // The query already limits items to status complete, so all holds complete items per
            // month and finished the subset whose business status is finished.
            boolean isBusinessFinished = false;
            if(StatusEnum.finished.getValue().equals(reform.getBusinessStatus())) {
                isBusinessFinished = true;
            }

            switch (month) {
                case 0:
                    all.setJanReformCount(all.getJanReformCount() + 1);
                    if(isBusinessFinished) {
                        finished.setJanReformCount(finished.getJanReformCount() + 1);
                    }
                    break;
                case 1:
                    all.setFebReformCount(all.getFebReformCount() + 1);
                    if(isBusinessFinished) {
                        finished.setFebReformCount(finished.getFebReformCount() + 1);
                    }
                    break;
                case 2:
                    all.setMarReformCount(all.getMarReformCount() + 1);
                    if(isBusinessFinished) {
                        finished.setMarReformCount(finished.getMarReformCount() + 1);
                    }
                    break;
                case 3:
                    all.setAprReformCount(all.getAprReformCount() + 1);
                    if(isBusinessFinished) {
                        finished.setAprReformCount(finished.getAprReformCount() + 1);
                    }
                    break;
                case 4:
                    all.setMayReformCount(all.getMayReformCount() + 1);
                    if(isBusinessFinished) {
                        finished.setMayReformCount(finished.getMayReformCount() + 1);
                    }
                    break;
                case 5:
                    all.setJuneReformCount(all.getJuneReformCount() + 1);
                    if(isBusinessFinished) {
                        finished.setJuneReformCount(finished.getJuneReformCount() + 1);
                    }
                    break;
                case 6:
                    all.setJulyReformCount(all.getJulyReformCount() + 1);
                    if(isBusinessFinished) {
                        finished.setJulyReformCount(finished.getJulyReformCount() + 1);
                    }
                    break;
                case 7:
                    all.setAugReformCount(all.getAugReformCount() + 1);
                    if(isBusinessFinished) {
                        finished.setAugReformCount(finished.getAugReformCount() + 1);
                    }
                    break;
                case 8:
                    all.setSeptReformCount(all.getSeptReformCount() + 1);
                    if(isBusinessFinished) {
                        finished.setSeptReformCount(finished.getSeptReformCount() + 1);
                    }
                    break;
                case 9:
                    all.setOctReformCount(all.getOctReformCount() + 1);
                    if(isBusinessFinished) {
                        finished.setOctReformCount(finished.getOctReformCount() + 1);
                    }
                    break;
                case 10:
                    all.setNovReformCount(all.getNovReformCount() + 1);
                    if(isBusinessFinished) {
                        finished.setNovReformCount(finished.getNovReformCount() + 1);
                    }
                    break;
                case 11:
                    all.setDecReformCount(all.getDecReformCount() + 1);
                    if(isBusinessFinished) {
                        finished.setDecReformCount(finished.getDecReformCount() + 1);
                    }
                    break;
            }
        }

        return vo;
    }

    public List<ReformOrgCountSummaryVo> getReformOrgCountSummaryByYear(String yearStr, Long cid, String orgIds) {
        if(!StringUtils.isInteger(yearStr) || cid == null) {
            return Collections.emptyList();
        }

        List<Long> orgIdList = StringUtils.parseToLongList(orgIds);
        if(orgIdList != null && orgIdList.isEmpty()) {

        }

        List<ReformOrgCountSummaryVo> list = new ArrayList<>();
        List<CompanyOrganization> organs;
        // A null or empty id list falls back to every organisation of the company. The raw orgIds
        // string, not the parsed list, is passed to the lookup.
        if (orgIdList != null && !orgIdList.isEmpty()) {
            organs = organizationService.getListByIds(orgIds);
        } else {
            organs = organizationService.getListByCid(cid);
        }

        for(CompanyOrganization o : organs) {
            ReformOrgCountSummaryVo vo = new ReformOrgCountSummaryVo();
            vo.setOrgId(o.getId());
            vo.setOrgName(o.getOrganizationName());
            list.add(vo);
        }

        Integer year = Integer.valueOf(yearStr.trim());
        List<ReformItemBasic> reformList = getReformListBasicFinishedByYear(year, 1, cid);

        for(ReformItemBasic reform : reformList) {
            // Fills the acceptance list on the item before it is read below.
            setAceptanceInfo(reform);
            if(reform.getAceptanceList() == null || reform.getAceptanceList().isEmpty()) {
                continue;
            }

            //从最后一条验收记录往前找第一个能匹配到部门的整改负责人
            for(int i = reform.getAceptanceList().size() - 1; i >= 0; i--) {
                if(reform.getAceptanceList().get(i).getReformDirector() == null) {
                    continue;
                }
                // One staff lookup per acceptance record per item, so cost grows with items times
                // records.
                StaffBasicWork staffBasicWork = staffBasicWorkService
                        .getStaffBasicWorkByStaffId(reform.getAceptanceList().get(i).getReformDirector());
                if(staffBasicWork == null) {
                    continue;
                }

                boolean hasVo = false;
                for(ReformOrgCountSummaryVo vo : list) {
                    if(!vo.getOrgId().equals(staffBasicWork.getOrgId())) {
                        continue;
                    }

                    hasVo = true;
                    vo.setAll(vo.getAll() + 1);
                    // all counts every matched item, which already has status complete from the
                    // query. finished additionally needs business status finished.
                    if(StatusEnum.finished.getValue().equals(reform.getBusinessStatus())) {
                        vo.setFinished(vo.getFinished() + 1);
                    }
                    break;
                }
                if(hasVo) {
                    break;
                }
            }
        }

        return list;
    }

    public List<ReformTrendByYearSummaryVo> getReformTrendSummaryByYear(String yearStartStr, String yearEndStr,
                                                                        Long cid) {
        if(!StringUtils.isInteger(yearStartStr) || !StringUtils.isInteger(yearEndStr) || cid == null) {
            return Collections.emptyList();
        }

        Integer year = Integer.valueOf(yearStartStr.trim());
        Integer yearEnd = Integer.valueOf(yearEndStr.trim());
        // Start and end both inclusive: equal years give 1, and a start one year after the end
        // gives 0, which yields an empty result.
        int yearNum = yearEnd - year + 1;
        List<ReformItemBasic> reformList = getReformListBasicFinishedByYear(year, yearNum, cid);
        Calendar calendar = Calendar.getInstance();

        List<ReformTrendByYearSummaryVo> list = new ArrayList<>();

        // Entries appear in the order their year first shows up in the query result, not sorted by
        // year. Years without items get no entry. Every entry's year lies within the requested
        // range.
        for(ReformItemBasic reform : reformList) {
            calendar.setTime(reform.getFindTime());
            boolean hasYear = false;
            int thisYear = calendar.get(Calendar.YEAR);//得到年

            for(ReformTrendByYearSummaryVo vo : list) {
                if(thisYear != vo.getYear()) {
                    continue;
                }
                hasYear = true;

                if(ReformItemLevelEnum.generalScene.getValue().equals(reform.getReformItemLevel())) {
                    vo.setGeneralScene(vo.getGeneralScene() + 1);
                    vo.setAll(vo.getAll() + 1);
                }
                else if(ReformItemLevelEnum.generalTimeLimit.getValue().equals(reform.getReformItemLevel())) {
                    vo.setGeneralTimeLimit(vo.getGeneralTimeLimit() + 1);
                    vo.setAll(vo.getAll() + 1);
                }
                else if(ReformItemLevelEnum.majorStop.getValue().equals(reform.getReformItemLevel())) {
                    vo.setMajorStop(vo.getMajorStop() + 1);
                    vo.setAll(vo.getAll() + 1);
                }
                break;
            }
            // The entry is added even when the level matches none of the three known levels, so a
            // year can appear with all counts at zero.
            if(!hasYear) {
                ReformTrendByYearSummaryVo vo = new ReformTrendByYearSummaryVo();
                vo.setYear(thisYear);
                if(ReformItemLevelEnum.generalScene.getValue().equals(reform.getReformItemLevel())) {
                    vo.setGeneralScene(vo.getGeneralScene() + 1);
                    vo.setAll(vo.getAll() + 1);
                }
                else if(ReformItemLevelEnum.generalTimeLimit.getValue().equals(reform.getReformItemLevel())) {
                    vo.setGeneralTimeLimit(vo.getGeneralTimeLimit() + 1);
                    vo.setAll(vo.getAll() + 1);
                }
                else if(ReformItemLevelEnum.majorStop.getValue().equals(reform.getReformItemLevel())) {
                    vo.setMajorStop(vo.getMajorStop() + 1);
                    vo.setAll(vo.getAll() + 1);
                }
                list.add(vo);
            }
        }

        return list;
    }

    public boolean isCompleteForSource(Long sourceId, boolean isAllowedEmpty) {
        boolean isComplete = true;
        // Any exception from the lookup or from validate turns into false. A null list with
        // isAllowedEmpty true fails in the loop and also gives false, while an empty list gives
        // true.
        try {
            List<ReformItemBasic> reformBasicList = getReformListBySourceId(sourceId);
            if(!isAllowedEmpty && (reformBasicList == null || reformBasicList.isEmpty())) {
                return false;
            }
            for(ReformItemBasic reform : reformBasicList) {
                ReformItemUtil.validate(reform);
            }
        } catch (Exception e) {
            isComplete = false;
        }
        return isComplete;
    }

    public Integer countByIdAndStatus(List<Long> reformIds, StatusEnum finished) {
        return dao.countByIdAndStatus(reformIds, finished.getValue());
    }

    private void setCompanyAreaDetail(ReformItemBasic basic) {
        if (basic.getCid() == null){
            return;
        }
        //查询公司基本信息
        CompanyBaseInfoModel company = companyProvideByHSEService.getCompanyById(basic.getCid());
        // A null company from the lookup fails here before the area check.
        AreaModel area = sysAreaProvideService.getAreaById(company.getAreaDetailId());
        // Without an area the item's area fields are left as they were.
        if(area == null) {
            return;
        }
        //设置地区详细信息
        basic.setAreaId(area.getId());
        // Each level id is only overwritten when present, so earlier values remain for levels the
        // area lacks.
        if (area.getProvinceId() != null){
            basic.setAreaId1(area.getProvinceId());
        }
        if (area.getCityId() != null){
            basic.setAreaId2(area.getCityId());
        }
        if (area.getAreaId() != null){
            basic.setAreaId3(area.getAreaId());
        }
        if (area.getStreetId() != null){
            basic.setAreaId4(area.getStreetId());
        }
    }

    @Override
    public Map<Long, Byte> getResult(List<Long> sourceIds) {
        if (sourceIds == null || sourceIds.isEmpty()){
            return new HashMap<>();
        }
        List<ReformItemBasic> list = dao.getResult(sourceIds);
        Map<Long,Byte> map = new HashMap<>();
        // A source id that appears in several rows keeps the status of the last one in the result
        // order.
        for(ReformItemBasic basic : list){
            map.put(basic.getReformItemSourceId(),basic.getStatus());
        }
        return map;
    }

    public Integer getUnFinishedNum(Long cid, Byte type) {
        if(cid == null){
            return 0;
        }
        // A null cid returns 0 without querying. type is passed through as given, including null.
        return dao.getUnFinishedNum(cid,type);
    }

    public Integer getFinishedNum(Long cid, Byte type) {
        if(cid == null){
            return 0;
        }
        return dao.getFinishedNum(cid,type);
    }

    public Map<Integer, Integer> getFinishedNumByGenerationSource(Long cid) {
        if(cid == null){
            // A null cid gives null here, not an empty map, unlike getResult.
            return null;
        }
        List<ReformItemBasic> finish = dao.getFinishedNumByGenerationSource(cid);
        Map<Integer,Integer> map = new HashMap<>();
        for (ReformItemBasic reform : finish){
            // The count comes back in the description column as text. A non-numeric value throws
            // NumberFormatException. A repeated generation source keeps the last row.
            map.put(reform.getGenerationSource().intValue(),Integer.parseInt(reform.getDescription()));
        }
        return map;
    }

    public Map<Integer, Integer> getUnFinishedNumByGenerationSource(Long cid) {
        if(cid == null){
            return null;
        }
        List<ReformItemBasic> finish = dao.getUnFinishedNumByGenerationSource(cid);
        Map<Integer,Integer> map = new HashMap<>();
        for (ReformItemBasic reform : finish){
            map.put(reform.getGenerationSource().intValue(),Integer.parseInt(reform.getDescription()));
        }
        return map;
    }

    public Integer getReformTimeOutNum(Long cid) {
        // The whole list is loaded just to take its size. A null cid is passed on to the query
        // unchanged.
        List<ReformItemBasic> list = dao.getReformTimeOutList(cid);
        if(list != null){
            return list.size();
        }
        return 0;
    }

    /**
     * 根据企业标识 分页查询整改项列表（App）
     *
     * @param param
     * @return
     */
    @Override
    public PageInfo<AppReformItemListVo> getReformItemPageInfoForApp(PageParamModel param) {
        // A null param or company id returns null instead of an empty page.
        if (param == null || param.getCid() == null) {
            return null;
        }
        // PageHelper pages only the next MyBatis query on this thread, so no other query may run
        // between startPage and the dao call.
        PageHelper.startPage(param.getPageInfo().getPageNum(), param.getPageInfo().getPageSize());
        List<AppReformItemListVo> list = dao.getReformItemPageInfoForApp(param);
        if (list != null && list.size() > 0) {
            for (AppReformItemListVo re : list) {
                if (re.getSource() != null) {
                    re.setSourceName(ReformSourceLiteEnum.getSourceNameByValue(re.getSource()));
                }
                if (re.getStatus() != null) {
                    re.setStatusName(ReformStatusEnum.getNameByValue(re.getStatus()));
                    // For any non-zero status, the shown find time is replaced by the record's
                    // update time.
                    if (re.getStatus() != 0) {
                        re.setFindTime(re.getUpdateTime());
                    }
                }
            }
        }
        return new PageInfo<AppReformItemListVo>(list);
    }

    /**
     * 现场检查不在位
     *
     * @param reformId 主键
     */
    @Override
    public ReformItemBasic addReformInfoNotInPlace(Long reformId) {
        ReformItemBasic basic = this.getById(reformId);
        // A copy is made only when an acceptance record exists, status is 3 and generation source
        // is 1. The acceptance result must also be 2.
        if (basic != null && basic.getAcceptance() != null && basic.getStatus() != null && (basic.getStatus() == 3) && basic.getGenerationSource() != null && (basic.getGenerationSource() == 1)) {
            ReformItemAcceptanceRecord record = basic.getAcceptance();
            if (record.getAcceptanceResult() != null && (record.getAcceptanceResult() == 2)) {
                ReformItemBasic reform = new ReformItemBasic();
                String businessNo = businessNoService.getBusinessNo(basic.getCid(), BusinessNoTypeEnum.HIDDEN_DANGER_REFORM.getCode());
                reform.setReformItemSn(businessNo);
                reform.setFindTime(basic.getFindTime());
                reform.setCid(basic.getCid());
                // Runs before add so the area details are part of the inserted row.
                this.setCompanyAreaDetail(reform);
                // 默认为草稿
                reform.setStatus(StatusEnum.draff.getValue());
                reform.setBusinessStatus(StatusEnum.none.getValue());

                reform.setReformItemSourceId(basic.getReformItemSourceId());
                reform.setGenerationSource(basic.getGenerationSource());

                reform.setReformItemType(ReformItemTypeEnum.employees.getValue());
                reform.setIsAutoGeneration(true);
                reform.setName(basic.getName());
                reform.setReformItemSource(basic.getReformItemSource());

                // The copy is attributed to whoever last updated the source item. The returned
                // entity supplies the id that the new acceptance record needs, so add must come
                // first.
                reform = this.add(reform, basic.getUpdateBy(), basic.getCid());
                ReformItemAcceptanceRecord acce = new ReformItemAcceptanceRecord();
                acce.setReformItemId(reform.getId());
                acce.setCid(basic.getCid());
                // The new draft starts with an acceptance record holding only its item id and
                // company id.
                acceptanceRecordService.add(acce, basic.getUpdateBy(), basic.getCid());
            }
        }
        if (basic != null) {
            // The home-data event fires for any existing item, whether or not a copy was added.
            ac.publishEvent(new HomeDataEvent(basic.getCid(), HomeDataEventEnum.REFORM));
        }
        // Callers get null whether or not a copy was created.
        return null;
    }

    /**
     * @param reform 接口中携带 {@link ReformItemBasic#acceptance}
     * @param userId 操作用户id
     *
     */
    @Override
    @Transactional(readOnly = false)
    public void thirdOrgAcceptance(ReformItemBasic reform, Long userId, String userName, String orgName) {
        // reform must carry its acceptance record, which the whole method writes into.
        ReformItemAcceptanceRecord acce = reform.getAcceptance();
        acce.setStatus((byte) 1);
        // 验收通过
        if ((reform.getStatus() & 0xFF) == 3) {
            acce.setAcceptanceResult(AcceptanceResultEnum.complete.getValue());
            this.workOperateLogService.pass(reform.getId(), WorkOperateLogEnum.reform.getTypeVal(), userId, userName, orgName);
        } else {
            reform.setStatus((byte) 5);
            acce.setAcceptanceResult(AcceptanceResultEnum.unComplete.getValue());
            // This runs before the measure and finish time are cleared below, so addAcceptance
            // still sees them on the acceptance record.
            this.addAcceptance(reform, reform.getUpdateBy());
            // 不通过
            this.workOperateLogService.back(reform.getId(), WorkOperateLogEnum.reform.getTypeVal(), reform.getAcceptance().getAcceptanceResultExplain(), userId, userName, orgName);
        }
        // The update comes after the branch, so a failing acceptance saves status 5 rather than
        // the incoming status.
        super.update(reform, userId);
        // These two fields are nulled only after the item update, right before the acceptance
        // record itself is saved.
        acce.setReformMeasure(null);
        acce.setRequireFinishTime(null);
        acceptanceRecordService.update(acce, userId);
        ac.publishEvent(new HomeDataEvent(reform.getCid(), HomeDataEventEnum.REFORM));
    }

    /**
     * 获取 待整改数量
     *
     * @param orgId
     * @return
     */
    public Integer getReformOverdueNum(Long orgId) {
        return this.dao.getReformOverdueNum(orgId);
    }

    /**
     * 获取 待验收的数量
     *
     * @param orgId
     * @return
     */
    public Integer getTobeAcceptanceNum(Long orgId) {
        return this.dao.getTobeAcceptanceNum(orgId);
    }

    /**
     * 手机端 待整改列表查询
     *
     * @return
     */
    public List<MobileReformItemListVo> getReformOverdueList(Long orgId, String name) {
        return this.dao.getReformOverdueList(orgId, name);
    }

    /**
     * 手机端 待整改列表分页查询
     *
     * @param param
     * @return
     */
    @Override
    public PageInfo<MobileReformItemListVo> getReformOverduePage(PageParamModel param, Long orgId, String name) {
        // A null param or orgId returns null, not an empty page.
        if (param == null || orgId == null) {
            return null;
        }
        PageHelper.startPage(param.getPageInfo().getPageNum(), param.getPageInfo().getPageSize());
        List<MobileReformItemListVo> list = this.getReformOverdueList(orgId, name);
        return new PageInfo<MobileReformItemListVo>(list);
    }

    /**
     * 手机端 待验收列表查询
     *
     * @return
     */
    @Override
    public List<MobileReformItemListVo> getTobeAcceptanceList(Long orgId, String name) {
        return this.dao.getTobeAcceptanceList(orgId, name);
    }

    /**
     * 手机端 待验收列表分页查询
     *
     * @param param
     * @return
     */
    @Override
    public PageInfo<MobileReformItemListVo> getTobeAcceptancePage(PageParamModel param, Long orgId, String name) {
        if (param == null || orgId == null) {
            return null;
        }
        PageHelper.startPage(param.getPageInfo().getPageNum(), param.getPageInfo().getPageSize());
        List<MobileReformItemListVo> list = this.getTobeAcceptanceList(orgId, name);
        return new PageInfo<MobileReformItemListVo>(list);
    }

    @Override
    public PageInfo<MobileReformItemListVo> getTrustInfoReformList(PageParamModel gparam, TrusteeshipInfoParam param) {
        // Only a null paging param returns null. The trusteeship filter is passed on unchecked.
        if (gparam == null) {
            return null;
        }
        PageHelper.startPage(gparam.getPageInfo().getPageNum(), gparam.getPageInfo().getPageSize());
        List<MobileReformItemListVo> list = this.dao.getTrustInfoReformList(param);
        return new PageInfo<MobileReformItemListVo>(list);
    }

    @Override
    public List<MobileReformItemListVo> getReformListByTrusteeshipId(Long trusteeshipId) {
        return this.dao.getReformListByTrusteeshipId(trusteeshipId);
    }

    /**
     * 最小的验收时间
     *
     * @param cid
     * @return
     */
    @Override
    public Date getMinAcceptanceTime(Long cid) {
        return this.dao.getMinAcceptanceTime(cid);
    }

    /**
     * 删除和来源相关的 整改项
     *
     * @param sourceId
     */
    @Override
    @Transactional(readOnly = false)
    public void deleteReformInfoBySourceId(Long sourceId) {
        if (sourceId != null) {
            Example ex = new Example(ReformItemBasic.class);
            Example.Criteria criSecNec = ex.createCriteria();
            criSecNec.andEqualTo("reformItemSourceId", sourceId);
            List<ReformItemBasic> list = this.dao.selectByExample(ex);
            if (list != null) {
                for (ReformItemBasic reform : list) {
                    // 先删除验收记录，再删除整改项
                    acceptanceRecordService.deleteByReformId(reform.getId());
                    this.delete(reform);
                }
            }
        }
    }

    @Override
    @Transactional(readOnly = false)
    public void subReformByTrusteeshipId(Long trusteeshipId) {
        if (trusteeshipId != null) {
            this.dao.subReformByTrusteeshipId(trusteeshipId);
        }
    }

    @Override
    public Integer getFindReformNumByOrg(Long orgId, Integer year, Integer quarter) {
        return this.dao.getFindReformNumByOrg(orgId, year, quarter);
    }

    @Override
    public Integer getAcceptanceReformNumByOrg(Long orgId, Integer year, Integer quarter) {
        return this.dao.getAcceptanceReformNumByOrg(orgId, year, quarter);
    }

    @Override
    @Transactional(readOnly = false)
    public void removeReformBySourceId(Long sourceId) {
        List<ReformItemBasic> reformList = getReformListBySourceId(sourceId);
        for (ReformItemBasic reform : reformList) {
            // This removes by marking isValid false and keeps the rows, unlike
            // deleteReformInfoBySourceId, which deletes them.
            reform.setIsValid(Global.FALSE);
        }
        // updateByPrimaryKeySelective writes only non-null fields, so each row's other columns
        // stay as loaded.
        batchUpdateOrInsert(reformList, ReformItemBasicMapper.class, (item, mapper) -> mapper.updateByPrimaryKeySelective(item));
        logger.info("已删除id为{}的自查整改项", sourceId);
    }

    @Override
    public ReformItemDetailVo getReformItemDetailVoById(Long id) {
        ReformItemBasic reformItemBasic = this.getById(id);
        if (reformItemBasic == null) {
            return null;
        }
        List<ReformItemAcceptanceRecord> aceptanceList = reformItemBasic.getAceptanceList();
        if (aceptanceList != null) {
            for (ReformItemAcceptanceRecord record : aceptanceList) {
                if (record.getReformFinishedFiles() != null) {
                    // Each record may make up to two remote file lookups, one per non-null id
                    // string.
                    List<SysFileModel> files = fileService.getListByIds(record.getReformFinishedFiles());
                    record.setReformFinishedFilesList(files);
                }
                if (record.getAcceptanceFiles() != null) {
                    String fileIds = record.getAcceptanceFiles();
                    List<SysFileModel> files = fileService.getListByIds(fileIds);
                    record.setAcceptanceFilesList(files);
                }
            }
        }
        ReformItemDetailVo result = new ReformItemDetailVo();
        result.setReformItemBasic(reformItemBasic);
        if (reformItemBasic.getCid() != null) {
            SimpleCompanyInfoVo companyInfoVo = this.getSimpleCompanyInfoVoById(reformItemBasic.getCid());
            result.setCompanyInfo(companyInfoVo);
        }
        return result;
    }

    @Override
    public List<ReformTableListVo> getTabList(Long reformId) {
        ReformItemBasic reform = this.getById(reformId);
        if (reform == null || reform.getAceptanceList() == null) {
            return new ArrayList<>();
        }
        List<ReformItemAcceptanceRecord> aceptanceList = reform.getAceptanceList();
        //label 整改及验收记录1,value=记录id
        return aceptanceList.stream().map(item -> {
            ReformTableListVo vo = new ReformTableListVo();
            // The first record is labelled without a number, and later ones get their list index.
            // For example, three records are labelled "整改及验收记录", "整改及验收记录1" and "整改及验收记录2".
            vo.setLabel("整改及验收记录" + (aceptanceList.indexOf(item) == 0 ? "" : aceptanceList.indexOf(item)));
            vo.setValue(item.getId());
            return vo;
        }).collect(Collectors.toList());
    }

    @Override
    public SimpleCompanyInfoVo getSimpleCompanyInfoVoById(Long cid) {
        CompanyBaseInfoModel company = companyProvideByHSEService.getCompanyById(cid);
        SimpleCompanyInfoVo companyInfoVo = new SimpleCompanyInfoVo();
        if (company != null) {
            companyInfoVo.setCid(cid);
            companyInfoVo.setCompanyName(company.getName());
            companyInfoVo.setCompanyAddress(company.getRegisterAddress());
            // Names and phone numbers are masked before they leave this service. An unknown
            // company yields an empty object with no cid.
            companyInfoVo.setMainLeaderName(DesensitizationUtils.desensitized(company.getMainLeaderName(), DesensitizationType.NAME));
            companyInfoVo.setMainLeaderTel(DesensitizationUtils.desensitized(company.getMainLeaderTel(), DesensitizationType.MOBILE_PHONE));
            companyInfoVo.setOccManagerName(DesensitizationUtils.desensitized(company.getOccManagerName(), DesensitizationType.NAME));
            companyInfoVo.setOccManagerTel(DesensitizationUtils.desensitized(company.getOccManagerTel(), DesensitizationType.MOBILE_PHONE));
        }
        return companyInfoVo;
    }

    /**
     * 乡镇查看企业风险台账数据
     *
     * @param param
     * @param search
     * @return
     */
    @Override
    public PageInfo<RiskListItemDataVo> getTownShipRiskListData(JqGridParam param, RiskListSearch search) {
        PageHelper.startPage(param.getPage(), param.getRows());
        List<ReformItemBasic> reformItemList = reformItemBasicMapper.getTownShipRiskListData(search);
        return this.getRiskListItemVoPageInfo(reformItemList);
    }

    /**
     * 企业本身查询 风险台账（分页）
     *
     * @param param
     * @return
     */
    @Override
    public PageInfo<RiskListItemDataVo> getRiskListDataPage(JqGridParam param, RiskListSearch search, Boolean count, Integer searchType) {
        // With count false, PageHelper skips the count query, so the returned total and page count
        // are not filled in from a count.
        PageHelper.startPage(param.getPage(), param.getRows(), count);
        List<ReformItemBasic> reformItemUnfinishedList = reformItemBasicMapper.getRiskListUnfinishedData(search, searchType);
        if (CollectionUtils.isEmpty(reformItemUnfinishedList)) {
            return new PageInfo<>();
        }
        PageInfo<ReformItemBasic> pageInfoBasic = new PageInfo<>(reformItemUnfinishedList);
        PageInfo<RiskListItemDataVo> pageInfoDataVo = new PageInfo<>();
        // Paging fields are copied from the entity page, then the list is replaced with the
        // converted rows. An empty result returns a blank PageInfo instead.
        BeanUtil.copyProperties(pageInfoBasic, pageInfoDataVo);
        List<RiskListItemDataVo> voList = getReformItemForRiskListItemList(pageInfoBasic.getList());
        pageInfoDataVo.setList(voList);
        return pageInfoDataVo;
    }

    @Override
    public List<RiskListItemDataVo> getRiskListData(RiskListSearch search, Integer searchType) {
        List<ReformItemBasic> reformItemUnfinishedList = reformItemBasicMapper.getRiskListUnfinishedData(search, searchType);
        return this.getReformItemForRiskListItemList(reformItemUnfinishedList);
    }

    /**
     * 获取风险台账的数据
     *
     * @param param
     * @param search
     * @return
     */
    public ReformItemBasic getRiskListDataToArchive(JqGridParam param, RiskListSearch search, Boolean count) {
        PageHelper.startPage(param.getPage(), param.getRows(), count);
        List<ReformItemBasic> reformItemUnfinishedList = reformItemBasicMapper.getRiskListUnfinishedData(search, null);
        // Returns only the first row of the requested page, or null when the page is empty.
        return CollUtil.isNotEmpty(reformItemUnfinishedList) && reformItemUnfinishedList.size() > 0 ? reformItemUnfinishedList.get(0) : null;
    }

    /**
     * The PageInfo must be built from the raw mapper list before conversion. Only that list
     * carries PageHelper's total, pages, page number and size, which are then copied onto the
     * converted page.
     */
    private PageInfo<RiskListItemDataVo> getRiskListItemVoPageInfo(List<ReformItemBasic> reformItemList) {
        PageInfo<ReformItemBasic> pageInfoItemBasic = new PageInfo<>(reformItemList);
        List<RiskListItemDataVo> voList = this.getReformItemForRiskListItemList(reformItemList);
        PageInfo<RiskListItemDataVo> pageInfo = new PageInfo<>(voList);
        pageInfo.setTotal(pageInfoItemBasic.getTotal());
        pageInfo.setPages(pageInfoItemBasic.getPages());
        pageInfo.setPageNum(pageInfoItemBasic.getPageNum());
        pageInfo.setPageSize(pageInfoItemBasic.getPageSize());
        return pageInfo;
    }

    @Override
    public PageInfo<RiskSolveRateStatisticVo> riskSolveRateListData(RiskSolveRateSearchParam param) {
        PageHelper.startPage(param.getPage(), param.getRows());
        List<RiskSolveRateStatisticVo> resultList = reformItemBasicMapper.riskSolveRateListData(param);
        return new PageInfo<>(resultList);
    }

    /**
     * 隐患解决率统计总计
     *
     * @param param
     * @return
     */
    @Override
    public RiskSolveRateStatisticVo riskSolveRateTotalData(RiskSolveRateSearchParam param) {
        RiskSolveRateStatisticVo result = new RiskSolveRateStatisticVo();
        // No paging is applied here. The total is the first row of the full result, or an empty
        // object when there are none.
        List<RiskSolveRateStatisticVo> resultList = reformItemBasicMapper.riskSolveRateListData(param);
        if (CollectionUtils.isNotEmpty(resultList)) {
            result = resultList.get(0);
        }
        return result;
    }

    @Override
    public List<ReformRateStatisticVo> reformRateStatisticListData(RiskSolveRateSearchParam param) {
        return reformItemBasicMapper.reformRateStatisticListData(param);
    }

    @Override
    public List<ReformRateStatisticVo> reformRateStatisticListDataBackup(RiskSolveRateSearchParam param) {
        return reformItemBasicMapper.reformRateStatisticListDataBackup(param);
    }

    /**
     * 整改率 总计
     *
     * @param param
     * @return
     */
    @Override
    public ReformRateStatisticVo reformRateTotalData(RiskSolveRateSearchParam param) {
        ReformRateStatisticVo result = new ReformRateStatisticVo();
        // Takes the first row of the total query, or an empty object when it returns nothing.
        List<ReformRateStatisticVo> resultList = reformItemBasicMapper.reformRateStatisticListTotalData(param);
        if (CollectionUtils.isNotEmpty(resultList)) {
            result = resultList.get(0);
        }
        return result;
    }

    @Override
    public ReformRateStatisticVo reformRateTotalDataBackup(RiskSolveRateSearchParam param) {
        ReformRateStatisticVo result = new ReformRateStatisticVo();
        List<ReformRateStatisticVo> resultList = reformItemBasicMapper.reformRateStatisticListTotalDataBackup(param);
        if (CollectionUtils.isNotEmpty(resultList)) {
            result = resultList.get(0);
        }
        return result;
    }

    /**
     * 整改验收
     *
     * @param param
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public void reformRecordAcceptance(ReformRecordAcceptanceParam param) {
        // 获取隐患信息
        ReformItemBasic reformItemBasic = this.getById(param.getReformItemId());
        if (reformItemBasic == null) {
            return;
        }

        // 处理验收单信息
        ReformItemAcceptanceRecord acceptance = reformItemBasic.getAcceptance();
        acceptance.setAcceptanceDirectorName(param.getAcceptanceDirectorName());
        acceptance.setAcceptanceResultExplain(param.getAcceptanceResultExplain());
        acceptance.setAcceptanceFiles(param.getAcceptanceFiles());
        // The request result is compared as a byte against the enum value. Only unComplete sends
        // the item back (TH); every other result completes it (WC).
        if (param.getAcceptanceResult().byteValue() == AcceptanceResultEnum.unComplete.getValue().intValue()) {
            // 不合格，退回整改
            reformItemBasic.setStatus(ReformStatusEnum.TH.getValue());
        } else {
            reformItemBasic.setStatus(ReformStatusEnum.WC.getValue());
        }
        // 保存带验收单信息
        this.itemBasicNewService.saveOrSubmitReform(reformItemBasic, param.getUserId());
    }

    @Override
    public PageInfo<RiskReformVo> getRiskReformListData(JqGridParam jParam, RiskReformSearchVo searchVo) {
        // An empty result gets -1 added so the id list handed to the list query is never empty.
        // Rows are marked overdue only by membership in this list.
        List<Long> overTimeId = this.dao.getRiskReformOverTimeId(searchVo);
        if (CollectionUtils.isEmpty(overTimeId)) {
            overTimeId.add(-1L);
        }
        searchVo.setOverTimeIdList(overTimeId);
        Set<Long> overTimeIdSet = new HashSet<>(overTimeId);
        // startPage is called only after the overdue-id query, so PageHelper pages the list query
        // alone and the id query returns every overdue id for the search.
        PageHelper.startPage(jParam.getPage(), jParam.getRows());
        List<RiskReformVo> list = this.dao.getRiskReformListData(searchVo);
        for (RiskReformVo riskReformVo : list) {
            riskReformVo.setOverdueStatus((byte) 0);
            if (overTimeIdSet.contains(riskReformVo.getId())) {
                riskReformVo.setOverdueStatus((byte) 1);
            }
            // One remote area lookup is made per row. The address is left as is when the area is
            // not found.
            AreaModel areaById = this.sysAreaProvideService.getAreaById(riskReformVo.getAreaId());
            if (areaById != null) {
                riskReformVo.setRegisterAddress(areaById.getFullname());
            }
        }
        return new PageInfo<>(list);
    }

    public PageInfo<RiskReformVo> getPageRiskReform(JqGridParam jParam, RiskReformSearchVo searchVo) {
        // The third argument false skips PageHelper's count query, so the total comes from
        // getCountRiskReform instead. The paging applies to the first query run next, which must
        // stay the list query.
        PageHelper.startPage(jParam.getPage(), jParam.getRows(),false);
        List<RiskReformVo> list = getListRiskReform(searchVo);
        return new PageInfo<RiskReformVo>(list);
    }

    public List<RiskReformVo> getListRiskReform(RiskReformSearchVo searchVo) {
        List<RiskReformVo> listRiskReform = dao.getListRiskReform(searchVo);
        if (CollectionUtils.isEmpty(listRiskReform)) {
            return Collections.emptyList();
        }
        // Duplicate ids keep the later row. The key set is then used to load all acceptance
        // records in a single call.
        Map<Long, RiskReformVo> riskReformVoMap = listRiskReform.parallelStream().collect(Collectors.toMap(RiskReformVo::getId, Function.identity(), (v1, v2) -> v2));
        Set<Long> itemIds = riskReformVoMap.keySet();
        Map<Long, List<ReformItemAcceptanceRecord>> map = acceptanceRecordService.getListByReformItemIds(itemIds).stream()
                .collect(Collectors.groupingBy(ReformItemAcceptanceRecord::getReformItemId));
        for (Long itemId : map.keySet()) {
            List<ReformItemAcceptanceRecord> acceptanceRecordList = map.get(itemId);
            if (CollectionUtils.isEmpty(acceptanceRecordList)) {
                continue;
            }
            RiskReformVo reform = riskReformVoMap.get(itemId);
            if (reform == null) {
                continue;
            }
            // findTimeStr is filled only for items that have at least one acceptance record.
            if (reform.getFindTime()!=null){
                reform.setFindTimeStr(DateUtils.formatDate(reform.getFindTime()));
            }
            // The records are sorted newest first, so index 0 is the latest record. Its finish and
            // acceptance dates are copied only when present, and older records are never used as a
            // fallback.
            acceptanceRecordList = acceptanceRecordList.stream()
                    .sorted(Comparator.comparing(ReformItemAcceptanceRecord::getCreateDate)
                            .reversed()).collect(Collectors.toList());
            if (acceptanceRecordList.get(0).getActualFinishTime()!=null){
                reform.setActualFinishTime(acceptanceRecordList.get(0).getActualFinishTime());
                reform.setActualFinishTimeStr(DateUtils.formatDate(acceptanceRecordList.get(0).getActualFinishTime()));
            }
            if (acceptanceRecordList.get(0).getAcceptanceDate()!=null){
                reform.setAcceptanceDate(acceptanceRecordList.get(0).getAcceptanceDate());
                reform.setAcceptanceDateStr(DateUtils.formatDate(acceptanceRecordList.get(0).getAcceptanceDate()));
            }
        }
        return listRiskReform;
    }

    public Integer getCountRiskReform(RiskReformSearchVo searchVo) {
        return dao.getCountRiskReform(searchVo);
    }

    public List<Integer> getFindYearBySearchVo(RiskReformSearchVo searchVo) {
        // An area id of 0 is treated as no area. The level is set only when the area lookup
        // returns something.
        if (searchVo.getAreaId() != null && !searchVo.getAreaId().equals(0L)) {
            AreaModel area = sysAreaProvideService.getAreaById(searchVo.getAreaId());
            if (area != null) {
                searchVo.setAreaLevel(area.getLevel());
            }
        }
        return dao.getFindYearBySearchVo(searchVo);
    }

    public Boolean hasNotReformItem(Long cid, Byte source) {
        Example example = new Example(ReformItemBasic.class);
        // Returns true when the company has at least one valid item from this source whose status
        // is neither 2 nor 3.
        example.createCriteria().andEqualTo("cid", cid)
                .andEqualTo("reformItemSource",source)
                .andNotIn("status", Arrays.asList(2,3))
                .andEqualTo("isValid",true);
        List<ReformItemBasic> list = dao.selectByExample(example);
        return CollectionUtils.isNotEmpty(list);
    }

    public RiskInfoDataVo getRiskInfo(RiskListSearch search) {
        // Without an id, the DAO is skipped and an empty VO is returned.
        if (search.getId() == null){
            return new RiskInfoDataVo();
        }
        return dao.getRiskInfo(search);
    }

    @Override
    public void autoAcceptance(String cids) throws Exception { itemBasicNewService.autoAcceptance(cids); }

    @Transactional(readOnly = false)
    public List<ReformItemBasic> acceptDivide(List<Long> cidList,Byte generationSource,Integer year,Integer type) {
        List<Integer> generationSources;
        // TRAIN, NOZYFZR and NOGLRY items are loaded together whichever of the three is requested.
        // The TRAIN case then decides per item using its own generation source.
        if (ReformGenerationSourceEnum.TRAIN.getValue().equals(generationSource) ||
                ReformGenerationSourceEnum.NOZYFZR.getValue().equals(generationSource) ||
                ReformGenerationSourceEnum.NOGLRY.getValue().equals(generationSource)) {
            generationSources = Arrays.asList(ReformGenerationSourceEnum.TRAIN.getValue().intValue(), ReformGenerationSourceEnum.NOZYFZR.getValue().intValue(), ReformGenerationSourceEnum.NOGLRY.getValue().intValue());
        } else {
            // A null generationSource throws NullPointerException here.
            generationSources = Collections.singletonList(generationSource.intValue());
        }
        // 查询隐患，隐患状态未验收
        List<ReformItemBasic> notAcceptReformList = dao.getNotAcceptanceList(cidList, generationSources, year);
        // When nothing is pending, the method returns before any DAO query or update.
        if (CollectionUtils.isEmpty(notAcceptReformList)) {
            return Collections.emptyList();
        }
        // 取每个隐患的最后的整改记录
        notAcceptReformList = notAcceptReformList.parallelStream().filter(Objects::nonNull).peek(item -> {
            List<ReformItemAcceptanceRecord> acceptanceList = item.getAceptanceList();
            if (CollectionUtils.isNotEmpty(acceptanceList)) {
                // Records missing a create date or cid are dropped. The rest are keyed by cid,
                // keeping the later create date on a tie of cid. Only the record whose cid matches
                // the item's own cid becomes its acceptance; if none matches, acceptance is set to
                // null.
                Map<Long, ReformItemAcceptanceRecord> collect = acceptanceList.parallelStream().filter(temp -> temp != null && temp.getCreateDate() != null && temp.getCid() != null)
                        .collect(Collectors.toMap(ReformItemAcceptanceRecord::getCid,
                                Function.identity(), (k1, k2) -> k1.getCreateDate().after(k2.getCreateDate()) ? k1 : k2));
                item.setAcceptance(collect.get(item.getCid()));
            }
        }).collect(Collectors.toList());
        // Distinct non-null company ids drive every completion query below.
        List<Long> notAcceptCidList = notAcceptReformList.parallelStream().filter(Objects::nonNull).map(ReformItemBasic::getCid).filter(Objects::nonNull).distinct().collect(Collectors.toList());
        if (CollectionUtils.isEmpty(notAcceptCidList)) {
            return new ArrayList<>();
        }
        // SimpleDateFormat is not thread-safe. It is shared by every filter lambda below, so those
        // filters must stay sequential streams and must not become parallelStream.
        SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日");
        // The cut-off date passed to the DAO queries is 2024-06-01 for every year except 2023,
        // which uses 2023-10-01. A null year throws NullPointerException here.
        String effectiveDateStr = "2024-06-01 00:00:00";
        if (year.intValue() == 2023) {
            effectiveDateStr = "2023-10-01 00:00:00";
        }
        // Messages are keyed by cid, not by item. When one company has several accepted items, all
        // of them get the message written last for that cid.
        Map<Long, String> msgType = new HashMap<>();
        List<ReformItemBasic> needAcceptReformList = new ArrayList<>();
        // An unmapped source makes requireNonNull throw before anything is updated. Sources that
        // map to a case not listed fall to default and accept nothing.
        switch (Objects.requireNonNull(ReformGenerationSourceEnum.getByType(generationSource))) {
            case DECLARE:
                // 取出已申请过职业病危害因素项目申报
                List<Long> isSuperviseList = dao.getIsSuperviseCom(notAcceptCidList);
                // 取出当前风险待验收进行申报的时间
                Map<Long, WandaDeclare> wandaDeclareMap = dao.getDeclareMapByCid(notAcceptCidList);
                needAcceptReformList = notAcceptReformList.stream().filter(item -> {
                    if (item == null) {
                        return false;
                    }
                    Long cid = item.getCid();
                    WandaDeclare wandaDeclare = wandaDeclareMap.get(cid);
                    // Supervised companies are accepted first, and their message carries today's
                    // date rather than a declaration date.
                    if (isSuperviseList.contains(cid)) {
                        String msg = format.format(new Date()) + "，完成了职业病危害项目申报";
                        msgType.put(cid, msg);
                        return true;
                    }
                    // Without supervision, a declaration only counts when it was made after the
                    // risk was found.
                    if (wandaDeclare != null && item.getFindTime().getTime() < wandaDeclare.getDeclareTime().getTime()) {
                        String msg = format.format(wandaDeclare.getDeclareTime()) + "，完成了职业病危害项目申报";
                        msgType.put(cid, msg);
                        return true;
                    }
                    return false;
                }).collect(Collectors.toList());
                break;
            case TJ:
                // 职业健康体检
                Map<Long, PhcPhysicalCheckV3221> physicalCheckMap = dao.getPhysicalCompletedMap(notAcceptCidList, effectiveDateStr);
                // 当前风险已整改，通过已完成的整改取出已验收
                Set<Long> physicalCompletedByReformList = dao.getReformCompletedList(cidList, Collections.singletonList(10),year);
                needAcceptReformList = notAcceptReformList.stream().filter(item -> {
                    if (item == null) {
                        return false;
                    }
                    Long cid = item.getCid();
                    PhcPhysicalCheckV3221 phcPhysicalCheckV3221 = physicalCheckMap.get(cid);
                    if (phcPhysicalCheckV3221 != null) {
                        String msg = format.format(phcPhysicalCheckV3221.getCheckTime()) + "，开展了职业健康体检";
                        msgType.put(cid, msg);
                        return true;
                    }
                    if (physicalCompletedByReformList.contains(item.getCid())) {
                        String msg = "已经存在通过佐证材料化解的风险";
                        msgType.put(cid, msg);
                        return true;
                    }
                    return false;
                }).collect(Collectors.toList());
                break;
            case DETECTION:
                // 职业病危害因素定期检测或评价
                Map<Long, CheckPlan> checkPlanMap = dao.getCheckCompletedMap(notAcceptCidList, effectiveDateStr);
                Set<Long> checkReformCompletedMap = dao.getReformCompletedList(cidList, Collections.singletonList(14),year);
                needAcceptReformList = notAcceptReformList.stream().filter(item -> {
                    if (item == null) {
                        return false;
                    }
                    Long cid = item.getCid();
                    CheckPlan check = checkPlanMap.get(cid);
                    if (check != null) {
                        // The begin date exposes getYear and getMonthValue, so the text is built
                        // by hand. Month and day are not zero-padded, giving 2024年6月1日 where the
                        // shared format would give 2024年06月01日.
                        String msg = check.getCheckDateBegin().getYear() + "年" + check.getCheckDateBegin().getMonthValue() + "月" + check.getCheckDateBegin().getDayOfMonth() + "日，开展了职业病危害因素定期检测或评价";
                        msgType.put(cid, msg);
                        return true;
                    }
                    if (checkReformCompletedMap.contains(item.getCid())) {
                        String msg = "已经存在通过佐证材料化解的风险";
                        msgType.put(cid, msg);
                        return true;
                    }
                    return false;
                }).collect(Collectors.toList());
                break;
            case TRAIN:
            case NOZYFZR:
            case NOGLRY:
                // 培训学习重点岗位的负责人和管理人员
                Map<Long, CertificateStaffDetail> trainZCompletedMap = dao.getTrainCompletedMap(notAcceptCidList, 12, effectiveDateStr);
                Map<Long, CertificateStaffDetail> trainMCompletedMap = dao.getTrainCompletedMap(notAcceptCidList, 13, effectiveDateStr);
                needAcceptReformList = notAcceptReformList.stream().filter(item -> {
                    if (item == null) {
                        return false;
                    }
                    Long cid = item.getCid();
                    CertificateStaffDetail zTrain = trainZCompletedMap.get(cid);
                    CertificateStaffDetail mTrain = trainMCompletedMap.get(cid);
                    // A TRAIN item needs either training record. With both, the texts are joined,
                    // e.g. "2024年03月05日,已开展了主要负责人培训,2024年04月01日,已开展管理人员培训".
                    if (ReformGenerationSourceEnum.TRAIN.getValue().equals(item.getGenerationSource()) && (zTrain != null || mTrain != null)) {
                        String msg = "";
                        if (zTrain != null) {
                            msg = format.format(zTrain.getCertCreateDate()) + ",已开展了主要负责人培训,";
                        }
                        if (mTrain != null) {
                            msg = msg + format.format(mTrain.getCertCreateDate()) + ",已开展管理人员培训";
                        }
                        msgType.put(cid, msg);
                        return true;
                    } else if (ReformGenerationSourceEnum.NOZYFZR.getValue().equals(item.getGenerationSource()) &&
                            zTrain != null) {
                        String msg = format.format(zTrain.getCertCreateDate()) + "，开展了主要负责人培训";
                        msgType.put(cid, msg);
                        return true;
                    } else if (ReformGenerationSourceEnum.NOGLRY.getValue().equals(item.getGenerationSource()) &&
                            mTrain != null) {
                        String msg = format.format(mTrain.getCertCreateDate()) + "，开展了管理人员培训";
                        msgType.put(cid, msg);
                        return true;
                    }
                    return false;
                }).collect(Collectors.toList());
                break;
            case THREE_TIME:
                // 三同时开工
                Set<Long> threeTimeNoCompletedSet = dao.getThreeSimultaneousNoCompleted(notAcceptCidList, effectiveDateStr);
                needAcceptReformList = notAcceptReformList.stream().filter(item -> {
                    if (item == null) {
                        return false;
                    }
                    Long cid = item.getCid();
                    // The logic is inverted here: an item is accepted when its company is not in
                    // the not-completed set. An empty set accepts every pending item.
                    if (CollectionUtils.isEmpty(threeTimeNoCompletedSet) || !threeTimeNoCompletedSet.contains(cid)) {
                        String msg = "自动验收";
                        msgType.put(cid, msg);
                        return true;
                    }
                    return false;
                }).collect(Collectors.toList());
                break;
            case PROTECTION:
                // 职业病防护设施

                Set<Long> protectEquipCompletedList = dao.getProtectEquipCompleted(notAcceptCidList, year);
                needAcceptReformList = notAcceptReformList.stream().filter(item -> {
                    if (item == null) {
                        return false;
                    }
                    Long cid = item.getCid();
                    if (CollectionUtils.isNotEmpty(protectEquipCompletedList) && protectEquipCompletedList.contains(cid)) {
                        String msg = "自动验收";
                        msgType.put(cid, msg);
                        return true;
                    }
                    return false;
                }).collect(Collectors.toList());
                break;
            case WARNING_SIGNS:
                // 告知牌和警示牌
                Set<Long> warnSignManageCompleted = dao.getWarnSignManageCompleted(notAcceptCidList, effectiveDateStr);
                needAcceptReformList = notAcceptReformList.stream().filter(item -> {
                    if (item == null) {
                        return false;
                    }
                    Long cid = item.getCid();
                    if (CollectionUtils.isNotEmpty(warnSignManageCompleted) && warnSignManageCompleted.contains(cid)) {
                        String msg = "自动验收";
                        msgType.put(cid, msg);
                        return true;
                    }
                    return false;
                }).collect(Collectors.toList());
                break;
            case ARCHIVES:
                // 管理档案
                Set<Long> healthManageFilesCompletedList = getZjArchiveCountViewByCid(notAcceptCidList, year).parallelStream()
                        .filter(Objects::nonNull).collect(Collectors.toSet());
                needAcceptReformList = notAcceptReformList.stream().filter(item -> {
                    if (item == null) {
                        return false;
                    }
                    Long cid = item.getCid();
                    if (CollectionUtils.isNotEmpty(healthManageFilesCompletedList) && healthManageFilesCompletedList.contains(cid)) {
                        String msg = "自动验收";
                        msgType.put(cid, msg);
                        return true;
                    }
                    return false;
                }).collect(Collectors.toList());
                break;
            // Nothing is accepted, so makeAndUpdateReform receives an empty list and does nothing.
            default:
                break;
        }
        // 更新整改状态为已验收和添加验收记录
        makeAndUpdateReform(needAcceptReformList, msgType);
        return needAcceptReformList;
    }

    /**
     * Marks each item and its acceptance record as accepted (status 3) and appends the cid's
     * message to the reform measure. Every item must carry an acceptance record.
     */
    public List<ReformItemBasic> makeAndUpdateReform(List<ReformItemBasic> needAcceptReformList, Map<Long, String> msgType) {
        if (CollectionUtils.isEmpty(needAcceptReformList)) {
            return Collections.emptyList();
        }
        List<ReformItemBasic> list = new ArrayList<>();
        List<ReformItemAcceptanceRecord> accList = new ArrayList<>();
        for (ReformItemBasic item : needAcceptReformList) {
            String msg = msgType.get(item.getCid());
            // 已验收
            item.setStatus((byte) 3);
            item.setUpdateDate(new Date());
            ReformItemAcceptanceRecord acceptance = item.getAcceptance();
            // 整改内容，整改期限，验收日期，验收结果，验收说明，状态，更新时间
            acceptance.setReformMeasure((item.getAcceptance().getReformMeasure()!= null?(item.getAcceptance().getReformMeasure()+"\n"):"") + msg);
            acceptance.setActualFinishTime(new Date());
            acceptance.setAcceptanceDate(new Date());
            // 验收合格
            acceptance.setAcceptanceResult(AcceptanceResultEnum.complete.getValue());
            acceptance.setAcceptanceResultExplain("已验收");
            acceptance.setStatus((byte) 3);
            acceptance.setUpdateDate(new Date());
            list.add(item);
            accList.add(acceptance);
        }
        // Exceptions from either batch are logged and rethrown, so the surrounding transaction
        // is rolled back and the caller receives no list.
        try {
            if (CollectionUtils.isNotEmpty(list)) {
                // The selective update writes only non-null fields, so item columns left null here
                // are not cleared.
                batchUpdateOrInsert(list, ReformItemBasicMapper.class, (item, mapper) -> mapper.updateByPrimaryKeySelective(item));
            }
            if (CollectionUtils.isNotEmpty(accList)) {
                acceptanceRecordService.batchUpdateOrInsert(accList, ReformItemAcceptanceRecordMapper.class, (item, mapper) -> mapper.updateByPrimaryKeySelective(item));
            }
            return list;
        } catch (Exception e) {
            e.printStackTrace();
            logger.error("自动验收整改失败：企业ID为：" + needAcceptReformList.toString());
            throw new ServiceException("自动验收整改失败", e);
        }
    }

    /**
     * Returns an empty list only when the input is empty. Every other path returns null, so
     * callers see the outcome only through the mutated items and the database. Status must be
     * non-null because it is unboxed at once.
     */
    public List<ReformItemBasic> makeAndUpdateReform2(List<ReformItemBasic> notAcceptReformList, Byte status, Long loginStaffId, Byte generationSource) {
        if (CollectionUtils.isEmpty(notAcceptReformList)) {
            return Collections.emptyList();
        }

        if (status == -1) {
            return null;
        }
        Date updateDate = new Date();
        List<ReformItemBasic> basicList = new ArrayList<>();
        List<ReformItemAcceptanceRecord> accList = new ArrayList<>();

        for (ReformItemBasic basic : notAcceptReformList) {
            // Items already at the target status are skipped entirely: no update, no acceptance
            // change. A null status on an item throws.
            if (!basic.getStatus().equals(status)) {
                //状态不同则更新状态
                basic.setStatus(status);
                basic.setUpdateDate(updateDate);
                basic.setUpdateBy(loginStaffId);
                basicList.add(basic);

                // When the target status is WC, each changed item must already carry its
                // acceptance record, or this throws a NullPointerException.
                ReformItemAcceptanceRecord acceptance = basic.getAcceptance();

                if (Objects.equals(ReformStatusEnum.WC.getValue(), status)) {
                    //完成
                    acceptance.setActualFinishTime(updateDate);
                    acceptance.setAcceptanceDate(updateDate);
                    acceptance.setAcceptanceResult(AcceptanceResultEnum.complete.getValue());
                    acceptance.setAcceptanceResultExplain("已验收");
                    accList.add(acceptance);
                }

            }
        }
        // Failures are logged and rethrown, so the surrounding transaction rolls back the basic
        // rows too when the acceptance batch fails.
        try {
            if (CollectionUtils.isNotEmpty(basicList)) {
                // updateByPrimaryKeySelective writes only non-null fields, so untouched columns
                // keep their stored values.
                this.batchUpdateOrInsert(basicList, ReformItemBasicMapper.class, (item, mapper) -> {
                    mapper.updateByPrimaryKeySelective(item);
                });
            }
            if (CollectionUtils.isNotEmpty(accList)) {
                acceptanceRecordService.batchUpdateOrInsert(accList, ReformItemAcceptanceRecordMapper.class, (item, mapper) -> {
                    mapper.updateByPrimaryKeySelective(item);
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
            logger.error("自动验收整改失败：企业ID为：" + basicList.toString());
            throw new ServiceException("自动验收整改失败", e);
        }
        return null;
    }

    @Override
    public List<RiskSource> getAllReformItemByCid(List<String> cidList) {
        return dao.getAllReformItemByCid(cidList);
    }

    /**
     * Returns the company ids whose three-time archives are judged NO_COMPLETE. The list is empty
     * when there are no archives or none has a cid.
     */
    @Override
    public List<Long> getThreeTimeReformByCid(List<Long> cidList) {
        List<TsLiteArchiveVo> archiveList = liteArchiveMapper.getTsLiteArchiveList(null, null, cidList);
        if (CollectionUtils.isEmpty(archiveList)) {
            return Collections.emptyList();
        }

        List<Long> archiveIdList = archiveList.stream().map(LiteArchive::getId).collect(Collectors.toList());
        Map<Long, List<LiteArchiveFileDetailVo>> detailGroup = fileItemService.queryTsArchiveDetailGroup(archiveIdList, false);

        //过滤完整性
        archiveList = archiveList.stream().map(liteArchive -> {
            TsLiteArchiveVo vo = new TsLiteArchiveVo();
            BeanUtils.copyProperties(liteArchive, vo);
            //获取文书项列表
            List<LiteArchiveFileDetailVo> detailList = detailGroup.get(liteArchive.getId());
            boolean noneCollect = CollUtil.isEmpty(detailList) || detailList.stream().noneMatch(d -> Boolean.TRUE.equals(d.getNeedCollect()));

            // The order of these branches matters. Having no item to collect wins over any
            // tsStatus, and setArchiveInfo runs only for AUDITED or NO_NEED_AUDITED archives that
            // do have such an item.
            if (noneCollect) {
                vo.setProgressRate(TsProgressEnum.TS_NO_FINISH_WORK.getValue());
                vo.setHasRequired(false);

            } else if (TsProjectSimpleStatusEnum.AUDITED.getCode().equals(liteArchive.getTsStatus())
                    || TsProjectSimpleStatusEnum.NO_NEED_AUDITED.getCode().equals(liteArchive.getTsStatus())) {
                //审核通过存档数据
                this.setArchiveInfo(liteArchive, vo);
            } else if (TsProjectSimpleStatusEnum.CLOSED.getCode().equals(liteArchive.getTsStatus())) {
                vo.setProgressRate(TsProgressEnum.TS_TERMINATE.getValue());
                vo.setHasRequired(false);

            } else if (TsProjectSimpleStatusEnum.DRAFT.getCode().equals(liteArchive.getTsStatus())
                    || TsProjectSimpleStatusEnum.AUDIT.getCode().equals(liteArchive.getTsStatus())
                    || TsProjectSimpleStatusEnum.BACK.getCode().equals(liteArchive.getTsStatus())) {
                vo.setProgressRate(TsProgressEnum.TS_NO_PERFECT.getValue());
                vo.setHasRequired(true);

            } else {
                vo.setProgressRate(TsProgressEnum.TS_ADD_INFO.getValue());
                vo.setHasRequired(false);
            }

            //三同时项目
            TsProjectSimple tsProjectSimple = new TsProjectSimple();
            tsProjectSimple.setId(liteArchive.getTsId());
            tsProjectSimple.setStatus(liteArchive.getTsStatus());
            vo.setTsProjectSimple(tsProjectSimple);
            return vo;

        }).collect(Collectors.toList());

        // Archives without a cid are dropped. groupingBy never yields an empty group, so each
        // entry has at least one archive.
        Map<Long, List<TsLiteArchiveVo>> thirdListByCid = archiveList.stream().filter(r -> r.getCid() != null).collect(Collectors.groupingBy(LiteArchive::getCid, Collectors.toList()));
        if (thirdListByCid.isEmpty()) {
            return Collections.emptyList();
        }
        List<Long> needReformCidList = new ArrayList<>(); // 需要生成整改
        for (Map.Entry<Long, List<TsLiteArchiveVo>> thirdList : thirdListByCid.entrySet()) {
            //判断整改列表中是否存在 非完整的记录
            List<TsLiteArchiveVo> entryList = thirdList.getValue();
            ArchiveViewStateEnum tsViewState;
            if (CollectionUtils.isNotEmpty(entryList)) {
                //需要整改的记录
                List<TsLiteArchiveVo> requiredList = entryList.stream().filter(ta -> Objects.equals(ta.getHasRequired(), true)).collect(Collectors.toList());
                // With nothing required, a company is MISSING_ITEM only when every archive is
                // TS_NO_NEED, otherwise IS_COMPLETE. Only NO_COMPLETE adds the company to the
                // result.
                if (CollectionUtils.isEmpty(requiredList)) {
                    //都不需要整改：全部为无需时视为缺项，否则视为完整
                    boolean allNotNeed = entryList.stream().allMatch(t -> TsProgressEnum.TS_NO_NEED.getValue().equals(t.getProgressRate()));
                    tsViewState = allNotNeed ? ArchiveViewStateEnum.MISSING_ITEM : ArchiveViewStateEnum.IS_COMPLETE;
                } else {
                    //有一个文书项没有资料 则不完整
                    boolean allComplete = requiredList.stream()
                            .allMatch(ta -> ta.getComplete() != null && ta.getComplete());
                    // Complete must be Boolean true, and a null counts as incomplete. Only
                    // setArchiveInfo ever sets complete, so any DRAFT, AUDIT or BACK archive
                    // (hasRequired true, complete unset) always marks its company NO_COMPLETE.
                    tsViewState = allComplete ? ArchiveViewStateEnum.IS_COMPLETE
                            : ArchiveViewStateEnum.NO_COMPLETE;
                }
            } else {
                tsViewState = ArchiveViewStateEnum.MISSING_ITEM;
            }
            if (tsViewState == ArchiveViewStateEnum.NO_COMPLETE) {
                //不完整,需要生成整改
                needReformCidList.add(thirdList.getKey());
            }
        }

        return needReformCidList;
    }

    /**
     * Checks run in order: a missingItem means TS_NO_NEED; otherwise no projectFinishTime means
     * TS_NO_FINISH_WORK; only then are file items checked.
     */
    private void setArchiveInfo(TsLiteArchiveVo liteArchive, TsLiteArchiveVo vo) {
        if (Objects.nonNull(liteArchive.getMissingItem())) {
            vo.setProgressRate(TsProgressEnum.TS_NO_NEED.getValue());
            vo.setHasRequired(false);//是否需要整改
        } else if (Objects.isNull(liteArchive.getProjectFinishTime())) {
            vo.setProgressRate(TsProgressEnum.TS_NO_FINISH_WORK.getValue());
            vo.setHasRequired(false);
        } else {

            // Every item is reset to not needed, then switched back on only where its file name id
            // matches a stage whose state is FINISH: 104 with evalState, 106 with designState, 109
            // with controlState.
            List<LiteArchiveFileDetailVo> fileDetailVos = fileItemService.queryDetailList(liteArchive.getId());
            fileDetailVos.forEach(item -> {
                item.setNeedCollect(false);
                if (item.getFileNameId().equals(104L) && TsProjectSimpleStateEnum.FINISH.getCode().equals(liteArchive.getEvalState())) {
                    vo.setHasRequired(true);
                    item.setNeedCollect(true);
                }
                if (item.getFileNameId().equals(106L) && TsProjectSimpleStateEnum.FINISH.getCode().equals(liteArchive.getDesignState())) {
                    vo.setHasRequired(true);
                    //设计
                    item.setNeedCollect(true);
                }
                if (item.getFileNameId().equals(109L) && TsProjectSimpleStateEnum.FINISH.getCode().equals(liteArchive.getControlState())) {
                    vo.setHasRequired(true);
                    item.setNeedCollect(true);
                }

            });

            //是否必填文书项 全部填写
            long count = fileDetailVos.stream().filter(f -> f.getNeedCollect() != null && f.getNeedCollect()).count();
            List<LiteArchiveFileDetailVo> noFinishFileDetail = fileDetailVos.stream().filter(f -> (f.getNeedCollect() != null && f.getNeedCollect())
                    && cn.belrilia.common.util.StringUtils.isBlank(f.getFileIds())).collect(Collectors.toList());

            if (noFinishFileDetail.size() > 0) {
                // Shows done/required, e.g. 3 required items with 1 blank fileIds gives the
                // TS_NO_PERFECT text followed by "  2/3". With no required items, count is 0 and
                // the archive counts as perfect and complete.
                vo.setProgressRate(TsProgressEnum.TS_NO_PERFECT.getValue() + "  " + (count - noFinishFileDetail.size()) + "/" + count);
                vo.setComplete(false);
            } else {
                vo.setProgressRate(TsProgressEnum.TS_IS_PERFECT.getValue());
                vo.setComplete(true);
            }
        }
    }

    public ReformItemBasic getMultipleDataSourceBySearch(RiskListSearch search) {
        // A null cid yields an empty entity, never null and never a database call.
        if (search.getCid() == null) {
            return new ReformItemBasic();
        }
        return dao.getMultipleDataSourceBySearch(search);
    }

    public List<ReformItemBasic> getReformItemSourceList(ReformItemBasic reform, Integer type) {
        if (reform == null || reform.getCid() == null || reform.getGenerationSource() == null) {
            return Collections.emptyList();
        }
        List<Byte> generationSourceValueList = getGenerationSourceValue();
        List<Byte> tjGenerationSourceValueList = getTjGenerationSourceValue();
        List<ReformItemBasic> list = new ArrayList<>();
        if (generationSourceValueList.contains(reform.getGenerationSource())) {
            List<ReformItemBasic> allList = dao.getReformItemSourceList(reform);
            allList = allList.parallelStream().filter(Objects::nonNull)
                    .peek(item -> {
                        if (CollectionUtils.isNotEmpty(item.getAceptanceList())) {
                            // One acceptance per item: records are keyed by cid, and the later
                            // createDate wins on a clash. Records missing createDate or cid are
                            // ignored, and when none matches the item's cid, acceptance is set to
                            // null.
                            Map<Long, ReformItemAcceptanceRecord> collect = item.getAceptanceList().parallelStream()
                                    .filter(temp -> temp != null && temp.getCreateDate() != null && temp.getCid() != null)
                                    .collect(Collectors.toMap(ReformItemAcceptanceRecord::getCid, Function.identity(),
                                            (k1, k2) -> k1.getCreateDate().after(k2.getCreateDate()) ? k1 : k2));
                            item.setAcceptance(collect.get(item.getCid()));
                        }
                    }).collect(Collectors.toList());
            // type 0 keeps all items. type 1 keeps non-7 sources plus only the source-7 item with
            // the latest findTime. type 2 keeps the source-7 item whose id equals reform's. Any
            // other type returns an empty list, and a null type throws on unboxing.
            if (type == 0) {
                list = allList;
            } else if (type == 1) {
                list = allList.stream().filter(item -> item.getReformItemSource() != null && item.getReformItemSource() != 7)
                        .collect(Collectors.toList());
                // findTime must be non-null on source-7 items, since the comparator calls
                // compareTo directly.
                ReformItemBasic townshipReform = allList.stream()
                        .filter(item -> item.getReformItemSource() != null && item.getReformItemSource() == 7)
                        .max((o1, o2) -> o1.getFindTime().compareTo(o2.getFindTime())).orElse(null);
                if (townshipReform != null) {
                    list.add(townshipReform);
                }
            } else if (type == 2) {
                list = allList.stream().filter(item -> item.getReformItemSource() != null && item.getReformItemSource() == 7
                        && Objects.equals(item.getId(), reform.getId()))
                        .collect(Collectors.toList());
            }

            //发现时间统一置为最早的发现时间
            Date date = list.stream()
                    .map(ReformItemBasic::getFindTime)
                    .min(Comparator.comparing(x -> x)).orElse(null);
            // Every returned item is mutated to the earliest findTime among them, so these objects
            // no longer hold their own find times. A null findTime in the list throws.
            if (date != null) {
                for (ReformItemBasic basic : list) {
                    basic.setFindTime(date);
                }
            }
        } else if (tjGenerationSourceValueList.contains(reform.getGenerationSource())) {
            //体检
            list.add(reform);
        } else {
            //其他没有 发现记录
            reform.setGenerationSourceStr("其他");
            // This branch returns the caller's own object, now labelled "其他", rather than a copy.
            list.add(reform);
        }
        return list;

    }

    public List<ReformItemBasic> getReformItemSourceListView(ReformItemBasic reform, Integer type) {
        List<ReformItemBasic> list = this.getReformItemSourceList(reform, type);
        for (ReformItemBasic item : list) {
            if (item == null) {
                continue;
            }
            // The finder name is masked before leaving the service, so these items must not be
            // written back.
            item.setFinderName(DesensitizationUtils.desensitized(item.getFinderName(), DesensitizationType.NAME));


            item.setFindTimeStr(getFindTimeStr(item.getFindTime(), item.getStatus(), item.getAcceptanceDate(),
                    item.getGenerationSource(),item.getCompanyRadioactivityType()));
        }
        return list;
    }

    public List<ReformItemBasic> getReformItemSourceList2(ReformItemBasic reform, Integer type, List<ReformItemBasic> allTypeList) {
        if (reform == null || reform.getCid() == null || reform.getGenerationSource() == null) {
            return Collections.emptyList();
        }
        List<Byte> generationSourceValueList = getGenerationSourceValue();
        List<Byte> tjGenerationSourceValueList = getTjGenerationSourceValue();
        List<ReformItemBasic> list = new ArrayList<>();
        if (generationSourceValueList.contains(reform.getGenerationSource())) {
            List<ReformItemBasic> allList = allTypeList.parallelStream().filter(Objects::nonNull)
                    .filter(item -> {
                        // Items must have a non-null cid or this throws. Unlike
                        // getReformItemSourceList, acceptance is not resolved here.
                        if (item.getCid().equals(reform.getCid()) && item.getGenerationSource() != null && reform.getGenerationSource() != null && item.getGenerationSource().equals(reform.getGenerationSource())) {
                            // A null batchNum on reform matches items of any batch; otherwise only
                            // the same batch matches.
                            return reform.getBatchNum() == null || (reform.getBatchNum() != null && reform.getBatchNum().equals(item.getBatchNum()));
                        } else {
                            return false;
                        }
                    }).collect(Collectors.toList());
            if (CollectionUtils.isEmpty(allList)) {
                allList = new ArrayList<>();
            } else {
                // Matched items are removed from the caller's allTypeList. Repeated calls over the
                // same list therefore never return an item twice, and the caller's list shrinks.
                allTypeList.removeAll(allList);
            }
            if (type == 0) {
                list = allList;
            } else if (type == 1) {
                list = allList.stream().filter(item -> item.getReformItemSource() != null && item.getReformItemSource() != 7)
                        .collect(Collectors.toList());
                ReformItemBasic townshipReform = allList.stream()
                        .filter(item -> item.getReformItemSource() != null && item.getReformItemSource() == 7)
                        .max((o1, o2) -> o1.getFindTime().compareTo(o2.getFindTime())).orElse(null);
                if (townshipReform != null) {
                    list.add(townshipReform);
                }
            } else if (type == 2) {
                list = allList.stream().filter(item -> item.getReformItemSource() != null && item.getReformItemSource() == 7
                        && Objects.equals(item.getId(), reform.getId()))
                        .collect(Collectors.toList());
            }

            //发现时间统一置为最早的发现时间
            Date date = list.stream()
                    .map(ReformItemBasic::getFindTime)
                    .min(Comparator.comparing(x -> x)).orElse(null);
            if (date != null) {
                for (ReformItemBasic basic : list) {
                    basic.setFindTime(date);
                }
            }
        } else if (tjGenerationSourceValueList.contains(reform.getGenerationSource())) {
            //体检
            list.add(reform);
        } else {
            //其他没有 发现记录
            reform.setGenerationSourceStr("其他");
            list.add(reform);
        }
        return list;
    }

    public int countNumByYear(Long cid, int year) {
        Example example = new Example(ReformItemBasic.class);
        Date start = DateUtils.getYearFirstDay(year);
        Date end = DateUtils.getYearLastDay(year);
        Example.Criteria criteria = example.createCriteria();
        // Counts valid rows created within the given year, from the listed generation sources
        // only, and excludes TOWNSHIP_MANAGE items. A null cid counts across all companies.
        criteria.andNotEqualTo("reformItemSource", ReformSourceLiteEnum.TOWNSHIP_MANAGE.getValue())
                .andEqualTo("isValid", true)
                .andBetween("createDate", start, end)
                .andIn("generationSource", Arrays.asList(
                        //体检
                        ReformGenerationSourceEnum.TJ.getValue(),
                        //申报
                        ReformGenerationSourceEnum.DECLARE.getValue(),
                        //三同时
                        ReformGenerationSourceEnum.THREE_TIME.getValue(),
                        //检测
                        ReformGenerationSourceEnum.DETECTION.getValue(),
                        ReformGenerationSourceEnum.PROTECTION.getValue(),
                        //警告
                        ReformGenerationSourceEnum.WARNING_SIGNS.getValue(),
                        //培训
                        ReformGenerationSourceEnum.TRAIN.getValue(),
                        //档案
                        ReformGenerationSourceEnum.ARCHIVES.getValue(),
                        //负责人
                        ReformGenerationSourceEnum.NOZYFZR.getValue(),
                        //管理人员
                        ReformGenerationSourceEnum.NOGLRY.getValue()
                ));
        if (cid != null) {
            criteria.andEqualTo("cid", cid);
        }
        return this.getCountByExample(example);
    }

    public PageInfo<ReformItemBasic> getCidAndStatusListPage(int pageNum, int pageSize, int year) {
        // startPage applies to the next mapper query on this thread, so nothing may run between it
        // and getCidAndStatusList.
        PageHelper.startPage(pageNum, pageSize);
        List<ReformItemBasic> getCidAndStatusList = dao.getCidAndStatusList(null, year);
        return new PageInfo<>(getCidAndStatusList);
    }

    public List<ReformItemBasic> getCidAndStatusList(Long cid, int year) {
        return dao.getCidAndStatusList(cid, year);
    }

    public PageInfo<RiskResolveResInfoVo> getReformRiskResolveResList(RiskResolveResSearch searchVo) {
        String riskTypeStr = searchVo.getRiskTypeStr();
        if (StringUtils.isNotBlank(riskTypeStr)) {
            // Every comma-separated part must parse as an integer; spaces or empty parts throw
            // NumberFormatException.
            List<Integer> collect = Arrays.stream(riskTypeStr.split(",")).map(Integer::valueOf).collect(Collectors.toList());
            List<Integer> riskTypeChildList = new ArrayList<>();
            // Codes 211 and 212 add child types 1 and 2 and parent type 21. For example, "211,5"
            // gives riskTypeStrList [211, 5, 21] and child list [1]; with both codes present, 21
            // is added twice.
            if (riskTypeStr.contains("211")) {
                riskTypeChildList.add(1);
                collect.add(21);
            }
            if (riskTypeStr.contains("212")) {
                riskTypeChildList.add(2);
                collect.add(21);
            }
            searchVo.setRiskChildTypeStrList(riskTypeChildList);
            searchVo.setRiskTypeStrList(collect);
        }

        if (StringUtils.isNotBlank(searchVo.getScales())) {
            searchVo.setScaleList(StringUtils.parseToIntegerList(searchVo.getScales(), ","));
        }
        this.setIsCurrent(searchVo);

        // startPage sits after setIsCurrent so that only the next query, getRiskResolveList, is
        // paged. false skips the count query.
        PageHelper.startPage(searchVo.getPageNum(), searchVo.getPageSize(), false);
        List<RiskResolveResInfoVo> riskInfoList = dao.getRiskResolveList(searchVo);
        for (RiskResolveResInfoVo item : riskInfoList) {
            if (item == null) {
                continue;
            }
            item.setFindTimeStr(getFindTimeStr(item.getFindTime(), item.getStatus(), item.getAcceptanceDate(),
                    item.getGenerationSource(), item.getCompanyRadioactivityType()));
        }

        // An empty page is returned as a fresh PageInfo rather than wrapping the paged result.
        if (CollectionUtils.isEmpty(riskInfoList)) {
            return new PageInfo<>();
        }
        return new PageInfo<>(riskInfoList);
    }

    /**
     * 获取发现日期的展示文本
     *
     * @param findTime 发现日期
     * @return 展示文本
     */
    private static String getFindTimeStr(Date findTime, Byte status, Date acceptanceDate, Byte generationSource, Integer companyRadioactivityType) {
        // A missing find date always shows as empty text. This check runs before any date rule.
        if (findTime == null) {
            return "";
        }
        try {
            // The "no push needed" rule is tested before the "-" rule, so a record matching both
            // shows "无需推送". It only applies when the find date is in 2024, the status is 3 or 4,
            // and an acceptance date is present.
            Date begin = DateUtils.parseDate("2024-01-01", "yyyy-MM-dd");
            Date end = DateUtils.parseDate("2024-03-01", "yyyy-MM-dd");

            //状态为 3 或4，且验收日期在2024-01-01~2024-03-01的区间里，返回“无需推送”
            if (DateUtils.getYear(findTime) == 2024 && status != null && (status == 3 || status == 4) && acceptanceDate != null && DateUtils.compareDate(acceptanceDate, begin) >= 0 && DateUtils.compareDate(acceptanceDate, end) <= 0) {
                return "无需推送";
            }

            //企业放射类型为7，且生成来源不为11，且发现日期在2025-09-01之前，返回"-"
            if (Objects.equals(7,companyRadioactivityType) && !Objects.equals((byte) 11,generationSource) && findTime.before(DateUtils.parseDate("2025-09-01"))) {
                return "-";
            }

            //其余按日期格式化
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
            return format.format(findTime);
        } catch (ParseException e) {
            // A parse failure of the fixed dates gives the same empty text as a null find date.
            e.printStackTrace();
            return "";
        }
    }

    /**
     * 导出风险化解详情列表的查询
     * @param searchParam
     * @return List<RiskResolveResInfoVo>
     */
    public List<RiskResolveResInfoVo> exportListData(RiskResolveResSearch searchParam) {
        // riskTypeStr is a comma-separated list of plain integers, e.g. "1,3" becomes [1, 3]. Any
        // token Integer.valueOf cannot parse, including one with spaces, throws
        // NumberFormatException.
        if(StringUtils.isNotBlank(searchParam.getRiskTypeStr())){
            List<Integer> collect = Arrays.stream(searchParam.getRiskTypeStr().split(",")).map(Integer::valueOf).collect(Collectors.toList());
            searchParam.setRiskTypeStrList(collect);
        }
        setIsCurrent(searchParam);
        return dao.getRiskResolveList(searchParam);
    }

    /**
     * 区域风险化解数量统计（分页）
     * @param searchParam
     * @return PageInfo<RegionRiskStatisticsVo>
     */
    public PageInfo<RegionRiskStatisticsVo> areaRiskNumCountListDataOptimize(RiskResolveResSearch searchParam) {
        Integer year = searchParam.getYear();
        searchParam.getAreaId();
        Integer isImportant = searchParam.getIsFcImportanceCompany();
        searchParam.getIsExistRadioactivity();

        Integer page = searchParam.getPage();
        Integer rows = searchParam.getLimit();

        //不为1时，isImportant赋值为null
        if(!Objects.equals(isImportant, Integer.valueOf(1))){
            searchParam.setIsFcImportanceCompany(null);
        }

        List<RegionRiskNumInfoVo> riskTotalList;
        boolean isHistory;
        // Year 2024 and the code 202501 read the history list. Every other value, including null,
        // reads the live list.
        if (Objects.equals(year, 2024) || Objects.equals(year, 202501)) {
            riskTotalList = getRegionRiskInfoHistoryList(searchParam);
            isHistory = true;
        } else {
            isHistory = false;
            riskTotalList = getRegionRiskInfoAllList(searchParam);
        }

        // 处理空列表场景
        if (CollUtil.isEmpty(riskTotalList)) {
            // With no region rows, the result carries no statistics object at all, not even zero
            // totals.
            return new PageInfo<>(Collections.emptyList());
        }


        // 创建分页对象
        Page<RegionRiskStatisticsVo> resultPage = new Page<>(page, rows);
        // All totals are taken over the full region list before paging, so the summary figures are
        // the same on every page.
        long totalNum = riskTotalList.stream()
                .map(RegionRiskNumInfoVo::getResolveComNum)
                .reduce(0L, Long::sum);
        // A null bucket count is counted as 0.
        long singleResolvePxNum = riskTotalList.stream()
                .map(RegionRiskNumInfoVo::getSingleResolvePxNum)
                .map(Optional::ofNullable)
                .map(o -> o.orElse(0L))
                .reduce(0L, Long::sum);
        long singleResolveTjNum = riskTotalList.stream()
                .map(RegionRiskNumInfoVo::getSingleResolveTjNum)
                .map(Optional::ofNullable)
                .map(o -> o.orElse(0L))
                .reduce(0L, Long::sum);
        long multipleResolve2Num = riskTotalList.stream()
                .map(RegionRiskNumInfoVo::getMultipleResolve2Num)
                .map(Optional::ofNullable)
                .map(o -> o.orElse(0L))
                .reduce(0L, Long::sum);
        long multipleResolve3Num = riskTotalList.stream()
                .map(RegionRiskNumInfoVo::getMultipleResolve3Num)
                .map(Optional::ofNullable)
                .map(o -> o.orElse(0L))
                .reduce(0L, Long::sum);
        long multipleResolve4Num = riskTotalList.stream()
                .map(RegionRiskNumInfoVo::getMultipleResolve4Num)
                .map(Optional::ofNullable)
                .map(o -> o.orElse(0L))
                .reduce(0L, Long::sum);
        long multipleResolve5Num = riskTotalList.stream()
                .map(RegionRiskNumInfoVo::getMultipleResolve5Num)
                .map(Optional::ofNullable)
                .map(o -> o.orElse(0L))
                .reduce(0L, Long::sum);
        long multipleResolve6Num = riskTotalList.stream()
                .map(RegionRiskNumInfoVo::getMultipleResolve6Num)
                .map(Optional::ofNullable)
                .map(o -> o.orElse(0L))
                .reduce(0L, Long::sum);
        long multipleResolve7Num = riskTotalList.stream()
                .map(RegionRiskNumInfoVo::getMultipleResolve7Num)
                .map(Optional::ofNullable)
                .map(o -> o.orElse(0L))
                .reduce(0L, Long::sum);
        long multipleResolve8Num = riskTotalList.stream()
                .map(RegionRiskNumInfoVo::getMultipleResolve8Num)
                .map(Optional::ofNullable)
                .map(o -> o.orElse(0L))
                .reduce(0L, Long::sum);

        // data3 and data4 are later divided by RiskCalculator.TEN_THOUSAND at scale 2, HALF_UP.
        // For example, with a divisor of 10000, a sum of 123456 becomes 12.35. The other four sums
        // are stored unscaled.
        BigDecimal data1 = riskTotalList.stream()
                .map(RegionRiskNumInfoVo::getLessImpunityDecreaseCost)
                .reduce(BigDecimal.ZERO, BigDecimal::add);
        BigDecimal data2 = riskTotalList.stream()
                .map(RegionRiskNumInfoVo::getMostImpunityDecreaseCost)
                .reduce(BigDecimal.ZERO, BigDecimal::add);
        BigDecimal data3 = riskTotalList.stream()
                .map(RegionRiskNumInfoVo::getLessRiskSolveDecreaseCost)
                .reduce(BigDecimal.ZERO, BigDecimal::add);
        BigDecimal data4 = riskTotalList.stream()
                .map(RegionRiskNumInfoVo::getMostRiskSolveDecreaseCost)
                .reduce(BigDecimal.ZERO, BigDecimal::add);
        BigDecimal data5 = riskTotalList.stream()
                .map(RegionRiskNumInfoVo::getLessDecreasePunishmentCost)
                .reduce(BigDecimal.ZERO, BigDecimal::add);
        BigDecimal data6 = riskTotalList.stream()
                .map(RegionRiskNumInfoVo::getMostDecreasePunishmentCost)
                .reduce(BigDecimal.ZERO, BigDecimal::add);


        // 构造统计结果
        RegionRiskStatisticsVo result = new RegionRiskStatisticsVo()
                .setTotalResolveComNum(totalNum)
                // 免罚金额统计
                .setLessImpunityDecreaseCostSum(data1)
                .setMostImpunityDecreaseCostSum(data2)
                .setLessRiskSolveDecreaseCostSum(data3.divide(RiskCalculator.TEN_THOUSAND, 2, RoundingMode.HALF_UP))
                .setMostRiskSolveDecreaseCostSum(data4.divide(RiskCalculator.TEN_THOUSAND, 2, RoundingMode.HALF_UP))
                // 降低罚款金额
                .setLessDecreasePunishmentCostSum(data5)
                .setMostDecreasePunishmentCostSum(data6)
                // 免罚金额统计（最少）
                .setLessFreePunishAmountSum(Convert.toBigDecimal(totalNum)
                        .multiply(RiskCalculator.LESS_FREE_RATE)
                        .setScale(2, RoundingMode.HALF_UP))
                // 免罚金额统计（最多）
                .setMostFreePunishAmountSum(Convert.toBigDecimal(totalNum)
                        .multiply(RiskCalculator.MOST_FREE_RATE)
                        .setScale(2, RoundingMode.HALF_UP));

        // 计算免罚总金额：2024年历史数据按统一费率，其余按各风险系数累加
        if (isHistory && Objects.equals(year, 2024)) {
            // For 2024 history the total is one flat rate times the resolved-company count, at 2
            // decimals.
            result.setTotalFreePunishAmount(Convert.toBigDecimal(totalNum)
                    .multiply(RiskCalculator.MID_FREE_RATE)
                    .setScale(2, RoundingMode.HALF_UP));
        } else {
            // Otherwise each single/multiple-risk bucket count is weighted by its own coefficient,
            // and the sum is rounded to 4 decimals. For example, 3 single PX plus 2 double-risk
            // companies give 3×SINGLE_RISK_COEFFICIENT_1 + 2×MULTIPLE_RISK_COEFFICIENT_2.
            result.setTotalFreePunishAmount(Convert.toBigDecimal(singleResolvePxNum).multiply(RiskCalculator.SINGLE_RISK_COEFFICIENT_1)
                    .add(Convert.toBigDecimal(singleResolveTjNum).multiply(RiskCalculator.SINGLE_RISK_COEFFICIENT_2))
                    .add(Convert.toBigDecimal(multipleResolve2Num).multiply(RiskCalculator.MULTIPLE_RISK_COEFFICIENT_2))
                    .add(Convert.toBigDecimal(multipleResolve3Num).multiply(RiskCalculator.MULTIPLE_RISK_COEFFICIENT_3))
                    .add(Convert.toBigDecimal(multipleResolve4Num).multiply(RiskCalculator.MULTIPLE_RISK_COEFFICIENT_4))
                    .add(Convert.toBigDecimal(multipleResolve5Num).multiply(RiskCalculator.MULTIPLE_RISK_COEFFICIENT_5))
                    .add(Convert.toBigDecimal(multipleResolve6Num).multiply(RiskCalculator.MULTIPLE_RISK_COEFFICIENT_6))
                    .add(Convert.toBigDecimal(multipleResolve7Num).multiply(RiskCalculator.MULTIPLE_RISK_COEFFICIENT_7))
                    .add(Convert.toBigDecimal(multipleResolve8Num).multiply(RiskCalculator.MULTIPLE_RISK_COEFFICIENT_8))
                    .setScale(4, RoundingMode.HALF_UP));
        }

        // Only when no year is given and the server's current month is January to June is the
        // amount derived from the total above. In every other case calcFreePunishAmount2 supplies
        // both the amount and the current-year resolve count. Otherwise the count stays unset.
        if (year==null && LocalDate.now().getMonthValue() <= 6) {
            result.setFreePunishAmount(SysConvertTool.convertUnit(result.getTotalFreePunishAmount()));
        } else {
            Pair<Long, String> p = calcFreePunishAmount2(searchParam);
            result.setCurrYearTotalResolveNum(p.getKey());
            result.setFreePunishAmount(p.getValue());
        }

        // 手动计算分页
        int total = riskTotalList.size();
        // page is 1-based. For example, page 2 with 10 rows gives start 10 and end min(20, total),
        // so the last page may be short.
        int start = Math.min((page - 1) * rows, total);
        int end = Math.min(start + rows, total);
        // The totals were already computed from riskTotalList, so the per-row rewriting below
        // cannot change them.
        List<RegionRiskNumInfoVo> riskPageList = deepCopy(new ArrayList<>(riskTotalList.subList(start, end)));

        // 处理分页数据中的特殊逻辑
        if (isHistory && Objects.equals(year, 2024)) {
            // 2024 history rows are rebuilt from the resolved-company count alone. Other rows also
            // pass every bucket count, with nulls as 0.
            riskPageList.forEach(r ->
                    setMultipleFieldValueByResolveComNum_Old(r, Optional.ofNullable(r.getResolveComNum()).orElse(0L))
            );
        }else {
            riskPageList.forEach(r ->
                    setMultipleFieldValueByResolveComNum(r, Optional.ofNullable(r.getResolveComNum()).orElse(0L),
                            Optional.ofNullable(r.getSingleResolvePxNum()).orElse(0L),
                            Optional.ofNullable(r.getSingleResolveTjNum()).orElse(0L),
                            Optional.ofNullable(r.getMultipleResolve2Num()).orElse(0L),
                            Optional.ofNullable(r.getMultipleResolve3Num()).orElse(0L),
                            Optional.ofNullable(r.getMultipleResolve4Num()).orElse(0L),
                            Optional.ofNullable(r.getMultipleResolve5Num()).orElse(0L),
                            Optional.ofNullable(r.getMultipleResolve6Num()).orElse(0L),
                            Optional.ofNullable(r.getMultipleResolve7Num()).orElse(0L),
                            Optional.ofNullable(r.getMultipleResolve8Num()).orElse(0L)
                    )
            );
        }
        result.setRegionRiskNumInfoVoList(riskPageList);

        // 封装分页结果
        resultPage.setTotal(total);
        // The page holds exactly one element, the statistics object with the page rows inside.
        // total is the number of region rows, so page counts follow regions, not elements.
        resultPage.addAll(CollUtil.toList(result));
        return new PageInfo<>(resultPage);
    }

    /**
     * 获取区域人员培训分页数据
     * @param page
     * @param param
     * @return
     */
    public PageInfo<Map<Long, List<TrainCompanyStaffModel>>> getRegionTrainCompanyStaffPage(JqGridParam page, TrainCompanyStaffModel param) {
        // 1. 设置区域信息
        preSetRegionInfo(param);

        // 2. 初始化数据列表（避免空值）
        List<TrainCompanyStaffModel> initDataList = getTrainInitDataList(param);

        // 3. 获取实际查询到的数据列表
        List<TrainCompanyStaffModel> dataList = getTrainDataList(param);

        // 4. 填充初始化数据（用查询到的实际数据覆盖初始化数据）
        dataList = fillReplaceTrainInitDataList(initDataList, dataList);

        // 5. 汇总数据
        summaryTrainDataList(dataList);

        // 6. 排序
        dataList = sortTrainDataList(dataList);

        // 7. 后处理（设置区域名称等）
        postSetRegionName(dataList);

        // 8. 转换为Map结构
        Map<Long, List<TrainCompanyStaffModel>> dataMap = convertTrainDataListToMap(dataList);

        // 9. 分页
        Page<Map<Long, List<TrainCompanyStaffModel>>> dataPage = paginateTrainDataMap(dataMap, page.getPage(), page.getRows());

        // The steps must keep this order. Zero rows are filled in before summing, so every
        // combination is present. Summary rows (type 0) are added before sorting, so they take
        // their place within each region.
        return new PageInfo<>(dataPage);
    }

    /**
     * 预设区域信息
     */
    private void preSetRegionInfo(TrainCompanyStaffModel param) {
        // 设置区域信息
        if (param == null || param.getRegionId() == null) {
            // A null param or region id leaves param untouched. Level and name are set only when
            // the lookup returns a region with an id.
            return;
        }
        AreaModel region = sysAreaProvideService.getAreaById(param.getRegionId());
        if (region != null && region.getId() != null) {
            param.setRegionLevel(region.getLevel());
            param.setRegionName(region.getName());
        }
    }

    /**
     * 获取初始化数据列表
     * @param param 查询参数
     * @return 初始化数据列表
     */
    private List<TrainCompanyStaffModel> getTrainInitDataList(TrainCompanyStaffModel param) {
        // 获取子区域列表
        List<AreaModel> subRegionList = sysAreaProvideService.getChildByParentId(param.getRegionId(), "");
        // Child ids that are null are dropped. With no children the zero list is empty, and the
        // fill step then returns the queried rows unchanged.
        List<Long> subRegionIdList = subRegionList.stream()
                .map(AreaModel::getId)
                .filter(Objects::nonNull)
                .collect(Collectors.toList());

        if (CollUtil.isEmpty(subRegionIdList)) {
            return Collections.emptyList();
        }

        // 定义枚举类型列表和业务状态列表
        CertificateStaffDetailDataSourceEnum[] dataSources = {
                CertificateStaffDetailDataSourceEnum.COMPANY,
                CertificateStaffDetailDataSourceEnum.ONLINE,
                CertificateStaffDetailDataSourceEnum.OTHER,
                CertificateStaffDetailDataSourceEnum.WANDA
        };
        // State 1 is listed before 0. Each child region gets 4 sources × 2 states = 8 zero rows,
        // e.g. 3 children give 24.
        Byte[] businessStates = {(byte) 1, (byte) 0};

        // 每个子区域、数据来源和业务状态的组合生成一条零值数据
        return subRegionIdList.stream()
                .flatMap(regionId -> Arrays.stream(dataSources)
                        .flatMap(type -> Arrays.stream(businessStates)
                                .map(businessState -> new TrainCompanyStaffModel()
                                        .setRegionId(regionId)
                                        .setType(type.getValue())
                                        .setBusinessState(businessState)
                                        .setTrainCompanyNums(0)
                                        .setCertStaffNums(0))))
                .collect(Collectors.toList());
    }

    /**
     * 获取实际数据列表
     * @param param 查询参数
     * @return 实际数据列表
     */
    private List<TrainCompanyStaffModel> getTrainDataList(TrainCompanyStaffModel param) {
        // 创建线程安全的结果列表
        List<TrainCompanyStaffModel> resultList = new CopyOnWriteArrayList<>();

        // 创建线程池和同步器
        ExecutorService executor = Executors.newFixedThreadPool(4);
        // The latch count must equal the number of tasks. Each task counts down in finally, so
        // await returns even if a query throws.
        CountDownLatch latch = new CountDownLatch(4);

        // 数据类型和对应的查询方法
        Runnable[] tasks = {
                // COMPANY 类型
                () -> {
                    try {
                        TrainCompanyStaffModel queryParam = new TrainCompanyStaffModel();
                        // Each task copies param into its own object before setting the type. This
                        // way the concurrent tasks never change the type on the shared param. The
                        // ONLINE query gets param itself, with no type set.
                        BeanUtils.copyProperties(param, queryParam);
                        queryParam.setType(CertificateStaffDetailDataSourceEnum.COMPANY.getValue());
                        resultList.addAll(dao.getTrainCompanyStaffList_145(queryParam));
                    } finally {
                        latch.countDown();
                    }
                },
                // OTHER 类型
                () -> {
                    try {
                        TrainCompanyStaffModel queryParam = new TrainCompanyStaffModel();
                        BeanUtils.copyProperties(param, queryParam);
                        queryParam.setType(CertificateStaffDetailDataSourceEnum.OTHER.getValue());
                        resultList.addAll(dao.getTrainCompanyStaffList_145(queryParam));
                    } finally {
                        latch.countDown();
                    }
                },
                // WANDA 类型
                () -> {
                    try {
                        TrainCompanyStaffModel queryParam = new TrainCompanyStaffModel();
                        BeanUtils.copyProperties(param, queryParam);
                        queryParam.setType(CertificateStaffDetailDataSourceEnum.WANDA.getValue());
                        resultList.addAll(dao.getTrainCompanyStaffList_145(queryParam));
                    } finally {
                        latch.countDown();
                    }
                },
                // ONLINE 类型
                () -> {
                    try {
                        resultList.addAll(dao.getTrainCompanyStaffList_3(param));
                    } finally {
                        latch.countDown();
                    }
                }
        };

        // 提交并发任务
        Arrays.stream(tasks).forEach(executor::execute);

        // 等待所有任务完成
        try {
            latch.await();
        } catch (InterruptedException e) {
            // The interrupt flag is restored before wrapping. The pool is shut down whether or not
            // the wait succeeds.
            Thread.currentThread().interrupt();
            throw new ServiceException("培训数据查询被中断", e);
        } finally {
            executor.shutdown();
        }

        // The four tasks add concurrently, hence the CopyOnWriteArrayList. Row order depends on
        // which query finishes first, which is why later steps match by key and sort.
        return resultList;
    }

    /**
     * 填充替换初始化数据列表
     */
    public static List<TrainCompanyStaffModel> fillReplaceTrainInitDataList(List<TrainCompanyStaffModel> initDataList, List<TrainCompanyStaffModel> dataList) {
        // 1. 前置条件检查：如果初始化列表为空，直接返回目标列表
        if (CollUtil.isEmpty(initDataList)) {
            // With a non-empty zero list, only rows matching one of its region/type/state
            // combinations survive. The result follows the zero list's order.
            return dataList;
        }

        // 2. 使用列表存储结果，保留initDataList的索引顺序
        List<TrainCompanyStaffModel> resultList = new ArrayList<>(initDataList.size());

        // 3. 遍历初始化列表，寻找匹配项
        for (TrainCompanyStaffModel initData : initDataList) {
            TrainCompanyStaffModel matchedItem = findMatchedData(
                    initData.getRegionId(),
                    initData.getType(),
                    initData.getBusinessState(),
                    dataList
            );

            // 4. 根据匹配情况处理数据
            if (matchedItem != null) {
                // 匹配到目标数据: 使用目标数据
                resultList.add(matchedItem);
            } else {
                // 没有匹配到目标数据: 添加初始化数据
                resultList.add(initData);
            }
        }

        return resultList;
    }

    /**
     * 在数据列表中寻找匹配的数据项
     * @param regionId 区域ID
     * @param type 类型
     * @param businessState 业务状态
     * @param dataList 目标数据列表
     * @return 匹配的数据项，如果没有找到则返回null
     */
    private static TrainCompanyStaffModel findMatchedData(
            Long regionId, Integer type, Byte businessState,
            List<TrainCompanyStaffModel> dataList
    ) {
        // A linear scan where the first match wins. Further rows with the same key are ignored.
        for (TrainCompanyStaffModel data : dataList) {
            // 检查所有属性是否匹配
            if (Objects.equals(data.getRegionId(), regionId)
                    && Objects.equals(data.getType(), type)
                    && Objects.equals(data.getBusinessState(), businessState)) {
                return data;
            }
        }
        return null;
    }

    /**
     * 汇总数据值 根据区域和业务状态汇总培训企业数和证书人员数
     * @param dataList 数据列表
     */
    public static void summaryTrainDataList(List<TrainCompanyStaffModel> dataList) {
        // 按区域ID和业务状态分组
        Map<String, List<TrainCompanyStaffModel>> groupData = dataList.stream()
                .collect(Collectors.groupingBy(t -> t.getRegionId() + "_" + t.getBusinessState()));

        // Groups span all types of a region and business state. One type 0 row with the summed
        // counts is appended per group. For example, company 2/3 plus online 1/4 give 3 companies
        // and 7 staff. dataList must be mutable. Both lists that reach here from the page method
        // are.
        groupData.forEach((key, group) -> {
            // 计算汇总值
            int sumTrainCompanyNums = group.stream()
                    .mapToInt(TrainCompanyStaffModel::getTrainCompanyNums)
                    .sum();

            int sumCertStaffNums = group.stream()
                    .mapToInt(TrainCompanyStaffModel::getCertStaffNums)
                    .sum();

            // 创建汇总对象
            TrainCompanyStaffModel sum = new TrainCompanyStaffModel()
                    .setType(0)
                    .setTrainCompanyNums(sumTrainCompanyNums)
                    .setCertStaffNums(sumCertStaffNums);

            // 复制第一个元素的基本信息
            if (CollUtil.isNotEmpty(group)) {
                // groupingBy never yields an empty group, so this branch always runs.
                TrainCompanyStaffModel group0 = group.get(0);
                sum.setRegionId(group0.getRegionId())
                        .setBusinessState(group0.getBusinessState());
            }

            // 添加汇总对象到数据列表
            dataList.add(sum);

        });
    }

    /**
     * 对培训统计数据列表进行排序
     * 排序规则：
     * 1. 首先按区域ID升序排列
     * 2. 然后按类型升序排列
     * 3. 最后按业务状态降序排列（1在前，0在后）
     * @param dataList 待排序的数据列表
     * @return 排序后的数据列表（如果输入列表为null则返回空列表）
     */
    private static List<TrainCompanyStaffModel> sortTrainDataList(List<TrainCompanyStaffModel> dataList) {
        if (dataList == null) {
            return Collections.emptyList();
        }

        // Rows with a null region id are dropped before sorting. Within a region, the order is
        // type ascending, then state 1 before 0.
        return dataList.stream()
                .filter(d -> d.getRegionId() != null) // 过滤掉区域ID为空的数据
                .sorted(Comparator
                        .comparing(TrainCompanyStaffModel::getRegionId) // 1. 按区域ID升序
                        .thenComparing(TrainCompanyStaffModel::getType) // 2. 按类型升序
                        .thenComparing(
                                TrainCompanyStaffModel::getBusinessState,
                                Comparator.reverseOrder() // 3. 按业务状态降序(1在前,0在后)
                        )
                )
                .collect(Collectors.toList());
    }

	private void postSetRegionName(List<TrainCompanyStaffModel> dataList) {
		if (CollUtil.isEmpty(dataList)) {
			return;
		}
		String regionIds = dataList.stream().map(TrainCompanyStaffModel::getRegionId).filter(Objects::nonNull).map(String::valueOf).collect(Collectors.joining(","));
		if(org.apache.commons.lang.StringUtils.isBlank(regionIds)){
			return;
		}
		List<AreaModel> regionList = sysAreaProvideService.getAreaListByIds(regionIds);
		if (CollUtil.isEmpty(regionList)) {
			return;
		}
		
		// Area ids must be unique and the derived names non-null, or toMap throws.
		Map<Long, String> regionNameMap = regionList.stream().collect(Collectors.toMap(AreaModel::getId, this::getSimpleRegionName));
		Map<Long, String> fullRegionNameMap = regionList.stream().collect(Collectors.toMap(AreaModel::getId, this::getFullRegionName));
		dataList.forEach(d -> {
			Long regionId = d.getRegionId();
			// Items whose region is not in regionList get null names, overwriting any earlier
			// values. The early returns above leave every item untouched.
			d.setRegionName(regionNameMap.get(regionId));
			d.setFullRegionName(fullRegionNameMap.get(regionId));
		});
	}

	/*
	0	国家
	1	省
	2	市
	3	县
	4	街道
	*/
	private String getSimpleRegionName(AreaModel region) {
		if (region == null) {
			return "";
		}
		switch (region.getLevel()) {
			case 0:
				return "国家";
			case 1:
				return region.getProvinceName(); //省
			case 2:
				return region.getCityName(); //市
			case 3:
				return region.getAreaName(); //县
			case 4:
				return region.getStreetName(); //街道
			default:
				return "";
		}
	}

	private String getFullRegionName(AreaModel region) {
		if (region == null) {
			return "";
		}
		// Level 3 gives province, city and area joined with slashes; levels outside 0..4 give an
		// empty string.
		switch (region.getLevel()) {
			case 0:
				return "国家";
			case 1:
				return region.getProvinceName(); //省
			case 2:
				return region.getProvinceName() + "/" + region.getCityName(); //市
			case 3:
				return region.getProvinceName() + "/" + region.getCityName() + "/" + region.getAreaName(); //县
			case 4:
				return region.getProvinceName() + "/" + region.getCityName() + "/" + region.getAreaName() + "/" + region.getStreetName(); //街道
			default:
				return "";
		}
	}

	public static Map<Long, List<TrainCompanyStaffModel>> convertTrainDataListToMap(List<TrainCompanyStaffModel> dataList) {
		if (CollUtil.isEmpty(dataList)) {
			return Collections.emptyMap();
		}
		// Entries with a null region id are dropped; the TreeMap keeps keys in ascending order.
		return dataList.stream().filter(t -> t.getRegionId() != null)
				.collect(Collectors.groupingBy(TrainCompanyStaffModel::getRegionId, TreeMap::new, Collectors.toList()));
	}

	/**
	 * 对 Map 数据根据 TreeMap 的特性进行分页（适配 List<TrainCompanyStaffModel>）
	 *
	 * @param dataMap  原始数据 Map
	 * @param pageNum  页码（从 1 开始）
	 * @param pageSize 每页条数
	 * @return 分页后的数据 Map
	 */
	public static Page<Map<Long, List<TrainCompanyStaffModel>>> paginateTrainDataMap(Map<Long, List<TrainCompanyStaffModel>> dataMap, int pageNum, int pageSize) {
		Page<Map<Long, List<TrainCompanyStaffModel>>> dataPage = new Page<>(pageNum, pageSize);
		// 获取 id_region 列表（Key 列表）（TreeMap自动升序排序）
		List<Long> regionIdList = new ArrayList<>(dataMap.keySet());
		// 手动按升序排序
		regionIdList.sort(Long::compareTo);
		// Total counts region keys, not staff records, and the page holds at most one map. Sorting
		// matters when dataMap is not a TreeMap. Example: 25 keys, pageNum 3, pageSize 10 gives
		// start 20, end 25 and five keys; pageNum 4 gives start 30, an empty page that still
		// reports total 25.
		int totalSize = regionIdList.size();
		// 设置总记录数（根据 Key 数量）
		dataPage.setTotal(totalSize);
		// 计算起始/结束索引
		int start = (pageNum - 1) * pageSize;
		// A pageNum below 1 makes start negative, and subList then throws
		// IndexOutOfBoundsException.
		if (start >= totalSize) {
			return dataPage; // 超范围返回空
		}
		int end = Math.min(start + pageSize, totalSize);
		
		// 提取当前页的 Key 列表
		Map<Long, List<TrainCompanyStaffModel>> pageData = new LinkedHashMap<>();
		regionIdList.subList(start, end).forEach(regionId -> {
			pageData.put(regionId, dataMap.get(regionId));
		});
		dataPage.add(pageData);
		return dataPage;
	}

	/**
	 * 企业风险数量统计（按区域汇总）优化或重构
	 *
	 * @param searchParam 查询参数
	 * @return 按区域汇总的风险数量列表
	 */
	public List<RegionRiskNumInfoVo> exportAreaRiskNumCountListData(RiskResolveResSearch searchParam) {
		Integer year = searchParam.getYear();
		List<RegionRiskNumInfoVo> riskTotalList;
		// Year holds both plain years and yyyyMM codes. Only 2024 and 202501 take the cached
		// history path; any other value, null included, is queried live.
		if (Objects.equals(year, 2024) || Objects.equals(year, 202501)) {
			riskTotalList = this.getRegionRiskInfoHistoryList(searchParam);
		} else {
			// 2025/2023及以下
			riskTotalList = this.getRegionRiskInfoAllList(searchParam);
		}
		
		if (CollUtil.isEmpty(riskTotalList)) {
			return Collections.emptyList();
		}
		// 排序
		this.setEnvSortBy(riskTotalList, searchParam.getEnvSortBy());
		return riskTotalList;
	}

	private List<RegionRiskNumInfoVo> getRegionRiskInfoAllList(RiskResolveResSearch searchParam) {
		Integer year = searchParam.getYear();
		Long regionId = searchParam.getAreaId();
		Byte regionLevel = searchParam.getAreaLevel();
		Integer isFcImportanceCompany = searchParam.getIsFcImportanceCompany();
		
		// 202401及以前的重要企业不查询
		boolean noDataSearch = year != null
				// 年份不大于202401
				&& year <= 202401
				&& Objects.equals(isFcImportanceCompany, 1);
		if (noDataSearch) {
			return Collections.emptyList();
		}
		this.handleQueryDateRange(searchParam);
		// 现有企业风险数量统计
		searchParam.setRegionIdList(CollUtil.toList(regionId))
				.setReformStatus(ReformStatusEnum.WC.getValue())
				.setSearchType(0)
				.setIsRegionRiskStatistics(true)
				.setEnableRiskDateFilter(true);
		// Levels 3 and 4 (county and street in the level list above) also set isCurrent.
		if (Objects.equals(regionLevel, (byte) 3) || Objects.equals(regionLevel, (byte) 4)) {
			searchParam.setIsCurrent(true);
		}
		List<RegionRiskNumInfoVo> riskTotalList =
				dao.areaRiskNumCountListDataOptimize(searchParam);
		if (CollUtil.isEmpty(riskTotalList)) {
			return Collections.emptyList();
		}
		// 存在数据再执行
		List<Long> regionIdList = riskTotalList.stream()
				.map(RegionRiskNumInfoVo::getRegionId)
				.filter(Objects::nonNull)
				.distinct()
				.collect(Collectors.toList());
		// Limits the resolve query to the regions that actually have risk totals.
		searchParam.setRegionIdList(regionIdList);
		List<RegionRiskNumInfoVo> resolveComNumList = riskCompleteMapper.getResolveComNumByRegionIdList(searchParam);
		// Collectors.toMap throws IllegalStateException on a repeated region id and
		// NullPointerException on a null count. The mapper must therefore return one row per
		// region with non-null counts.
		Map<Long, Long> resolveComNumMap = resolveComNumList.stream().collect(Collectors.toMap(RegionRiskNumInfoVo::getRegionId, RegionRiskNumInfoVo::getResolveComNum));
		Map<Long, Long> singleResolvePxNumMap = resolveComNumList.stream().collect(Collectors.toMap(RegionRiskNumInfoVo::getRegionId, RegionRiskNumInfoVo::getSingleResolvePxNum));
		Map<Long, Long> singleResolveTjNumMap = resolveComNumList.stream().collect(Collectors.toMap(RegionRiskNumInfoVo::getRegionId, RegionRiskNumInfoVo::getSingleResolveTjNum));
		Map<Long, Long> multipleResolve2NumMap = resolveComNumList.stream().collect(Collectors.toMap(RegionRiskNumInfoVo::getRegionId, RegionRiskNumInfoVo::getMultipleResolve2Num));
		Map<Long, Long> multipleResolve3NumMap = resolveComNumList.stream().collect(Collectors.toMap(RegionRiskNumInfoVo::getRegionId, RegionRiskNumInfoVo::getMultipleResolve3Num));
		Map<Long, Long> multipleResolve4NumMap = resolveComNumList.stream().collect(Collectors.toMap(RegionRiskNumInfoVo::getRegionId, RegionRiskNumInfoVo::getMultipleResolve4Num));
		Map<Long, Long> multipleResolve5NumMap = resolveComNumList.stream().collect(Collectors.toMap(RegionRiskNumInfoVo::getRegionId, RegionRiskNumInfoVo::getMultipleResolve5Num));
		Map<Long, Long> multipleResolve6NumMap = resolveComNumList.stream().collect(Collectors.toMap(RegionRiskNumInfoVo::getRegionId, RegionRiskNumInfoVo::getMultipleResolve6Num));
		Map<Long, Long> multipleResolve7NumMap = resolveComNumList.stream().collect(Collectors.toMap(RegionRiskNumInfoVo::getRegionId, RegionRiskNumInfoVo::getMultipleResolve7Num));
		Map<Long, Long> multipleResolve8NumMap = resolveComNumList.stream().collect(Collectors.toMap(RegionRiskNumInfoVo::getRegionId, RegionRiskNumInfoVo::getMultipleResolve8Num));
		// Regions with no resolve row get 0 for every count.
		riskTotalList.forEach(r ->
				setMultipleFieldValueByResolveComNum(r,
						resolveComNumMap.getOrDefault(r.getRegionId(), 0L),
						singleResolvePxNumMap.getOrDefault(r.getRegionId(), 0L),
						singleResolveTjNumMap.getOrDefault(r.getRegionId(), 0L),
						multipleResolve2NumMap.getOrDefault(r.getRegionId(), 0L),
						multipleResolve3NumMap.getOrDefault(r.getRegionId(), 0L),
						multipleResolve4NumMap.getOrDefault(r.getRegionId(), 0L),
						multipleResolve5NumMap.getOrDefault(r.getRegionId(), 0L),
						multipleResolve6NumMap.getOrDefault(r.getRegionId(), 0L),
						multipleResolve7NumMap.getOrDefault(r.getRegionId(), 0L),
						multipleResolve8NumMap.getOrDefault(r.getRegionId(), 0L)));
		return riskTotalList;
	}

	//2024-01-01至2024-12-31或2025-01数据
	private List<RegionRiskNumInfoVo> getRegionRiskInfoHistoryList(RiskResolveResSearch searchParam) {
		Integer year = searchParam.getYear();
		Long regionId = searchParam.getAreaId();
		Byte regionLevel = searchParam.getAreaLevel();
		Integer isFcImportanceCompany = searchParam.getIsFcImportanceCompany();
		Boolean isExistRadioactivity = searchParam.getIsExistRadioactivity();
		Integer page = searchParam.getPage();
		Integer rows = searchParam.getLimit();
		Date startDate = searchParam.getStartDate();
		Date endDate = searchParam.getEndDate();
		// A null importance flag is keyed as 0, so null and 0 share one cached result.
		String historyCacheKey = String.format("%s:%s", "RiskMitigationController:areaRiskNumCountListData:history",
				generateCacheKey(year, regionId,
						isFcImportanceCompany == null ? 0 : isFcImportanceCompany,
						isExistRadioactivity, page, rows, 
						startDate == null ? null : DateUtil.format(startDate, "yyyyMMdd"), 
						endDate == null ? null : DateUtil.format(endDate, "yyyyMMdd")
				));
		// The key holds page, limit and dates at day precision, so requests that differ only in
		// time of day share an entry. Empty results are cached too, so a miss is not queried
		// again.
		if (redisClient.hasKey(historyCacheKey)) {
			return (List<RegionRiskNumInfoVo>) redisClient.get(historyCacheKey);
		}
		// 现有企业风险数量统计
		searchParam.setRegionIdList(CollUtil.toList(regionId))
				.setReformStatus(ReformStatusEnum.WC.getValue())
				.setSearchType(0)
				.setIsRegionRiskStatistics(true)
				.setEnableRiskDateFilter(true);
		if (Objects.equals(regionLevel, (byte) 3) || Objects.equals(regionLevel, (byte) 4)) {
			searchParam.setIsCurrent(true);
		}
		List<RegionRiskNumInfoVo> riskTotalList;
		boolean flag;
		// Reached only from exportAreaRiskNumCountListData with year 2024 or 202501, so unboxing
		// never meets null. 2024 is split into the 202401 and 202402 periods, each queried with
		// its own clipped range.
		if (year == 2024) {
			// With the importance flag set to 1, only the 202402 period is queried.
			if (Objects.equals(isFcImportanceCompany, 1)) {
				// 判断时间是否相交
				flag = this.calcDateIntersection(searchParam.setYear(202402));
				riskTotalList = flag ?
						dao.areaRiskNumCountListDataOptimize(searchParam) :
						Collections.emptyList();
				searchParam.setStartDate(startDate).setEndDate(endDate);
			} else {
				// 查询202401
				flag = this.calcDateIntersection(searchParam.setYear(202401));
				List<RegionRiskNumInfoVo> riskList01 = flag ?
						dao.areaRiskNumCountListDataOptimize(searchParam) :
						Collections.emptyList();
				searchParam.setStartDate(startDate).setEndDate(endDate);
				// 查询202402
				flag = this.calcDateIntersection(searchParam.setYear(202402));
				List<RegionRiskNumInfoVo> riskList02 = flag ?
						dao.areaRiskNumCountListDataOptimize(searchParam) :
						Collections.emptyList();
				searchParam.setStartDate(startDate).setEndDate(endDate);
				riskTotalList = this.mergeRiskTotalLists(riskList01, riskList02);
			}
		} else {
			// 2025及以上
			flag = this.calcDateIntersection(searchParam.setYear(year));
			riskTotalList = flag ?
					dao.areaRiskNumCountListDataOptimize(searchParam) :
					Collections.emptyList();
			searchParam.setStartDate(startDate).setEndDate(endDate);
		}
		if (CollUtil.isEmpty(riskTotalList)) {
			redisClient.set(historyCacheKey, riskTotalList);
			return Collections.emptyList();
		}
		// 存在数据再执行
		List<Long> regionIdList = riskTotalList.stream()
				.map(RegionRiskNumInfoVo::getRegionId)
				.filter(Objects::nonNull)
				.distinct()
				.collect(Collectors.toList());
		searchParam.setRegionIdList(regionIdList);
		List<RegionRiskNumInfoVo> resolveComNumList;
		if (year == 2024) {
			// 查询202401
			flag = this.calcDateIntersection(searchParam.setYear(202401));
			List<RegionRiskNumInfoVo> resolveList01 = flag ?
					riskCompleteMapper.getResolveComNumByRegionIdList(searchParam) :
					Collections.emptyList();
			searchParam.setStartDate(startDate).setEndDate(endDate);
			// 查询202402
			flag = this.calcDateIntersection(searchParam.setYear(202402));
			List<RegionRiskNumInfoVo> resolveList02 = flag ?
					riskCompleteMapper.getResolveComNumByRegionIdList(searchParam) :
					Collections.emptyList();
			searchParam.setStartDate(startDate).setEndDate(endDate);
			resolveComNumList = this.mergeResolveComNumLists(resolveList01, resolveList02);
			Map<Long, Long> resolveComNumMap = resolveComNumList.stream().collect(Collectors.toMap(RegionRiskNumInfoVo::getRegionId, RegionRiskNumInfoVo::getResolveComNum));
			// The 2024 periods carry only the resolved-company count; the single and multiple
			// counts are not set on this path.
			riskTotalList.forEach(r ->
					setMultipleFieldValueByResolveComNum_Old(r,
							resolveComNumMap.getOrDefault(r.getRegionId(), 0L)));
		} else {
			// 2025及以上
			flag = this.calcDateIntersection(searchParam.setYear(year));
			resolveComNumList = flag ? riskCompleteMapper.getResolveComNumByRegionIdList(searchParam) :
					Collections.emptyList();
			searchParam.setStartDate(startDate).setEndDate(endDate);
			Map<Long, Long> resolveComNumMap = resolveComNumList.stream().collect(Collectors.toMap(RegionRiskNumInfoVo::getRegionId, RegionRiskNumInfoVo::getResolveComNum));
			Map<Long, Long> singleResolvePxNumMap = resolveComNumList.stream().collect(Collectors.toMap(RegionRiskNumInfoVo::getRegionId, RegionRiskNumInfoVo::getSingleResolvePxNum));
			Map<Long, Long> singleResolveTjNumMap = resolveComNumList.stream().collect(Collectors.toMap(RegionRiskNumInfoVo::getRegionId, RegionRiskNumInfoVo::getSingleResolveTjNum));
			Map<Long, Long> multipleResolve2NumMap = resolveComNumList.stream().collect(Collectors.toMap(RegionRiskNumInfoVo::getRegionId, RegionRiskNumInfoVo::getMultipleResolve2Num));
			Map<Long, Long> multipleResolve3NumMap = resolveComNumList.stream().collect(Collectors.toMap(RegionRiskNumInfoVo::getRegionId, RegionRiskNumInfoVo::getMultipleResolve3Num));
			Map<Long, Long> multipleResolve4NumMap = resolveComNumList.stream().collect(Collectors.toMap(RegionRiskNumInfoVo::getRegionId, RegionRiskNumInfoVo::getMultipleResolve4Num));
			Map<Long, Long> multipleResolve5NumMap = resolveComNumList.stream().collect(Collectors.toMap(RegionRiskNumInfoVo::getRegionId, RegionRiskNumInfoVo::getMultipleResolve5Num));
			Map<Long, Long> multipleResolve6NumMap = resolveComNumList.stream().collect(Collectors.toMap(RegionRiskNumInfoVo::getRegionId, RegionRiskNumInfoVo::getMultipleResolve6Num));
			Map<Long, Long> multipleResolve7NumMap = resolveComNumList.stream().collect(Collectors.toMap(RegionRiskNumInfoVo::getRegionId, RegionRiskNumInfoVo::getMultipleResolve7Num));
			Map<Long, Long> multipleResolve8NumMap = resolveComNumList.stream().collect(Collectors.toMap(RegionRiskNumInfoVo::getRegionId, RegionRiskNumInfoVo::getMultipleResolve8Num));
			riskTotalList.forEach(r ->
					setMultipleFieldValueByResolveComNum(r,
							resolveComNumMap.getOrDefault(r.getRegionId(), 0L),
							singleResolvePxNumMap.getOrDefault(r.getRegionId(), 0L),
							singleResolveTjNumMap.getOrDefault(r.getRegionId(), 0L),
							multipleResolve2NumMap.getOrDefault(r.getRegionId(), 0L),
							multipleResolve3NumMap.getOrDefault(r.getRegionId(), 0L),
							multipleResolve4NumMap.getOrDefault(r.getRegionId(), 0L),
							multipleResolve5NumMap.getOrDefault(r.getRegionId(), 0L),
							multipleResolve6NumMap.getOrDefault(r.getRegionId(), 0L),
							multipleResolve7NumMap.getOrDefault(r.getRegionId(), 0L),
							multipleResolve8NumMap.getOrDefault(r.getRegionId(), 0L)));
		}
		// Year was overwritten with period codes by setYear above. Restoring it and the dates
		// returns the caller's parameter as it came in, apart from the region list, status and
		// flags set here.
		searchParam.setYear(year).setStartDate(startDate).setEndDate(endDate);
		redisClient.set(historyCacheKey, riskTotalList);
		return riskTotalList;
	}

	/**
	 * Mutates searchParam: handleQueryDateRange replaces the caller's start and end with the range
	 * for the current year value, and the two are then clamped to their overlap. Callers must
	 * restore startDate and endDate after each query, or the next period would be intersected with
	 * an already narrowed range.
	 */
	private boolean calcDateIntersection(RiskResolveResSearch searchParam) {
		// 当前时间段
		Date d1 = searchParam.getStartDate();
		Date d2 = searchParam.getEndDate();
		boolean defaultQuery = d1 == null || d2 == null;
		// 统一年度时间段
		this.handleQueryDateRange(searchParam);
		// With either requested bound missing, the period range is kept as is and the query always
		// runs.
		if (defaultQuery) {
			return Boolean.TRUE;
		}
		// 统一年度时间段
		Date d3 = searchParam.getStartDate();
		Date d4 = searchParam.getEndDate();
		// Disjoint ranges mean nothing to query. Example: requested days 10..40 against a period
		// range of days 1..30 leaves days 10..30; requested days 35..40 returns false.
		if (d2.before(d3) || d4.before(d1)) {
			return Boolean.FALSE;
		}
		searchParam.setStartDate(d1.after(d3) ? d1 : d3);
		searchParam.setEndDate(d2.before(d4) ? d2 : d4);
		return Boolean.TRUE;
	}

    //老版算法：自由裁量权只按解决企业数计算
    private static void setMultipleFieldValueByResolveComNum_Old(RegionRiskNumInfoVo r, Long resolveComNum) {
        r.setResolveComNum(resolveComNum);

        // The order of this array fixes the weights below: s[0] declare, s[1] tj, s[2] detection,
        // s[3] train, s[4] threeTime, s[5] protection, s[6] warningSigns, s[7] archives.
        // Reordering it silently moves every weight. Each getter is unboxed, so none of the counts
        // may be null.
        int[] s = new int[]{r.getDeclare(), r.getTj(), r.getDetection(), r.getTrain(), r.getThreeTime(), r.getProtection(), r.getWarningSigns(), r.getArchives()};
        // This is every count times 10. With every count at 1 it gives 80.
        BigDecimal mostPenalize = Convert.toBigDecimal(Arrays.stream(s).sum() * 10);
        // Archives (s[7]) is left out of the single-pass figure, and train is weighted 0.5, so the
        // sum is a double. With every count at 1 this gives 10+5+5+5+5+5+0.5 = 35.5.
        BigDecimal lessRisk = Convert.toBigDecimal(s[4] * 10 + s[1] * 5 + s[6] * 5 + s[2] * 5 + s[5] * 5 + s[0] * 5 + s[3] * 0.5);
        // With every count at 1 this gives 50+10+20+20+20+10+10+2 = 142. Archives count only here.
        BigDecimal mostRisk = Convert.toBigDecimal(s[4] * 50 + s[1] * 10 + s[6] * 20 + s[2] * 20 + s[5] * 20 + s[0] * 10 + s[7] * 10 + s[3] * 2);

        r.setLessImpunityDecreaseCost(BigDecimal.ZERO); //单次
        r.setMostImpunityDecreaseCost(mostPenalize);   //多次
        r.setLessRiskSolveDecreaseCost(lessRisk); //单次
        r.setMostRiskSolveDecreaseCost(mostRisk);   //多次

        r.setLessDecreasePunishmentCost(lessRisk.divide(RiskCalculator.TEN_THOUSAND, 2, RoundingMode.HALF_UP)); //单次
        // The multi-pass total adds the penalty waiver to the resolved risk before dividing. With
        // every count at 1 that is 142+80 = 222 before the division.
        r.setMostDecreasePunishmentCost(mostRisk.add(mostPenalize).divide(RiskCalculator.TEN_THOUSAND, 2, RoundingMode.HALF_UP));   //多次

        //自由裁量权
        r.setLessFreePunishAmount(Convert.toBigDecimal(resolveComNum).multiply(RiskCalculator.LESS_FREE_RATE).setScale(2, RoundingMode.HALF_UP)); //单次
        // Hutool returns null for a null number, so resolveComNum must be non-null before the
        // multiply.
        r.setMostFreePunishAmount(Convert.toBigDecimal(resolveComNum).multiply(RiskCalculator.MOST_FREE_RATE).setScale(2, RoundingMode.HALF_UP));   //多次
        r.setFreePunishAmount(Convert.toBigDecimal(resolveComNum).multiply(RiskCalculator.MID_FREE_RATE).setScale(2, RoundingMode.HALF_UP));
    }

    /**
     * This does the same as the old rule for every cost field. It also stores the single and
     * multiple resolution counts and replaces the mid-rate free punish amount with the
     * coefficient-weighted total.
     */
    private static void setMultipleFieldValueByResolveComNum(RegionRiskNumInfoVo r, Long resolveComNum,
                                                             // 新逻辑 - 单次
                                                             Long singleResolvePxNum,
                                                             Long singleResolveTjNum,
                                                             // 新逻辑 - 多次
                                                             Long multipleResolve2Num,
                                                             Long multipleResolve3Num,
                                                             Long multipleResolve4Num,
                                                             Long multipleResolve5Num,
                                                             Long multipleResolve6Num,
                                                             Long multipleResolve7Num,
                                                             Long multipleResolve8Num) {
        r.setResolveComNum(resolveComNum);

        // 新逻辑 - 单次
        r.setSingleResolvePxNum(singleResolvePxNum);
        r.setSingleResolveTjNum(singleResolveTjNum);

        // 新逻辑 - 多次
        r.setMultipleResolve2Num(multipleResolve2Num);
        r.setMultipleResolve3Num(multipleResolve3Num);
        r.setMultipleResolve4Num(multipleResolve4Num);
        r.setMultipleResolve5Num(multipleResolve5Num);
        r.setMultipleResolve6Num(multipleResolve6Num);
        r.setMultipleResolve7Num(multipleResolve7Num);
        r.setMultipleResolve8Num(multipleResolve8Num);

        //修正老版算法字段值
        int[] s = new int[]{r.getDeclare(), r.getTj(), r.getDetection(), r.getTrain(), r.getThreeTime(), r.getProtection(), r.getWarningSigns(), r.getArchives()};
        BigDecimal mostPenalize = Convert.toBigDecimal(Arrays.stream(s).sum() * 10);
        BigDecimal lessRisk = Convert.toBigDecimal(s[4] * 10 + s[1] * 5 + s[6] * 5 + s[2] * 5 + s[5] * 5 + s[0] * 5 + s[3] * 0.5);
        BigDecimal mostRisk = Convert.toBigDecimal(s[4] * 50 + s[1] * 10 + s[6] * 20 + s[2] * 20 + s[5] * 20 + s[0] * 10 + s[7] * 10 + s[3] * 2);

        //未完成问题处罚免除：发现问题数量*10
        r.setLessImpunityDecreaseCost(BigDecimal.ZERO); //单次
        r.setMostImpunityDecreaseCost(mostPenalize);   //多次
        //已完成问题风险解决
        r.setLessRiskSolveDecreaseCost(lessRisk); //单次
        r.setMostRiskSolveDecreaseCost(mostRisk);   //多次

        //总计减免处罚成本（万元）
        r.setLessDecreasePunishmentCost(lessRisk.divide(RiskCalculator.TEN_THOUSAND, 2, RoundingMode.HALF_UP)); //单次
        r.setMostDecreasePunishmentCost(mostRisk.add(mostPenalize).divide(RiskCalculator.TEN_THOUSAND, 2, RoundingMode.HALF_UP));   //多次

        //自由裁量权
        r.setLessFreePunishAmount(Convert.toBigDecimal(resolveComNum).multiply(RiskCalculator.LESS_FREE_RATE).setScale(2, RoundingMode.HALF_UP)); //单次
        r.setMostFreePunishAmount(Convert.toBigDecimal(resolveComNum).multiply(RiskCalculator.MOST_FREE_RATE).setScale(2, RoundingMode.HALF_UP));   //多次

        //总自由裁量权：按单次、多次解决的企业数分别乘以各自系数后求和
        BigDecimal freePunishAmount = Convert.toBigDecimal(singleResolvePxNum).multiply(RiskCalculator.SINGLE_RISK_COEFFICIENT_1)
                .add(Convert.toBigDecimal(singleResolveTjNum).multiply(RiskCalculator.SINGLE_RISK_COEFFICIENT_2))
                .add(Convert.toBigDecimal(multipleResolve2Num).multiply(RiskCalculator.MULTIPLE_RISK_COEFFICIENT_2))
                .add(Convert.toBigDecimal(multipleResolve3Num).multiply(RiskCalculator.MULTIPLE_RISK_COEFFICIENT_3))
                .add(Convert.toBigDecimal(multipleResolve4Num).multiply(RiskCalculator.MULTIPLE_RISK_COEFFICIENT_4))
                .add(Convert.toBigDecimal(multipleResolve5Num).multiply(RiskCalculator.MULTIPLE_RISK_COEFFICIENT_5))
                .add(Convert.toBigDecimal(multipleResolve6Num).multiply(RiskCalculator.MULTIPLE_RISK_COEFFICIENT_6))
                .add(Convert.toBigDecimal(multipleResolve7Num).multiply(RiskCalculator.MULTIPLE_RISK_COEFFICIENT_7))
                .add(Convert.toBigDecimal(multipleResolve8Num).multiply(RiskCalculator.MULTIPLE_RISK_COEFFICIENT_8))
                .setScale(4, RoundingMode.HALF_UP);
        r.setFreePunishAmount(freePunishAmount);   //多次
    }

    /**
     * This builds one row per distinct region id, in first-seen order with list01 first. Only the
     * first row per id in each list is used, and each id is found by a linear scan. A region that
     * is in only one list is copied with every property. A region in both lists gets only the name
     * and the summed risk counts, and every other field keeps its default.
     */
    public List<RegionRiskNumInfoVo> mergeRiskTotalLists(
            List<RegionRiskNumInfoVo> riskList01,
            List<RegionRiskNumInfoVo> riskList02) {

        return Stream.concat(riskList01.stream(), riskList02.stream())
                .map(RegionRiskNumInfoVo::getRegionId)
                .distinct()
                .map(regionId -> {
                    RegionRiskNumInfoVo r1 = riskList01.stream()
                            .filter(r -> Objects.equals(r.getRegionId(), regionId))
                            .findFirst()
                            .orElse(null);

                    RegionRiskNumInfoVo r2 = riskList02.stream()
                            .filter(r -> Objects.equals(r.getRegionId(), regionId))
                            .findFirst()
                            .orElse(null);

                    RegionRiskNumInfoVo r3 = new RegionRiskNumInfoVo();
                    r3.setRegionId(regionId);
                    if (r1 == null) {//以r2的数据为主
                        // This holds because every id came from one of the two lists. If r1 is
                        // missing, r2 must be present.
                        assert r2 != null;
                        BeanUtils.copyProperties(r2, r3);
                    } else if (r2 == null) {//以r1的数据为主
                        BeanUtils.copyProperties(r1, r3);
                    } else {//正常的两个地区合并
                        //地区名称以r1的为主
                        r3.setRegionName(r1.getRegionName());
                        // Each sum unboxes both sides, so a null count in either row throws.
                        r3.setDeclare(r1.getDeclare() + r2.getDeclare());
                        r3.setTj(r1.getTj() + r2.getTj());
                        r3.setDetection(r1.getDetection() + r2.getDetection());
                        r3.setTrain(r1.getTrain() + r2.getTrain());
                        r3.setThreeTime(r1.getThreeTime() + r2.getThreeTime());
                        r3.setProtection(r1.getProtection() + r2.getProtection());
                        r3.setWarningSigns(r1.getWarningSigns() + r2.getWarningSigns());
                        r3.setArchives(r1.getArchives() + r2.getArchives());
                        //超标数量
                        r3.setDetectExceedStand(r1.getDetectExceedStand() + r2.getDetectExceedStand());
                        r3.setTjYszyb(r1.getTjYszyb() + r2.getTjYszyb());
                        r3.setTjZyjjz(r1.getTjZyjjz() + r2.getTjZyjjz());
                        r3.setDoseMonitor(r1.getDoseMonitor() + r2.getDoseMonitor());
                    }
                    return r3;
                }).collect(Collectors.toList());
    }

    /**
     * This works like mergeRiskTotalLists but carries only the resolved company counts and region
     * name. Risk counts are not merged here.
     */
    public List<RegionRiskNumInfoVo> mergeResolveComNumLists(
            List<RegionRiskNumInfoVo> riskList01,
            List<RegionRiskNumInfoVo> riskList02) {

        return Stream.concat(riskList01.stream(), riskList02.stream())
                .map(RegionRiskNumInfoVo::getRegionId)
                .distinct()
                .map(regionId -> {
                    RegionRiskNumInfoVo r1 = riskList01.stream()
                            .filter(r -> Objects.equals(r.getRegionId(), regionId))
                            .findFirst()
                            .orElse(null);

                    RegionRiskNumInfoVo r2 = riskList02.stream()
                            .filter(r -> Objects.equals(r.getRegionId(), regionId))
                            .findFirst()
                            .orElse(null);

                    RegionRiskNumInfoVo r3 = new RegionRiskNumInfoVo();
                    r3.setRegionId(regionId);
                    if (r1 == null) {//以r2的数据为主
                        assert r2 != null;
                        r3.setRegionName(r2.getRegionName());
                        r3.setResolveComNum(r2.getResolveComNum());

                        // 新逻辑 - 单次
                        r3.setSingleResolvePxNum(r2.getSingleResolvePxNum());
                        r3.setSingleResolveTjNum(r2.getSingleResolveTjNum());

                        // 新逻辑 - 多次
                        r3.setMultipleResolve2Num(r2.getMultipleResolve2Num());
                        r3.setMultipleResolve3Num(r2.getMultipleResolve3Num());
                        r3.setMultipleResolve4Num(r2.getMultipleResolve4Num());
                        r3.setMultipleResolve5Num(r2.getMultipleResolve5Num());
                        r3.setMultipleResolve6Num(r2.getMultipleResolve6Num());
                        r3.setMultipleResolve7Num(r2.getMultipleResolve7Num());
                        r3.setMultipleResolve8Num(r2.getMultipleResolve8Num());
                    } else if (r2 == null) {//以r1的数据为主
                        r3.setRegionName(r1.getRegionName());
                        r3.setResolveComNum(r1.getResolveComNum());

                        // 新逻辑 - 单次
                        r3.setSingleResolvePxNum(r1.getSingleResolvePxNum());
                        r3.setSingleResolveTjNum(r1.getSingleResolveTjNum());

                        // 新逻辑 - 多次
                        r3.setMultipleResolve2Num(r1.getMultipleResolve2Num());
                        r3.setMultipleResolve3Num(r1.getMultipleResolve3Num());
                        r3.setMultipleResolve4Num(r1.getMultipleResolve4Num());
                        r3.setMultipleResolve5Num(r1.getMultipleResolve5Num());
                        r3.setMultipleResolve6Num(r1.getMultipleResolve6Num());
                        r3.setMultipleResolve7Num(r1.getMultipleResolve7Num());
                        r3.setMultipleResolve8Num(r1.getMultipleResolve8Num());
                    } else {//正常的两个地区合并
                        //地区名称以r1的为主
                        r3.setRegionName(r1.getRegionName());
                        // The Long sums unbox, so every resolve count must be non-null when a
                        // region is in both lists.
                        r3.setResolveComNum(r1.getResolveComNum() + r2.getResolveComNum());

                        // 新逻辑 - 单次
                        r3.setSingleResolvePxNum(r1.getSingleResolvePxNum() + r2.getSingleResolvePxNum());
                        r3.setSingleResolveTjNum(r1.getSingleResolveTjNum() + r2.getSingleResolveTjNum());

                        // 新逻辑 - 多次
                        r3.setMultipleResolve2Num(r1.getMultipleResolve2Num() + r2.getMultipleResolve2Num());
                        r3.setMultipleResolve3Num(r1.getMultipleResolve3Num() + r2.getMultipleResolve3Num());
                        r3.setMultipleResolve4Num(r1.getMultipleResolve4Num() + r2.getMultipleResolve4Num());
                        r3.setMultipleResolve5Num(r1.getMultipleResolve5Num() + r2.getMultipleResolve5Num());
                        r3.setMultipleResolve6Num(r1.getMultipleResolve6Num() + r2.getMultipleResolve6Num());
                        r3.setMultipleResolve7Num(r1.getMultipleResolve7Num() + r2.getMultipleResolve7Num());
                        r3.setMultipleResolve8Num(r1.getMultipleResolve8Num() + r2.getMultipleResolve8Num());
                    }
                    return r3;
                }).collect(Collectors.toList());
    }

    /**
     * yearParams is a comma list. Blank entries and exact duplicate strings are dropped, and every
     * remaining entry must convert to an integer or the year comparison below throws. Only 2024
     * and 202501 get fixed figures; any other year comes back with only its year set.
     */
    public List<RegionHistoryPunishInfo> getHistoryPunishInfo(RegionHistoryPunishInfo param) {
        String yearParams = param.getYearParams();
        Long regionId = param.getAreaId();

        // A blank parameter returns an empty list, not one entry per year.
        if (StrUtil.isBlank(yearParams)) return Collections.emptyList();
        List<Integer> yearList = Arrays.stream(yearParams.split(","))
                .filter(s -> !StrUtil.isBlank(s)).distinct().map(Convert::toInt)
                .collect(Collectors.toList());
        List<RegionHistoryPunishInfo> historyList = new ArrayList<>();
        for (Integer year : yearList) {
            RiskResolveResSearch searchParam = new RiskResolveResSearch()
                    .setAreaId(regionId)
                    .setRegionIdList(CollUtil.toList(regionId))
                    .setPage(1).setLimit(10);

            RegionHistoryPunishInfo history = new RegionHistoryPunishInfo().setYear(year);
            //历史数据使用固定值
            if (year == 2024) {
                history.setClosingDate("2024-12-31").setFreePunishAmount("6.00 亿元");
            }
            // The key 202501 is matched literally, not as a calendar year.
            if (year == 202501) {
                history.setClosingDate("2025-06-30").setFreePunishAmount("2.37 亿元");
            }
            historyList.add(history);
        }
        return historyList;
    }

    /**
     * A null year means the current year plus the previous half year. Any other year is counted on
     * its own.
     */
    private String calcFreePunishAmount(RiskResolveResSearch searchParam) {
        int currentYear = LocalDate.now().getYear();
        Integer year = searchParam.getYear();
        Long regionId = searchParam.getAreaId();
        Byte regionLevel = searchParam.getAreaLevel();
        Integer isFcImportanceCompany = searchParam.getIsFcImportanceCompany();
        Boolean isExistRadioactivity = searchParam.getIsExistRadioactivity();
        Boolean isCurrent = searchParam.getIsCurrent();

        // This changes the caller's search object before the key is built and before the counts
        // are queried.
        searchParam.setRegionIdList(CollUtil.toList(regionId));
        Date startDate = searchParam.getStartDate();
        Date endDate = searchParam.getEndDate();

        // A cache hit needs the same arguments in the same order, with a null year replaced by the
        // current year and a null importance flag by 0. Changing any part of this key stops reuse
        // of cached entries.
        String helpCacheKey = String.format("%s:%s", "HomeIndexControllerV3223:getHelpCompanyInfo",
                generateCacheKey(
                        year == null ? currentYear : year,
                        regionId,
                        regionLevel,
                        isCurrent,
                        isFcImportanceCompany == null ? 0 : isFcImportanceCompany,
                        isExistRadioactivity,
                        startDate == null ? null : DateUtil.format(startDate, "yyyyMMdd"),
                        endDate == null ? null : DateUtil.format(endDate, "yyyyMMdd")
                )
        );
        // The cached value must be a HomeHelpCompanyVo. This method only reads the cache and never
        // writes it.
        if (redisClient.hasKey(helpCacheKey)) {
            //如果有缓存先直接使用缓存
            HomeHelpCompanyVo helpVo = (HomeHelpCompanyVo) redisClient.get(helpCacheKey);
            return helpVo.getFreePunishAmount();
        }
        Long num;
        if (year == null) {
            num = getCurrentAndPreHalfResolveNum(searchParam, currentYear);
        } else {
            num = getCustomYearResolveNum(searchParam, year);
        }
        // This uses the mid rate on the plain resolved company count, as the old rule does, not
        // the per-pattern coefficients. The amount is rounded to 2 places before the unit
        // conversion.
        return SysConvertTool.convertUnit(
                Convert.toBigDecimal(num).multiply(RiskCalculator.MID_FREE_RATE).setScale(2, RoundingMode.HALF_UP)
        );
    }

    /**
     * 计算免罚金额
     */
    public Pair<Long, String> calcFreePunishAmount2(RiskResolveResSearch searchParam) {
        int currentYear = LocalDate.now().getYear();
        Integer year = searchParam.getYear();
        Long regionId = searchParam.getAreaId();
        Byte regionLevel = searchParam.getAreaLevel();
        Integer isFcImportanceCompany = searchParam.getIsFcImportanceCompany();
        Boolean isExistRadioactivity = searchParam.getIsExistRadioactivity();
        Boolean isCurrent = searchParam.getIsCurrent();
        // Narrows the region filter to the single requested region before any query reads it.
        searchParam.setRegionIdList(CollUtil.toList(regionId));
        Date startDate = searchParam.getStartDate();
        Date endDate = searchParam.getEndDate();
        // A null year is keyed as the current year and a null flag as 0; dates enter the key as
        // yyyyMMdd, so times within one day share an entry.
        String helpCacheKey = String.format(
                "%s:%s", "HomeIndexControllerV3223:getHelpCompanyInfo",
                generateCacheKey(year == null ? currentYear : year, regionId, regionLevel, isCurrent, isFcImportanceCompany == null ? 0 : isFcImportanceCompany, isExistRadioactivity,
                        startDate == null ? null : DateUtil.format(startDate, "yyyyMMdd"), endDate == null ? null : DateUtil.format(endDate, "yyyyMMdd")));
        if (redisClient.hasKey(helpCacheKey)) {

        }
        // A null year or 202501 gives the 202501 period plus the current period, each weighted by
        // risk type; any other year gives a flat count times MID_FREE_RATE.
        if (year == null || year == 202501) {
            // 1.202501期风险修复处置情况
            searchParam.setYear(202501);
            handleQueryDateRange(searchParam);
            List<RegionRiskNumInfoVo> riskTotalList1 = getRegionRiskInfoAllList(searchParam);

            long totalNum1 = riskTotalList1.stream().map(RegionRiskNumInfoVo::getResolveComNum).reduce(0L, Long::sum);
            // Null counts in a row are read as zero so one missing category does not void the sum.
            long singleResolvePxNum1 = riskTotalList1.stream().map(RegionRiskNumInfoVo::getSingleResolvePxNum).map(Optional::ofNullable).map(o -> o.orElse(0L)).reduce(0L, Long::sum);
            long singleResolveTjNum1 = riskTotalList1.stream().map(RegionRiskNumInfoVo::getSingleResolveTjNum).map(Optional::ofNullable).map(o -> o.orElse(0L)).reduce(0L, Long::sum);
            long multipleResolve2Num1 = riskTotalList1.stream().map(RegionRiskNumInfoVo::getMultipleResolve2Num).map(Optional::ofNullable).map(o -> o.orElse(0L)).reduce(0L, Long::sum);
            long multipleResolve3Num1 = riskTotalList1.stream().map(RegionRiskNumInfoVo::getMultipleResolve3Num).map(Optional::ofNullable).map(o -> o.orElse(0L)).reduce(0L, Long::sum);
            long multipleResolve4Num1 = riskTotalList1.stream().map(RegionRiskNumInfoVo::getMultipleResolve4Num).map(Optional::ofNullable).map(o -> o.orElse(0L)).reduce(0L, Long::sum);
            long multipleResolve5Num1 = riskTotalList1.stream().map(RegionRiskNumInfoVo::getMultipleResolve5Num).map(Optional::ofNullable).map(o -> o.orElse(0L)).reduce(0L, Long::sum);
            long multipleResolve6Num1 = riskTotalList1.stream().map(RegionRiskNumInfoVo::getMultipleResolve6Num).map(Optional::ofNullable).map(o -> o.orElse(0L)).reduce(0L, Long::sum);
            long multipleResolve7Num1 = riskTotalList1.stream().map(RegionRiskNumInfoVo::getMultipleResolve7Num).map(Optional::ofNullable).map(o -> o.orElse(0L)).reduce(0L, Long::sum);
            long multipleResolve8Num1 = riskTotalList1.stream().map(RegionRiskNumInfoVo::getMultipleResolve8Num).map(Optional::ofNullable).map(o -> o.orElse(0L)).reduce(0L, Long::sum);
            // Weighted sum of resolved counts per risk category, kept at 4 decimals HALF_UP and
            // cut to 2 only when formatted, e.g. 1.23456 becomes 1.2346 and then 1.23.
            BigDecimal amount1 = Convert.toBigDecimal(singleResolvePxNum1).multiply(RiskCalculator.SINGLE_RISK_COEFFICIENT_1)
                    .add(Convert.toBigDecimal(singleResolveTjNum1).multiply(RiskCalculator.SINGLE_RISK_COEFFICIENT_2))
                    .add(Convert.toBigDecimal(multipleResolve2Num1).multiply(RiskCalculator.MULTIPLE_RISK_COEFFICIENT_2))
                    .add(Convert.toBigDecimal(multipleResolve3Num1).multiply(RiskCalculator.MULTIPLE_RISK_COEFFICIENT_3))
                    .add(Convert.toBigDecimal(multipleResolve4Num1).multiply(RiskCalculator.MULTIPLE_RISK_COEFFICIENT_4))
                    .add(Convert.toBigDecimal(multipleResolve5Num1).multiply(RiskCalculator.MULTIPLE_RISK_COEFFICIENT_5))
                    .add(Convert.toBigDecimal(multipleResolve6Num1).multiply(RiskCalculator.MULTIPLE_RISK_COEFFICIENT_6))
                    .add(Convert.toBigDecimal(multipleResolve7Num1).multiply(RiskCalculator.MULTIPLE_RISK_COEFFICIENT_7))
                    .add(Convert.toBigDecimal(multipleResolve8Num1).multiply(RiskCalculator.MULTIPLE_RISK_COEFFICIENT_8)).setScale(4, RoundingMode.HALF_UP);
            // Tests the original argument, not searchParam, so only an explicit 202501 returns
            // here; a null year falls through and adds the current figures.
            if (Objects.equals(year, 202501)) {
                return new Pair<>(totalNum1, SysConvertTool.convertUnit(amount1.setScale(2, RoundingMode.HALF_UP)));
            }
            // 2.当前风险修复处置情况
            searchParam.setYear(null);
            handleQueryDateRange(searchParam);
            List<RegionRiskNumInfoVo> riskTotalList2 = getRegionRiskInfoAllList(searchParam);
            long totalNum2 = riskTotalList2.stream().map(RegionRiskNumInfoVo::getResolveComNum).reduce(0L, Long::sum);
            long singleResolvePxNum2 = riskTotalList2.stream().map(RegionRiskNumInfoVo::getSingleResolvePxNum).map(Optional::ofNullable).map(o -> o.orElse(0L)).reduce(0L, Long::sum);
            long singleResolveTjNum2 = riskTotalList2.stream().map(RegionRiskNumInfoVo::getSingleResolveTjNum).map(Optional::ofNullable).map(o -> o.orElse(0L)).reduce(0L, Long::sum);
            long multipleResolve2Num2 = riskTotalList2.stream().map(RegionRiskNumInfoVo::getMultipleResolve2Num).map(Optional::ofNullable).map(o -> o.orElse(0L)).reduce(0L, Long::sum);
            long multipleResolve3Num2 = riskTotalList2.stream().map(RegionRiskNumInfoVo::getMultipleResolve3Num).map(Optional::ofNullable).map(o -> o.orElse(0L)).reduce(0L, Long::sum);
            long multipleResolve4Num2 = riskTotalList2.stream().map(RegionRiskNumInfoVo::getMultipleResolve4Num).map(Optional::ofNullable).map(o -> o.orElse(0L)).reduce(0L, Long::sum);
            long multipleResolve5Num2 = riskTotalList2.stream().map(RegionRiskNumInfoVo::getMultipleResolve5Num).map(Optional::ofNullable).map(o -> o.orElse(0L)).reduce(0L, Long::sum);
            long multipleResolve6Num2 = riskTotalList2.stream().map(RegionRiskNumInfoVo::getMultipleResolve6Num).map(Optional::ofNullable).map(o -> o.orElse(0L)).reduce(0L, Long::sum);
            long multipleResolve7Num2 = riskTotalList2.stream().map(RegionRiskNumInfoVo::getMultipleResolve7Num).map(Optional::ofNullable).map(o -> o.orElse(0L)).reduce(0L, Long::sum);
            long multipleResolve8Num2 = riskTotalList2.stream().map(RegionRiskNumInfoVo::getMultipleResolve8Num).map(Optional::ofNullable).map(o -> o.orElse(0L)).reduce(0L, Long::sum);
            BigDecimal amount2 = Convert.toBigDecimal(singleResolvePxNum2).multiply(RiskCalculator.SINGLE_RISK_COEFFICIENT_1)
                    .add(Convert.toBigDecimal(singleResolveTjNum2).multiply(RiskCalculator.SINGLE_RISK_COEFFICIENT_2))
                    .add(Convert.toBigDecimal(multipleResolve2Num2).multiply(RiskCalculator.MULTIPLE_RISK_COEFFICIENT_2))
                    .add(Convert.toBigDecimal(multipleResolve3Num2).multiply(RiskCalculator.MULTIPLE_RISK_COEFFICIENT_3))
                    .add(Convert.toBigDecimal(multipleResolve4Num2).multiply(RiskCalculator.MULTIPLE_RISK_COEFFICIENT_4))
                    .add(Convert.toBigDecimal(multipleResolve5Num2).multiply(RiskCalculator.MULTIPLE_RISK_COEFFICIENT_5))
                    .add(Convert.toBigDecimal(multipleResolve6Num2).multiply(RiskCalculator.MULTIPLE_RISK_COEFFICIENT_6))
                    .add(Convert.toBigDecimal(multipleResolve7Num2).multiply(RiskCalculator.MULTIPLE_RISK_COEFFICIENT_7))
                    .add(Convert.toBigDecimal(multipleResolve8Num2).multiply(RiskCalculator.MULTIPLE_RISK_COEFFICIENT_8)).setScale(4, RoundingMode.HALF_UP);
            long num = totalNum1 + totalNum2;
            // The two 4-decimal amounts are added before the single 2-decimal rounding, so the
            // result can differ from adding two already rounded halves.
            String amount = SysConvertTool.convertUnit(amount1.add(amount2).setScale(2, RoundingMode.HALF_UP));
            return new Pair<>(num, amount);
        } else {
            // 3.指定年份修复单位数
            long num = getCustomYearResolveNum(searchParam, year);
            String amount = SysConvertTool.convertUnit(Convert.toBigDecimal(num).multiply(RiskCalculator.MID_FREE_RATE).setScale(2, RoundingMode.HALF_UP));
            return new Pair<>(num, amount);
        }
    }

    /**
     * Year 2024 is held as two periods, 202401 and 202402, whose counts are added; searchParam is
     * left holding the last period set.
     */
    private Long getCustomYearResolveNum(RiskResolveResSearch searchParam, Integer year) {
        Long num;
        if (year == 2024) {
            Long num01 = getRegionResolveComNumByCache(searchParam.setYear(202401));
            Long num02 = getRegionResolveComNumByCache(searchParam.setYear(202402));
            num = num01 + num02;
        } else {
            num = getRegionResolveComNumByCache(searchParam.setYear(year));
        }
        return num;
    }

    /**
     * 当前修复单位数与当年01期历史修复单位数之和
     */
    @Override
    public Long getCurrentAndPreHalfResolveNum(RiskResolveResSearch searchParam, int currentYear) {

        // Counted before the flag below is changed, so the current figure uses the caller's flag
        // as given.
        Long currNum = getRegionResolveComNumByCache(searchParam.setYear(null));

        // Builds the first-period code of the year, e.g. 2025 gives 202501.
        int historyYear = Convert.toInt(currentYear + "01");
        // For periods up to 202401 the flag value 1 has no history to count, so only the current
        // figure is returned.
        if (historyYear <= 202401 && Objects.equals(searchParam.getIsFcImportanceCompany(), 1)) {

            return currNum;
        } else {
            // Keeps the flag only when it is 1 and the period is after 202401; any other value is
            // cleared to null, and the change stays on the caller's object.
            searchParam.setIsFcImportanceCompany(historyYear > 202401 && Objects.equals(searchParam.getIsFcImportanceCompany(), 1) ? 1 : null);

            return currNum + getRegionResolveComNumByCache(searchParam.setYear(historyYear));
        }
    }

    /**
     * Copies by Java serialization; the list object and every element must be Serializable, else
     * the cast or clone fails.
     */
    @SuppressWarnings("unchecked")
    public static <T extends Serializable> List<T> deepCopy(List<T> list) {
        return (List<T>) SerializationUtils.clone((Serializable) list);
    }

    @Override
    public Long getRegionResolveComNumByCache(RiskResolveResSearch searchParam) {
        Integer year = searchParam.getYear();
        Long regionId = searchParam.getAreaId();
        Byte regionLevel = searchParam.getAreaLevel();
        Integer isFcImportanceCompany = searchParam.getIsFcImportanceCompany();
        Boolean isExistRadioactivity = searchParam.getIsExistRadioactivity();
        Integer page = searchParam.getPage();
        Integer rows = searchParam.getLimit();
        Date startDate = searchParam.getStartDate();
        Date endDate = searchParam.getEndDate();
        // Queries without a year are never cached; a null count is returned as 0.
        if (year == null) {
            // 未指定年份时不走缓存
            Long resolveNum = getRegionResolveComNum(searchParam);
            return resolveNum == null ? 0L : resolveNum;
        } else {
            // This key adds a history segment, page and rows, and leaves out region level and
            // current status, so it never collides with the key in calcFreePunishAmount2.
            String cacheKey = String.format(
                    "%s:%s", "HomeIndexControllerV3223:getHelpCompanyInfo:history",
                    generateCacheKey(
                            year,
                            regionId,
                            isFcImportanceCompany == null ? 0 : isFcImportanceCompany,
                            isExistRadioactivity,
                            page, rows,
                            startDate == null ? null : DateUtil.format(startDate, "yyyyMMdd"),
                            endDate == null ? null : DateUtil.format(endDate, "yyyyMMdd")
                    )
            );
            if (redisClient.hasKey(cacheKey)) {
                return (Long) redisClient.get(cacheKey);
            }
            Long resolveNum = getRegionResolveComNum(searchParam);
            // Stores the raw result, null included, with an expiry of 7_200.
            redisClient.set(cacheKey, resolveNum, 7_200L);
            return resolveNum == null ? 0L : resolveNum;
        }
    }

    @Override
    public Long getRegionResolveComNum(RiskResolveResSearch searchParam) {
        Long regionId = searchParam.getAreaId();
        List<Long> regionIdList = searchParam.getRegionIdList();
        // An empty region list returns 0 without querying.
        if (CollUtil.isEmpty(regionIdList)) {
            return 0L;
        }
        Integer year = searchParam.getYear();
        Integer isFcImportanceCompany = searchParam.getIsFcImportanceCompany();
        // Periods up to 202401 with the flag at 1 always count 0.
        if ((year != null && year <= 202401) && Objects.equals(isFcImportanceCompany, 1)) {
            return 0L;
        }
        // Normalises the flag to 1 or null on the caller's object before the query reads it.
        searchParam.setIsFcImportanceCompany((year != null && year <= 202401) || !Objects.equals(isFcImportanceCompany, 1) ? null : 1);
        handleQueryDateRange(searchParam);
        List<RegionRiskNumInfoVo> resolveComNumList = riskCompleteMapper.getResolveComNumByRegionIdList(searchParam);
        if (CollUtil.isEmpty(resolveComNumList)) {
            return 0L;
        }
        // Only the first row is read; the mapper is expected to return one aggregated row.
        return resolveComNumList.get(0).getResolveComNum();
    }

    @Override
    public RegionRiskNumInfoVo getRegionResolveComNums(RiskResolveResSearch searchParam) {
        RegionRiskNumInfoVo vo = new RegionRiskNumInfoVo();
        Long regionId = searchParam.getAreaId();
        List<Long> regionIdList = searchParam.getRegionIdList();
        if (CollUtil.isEmpty(regionIdList)) {
            return null;
        }
        Integer year = searchParam.getYear();
        Integer isFcImportanceCompany = searchParam.getIsFcImportanceCompany();
        if ((year != null && year <= 202401) && Objects.equals(isFcImportanceCompany, 1)) {
            return null;
        }
        searchParam.setIsFcImportanceCompany((year != null && year <= 202401) || !Objects.equals(isFcImportanceCompany, 1) ? null : 1);
        handleQueryDateRange(searchParam);
        List<RegionRiskNumInfoVo> resolveComNumList = riskCompleteMapper.getResolveComNumByRegionIdList(searchParam);
        if (CollUtil.isEmpty(resolveComNumList)) {
            return null;
        }
        return resolveComNumList.get(0);
    }

    @Override
    public Long getRegionNoPushComNum(RiskResolveResSearch searchParam) {
        // A null param or empty region list gives 0, as does an empty result.
        if (searchParam != null && !CollUtil.isEmpty(searchParam.getRegionIdList())) {
            List<RegionRiskNumInfoVo> noPushComNumList = riskCompleteMapper.getNoPushComNumByRegionIdList(searchParam);
            if (CollUtil.isEmpty(noPushComNumList)) {
                return 0L;
            }
            return noPushComNumList.get(0).getNoPushComNum();
        }
        return 0L;
    }

    /**
     * Company level 1 means current and 2 means not current; either is then replaced by area level
     * 1 or 2, or 0 for any other area level. Other non-null values are left unchanged and
     * isCurrent is not set.
     */
    private void setIsCurrent(RiskResolveResSearch searchVo) {
        if (searchVo.getCompanyLevel() != null) {
            if (searchVo.getCompanyLevel().equals(1)) {
                searchVo.setIsCurrent(true);
                if (Objects.equals(searchVo.getAreaLevel(), (byte) 1) || Objects.equals(searchVo.getAreaLevel(), (byte) 2)) {
                    // Byte to unsigned int; for 1 and 2 the value is unchanged.
                    searchVo.setCompanyLevel(searchVo.getAreaLevel() & 0xFF);
                } else {
                    searchVo.setCompanyLevel(0);
                }
            } else if (searchVo.getCompanyLevel().equals(2)) {
                searchVo.setIsCurrent(false);
                if (Objects.equals(searchVo.getAreaLevel(), (byte) 1) || Objects.equals(searchVo.getAreaLevel(), (byte) 2)) {
                    searchVo.setCompanyLevel(searchVo.getAreaLevel() & 0xFF);
                } else {
                    searchVo.setCompanyLevel(0);
                }
            }
        } else {
            searchVo.setIsCurrent(null);
        }
    }

    private RiskResolveResInfoVo getByItemId(Long itemId, List<RiskResolveResInfoVo> riskInfoList) {
        if (CollectionUtils.isEmpty(riskInfoList)) {
            return null;
        }
        // Returns the first match by id; every element must have a non-null id.
        return riskInfoList.stream().filter(item -> item.getId().equals(itemId)).findFirst().orElse(null);
    }

    @Override
    public Integer getReformRiskResolveResListCount(RiskResolveResSearch searchVo) {
        String riskTypeStr = searchVo.getRiskTypeStr();

        if (StringUtils.isNotBlank(searchVo.getScales())) {
            searchVo.setScaleList(StringUtils.parseToIntegerList(searchVo.getScales(),","));
        }

        if (StringUtils.isNotBlank(riskTypeStr)) {
            // Each comma-separated piece must parse as an integer, or Integer.valueOf throws
            // NumberFormatException.
            List<Integer> collect = Arrays.stream(riskTypeStr.split(",")).map(Integer::valueOf).collect(Collectors.toList());
            List<Integer> riskTypeChildList = new ArrayList<>();
            // Substring check: "3,211" yields types [3, 211, 21] and children [1]; having both 211
            // and 212 adds 21 twice.
            if (riskTypeStr.contains("211")) {
                riskTypeChildList.add(1);
                collect.add(21);
            }
            if (riskTypeStr.contains("212")) {

                riskTypeChildList.add(2);
                collect.add(21);
            }
            searchVo.setRiskChildTypeStrList(riskTypeChildList);
            searchVo.setRiskTypeStrList(collect);
        }
        // Must run before the count query, since it rewrites companyLevel and sets isCurrent.
        setIsCurrent(searchVo);
        return dao.getRiskResolveListCount(searchVo);

    }

    /**
     * 获取单个风险详情
     */
    public RiskResolveResInfoVo getReformRiskDetailVoById(Long id) {
        // An empty result is returned, not null, when the id matches no row.
        RiskResolveResInfoVo result = new RiskResolveResInfoVo();
        ReformItemBasic reformItemBasic = getById(id);
        if (reformItemBasic == null) {
            return result;
        }

        // 整改单复制
        BeanUtils.copyProperties(reformItemBasic, result);
        result.setName(reformItemBasic.getName());
        result.setStatus(reformItemBasic.getStatus());
        result.setFindTime(reformItemBasic.getFindTime());
        result.setFinderName(reformItemBasic.getFinderName());
        result.setGenerationSource(reformItemBasic.getGenerationSource());
        result.setReformItemSource(reformItemBasic.getReformItemSource());
        result.setReformItemSourceId(reformItemBasic.getReformItemSourceId());
        result.setDescription(reformItemBasic.getDescription());

        // 企业信息-基础信息
        if (reformItemBasic.getCid() != null) {
            CompanyBaseInfoModel companyInfoVo = companyProvideByHSEService.getCompanyById(reformItemBasic.getCid());
            result.setCid(companyInfoVo.getId());
            result.setCompanyName(companyInfoVo.getName());
            result.setRegisterAddress(companyInfoVo.getAreaDetailName());
            result.setOccManagerName(companyInfoVo.getOccManagerName());
            result.setOccManagerTel(companyInfoVo.getOccManagerTel());
            result.setMainLeaderName(companyInfoVo.getMainLeaderName());
            result.setMainLeaderTel(companyInfoVo.getMainLeaderTel());
        }

        CompanySuperviseModel companyInfoById = companyProvideBySuperviseService.getCompanyInfoById(reformItemBasic.getCid());
        // 企业信息-分级
        if (companyInfoById.getBelongType() != null) {
            result.setCompanyLevel(companyInfoById.getBelongType());
        }

        // 加载验收记录的附件
        List<ReformItemAcceptanceRecord> acceptanceList = reformItemBasic.getAceptanceList();
        if (CollectionUtils.isNotEmpty(acceptanceList)) {
            for (ReformItemAcceptanceRecord record : acceptanceList) {
                if (StringUtils.isNotEmpty(record.getReformFinishedFiles())) {
                    List<SysFileModel> files = fileService.getListByIds(record.getReformFinishedFiles());
                    record.setReformFinishedFilesList(files);
                }
                if (StringUtils.isNotEmpty(record.getAcceptanceFiles())) {
                    List<SysFileModel> files = fileService.getListByIds(record.getAcceptanceFiles());
                    record.setAcceptanceFilesList(files);
                }
                if (StringUtils.isNotEmpty(record.getReformProgrammeFiles())) {
                    List<SysFileModel> files = fileService.getListByIds(record.getReformProgrammeFiles());
                    record.setReformSolutionFilesList(files);
                }
            }
        }

        result.setReformItemAcceptanceRecordList(acceptanceList);

        // 档案来源：按发现年份取档案统计数据
        if (Objects.equals(reformItemBasic.getGenerationSource(), ReformGenerationSourceEnum.ARCHIVES.getValue())) {
            ZjArchiveCountView view = null;
            try {
                int findYear = DateUtils.getYear(reformItemBasic.getFindTime());
                view = liteArchiveService.getArchiveData(reformItemBasic.getCid()).get(findYear);
            } catch (Exception e) {
                e.printStackTrace();
            }
            result.setArchiveCountView(view);
        }

        // 统计该企业的三同时项目数量（草稿、已驳回、待审核）
        List<Byte> reformStatusList = Arrays.asList((byte) 3, (byte) 4, (byte) 10);
        if (Objects.equals(reformItemBasic.getGenerationSource(), ReformGenerationSourceEnum.THREE_TIME.getValue())
                && reformItemBasic.getStatus() != null && !reformStatusList.contains(reformItemBasic.getStatus())) {
            SearchParam param = new SearchParam();
            param.setCid(reformItemBasic.getCid());
            param.setFinish(false);
            param.setClosed(false);
            // PROJECT_MANDATORY_ANNUAL_UPDATE is queried too, and it is counted together with
            // DRAFT in threeTimeCg.
            param.setStatusList(Arrays.asList(
                    TsProjectSimpleStatusEnum.DRAFT.getCode(),
                    TsProjectSimpleStatusEnum.AUDIT.getCode(),
                    TsProjectSimpleStatusEnum.PROJECT_MANDATORY_ANNUAL_UPDATE.getCode(),
                    TsProjectSimpleStatusEnum.BACK.getCode()
            ));
            List<TsProjectSimple> list = threeTimeService.list(param);
            // When no project matches, the counts are not set at all.
            if (CollectionUtils.isNotEmpty(list)) {
                List<TsProjectSimple> collectDRAFT = list.stream()
                        .filter(item -> item != null && item.getStatus() != null &&
                                (TsProjectSimpleStatusEnum.DRAFT.getCode().equals(item.getStatus())
                                        || TsProjectSimpleStatusEnum.PROJECT_MANDATORY_ANNUAL_UPDATE.getCode().equals(item.getStatus())))
                        .collect(Collectors.toList());
                result.setThreeTimeCg(collectDRAFT.size());

                List<TsProjectSimple> collectAUDIT = list.stream()
                        .filter(item -> item != null && item.getStatus() != null &&
                                TsProjectSimpleStatusEnum.AUDIT.getCode().equals(item.getStatus()))
                        .collect(Collectors.toList());
                result.setThreeTimeDys(collectAUDIT.size());

                List<TsProjectSimple> collectBACK = list.stream()
                        .filter(item -> item != null && item.getStatus() != null &&
                                TsProjectSimpleStatusEnum.BACK.getCode().equals(item.getStatus()))
                        .collect(Collectors.toList());
                result.setThreeTimeBack(collectBACK.size());
            }

        }

        // 标识验收记录是否关联旧版检查措施
        if (Objects.equals(result.getGenerationSource(), ReformGenerationSourceEnum.JCCB.getValue())
                && CollectionUtils.isNotEmpty(result.getReformItemAcceptanceRecordList())) {
            List<Long> accIdList = result.getReformItemAcceptanceRecordList()
                    .stream().map(ReformItemAcceptanceRecord::getId).collect(Collectors.toList());
            // 查询旧版检查措施所关联的验收记录id
            List<Long> accOldIdList = acceptanceRecordService.getReformCheckMeasureList(
                            new ReformCheckMeasure().setIsOld(true).setAcceptRecordIds(accIdList))
                    .stream().filter(Objects::nonNull)
                    .map(ReformCheckMeasure::getAcceptRecordId)
                    .distinct().collect(Collectors.toList());
            for (ReformItemAcceptanceRecord record : result.getReformItemAcceptanceRecordList()) {
                record.setCheckMeasureIsOld(accOldIdList.contains(record.getId()));
            }
        }

        // Fetched for every generation source, not only for the branches above.
        String tipsTime = companyRiskProspectService.getTipsTime(reformItemBasic.getCid(), reformItemBasic.getGenerationSource());
        result.setTipsTime(tipsTime);

        // 验收人为“自动验收”的记录标记为自动验收
        result.getAcceptanceDirectorName();
        if (CollectionUtils.isNotEmpty(result.getReformItemAcceptanceRecordList())) {
        result.getReformItemAcceptanceRecordList().forEach(s -> {
            // Matched literally against the name, and records with a null name are skipped.
            if (s.getAcceptanceDirectorName() != null && s.getAcceptanceDirectorName().equals("自动验收")) {
                s.setAutoAcceptance(true);
                s.setAutoAcceptanceDirectorName("自动验收");
            }
        });
        }

        return result;
    }

    /**
     * 预警风险统计
     */
    public ReformWarningStatistics getWarningComNum(RiskListSearch search) {
        return dao.getWarningComNum(search);
    }

    /**
     * Loads the company's unfinished items, passing null as the second search argument.
     */
    public List<ReformItemBasic> obtainCompanyRiskInfoByCid(Long cid) {
        RiskListSearch search = new RiskListSearch();
        search.setCid(cid);
        return dao.getRiskListUnfinishedData(search, null);
    }

    public LayUiResponseResult<ThreeTimesInfo> getThreeTimesInfo(SearchParam param) {
        //设置分页参数
        PageHelper.startPage(param.getPageNum(), param.getPageSize());
        if (param.getIsCurrent() != null || (param.getOnlyThisLevel() != null && param.getOnlyThisLevel())) {
            Byte level = param.getLevel();
            // This runs only when isCurrent is set or onlyThisLevel is true. Level 1 or 2 is kept,
            // and any other level becomes 0.
            byte companyLevel = 0;
            if (1 == level.byteValue()) {
                companyLevel = 1;
            }
            if (2 == level.byteValue()) {
                companyLevel = 2;
            }
            param.setCompanyLevel(companyLevel);
        }
        List<ThreeTimesInfo> list = dao.getThreeTimesInfo(param);
        PageInfo<ThreeTimesInfo> pageInfo = new PageInfo<ThreeTimesInfo>(list);
        return LayUiResponseResult.success(pageInfo);
    }

    @Override
    @Transactional(readOnly = false)
    public void changeStatusByCidAndGenerationSource(Long cid, Byte generationSource, Byte status, Long loginStaffId, Long businessId) {
        // Delegates entirely, so the status rules live in itemBasicNewService.
        itemBasicNewService.changeStatusByCidAndGenerationSource(cid, generationSource, status, loginStaffId, businessId);
    }

    /**
     * Recomputes the status of not-yet-accepted items for one generation source, and does nothing
     * for a null or empty list.
     */
    public void changeStatusDivide(List<ReformItemBasic> notAcceptReformList, Byte generationSource, Long cid, Integer year, Long loginStaffId) {
        if (CollectionUtils.isEmpty(notAcceptReformList)) {
            return;
        }
        // Cutoff date for the train, three-time and warning-sign checks. Only year 2023 uses the
        // earlier cutoff; every other year, later ones included, uses 2024-06-01.
        String effectiveDateStr = "2024-06-01 00:00:00";
        if(year==2023){
            effectiveDateStr = "2023-10-01 00:00:00";
        }
        // requireNonNull throws when generationSource matches no enum constant, so an unknown
        // source fails here instead of reaching default.
        switch (Objects.requireNonNull(ReformGenerationSourceEnum.getByType(generationSource))) {
            case TRAIN:
            case NOZYFZR:
                // Type 12 is used for TRAIN and NOZYFZR, and type 13 for NOGLRY.
                Byte status = getTrainReformChangeStatus(cid, 12, effectiveDateStr);
                // Only TRAIN and NOZYFZR items are updated here, and items of other sources in the
                // list are left as they are. The status may be -1 when the company has no train
                // records.
                List<ReformItemBasic> collect1819 = notAcceptReformList.stream().filter(item -> item.getGenerationSource().equals(ReformGenerationSourceEnum.NOZYFZR.getValue()) || item.getGenerationSource().equals(ReformGenerationSourceEnum.TRAIN.getValue())).collect(Collectors.toList());
                makeAndUpdateReform2(collect1819, status, loginStaffId, generationSource);
                if (year == 2023) {
                    // Checked on the whole list, not on the filtered one. The list is never empty
                    // here because of the early return.
                    boolean match = notAcceptReformList.stream().allMatch(item -> item.getGenerationSource().equals(ReformGenerationSourceEnum.TRAIN.getValue()));
                    // 整改单来源均为培训且状态为3时，补生成“管理人员未接受职业卫生培训”整改单
                    if (match && status == (byte) 3) {
                        String name = year + "年度-管理人员未接受职业卫生培训";
                        // Added only in the 2023 branch, with a fixed find time of 2023-07-01.
                        generationReformForTrain(ReformGenerationSourceEnum.NOGLRY, null, name, null, null, DateUtils.parseDate("2023-07-01 00:00:00"), cid, null, ReformSourceLiteEnum.KEY_FACTOR_PORTRAIT, null);
                    }
                }
                break;
            case NOGLRY:
                Byte status1 = getTrainReformChangeStatus(cid, 13, effectiveDateStr);
                List<ReformItemBasic> collect1820 = notAcceptReformList.stream().filter(item -> item.getGenerationSource().equals(ReformGenerationSourceEnum.NOGLRY.getValue()) || item.getGenerationSource().equals(ReformGenerationSourceEnum.TRAIN.getValue())).collect(Collectors.toList());
                makeAndUpdateReform2(collect1820, status1, loginStaffId, generationSource);
                if (year == 2023) {
                    boolean match = notAcceptReformList.stream().allMatch(item -> item.getGenerationSource().equals(ReformGenerationSourceEnum.TRAIN.getValue()));
                    // 整改单来源均为培训且状态为3时，补生成“主要负责人未接受职业卫生培训”整改单
                    if (match && status1 == (byte) 3) {
                        String name = year + "年度-主要负责人未接受职业卫生培训";
                        generationReformForTrain(ReformGenerationSourceEnum.NOZYFZR, null, name, null, null, DateUtils.parseDate("2023-07-01 00:00:00"), cid, null, ReformSourceLiteEnum.KEY_FACTOR_PORTRAIT, null);
                    }
                }
                break;
            case THREE_TIME:
                Byte status2 = getThreeTimeReformChangeStatus(cid, effectiveDateStr);
                makeAndUpdateReform2(notAcceptReformList, status2, loginStaffId, generationSource);
                break;
            case PROTECTION:
                Byte status3 = getProtectReformChangeStatus(cid, year);
                makeAndUpdateReform2(notAcceptReformList, status3, loginStaffId, generationSource);
                break;
            case WARNING_SIGNS:
                Byte status4 = getWarnSignReformChangeStatus(cid, effectiveDateStr);
                makeAndUpdateReform2(notAcceptReformList, status4, loginStaffId, generationSource);
                break;
            case ARCHIVES:
                // No status is computed for archives. Items move to 3 only when ids come back for
                // this company and year, and otherwise they stay unchanged.
                List<Long> zjArchiveCountViewByCid = getZjArchiveCountViewByCid(Collections.singletonList(cid), year);
                if (CollectionUtils.isNotEmpty(zjArchiveCountViewByCid)) {
                    // 有档案数据时将整改单状态更新为3
                    makeAndUpdateReform2(notAcceptReformList, (byte) 3, loginStaffId, generationSource);
                }
                break;
            default:
                break;
        }
    }

    // 三同时
    private Byte getThreeTimeReformChangeStatus(Long cid, String effectiveDateStr) {
        // Returns -1 when there are no projects. Callers pass it on to makeAndUpdateReform2 as it
        // is.
        List<TsProjectSimple> projectSimpleList = dao.getAllThreeTimeDate(Collections.singletonList(cid), effectiveDateStr);
        if (CollectionUtils.isEmpty(projectSimpleList)) {
            return -1;
        }
        // 判断是否存在退回的三同时项目
        boolean isBack = projectSimpleList.parallelStream()
                .anyMatch(item -> item.getStatus().equals(TsProjectSimpleStatusEnum.BACK.getCode()));
        if (isBack){
            return ReformStatusEnum.TH.getValue();
        }
        // 判断是否存在审核中的三同时项目
        boolean isAUDIT = projectSimpleList.parallelStream()
                .anyMatch(item -> item.getStatus().equals(TsProjectSimpleStatusEnum.AUDIT.getCode()));
        if (isAUDIT) {
            return ReformStatusEnum.DYS.getValue();
        }
        // 判断是否存在未提交的三同时项目
        boolean isDRAFT = projectSimpleList.parallelStream()
                .anyMatch(item -> item.getStatus().equals(TsProjectSimpleStatusEnum.DRAFT.getCode()));
        if (isDRAFT) {
            return ReformStatusEnum.CG.getValue();
        }
        return ReformStatusEnum.WC.getValue();
    }

    // 培训
    private Byte getTrainReformChangeStatus(Long cid, Integer type, String effectiveDateStr) {
        List<CertificateStaffDetail> list = dao.getTrainList(Collections.singletonList(cid), type);
        if (CollectionUtils.isEmpty(list)) {
            return -1;
        }
        // 判断是否存在未被否决且在有效期内的培训记录
        boolean isFinish = list.parallelStream().anyMatch(item -> {
            if (item.getStatus() != null
                    && !item.getStatus().equals(ApprovalStatusEnum.PASSED.getValue())
                    && !item.getStatus().equals(ApprovalStatusEnum.NONEEDAPPROVAL.getValue())) {
                return false;
            }
            return item.getValidityDate() != null &&
                    item.getValidityDate().getTime() >= DateUtils.parseDate(effectiveDateStr).getTime();
        });
        if (isFinish){
            return ReformStatusEnum.WC.getValue();
        }
        // 判断是否存在审核中的培训记录
        boolean isAUDIT = list.parallelStream().anyMatch(item -> item.getStatus() != null && item.getStatus().equals(ApprovalStatusEnum.WAITAPPROVAL.getValue()));
        if (isAUDIT) {
            return ReformStatusEnum.DYS.getValue();
        }
        // 剩下的都是未通过的培训记录
        return ReformStatusEnum.CG.getValue();
    }

    // 防护设施检测确认报告上报与否状态
    private Byte getProtectReformChangeStatus(Long cid, Integer year) {
        // Filters by year rather than by the cutoff date used for the other sources.
        List<ProtectEquipIssueRecord> allProtectEquip = dao.getAllProtectEquip(Collections.singletonList(cid), year);
        if (CollectionUtils.isEmpty(allProtectEquip)) {
            return -1;
        }
        // 判断是否存在完成状态的报告
        boolean isFinish = allProtectEquip.parallelStream()
                .anyMatch(item -> item.getReportState() != null && (
                        item.getReportState().equals(4) || item.getReportState().equals(5)
                ));
        if (isFinish) {
            return ReformStatusEnum.WC.getValue();
        }
        // 判断是否存在审核中的报告
        boolean isAUDIT = allProtectEquip.parallelStream().anyMatch(item -> item.getReportState() != null && item.getReportState().equals(2));
        if (isAUDIT) {
            return ReformStatusEnum.DYS.getValue();
        }
        return ReformStatusEnum.CG.getValue();
    }

    // 警示标识上报与否状态
    private Byte getWarnSignReformChangeStatus(Long cid, String effectiveDateStr) {
        // Loaded without any date filter. The cutoff is applied in memory below.
        List<WarnSignManage> list = dao.getAllWarnSign(Collections.singletonList(cid));
        if (CollectionUtils.isEmpty(list)) {
            return -1;
        }
        // A sign counts as finished when its report state is 4 or 5 and it stays valid for three
        // years from changeTime up to the cutoff. For example, a change on 2021-06-01 reaches
        // 2024-06-01 and meets the 2024 cutoff exactly, while one on 2021-05-31 does not.
        boolean isFinish = list.parallelStream().anyMatch(item -> item.getReportState() != null && (
                item.getReportState().equals(4) ||
                item.getReportState().equals(5)
        ) && item.getChangeTime() != null
                && DateUtils.addYear(item.getChangeTime(), 3).getTime() >= DateUtils.parseDate(effectiveDateStr).getTime());
        if (isFinish) {
            return ReformStatusEnum.WC.getValue();
        }
        // 判断是否存在审核中的警示标识记录
        boolean isAUDIT = list.parallelStream().anyMatch(item -> item.getReportState() != null && item.getReportState().equals(2));
        if (isAUDIT) {
            return ReformStatusEnum.DYS.getValue();
        }
        return ReformStatusEnum.CG.getValue();
    }

    @Override
    public Integer getUnReformNumByCid(Long cid, ReformGenerationSourceEnum sourceEnum) {
        // sourceEnum must be non-null.
        return dao.getUnReformNumByCid(cid, sourceEnum.getValue());
    }

    @Override
    public List<ReformItemBasic> getArchiveData(Long cid, ReformGenerationSourceEnum sourceEnum) {
        Example example = new Example(ReformItemBasic.class);
        // Only valid rows are returned.
        example.createCriteria().andEqualTo("cid", cid).andEqualTo("generationSource", sourceEnum.getValue()).andEqualTo("isValid", true);
        return dao.selectByExample(example);
    }

    public List<Byte> getGenerationSourceValue() {
        List<Byte> lsit = Arrays.asList(ReformGenerationSourceEnum.TJ.getValue(),
                ReformGenerationSourceEnum.DECLARE.getValue(),
                ReformGenerationSourceEnum.THREE_TIME.getValue(),
                ReformGenerationSourceEnum.DETECTION.getValue(),
                ReformGenerationSourceEnum.PROTECTION.getValue(),
                ReformGenerationSourceEnum.WARNING_SIGNS.getValue(),
                ReformGenerationSourceEnum.TRAIN.getValue(),
                ReformGenerationSourceEnum.ARCHIVES.getValue(),
                ReformGenerationSourceEnum.NOZYFZR.getValue(),
                ReformGenerationSourceEnum.NOGLRY.getValue());
        // Copied into an ArrayList because Arrays.asList is fixed-size, so callers can add or
        // remove entries.
        return new ArrayList<>(lsit);
    }

	/**
	 * 体检相关（疑似职业病、职业病、禁忌证、检测超标、复查）来源的数据
	 */
	private List<Byte> getTjGenerationSourceValue(){
		// Arrays.asList returns a fixed-size list, so it is copied to let callers add or remove
		// sources.
		List<Byte> list = Arrays.asList(ReformGenerationSourceEnum.YSZYB.getValue(),ReformGenerationSourceEnum.ZYB.getValue(),
				ReformGenerationSourceEnum.JJZ.getValue(),ReformGenerationSourceEnum.JCCB.getValue(),
				ReformGenerationSourceEnum.FC.getValue());
		return new ArrayList<>(list);
	}

	// 重点因素画像数据
	@Override
	public List<KeyFactoryStateVo> getKeyFactorPortraitDataList(Long cid) {
		RiskListSearch search = new RiskListSearch();
		search.setCid(cid);
		List<ReformItemBasic> reformList = reformItemBasicMapper.getRiskListUnfinishedData(search, null);
		if (CollUtil.isEmpty(reformList)) {
			// With no unfinished items, the default list is returned without building the risk
			// map.
			return DEFAULT_KEY_FACTOR_STATE_LIST;
		}
		//执行状态判断
		Map<Byte, String> riskMap = postConvertReformToRiskMap(reformList, cid);
		List<KeyFactoryStateVo> keyList = new ArrayList<>();
		for (Map.Entry<Byte, String> entry : riskMap.entrySet()) {
			ReformGenerationSourceEnum source = ReformGenerationSourceEnum.getByType(entry.getKey());
			String status = entry.getValue();
			// Sources the enum does not recognise are skipped. Output follows the map's iteration
			// order, not a fixed display order.
			if (source == null) {
				continue;
			}
			switch (source) {
				case DECLARE:
					// Any status text containing 未化解 marks the source as 有风险; every other status,
					// including an empty one, counts as 无风险.
					keyList.add(new KeyFactoryStateVo("declare", "申报", !status.contains("未化解") ? "无风险":"有风险"));
					break;
				case TJ:
					keyList.add(new KeyFactoryStateVo("physicalExamination", "体检", !status.contains("未化解") ? "无风险":"有风险"));
					break;
				case DETECTION:
					keyList.add(new KeyFactoryStateVo("detection", "检测", !status.contains("未化解") ? "无风险":"有风险"));
					break;
				case TRAIN:
					keyList.add(new KeyFactoryStateVo("training", "负责人培训", !status.contains("未化解") ? "无风险":"有风险"));
					break;
				case THREE_TIME:
					keyList.add(new KeyFactoryStateVo("trisimultaneity", "建设项目“三同时”", !status.contains("未化解") ? "无风险":"有风险"));
					break;
				case PROTECTION:
					keyList.add(new KeyFactoryStateVo("protection", "个人防护用品配置", !status.contains("未化解") ? "无风险":"有风险"));
					break;
				case WARNING_SIGNS:
					keyList.add(new KeyFactoryStateVo("warningMark", "现场警示标识设置", !status.contains("未化解") ? "无风险":"有风险"));
					break;
				case ARCHIVES:
					keyList.add(new KeyFactoryStateVo("archive", "职业卫生档案", !status.contains("未化解") ? "无风险":"有风险"));
					break;
				default: break;
			}
		}
		return keyList;
	}

	@Override
	public List<KeyFactoryStateVo> getKeyFactorPortraitDataListNew(Long cid) {
		// The single company id is wrapped in a list to match the batch signature of the risk
		// completion service.
		List<RiskTypeVo> riskTypeList = riskCompletionService.selectRiskTypeListData(CollUtil.toList(cid), Boolean.FALSE);
		List<KeyFactoryStateVo> keyList = new ArrayList<>();
		for (RiskTypeVo riskType : riskTypeList) {
			ReformGenerationSourceEnum source = riskType.getGenerationSource();
			if (source == null) {
				continue;
			}
			// The status must be non-null, because contains() is called on it for every matched
			// source.
			String status = riskType.getRiskTypeStatus();
			// Only the sources listed here produce an entry; any other source is silently dropped.
			switch (source) {
				case DECLARE:
					keyList.add(new KeyFactoryStateVo("declare", "申报", !status.contains("未化解") ? "无风险":"有风险"));
					break;
				case TJ:
					keyList.add(new KeyFactoryStateVo("physicalExamination", "体检", !status.contains("未化解") ? "无风险":"有风险"));
					break;
				case DETECTION:
					keyList.add(new KeyFactoryStateVo("detection", "检测", !status.contains("未化解") ? "无风险":"有风险"));
					break;
				case TRAIN:
					keyList.add(new KeyFactoryStateVo("training", "负责人培训", !status.contains("未化解") ? "无风险":"有风险"));
					break;
				case THREE_TIME:
					keyList.add(new KeyFactoryStateVo("trisimultaneity", "建设项目“三同时”", !status.contains("未化解") ? "无风险":"有风险"));
					break;
				case PROTECTION:
					keyList.add(new KeyFactoryStateVo("protection", "个人防护用品配置", !status.contains("未化解") ? "无风险":"有风险"));
					break;
				case WARNING_SIGNS:
					keyList.add(new KeyFactoryStateVo("warningMark", "现场警示标识设置", !status.contains("未化解") ? "无风险":"有风险"));
					break;
				case ARCHIVES:
					keyList.add(new KeyFactoryStateVo("archive", "职业卫生档案", !status.contains("未化解") ? "无风险":"有风险"));
					break;
				case GRJL:
					keyList.add(new KeyFactoryStateVo("grjl", "个人剂量监测", !status.contains("未化解") ? "无风险":"有风险"));
					break;
				default: break;
			}
		}
		return keyList;
	}

	@Override
	public ThreeTimeDetailVo getThreeTimeProjDetails(Long cid) {
		// A null company id returns null without querying the mapper.
		if (cid == null) {
			return null;
		}
		return reformItemBasicMapper.getThreeTimeProjDetails(cid);
	}

	@Override
	public List<HealthManagementArchiveVo> getHealthManagementArchivesData(Long cid) {
		Map<Integer, ZjArchiveCountView> archiveMap = liteArchiveService.getArchiveData(cid);
		TreeMap<Integer, ZjArchiveCountView> sortedMap = new TreeMap<>(archiveMap);
		// TreeMap orders the archive keys ascending, so the lowest key gives the earlier state and
		// the highest gives the current one. archiveMap must be non-null and hold at least one
		// entry. With a single entry, both columns show the same state.
		ZjArchiveCountView prevArchive = sortedMap.firstEntry().getValue();
		ZjArchiveCountView currArchive = sortedMap.lastEntry().getValue();
		// 建设项目职业卫生三同时档案
		HealthManagementArchiveVo thirdArchive = new HealthManagementArchiveVo("threeTime_archive", "建设项目职业卫生“三同时”档案",
				prevArchive.getThirdStateStr(), currArchive.getThirdStateStr());
		//'职业卫生管理档案',
		HealthManagementArchiveVo hseManageArchive = new HealthManagementArchiveVo("healthManagement_archive", "职业卫生管理档案",
				prevArchive.getHseManageStateStr(), currArchive.getHseManageStateStr());
		// '职业卫生宣传培训档案',
		HealthManagementArchiveVo trainArchive = new HealthManagementArchiveVo("healthTraining_archive", "职业卫生宣传培训档案",
				prevArchive.getTrainStateStr(), currArchive.getTrainStateStr());
		//'职业病危害因素监测与检测评价档案',
		HealthManagementArchiveVo checkArchive = new HealthManagementArchiveVo("monitorAndDetection_archive", "职业病危害因素监测与检测评价档案",
				prevArchive.getCheckStateStr(), currArchive.getCheckStateStr());
		//'用人单位职业健康监护管理档案',
		HealthManagementArchiveVo physicalArchive = new HealthManagementArchiveVo("guardianshipManagement_archive", "用人单位职业健康监护管理档案",
				prevArchive.getPhysicalStateStr(), currArchive.getPhysicalStateStr());
		//'劳动者个人职业健康监护档案',
		HealthManagementArchiveVo staffArchive = new HealthManagementArchiveVo("personalHealth_archive", "劳动者个人职业健康监护档案",
				prevArchive.getStaffStateStr(), currArchive.getStaffStateStr());

		// Archive rows are added in a fixed display order that callers receive unchanged.
		List<HealthManagementArchiveVo> archiveList = new ArrayList<>();
		archiveList.add(thirdArchive);
		archiveList.add(hseManageArchive);
		archiveList.add(trainArchive);
		archiveList.add(checkArchive);
		archiveList.add(physicalArchive);
		archiveList.add(staffArchive);

		return archiveList;
	}

	// 风险等级数据
	@Override
	public List<RiskLevelVo> getRiskLevelListData(Long cid) {
		int currentYear = LocalDate.now().getYear();
		RiskListSearch search = new RiskListSearch();
		search.setCid(cid);
		// The push date filter is the current year followed by 年, so only items pushed this year
		// are counted.
		search.setPushDate(currentYear+"年");
		List<ReformItemBasic> reformList = reformItemBasicMapper.getRiskListUnfinishedData(search, 6);
		return getRiskLevelListNew(reformList);
	}

	@Deprecated
	private List<RiskLevelVo> getRiskLevelListOld(List<ReformItemBasic> reformList, int currentYear) {
		reformList = postApplyFilterCondition(reformList, currentYear);
		if (CollUtil.isEmpty(reformList)) {
			return DEFAULT_WARNING_STATE_LIST;
		}
		// The four codes are reassembled in display order. An IllegalStateException is thrown if
		// the converted list lacks any of them.
		List<RiskLevelVo> levelList = postConvertReformToRiskLevelList(reformList);
		// 按预警等级顺序重组
		return Stream.of("firstAlert", "yellowAlert", "redAlert", "executeLaw")
				.map(code -> levelList.stream()
						.filter(r -> code.equals(r.getRiskLevelCode()))
						.findFirst()
						.orElseThrow(() -> new IllegalStateException("Missing risk level: " + code)))
				.collect(Collectors.toList());
	}

	private static List<RiskLevelVo> getRiskLevelListNew(List<ReformItemBasic> reformList) {
		if (CollUtil.isEmpty(reformList)) {
			return DEFAULT_WARNING_STATE_LIST;
		}
		//非完成状态的才能统计风险等级
		Predicate<ReformItemBasic> isValidStatus = r -> !ReformStatusEnum.WC.getValue().equals(r.getStatus()) && !ReformStatusEnum.WXZG.getValue().equals(r.getStatus());
		reformList = reformList.stream().filter(isValidStatus).collect(Collectors.toList());
		long firstAlertCount = 0;
		long yellowAlertCount = 0;
		long redAlertCount = 0;
		long executeLawCount = 0;

		// Only warning states 1 to 4 are counted; null or any other value is ignored. For example,
		// states 1, 1, 3, null, 5 give counts 2, 0, 1, 0.
		for (ReformItemBasic item : reformList) {
			if (item.getWarningState() != null) {
				switch (item.getWarningState()) {
					case 1:
						firstAlertCount++;
						break;
					case 2:
						yellowAlertCount++;
						break;
					case 3:
						redAlertCount++;
						break;
					case 4:
						executeLawCount++;
						break;
				}
			}
		}
		// Always returns all four levels in this fixed order, including those with zero counts.
		// The list is immutable.
		return List.of(
				new RiskLevelVo("firstAlert", "首次预警", firstAlertCount),
				new RiskLevelVo("yellowAlert", "黄色预警", yellowAlertCount),
				new RiskLevelVo("redAlert", "红色预警", redAlertCount),
				new RiskLevelVo("executeLaw", "启动执法", executeLawCount)
		);
	}

	@Override
	public List<RiskTypeVo> getRiskTypeListData(Long cid) {
		RiskListSearch search = new RiskListSearch();
		search.setCid(cid);
		List<ReformItemBasic> reformList = reformItemBasicMapper.getRiskListUnfinishedData(search, null);
		if (CollUtil.isEmpty(reformList)) {
			// With no unfinished items, the default type list is returned without building the
			// risk map.
			return DEFAULT_RISK_TYPE_STATE_LIST;
		}
		//执行状态判断
		Map<Byte, String> riskMap = postConvertReformToRiskMap(reformList, cid);
		// Returns all thirteen types in a fixed display order. A type with no matching items gets
		// a null status rather than being left out.
		return Stream.of(
				new RiskTypeVo("declare_riskType", "申报", riskMap.get(ReformGenerationSourceEnum.DECLARE.getValue())),
				new RiskTypeVo("detection_riskType", "检测", riskMap.get(ReformGenerationSourceEnum.DETECTION.getValue())),
				new RiskTypeVo("physicalExamination_riskType", "体检", riskMap.get(ReformGenerationSourceEnum.TJ.getValue())),
				new RiskTypeVo("training_riskType", "负责人培训", riskMap.get(ReformGenerationSourceEnum.TRAIN.getValue())),
				new RiskTypeVo("threeTime_riskType", "建设项目”三同时“", riskMap.get(ReformGenerationSourceEnum.THREE_TIME.getValue())),
				new RiskTypeVo("protective_riskType", "个人防护用品配置", riskMap.get(ReformGenerationSourceEnum.PROTECTION.getValue())),
				new RiskTypeVo("warningMark_riskType", "现场警示标识设置", riskMap.get(ReformGenerationSourceEnum.WARNING_SIGNS.getValue())),
				new RiskTypeVo("suspected_occ_disease", "体检结果异常-疑似职业病", riskMap.get(ReformGenerationSourceEnum.YSZYB.getValue())),
				new RiskTypeVo("occ_contraindications", "体检结果异常-职业禁忌证", riskMap.get(ReformGenerationSourceEnum.JJZ.getValue())),
				new RiskTypeVo("jccbzg_riskType", "监测结果超标整改", riskMap.get(ReformGenerationSourceEnum.JCCBZG.getValue())),
				new RiskTypeVo("jccb_riskType", "检测结果超标", riskMap.get(ReformGenerationSourceEnum.JCCB.getValue())),
				new RiskTypeVo("healthArchive_riskType", "职业卫生档案", riskMap.get(ReformGenerationSourceEnum.ARCHIVES.getValue())),
				new RiskTypeVo("grjl_riskType", "个人剂量监测", riskMap.get(ReformGenerationSourceEnum.GRJL.getValue()))
		).collect(Collectors.toList());
	}

	@Override
	public List<RiskTypeVo> getRiskTypeListDataNew(Long cid) {
		List<RiskTypeVo> riskTypeList = riskCompletionService.selectRiskTypeListData(CollUtil.toList(cid), Boolean.FALSE);
		// Every entry must carry a non-null generation source, because the key extractor
		// dereferences it. If two entries share a source, the later one wins.
		Map<Byte, String> riskMap = riskTypeList.stream().collect(Collectors.toMap(r -> r.getGenerationSource().getValue(), RiskTypeVo::getRiskTypeStatus, (v1, v2) -> v2));
		// Same layout as the map-based list, with one extra type, GRJLCB, at the end.
		return Stream.of(
				new RiskTypeVo("declare_riskType", "申报", riskMap.get(ReformGenerationSourceEnum.DECLARE.getValue())),
				new RiskTypeVo("detection_riskType", "检测", riskMap.get(ReformGenerationSourceEnum.DETECTION.getValue())),
				new RiskTypeVo("physicalExamination_riskType", "体检", riskMap.get(ReformGenerationSourceEnum.TJ.getValue())),
				new RiskTypeVo("training_riskType", "负责人培训", riskMap.get(ReformGenerationSourceEnum.TRAIN.getValue())),
				new RiskTypeVo("threeTime_riskType", "建设项目”三同时“", riskMap.get(ReformGenerationSourceEnum.THREE_TIME.getValue())),
				new RiskTypeVo("protective_riskType", "个人防护用品配置", riskMap.get(ReformGenerationSourceEnum.PROTECTION.getValue())),
				new RiskTypeVo("warningMark_riskType", "现场警示标识设置", riskMap.get(ReformGenerationSourceEnum.WARNING_SIGNS.getValue())),
				new RiskTypeVo("suspected_occ_disease", "体检结果异常-疑似职业病", riskMap.get(ReformGenerationSourceEnum.YSZYB.getValue())),
				new RiskTypeVo("occ_contraindications", "体检结果异常-职业禁忌证", riskMap.get(ReformGenerationSourceEnum.JJZ.getValue())),
				new RiskTypeVo("jccbzg_riskType", "监测结果超标整改", riskMap.get(ReformGenerationSourceEnum.JCCBZG.getValue())),
				new RiskTypeVo("jccb_riskType", "检测结果超标", riskMap.get(ReformGenerationSourceEnum.JCCB.getValue())),
				new RiskTypeVo("healthArchive_riskType", "职业卫生档案", riskMap.get(ReformGenerationSourceEnum.ARCHIVES.getValue())),
				new RiskTypeVo("grjl_riskType", "个人剂量监测", riskMap.get(ReformGenerationSourceEnum.GRJL.getValue())),
				new RiskTypeVo("grjlcb_riskType", "个人剂量监测结果异常", riskMap.get(ReformGenerationSourceEnum.GRJLCB.getValue()))
		).collect(Collectors.toList());
	}

    /**
     * Counts the unfinished risks of one company, leaving out those with status WC or WXZG. A
     * record with a null status is still counted.
     */
    public Long obtainNowComRiskNum(Long cid) {
        RiskListSearch search = new RiskListSearch();
        search.setCid(cid);
        // 找出所有的未完成和未销项的风险
        List<ReformItemBasic> riskListUnfinishedList = reformItemBasicMapper.getRiskListUnfinishedData(search, null);
        return riskListUnfinishedList.stream()
                .filter(r -> !ReformStatusEnum.WC.getValue().equals(r.getStatus()) && !ReformStatusEnum.WXZG.getValue().equals(r.getStatus()))
                .count();
    }

    @Override
    public void autoGenKeyFactorReform(String cids) {
        itemBasicNewService.autoGenKeyFactorReform(cids);
    }

    @Transactional
    public List<ReformItemBasic> commitBatchGenKeyReform(List<Long> cidList, Date findDate) {
        // The year comes from the current clock. It labels every business name and scopes the
        // reform lookups, while the effective and overdue cut-off strings stay fixed.
        int year = LocalDateTime.now().getYear();
        SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日");
        // 录入时间在此日期之后的才算本年度完成
        String effectiveDateStr = "2024-06-01 00:00:00";
        String overDateStr = "2024-03-01 00:00:00";
        List<ReformItemBasic> basicList = new ArrayList<>();
        List<ReformItemAcceptanceRecord> recordList = new ArrayList<>();
        // 已完成体检的企业
        Set<Long> physicalCompletedList = dao.getPhysicalCompletedList(cidList, effectiveDateStr);
        // 找出已经完成或者已添加的企业体检生成的整改记录
        Set<Long> physicalCompletedByReformList = dao.getReformCompletedList(cidList, Collections.singletonList(10), year);
        // A company counts as done either from the physical-check data or from an existing reform
        // in the year-scoped lookup, so a reform already added this year is not generated again.
        // The check, training and sign sets below are merged the same way.
        physicalCompletedList.addAll(physicalCompletedByReformList);

        // 存在体检逾期风险的
        Map<Long, PhcPhysicalCheckV3221> physicalOverDuelMap = dao.getPhysicalOverDueMap(cidList, effectiveDateStr, overDateStr);

        // 当前的完成检测企业列表
        Set<Long> checkCompletedList = dao.getCheckCompletedList(cidList, effectiveDateStr);
        // 检测定义生成的整改列表
        Set<Long> checkCompletedByReformList = dao.getReformCompletedList(cidList, Collections.singletonList(14), year);
        checkCompletedList.addAll(checkCompletedByReformList);
        // 检测逾期的企业
        Map<Long, CheckPlan> checkOverDuelMap = dao.getCheckOverDueMap(cidList, effectiveDateStr, overDateStr);

        // 主要负责人已接受培训的企业
        Set<Long> trainZCompletedList = dao.getTrainCompletedList(cidList, 12, effectiveDateStr);
        // 主要负责人培训生成的整改列表
        Set<Long> trainZCompletedReformList = dao.getReformCompletedList(cidList, Collections.singletonList(19), year);
        trainZCompletedList.addAll(trainZCompletedReformList);

        // 管理人员已接受培训的企业
        Set<Long> trainMCompletedList = dao.getTrainCompletedList(cidList, 13, effectiveDateStr);
        // 管理人员培训生成的整改列表
        Set<Long> trainMCompletedReformList = dao.getReformCompletedList(cidList, Collections.singletonList(20), year);
        trainMCompletedList.addAll(trainMCompletedReformList);
        // 找出本年度将要到期的员工培训信息,职主
        Map<Long, CertificateStaffDetail> train12OverduelMap = dao.getTrainOverdueList(cidList, 12, effectiveDateStr, overDateStr);
        // 找出本年度将要到期的员工培训信息,管理人员
        Map<Long, CertificateStaffDetail> train13OverduelMap = dao.getTrainOverdueList(cidList, 13, effectiveDateStr, overDateStr);

        // 三同时未完成的数据
        Set<Long> threeTimeNoCompletedCidList = dao.getThreeSimultaneousNoCompleted(cidList, effectiveDateStr);

        // 已经配备防护用品的企业信息
        Set<Long> protectEquipCompletedList = dao.getProtectEquipCompleted(cidList, year);
        // 警示标识信息汇总
        Set<Long> warnSignManageCompletedList = dao.getWarnSignManageCompleted(cidList, effectiveDateStr);
        // 档案已完善的企业
        Set<Long> healthManageFilesCompletedList = getZjArchiveCountViewByCid(cidList, year).parallelStream().filter(Objects::nonNull).collect(Collectors.toSet());

        // 各种类列表集合
        List<ReformItemBasic> allTypeList = dao.getReformItemSourceList2(cidList, year);
        // 对于每一个整改都只取最新的验收记录
        allTypeList = allTypeList.parallelStream().filter(Objects::nonNull).peek(item -> {
            if (CollectionUtils.isNotEmpty(item.getAceptanceList())) {
                // Keeps one acceptance record per cid. On a duplicate cid the record with the
                // later createDate wins, and on equal dates the second one wins. Records without a
                // createDate or cid are dropped. If none matches the item's own cid, the
                // acceptance is set to null.
                Map<Long, ReformItemAcceptanceRecord> collect1 = item.getAceptanceList().parallelStream().filter(temp -> temp != null && temp.getCreateDate() != null && temp.getCid() != null).collect(Collectors.toMap(ReformItemAcceptanceRecord::getCid, Function.identity(), (k1, k2) -> k1.getCreateDate().after(k2.getCreateDate()) ? k1 : k2));
                item.setAcceptance(collect1.get(item.getCid()));
            }
        }).collect(Collectors.toList());

        // 按企业逐项生成整改
        String descriptionMore = "";
        for (Long cid : cidList) {

            boolean aBoolean = CollectionUtils.isEmpty(physicalCompletedList) || !physicalCompletedList.contains(cid);
            if (aBoolean) {
                // descriptionMore is shared across categories, so it is reset before each category
                // that fills it.
                descriptionMore = "";
                // 企业未开展体检
                String businessName = year + "年度-未开展职业健康体检";
                if (!physicalOverDuelMap.isEmpty() && physicalOverDuelMap.containsKey(cid)) {
                    // 说明是体检逾期了
                    if (physicalOverDuelMap.get(cid) != null && physicalOverDuelMap.get(cid).getCheckTime() != null) {
                        // The overdue date is the last check time plus one year. For example,
                        // 2023-05-10 is shown as "(逾期时间2024年05月10日)". If the map entry or its
                        // checkTime is null, the plain title is used with an empty suffix.
                        Date date = DateUtils.addYear(physicalOverDuelMap.get(cid).getCheckTime(),1);
                        descriptionMore = "(逾期时间" + format.format(date) + ")";
                        businessName = year + "年度-未开展职业健康体检或存在体检逾期风险";
                    }
                }
                autoGenerationReform2(basicList, recordList, ReformGenerationSourceEnum.TJ, null, businessName, null, null, null, findDate, cid, null, null, ReformSourceLiteEnum.KEY_FACTOR_PORTRAIT, (byte) 2, null, allTypeList, descriptionMore);
            }
            // 未进行现检测或评价
            aBoolean = CollectionUtils.isEmpty(checkCompletedList) || !checkCompletedList.contains(cid);
            if (aBoolean) {
                descriptionMore = "";
                String businessName = year + "年度-未开展职业病危害因素定期检测或评价";
                if (!checkOverDuelMap.isEmpty() && checkOverDuelMap.containsKey(cid)) {
                    // 说明检测逾期了
                    CheckPlan checkPlan = checkOverDuelMap.get(cid);
                    if (checkPlan != null && checkPlan.getCheckDateBegin() != null) {
                        // The detection overdue date is checkDateBegin plus three years. For
                        // example, 2021-03-15 becomes 2024年03月15日.
                        Date date = DateUtils.addYear(DateUtil.getDate(checkPlan.getCheckDateBegin()), 3);
                        descriptionMore = "(逾期时间" + format.format(date) + ")";
                        businessName = year + "年度-职业病危害因素定期检测或评价存在逾期风险";
                    }
                }
                autoGenerationReform2(basicList, recordList, ReformGenerationSourceEnum.DETECTION, null, businessName, null, null, null, findDate, cid, null, null, ReformSourceLiteEnum.KEY_FACTOR_PORTRAIT, (byte) 2, null, allTypeList, descriptionMore);
            }
            // 双职主未接受职业卫生培训(两个全部未接受)
            aBoolean = (CollectionUtils.isEmpty(trainZCompletedList) && CollectionUtils.isEmpty(trainMCompletedList)) || (!trainZCompletedList.contains(cid) && !trainMCompletedList.contains(cid));
            if (aBoolean) {
                descriptionMore = "";
                // 两个全部未接受
                String businessName = year + "年度-主要负责人与管理人员均未接受职业卫生培训";
                if (!train12OverduelMap.isEmpty() && train12OverduelMap.containsKey(cid)) {
                    // 说明逾期了
                    if (train12OverduelMap.get(cid) != null && train12OverduelMap.get(cid).getValidityDate() != null) {
                        descriptionMore = "(主要负责人逾期时间" + format.format(train12OverduelMap.get(cid).getValidityDate()) + ")";
                        businessName = year + "年度-主要负责人与管理人员证书存在逾期风险";
                    }
                }
                // When both roles are overdue, the two suffixes are concatenated:
                // "(主要负责人逾期时间…)(管理人员逾期时间…)".
                if (!train13OverduelMap.isEmpty() && train13OverduelMap.containsKey(cid)) {
                    // 说明逾期了
                    if (train13OverduelMap.get(cid) != null && train13OverduelMap.get(cid).getValidityDate() != null) {
                        descriptionMore = descriptionMore + "(管理人员逾期时间" + format.format(train13OverduelMap.get(cid).getValidityDate()) + ")";
                        businessName = year + "年度-主要负责人与管理人员证书存在逾期风险";
                    }
                }
                autoGenerationReform2(basicList, recordList, ReformGenerationSourceEnum.TRAIN, null, businessName, null, null, null, findDate, cid, null, null, ReformSourceLiteEnum.KEY_FACTOR_PORTRAIT, (byte) 2, null, allTypeList, descriptionMore);
            }
            // 职主未接受职业卫生培训
            aBoolean = !trainZCompletedList.contains(cid) || CollectionUtils.isEmpty(trainZCompletedList);
            if (aBoolean) {
                String businessName = year + "年度-主要负责人未接受职业卫生培训";
                if (!train12OverduelMap.isEmpty() && train12OverduelMap.containsKey(cid)) {
                    // 说明逾期了
                    if (train12OverduelMap.get(cid) != null && train12OverduelMap.get(cid).getValidityDate() != null) {
                        descriptionMore = "(逾期时间" + format.format(train12OverduelMap.get(cid).getValidityDate()) + ")";
                        businessName = year + "年度-主要负责人职业卫生培训存在逾期风险";
                    }
                }
                autoGenerationReform2(basicList, recordList, ReformGenerationSourceEnum.NOZYFZR, null, businessName, null, null, null, findDate, cid, null, null, ReformSourceLiteEnum.KEY_FACTOR_PORTRAIT, (byte) 2, null, allTypeList, "");
            }
            // 管理人员未接受职业卫生培训
            aBoolean = !trainMCompletedList.contains(cid) || CollectionUtils.isEmpty(trainMCompletedList);
            if (aBoolean) {
                String businessName = year + "年度-管理人员未接受职业卫生培训";
                if (!train13OverduelMap.isEmpty() && train13OverduelMap.containsKey(cid)) {
                    // 说明逾期了
                    if (train13OverduelMap.get(cid) != null && train13OverduelMap.get(cid).getValidityDate() != null) {
                        descriptionMore = "(逾期时间" + format.format(train13OverduelMap.get(cid).getValidityDate()) + ")";
                        businessName = year + "年度-管理人员职业卫生培训存在逾期风险";
                    }
                }
                autoGenerationReform2(basicList, recordList, ReformGenerationSourceEnum.NOGLRY, null, businessName, null, null, null, findDate, cid, null, null, ReformSourceLiteEnum.KEY_FACTOR_PORTRAIT, (byte) 2, null, allTypeList, "");
            }
            // 三同时未完成
            if (!CollectionUtils.isEmpty(threeTimeNoCompletedCidList) && threeTimeNoCompletedCidList.contains(cid)) {
                autoGenerationReform2(basicList, recordList, ReformGenerationSourceEnum.THREE_TIME, null, year + "年度-存在未完成项目”三同时“", null, null, null, findDate, cid, null, null, ReformSourceLiteEnum.KEY_FACTOR_PORTRAIT, (byte) 2, null, allTypeList, "");
            }
            // 未配备个人防护用品
            aBoolean = CollectionUtils.isEmpty(protectEquipCompletedList) || !protectEquipCompletedList.contains(cid);
            if (aBoolean) {
                autoGenerationReform2(basicList, recordList, ReformGenerationSourceEnum.PROTECTION, null, year + "年度-未配备个人防护用品", null, null, null, findDate, cid, null, null, ReformSourceLiteEnum.KEY_FACTOR_PORTRAIT, (byte) 2, null, allTypeList, "");
            }
            // 未设置警示标识
            aBoolean = CollectionUtils.isEmpty(warnSignManageCompletedList) || !warnSignManageCompletedList.contains(cid);
            if (aBoolean) {
                autoGenerationReform2(basicList, recordList, ReformGenerationSourceEnum.WARNING_SIGNS, null, year + "年度-未设置警示标识", null, null, null, findDate, cid, null, null, ReformSourceLiteEnum.KEY_FACTOR_PORTRAIT, (byte) 2, null, allTypeList, "");
            }
            // 未完善职工卫生档案
            aBoolean = !CollectionUtils.isEmpty(healthManageFilesCompletedList) && healthManageFilesCompletedList.contains(cid);
            if (!aBoolean) {
                autoGenerationReform2(basicList, recordList, ReformGenerationSourceEnum.ARCHIVES, null, year + "年度-未完善职业卫生档案", null, null, null, findDate, cid, null, null, ReformSourceLiteEnum.KEY_FACTOR_PORTRAIT, (byte) 2, null, allTypeList, "");
            }
        }

        // Any exception from the inserts or updates is logged and rethrown, so the Spring
        // transaction rolls back every write and no list is returned.
        try {
            if (CollectionUtils.isNotEmpty(basicList)) {
                dao.insertList2(basicList);
                // 记录生成历史
                acceptanceRecordService.addRecordList(recordList);
                // 更新企业区域明细信息
                List<Long> collect = basicList.parallelStream().map(ReformItemBasic::getCid).filter(Objects::nonNull).collect(Collectors.toList());
                if (CollectionUtils.isNotEmpty(collect)) {
                    dao.updateCompanyAreaDetail1(collect);
                    dao.updateCompanyAreaDetail2(collect);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            logger.error("生成整改失败：企业ID为：" + cidList.toString());
            throw new ServiceException("生成整改失败", e);
        }
        return basicList;
    }

    @Transactional
    public void autoGenDeclReform(String cids) {
        List<Long> cidList = new ArrayList<>();
        if (StringUtils.isNotBlank(cids)) {
            // split drops trailing empty segments, so "1,2," gives [1, 2]. An inner empty or
            // non-numeric segment such as "1,,2" makes Long.valueOf throw NumberFormatException. A
            // blank or null cids passes an empty list on.
            cidList = Arrays.stream(cids.split(",")).map(Long::valueOf).collect(Collectors.toList());
        }
        int year = DateUtils.getYear(new Date());

        Integer integer = itemBasicNewService.divideBatchGenKeyReform(cidList, ReformGenerationSourceEnum.DECLARE.getValue(), year, ReformDataSourceEnum.KEYFACTORY.getValue());

        // Logs only the count returned by the batch call.
        logger.error("企业申报风险生成，分类对象但是不是申报企业的，生成风险的数量：" + integer);
    }

    // 获取档案已完善（不含需三同时整改）的企业ID列表
    private List<Long> getZjArchiveCountViewByCid(List<Long> cidList, Integer year) {
        // Works on a copy so that removeAll does not change the caller's list. A null cidList
        // throws NullPointerException here.
        List<Long> cidListTemp = new ArrayList<>(cidList);
        if (CollectionUtils.isEmpty(cidListTemp)) {
            return Collections.emptyList();
        }
        // 需要三同时整改的企业另算
        List<Long> needReformCidList = this.getThreeTimeReformByCid(cidListTemp);
        cidListTemp.removeAll(needReformCidList);
        if (CollectionUtils.isEmpty(cidListTemp)) {
            return Collections.emptyList();
        }
        // 234 齐了的cid
        List<Integer> archiveTypeList = Arrays.asList(2, 3, 4);
        List<Long> list234 = dao.get234Completed(cidListTemp, archiveTypeList, year.toString());
        if (CollectionUtils.isEmpty(list234)) {
            return Collections.emptyList();
        }
        // 5已经充完档案的cid
        List<Long> list5 = dao.getDoc5Completed(list234);
        // 体检整改已完成的企业
        Set<Long> physicalReformCompletedList = dao.getReformCompletedList(list234, Collections.singletonList(10), year);
        // The result is the companies with archive types 2, 3 and 4 complete, plus either document
        // 5 complete or a completed physical reform, excluding companies that need
        // three-simultaneous reform. Duplicates are removed only when the second set is non-empty.
        if (CollectionUtils.isNotEmpty(physicalReformCompletedList)) {
            list5.addAll(physicalReformCompletedList);
            list5 = list5.stream().distinct().collect(Collectors.toList());
        }
        if (CollectionUtils.isEmpty(list5)) {
            return Collections.emptyList();
        }
        return list5;
    }

    /**
     * Limited to reforms of the current year.
     */
    public List<ReformItemBasic> getReformItemBasicList(List<Long> cids) {
        return dao.getCidAndStatusListByCids(cids, DateUtil.getYear());
    }

    /**
     * 自动生成整改
     *
     * @param basicList                    返回的新增整改记录
     * @param reformItemAcceptanceRecordList 返回的新增验收记录
     * @param source                       生成来源
     * @param businessId                   来源业务ID
     * @param businessName                 业务名称
     * @param reformMeasures               整改措施
     * @param findName                     发现人名称
     */
    public void autoGenerationReform2(List<ReformItemBasic> basicList,
                                      List<ReformItemAcceptanceRecord> reformItemAcceptanceRecordList,
                                      ReformGenerationSourceEnum source,
                                      Long businessId, String businessName, String reformMeasures,
                                      String location, String findName, Date findTime, Long cid, Long orgId,
                                      String fileIds, ReformSourceLiteEnum reformSourceLiteEnum,
                                      Byte dataSource, String tjBusinessId, List<ReformItemBasic> allTypeList, String descriptionMore) {
        // 1、设置basic的基础数据
        // 设置id
        ReformItemBasic basic = new ReformItemBasic();
        // Nothing is saved to the database here. The new record and its acceptance record are
        // appended to the caller's lists, and the caller persists them. No business number or area
        // is set on this path.
        basic.setId(idworker.nextId());
        // 发现时间
        basic.setFindTime(findTime);
        // 企业ID
        basic.setCid(cid);
        // 发现人名字
        basic.setFinderName(findName);
        // 状态
        basic.setStatus(StatusEnum.draff.getValue());
        // 事务流状态
        basic.setBusinessStatus(StatusEnum.none.getValue());
        // 生成来源业务id
        basic.setReformItemSourceId(businessId);
        // 生成来源
        basic.setGenerationSource(source.getValue());
        // 自动生成
        basic.setIsAutoGeneration(true);
        // 附件
        basic.setReformItemFiles(fileIds);
        //数据源
        basic.setDataSource(dataSource);

        ReformItemAcceptanceRecord acce = new ReformItemAcceptanceRecord();
        if (reformSourceLiteEnum != null) {
            basic.setReformItemSource(reformSourceLiteEnum.getValue());
        }

        acce.setReformMeasure(reformMeasures);

        // 2、根据类型重新设置其他基础数据
        switch (source) {
            case DECLARE:
                // 企业上报
            case TJ:
                // 体检-职业病
            case DETECTION:
                // 检测-场所
            case TRAIN:
                //风险研判培训
            case NOZYFZR:
                // 无职业病危害分级负责人
            case NOGLRY:
                // 无安全管理负责人
            case THREE_TIME:
                // 三同时发现
            case PROTECTION:
                //个体防护
            case WARNING_SIGNS:
                //警示标识
            case ARCHIVES:
                // 档案整改
                // 设置描述
                basic.setDescription(businessName + descriptionMore);
                // 整改项目名称
                basic.setName(businessName);
                // 验收对象 部门
                basic.setAcceptanceObject((byte) 1);
                break;
            case ZRZC:
                // 整改项目名称
                basic.setName(businessName);
                // 验收对象 部门
                basic.setAcceptanceObject((byte) 1);
                // 设置负责人名称
                acce.setReformDirectorName(findName);
                break;
            case SFTG:
                // 视频监控
                basic.setName(businessName);
                // 验收对象 外部单位
                basic.setAcceptanceObject((byte) 3);
                basic.setDescription(businessName);
                basic.setReformItemPositionName(location);
                basic.setFinder(orgId);
                break;
            case JCCB:
                // 监测设备
                // 整改项目名称
                basic.setName(businessName);
                // 整改项目类型
                basic.setReformItemType(ReformItemTypeEnum.workPlace.getValue());
                // 设置描述
                basic.setDescription(descriptionMore);
                // 位置
                basic.setReformItemPositionName(location);
                // 验收对象 作业场所
                basic.setAcceptanceObject((byte) 2);
                basic.setIsShowInReformModular(true);
                break;
            case JJZ:
            case YSZYB:
            case FC:
            case ZYB:
                //人员
                // 整改项目类型
                basic.setReformItemType(ReformItemTypeEnum.employees.getValue());
                // 设置描述
                basic.setDescription(businessName);
                // 整改项目名称
                basic.setName(businessName);
                //验收类型
                basic.setAcceptanceObject((byte) 2);
                //体检数据id
                basic.setTjBusinessId(tjBusinessId);
                break;
            case ZXJC:
                // 整改项目名称
                basic.setName(businessName);
                // 设置描述
                basic.setDescription(businessName);
                basic.setReformItemPositionName("/");
                // 验收对象 作业场所
                basic.setAcceptanceObject((byte) 2);
                break;
            case ZXJK:
                // 整改项目名称
                basic.setName(businessName);
                // 设置描述
                basic.setDescription(businessName);
                basic.setReformItemPositionName("/");
                // 验收对象 作业场所
                basic.setAcceptanceObject((byte) 2);
                break;
            default:
                break;
        }
        // Every source is reset to visible at this point. Only the open-batch branch below can
        // hide the record again.
        basic.setIsShowInReformModular(true);

        //验收表中 待反馈 0
        acce.setStatus((byte) 0);

        //根据企业ID,ID,数据来源,查询是否有子表
        List<Byte> generationSourceValueList = getGenerationSourceValue();
        // Only generation sources in this list are checked against existing records. Any other
        // source always gets a new record, and its batch number is left unset.
        if (generationSourceValueList.contains(basic.getGenerationSource())) {

            // allTypeList is handed to the lookup unchanged.
            List<ReformItemBasic> reformItemBasicList = getReformItemSourceList2(basic, 0, allTypeList);
            if (CollectionUtils.isEmpty(reformItemBasicList)) {
                //没有整改,生成的第一条记录
                basic.setBatchNum(1);
                basic.setIsShowInReformModular(true);
            } else {
                int batchNum = 1;
                // Records with a null batch number are ignored when taking the max. If every batch
                // number is null, batchNum stays 1, so a finished set produces batch 2. For
                // example, batches 1, 2 and 2 that are all finished give the new record batch 3.
                Optional<Integer> max = reformItemBasicList.stream().map(ReformItemBasic::getBatchNum).filter(Objects::nonNull).max(Integer::compareTo);
                if (max.isPresent()) {
                    batchNum = max.get();
                }


                // 判断子表状态,是否全部完成
                if (reformItemBasicList.stream().allMatch(item -> item.getStatus() == (byte) 3 || item.getStatus() == (byte) 4)) {
                    //全部是完成状态,原始认定,开始生成下一批次
                    basic.setBatchNum(batchNum + 1);
                    basic.setIsShowInReformModular(true);
                } else {
                    //不是全部完成状态,有没有完成的
                    //取出所有没完成的隐患来源
                    List<Byte> reformItemSourceList = reformItemBasicList.stream().filter(item -> item.getStatus() != (byte) 3 && item.getStatus() != (byte) 4).map(ReformItemBasic::getReformItemSource).collect(Collectors.toList());

                    //有复查的任务,取新的状态
                    List<ReformItemBasic> acceptedList = reformItemBasicList.stream().filter(item -> item.getStatus() == 2 || item.getStatus() == 5).collect(Collectors.toList());
                    // Only the first record with status 2 or 5 is copied, so which one depends on
                    // the order the lookup returns. The new record takes over that record's
                    // status, find time and acceptance details.
                    if (CollectionUtils.isNotEmpty(acceptedList) && acceptedList.get(0) != null && acceptedList.get(0).getAcceptance() != null) {
                        //如果是复查中状态,操作复查中状态
                        ReformItemBasic basic11 = acceptedList.get(0);
                        ReformItemAcceptanceRecord acceptance1 = basic11.getAcceptance();

                        //重新设置ReformItemBasic 和ReformItemAcceptanceRecord 状态时间,状态,文件 为最近的这一条
                        basic.setStatus(basic11.getStatus());
                        basic.setFindTime(basic11.getFindTime());

                        //整改状态
                        acce.setStatus(acceptance1.getStatus());
                        acce.setReformDirectorName(acceptance1.getReformDirectorName());
                        acce.setReformMeasure(acceptance1.getReformMeasure());
                        acce.setRequireFinishTime(acceptance1.getActualFinishTime());
                        acce.setActualFinishTime(acceptance1.getActualFinishTime());
                        acce.setReformFinishedFiles(acceptance1.getReformFinishedFiles());
                    }

                    //如果这次是新增的隐患来源,则不放在 ProcessedReformList 中展示
                    if (reformItemSourceList.contains(basic.getReformItemSource())) {
                        //如果task已经存在,不需要新增
                        return;
                    }

                    // A new source that arrives while its batch is still open joins that open
                    // batch (the current max, e.g. 2 for batches 1, 2, 2). It is hidden from the
                    // reform module instead of starting a new batch.
                    basic.setIsShowInReformModular(false);
                    basic.setBatchNum(batchNum);
                }
            }
        }


        Date date = new Date();
        basic.setCreateDate(date);
        basic.setUpdateDate(date);
        basic.setIsValid(true);
        basicList.add(basic);

        // The acceptance record gets its own id and is linked to the new record through
        // reformItemId. It is appended only when the reform record itself was appended.
        acce.setId(idworker.nextId());
        acce.setReformItemId(basic.getId());
        acce.setCid(cid);
        acce.setCreateDate(date);
        acce.setUpdateDate(date);
        acce.setIsValid(true);
        reformItemAcceptanceRecordList.add(acce);
    }

    /**
     * 自动生成整改 培训中发现任务
     * 任务类别：
     * 无职业病危害分级负责人
     * 无安全管理负责人
     *
     * @param source                       生成来源
     * @param businessId                   来源业务ID
     * @param businessName                 业务名称
     * @param reformMeasures               整改措施
     * @param findName                     发现人名称
     */
    @Transactional(readOnly = false)
    public ReformItemBasic generationReformForTrain(ReformGenerationSourceEnum source,
                                      Long businessId, String businessName, String reformMeasures,
                                      String findName, Date findTime, Long cid,
                                      String fileIds, ReformSourceLiteEnum reformSourceLiteEnum, Integer batchNum) {
        // This path saves immediately and returns the saved record. It returns null when an
        // unfinished record with the same reformItemSource already exists.
        ReformItemBasic basic = new ReformItemBasic();
        // 生成单号
        String businessNo = businessNoService.getBusinessNo(cid, BusinessNoTypeEnum.HIDDEN_DANGER_REFORM.getCode());
        basic.setReformItemSn(businessNo);
        // 发现时间
        basic.setFindTime(findTime);
        // 企业ID
        basic.setCid(cid);
        //设置省市区 区域id
        setCompanyAreaDetail(basic);
        // 发现人名字
        basic.setFinderName(findName);
        // 状态
        basic.setStatus(StatusEnum.draff.getValue());
        // 事务流状态
        basic.setBusinessStatus(StatusEnum.none.getValue());
        // 生成来源业务id
        basic.setReformItemSourceId(businessId);
        // 生成来源
        basic.setGenerationSource(source.getValue());
        // 自动生成
        basic.setIsAutoGeneration(true);
        // 附件
        basic.setReformItemFiles(fileIds);
        // 批次号
        basic.setBatchNum(batchNum);

        ReformItemAcceptanceRecord acce = new ReformItemAcceptanceRecord();
        if (reformSourceLiteEnum != null) {
            basic.setReformItemSource(reformSourceLiteEnum.getValue());
        }

        acce.setReformMeasure(reformMeasures);

        // 2、根据类型重新设置其他基础数据
        switch (source) {
            case NOZYFZR:
                // 无职业病危害分级负责人
            case NOGLRY:
                // 无安全管理负责人
                // 设置描述
                basic.setDescription(businessName);
                // 整改项目名称
                basic.setName(businessName);
                // 验收对象 部门
                basic.setAcceptanceObject((byte) 1);
                break;
            default:
                break;
        }
        basic.setIsShowInReformModular(true);

        //验收表中 待反馈 0
        acce.setStatus((byte) 0);

        //根据企业ID,ID,数据来源,查询是否有子表
        List<Byte> generationSourceValueList = getGenerationSourceValue();
        if (generationSourceValueList.contains(basic.getGenerationSource())) {

            List<ReformItemBasic> reformItemBasicList = getReformItemSourceList(basic, 0);
            if (CollectionUtils.isEmpty(reformItemBasicList)) {
                basic.setIsShowInReformModular(true);
            } else {
                // 判断子表状态,是否全部完成
                if (reformItemBasicList.get(0).getStatus() == (byte) 3 || reformItemBasicList.get(0).getStatus() == (byte) 4) {
                    //已完成,正常展示
                    basic.setIsShowInReformModular(true);
                } else {
                    //没有完成
                    //取出所有没完成的隐患来源
                    List<Byte> reformItemSourceList = reformItemBasicList.stream().filter(item -> item.getStatus() != (byte) 3 && item.getStatus() != (byte) 4).map(ReformItemBasic::getReformItemSource).collect(Collectors.toList());

                    //有复查的任务,取新的状态
                    List<ReformItemBasic> acceptedList = reformItemBasicList.stream().filter(item -> item.getStatus() == 2 || item.getStatus() == 5).collect(Collectors.toList());
                    if (CollectionUtils.isNotEmpty(acceptedList) && acceptedList.get(0) != null && acceptedList.get(0).getAcceptance() != null) {
                        //如果是复查中状态,操作复查中状态
                        ReformItemBasic basic11 = acceptedList.get(0);
                        ReformItemAcceptanceRecord acceptance1 = basic11.getAcceptance();

                        //重新设置ReformItemBasic 和ReformItemAcceptanceRecord 状态时间,状态,文件 为最近的这一条
                        basic.setStatus(basic11.getStatus());
                        basic.setFindTime(basic11.getFindTime());

                        //整改状态
                        acce.setStatus(acceptance1.getStatus());
                        acce.setReformDirectorName(acceptance1.getReformDirectorName());
                        acce.setReformMeasure(acceptance1.getReformMeasure());
                        acce.setRequireFinishTime(acceptance1.getActualFinishTime());
                        acce.setActualFinishTime(acceptance1.getActualFinishTime());
                        acce.setReformFinishedFiles(acceptance1.getReformFinishedFiles());
                    }

                    //如果这次是新增的隐患来源,则不放在 ProcessedReformList 中展示
                    if (reformItemSourceList.contains(basic.getReformItemSource())) {
                        //如果task已经存在,不需要新增
                        return null;
                    }

                    basic.setIsShowInReformModular(false);
                }
            }
        }

        // The reform record must be added first, because the acceptance record needs its id.
        basic = add(basic, cid, cid);
        acce.setReformItemId(basic.getId());
        acce.setCid(cid);
        acceptanceRecordService.add(acce, cid, cid);
        // The home-data event is published only after both inserts, so listeners see the new
        // reform.
        ac.publishEvent(new HomeDataEvent(cid, HomeDataEventEnum.REFORM));
        return basic;
    }

    /**
     * 获取动态培训发现的任务列表
     */
    public List<ReformItemBasic> getTrainReformByCid(Long cid) {
        Example example = new Example(ReformItemBasic.class);
        // Only valid records that are not in WC status are returned, and only for generation
        // sources 17, 19 and 20.
        example.createCriteria().andEqualTo("cid", cid)
                .andEqualTo("isValid", Boolean.TRUE)
                .andNotEqualTo("status", ReformStatusEnum.WC.getValue())
                .andIn("generationSource", Arrays.asList(17, 19, 20));

        return getListByExample(example);
    }

    //按生成来源获取企业的隐患记录
    public List<ReformItemBasic> getInfoByReformGenerationSource(List<ReformGenerationSourceEnum> ems, Long cid, Integer year){
        // Collecting into a set removes duplicate sources before the query.
        Set<Byte> sets = ems.stream().map(ReformGenerationSourceEnum::getValue).collect(Collectors.toSet());

        return dao.getInfoByReformGenerationSource(sets, cid,year);
    }

    /**
     * 获取已经被评估过整改的隐患项
     *
     * @return List[ReformItemBasic] 隐患项
     */
    @Override
    public List<ReformItemBasic> lastApproveReform(Date updateDate) {
        // With no date given, this defaults to DateUtils.getStartTime of one day before now.
        if (updateDate == null) {
            updateDate = DateUtils.getStartTime(DateUtils.addDay(new Date(), -1));
        }

        return dao.lastApproveReform(updateDate);
    }

    public Date getWarnOrProtectTime(ReformItemBasic reformItemBasic){
        return dao.getWarnOrProtectTime(reformItemBasic);
    }

    /**
     * 三同时风险修改状态，并处理乡镇协管巡查页面
     */
    @Override
    @Transactional
    public void threeTimeStatusChange(String cids) {
        logger.info("三同时风险定时任务修改状态开始");
        List<String> list = new ArrayList<>();
        if (StringUtils.isNotBlank(cids)) {
            // split(",") keeps empty tokens between commas but drops trailing ones, and it does
            // not trim spaces. "1,,2" becomes "1", "", "2". A blank cids string leaves the list
            // empty.
            list = Arrays.stream(cids.split(",")).collect(Collectors.toList());
        }

        //获取风险待审核,三同时无待审核
        List<ReformItemBasic> reformDysNoDysIdList = dao.getThreeTimeBackAndRiskNoBack(list, 4);
        if (CollectionUtils.isNotEmpty(reformDysNoDysIdList)) {
            batchUpdateOrInsert(reformDysNoDysIdList, ReformItemBasicMapper.class, (item, mapper) -> {
                //待审核
                item.setStatus(ReformStatusEnum.CG.getValue());
                item.setUpdateDate(new Date());
                return mapper.updateByPrimaryKeySelective(item);
            });
            logger.info("三同时风险定时任务修改状态:获取风险待审核,三同时无待审核" + reformDysNoDysIdList.stream().map(ReformItemBasic::getId).collect(Collectors.toList()).toString());
        }

        //获取风险退回,三同时无退回
        List<ReformItemBasic> reformBackNoBackIdList = dao.getThreeTimeBackAndRiskNoBack(list, 3);
        if (CollectionUtils.isNotEmpty(reformBackNoBackIdList)) {
            batchUpdateOrInsert(reformBackNoBackIdList, ReformItemBasicMapper.class, (item, mapper) -> {
                //待审核
                item.setStatus(ReformStatusEnum.CG.getValue());
                item.setUpdateDate(new Date());
                return mapper.updateByPrimaryKeySelective(item);
            });
            logger.info("三同时风险定时任务修改状态:获取风险退回,三同时无退回" + reformBackNoBackIdList.stream().map(ReformItemBasic::getId).collect(Collectors.toList()).toString());
        }

        //获取待审核的三同时,但是风险状态不是待审核
        List<ReformItemBasic> reformDysIdList = dao.getThreeTimeBackAndRiskNoBack(list, 2);
        if (CollectionUtils.isNotEmpty(reformDysIdList)) {
            batchUpdateOrInsert(reformDysIdList, ReformItemBasicMapper.class, (item, mapper) -> {
                //修改为待审核
                item.setStatus(ReformStatusEnum.DYS.getValue());
                item.setUpdateDate(new Date());
                return mapper.updateByPrimaryKeySelective(item);
            });
            logger.info("三同时风险定时任务修改状态:获取待审核的三同时但是风险状态不是待审核" + reformDysIdList.stream().map(ReformItemBasic::getId).collect(Collectors.toList()).toString());
        }

        //获取已退回的三同时,但是风险状态不是退回的
        List<ReformItemBasic> reformBackIdList = dao.getThreeTimeBackAndRiskNoBack(list, 1);
        if (CollectionUtils.isNotEmpty(reformBackIdList)) {
            batchUpdateOrInsert(reformBackIdList, ReformItemBasicMapper.class, (item, mapper) -> {
                //修改为退回
                item.setStatus(ReformStatusEnum.TH.getValue());
                item.setUpdateDate(new Date());
                return mapper.updateByPrimaryKeySelective(item);
            });
            logger.info("三同时风险定时任务修改状态:获取已退回的三同时但是风险状态不是退回的" + reformBackIdList.stream().map(ReformItemBasic::getId).collect(Collectors.toList()).toString());
        }
        logger.info("三同时风险定时任务修改状态结束");

        logger.info("乡镇协管巡查页面处理--开始");
        //获取各源头
        List<Byte> generationSourceValue = getGenerationSourceValue();

        // Each generation source is handled separately. The companies returned for that source
        // have that source hidden on the patrol page. The same cid may appear more than once in
        // cidList.
        for (Byte type : generationSourceValue) {
            List<ReformItemBasic> basicList = dao.getReformXzxgList(type);
            if (CollectionUtils.isEmpty(basicList)) {
                continue;
            }
            //将这些cid对应type的画像风险在巡查页面设置为不可见
            List<Long> cidList = basicList.parallelStream().map(ReformItemBasic::getCid).collect(Collectors.toList());
            Integer i = dao.updateSetIsShowInReformXzxgFalseList(cidList, type);
            if (i > 0) {
                logger.info("乡镇协管和画像都有的风险，在巡查页面把画像风险修改为不可见，类型：{}，数量：{}", type, i);
            }
        }
        logger.info("乡镇协管巡查页面处理--结束");
    }

    public List<ReformLastOrgInfo> getLastOrgInfo(List<Long> cids) {
        List<ReformItemAcceptanceRecord> dbList = dao.getLastOrgInfo(cids);
        // Only companies that have at least one returned record appear in the result. A company
        // with no TJ or DETECTION records still gets an entry that carries only its cid.
        Map<Long, List<ReformItemAcceptanceRecord>> cidMap = dbList.stream().collect(Collectors.groupingBy(ReformItemAcceptanceRecord::getCid));
        return cidMap.keySet().stream().map(cid -> {
            ReformLastOrgInfo info = new ReformLastOrgInfo();
            info.setCid(cid);
            List<ReformItemAcceptanceRecord> reformItemBasics = cidMap.get(cid);
            // Records are ordered by acceptanceDate, newest first, with undated records after dated
            // ones, so get(0) takes the latest dated record when there is one.
            List<ReformItemAcceptanceRecord> tjList = reformItemBasics.stream().filter(item -> ReformGenerationSourceEnum.TJ.getValue().equals(item.getGenerationSource())).sorted(Comparator.comparing(ReformItemAcceptanceRecord::getAcceptanceDate, Comparator.nullsLast(Comparator.reverseOrder()))).collect(Collectors.toList());
            if (CollUtil.isNotEmpty(tjList)) {
                info.setLastPhcOrgName(tjList.get(0).getThirdOrgName());
                info.setLastPhcAcceptanceDate(tjList.get(0).getAcceptanceDate());
            }
            List<ReformItemAcceptanceRecord> jcList = reformItemBasics.stream().filter(item -> ReformGenerationSourceEnum.DETECTION.getValue().equals(item.getGenerationSource())).sorted(Comparator.comparing(ReformItemAcceptanceRecord::getAcceptanceDate, Comparator.nullsLast(Comparator.reverseOrder()))).collect(Collectors.toList());
            if (CollUtil.isNotEmpty(jcList)) {
                info.setLastDetectionOrgName(jcList.get(0).getThirdOrgName());
                info.setLastDetectionOrgDate(jcList.get(0).getAcceptanceDate());
            }
            return info;
        }).collect(Collectors.toList());
    }

    /**
     * 获取区域下未检查的数量
     */
    public Integer getDefuseCheckNotDataNum(Long areaId){
        // The area's level is read from the area service and passed to the query together with the
        // area id.
        AreaModel areaModel = sysAreaProvideService.getAreaById(areaId);

        return dao.getDefuseCheckNotDataNum(areaId, areaModel.getLevel());
    }

    /**
     * 获取已推送的企业ID
     */
    public List<Long> getPushedCids(){
        return dao.getPushedCids();
    }

    /**
     * 设置查询日期范围
     *
     * @param searchParam 预警条件
     */
    public void handleQueryDateRange(RiskResolveResSearch searchParam) {
        // A null year gets an open-ended default window. The three codes below each map to a fixed
        // window. Any other value leaves the start and end dates as they already were on the
        // search object.
        Integer year = searchParam.getYear();
        // 未指定年份时使用默认日期范围
        if (year == null) {
            setDateRange(searchParam, "2025-07-01", "2099-12-31");
            return;
        }
        // 设置不同时间段
        switch (year) {
            case 202401:
                setDateRange(searchParam, "2024-03-01", "2024-07-01");
                break;
            case 202402:
                setDateRange(searchParam, "2024-07-01", "2024-12-31");
                break;
            case 202501:
                setDateRange(searchParam, "2025-01-01", "2025-06-30");
                break;
            default:
                break;
        }
    }

    /**
     * 设置日期范围的通用方法
     *
     * @param searchParam 预警条件
     * @param startDate   开始时间
     * @param endDate     结束时间
     */
    private void setDateRange(RiskResolveResSearch searchParam, String startDate, String endDate) {
        // The start date is set before the end date is parsed, so a failure on the end string
        // leaves a new start with the old end. Parse errors are only logged and never reach the
        // caller.
        try {
            // SimpleDateFormat 非线程安全，共享实例需同步使用
            synchronized (DATE_FORMAT) {
                searchParam.setStartDate(DATE_FORMAT.parse(startDate));
                searchParam.setEndDate(DATE_FORMAT.parse(endDate));
            }
        } catch (ParseException e) {
            logger.error("时间转换异常::", e);
        }
    }

    /**
     * 三维情况 环境处罚排序
     *
     * @param list      数据集
     * @param envSortBy 排序条件 1按最多减少处罚金额降序 2按最少减少处罚金额降序
     */
    private void setEnvSortBy(List<RegionRiskNumInfoVo> list, Integer envSortBy) {
        // A null or unknown sort code keeps the list order. Both codes sort descending on their
        // own amount, and every compared amount must be non-null or compareTo throws.
        if (envSortBy != null) {
            if (CollUtil.isNotEmpty(list)) {
                if (envSortBy == 1) {
                    // 环境处罚金额统计
                    list.sort((v1, v2) -> v2.getMostDecreasePunishmentCost().compareTo(v1.getMostDecreasePunishmentCost()));
                }
                if (envSortBy == 2) {
                    list.sort((v1, v2) -> v2.getLessDecreasePunishmentCost().compareTo(v1.getLessDecreasePunishmentCost()));
                }
            }
        }
    }

    /**
     * 应用过滤条件并转换结果
     *
     * @param reformList 风险列表
     * @return 风险列表
     */
    private List<ReformItemBasic> postApplyFilterCondition(List<ReformItemBasic> reformList, int currentYear) {
        Long cid = null;
        if (CollUtil.isNotEmpty(reformList)) {
            cid = reformList.get(0).getCid();
        }
        // 要统计的数据来源枚举集合
        List<ReformGenerationSourceEnum> riskEnumList = Stream.of(
                ReformGenerationSourceEnum.TJ,
                ReformGenerationSourceEnum.DECLARE,
                ReformGenerationSourceEnum.THREE_TIME,
                ReformGenerationSourceEnum.DETECTION,
                ReformGenerationSourceEnum.PROTECTION,
                ReformGenerationSourceEnum.WARNING_SIGNS,
                ReformGenerationSourceEnum.TRAIN,
                ReformGenerationSourceEnum.ARCHIVES,
                ReformGenerationSourceEnum.JCCB,
                ReformGenerationSourceEnum.JJZ,
                ReformGenerationSourceEnum.YSZYB
        ).collect(Collectors.toList());

        // 过滤条件定义
        // 1. 判断时间是否是今年
        Predicate<ReformItemBasic> isCurrentYear = r -> r.getFindTime() != null &&
                LocalDateTime.ofInstant(r.getFindTime().toInstant(), ZoneId.systemDefault()).getYear() == currentYear;

        // 2. 判断进度不是已完成或无需整改
        Predicate<ReformItemBasic> isValidStatus = r -> !ReformStatusEnum.WC.getValue().equals(r.getStatus()) &&
                !ReformStatusEnum.WXZG.getValue().equals(r.getStatus());

        // 3. 判断数据来源是否在过滤列表中
        Predicate<ReformItemBasic> isValidType = r -> riskEnumList.contains(ReformGenerationSourceEnum.getByType(r.getGenerationSource()));

        // 4. 针对培训数据的特殊处理逻辑
        // 来源集合
        List<ReformGenerationSourceEnum> sourceEnums = reformList.stream().map(r -> ReformGenerationSourceEnum.getByType(r.getGenerationSource())).collect(Collectors.toList());
        // The branch is chosen from the sources of the whole input list, before the year, status
        // and type filters run, not from the current item. With TRAIN present, both NOZYFZR and
        // NOGLRY items are dropped. With only one of those two present, that one is dropped. With
        // both present and no TRAIN, nothing is dropped here.
        Predicate<ReformItemBasic> trainingFilter = r -> {
            ReformGenerationSourceEnum source = ReformGenerationSourceEnum.getByType(r.getGenerationSource());
            if (sourceEnums.contains(ReformGenerationSourceEnum.TRAIN)) {
                return source != ReformGenerationSourceEnum.NOZYFZR && source != ReformGenerationSourceEnum.NOGLRY;
            } else if (sourceEnums.contains(ReformGenerationSourceEnum.NOZYFZR) && !sourceEnums.contains(ReformGenerationSourceEnum.NOGLRY)) {
                return source != ReformGenerationSourceEnum.NOZYFZR;
            } else if (sourceEnums.contains(ReformGenerationSourceEnum.NOGLRY) && !sourceEnums.contains(ReformGenerationSourceEnum.NOZYFZR)) {
                return source != ReformGenerationSourceEnum.NOGLRY;
            }
            return Boolean.TRUE;
        };

        // 应用所有的过滤条件
        reformList = reformList.stream()
                .filter(isCurrentYear)
                .filter(isValidStatus)
                .filter(isValidType)
                .filter(trainingFilter) // 应用培训数据的特殊过滤逻辑
                .collect(Collectors.toList());
        return reformList;
    }

    /**
     * 构建风险等级列表，按预警状态统计数量
     *
     * @param reformList 风险列表
     * @return 风险等级结果
     */
    private List<RiskLevelVo> postConvertReformToRiskLevelList(List<ReformItemBasic> reformList) {
        // groupingBy rejects a null key, so every item needs a non-null warning state. States that
        // are unknown, or not one of the four handled, are dropped.
        List<RiskLevelVo> riskLevelList = reformList.stream()
                .collect(Collectors.groupingBy(ReformItemBasic::getWarningState, Collectors.counting())).entrySet().stream()
                .map(r -> {
                    ReformResolveStatusEnum status = ReformResolveStatusEnum.getByType(r.getKey());
                    if (status == null) return null;
                    RiskLevelVo level = new RiskLevelVo();
                    switch (status) {
                        case FIRSTPUSH:
                            return setRiskLevel(level, "firstAlert", "首次预警", r.getValue());
                        case YELLOWWARN:
                            return setRiskLevel(level, "yellowAlert", "黄色预警", r.getValue());
                        case REDWARN:
                            return setRiskLevel(level, "redAlert", "红色预警", r.getValue());
                        case STARTPUNISH:
                            return setRiskLevel(level, "executeLaw", "启动执法", r.getValue());
                        default:
                            return null;
                    }
                })
                .filter(Objects::nonNull)
                .collect(Collectors.toList());
        // 数量不足时，用默认值补齐缺少的等级
        if (riskLevelList.size() < DEFAULT_WARNING_STATE_LIST.size()) {
            riskLevelList.addAll(DEFAULT_WARNING_STATE_LIST.stream().filter(
                    def -> riskLevelList.stream().noneMatch(
                            r -> r.getRiskLevelCode().equals(def.getRiskLevelCode()))).collect(Collectors.toList())
            );
        }

        return riskLevelList;
    }

    /**
     * 获取包括无风险的默认的化解情况，默认无风险
     *
     * @param reformList 风险列表
     * @return 各数据来源的风险描述
     */
    private Map<Byte, String> postConvertReformToRiskMap(List<ReformItemBasic> reformList, Long cid) {
        // The year comes from the system clock in the system zone, as does each item's find-time
        // year below. Every key starts as "无风险", and toMap would throw if two enums shared a
        // value.
        int currentYear = LocalDate.now().getYear();
        // 要统计的数据来源，并设置为默认值“无风险”
        Map<Byte, String> riskMap = Stream.of(
                ReformGenerationSourceEnum.TJ,
                ReformGenerationSourceEnum.DECLARE,
                ReformGenerationSourceEnum.THREE_TIME,
                ReformGenerationSourceEnum.DETECTION,
                ReformGenerationSourceEnum.PROTECTION,
                ReformGenerationSourceEnum.WARNING_SIGNS,
                ReformGenerationSourceEnum.TRAIN,
                ReformGenerationSourceEnum.ARCHIVES,
                ReformGenerationSourceEnum.JCCB,
                ReformGenerationSourceEnum.JJZ,
                ReformGenerationSourceEnum.YSZYB,
                ReformGenerationSourceEnum.JCCBZG,
                ReformGenerationSourceEnum.GRJL
        ).collect(Collectors.toMap(ReformGenerationSourceEnum::getValue, v -> "无风险"));

        // 过滤掉XJQY数据来源、不在riskMap中的来源以及非本年发现的数据
        reformList = Optional.ofNullable(reformList).map(list -> list.stream()
                .filter(r -> !Objects.equals(r.getDataSource(), ReformDataSourceEnum.XJQY.getValue()))
                .filter(r -> riskMap.containsKey(r.getGenerationSource()))
                .filter(r -> r.getFindTime() != null && LocalDateTime.ofInstant(r.getFindTime().toInstant(), ZoneId.systemDefault()).getYear() == currentYear)
                .collect(Collectors.toList())).orElse(Collections.emptyList());
        // 分组处理：按化解状态（已化解/未化解）和数据来源分组
        Map<Boolean, Map<Byte, List<ReformItemBasic>>> statusGroups = reformList.stream()
                .collect(Collectors.partitioningBy(
                        r -> ReformStatusEnum.WC.getValue().equals(r.getStatus()) || ReformStatusEnum.WXZG.getValue().equals(r.getStatus()),
                        Collectors.groupingBy(ReformItemBasic::getGenerationSource)
                ));

        // 遍历所有数据来源，从map中获取或设置默认值
        riskMap.forEach((source, riskName) -> {
            // 根据来源类型获取枚举
            ReformGenerationSourceEnum sourceEnum = ReformGenerationSourceEnum.getByType(source);
            // Sources whose value has no enum keep the initial text.
            if (sourceEnum != null) {
                // partitioningBy always creates both the TRUE and FALSE entries, so these gets are
                // never null. A source with no items gets an empty list.
                List<ReformItemBasic> finishList = statusGroups.get(Boolean.TRUE).getOrDefault(source, Collections.emptyList());
                List<ReformItemBasic> unfinishList = statusGroups.get(Boolean.FALSE).getOrDefault(source, Collections.emptyList());
                // This only replaces values of keys already in riskMap, so updating the map during
                // forEach adds no entry.
                setRiskDescription(currentYear, riskMap, cid, sourceEnum, finishList, unfinishList);
            }
        });

        return riskMap;
    }

    /**
     * 设值风险描述
     *
     * @param currentYear  当前年份
     * @param riskMap      各数据来源的风险描述
     * @param cid          企业ID
     * @param sourceEnum   数据来源
     * @param finishList   已化解
     * @param unfinishList 未化解
     */
    private void setRiskDescription(int currentYear, Map<Byte, String> riskMap, Long cid,
                                    ReformGenerationSourceEnum sourceEnum, List<ReformItemBasic> finishList, List<ReformItemBasic> unfinishList) {
        // 逻辑分块
        //     1.有数据  无未化解   显示 已化解数/已化解数
        //     2.有数据  有未化解   显示 已化解数/(已化解+未化解总数)
        //     3.无数据  按来源类型展示对应的默认值
        Byte source = sourceEnum.getValue();
        boolean noData = CollUtil.isEmpty(finishList) && CollUtil.isEmpty(unfinishList);
        boolean hasRisk = CollUtil.isNotEmpty(unfinishList);
        boolean noRisk = CollUtil.isNotEmpty(finishList) && CollUtil.isEmpty(unfinishList);
        switch (sourceEnum) {
            case DECLARE:
            case TJ:
            case DETECTION:
            case TRAIN:
            case PROTECTION:
            case WARNING_SIGNS:
            case GRJL:
            case JCCB:
            case JJZ:
            case YSZYB:
            case JCCBZG:

                // For JJZ and YSZYB, physical-check data from last year and this year decides
                // first. If there is none, the result is "暂无风险" whatever reform items exist.
                if (sourceEnum == ReformGenerationSourceEnum.JJZ || sourceEnum == ReformGenerationSourceEnum.YSZYB) {
                    // 查询去年和今年的体检数据，均无则展示暂无风险
                    List<PhcPhysicalCheckV3221> resultPhyList = new ArrayList<>();
                    PhcPhysicalCheckSearchVo phy = new PhcPhysicalCheckSearchVo();
                    phy.setCid(cid);
                    phy.setYear(currentYear - 1);
                    List<PhcPhysicalCheckV3221> resultPhyList01 = physicalCheckV3221Mapper.getListDataBySearchVo(phy);
                    phy.setYear(currentYear);
                    List<PhcPhysicalCheckV3221> resultPhyList02 = physicalCheckV3221Mapper.getListDataBySearchVo(phy);
                    resultPhyList.addAll(resultPhyList01);
                    resultPhyList.addAll(resultPhyList02);
                    if (CollUtil.isEmpty(resultPhyList)) {
                        riskMap.put(source, "暂无风险");
                        break;
                    }
                }

                // Plans from the start of last year to the end of this year are fetched as one
                // page of Integer.MAX_VALUE rows. An empty result gives "暂无风险" and overrides any
                // reform items.
                if (sourceEnum == ReformGenerationSourceEnum.JCCB) {
                    // 获取去年至今年的检测计划数据
                    CheckPlanListParam checkParam = new CheckPlanListParam()
                            .setCid(cid)
                            .setCheckDateBegin(DateUtils.getYearFirstTime(currentYear - 1))
                            .setCheckDateEnd(DateUtils.getYearLastTime(currentYear))
                            .setCheckTypes(CollUtil.toList(2, 3, 4))
                            .setStatus(CollUtil.toList(2, 3));
                    // The page size is Integer.MAX_VALUE, so the full result set for the filter
                    // comes back in one call.
                    List<CheckPlanList> checkList = (checkPlanService.getCheckPlanPage(new JqGridParam(Integer.MAX_VALUE, 1), checkParam, Boolean.TRUE)).getList();
                    // 无检测数据
                    if (CollUtil.isEmpty(checkList)) {
                        riskMap.put(source, "暂无风险");
                        break;
                    }
                }

                // 如果没有来自该来源的任何数据
                if (noData) {
                    // 检测不合格整改
                    if (sourceEnum == ReformGenerationSourceEnum.JCCBZG) {
                        // JCCBZG is the only source with a different empty-data text.
                        riskMap.put(source, "暂无有效监测数据");
                    } else {
                        riskMap.put(source, "暂无风险");
                    }
                    break;
                }

                // 有未化解数据时，显示已化解数/总数
                if (hasRisk) {
                    // 已化解数量
                    int finishNum = CollUtil.isNotEmpty(finishList) ? finishList.size() : 0;
                    // 未化解数量
                    int unfinishNum = CollUtil.isNotEmpty(unfinishList) ? unfinishList.size() : 0;
                    // 总数
                    int totalNum = finishNum + unfinishNum;
                    // Example: 3 finished and 2 unfinished give "未化解：3/5".
                    String desc = finishNum == totalNum ? "已化解" : "未化解";
                    riskMap.put(source, desc + "：" + finishNum + "/" + totalNum);
                    break;
                }
                // 若来源列表不为空且未化解为0，则展示已化解数量
                if (noRisk) {
                    // Example: 4 finished and none unfinished give "已化解：4/4".
                    int finishNum = finishList.size();
                    riskMap.put(source, "已化解：" + finishNum + "/" + finishNum);
                }
                break;
            case THREE_TIME:
                // 查询项目列表
                List<TsProjectSimple> tsList = dao.getTsList(cid);
                if (CollUtil.isEmpty(tsList)) {
                    riskMap.put(source, "暂无风险");
                    break;
                }

                // 已审核和无需审核的状态集合
                List<Byte> okStatus = CollUtil.toList(TsProjectSimpleStatusEnum.AUDITED.getCode(), TsProjectSimpleStatusEnum.NO_NEED_AUDITED.getCode());
                // 已审核、无需审核、草稿、审核中、退回、年度更新的状态集合
                List<Byte> allStatus = CollUtil.toList(TsProjectSimpleStatusEnum.AUDITED.getCode(), TsProjectSimpleStatusEnum.NO_NEED_AUDITED.getCode(),
                        TsProjectSimpleStatusEnum.DRAFT.getCode(), TsProjectSimpleStatusEnum.AUDIT.getCode(), TsProjectSimpleStatusEnum.BACK.getCode(),
                        TsProjectSimpleStatusEnum.PROJECT_MANDATORY_ANNUAL_UPDATE.getCode());
                // 已审核项目数量
                long finishCount = tsList.stream().map(TsProjectSimple::getStatus).filter(okStatus::contains).count();
                // 总项目数量
                long totalCount = tsList.stream().map(TsProjectSimple::getStatus).filter(allStatus::contains).count();
                // 完成数是否和总数一致
                boolean isAllFinished = finishCount == totalCount;

                // 判断是否无风险（finishList和unfinishList都为空）
                boolean hasNoRiskItems = CollUtil.isEmpty(finishList) && CollUtil.isEmpty(unfinishList);

                // Example: 3 audited, 1 draft and 1 project with another status give 3/4, so the
                // result is "未化解：3/4". Reform items only matter when every counted project is
                // done: none gives "暂无风险", otherwise "已化解". If no project has a counted status,
                // both counts are 0 and the result is treated as all finished.
                String status = isAllFinished && hasNoRiskItems ? "暂无风险" :
                        isAllFinished ? String.format("已化解：%d/%d", finishCount, totalCount) :
                                String.format("未化解：%d/%d", finishCount, totalCount);

                riskMap.put(source, status);
                break;
            case ARCHIVES:
                // 查询档案数据
                Map<Integer, ZjArchiveCountView> archiveMap = liteArchiveService.getArchiveData(cid);
                // 根据 key 排序 map
                TreeMap<Integer, ZjArchiveCountView> sortedMap = new TreeMap<>(archiveMap);
                // 取最早和最新年份的档案
                ZjArchiveCountView prevArchive = sortedMap.firstEntry().getValue();
                // The archive map must be non-null and non-empty, or building the TreeMap or
                // reading its entries throws. The highest key is the current archive. Each of its
                // six states counts as open when it is "无数据" or "待完善". With no reform items the
                // result is "暂无风险". Example: 2 open states give "未化解：4/6", and none gives
                // "已化解：6/6".
                ZjArchiveCountView currArchive = sortedMap.lastEntry().getValue();
                // 获取当前年份档案数据的完善状态,判断他的无数据和待完善的数量
                List<String> currentArchiveStatusList = CollUtil.toList(
                        currArchive.getThirdStateStr(),
                        currArchive.getHseManageStateStr(),
                        currArchive.getTrainStateStr(),
                        currArchive.getCheckStateStr(),
                        currArchive.getPhysicalStateStr(),
                        currArchive.getStaffStateStr()
                );
                //  计算未完善的项数
                Long riskNum = noData ? null : currentArchiveStatusList.stream().filter(s -> "无数据".equals(s) || "待完善".equals(s)).count();
                // 档案 正向判断，是否有无数据或者待完善
                riskMap.put(source, riskNum == null ? "暂无风险" : riskNum == 0 ? "已化解：6/6" : String.format("未化解：%d/6", 6 - riskNum));
                break;
            default:
                break;
        }
    }

    /**
     * 设置等级实体
     */
    private RiskLevelVo setRiskLevel(RiskLevelVo level, String code, String name, Long num) {
        level.setRiskLevelCode(code);
        level.setRiskLevelName(name);
        level.setRiskLevelNum(num);
        return level;
    }

    /**
     * 根据条件，获取各来源数量
     *
     * @param cidList           企业ID列表
     * @param generationSources 数据来源
     * @return 各来源数量
     */
    public List<ReformItemListVo> countReformCompletedGenerateSource(List<Long> cidList, List<Integer> generationSources) {
        return reformItemBasicMapper.countReformCompletedGenerateSource(cidList, generationSources);
    }

    /**
     * Null arguments are skipped, and each other value is followed by ":". For example, (1, null,
     * "a") gives "1:a:", the same key as (1, "a"). No arguments gives "".
     */
    public String generateCacheKey(Object... objs) {
        if (ArrayUtils.isNotEmpty(objs)) {
            StringBuffer sb = new StringBuffer();
            for (Object obj : objs) {
                if (obj != null) {
                    sb.append(obj.toString() + ":");
                }
            }
            return sb.toString();
        }
        return "";
    }

    public List<Long> getRiskCids() {
        // The year is taken from the system clock in the system zone.
        return dao.getRiskCids(LocalDateTime.now().getYear());
    }

    public NewCompanyGuideProcessModel getRiskResolveVisualization(RiskResolveResSearch searchVo) {
        String riskTypeStr = searchVo.getRiskTypeStr();
        if(StringUtils.isNotBlank(riskTypeStr)){
            // Every comma-separated piece must parse as an integer; a blank piece or a space
            // around a number throws NumberFormatException.
            List<Integer> collect = Arrays.stream(riskTypeStr.split(",")).map(Integer::valueOf).collect(Collectors.toList());
            List<Integer> riskTypeChildList = new ArrayList<>();
            // This is a substring test on the raw string, not a match on the parsed values.
            // Example: "211,5" gives types [211, 5, 21] and child types [1]. With both 211 and
            // 212, 21 is added twice.
            if(riskTypeStr.contains("211")){
                riskTypeChildList.add(1);
                collect.add(21);
            }
            if(riskTypeStr.contains("212")){
                riskTypeChildList.add(2);
                collect.add(21);
            }
            // When the type string is blank, neither list is set, so both keep whatever the caller
            // put in them.
            searchVo.setRiskChildTypeStrList(riskTypeChildList);
            searchVo.setRiskTypeStrList(collect);
        }

        setIsCurrent(searchVo);
        NewCompanyGuideProcessModel riskResolveVisualization = dao.getRiskResolveVisualization(searchVo);
        // Callers never get null. An empty model stands in when the query finds nothing.
        if(ObjectUtil.isNotNull(riskResolveVisualization)){
            return riskResolveVisualization;
        }
        return new NewCompanyGuideProcessModel();
    }
}
