/*
 * Manages patients' appeals against counting as a case for a company, keyed by cid and patientId.
 * It lists appeals page by page, submits or resubmits them, withdraws them, reviews them, and
 * shows the current one with a masked ID number and its proof files resolved. Appeal, revoke and
 * review each check the stored status first, then write the appeal row and hand a history entry to
 * historyService. A passed review of type NOT_DISEASED_UNIT updates the patient's appeal state and
 * calls againJudgeFCCompany. Once nothing for that company is left pending, that method moves its
 * synced company rows and clues to state 2 and records each change.
 */
package cn.belrilia.modules.health.fcyth.service.impl;

import cn.hutool.core.util.ObjectUtil;
import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.common.util.StringUtils;
import cn.belrilia.modules.datacentre.model.system.SysFileModel;
import cn.belrilia.modules.datacentre.provider.system.ISysFileProvideService;
import cn.belrilia.modules.health.entity.base.staff.StaffInfo;
import cn.belrilia.modules.health.enums.staff.StaffGenderEnum;
import cn.belrilia.modules.health.fcyth.dao.FcythPatientSuspectedApplyMapper;
import cn.belrilia.modules.health.fcyth.dao.FcythTbcCompanyClueMapper;
import cn.belrilia.modules.health.fcyth.dao.FcythTbcCompanyMapper;
import cn.belrilia.modules.health.fcyth.entity.FcythCompanyChangeRecord;
import cn.belrilia.modules.health.fcyth.entity.FcythPatientBasicInfo;
import cn.belrilia.modules.health.fcyth.entity.FcythPatientSuspectedApply;
import cn.belrilia.modules.health.fcyth.entity.FcythPatientSuspectedApplyHistory;
import cn.belrilia.modules.health.fcyth.entity.FcythTbcCompany;
import cn.belrilia.modules.health.fcyth.entity.FcythTbcCompanyClue;
import cn.belrilia.modules.health.fcyth.enums.FcythChangeTypeEnum;
import cn.belrilia.modules.health.fcyth.enums.FcythSuspectedApplyStatusEnum;
import cn.belrilia.modules.health.fcyth.enums.FcythSuspectedApplyTypeEnum;
import cn.belrilia.modules.health.fcyth.model.FcythSuspectedApplyModel;
import cn.belrilia.modules.health.fcyth.service.IFcythCompanyChangeRecordService;
import cn.belrilia.modules.health.fcyth.service.IFcythPatientBasicInfoService;
import cn.belrilia.modules.health.fcyth.service.IFcythPatientSuspectedApplyHistoryService;
import cn.belrilia.modules.health.fcyth.service.IFcythPatientSuspectedApplyService;
import cn.belrilia.modules.health.fcyth.service.IFcythTbcCompanyClueService;
import cn.belrilia.modules.health.fcyth.service.IFcythTbcCompanyService;
import cn.belrilia.modules.health.fcyth.vo.FcythSuspectedApplyVo;
import cn.belrilia.modules.health.fcyth.vo.PneumoconiosisPatientVo;

import com.baomidou.mybatisplus.core.toolkit.CollectionUtils;
import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;

import javax.cn.belrilia.modules.health.exception.HealthException;
import javax.belrilia.exception.ServiceException;

import lombok.RequiredArgsConstructor;

import org.apache.dubbo.config.annotation.DubboReference;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.transaction.annotation.Transactional;

import tk.mybatis.mapper.entity.Example;

/**
 * Exposed as a Dubbo service; the final fields are injected through the Lombok-generated
 * constructor, while the non-final sysFileService is filled by Dubbo instead.
 */
