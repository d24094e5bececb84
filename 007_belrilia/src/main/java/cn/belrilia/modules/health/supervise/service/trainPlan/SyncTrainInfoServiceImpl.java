/*
 * Takes training data pushed in from an online training platform and from other sources, and
 * copies it into local records. Those records are the training project report, each company's
 * enrolment plan, project staff, attendance, staff and certificates. Most entry points start from
 * the external online training id: they resolve the local TrainProjReport, then the company's
 * TrainPlan under it, then the staff member, and only then write dependent rows. Problems come
 * back as Chinese message strings rather than exceptions. Certificate syncs download the
 * certificate file, re-upload it through uploadFile, link it to the certificate, and schedule a
 * company archive refresh two seconds later on one shared background thread. Other members work
 * out a company's issuing organisation from its belong type, keep app download URL parameters,
 * edit staff identity data, and apply enrolment status updates in batches of 1000, each batch in
 * its own transaction.
 */
package cn.belrilia.modules.health.supervise.service.trainPlan;

import cn.hutool.core.collection.CollUtil;
import cn.hutool.core.convert.Convert;
import cn.hutool.core.text.CharSequenceUtil;
import cn.hutool.core.util.StrUtil;
import cn.belrilia.common.config.Global;
import cn.belrilia.common.framework.beans.OssClientBean;
import cn.belrilia.common.util.FileUtil;
import cn.belrilia.common.util.IDCardUtil;
import cn.belrilia.common.util.StringUtils;
import cn.belrilia.encrypt.spring.utils.SpringEncryptUtils;
import cn.belrilia.modules.datacentre.enums.CompanyBelongTypeEnum;
import cn.belrilia.modules.datacentre.model.supervise.CompanySuperviseModel;
import cn.belrilia.modules.datacentre.model.system.SysFileModel;
import cn.belrilia.modules.datacentre.provider.ICompanyProvideBySuperviseService;
import cn.belrilia.modules.datacentre.provider.system.ISysFileProvideService;
import cn.belrilia.modules.health.entity.base.staff.StaffBasicInfo;
import cn.belrilia.modules.health.entity.base.staff.StaffBasicWork;
import cn.belrilia.modules.health.entity.base.staff.StaffInfo;
import cn.belrilia.modules.health.entity.base.staff.StaffWorkRole;
import cn.belrilia.modules.health.entity.base.staff.vo.StaffQuery;
import cn.belrilia.modules.health.entity.work.certificate.CertificateFiles;
import cn.belrilia.modules.health.entity.work.certificate.CertificateStaffDetail;
import cn.belrilia.modules.health.entity.work.train.TrainAttend;
import cn.belrilia.modules.health.entity.work.train.TrainPlan;
import cn.belrilia.modules.health.enums.certificate.ApprovalStatusEnum;
import cn.belrilia.modules.health.enums.certificate.CertificateStaffDetailDataSourceEnum;
import cn.belrilia.modules.health.enums.certificate.CertificateStaffNameTypeEnum;
import cn.belrilia.modules.health.enums.reform.ReformGenerationSourceEnum;
import cn.belrilia.modules.health.enums.staff.StaffWorkPropertyEnum;
import cn.belrilia.modules.health.enums.staff.StaffWorkStatusEnum;
import cn.belrilia.modules.health.onlineMonitoring.service.impl.reform.OnlineDeviceUtil;
import cn.belrilia.modules.health.service.base.staff.IStaffBasicInfoService;
import cn.belrilia.modules.health.service.base.staff.IStaffInfoService;
import cn.belrilia.modules.health.service.litearchive.ILiteArchiveUpdateService;
import cn.belrilia.modules.health.service.work.certificate.ICertificateFilesService;
import cn.belrilia.modules.health.service.work.certificate.ICertificateStaffDetailService;
import cn.belrilia.modules.health.service.work.reform.IReformItemBasicNewService;
import cn.belrilia.modules.health.service.work.reform.IReformItemBasicService;
import cn.belrilia.modules.health.service.work.train.ITrainAttendService;
import cn.belrilia.modules.health.service.work.train.ITrainPlanService;
import cn.belrilia.modules.health.supervise.dao.projectTrain.TrainProjStaffMapper;
import cn.belrilia.modules.health.supervise.entity.basic.Organization;
import cn.belrilia.modules.health.supervise.entity.basic.OrganizationUser;
import cn.belrilia.modules.health.supervise.entity.projectTrain.TrainProjReport;
import cn.belrilia.modules.health.supervise.entity.projectTrain.TrainProjStaff;
import cn.belrilia.modules.health.supervise.entity.sys.Param;
import cn.belrilia.modules.health.supervise.entity.trainPlan.PerTrainingInfoModel;
import cn.belrilia.modules.health.supervise.entity.trainPlan.RaTuCertificateModel;
import cn.belrilia.modules.health.supervise.entity.trainPlan.SyncAppUrlModel;
import cn.belrilia.modules.health.supervise.entity.trainPlan.SyncCertInfoModel;
import cn.belrilia.modules.health.supervise.entity.trainPlan.SyncTrainInfoModel;
import cn.belrilia.modules.health.supervise.entity.trainPlan.TrainAttendModel;
import cn.belrilia.modules.health.supervise.entity.trainPlan.TrainCertModel;
import cn.belrilia.modules.health.supervise.entity.trainPlan.TrainPlanUpdateModel;
import cn.belrilia.modules.health.supervise.enums.WorkOperateLogEnum;
import cn.belrilia.modules.health.supervise.model.onlineTrain.IssuedModel;
import cn.belrilia.modules.health.supervise.model.onlineTrain.TrainStaffInfoModel;
import cn.belrilia.modules.health.supervise.service.basic.IOrganizationService;
import cn.belrilia.modules.health.supervise.service.basic.IOrganizationUserService;
import cn.belrilia.modules.health.supervise.service.operate.IWorkOperateLogService;
import cn.belrilia.modules.health.supervise.service.projectTrain.ITrainProjReportService;
import cn.belrilia.modules.health.supervise.service.projectTrain.ITrainProjStaffService;
import cn.belrilia.modules.health.supervise.service.sys.IParamService;
import cn.belrilia.modules.uploader.FileResourceEnum;
import cn.belrilia.snowflake.IdWorker;

import java.io.File;
import java.io.IOException;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import javax.belrilia.exception.ServiceException;

import lombok.extern.slf4j.Slf4j;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.io.FileUtils;
import org.apache.dubbo.config.annotation.DubboReference;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.datasource.DataSourceTransactionManager;
import org.springframework.transaction.TransactionDefinition;
import org.springframework.transaction.TransactionStatus;
import org.springframework.transaction.interceptor.TransactionAspectSupport;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.transaction.support.DefaultTransactionDefinition;

/**
 * 同步培训数据service实现
 *
 */
@DubboService
@Slf4j
@Transactional(readOnly = true)
public class SyncTrainInfoServiceImpl implements ISyncTrainInfoService {

    @DubboReference
    private IStaffInfoService staffInfoService;

    @DubboReference
    private IStaffBasicInfoService staffBasicInfoService;

    @Autowired
    private ITrainProjStaffService trainProjStaffService;

    @DubboReference
    private ICertificateStaffDetailService certificateStaffDetailService;
    @DubboReference
    private ICertificateFilesService certificateFilesService;
    @DubboReference
    private ITrainAttendService trainAttendService;

    @Autowired
    private ITrainProjReportService trainProjReportService;
    @Autowired
    private IWorkOperateLogService workOperateLogService;
    @DubboReference
    private ITrainPlanService trainPlanService;
    /**
     * Injected with required = false, so the context may start without it; the certificate sync
     * paths and uploadFile call it directly whenever they attach a file, so those paths need the
     * bean.
     */
    @Autowired(required = false)
    protected OssClientBean ossClientBean;
    @DubboReference
    private ISysFileProvideService sysFileProvideService;
    @DubboReference
    private IParamService paramService;
    /**
     * Bound to provider version 1.0.0 only; both issuedBy methods and existsCompany read company
     * data through it.
     */
    @DubboReference(version = "1.0.0")
    private ICompanyProvideBySuperviseService companyProvideBySuperviseService;
    @DubboReference
    private IOrganizationService organizationService;
    @DubboReference
    private IOrganizationUserService organizationUserService;
    /**
     * Used only by commitOneBatch, which opens a separate REQUIRES_NEW transaction per batch of
     * enrolment status updates instead of relying on the method-level transaction.
     */
    @Autowired
    private DataSourceTransactionManager txManager;
    @DubboReference
    private IReformItemBasicNewService reformItemBasicNewService;
    @DubboReference
    private IReformItemBasicService reformItemBasicService;
    /**
     * One scheduler thread per service instance, shared by every caller. Delayed archive refreshes
     * run one at a time in submission order, off the request thread and independent of any
     * transaction that scheduled them.
     */
    ScheduledExecutorService executorService = Executors.newSingleThreadScheduledExecutor();

    /**
     * Supplies snowflake ids for the rows that changeCompany re-adds as copies and for the staff
     * graph built in insertAndReturnStaffId.
     */
    @Autowired
    protected IdWorker idworker;
    @DubboReference
    private ILiteArchiveUpdateService archiveUpdateService;

    @Autowired
    OnlineDeviceUtil onlineDeviceUtil;

