/*
 * Moves a company change form between draft, submitted, returned, confirmed and stopped.
 * changeStatus checks the requested status, loads the form, picks the strategy for its change type
 * and stamps the update fields on the form. It then sends the form to one private handler per
 * status. Most handlers resolve the affected company ids (cid), call the matching strategy hook,
 * update the detail rows, then save the master row, and return false when an update reports
 * failure. Timeline entries, return logs and the strategy's post-confirm work are queued on a
 * shared thread pool after the database updates, off the caller's thread. Restore, district
 * migration and victims>=3 forms need no proof files and are confirmed directly on submit.
 */
package cn.belrilia.modules.health.companyChange.v3.strategy;

import cn.hutool.core.collection.CollUtil;
import cn.hutool.core.date.DateUtil;
import cn.hutool.core.util.StrUtil;
import cn.belrilia.modules.health.companyChange.v3.entity.CompanyChangeInfoDetailReturnLogV3;
import cn.belrilia.modules.health.companyChange.v3.entity.CompanyChangeInfoDetailV3;
import cn.belrilia.modules.health.companyChange.v3.entity.CompanyChangeInfoV3;
import cn.belrilia.modules.health.companyChange.v3.model.param.CompanyChangeInfoChangeStatusParam;
import cn.belrilia.modules.health.companyChange.v3.service.ICompanyChangeInfoDetailReturnLogV3Service;
import cn.belrilia.modules.health.companyChange.v3.service.ICompanyChangeInfoDetailV3Service;
import cn.belrilia.modules.health.companyChange.v3.service.ICompanyChangeInfoV3Service;
import cn.belrilia.modules.health.companyChange.v3.strategy.context.CompanyChangeBackContext;
import cn.belrilia.modules.health.companyChange.v3.strategy.context.CompanyChangeConfirmContext;
import cn.belrilia.modules.health.companyChange.v3.strategy.context.CompanyChangeConfirmOtherAsyncTaskContext;
import cn.belrilia.modules.health.companyChange.v3.strategy.context.CompanyChangeStopContext;
import cn.belrilia.modules.health.companyChange.v3.strategy.context.CompanyChangeSubmitContext;
import cn.belrilia.modules.health.supervise.enums.WorkOperateLogStatusEnum;
import cn.belrilia.modules.health.supervise.enums.companyChange.CompanyChangeConfirmTypeEnum;
import cn.belrilia.modules.health.supervise.enums.companyChange.CompanyChangeStatusEnum;
import cn.belrilia.modules.health.supervise.enums.companyChange.CompanyChangeTypeEnum;
import cn.belrilia.modules.health.supervise.service.operate.IWorkOperateLogService;
import cn.belrilia.snowflake.IdWorker;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

import javax.cn.belrilia.modules.health.exception.HealthException;

import lombok.RequiredArgsConstructor;
import lombok.extern.slf4j.Slf4j;

import org.springframework.scheduling.concurrent.ThreadPoolTaskExecutor;
import org.springframework.stereotype.Service;

/**
 * 待新增类型注意要修改 changeStatus -> isSpecialType
 */
@Slf4j
@Service
@RequiredArgsConstructor
public class CompanyChangeStatusService {

    /**
     * Supplies primary keys for the return log rows built in handleBack.
     */
    private final IdWorker idWorker;
    /**
     * Shared pool that runs the timeline, return log and post-confirm tasks after each handler's
     * database updates.
     */
    private final ThreadPoolTaskExecutor threadPoolTaskExecutorToCompanyChange;
    private final CompanyChangeStrategyFactory strategyFactory;
    private final ICompanyChangeInfoV3Service companyChangeInfoV3Service;
    private final ICompanyChangeInfoDetailV3Service companyChangeInfoDetailV3Service;
    private final ICompanyChangeInfoDetailReturnLogV3Service companyChangeInfoDetailReturnLogV3Service;
    private final IWorkOperateLogService workOperateLogService;