@DubboService
@RequiredArgsConstructor
public class FcythPatientSuspectedApplyServiceImpl extends BaseServiceImpl<FcythPatientSuspectedApplyMapper
        , FcythPatientSuspectedApply> implements IFcythPatientSuspectedApplyService {

    /**
     * Supplies the patient archive head data checked before appealing or reviewing, the patient's
     * appeal state update, and the patient details copied into history entries.
     */
    private final IFcythPatientBasicInfoService fcythPatientBasicInfoService;

    /**
     * Receives a history entry after every appeal, revoke and review write.
     */
    private final IFcythPatientSuspectedApplyHistoryService historyService;

    /**
     * Used only by againJudgeFCCompany, together with the clue and change-record services below,
     * to retire a company's synced data.
     */
    private final IFcythTbcCompanyService fcythTbcCompanyService;

    private final IFcythTbcCompanyClueService fcythTbcCompanyClueService;

    private final IFcythCompanyChangeRecordService fcythCompanyChangeRecordService;

    /**
     * Remote file service, used only to turn stored proof file ids into file models for
     * currentAppealInformation.
     */
    @DubboReference
    private ISysFileProvideService sysFileService;

    @Override
    public PageInfo<FcythSuspectedApplyVo> getSuspectedApplyList(JqGridParam pageParam, FcythSuspectedApplyModel model) {
        // PageHelper applies paging to the next query run on this thread, so this call must stay
        // directly before selectSuspectedApplyList.
        PageHelper.startPage(pageParam.getPage(), pageParam.getRows());

        List<FcythSuspectedApplyVo> fcythSuspectedApplyVoList = dao.selectSuspectedApplyList(model);

        // Status and type names are filled in after the query from the enums, so the mapper only
        // needs to return the numeric codes.
        for (FcythSuspectedApplyVo fcythSuspectedApplyVo : fcythSuspectedApplyVoList) {
            fcythSuspectedApplyVo.setStatusName(FcythSuspectedApplyStatusEnum.getValue(fcythSuspectedApplyVo.getStatus()));
            fcythSuspectedApplyVo.setTypeName(FcythSuspectedApplyTypeEnum.getValue(fcythSuspectedApplyVo.getType()));
        }
        return new PageInfo<FcythSuspectedApplyVo>(fcythSuspectedApplyVoList);
    }

    /**
     * Runs in one transaction, so the RuntimeExceptions thrown below roll back any history entry
     * already written.
     */
    @Transactional
    @Override
    public void appeal(FcythPatientSuspectedApply apply, StaffInfo operator) {
        // Only PENDING_REVIEW blocks a resubmission; any other stored status is reset to pending
        // below.
        List<Integer> statusList = Arrays.asList(FcythSuspectedApplyStatusEnum.PENDING_REVIEW.getKey());
        PneumoconiosisPatientVo vo = fcythPatientBasicInfoService.archiveHeadData(apply.getPatientId());
        if (vo == null) {
            throw new RuntimeException("患者信息不存在,请检查");
        }
        // Rejected unless the archive's confirm type equals 2; the error message says only such
        // patients may appeal.
        if (vo.getConfirmType() != 2) {
            throw new RuntimeException("只有尘肺病患者才能申诉");
        }

        // A single row is kept per company and patient, regardless of isValid, so a resubmission
        // reuses that row rather than inserting a new one.
        Example example = new Example(FcythPatientSuspectedApply.class);
        example.createCriteria().
                andEqualTo("cid", apply.getCid()).
                andEqualTo("patientId", apply.getPatientId());
        FcythPatientSuspectedApply dbData = getOneByExample(example);
        if (dbData != null) {
            // A valid row that is not pending (for example rejected or withdrawn) is reopened as
            // pending with the new proof files and content.
            if (dbData.getIsValid()) {
                if (statusList.contains(dbData.getStatus())) {
                    throw new RuntimeException("当前患者申诉状态为待审核,不能重复提交");
                }
                dbData.setStatus(FcythSuspectedApplyStatusEnum.PENDING_REVIEW.getKey());
                dbData.setProveFile(StringUtils.join(apply.getFileIds(), ","));
                dbData.setUpdateDate(new Date());
                dbData.setUpdatedBy(operator.getId());
                dbData.setAppealContent(apply.getAppealContent());
                historyService.addLog(dbData, operator, apply.getAppealContent());
                dbData.setAppealTime(new Date());
                update(dbData);
            } else {
                // An invalid row is reopened the same way and also marked valid again.
                dbData.setStatus(FcythSuspectedApplyStatusEnum.PENDING_REVIEW.getKey());
                dbData.setProveFile(StringUtils.join(apply.getFileIds(), ","));
                dbData.setUpdateDate(new Date());
                dbData.setUpdatedBy(operator.getId());
                dbData.setIsValid(true);
                dbData.setAppealContent(apply.getAppealContent());
                historyService.addLog(dbData, operator, apply.getAppealContent());
                dbData.setAppealTime(new Date());
                update(dbData);
            }
        } else {
            // A first appeal takes the patient's name, gender code and ID card from the archive
            // rather than from the request.
            apply.setPatientName(vo.getName());
            apply.setPatientGender(StaffGenderEnum.getValue(vo.getGender()).byteValue());
            apply.setIdCard(vo.getIdCard());
            apply.setStatus(FcythSuspectedApplyStatusEnum.PENDING_REVIEW.getKey());
            apply.setProveFile(StringUtils.join(apply.getFileIds(), ","));
            apply.setUpdateDate(new Date());
            apply.setUpdatedBy(operator.getId());
            apply.setCreateBy(operator.getId());
            apply.setCreateDate(new Date());
            apply.setIsValid(true);
            historyService.addLog(apply, operator, apply.getAppealContent());
            apply.setAppealTime(new Date());
            add(apply);
        }
    }

    /**
     * 撤回申诉
     */
    @Transactional
    @Override
    public void revoke(FcythPatientSuspectedApply applyParameter, StaffInfo operator) {
        // Only a valid row can be withdrawn, unlike appeal, which also reuses invalid ones.
        Example example = new Example(FcythPatientSuspectedApply.class);
        example.createCriteria()
                .andEqualTo("cid",applyParameter.getCid())
                .andEqualTo("patientId", applyParameter.getPatientId())
                .andEqualTo("isValid", true);
        FcythPatientSuspectedApply apply = getOneByExample(example);
        if(apply == null){
            throw new RuntimeException("申诉信息不存在,请检查");
        }else if(!FcythSuspectedApplyStatusEnum.PENDING_REVIEW.getKey().equals(apply.getStatus())){
            throw new RuntimeException("只有待审核的申诉才能撤销,请检查");
        }
        // The row is kept and only its status changes, so a later appeal call finds it and reopens
        // it.
        apply.setStatus(FcythSuspectedApplyStatusEnum.WITHDRAW_APPEAL.getKey());
        apply.setUpdateDate(new Date());
        apply.setUpdatedBy(operator.getId());
        //非物理删除
        update(apply);

        // Assigned after update has run, so the joined file ids reach the history entry rather
        // than that update.
        apply.setProveFile(StringUtils.join(applyParameter.getFileIds(), ","));

        historyService.addLog(apply, operator, applyParameter.getAppealContent());
    }

    /**
     * Review decision codes are 2 for pass and 3 for reject; with any other code the status stays
     * as stored, but the row is still updated and logged.
     */
    @Transactional
    @Override
    public void examineSuspectedApply(FcythSuspectedApplyModel model, StaffInfo operator) {
        FcythPatientSuspectedApply apply = this.getById(model.getApplyId());
        if (ObjectUtil.isNull(apply)) {
            throw new HealthException("申诉信息不存在,请检查");
        } else if (ObjectUtil.isNull(model.getStatus())) {
            throw new HealthException("请选择是否通过申述");
        } else {
            // The stored status must be both 1 and the PENDING_REVIEW key to continue.
            if (ObjectUtil.isNull(apply.getStatus()) || apply.getStatus() != 1) {
                throw new HealthException("不是待审核状态不能进行审核");
            }
            PneumoconiosisPatientVo pneumoconiosisPatientVo = fcythPatientBasicInfoService.archiveHeadData(apply.getPatientId());
            if (ObjectUtil.isNull(pneumoconiosisPatientVo)) {
                throw new HealthException("患者信息不存在");
            }
            Long cid = apply.getCid();
            if (ObjectUtil.isNull(cid)) {
                throw new HealthException("企业不存在");
            }
            if (ObjectUtil.isNull(apply.getStatus()) || !apply.getStatus().equals(FcythSuspectedApplyStatusEnum.PENDING_REVIEW.getKey())) {
                throw new HealthException("该申述不是待审核状态，请确认");
            }
            // For example, an appeal of type NOT_DISEASED_UNIT with cid 10 that passes sets the
            // patient's appeal state to 1. It then runs againJudgeFCCompany([10]) with change type
            // APPEAL_BACK, all within this transaction.
            if (model.getStatus() == 2) {
                apply.setStatus(FcythSuspectedApplyStatusEnum.ALREADY_PASSED.getKey());
                Integer type = apply.getType();
                //通过且为非病患单位申诉时，更新患者申诉状态并重新认定企业
                if (ObjectUtil.isNotNull(type) && type == FcythSuspectedApplyTypeEnum.NOT_DISEASED_UNIT.getKey()) {
                    //将该患者的尘肺病状态改为已申述
                    fcythPatientBasicInfoService.updateApplyState(apply.getPatientId(), 1, operator.getId());
                    //再次经过企业认定
                    this.againJudgeFCCompany(Arrays.asList(cid), operator.getId(), FcythChangeTypeEnum.APPEAL_BACK.getKey());
                }
            } else if (model.getStatus() == 3) {
                // A rejection needs a reason; the same appealContent is stored in the history
                // entry below.
                if (StringUtils.isEmpty(model.getAppealContent())) {
                    throw new HealthException("驳回需要确定驳回理由");
                }
                apply.setStatus(FcythSuspectedApplyStatusEnum.REJECTED.getKey());
            }
            // Written after the decision, so a thrown check leaves the row untouched.
            apply.setUpdateDate(new Date());
            apply.setUpdatedBy(operator.getId());
            update(apply);
            //历史纪录
            historyService.addLog(apply, operator, model.getAppealContent());
        }
    }

    /**
     * 再次经过企业认定
     * 非病患首次申诉成功后，当一个企业所有人员都被审核通过时，该企业才成为非病患
     *
     * @param cids       企业 id
     * @param changeType 变更类型
     */
    @Override
    @Transactional(readOnly = false)
    public void againJudgeFCCompany(List<Long> cids, Long operatorId, Byte changeType) {
        // A null or empty list returns before the changeType check, so nothing is validated or
        // changed.
        if (CollectionUtils.isEmpty(cids)) {
            return;
        }

        if (ObjectUtil.isNull(changeType)) {
            throw new ServiceException("未明确变更方式");
        }

        for (Long cid : cids) {
            // Null ids and companies failing isTYPE3FcCompany are skipped without error.
            if (ObjectUtil.isNotNull(cid) && fcythTbcCompanyService.isTYPE3FcCompany(cid)) {
                //1.查询是否还有待审核，如果有直接跳过，如果没有继续2
                List<Long> longs = fcythTbcCompanyService.selectTYPE3Company(cid);
                // Any id still returned by selectTYPE3Company means the company keeps its state
                // for now; it is retired only when the list is empty.
                if (longs.size() == 0) {
                    //2.将该企业同步的线索和企业改为已淘汰
                    Example e = new Example(FcythTbcCompany.class);
                    // Only valid rows in state 1 for this cid are retired, so running this again
                    // for an already retired company finds nothing and does nothing.
                    e.createCriteria()
                            .andEqualTo("cid", cid)
                            .andEqualTo("state", 1)
                            .andEqualTo("isValid", 1);
                    List<FcythTbcCompany> tbcCompanyList = fcythTbcCompanyService.getListByExample(e);
                    if (CollectionUtils.isNotEmpty(tbcCompanyList)) {
                        Date date = new Date();
                        // Because the query filters on one cid, cidList holds that single cid; for
                        // example, rows 101 and 102 for cid 10 give ids [101, 102] and cidList
                        // [10].
                        List<Long> tbcCompanyIdList = tbcCompanyList.stream().map(FcythTbcCompany::getId).distinct().collect(Collectors.toList());
                        List<Long> cidList = tbcCompanyList.stream().map(FcythTbcCompany::getCid).distinct().collect(Collectors.toList());
                        List<FcythCompanyChangeRecord> recordList = new ArrayList<>();

                        //修改 淘汰单位待同步线索
                        Example example = new Example(FcythTbcCompanyClue.class);
                        example.createCriteria()
                                .andIn("tbcCompanyId", tbcCompanyIdList)
                                .andEqualTo("state", 1)
                                .andEqualTo("isValid", 1);
                        List<FcythTbcCompanyClue> clueList = fcythTbcCompanyClueService.getListByExample(example);
                        // Every open clue of these company rows moves from state 1 to state 2,
                        // stamped with the shared date and operatorId.
                        for (FcythTbcCompanyClue clue : clueList) {
                            clue.setState(2);
                            clue.setUpdateDate(date);
                            clue.setUpdateBy(operatorId);
                        }
                        batchUpdateOrInsert(clueList, FcythTbcCompanyClueMapper.class, (item, mapper) -> mapper.updateByPrimaryKeySelective(item));

                        //同步企业表改为已淘汰
                        for (FcythTbcCompany tbcCompany : tbcCompanyList) {
                            tbcCompany.setState(2);
                            tbcCompany.setJudgeType(changeType);
                            tbcCompany.setUpdateDate(date);
                            tbcCompany.setUpdateBy(operatorId);

                            //记录淘汰变更履历
                            FcythCompanyChangeRecord record = new FcythCompanyChangeRecord();
                            // One change record per retired company row, with the row id as
                            // sourceClueId; each is attributed to the name 系统 and updater id 1,
                            // whatever operatorId is.
                            record.setCid(tbcCompany.getCid());
                            record.setIsChange(true);
                            record.setChangeType(changeType);
                            record.setSourceClueId(tbcCompany.getId());
                            record.setOperateName("系统");
                            record.setUpdatedBy(1L);
                            recordList.add(record);
                        }

                        // Clues are saved before the company rows, and the change records after
                        // them, all in the caller's transaction.
                        fcythTbcCompanyService.batchUpdateOrInsert(tbcCompanyList, FcythTbcCompanyMapper.class, (item, mapper) -> mapper.updateByPrimaryKeySelective(item));
                        fcythCompanyChangeRecordService.addTbcCompanyRecord(recordList);
                        //更新区县fcyth对区县疾控的线索、企业为已淘汰
                        dao.updateCompanyToFcyth(cidList, 0, operatorId);
                    }
                }
            }
        }
    }

    /**
     * 获取当前的申诉信息
     * @param model
     * @return
     */
    @Override
    public FcythSuspectedApplyVo currentAppealInformation(FcythPatientSuspectedApply model) {
        // Missing keys or no stored appeal yield an empty VO rather than null, so callers always
        // get an object.
        if (ObjectUtil.isNull(model.getPatientId()) || ObjectUtil.isNull(model.getCid())){
            return new FcythSuspectedApplyVo();
        }
        List<FcythSuspectedApplyVo> applyList = dao.selectCurrentAppealInformation(model.getPatientId(), model.getCid());
        if (CollectionUtils.isEmpty(applyList)){
            return new FcythSuspectedApplyVo();
        }
        // Only the first row returned by selectCurrentAppealInformation is used.
        FcythSuspectedApplyVo apply = applyList.get(0);
        apply.setStatusName(FcythSuspectedApplyStatusEnum.getValue(apply.getStatus()));
        apply.setTypeName(FcythSuspectedApplyTypeEnum.getValue(apply.getType()));
        apply.setPatientGender(StaffGenderEnum.getName(apply.getGender().intValue()));
        String cardId = apply.getIdCard();
        if (StringUtils.isNotBlank(cardId)) {
            // An 18-character ID keeps its first and last three characters, so ABCDEFGHIJKLMNOPQR
            // shows as ABC****PQR.
            if (cardId.length() == 18) {
                cardId = cardId.substring(0, 3) + "****" + cardId.substring(cardId.length() - 3);
            } else if (cardId.length() >= 3) {
                // Other IDs of three or more characters keep one character at each end, so ABCDE
                // shows as A****E.
                cardId = cardId.charAt(0) + "****" + cardId.substring(cardId.length() - 1);
            } else {
                // One- or two-character IDs keep only the first character, so AB shows as A****.
                cardId = cardId.charAt(0) + "****";
            }
        }
        apply.setIdCard(cardId);
        // 提供证明
        String proveFile = apply.getProveFile();
        List<SysFileModel> sysFileModels = new ArrayList<>();
        if (StringUtils.isNotEmpty(proveFile)) {
            // 处理fileId提供方法
            String[] fileIds = proveFile.split(",");
            for (String fileId : fileIds) {
                // Proof files are stored as comma-joined ids; non-numeric tokens and ids the file
                // service cannot find are dropped, leaving an empty list in the worst case.
                if (StringUtils.isNumber(fileId)) {
                    SysFileModel file = sysFileService.getFileById(Long.valueOf(fileId));
                    if (ObjectUtil.isNotNull(file)) {
                        sysFileModels.add(file);
                    }
                }
            }
        }
        apply.setProveFileModel(sysFileModels);
        return apply;
    }

    /**
     * 添加操作记录
     *
     * @param apply
     * @param operator
     */
    public void addLog(FcythPatientSuspectedApply apply, StaffInfo operator, String appealReason) {
        // Builds a history entry from the appeal's id, type, proof files and status, stamped with
        // the current time and the operator.
        FcythPatientSuspectedApplyHistory history = new FcythPatientSuspectedApplyHistory();
        history.setId(idworker.nextId());
        history.setAppealId(apply.getId());
        history.setAppealTime(new Date());
        history.setOperatorId(operator.getId());
        // Needs the operator's staff basic info to be loaded, since the real name is read from it.
        history.setOperatorName(operator.getStaffBasicInfo().getRealName());

        history.setPatientId(apply.getPatientId());
        // Patient name, gender and ID card are read fresh from the basic info record by patientId
        // rather than copied from the appeal.
        if (ObjectUtil.isNotNull(history.getPatientId())){
            FcythPatientBasicInfo basicInfo = fcythPatientBasicInfoService.getById(history.getPatientId());
            history.setPatientName(basicInfo.getName());
            history.setPatientGender(basicInfo.getGender());
            history.setIdCard(basicInfo.getIdCard());
        }
        history.setType(apply.getType());
        history.setAppealContent(appealReason);
        // Records whatever status and proof files the appeal holds at call time, so callers set
        // these before logging.
        history.setProveFile(apply.getProveFile());
        history.setStatus(apply.getStatus());
        history.setCreateBy(operator.getId());
        history.setUpdatedBy(operator.getId());
        history.setIsValid(true);
        historyService.add(history);
    }
}