    /**
     * Upserts the local project report keyed by the external train id. A create takes every field
     * from the model. An update overwrites only the fields that are present. Deletion is a soft
     * delete that is refused while any company is enrolled. Success and failure both return a
     * message, and an operate-log entry is written for both the create and update branches.
     */
    @Override
    @Transactional(readOnly = false)
    public String addOrUpdateTrainInfo(SyncTrainInfoModel model) {
        // Every exception inside is caught and turned into a returned message. The transaction
        // interceptor therefore sees a normal return and commits whatever was written before the
        // failure.
        try {
            //先验证同步的数据
            String result = verifyParam(model);
            // verifyParam returns null for valid input; any other value is its Chinese error text
            // and is passed straight back to the caller.
            if(result!=null){
                return result;
            }
            //去重保存
            TrainProjReport trainProjReport = trainProjReportService.getByOnlineTrainId(model.getTrainId());
            //保存
            if(trainProjReport==null) {
                //如果是删除操作
                if(Objects.equals(model.getIsValid(), Boolean.FALSE)){
                    // A delete request (isValid FALSE) for a project that was never synced is
                    // rejected here instead of creating a record and then invalidating it.
                    return "该培训信息不存在，删除失败";
                }
                // The new report is built with fixed codes (train type ",9,10,", type 2), the
                // current time as the report time, and the model's changeType as its report
                // status.
                trainProjReport = new TrainProjReport();
                trainProjReport.setOnlineTrainId(model.getTrainId());
                trainProjReport.setProjName(model.getTrainName());
                trainProjReport.setTrainBeginDate(model.getTrainTimeBegin());
                trainProjReport.setTrainEndDate(model.getTrainTimeEnd());
                // The same comma-wrapped ",9,10," value is written to TrainPlan.type when a
                // company enrols in addTrainInfoByCid.
                trainProjReport.setTrainType(",9,10,");
                trainProjReport.setType((byte) 2);
                trainProjReport.setReportStatus(model.getChangeType());
                trainProjReport.setOrgReportTime(new Date());
                trainProjReport.setAreaId(model.getAreaId());
                trainProjReport.setRegistrant(model.getOperater());
                trainProjReport.setTrainCompanyName(model.getCompanyName());
                // New reports are always stored as valid. A false isValid was already rejected
                // above, so only TRUE or null reach this branch.
                trainProjReport.setIsValid(Global.TRUE);
                // add returns the persisted report; reassigning it makes its generated id
                // available to the operate-log call after the if/else.
                trainProjReport = trainProjReportService.add(trainProjReport,model.getCreateBy(), null);
            }
            //更新
            else {
                // On update each field is copied only when present, so a partial payload leaves
                // the other columns unchanged; operator and company name also skip empty strings.
                if(model.getTrainName()!=null) {
                    trainProjReport.setProjName(model.getTrainName());
                }
                if(model.getTrainTimeBegin()!=null) {
                    trainProjReport.setTrainBeginDate(model.getTrainTimeBegin());
                }
                if(model.getTrainTimeEnd()!=null) {
                    trainProjReport.setTrainEndDate(model.getTrainTimeEnd());
                }
                if(model.getChangeType()!=null) {
                    trainProjReport.setReportStatus(model.getChangeType());
                }
                // Only a false flag is applied; an update carrying isValid TRUE does not touch the
                // stored flag. For example, if one company already has a TrainPlan under this
                // report, the list has size 1 and the refusal message is returned before anything
                // is updated.
                if(Objects.equals(model.getIsValid(), Global.FALSE)){
                    List<TrainPlan> list = trainPlanService.getListByCidOrReportId(null,trainProjReport.getId());
                    if(list!=null&&list.size()>0){
                        return "培训已有企业报名，无法删除";
                    }
                    trainProjReport.setIsValid(model.getIsValid());
                }
                if(model.getAreaId()!=null) {
                    trainProjReport.setAreaId(model.getAreaId());
                }
                if(StringUtils.isNotEmpty(model.getOperater())) {
                    trainProjReport.setRegistrant(model.getOperater());
                }
                if(StringUtils.isNotEmpty(model.getCompanyName())) {
                    trainProjReport.setTrainCompanyName(model.getCompanyName());
                }
                // The update is saved with createBy from the model recorded as the updater.
                trainProjReportService.update(trainProjReport, model.getCreateBy());
            }
            // The log entry records the change reason, creator, operator and company name against
            // the report id, using the trainProj log type and the literal byte 1.
            workOperateLogService.addOnlineTrainLog(trainProjReport.getId(), WorkOperateLogEnum.trainProj.getTypeVal()
                    , model.getChangeReason(), model.getCreateBy(), model.getOperater(), (byte)1, model.getCompanyName());
        } catch (Exception e) {
            e.printStackTrace();
            // The message carries the exception's toString, so the caller sees the exception class
            // and its message.
            return "同步失败：" + e.toString();
        }
        return "同步成功";
    }

    /**
     * Checks run in order and the first failure wins: null model, then null trainId, then empty
     * trainName. A model with an id but an empty name gets the name message. Update payloads
     * therefore must also carry a name, even though the update branch treats the name as optional.
     */
    private String verifyParam(SyncTrainInfoModel model) {
        if(model==null){
            return "同步培训数据不能为空";
        }
        if(model.getTrainId()==null){
            return "同步培训数据ID不能为空";
        }
        if(StringUtils.isEmpty(model.getTrainName())){
            return "同步培训数据培训名称不能为空";
        }
        return null;
    }

    /**
     * Enrols a company in a synced project when opStatus is 1, and soft-withdraws it for any other
     * value. Returns null on success and a message only for missing ids or an unknown project.
     * opStatus is compared after unboxing, so it must not be null.
     */
    @Override
    @Transactional(readOnly = false)
    public String addTrainInfoByCid(Long cid, Long trainId, Byte opStatus, Byte enrollSource){
        if(cid==null||trainId==null){
            return "cid或者trainId不能为空";
        }
        TrainProjReport trainProjReport = trainProjReportService.getByOnlineTrainId(trainId);
        if(trainProjReport==null){
            return "企业报名失败，查不到培训信息";
        }
        // Looking the plan up before branching makes repeated enrol calls idempotent: an existing
        // plan is left as is, and no duplicate is created.
        TrainPlan trainPlan = trainPlanService.getByCidAndReportId(cid,trainProjReport.getId());
        if(opStatus==1){
            if(trainPlan==null){
                trainPlan = new TrainPlan();
                trainPlan.setName(trainProjReport.getProjName());
                // A new plan takes its name from the project and its register time from the
                // project's begin date. It is marked finished and valid, with fixed hsType, type,
                // way and online codes.
                trainPlan.setHsType("1,");
                trainPlan.setType(",9,10,");
                trainPlan.setWay((byte)2);
                trainPlan.setOnLine((byte)2);
                trainPlan.setIsFinish(Global.TRUE);
                trainPlan.setReportId(trainProjReport.getId());
                trainPlan.setRegisterTime(trainProjReport.getTrainBeginDate());
                trainPlan.setIsValid(Global.TRUE);
                trainPlan.setCid(cid);
                // The data source defaults to 3 when the caller gives no enrolment source.
                trainPlan.setDataSource(enrollSource == null ? (byte) 3 : enrollSource);
                // The company id is passed both as the acting user and as the company.
                trainPlanService.add(trainPlan,cid, cid);
            }
            return null;
        }else {
            // Withdrawing a company that never enrolled counts as success and writes nothing.
            if(trainPlan==null){
                return null;
            }
            // Only the plan's valid flag is cleared; attendance and certificate rows linked to it
            // are not touched here.
            trainPlan.setIsValid(Global.FALSE);
            trainPlanService.update(trainPlan);
            return null;
        }
    }

    /**
     * Upserts one staff certificate for a synced project, first making sure the staff member is
     * linked to the company's plan if the company is enrolled. Cert types 1 and 2 reuse an
     * existing certificate; other types always create a new row without a certId. Only IOException
     * is caught, so other exceptions propagate and roll the transaction back.
     */
    @Override
    @Transactional(readOnly = false)
    public String addOrUpdateCertInfo(SyncCertInfoModel model) {
        //公司id和培训用户id都不能为空
        if(model.getTrainUserId()==null||model.getCid()==null){
            return "企业id或用户id不能为空";
        }
        //查询数据库中对应用户的培训数据
        TrainProjReport trainProjReport = trainProjReportService.getByOnlineTrainId(model.getTrainId());
        if(trainProjReport==null){
            return "培训信息没有同步";
        }
        //查询用户信息
        StaffInfo staff = staffInfoService.getStaffInfoByIdCardOrTrainUserId(model.getCid(),model.getStaffName(),model.getIdCard(),model.getTrainUserId());
        // A missing enrolment does not stop the certificate write; it only skips creating the
        // attendance link below.
        TrainPlan train = trainPlanService.getByCidAndReportId(model.getCid(),trainProjReport.getId());
        if(train!=null){
            //训练计划与人员关联
            TrainAttend attend = trainAttendService.getByStaffIdAndTrainId(staff.getId(),train.getId());
            if(attend==null){
                attend = new TrainAttend();
                attend.setStaffName(model.getStaffName());
                attend.setStaffId(staff.getId());
                attend.setCid(model.getCid());
                attend.setTrainId(train.getId());
                trainAttendService.add(attend);
            }
        }
        // Only types 1 and 2 look for an existing record. Type 1 maps to certId 12 and type 2 to
        // 13, the same mapping synchronousData uses. On this path the data source is then fixed to
        // 3 whatever enrollSource says.
        CertificateStaffDetail cert = null;
        if(model.getCertType()==1||model.getCertType()==2)
            cert = certificateStaffDetailService.getCertForOrgByStaffIdAndCertType(trainProjReport.getId(), staff.getId(), model.getCertType(), model.getCid());
        //保存
        if (cert == null) {
            cert = new CertificateStaffDetail();
            if (model.getCertType() == 1) {
                //主要负责人线上培训
                cert.setCertId(12L);
            }
            if (model.getCertType() == 2) {
                cert.setCertId(13L);
            }
        }
        //对象赋值
        cert.setDataSource((byte) 3);
        cert.setReportId(trainProjReport.getId());
        cert.setStaffName(model.getStaffName());
        cert.setStaffId(staff.getId());
        cert.setCertNo(model.getCertNo());
        cert.setCertCreateDate(model.getCertCreateDate());
        cert.setValidityDate(model.getValidityDate());
        cert.setRepeatData(model.getRepeatData());
        // Whether a certificate has an id decides between update and add. add returns the stored
        // record, so its id, cid and createBy can be used for the file link afterwards.
        try {
            if (cert.getId() != null) {
                certificateStaffDetailService.update(cert, cert.getCreateBy());
            } else {
                cert = certificateStaffDetailService.add(cert, staff.getId(), model.getCid());
            }
            //证书文件同步入库
            String url = ossClientBean.getUrl(model.getFileId());
            if(url!=null) {
                // The remote file is downloaded to a local File, uploaded again under
                // api/projectTrain with a name built from the staff name, and its new system file
                // id is linked to the certificate.
                File file = FileUtil.getNetUrl(url);
                SysFileModel sysFile = this.uploadFile(file,"api/projectTrain",file.getName(), model.getStaffName(), model.getCid());
                if (sysFile != null) {
                    certificateStaffDetailService.addOrUpdateFile(sysFile.getId().toString(), cert.getId(), cert.getCid(), cert.getCreateBy());
                }
            }
        } catch (IOException e) {
            // Only download and upload I/O errors land here and become the failure message.
            e.printStackTrace();
            return "证书同步失败"+e.toString();
        }
        return "证书同步成功";
    }

