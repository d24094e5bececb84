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
import javax.cn.smarthse.modules.health.exception.HealthException;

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
        List<ReformItemBasic>  list = dao.selectByExample(example);
        return list;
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
            subAcceptanceRecord = acceptanceRecordService.saveAcceptanceInfo(subAcceptanceRecord, loginStaffId, cid);
            return subAcceptanceRecord;
        }
        return record;
    }
}