    /**
     * 变更状态
     *
     * @param param param
     * @return boolean
     */
    public boolean changeStatus(CompanyChangeInfoChangeStatusParam param) {
        // Only the five statuses below are accepted; a null or any other code fails the check and
        // throws before the form is loaded.
        Integer status = param.getStatus();

        if (!CompanyChangeStatusEnum.DRAFT.getCode().equals(status) &&
                !CompanyChangeStatusEnum.SUBMITTED.getCode().equals(status) &&
                !CompanyChangeStatusEnum.RETURNED.getCode().equals(status) &&
                !CompanyChangeStatusEnum.CONFIRMED.getCode().equals(status) &&
                !CompanyChangeStatusEnum.STOPPED.getCode().equals(status)) {
            throw new HealthException("status参数状态非法");
        }

        // If the id matches no form, the request throws before any strategy is looked up.
        CompanyChangeInfoV3 companyChangeInfo = companyChangeInfoV3Service.getById(param.getChangeInfoId());
        if (Objects.isNull(companyChangeInfo)) {
            throw new HealthException("该变更表单不存在");
        }

        // 获取该变更的类型
        Integer changeType = companyChangeInfo.getChangeType();

        // 待新增类型注意此处
        boolean isSpecialType = CompanyChangeTypeEnum.restore.getCode().equals(changeType) ||//恢复
                CompanyChangeTypeEnum.districtMigration.getCode().equals(changeType) || //跨区迁移
                CompanyChangeTypeEnum.victimsGE3.getCode().equals(changeType); // 被侵害人>=3

        // The strategy is looked up before any field is changed, so an unsupported change type
        // leaves the entity untouched.
        CompanyChangeStrategy strategy = strategyFactory.getStrategy(changeType);
        if (Objects.isNull(strategy)) {
            throw new HealthException("该变更类型尚未实现");
        }

        // These stamps are only set on the in-memory entity and are saved later by
        // updateStatusForEntity in the handlers. The handlers also use updateBy as the operator id
        // and updateDate as the return or resubmission time.
        companyChangeInfo.setUpdateBy(param.getUserId());
        companyChangeInfo.setUpdateDate(LocalDateTime.now());

        // Comma-separated file ids for the uploaded proof files.
        String fileIds = param.getFileIds();

        // 草稿
        if (CompanyChangeStatusEnum.DRAFT.getCode().equals(status)) {
            // 确认类型写死为无需确认
            param.setConfirmType(CompanyChangeConfirmTypeEnum.no.getCode());

            // 如果草稿的话，就不校验凭证
            if (StrUtil.isNotBlank(fileIds) && !StrUtil.split(fileIds, ",").isEmpty()) {// 凭证
                // New ids are added after the stored ones, and duplicates are kept; for example,
                // stored "11,12" plus "13" gives "11,12,13".
                String existingFileIds = companyChangeInfo.getFileIds();
                companyChangeInfo.setFileIds(StrUtil.isNotBlank(existingFileIds) ? existingFileIds + "," + fileIds : fileIds);
            }

            Long transProvincialCount = companyChangeInfoV3Service.getIsTransProvincialCount(companyChangeInfo.getId());
            // A count above zero sets the flag to 1; zero sets it to 0.
            companyChangeInfo.setIsTransProvincial(transProvincialCount > 0 ? 1 : 0);// 省际转移

            // A draft calls only the strategy hook and the master row update, and it leaves the
            // detail rows alone.
            return handleDraft(strategy, companyChangeInfo);

        } else if (CompanyChangeStatusEnum.SUBMITTED.getCode().equals(status)) {//提交
            // 确认类型写死为无需确认
            param.setConfirmType(CompanyChangeConfirmTypeEnum.no.getCode());

            // 特殊类型、区内迁移类型无需校验凭证
            if (!isSpecialType && !CompanyChangeTypeEnum.intraMigration.getCode().equals(changeType)) {
                // Proof files are required unless the form is a special type or an intra-district
                // migration; a blank fileIds string throws here.
                if (StrUtil.isBlank(fileIds) || StrUtil.split(fileIds, ",").isEmpty()) {
                    throw new HealthException("请上传凭证");
                }
            }

            // 省际转移
            Long transProvincialCount = companyChangeInfoV3Service.getIsTransProvincialCount(companyChangeInfo.getId());
            companyChangeInfo.setIsTransProvincial(transProvincialCount > 0 ? 1 : 0);

            // 存储凭证信息
            if (StrUtil.isNotBlank(fileIds)) {
                // Unlike a draft, a submit appends the files whenever the string is not blank.
                String existingFileIds = companyChangeInfo.getFileIds();
                companyChangeInfo.setFileIds(StrUtil.isNotBlank(existingFileIds) ? existingFileIds + "," + fileIds : fileIds);
            }

            // 保存区ID
            companyChangeInfo.setAreaId(param.getUserAreaId());

            // 存储提交操作的组织信息
            companyChangeInfo.setSubOrgId(param.getUserOrgId());// 组织ID
            // The submitting organization, name and time are recorded on every submit, including
            // the special types that are confirmed at once.
            companyChangeInfo.setSubOrgName(param.getUserOrgName());// 组织名称
            companyChangeInfo.setSubTime(LocalDateTime.now());// 提交时间

            // A special type skips handleSubmit and the submit-status detail update. Its confirm
            // type is forced to manual, the master is marked confirmed with audit stamps, and
            // handleConfirm runs with the special flag set.
            if (isSpecialType) {
                // 特殊类型提交后直接确认
                param.setConfirmType(CompanyChangeConfirmTypeEnum.hand.getCode());
                companyChangeInfo.setStatus(CompanyChangeStatusEnum.CONFIRMED.getCode());
                companyChangeInfo.setAuditOrgId(param.getUserOrgId());
                companyChangeInfo.setAuditTime(LocalDateTime.now());

                // The caller's cid list is passed through; an empty list makes handleConfirm load
                // all pending cids for the form.
                return handleConfirm(strategy, companyChangeInfo, param.getCidList(), param.getUserName(), param.getConfirmType(), true);

            } else {
                // Other types only reach submitted and wait for a separate confirm call.
                companyChangeInfo.setStatus(CompanyChangeStatusEnum.SUBMITTED.getCode());// 设置为单位已提交
                return handleSubmit(strategy, companyChangeInfo, param.getUserName());
            }

        } else if (CompanyChangeStatusEnum.RETURNED.getCode().equals(status)) {// 区县退回
            // 如果退回原因为空提示错误
            if (StrUtil.isBlank(param.getReason())) {
                // A return needs a non-blank reason, which is later written to the timeline entry.
                throw new HealthException("请填写退回原因");
            }

            companyChangeInfo.setStatus(CompanyChangeStatusEnum.RETURNED.getCode());
            companyChangeInfo.setAuditOrgId(param.getUserOrgId());
            companyChangeInfo.setAuditTime(LocalDateTime.now());

            // The cid list may be empty, in which case handleBack returns every pending detail of
            // the form.
            return handleBack(strategy, companyChangeInfo, param.getCidList(), param.getUserName(), param.getReason());

        } else if (CompanyChangeStatusEnum.CONFIRMED.getCode().equals(status)) {// 确认
            if (Objects.isNull(param.getConfirmType())) {
                // A confirm without a confirm type is rejected; only the special submit path fills
                // the type in itself.
                throw new HealthException("请选择确认类型");
            }

            companyChangeInfo.setStatus(CompanyChangeStatusEnum.CONFIRMED.getCode());
            companyChangeInfo.setAuditOrgId(param.getUserOrgId());
            companyChangeInfo.setAuditTime(LocalDateTime.now());

            // The real special flag is passed, so a direct confirm of a special type takes the
            // same special query and update path as submit.
            return handleConfirm(strategy, companyChangeInfo, param.getCidList(), param.getUserName(), param.getConfirmType(), isSpecialType);

        } else {//停报
            // Any status that reaches this branch is STOPPED, because the check at the top rejects
            // all other codes.
            companyChangeInfo.setStatus(CompanyChangeStatusEnum.STOPPED.getCode());
            companyChangeInfo.setAuditOrgId(param.getUserOrgId());
            companyChangeInfo.setAuditTime(LocalDateTime.now());

            return handleStop(strategy, companyChangeInfo, param.getUserName());
        }
    }