    /**
     * Operation type 1 upserts the project-staff row and the attendance row for one person. Type 2
     * soft-deletes both, and any other value is rejected. Both types require the project to be
     * synced and the company to be enrolled. Returns null on success.
     */
    @Override
    @Transactional(readOnly = false)
    public String addOrUpdateTrainAttend(TrainAttendModel model) {
        if(model.getCid()==null||model.getOnlineTrainId()==null){
            return "企业ID或培训ID不能为空";
        }
        if(model.getTrainUserId()==null||StringUtils.isEmpty(model.getStaffName())){
            return "同步人员信息不能为空";
        }
        //查询培训项目
        TrainProjReport trainProjReport = trainProjReportService.getByOnlineTrainId(model.getOnlineTrainId());
        if(trainProjReport==null){
            return "未查询到培训记录";
        }
        TrainPlan train = trainPlanService.getByCidAndReportId(model.getCid(),trainProjReport.getId());
        // The plan id is null when the company has not enrolled, and that gives the same "not
        // found" message as a missing project.
        Long trainPlanId = null;
        if(train!=null){
            trainPlanId = train.getId();
        }
        if(trainPlanId==null){
            return "未查询到培训记录";
        }else {
            // operationType is compared after unboxing, so a null value fails here instead of
            // reaching the error branch.
            if(model.getOperationType()==1){
                //查询人员信息
                StaffInfo staff = staffInfoService.getStaffInfoByIdCardOrTrainUserId(model.getCid(),model.getStaffName(),model.getIdCard(),model.getTrainUserId());
                //先查询是否有人员信息，没有就新增
                TrainProjStaff projStaff = trainProjStaffService.getByStaffIdAndReportId(staff.getId(),trainProjReport.getId());
                if(projStaff==null){
                    projStaff = new TrainProjStaff();
                    projStaff.setStaffId(staff.getId());
                    projStaff.setTrainProjReportId(trainProjReport.getId());
                    projStaff.setTrainDate(new Date());
                    // On insert the external training user id is stamped as creator and updater.
                    projStaff.setCreateBy(model.getTrainUserId());
                    projStaff.setUpdateBy(model.getTrainUserId());
                    projStaff.setCreateDate(new Date());
                    projStaff.setUpdateDate(new Date());
                    projStaff.setIsValid(Global.TRUE);
                    projStaff.setIdCard(model.getIdCard());
                    trainProjStaffService.add(projStaff);
                }else {
                    //已有则更新
                    projStaff.setIdCard(model.getIdCard());
                    // On update the updater is written as 0, while the insert branch uses the
                    // training user id.
                    projStaff.setUpdateBy(0L);
                    projStaff.setUpdateDate(new Date());
                    trainProjStaffService.update(projStaff);
                }
                // Attendance is keyed by staff id and plan id; for an existing row the name and
                // company are refreshed from the request.
                TrainAttend attend = trainAttendService.getByStaffIdAndTrainId(staff.getId(),trainPlanId);
                if(attend==null){
                    attend = new TrainAttend();
                    attend.setStaffName(model.getStaffName());
                    attend.setStaffId(staff.getId());
                    attend.setCid(model.getCid());
                    attend.setTrainId(trainPlanId);
                    trainAttendService.add(attend);
                }else {
                    attend.setStaffName(model.getStaffName());
                    attend.setCid(model.getCid());
                    trainAttendService.update(attend);
                }
            }
            //删除操作
            else if (model.getOperationType()==2){
                //查询人员信息
                StaffInfo staff = staffInfoService.getStaffInfoByIdCardOrTrainUserId(model.getCid(),model.getStaffName(),model.getIdCard(),model.getTrainUserId());
                // Unlike operation 1, the delete path checks for a missing staff record. It then
                // invalidates whichever of the two rows exist and ignores those that do not.
                if(staff==null){
                   return "人员信息不存在";
                }
                TrainProjStaff trainProjStaff = trainProjStaffService.getByStaffIdAndReportId(staff.getId(),trainProjReport.getId());
                if(trainProjStaff!=null){
                    // Soft delete: the row stays and only its valid flag is cleared.
                    trainProjStaff.setIsValid(Global.FALSE);
                    trainProjStaffService.update(trainProjStaff);
                }
                TrainAttend trainAttend = trainAttendService.getByStaffIdAndTrainId(staff.getId(),trainPlanId);
                if(trainAttend!=null){
                    trainAttend.setIsValid(Global.FALSE);
                    trainAttendService.update(trainAttend);

                }
            }else {
                // Any operation type other than 1 or 2 is refused without changes.
                return "操作类型错误";
            }
        }
        return null;
    }

    /**
     * 同步线上培训人员信息--证书
     *
     * @param model：上报的考试参与记录
     * @return
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public String addOrUpdateTrainAttendAndCertInfo(TrainAttendModel model) {

        // rollbackFor = Exception.class applies only to exceptions that escape. Both helpers catch
        // their own failures and return messages, so rollback happens only through changeCompany
        // marking the transaction rollback-only or through exceptions thrown outside their try
        // blocks.
        if(model == null){
            return "同步信息不能为空";
        }
        if(model.getTrainUserId()==null){
            return "同步人员信息不能为空";
        }
        // Starts empty and is always replaced by one of the two branches; the invalid-type branch
        // returns directly.
        String result = "";
        // Type 1 syncs the certificate and schedules an archive refresh; type 2 moves the person's
        // enrolment to another company. The refresh is scheduled even when the sync returned an
        // error message, for example "未查询到培训项目".
        if(model.getOperationType().byteValue() == 1){
            result = synchronousOnlineTrainCertData(model);
            // The refresh runs two seconds later on the shared scheduler thread. It does not wait
            // for this method's transaction to commit, and a failure inside it does not reach the
            // caller.
            executorService.schedule(() -> {
                archiveUpdateService.refreshArchive(model.getCid(), "302");
            },2L,TimeUnit.SECONDS);
        }else if(model.getOperationType().byteValue() == 2){
            //变更企业
           result = changeCompany(model);
        }else {
           return "操作类型错误";
        }
        return result;
    }

    /**
     * 同步专委会培训人员信息--证书
     *
     * @param model：上报的考试参与记录
     * @return
     */
    @Override
    public String syncSpecialCommitteeTrainCertInfo(RaTuCertificateModel model) {
        // No method-level @Transactional here, so the class-level readOnly = true definition
        // applies to this call and to the writes done by its helpers.
        log.error("专委会::日志打印::入参::{}", model);
        if (model == null) {
            return "同步信息不能为空";
        }
        // A null return means the certificate was saved; any text is an error message and also
        // skips the automatic acceptance below.
        String result = synchronousSpecialCommitteeCertData(model);
        executorService.schedule(() -> {
            archiveUpdateService.refreshArchive(model.getCid(), "302");
        }, 2L, TimeUnit.SECONDS);
        // 自动验收
        if (result == null) {
            // Acceptance of training-related reform items is triggered only after a successful
            // sync; the archive refresh above was already scheduled either way.
            syncResolveTrainRisk(model);
        }
        return result;
    }