    /**
     * 草稿
     *
     * @return boolean
     */
    private boolean handleDraft(CompanyChangeStrategy strategy, CompanyChangeInfoV3 companyChangeInfo) {

        // The hook runs before the save, so a hook that throws prevents the master update.
        strategy.handleDraft();

        // 更新主表状态，失败则返回false
        boolean statusUpdated = companyChangeInfoV3Service.updateStatusForEntity(companyChangeInfo);

        if (!statusUpdated) {
            return false;
        }

        // The result equals the master update result.
        return true;
    }

    /**
     * 提交
     *
     * @return boolean
     */
    private boolean handleSubmit(CompanyChangeStrategy strategy, CompanyChangeInfoV3 companyChangeInfo, String submitUserName) {
        // 根据主表ID拿到待提交的从表信息
        List<Long> cidList = companyChangeInfoDetailV3Service.getOnlyPendingSubmitCidListByChangeInfoId(companyChangeInfo.getId());
        // Only details still pending submit are used; if there are none, the call throws before
        // the strategy hook runs.
        if (CollUtil.isEmpty(cidList)) {
            throw new HealthException("没有有效数据");
        }

        try {
            // The operator passed in the context is the form's updateBy, which holds the request's
            // user id.
            CompanyChangeSubmitContext context = new CompanyChangeSubmitContext(companyChangeInfo, cidList, companyChangeInfo.getUpdateBy());
            strategy.handleSubmit(context);
        } catch (Exception e) {
            // Any exception from the hook is rethrown as a HealthException that carries only its
            // message.
            throw new HealthException(e.getMessage());
        }

        // Detail rows are updated before the master row; if the detail update fails, the master
        // row is not saved and false is returned.
        boolean detailUpdated = companyChangeInfoDetailV3Service.updateDetailStatusForSubmit(
                companyChangeInfo.getId(),
                companyChangeInfo.getUpdateBy());

        if (!detailUpdated) {
            return false;
        }

        // 更新主表状态，失败则返回false
        boolean statusUpdated = companyChangeInfoV3Service.updateStatusForEntity(companyChangeInfo);

        // When the master save fails, neither the resubmission time nor the timeline task is
        // queued.
        if (!statusUpdated) {
            return false;
        }

        // 更新退回日志的重新提交时间
        threadPoolTaskExecutorToCompanyChange.execute(() -> companyChangeInfoDetailReturnLogV3Service.setResubmissionTime(
                companyChangeInfo.getId(), DateUtil.date(companyChangeInfo.getUpdateDate()), cidList, companyChangeInfo.getUpdateBy()
        ));

        // 执行添加时间轴动作
        threadPoolTaskExecutorToCompanyChange.execute(() -> workOperateLogService.addCompanyChangeLog(
                companyChangeInfo.getId(), companyChangeInfo.getUpdateBy(), submitUserName, WorkOperateLogStatusEnum.report.getVal(), cidList, null
        ));

        // True means both updates succeeded. The queued tasks, which set the resubmission time on
        // earlier return logs and add a "report" timeline entry, may still be running.
        return true;
    }

    /**
     * 退回
     *
     * @return boolean
     */
    private boolean handleBack(CompanyChangeStrategy strategy, CompanyChangeInfoV3 companyChangeInfo, List<Long> cidList, String auditUserName, String reason) {
        List<CompanyChangeInfoDetailV3> companyChangeInfoDetailV3List;
        // 如果传入数据为空，则根据主表ID查询待确认，否则根据主表ID和传入数据查询待确认
        if (CollUtil.isEmpty(cidList)) {
            // With no cids given, all details pending confirmation are loaded and their distinct
            // cids become the list. Otherwise the details are filtered by the given cids, and the
            // given list itself is used as passed.
            companyChangeInfoDetailV3List = companyChangeInfoDetailV3Service.getOnlyPendingConfirmationCompanyChangeInfoDetailV3ListByChangeInfoId(companyChangeInfo.getId(), false, true);
            cidList = companyChangeInfoDetailV3List.stream().map(CompanyChangeInfoDetailV3::getCid).distinct().collect(Collectors.toList());

        } else {
            companyChangeInfoDetailV3List = companyChangeInfoDetailV3Service.getOnlyPendingConfirmationCompanyChangeInfoDetailV3ListByChangeInfoIdAndCidList(companyChangeInfo.getId(), cidList, false);
        }
        // If no cid remains after the lookup, the call throws before the hook and any update.
        if (CollUtil.isEmpty(cidList)) {
            throw new HealthException("没有有效数据");
        }

        CompanyChangeBackContext context = new CompanyChangeBackContext(companyChangeInfo, cidList, companyChangeInfo.getUpdateBy());
        // Unlike submit and confirm, this hook is not wrapped, so its exceptions propagate
        // unchanged.
        strategy.handleBack(context);

        boolean detailUpdated = companyChangeInfoDetailV3Service.updateDetailStatusForBack(
                cidList,
                companyChangeInfo.getId(),
                companyChangeInfo.getUpdateBy()
        );

        if (!detailUpdated) {
            return false;
        }

        // 更新主表状态，失败则返回false
        boolean statusUpdated = companyChangeInfoV3Service.updateStatusForEntity(companyChangeInfo);

        // A failed master save returns before the return logs are built or queued.
        if (!statusUpdated) {
            return false;
        }

        // One return log row is built for each loaded detail, not for each cid.
        List<CompanyChangeInfoDetailReturnLogV3> addCompanyChangeInfoDetailReturnLogV3List = new ArrayList<>(companyChangeInfoDetailV3List.size());
        for (CompanyChangeInfoDetailV3 companyChangeInfoDetailV3 : companyChangeInfoDetailV3List) {
            // The return type is copied from the detail's workStart. The return time is the form's
            // updateDate, and the resubmission time stays null until a later submit fills it
            // through setResubmissionTime.
            CompanyChangeInfoDetailReturnLogV3 companyChangeInfoDetailReturnLogV3 = new CompanyChangeInfoDetailReturnLogV3();
            // 主键id
            companyChangeInfoDetailReturnLogV3.setId(idWorker.nextId());
            // 变更主表ID
            companyChangeInfoDetailReturnLogV3.setChangeInfoId(companyChangeInfoDetailV3.getChangeInfoId());
            // 关联明细表id
            companyChangeInfoDetailReturnLogV3.setChangeInfoDetailId(companyChangeInfoDetailV3.getId());
            // 变更类型
            companyChangeInfoDetailReturnLogV3.setChangeType(companyChangeInfoDetailV3.getChangeType());
            // 企业id
            companyChangeInfoDetailReturnLogV3.setCid(companyChangeInfoDetailV3.getCid());
            // 返回类型
            companyChangeInfoDetailReturnLogV3.setReturnType(companyChangeInfoDetailV3.getWorkStart());
            // 退回时间
            companyChangeInfoDetailReturnLogV3.setReturnTime(DateUtil.date(companyChangeInfo.getUpdateDate()));
            // 重新提交时间
            companyChangeInfoDetailReturnLogV3.setResubmissionTime(null);

            // Both the create stamps and the update stamps take the operator and time of this
            // return.
            companyChangeInfoDetailReturnLogV3.setCreateBy(companyChangeInfo.getUpdateBy());
            companyChangeInfoDetailReturnLogV3.setCreateDate(companyChangeInfo.getUpdateDate());
            companyChangeInfoDetailReturnLogV3.setUpdateBy(companyChangeInfo.getUpdateBy());
            companyChangeInfoDetailReturnLogV3.setUpdateDate(companyChangeInfo.getUpdateDate());
            companyChangeInfoDetailReturnLogV3.setIsValid(1);

            addCompanyChangeInfoDetailReturnLogV3List.add(companyChangeInfoDetailReturnLogV3);
        }

        // 保存退回日志
        List<Long> finalCidList = cidList;
        // The batch is saved asynchronously after the master update. A copy of cidList is captured
        // because the parameter may be reassigned above, and a lambda needs an effectively final
        // variable.
        threadPoolTaskExecutorToCompanyChange.execute(() -> companyChangeInfoDetailReturnLogV3Service.addBatch(
                addCompanyChangeInfoDetailReturnLogV3List
        ));

        // 执行添加时间轴动作
        threadPoolTaskExecutorToCompanyChange.execute(() -> workOperateLogService.addCompanyChangeLog(
                companyChangeInfo.getId(), companyChangeInfo.getUpdateBy(), auditUserName, WorkOperateLogStatusEnum.back.getVal(), finalCidList, reason
        ));

        return true;
    }