    /**
     * 线下培训证书同步
     *
     * @param certSync：线下同步参数
     * @return
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public Boolean offlineCertSync(TrainCertModel certSync) {
       // A null request returns false without touching the database or scheduling a refresh.
       if(null == certSync){
           return false;
       }
       // true only when the required fields were present and the certificate, its file row and the
       // acceptance call all completed without an exception.
       Boolean b =synchronousDongYangCertData(certSync);
        executorService.schedule(() -> {
            archiveUpdateService.refreshArchive(certSync.getCid(), "302");
        }, 2L, TimeUnit.SECONDS);
        return b;
    }

    /**
     * 同步线上人员证书信息
     * @param model
     * @return
     */
    private String synchronousData(TrainAttendModel model) {
        // Full staff-side sync for one certificate. It checks the project and the company's
        // enrolment, updates or creates the staff basic info, upserts the project-staff and
        // attendance rows, upserts the certificate, and attaches the file. Any exception is turned
        // into "证书同步失败". A null company id or empty staff name returns the missing-data message
        // before any lookup.
        if (model.getCid() != null && !StringUtils.isEmpty(model.getStaffName())) {
            //查询数据库中对应用户的培训数据
            TrainProjReport trainProjReport = trainProjReportService.getByOnlineTrainId(model.getOnlineTrainId());
            if(trainProjReport==null){
                return "未查询到培训项目";
            }
            TrainPlan train = trainPlanService.getByCidAndReportId(model.getCid(),trainProjReport.getId());
            if(train==null){
                return "未查询到企业报名记录";
            }
            try {
                //查询用户信息
                StaffInfo staff = staffInfoService.getStaffInfoByIdCardOrTrainUserId(model.getCid(),model.getStaffName(),model.getIdCard(),model.getTrainUserId());
                //人员基础信息不存在则新增，存在则更新手机号
                StaffBasicInfo staffBasic = staffBasicInfoService.getById(staff.getStaffBasicId());
                if (staffBasic == null) {
                    StaffBasicInfo basicInfo = new StaffBasicInfo();
                    basicInfo.setRealName(model.getStaffName());
                    // Gender, birthday and age are derived from the new id card number, while the
                    // stored id card field is taken from idCard.
                    basicInfo.setGender(IDCardUtil.getGender(model.getNewIdCard()));
                    basicInfo.setIdCard(model.getIdCard());
                    basicInfo.setBirthday(IDCardUtil.getBirthday(model.getNewIdCard()));
                    basicInfo.setAge(IDCardUtil.getAge(model.getNewIdCard()));
                    basicInfo.setMobile(model.getMobile());
                    basicInfo.setCid(model.getCid());
                    basicInfo.setIsValid(true);
                    staffBasicInfoService.add(basicInfo);
                } else {
                    staffBasic.setMobile(model.getMobile());
                    staffBasicInfoService.update(staffBasic);
                }

                //先查询是否有人员信息，没有就新增，有则更新
                TrainProjStaff projStaff = trainProjStaffService.getByStaffIdAndReportId(staff.getId(),trainProjReport.getId());
                if(projStaff==null){
                    projStaff = new TrainProjStaff();
                    projStaff.setStaffId(staff.getId());
                    projStaff.setTrainProjReportId(trainProjReport.getId());
                    projStaff.setTrainDate(new Date());
                    projStaff.setCreateBy(model.getTrainUserId());
                    projStaff.setUpdateBy(model.getTrainUserId());
                    projStaff.setCreateDate(new Date());
                    projStaff.setUpdateDate(new Date());
                    projStaff.setIsValid(Global.TRUE);
                    projStaff.setIdCard(model.getIdCard());
                    trainProjStaffService.add(projStaff);
                }else {
                    projStaff.setIdCard(model.getIdCard());
                    projStaff.setUpdateBy(model.getTrainUserId());
                    projStaff.setUpdateDate(new Date());
                    trainProjStaffService.update(projStaff);
                }

                //训练计划与人员关联
                TrainAttend attend = trainAttendService.getByStaffIdAndTrainId(staff.getId(),train.getId());
                if(attend==null){
                    attend = new TrainAttend();
                    attend.setStaffName(model.getStaffName());
                    attend.setStaffId(staff.getId());
                    attend.setCid(model.getCid());
                    attend.setTrainId(train.getId());
                    trainAttendService.add(attend);
                }else {
                    attend.setStaffName(model.getStaffName());
                    attend.setCid(model.getCid());
                    trainAttendService.update(attend);
                }
                //查询该人员的证书，如果有就更新，没有就新增
                CertificateStaffDetail cert = null;
                // The existing certificate is looked up only for types 1 and 2, and the full set
                // of resolved records is logged at error level for tracing.
                if(model.getCertType()==1||model.getCertType()==2) {
                    cert = certificateStaffDetailService.getCertForOrgByStaffIdAndCertType(trainProjReport.getId(), staff.getId(), model.getCertType(),model.getCid());
                    log.error("同步培训人员相关数据-info,TrainAttendModel:{},TrainProjReport:{},TrainPlan:{},StaffInfo:{},TrainProjStaff:{},TrainAttend:{},CertificateStaffDetail:{},", model, trainProjReport, train, staff, projStaff, attend, cert);
                }
                if (cert == null) {
                    cert = new CertificateStaffDetail();
                    if(model.getCertType()==1) {
                        cert.setCertId(12L);
                   }
                    if(model.getCertType()==2) {
                        cert.setCertId(13L);
                    }
                }
                //对象赋值
                cert.setDataSource(model.getEnrollSource() == null ? (byte) 3 : model.getEnrollSource());
                cert.setStatus(ApprovalStatusEnum.NONEEDAPPROVAL.getValue());
                cert.setReportId(trainProjReport.getId());
                cert.setStaffName(model.getStaffName());
                cert.setStaffId(staff.getId());
                cert.setCertNo(model.getCertNo());
                cert.setCertCreateDate(model.getCertCreateDate());
                cert.setValidityDate(model.getValidityDate());
                cert.setRepeatData(model.getRepeatData());
                // Update versus add is decided by the presence of an id, as in the other
                // certificate writers.
                if(cert.getId()!=null){
                    certificateStaffDetailService.update(cert,cert.getCreateBy());
                }else {
                    cert = certificateStaffDetailService.add(cert,staff.getId(),model.getCid());
                }
                //证书文件同步入库
                String url = ossClientBean.getUrl(model.getFileId());
                if(url!=null) {
                    File file = FileUtil.getNetUrl(url);
                    SysFileModel sysFile = this.uploadFile(file,"api/projectTrain",file.getName(), model.getStaffName(), model.getCid());
                    if (sysFile != null) {
                        certificateStaffDetailService.addOrUpdateFile(sysFile.getId().toString(),cert.getId(),cert.getCid(),cert.getCreateBy());
                    }
                }
            } catch (Exception e) {
                // Failures in any step, including the file download, are reduced to a fixed
                // message without the exception text.
                e.printStackTrace();
                return "证书同步失败";
            }
        }else {
            return "同步人员信息不能为空";
        }
        return null;
    }