    /**
     * 确认
     *
     * @return boolean
     */
    private boolean handleConfirm(CompanyChangeStrategy strategy, CompanyChangeInfoV3 companyChangeInfo, List<Long> cidList, String auditUserName, Integer confirmType, boolean isSpecialType) {
        // 如果传入数据为空，则根据主表ID查询待确认
        if (CollUtil.isEmpty(cidList)) {
            // An empty list is replaced by all pending cids of the form, and the special flag is
            // passed so the query matches the special path.
            cidList = companyChangeInfoDetailV3Service.getOnlyPendingConfirmationCidListByChangeInfoId(companyChangeInfo.getId(), isSpecialType, true);
        }
        if (CollUtil.isEmpty(cidList)) {
            // This throws when neither the caller nor the lookup yields a cid.
            throw new HealthException("没有有效数据");
        }

        try {
            CompanyChangeConfirmContext context = new CompanyChangeConfirmContext(companyChangeInfo, cidList, companyChangeInfo.getUpdateBy());
            strategy.handleConfirm(context);
        } catch (Exception e) {
            // The original exception is logged with its stack trace before it is rethrown as a
            // HealthException with its message only.
            log.error("[信息变更]handleConfirm异常: ", e);
            throw new HealthException(e.getMessage());
        }

        // The confirm type and the special flag are both forwarded, so the detail update can
        // record how each company was confirmed.
        boolean detailUpdated = companyChangeInfoDetailV3Service.updateDetailStatusForConfirm(
                cidList,
                companyChangeInfo.getId(),
                companyChangeInfo.getUpdateBy(),
                confirmType, isSpecialType
        );

        if (!detailUpdated) {
            return false;
        }


        // This lists the details of the form that still await audit.
        List<CompanyChangeInfoDetailV3> remainingAuditQuantityList = companyChangeInfoDetailV3Service.getRemainingAuditQuantityList(
                companyChangeInfo.getId()
        );

        // 如果主表下的子表全部审核完了，则修改主表审核状态
        if (CollUtil.isEmpty(remainingAuditQuantityList)) {
            // The master row is saved only when nothing remains. For example, confirming 2 of 3
            // details leaves 1 remaining, so the master row is not updated and the call still
            // returns true.
            boolean statusUpdated = companyChangeInfoV3Service.updateStatusForEntity(companyChangeInfo);

            if (!statusUpdated) {
                return false;
            }
        }

        // 执行添加时间轴动作
        List<Long> finalCidList = cidList;
        // A "pass" timeline entry is queued for the confirmed cids, and then the strategy's
        // post-confirm hook is queued on the same pool with the same cids and operator.
        threadPoolTaskExecutorToCompanyChange.execute(() -> workOperateLogService.addCompanyChangeLog(
                companyChangeInfo.getId(), companyChangeInfo.getUpdateBy(), auditUserName, WorkOperateLogStatusEnum.pass.getVal(), finalCidList, null
        ));

        // 执行确认后的其他异步任务
        threadPoolTaskExecutorToCompanyChange.execute(() -> strategy.handleConfirmOtherAsyncTasks(
                new CompanyChangeConfirmOtherAsyncTaskContext(finalCidList, companyChangeInfo.getUpdateBy())
        ));

        return true;
    }


    /**
     * 停报
     *
     * @return boolean
     */
    private boolean handleStop(CompanyChangeStrategy strategy, CompanyChangeInfoV3 companyChangeInfo, String auditUserName) {

        // This may be empty; stopping does not throw when no detail is pending stop.
        List<Long> cidList = companyChangeInfoDetailV3Service.getOnlyPendingStopCidListByChangeInfoId(companyChangeInfo.getId());


        CompanyChangeStopContext context = new CompanyChangeStopContext(companyChangeInfo, cidList, companyChangeInfo.getUpdateBy());
        // The strategy hook runs even with an empty cid list, before the master row is saved.
        strategy.handleStop(context);

        // 更新主表状态，失败则返回false
        boolean statusUpdated = companyChangeInfoV3Service.updateStatusForEntity(companyChangeInfo);

        if (!statusUpdated) {
            return false;
        }

        // 执行添加时间轴动作
        if (CollUtil.isNotEmpty(cidList)) {
            // A per-company "ignore" timeline entry is queued only when cids exist. A second,
            // form-level entry with a null cid list is queued every time the master row is saved.
            threadPoolTaskExecutorToCompanyChange.execute(() -> workOperateLogService.addCompanyChangeLog(
                    companyChangeInfo.getId(), companyChangeInfo.getUpdateBy(), auditUserName, WorkOperateLogStatusEnum.ignore.getVal(), cidList, null
            ));
        }
        // 主表停报
        threadPoolTaskExecutorToCompanyChange.execute(() -> workOperateLogService.addCompanyChangeLog(
                companyChangeInfo.getId(), companyChangeInfo.getUpdateBy(), auditUserName, WorkOperateLogStatusEnum.ignore.getVal(), null, null
        ));

        // True means only that the master save succeeded; no detail rows are updated in this
        // handler.
        return true;
    }

}