    /**
     * 同步线上人员证书信息
     * @param certSync
     * @return
     */
    private String synchronousOnlineTrainCertData(TrainAttendModel certSync) {
        // Certificate-only sync for online training. It checks the project and enrolment but
        // creates no staff, project-staff or attendance rows. The existing certificate is matched
        // by getOnlineTrainCertBySyncInfo from the whole request. Returns null on success and a
        // message otherwise.
        Long cid = certSync.getCid();
        String staffName = certSync.getStaffName();
        Long onlineTrainId = certSync.getOnlineTrainId();
        Integer certType = certSync.getCertType();
        if (cid != null && !CharSequenceUtil.isBlank(staffName)) {
            //查询数据库中对应用户的培训数据
            TrainProjReport proj = trainProjReportService.getByOnlineTrainId(onlineTrainId);
            if(proj==null){
                return "未查询到培训项目";
            }
            TrainPlan plan = trainPlanService.getByCidAndReportId(cid, proj.getId());
            if(plan==null){
                return "未查询到企业报名记录";
            }
            try {
                CertificateStaffDetail cert = null;
                if(certType==1||certType==2) {
                    cert = certificateStaffDetailService.getOnlineTrainCertBySyncInfo(certSync);
                }
                if (cert == null) {
                    cert = new CertificateStaffDetail();
                    if(certType==1) {
                        cert.setCertId(CertificateStaffNameTypeEnum.MainTrain.getId());
                   }
                    if(certType==2) {
                        cert.setCertId(CertificateStaffNameTypeEnum.ManaTrain.getId());
                    }
                }
                //对象赋值
                cert.setDataSource(certSync.getEnrollSource() == null ? (byte) 3 : certSync.getEnrollSource());
                cert.setStatus(ApprovalStatusEnum.NONEEDAPPROVAL.getValue());
                cert.setReportId(proj.getId());
                StaffQuery staffQuery = new StaffQuery();
                staffQuery.setCid(cid);
                staffQuery.setStaffName(staffName);
                // 先通过cid、staffName查询人员
                List<Long> staffIdList = staffInfoService.getStaffIdByStaffQuery(staffQuery);
                if (CollUtil.isNotEmpty(staffIdList)) {
                    cert.setStaffId(staffIdList.get(0));
                }
                cert.setStaffName(staffName);
                cert.setCertNo(certSync.getCertNo());
                cert.setCertCreateDate(certSync.getCertCreateDate());
                cert.setValidityDate(certSync.getValidityDate());
                cert.setRepeatData(certSync.getRepeatData());
                if (cert.getId() != null) {
                    certificateStaffDetailService.update(cert, cert.getCreateBy());
                } else {
                    // New certificates are added with null in the staff-id argument, unlike
                    // addOrUpdateCertInfo, which passes the resolved staff id.
                    cert = certificateStaffDetailService.add(cert, null, cid);
                }
                //证书文件同步入库
                String url = ossClientBean.getUrl(certSync.getFileId());
                if(url!=null) {
                    File file = FileUtil.getNetUrl(url);
                    SysFileModel sysFile = this.uploadFile(file,"api/projectTrain",file.getName(), staffName, cid);
                    if (sysFile != null) {
                        certificateStaffDetailService.addOrUpdateFile(sysFile.getId().toString(),cert.getId(),cert.getCid(),cert.getCreateBy());
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                return "证书同步失败";
            }
        } else {
            return "同步人员信息不能为空";
        }
        return null;
    }

    /**
     * Certificate sync for special-committee data, keyed by company and the incoming name. Cert
     * type "200001" maps to MainTrain and "200002" to ManaTrain. Other types skip the lookup and
     * create a row without a certId. When no staff member matches, one is created, so every
     * certificate written here gets a staff id.
     */
    private String synchronousSpecialCommitteeCertData(RaTuCertificateModel model) {
        Long cid = model.getCid();
        String staffName = model.getUname();
        String idCard = model.getIdCard();
        if (cid != null && !CharSequenceUtil.isBlank(staffName)) {
            try {
                CertificateStaffDetail cert = null;
                String certType = model.getCertType();
                // Codes are compared with Objects.equals, so a null certType simply fails both
                // tests instead of throwing.
                if (Objects.equals(certType, "200001") || Objects.equals(certType, "200002")) {
                    cert = certificateStaffDetailService.getSpecialCommitteeBySyncInfo(model);
                }
                if (cert == null) {
                    cert = new CertificateStaffDetail();
                    if (Objects.equals(certType, "200001")) {
                        cert.setCertId(CertificateStaffNameTypeEnum.MainTrain.getId());
                    } else if (Objects.equals(certType, "200002")) {
                        cert.setCertId(CertificateStaffNameTypeEnum.ManaTrain.getId());
                    }
                }
                cert.setCid(cid);
                // The source id joins the incoming tid and id with an underscore; for example, tid
                // 5 and id 8 give "5_8".
                cert.setSourceId(StrUtil.join("_", model.getTid(), model.getId()));
                cert.setCertNo(model.getCertificateNo());
                cert.setStaffName(staffName);
                cert.setCertCreateDate(Convert.toDate(model.getIssueTime()));
                cert.setValidityDate(Convert.toDate(model.getInvalidDate()));
                // 默认无需审核
                cert.setStatus(ApprovalStatusEnum.NONEEDAPPROVAL.getValue());
                cert.setDataSource(Convert.toByte(CertificateStaffDetailDataSourceEnum.SPECIAL_COMMITTEE.getValue()));
                // 有效
                cert.setIsValid(Boolean.TRUE);
                StaffQuery staffQuery = new StaffQuery();
                staffQuery.setCid(cid);
                staffQuery.setStaffName(staffName);
                // This query also filters on id card, so it is stricter than the online path,
                // which matches on company and name only.
                staffQuery.setIdCard(idCard);
                // 先通过cid、staffName、idCard查询人员
                List<Long> staffIdList = staffInfoService.getStaffIdByStaffQuery(staffQuery);
                if (CollUtil.isNotEmpty(staffIdList)) {
                    cert.setStaffId(staffIdList.get(0));
                } else {
                    log.error("专委会::日志打印::通过cid、staffName、idCard没找到人，新增。");
                    // The query above uses the name and id card exactly as received, whereas
                    // insertAndReturnStaffId decrypts both before storing them on the new staff
                    // record.
                    long staffId = insertAndReturnStaffId(model);
                    log.error("专委会::日志打印::新增人员::{}", staffId);
                    cert.setStaffId(staffId);
                }
                if (cert.getId() != null) {
                    certificateStaffDetailService.update(cert, cert.getCreateBy());
                } else {
                    cert = certificateStaffDetailService.add(cert, null, cid);
                }
                //证书文件同步入库
                String url = ossClientBean.getUrl(Convert.toStr(model.getPdfUrl()));
                log.error("专委会::日志打印::证书附件::{}", url);
                if(url!=null) {
                    File file = FileUtil.getNetUrl(url);
                    SysFileModel sysFile = this.uploadFile(file,"api/projectTrain",file.getName(), staffName, cid);
                    if (sysFile != null) {
                        certificateStaffDetailService.addOrUpdateFile(sysFile.getId().toString(),cert.getId(),cert.getCid(),cert.getCreateBy());
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                return "证书同步失败";
            }
        } else {
            return "同步人员信息不能为空";
        }
        return null;
    }

    /**
     * Reached only after a successful special-committee sync, and that sync already returns a
     * message when cid is null. Accepts reform items from the training source for this single
     * company.
     */
    private void syncResolveTrainRisk(RaTuCertificateModel model) {
        Long cid = model.getCid();
        if (cid == null) {
            throw new ServiceException("cid不能为空！");
        }
        // The year passed is the current calendar year from the system clock at call time.
        reformItemBasicNewService.acceptDivide(
            List.of(cid),
            ReformGenerationSourceEnum.TRAIN.getValue(),
            LocalDate.now().getYear()
        );
    }

    /**
     * Stores an offline certificate. The certificate id comes from the personnel type, the data
     * source is OFFLINE, and the status needs no approval. The report id is taken directly from
     * the incoming onlineTrainId, with no project lookup. The certificate's file row is then
     * replaced and automatic acceptance is triggered. The required ids or name being missing gives
     * false; any exception is logged and gives false.
     */
    private Boolean synchronousDongYangCertData(TrainCertModel certSync) {
        if (certSync.getOnlineTrainId() != null && certSync.getCid() != null
                && !CharSequenceUtil.isBlank(certSync.getStaffName())) {
            try {
                CertificateStaffDetail cert = null;
                // Existing records are looked up only when the personnel type equals the MainTrain
                // or ManaTrain id; any other type always creates a new certificate.
                boolean okCert = Objects.equals(certSync.getTrainPersonnelType(), CertificateStaffNameTypeEnum.MainTrain.getId())
                    || Objects.equals(certSync.getTrainPersonnelType(), CertificateStaffNameTypeEnum.ManaTrain.getId());
                if (okCert) {
                    // 线下主要负责人和安全管理人员证书，先查已有记录
                    cert = certificateStaffDetailService.getDongYangCertBySyncInfo(certSync);
                }
                if (cert == null) {
                    cert = new CertificateStaffDetail();
                }
                //对象赋值
                cert.setCertId(certSync.getTrainPersonnelType());
                // Fields are applied to both new and existing certificates, so an existing
                // record's certId is overwritten with the incoming personnel type as well.
                cert.setDataSource(CertificateStaffDetailDataSourceEnum.OFFLINE.getValue().byteValue());
                cert.setStatus(ApprovalStatusEnum.NONEEDAPPROVAL.getValue());
                cert.setStaffName(certSync.getStaffName());
                cert.setCertNo(certSync.getCertNo());
                cert.setCertCreateDate(certSync.getCertCreateDate());
                cert.setValidityDate(certSync.getValidityDate());
                // Adds and updates are made with 0 as the acting user, since this path carries no
                // user id.
                cert.setReportId(certSync.getOnlineTrainId());
                if (cert.getId() == null) {
                    cert = certificateStaffDetailService.add(cert, 0L, certSync.getCid());
                } else {
                    certificateStaffDetailService.update(cert, 0L);
                }
                // 同步证书文件
                CertificateFiles certFile = new CertificateFiles();
                certFile.setCid(certSync.getCid());
                certFile.setCerId(cert.getId());
                certFile.setIsValid(true);
                CertificateFiles dbCertFile = certificateFilesService.getCertificateFileByModel(certFile);
                certFile.setFileId(certSync.getFileId());
                if (dbCertFile == null) {
                    certificateFilesService.add(certFile);
                } else {
                    // An existing file row is deleted and a fresh one added instead of being
                    // edited in place, so the certificate keeps a single valid file record.
                    certificateFilesService.delete(dbCertFile);
                    certificateFilesService.add(certFile);
                }
                // A failure in acceptance is caught below and the method returns false. Because
                // the exception does not leave offlineCertSync, the certificate and file rows
                // written before it are still committed.
                reformItemBasicNewService.autoAcceptance(Convert.toStr(certSync.getCid()));
            } catch (Exception e) {
                log.error("线下培训证书同步失败：", e);
                return false;
            }
            return true;
        }
        return false;
    }

    /**
     * 更新姓名或身份证信息
     * @return
     */
    private String updateRealNameOrIdCard(TrainAttendModel model, List<StaffInfo> staffInfoList) {
        // Applies a name change, and optionally a new id card, to every given staff record and to
        // the rows that copy those values. A record without basic info is skipped completely, so
        // its missing training user id is not saved either. Operation 2 renames attendance rows;
        // any other operation writes the new id card into project-staff rows. Certificate names
        // are updated in every case.
        try {
            for(StaffInfo staffInfo:staffInfoList) {
                if(staffInfo.getTrainUserId()==null){
                    staffInfo.setTrainUserId(model.getTrainUserId());
                }
                //修改人员信息
                StaffBasicInfo basicInfo = staffInfo.getStaffBasicInfo();
                if(basicInfo==null){
                    continue;
                }else {
                    //如果身份证有更新
                    if(StringUtils.isNotEmpty(model.getNewIdCard())){
                        basicInfo.setIdCard(model.getNewIdCard());
                        basicInfo.setAge(IDCardUtil.getAge(model.getNewIdCard()));
                        basicInfo.setGender(IDCardUtil.getGender(model.getNewIdCard()));
                        basicInfo.setBirthday(IDCardUtil.getBirthday(model.getNewIdCard()));
                    }
                    basicInfo.setRealName(model.getStaffName());
                    basicInfo.setUpdateBy(model.getTrainUserId());
                    basicInfo.setUpdateDate(new Date());
                }
                staffInfoService.updateStaffNameAndIdCard(staffInfo);
            }
            // getOrUpdateStaffInfo calls this with operation 2 or 3. With 3 and two project-staff
            // rows, both rows get newIdCard and a fresh update date, and attendance names are not
            // touched.
            if(model.getOperationType().byteValue()==2){
                List<TrainAttend> trainAttendList = new ArrayList<>();
                for(StaffInfo staffInfo:staffInfoList) {
                    trainAttendList.addAll(trainAttendService.getListByStaffId(staffInfo.getId()));
                }
                trainAttendService.batchUpdateStaffName(trainAttendList,model.getStaffName());
            }else {
                List<TrainProjStaff> projList = new ArrayList<>();
                for(StaffInfo staffInfo:staffInfoList) {
                    projList.addAll(trainProjStaffService.getListByStaffId(staffInfo.getId()));
                }
                if(CollectionUtils.isNotEmpty(projList)) {
                    // Each row goes through updateByPrimaryKeySelective, which writes only
                    // non-null fields. If newIdCard is null, the stored id card stays and only the
                    // update date changes.
                    trainProjStaffService.batchUpdateOrInsert(projList, TrainProjStaffMapper.class, (entity, mapper) -> {
                        entity.setIdCard(model.getNewIdCard());
                        entity.setUpdateDate(new Date());
                        return mapper.updateByPrimaryKeySelective(entity);
                    });
                }
            }
            // Certificates for every listed staff record are collected, with no further filter,
            // and renamed in one batch call.
            List<CertificateStaffDetail> certificateList = new ArrayList<>();
            for(StaffInfo staffInfo:staffInfoList) {
                certificateList.addAll(certificateStaffDetailService.getCertByStaffId(staffInfo.getId(),null));
            }
            certificateStaffDetailService.batchUpdateStaffName(certificateList,model.getStaffName());
        } catch (Exception e) {
            // Any failure is reduced to "同步失败"; the calling method returns it in the message field
            // and does not roll back on its own.
            e.printStackTrace();
            return "同步失败";
        }
        return null;
    }

    /**
     * 变更公司
     * @param model
     * @return
     */
    private String changeCompany(TrainAttendModel model) {
        // Moves one person's training enrolment from company cid to newCid within the same
        // project. It needs the project, both companies' plans and the old staff record to exist,
        // each checked in turn with its own message. Rows are moved by deleting the old row and
        // re-adding a copy under a new snowflake id.
        if(model.getNewCid()==null||model.getOnlineTrainId()==null){
            return "变更企业ID或培训ID不能为空";
        }
        //查询旧企业报名培训信息
        TrainProjReport trainProjReport = trainProjReportService.getByOnlineTrainId(model.getOnlineTrainId());
        if(trainProjReport==null){
            return "未查询到培训项目";
        }
        //查询旧企业培训计划
        TrainPlan trainOld = trainPlanService.getByCidAndReportId(model.getCid(),trainProjReport.getId());
        if(trainOld==null){
            return "未查询到原企业报名记录";
        }
        //查询新企业培训计划
        TrainPlan trainNew = trainPlanService.getByCidAndReportId(model.getNewCid(),trainProjReport.getId());
        if(trainNew==null){
            return "未查询到新企业报名记录";
        }
        //查询旧用户信息
        StaffInfo staffInfoOld = staffInfoService.getStaffInfoByCidAndTrainUserId(model.getCid(),model.getTrainUserId());
        if(staffInfoOld == null){
            return "未查询到该人员信息";
        }
        //查询新用户信息
        StaffInfo staffInfoNew = staffInfoService.getStaffInfoByIdCardOrTrainUserId(model.getNewCid(),model.getStaffName(),model.getIdCard(),model.getTrainUserId());
        try {
            //先将旧的培训人员数据删除
            TrainProjStaff projStaff = trainProjStaffService.getByStaffIdAndReportId(staffInfoOld.getId(),trainProjReport.getId());
            if(projStaff!=null) {
                // The deleted object is reused as the copy: after delete it gets a new id, the new
                // staff id and a valid flag, and is added under the new company.
                trainProjStaffService.delete(projStaff, model.getTrainUserId());
                projStaff.setId(idworker.nextId());
                projStaff.setStaffId(staffInfoNew.getId());
                projStaff.setIsValid(Global.TRUE);
                trainProjStaffService.add(projStaff, model.getTrainUserId(), staffInfoNew.getCid());
            }
            //培训计划-人员表,旧的删除，代替成新的
            TrainAttend attend = trainAttendService.getByStaffIdAndTrainId(staffInfoOld.getId(),trainOld.getId());
            if(attend!=null){
                trainAttendService.delete(attend,model.getTrainUserId());
                attend.setId(idworker.nextId());
                attend.setStaffId(staffInfoNew.getId());
                attend.setCid(staffInfoNew.getCid());
                // Attendance is re-pointed to the new company's plan as well as the new staff and
                // company, so it follows the enrolment, not just the person.
                attend.setTrainId(trainNew.getId());
                attend.setIsValid(Global.TRUE);
                trainAttendService.add(attend,model.getTrainUserId(),staffInfoNew.getCid());
            }
            //查询人员信息，旧的删除
            staffInfoService.deleteStaffInfoById(staffInfoOld.getId(), model.getTrainUserId(), null);
            //所有证书表，旧的删除，新加一个
            List<CertificateStaffDetail> certificateOld = certificateStaffDetailService.getListByParam(staffInfoOld.getId(),staffInfoOld.getCid(),trainProjReport.getId());
            for(CertificateStaffDetail certificate:certificateOld) {
                certificateStaffDetailService.delete(certificate,model.getTrainUserId());
                certificate.setId(idworker.nextId());
                certificate.setCid(staffInfoNew.getCid());
                certificate.setStaffId(staffInfoNew.getId());
                certificate.setIsValid(Global.TRUE);
                certificateStaffDetailService.add(certificate,model.getTrainUserId(),staffInfoNew.getCid());
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Marks the surrounding transaction from addOrUpdateTrainAttendAndCertInfo
            // rollback-only. All deletes and copies above are undone at commit even though the
            // method returns a message normally.
            TransactionAspectSupport.currentTransactionStatus().setRollbackOnly();
            return "接口调用异常，修改失败";
        }
        return null;
    }

    /**
     * 同步App下载地址
     *
     * @param model:AppUrl信息
     * @return
     */
    @Override
    public String SyncAppUrl(SyncAppUrlModel model) {
        // Upserts two global parameters (area 0), one per platform; a null URL leaves that
        // parameter unchanged. No method-level @Transactional, so the class-level read-only
        // definition applies, and the result text is always the success message.
        if(model.getAndroidAppUrl()!=null){
            Param androidAppUrl = paramService.getByKeyAndArea("train_app_android_url", 0L);
            if (androidAppUrl != null) {
                androidAppUrl.setParamValue(model.getAndroidAppUrl());
                paramService.update(androidAppUrl);
            }else {
                // A first sync creates the parameter with its fixed key, display name and
                // description so later calls find it through getByKeyAndArea.
                androidAppUrl = new Param();
                androidAppUrl.setAreaId(0L);
                androidAppUrl.setIsValid(true);
                androidAppUrl.setParamKey("train_app_android_url");
                androidAppUrl.setParamValue(model.getAndroidAppUrl());
                androidAppUrl.setName("培训app安卓下载地址");
                androidAppUrl.setParamDescribe("培训app安卓下载地址");
                paramService.add(androidAppUrl);
            }

        }
        if(model.getIosAppUrl()!=null){
            Param iosAppUrl = paramService.getByKeyAndArea("train_app_ios_url", 0L);
            if (iosAppUrl != null) {
                iosAppUrl.setParamValue(model.getIosAppUrl());
                paramService.update(iosAppUrl);
            }else {
                iosAppUrl = new Param();
                iosAppUrl.setAreaId(0L);
                iosAppUrl.setIsValid(true);
                iosAppUrl.setParamKey("train_app_ios_url");
                iosAppUrl.setParamValue(model.getIosAppUrl());
                iosAppUrl.setName("培训app苹果下载地址");
                iosAppUrl.setParamDescribe("培训app苹果下载地址");
               paramService.add(iosAppUrl);
            }
        }
        return "同步成功";
    }

    /**
     * 上传附件
     * @param localFile
     * @return
     */
    private SysFileModel uploadFile(File localFile,String ossPath, String fileName , String staffName, Long cid) throws IOException {
        // Re-uploads a downloaded certificate and registers it as a system file. The extension is
        // the text after the last dot, or "pdf" when there is no dot; for example, "cert.tar.gz"
        // gives "gz". The display name becomes the staff name plus "的证书." plus that extension. The
        // saved model is returned with the id used for the certificate link.
        SysFileModel file = new SysFileModel();
        String ext = "pdf";
        if(fileName.contains(".")) {
            ext = fileName.substring(fileName.lastIndexOf(".") + 1);
        }
        String certFileName = staffName + "的证书." + ext;
        // The storage object key is always a random UUID ending in ".pdf", whatever the real
        // extension. The CRC32 checksum is passed as a decimal string.
        String oss = ossClientBean.OSSPutObject(UUID.randomUUID() + ".pdf", localFile, ossPath, certFileName, FileUtils.checksumCRC32(localFile)+"");
        file.setFileName(certFileName);
        file.setResource(FileResourceEnum.companyHealth_07.getValue());
        // The size is stored as readable text; for example, 2,500,000 bytes becomes "2 MB",
        // because commons-io rounds down to whole units.
        file.setFileSize(FileUtils.byteCountToDisplaySize(FileUtils.sizeOf(localFile)) + "");
        file.setFileExt(ext);
        file.setCid(cid);
        file.setFileHash(FileUtils.checksumCRC32(localFile) + "");
        file.setOssUrl(oss);
        file.setDescription("证书文件");
        file = sysFileProvideService.addSysFile(file,0L);
        return file;
    }

    /**
     * Builds cid to issuing organisation entries one company at a time. A failing lookup is logged
     * and skipped so the other companies still resolve. Companies that are missing, or whose
     * belong type is none of the three handled values, get no entry.
     */
    @Override
    public Map<Long, IssuedModel> issuedBy(List<Long> cids) {
        Map<Long, IssuedModel> map = new HashMap<>(cids == null ? 0 : cids.size());
        if(CollectionUtils.isNotEmpty(cids)){
            for (Long cid : cids) {
                try {
                    CompanySuperviseModel companyInfo = companyProvideBySuperviseService.getCompanyInfoById(cid);
                    if(companyInfo != null){
                        Integer belongType = companyInfo.getBelongType();
                        // A null or NO belong type uses the district area id, SHI uses the city id
                        // and SHENG uses the province id. putIssuedModel then skips the entry if
                        // that id is null.
                        if(belongType == null || belongType.equals(CompanyBelongTypeEnum.NO.getValue())){
                            Long areaId = companyInfo.getAreaId();
                            this.putIssuedModel(map, cid, areaId);
                        }else if(belongType.equals(CompanyBelongTypeEnum.SHI.getValue())){
                            Long cityId = companyInfo.getCityId();
                            this.putIssuedModel(map, cid, cityId);
                        }else if (belongType.equals(CompanyBelongTypeEnum.SHENG.getValue())) {
                            Long provinceId = companyInfo.getProvinceId();
                            this.putIssuedModel(map, cid, provinceId);
                        }
                    }
                }catch (Exception e) {
                    log.error("查询企业归属地失败，cid:{}", cid, e);
                }
            }
        }
        return map;
    }

    /**
     * 服务 cid 查找归属地政务平台
     * @param cid 企业id
     * @return 下发部门信息
     */
    @Override
    public Map<String,Object> issuedBy(Long cid) {
        // Single-company variant: a null cid throws, an unknown company or missing organisation
        // returns an empty map, and a found organisation fills the keys "name" and "id". An
        // unrecognised belong type leaves areaId null, and null is passed to the organisation
        // lookup.
        Map<String,Object>  map = new HashMap<>();
        if(cid == null){
            throw new ServiceException("公司id不能为空");
        }
        CompanySuperviseModel companyInfo = companyProvideBySuperviseService.getCompanyInfoById(cid);
        if(companyInfo == null){
            return map;
        }
        Integer belongType = companyInfo.getBelongType();
        Long areaId = null;
        if(belongType == null || belongType.equals(CompanyBelongTypeEnum.NO.getValue())){
              areaId = companyInfo.getAreaId();
        }else if(belongType.equals(CompanyBelongTypeEnum.SHI.getValue())){
             areaId = companyInfo.getCityId();
        }else if (belongType.equals(CompanyBelongTypeEnum.SHENG.getValue())) {
            areaId = companyInfo.getProvinceId();
        }
        // The organisation is looked up by the region id chosen from the belong type; when it
        // cannot be found, the map is returned empty.
        Organization organization = organizationService.getOrganizationByAreaId(areaId);
        if(organization == null){
            return map;
        }
        map.put("name",organization.getName());
        map.put("id",organization.getId());
        return map;
    }

    /**
     * 获取或修改员工信息
     * @param model
     * @return
     */
    @Override
    @Transactional(readOnly = false)
    public TrainStaffInfoModel getOrUpdateStaffInfo(TrainAttendModel model) {
        // Operation 1 returns the stored name and id card of the first matching staff record.
        // Operation 2 changes name and id card only when the given id card equals the stored one.
        // Operation 3 changes them without that check. Errors are reported in the message field,
        // never thrown.
        TrainStaffInfoModel trainStaffInfoModel = new TrainStaffInfoModel();
        if(model == null){
            trainStaffInfoModel.setMessage("参数不能为空");
            return trainStaffInfoModel;
        }
        List<StaffInfo> staffInfoList = staffInfoService.getListByTrainUserId(model.getTrainUserId());
        // Only a null result falls back to searching by id card; an empty list from the
        // training-user lookup goes straight to the "not found" message.
        if(staffInfoList == null){
            //以身份证号查找
            staffInfoList = staffInfoService.getStaffInfoByCardId(model.getIdCard());
        }
        if(staffInfoList == null || staffInfoList.size()==0){
            trainStaffInfoModel.setMessage("未查询到该人员信息");
            return trainStaffInfoModel;
        }
        // Checks use only the first record, but updateRealNameOrIdCard applies the change to every
        // record in the list.
        StaffInfo staff = staffInfoList.get(0);
        //只查询人员信息
        if(model.getOperationType() == 1){
            if(staff.getStaffBasicInfo() == null){
                trainStaffInfoModel.setMessage("未查询到该人员基础信息");
                return trainStaffInfoModel;
            }
            trainStaffInfoModel.setRealName(staff.getStaffBasicInfo().getRealName());
            trainStaffInfoModel.setIdCard(staff.getStaffBasicInfo().getIdCard());
        }else if(model.getOperationType() == 2){
            // 信息修改
            if(StringUtils.isEmpty(model.getIdCard())){
                trainStaffInfoModel.setMessage("身份证信息不能为空");
                return trainStaffInfoModel;
            }else if(staff.getStaffBasicInfo() == null){
                trainStaffInfoModel.setMessage("未查询到该人员基础信息");
                return trainStaffInfoModel;
            }else if(!model.getIdCard().equals(staff.getStaffBasicInfo().getIdCard())){
                trainStaffInfoModel.setMessage("信息不匹配，修改失败");
                return trainStaffInfoModel;
            }
            String result = updateRealNameOrIdCard(model, staffInfoList);
            if(result != null){
                trainStaffInfoModel.setMessage(result);
                return trainStaffInfoModel;
            }
        }
        else if(model.getOperationType() == 3){
            // 信息修改
            if(StringUtils.isEmpty(model.getIdCard())){
                trainStaffInfoModel.setMessage("身份证信息不能为空");
                return trainStaffInfoModel;
            }
            // Operation 3 skips the basic-info and id-card match checks that operation 2 performs
            // and goes straight to the update.
            String result = updateRealNameOrIdCard(model, staffInfoList);
            if(result != null){
                trainStaffInfoModel.setMessage(result);
                return trainStaffInfoModel;
            }
        }else {
            trainStaffInfoModel.setMessage("操作数错误，修改失败");
            return trainStaffInfoModel;
        }
        // On success the response echoes the request's name and id card instead of reading the
        // stored values back.
        trainStaffInfoModel.setRealName(model.getStaffName());
        trainStaffInfoModel.setIdCard(model.getIdCard());
        return trainStaffInfoModel;
    }

    /**
     * Returns true only when the provider returns at least one company for the id; a null cid
     * returns false without calling the provider.
     */
    private Boolean existsCompany(Long cid){
        if(cid == null){
            return false;
        }
        List<CompanySuperviseModel> onlnyCompanyByIdList = companyProvideBySuperviseService.getOnlyCompanyByCid(Collections.singletonList(cid));
        return CollectionUtils.isNotEmpty(onlnyCompanyByIdList);
    }

    /**
     * Puts nothing when the region id is null. When the organisation is missing, an empty
     * IssuedModel is still stored for the cid. Otherwise the model gets the organisation name and
     * the usernames of its users, in the order the service returns them.
     */
    private void putIssuedModel(Map<Long, IssuedModel> map, Long cid, Long areaId) {
        if (areaId != null) {
            IssuedModel model = new IssuedModel();
            Organization byAreaId = organizationService.getOrganizationByAreaId(areaId);
            if (byAreaId != null) {
                model.setIssueUnit(byAreaId.getName());
                List<OrganizationUser> listByOid = organizationUserService.getListByOid(byAreaId.getId());
                if (CollectionUtils.isNotEmpty(listByOid)) {
                    List<String> result = new ArrayList<>(listByOid.size());
                    listByOid.stream().forEach(item -> {
                        result.add(item.getUsername());
                    });
                    model.setUsername(result);
                }
            }
            // The entry is stored even when the organisation lookup found nothing, so callers can
            // tell "region known, no organisation" apart from "no region".
            map.put(cid, model);
        }
    }

    @Override
    @Transactional(readOnly = false)
    public String batchUpdateTrainPlan(List<TrainPlanUpdateModel> list) {
        // A null or empty list is a no-op and returns null, as does every successful or partly
        // failed run.
        if (list == null || list.size() == 0)
            return null;
        int pageSize = 1000;
        // Page count is rounded up; for example, 2,500 items give ceil(2.5) = 3 pages of 1000,
        // 1000 and 500, each committed separately.
        int pages = (int) Math.ceil(list.size() * 1.0 / pageSize);
        for (int i = 0; i < pages; i++) {
            commitOneBatch(i, pageSize, list);
        }
        return null;
    }

    /**
     * Processes one page. It resolves online train ids to local reports in a single call, builds
     * status carriers, and applies them in a new independent transaction. A failure rolls back
     * only this page and is printed, so the following pages still run.
     */
    private void commitOneBatch(int pageIdx, int pageSize, List<TrainPlanUpdateModel> list) {
        List<TrainPlan> trainPlanList = new ArrayList<>();
        TransactionStatus currentTransaction = null;
        try {
            // Skip and limit cut out page pageIdx; for example, page 2 with size 1000 covers items
            // 2000 to 2999, or fewer on the last page.
            List<TrainPlanUpdateModel> sublist = list.stream().skip(pageIdx * pageSize).limit(pageSize).collect(Collectors.toList());
            if (sublist.size() == 0)
                return;
            // Builds a comma-joined id list with a trailing comma, for example "11,12,", leaving
            // out null ids.
            StringBuilder sb = new StringBuilder();
            for (TrainPlanUpdateModel model : sublist) {
                if (model.getReportId() == null)
                    continue;
                sb.append(model.getReportId()).append(",");
            }
            // The returned map is keyed by online train id, which is why the model's reportId is
            // used as the key below and the value supplies the local report id.
            Map<Long, TrainProjReport> map = trainProjReportService.getByOnlineTrainIds(sb.toString());
            for (TrainPlanUpdateModel model : sublist) {
                if (model.getReportId() == null)
                    continue;
                TrainProjReport trainProjReportId = map.get(model.getReportId());
                // Items whose online train id has no synced project are dropped silently.
                if (trainProjReportId == null)
                    continue;
                // The TrainPlan only carries values: report id plus company identify the row, and
                // only the two person statuses and the update date are written.
                TrainPlan trainPlan = new TrainPlan();
                trainPlan.setReportId(trainProjReportId.getId());
                trainPlan.setCid(model.getCid());
                trainPlan.setKeyPersonStatus(model.getKeyPersonStatus());
                trainPlan.setManagePersonStatus(model.getManagePersonStatus());
                trainPlan.setUpdateDate(new Date());
                trainPlanList.add(trainPlan);
            }
            // A transaction is opened only when there is something to write, so an all-skipped
            // page starts none.
            if (trainPlanList.size() > 0) {
                DefaultTransactionDefinition def = new DefaultTransactionDefinition();
                // PROPAGATION_REQUIRES_NEW 独立的事务
                def.setPropagationBehavior(TransactionDefinition.PROPAGATION_REQUIRES_NEW);
                currentTransaction = txManager.getTransaction(def);
                for (TrainPlan trainPlan : trainPlanList) {
                    trainPlanService.updateStatusByReportIdAndCid(trainPlan);
                }
                // Committing here makes this page's updates durable even if the caller's outer
                // transaction later rolls back.
                txManager.commit(currentTransaction);
            }
        } catch (Exception ex) {
            // The transaction is null when the failure happened before it was opened, for example
            // during the report lookup, and then there is nothing to roll back.
            if (currentTransaction != null)
                txManager.rollback(currentTransaction);
            ex.printStackTrace();
        }
    }

    /**
     * 获取所有线上培训id
     *
     * @return
     */
    @Override
    public List<Long> getAllOnlineTrainId() {
        // Returns the service's list unchanged.
        return trainProjReportService.getAllOnlineTrainId();
    }

    /**
     * 单人培训信息删除和恢复
     * @param model
     * @return
     */
    @Override
    @Transactional(readOnly = false)
    public String perTrainingInfoDeleteAndRecovery(PerTrainingInfoModel model) {
        // Operation 1 removes one person's data for a project. It deletes the certificates,
        // attendance, project-staff row and staff record, in that order, then refreshes the
        // company archive. Operation 2 is accepted and does nothing; other values return a
        // message.
        if(model.getOnlineTrainId() == null || model.getCid() == null || model.getTrainUserId() == null){
            return "参数异常";
        }
        TrainProjReport trainProjReport = trainProjReportService.getByOnlineTrainId(model.getOnlineTrainId());
        if(trainProjReport==null){
            return "未查询到培训项目";
        }
        // operationType is compared after unboxing, so it must be non-null.
        if(model.getOperationType() == 1){
            //删除
            TrainPlan trainPlan = trainPlanService.getByCidAndReportId(model.getCid(),trainProjReport.getId());
            if(trainPlan==null){
                return "未查询到企业报名记录";
            }
            StaffInfo staff = staffInfoService.getStaffInfoByCidAndTrainUserId(model.getCid(), model.getTrainUserId());
            if(staff == null){
                return "未查询到该人员信息";
            }
            TrainProjStaff projStaff = trainProjStaffService.getByStaffIdAndReportId(staff.getId(),trainProjReport.getId());
            TrainAttend attend = trainAttendService.getByStaffIdAndTrainId(staff.getId(),trainPlan.getId());
            List<CertificateStaffDetail> certificateStaffDetailList = certificateStaffDetailService.getListByParam(staff.getId(),model.getCid(), trainProjReport.getId());
            // Null entries in the certificate list are skipped rather than passed to delete.
            for (CertificateStaffDetail certificate : certificateStaffDetailList) {
                if(certificate == null){
                    continue;
                }
                certificateStaffDetailService.delete(certificate, model.getUpdateBy());
            }
            if(attend!=null){
                trainAttendService.delete(attend,model.getUpdateBy());
            }
            if(projStaff!=null){
                trainProjStaffService.delete(projStaff,model.getUpdateBy());
            }
            staffInfoService.deleteStaffInfoById(staff.getId(), model.getUpdateBy(), null);
            // Here the archive refresh runs synchronously inside the transaction, unlike the
            // two-second scheduled refresh used by the certificate syncs.
            archiveUpdateService.refreshArchive(model.getCid(), "302");
        }else if(model.getOperationType() == 2){
            //无需处理
        }else {
            return "操作数错误";
        }
        return null;
    }

    /**
     * 更新培训项目已完成企业数
     * @param trainingId
     * @param completedCompanyNumber
     * @return
     */
    @Override
    @Transactional(readOnly = false)
    public String getCompanyTrainNumber(Long trainingId, Integer completedCompanyNumber) {
        // Stores completedCompanyNumber on the report found by online training id and returns
        // null; both arguments must be non-null, and an unknown project returns a message.
        if(trainingId==null||completedCompanyNumber==null){
            return "参数异常";
        }
        TrainProjReport trainProjReport = trainProjReportService.getByOnlineTrainId(trainingId);
        if(trainProjReport==null){
            return "未查询到培训项目";
        }
        trainProjReport.setCompletedCompanyNumber(completedCompanyNumber);
        // The whole report is written back by primary key, with the report's own id passed as the
        // second argument.
        trainProjReportService.updateByPrimaryKey(trainProjReport,trainProjReport.getId());
        return null;
    }

    /**
     * 同步培训证书信息
     * @param details
     */
    @Override
    @Transactional(readOnly = false)
    public void syncBatchCertInfo(List<CertificateStaffDetail> details) {
        // Passes the list straight to the certificate service's batch save with no checks or field
        // defaults applied here.
        certificateStaffDetailService.saveBatch(details);
    }

    /**
     * Creates a full staff record for a special-committee certificate holder and returns the new
     * staff id. The name and id card are decrypted first. All four ids are taken from the
     * snowflake generator up front, so the staff, basic info, basic work and work role records can
     * reference each other before anything is saved.
     */
    private long insertAndReturnStaffId(RaTuCertificateModel model) {
        Long cid = model.getCid();
        String staffName = SpringEncryptUtils.decrypt(model.getUname());
        String idCard = SpringEncryptUtils.decrypt(model.getIdCard());
        // 雪花id
        long staffId = idworker.nextId();
        long staffBasicId = idworker.nextId();
        long staffBasicWorkId = idworker.nextId();
        long staffWorkRoleId = idworker.nextId();
        StaffInfo staffInfo = new StaffInfo();
        staffInfo.setId(staffId);
        staffInfo.setCid(cid);
        staffInfo.setStaffBasicId(staffBasicId);
        staffInfo.setStaffName(staffName);
        staffInfo.setIsThirdParty(Boolean.FALSE);
        staffInfo.setCreateBy(cid);
        staffInfo.setUpdateBy(cid);
        staffInfo.setIsValid(Boolean.TRUE);
        StaffBasicInfo staffBasicInfo = new StaffBasicInfo();
        staffBasicInfo.setId(staffBasicId);
        staffBasicInfo.setCid(cid);
        staffBasicInfo.setRealName(staffName);
        // Gender, birthday and age are derived from the decrypted id card, so an undecryptable
        // value also affects those fields.
        staffBasicInfo.setGender(IDCardUtil.getGender(idCard));
        staffBasicInfo.setIdCard(idCard);
        staffBasicInfo.setBirthday(IDCardUtil.getBirthday(idCard));
        staffBasicInfo.setAge(IDCardUtil.getAge(idCard));
        staffBasicInfo.setCreateBy(cid);
        staffBasicInfo.setUpdateBy(cid);
        staffBasicInfo.setIsValid(Boolean.TRUE);
        StaffBasicWork staffBasicWork = new StaffBasicWork();
        staffBasicWork.setId(staffBasicWorkId);
        staffBasicWork.setCid(cid);
        staffBasicWork.setStaffId(staffId);
        staffBasicWork.setCreateBy(cid);
        staffBasicWork.setUpdateBy(cid);
        staffBasicWork.setIsValid(Boolean.TRUE);
        StaffWorkRole staffWorkRole = new StaffWorkRole();
        staffWorkRole.setId(staffWorkRoleId);
        staffWorkRole.setCid(cid);
        staffWorkRole.setStaffId(staffId);
        staffWorkRole.setStaffName(staffName);
        staffWorkRole.setIdCard(idCard);
        // The new person is registered as a major work property, currently working, not third
        // party and not historical; the company id is recorded as creator and updater on every
        // record.
        staffWorkRole.setWorkProperty(StaffWorkPropertyEnum.MAJOR.getValue());
        staffWorkRole.setStatus(StaffWorkStatusEnum.ONWORKING.getValue());
        staffWorkRole.setIsThirdParty(Boolean.FALSE);
        staffWorkRole.setIsHistory(Boolean.FALSE);
        staffWorkRole.setCreateBy(cid);
        staffWorkRole.setUpdateBy(cid);
        staffWorkRole.setIsValid(Boolean.TRUE);
        // The role is nested in basic work, and basic info and work are nested in the staff
        // object, so one service call receives the whole graph.
        staffBasicWork.setCurrentStaffWorkRole(staffWorkRole);
        staffInfo.setStaffBasicInfo(staffBasicInfo);
        staffInfo.setStaffBasicWork(staffBasicWork);
        // The id returned is the one generated above, not a value read back from the save call.
        staffInfoService.addNewStaffInfoSubmitV24(staffInfo);
        return staffId;
    }
}
