/*
 * Runs as a scheduled job that moves company change details forward once their deadlines have
 * passed. Under a distributed lock, it loads the pending details and their resubmission logs, then
 * recalculates each item's times. Details whose work has not started and whose work countdown has
 * ended get their work start set automatically in one batch. The remaining details, whose
 * third-level confirmation countdown has ended, are confirmed once per change record under the
 * system user's identity. All updates run in one transaction, and the lock is held until that
 * transaction ends.
 */
package cn.belrilia.modules.health.companyChange.v3.task;

import cn.hutool.core.collection.CollUtil;
import cn.hutool.core.convert.Convert;
import cn.hutool.core.lang.Pair;
import cn.hutool.core.map.MapUtil;
import cn.belrilia.common.framework.Constants;
import cn.belrilia.modules.health.companyChange.v3.entity.CompanyChangeInfoDetailReturnLogV3;
import cn.belrilia.modules.health.companyChange.v3.model.param.CompanyChangeInfoChangeStatusParam;
import cn.belrilia.modules.health.companyChange.v3.model.param.CompanyChangeJurisdictionWorkStartParam;
import cn.belrilia.modules.health.companyChange.v3.model.vo.CompanyChangeNeedAutoAuditChangeVo;
import cn.belrilia.modules.health.companyChange.v3.service.ICompanyChangeInfoDetailReturnLogV3Service;
import cn.belrilia.modules.health.companyChange.v3.service.ICompanyChangeInfoDetailV3Service;
import cn.belrilia.modules.health.companyChange.v3.service.ICompanyChangeInfoV3Service;
import cn.belrilia.modules.health.companyChange.v3.strategy.CompanyChangeStatusService;
import cn.belrilia.modules.health.companyChange.v3.utils.CompanyChangeUtils;
import cn.belrilia.modules.health.supervise.enums.companyChange.CompanyChangeConfirmTypeEnum;
import cn.belrilia.modules.health.supervise.enums.companyChange.CompanyChangeStatusEnum;
import cn.belrilia.modules.health.supervise.enums.companyChange.CompanyChangeWorkStartEnum;

import com.xxl.job.core.context.XxlJobHelper;
import com.xxl.job.core.handler.annotation.XxlJob;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import lombok.RequiredArgsConstructor;
import lombok.extern.slf4j.Slf4j;

import org.apache.dubbo.rpc.RpcContext;
import org.redisson.api.RLock;
import org.redisson.api.RedissonClient;
import org.springframework.stereotype.Component;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.transaction.support.TransactionSynchronization;
import org.springframework.transaction.support.TransactionSynchronizationManager;
import org.springframework.util.StopWatch;

/**
 * @Description: 信息变更 定时任务
 */
@Slf4j
@Component
@RequiredArgsConstructor
public class CompanyChangeTask {

    private final CompanyChangeStatusService companyChangeStatusService;
    private final ICompanyChangeInfoV3Service companyChangeInfoV3Service;
    private final ICompanyChangeInfoDetailV3Service companyChangeInfoDetailV3Service;
    private final ICompanyChangeInfoDetailReturnLogV3Service companyChangeInfoDetailReturnLogV3Service;
    /**
     * Supplies the lock that keeps concurrent runs of this job from overlapping.
     */
    private final RedissonClient redissonClient;

    @XxlJob("CompanyChangeTask-v3-autoAudit")
    @Transactional(propagation = Propagation.REQUIRED)
    public void autoAudit() {
        // The lock name is fixed, so every node running this job contends for the same lock.
        RLock rLock = redissonClient.getLock("CompanyChangeTask:v3:autoAudit");
        // tryLock without a wait time returns at once, so a run that loses only logs and exits.
        if (rLock.tryLock()) {
            try {
                XxlJobHelper.log("[信息变更]变更工作状态、自动审核开始");
                StopWatch stopWatch = new StopWatch(this.getClass().getSimpleName());
                stopWatch.start();
                // 需要自动变更、自动确认的数据
                List<CompanyChangeNeedAutoAuditChangeVo> needAutoAuditList = companyChangeInfoDetailV3Service.getNeedAutoAuditList();
                // An empty or null list skips all processing, but the run still logs its elapsed
                // time.
                if (CollUtil.isNotEmpty(needAutoAuditList)) {
                    XxlJobHelper.log("[信息变更]变更工作状态、自动审核，需要处理数据{}条", needAutoAuditList.size());
                    List<Long> needWorkStartChangeInfoDetailIdList = new ArrayList<>();
                    List<CompanyChangeNeedAutoAuditChangeVo> needConfirmList = new ArrayList<>();
                    // Taken once, so every item is compared against the same instant.
                    Date now = new Date();
                    // 获取重新提交记录
                    List<Pair<Long, Long>> changeInfoIdCidPairs = needAutoAuditList.stream().map(item -> new Pair<>(item.getChangeInfoId(), item.getCid())).collect(Collectors.toList());
                    // One batched lookup keyed by (changeInfoId, cid) pairs, instead of one query
                    // per item.
                    Map<Pair<Long, Long>, List<CompanyChangeInfoDetailReturnLogV3>> returnLogMap = companyChangeInfoDetailReturnLogV3Service.getResubmissionLogListMap(changeInfoIdCidPairs);
                    for (CompanyChangeNeedAutoAuditChangeVo item : needAutoAuditList) {
                        try {
                            // The lookup relies on Pair equality by key and value. An item with no
                            // logs gets an empty list, so timeCalculation never receives null.
                            List<CompanyChangeInfoDetailReturnLogV3> returnLogList = returnLogMap.getOrDefault(new Pair<>(item.getChangeInfoId(), item.getCid()), new ArrayList<>());
                            // Called with the item and its logs before either countdown end is
                            // read below.
                            CompanyChangeUtils.timeCalculation(item, returnLogList);
                            // With the constant on the left, a null workStart does not throw.
                            // Null, and any value other than the "no" code, falls into the
                            // confirmation branch.
                            if (CompanyChangeWorkStartEnum.no.getCode().equals(item.getWorkStart())) {
                                // 超过工作倒计时
                                if (item.getWorkCountdownEnd().before(now)) {
                                    needWorkStartChangeInfoDetailIdList.add(item.getChangeInfoDetailId());
                                }
                            } else {
                                // 超过三级确认倒计时
                                if (item.getLevel3ConfirmedCountdownEnd().before(now)) {
                                    needConfirmList.add(item);
                                }
                            }
                        } catch (Exception e) {
                            // Rethrowing aborts the whole loop on the first bad item, so neither
                            // batch below runs. The outer catch then marks the job as failed.
                            XxlJobHelper.log("[信息变更-循环]变更工作状态、自动审核出错，企业id：{}，变更详情id：{}，exception:{}", item.getCid(), item.getChangeInfoDetailId(), e.getMessage());
                            throw e;
                        }
                    }
                    if (CollUtil.isNotEmpty(needWorkStartChangeInfoDetailIdList)) {
                        XxlJobHelper.log("[信息变更]变更工作状态，需要处理数据{}条", needWorkStartChangeInfoDetailIdList.size());
                        // One update covers every collected detail id, recording the auto
                        // work-start code and the system user as operator.
                        CompanyChangeJurisdictionWorkStartParam param = new CompanyChangeJurisdictionWorkStartParam();
                        param.setChangeInfoDetailIdList(needWorkStartChangeInfoDetailIdList);
                        param.setWorkStart(CompanyChangeWorkStartEnum.auto.getCode());
                        param.setUserId(Constants.SYSTEM_AUTOMATIC_CONFIRMATION_KEY);
                        companyChangeInfoDetailV3Service.updateWorkStartWhereStillEq0(param);
                    }
                    if (CollUtil.isNotEmpty(needConfirmList)) {
                        XxlJobHelper.log("[信息变更]自动审核，需要处理数据{}条", needConfirmList.size());
                        // Groups the cids by change record. For example, items (10,1), (10,2) and
                        // (11,3) become {10:[1,2], 11:[3]}.
                        Map<Long, List<Long>> needConfirmMap = needConfirmList.stream().collect(Collectors.groupingBy(CompanyChangeNeedAutoAuditChangeVo::getChangeInfoId, Collectors.mapping(CompanyChangeNeedAutoAuditChangeVo::getCid, Collectors.toList())));
                        if (MapUtil.isNotEmpty(needConfirmMap)) {
                            // One changeStatus call per change record, covering all of its due
                            // cids together.
                            needConfirmMap.forEach((changeInfoId, cidList) -> {
                                CompanyChangeInfoChangeStatusParam param = new CompanyChangeInfoChangeStatusParam();
                                param.setChangeInfoId(changeInfoId);
                                param.setCidList(cidList);
                                // Sets the CONFIRMED status with the auto confirm type. Files,
                                // reason, area and organisation are set to null explicitly because
                                // no person performs this confirmation.
                                param.setStatus(CompanyChangeStatusEnum.CONFIRMED.getCode());
                                param.setFileIds(null);
                                param.setReason(null);
                                param.setConfirmType(CompanyChangeConfirmTypeEnum.auto.getCode());
                                param.setUserAreaId(null);
                                param.setUserId(Constants.SYSTEM_AUTOMATIC_CONFIRMATION_KEY);
                                param.setUserName("系统自动确认");
                                param.setUserOrgId(null);
                                param.setUserOrgName(null);
                                // Saves this thread's current Dubbo attachments before overwriting
                                // them. The system identity is then what changeStatus, and any RPC
                                // it makes from this thread, sees as the operator.
                                String operatorId = RpcContext.getServiceContext().getAttachment("operator_id");
                                String operatorName = RpcContext.getServiceContext().getAttachment("operator_name");
                                String ipAddr = RpcContext.getServiceContext().getAttachment("ip_addr");
                                RpcContext.getServiceContext().setAttachment("operator_id", Convert.toStr(Constants.SYSTEM_AUTOMATIC_CONFIRMATION_KEY));
                                RpcContext.getServiceContext().setAttachment("operator_name", "系统自动确认");
                                RpcContext.getServiceContext().setAttachment("ip_addr", "");
                                try {
                                    companyChangeStatusService.changeStatus(param);
                                } finally {
                                    // Runs even if changeStatus throws, so the system identity
                                    // does not carry over to later groups or to other work on this
                                    // thread. Values that were absent are put back as null.
                                    RpcContext.getServiceContext().setAttachment("operator_id", operatorId);
                                    RpcContext.getServiceContext().setAttachment("operator_name", operatorName);
                                    RpcContext.getServiceContext().setAttachment("ip_addr", ipAddr);
                                }
                            });
                        }
                    }
                }
                // Reached only when no exception escaped the steps above.
                stopWatch.stop();
                XxlJobHelper.log("[信息变更]变更工作状态、自动审核结束，共耗时：{}秒", stopWatch.getTotalTimeSeconds());
            } catch (Exception e) {
                // The failure is logged and reported to XXL-JOB through handleFail and is not
                // rethrown, so the method itself returns normally.
                log.error("[信息变更-result]变更工作状态、自动审核出错：", e);
                XxlJobHelper.log("[信息变更]变更工作状态、自动审核出错：", e);
                XxlJobHelper.handleFail("变更工作状态、自动审核出错：" + e.getMessage());
            } finally {
                // This is reached only after tryLock succeeded, so unlock is always called by the
                // lock holder. The lock is kept until the surrounding transaction completes.
                if (TransactionSynchronizationManager.isSynchronizationActive()) {
                    // afterCompletion runs after both commit and rollback, so the lock is released
                    // on either outcome.
                    TransactionSynchronizationManager.registerSynchronization(new TransactionSynchronization() {
                        @Override
                        public void afterCompletion(int status) {
                            rLock.unlock();
                        }
                    });
                } else {
                    // With no active transaction, nothing is left to wait for, so the lock is
                    // released immediately.
                    rLock.unlock();
                }
            }
        } else {
            // Another run holds the lock, so this one does no work and does not call handleFail.
            XxlJobHelper.log("[信息变更]变更工作状态、自动审核，并发未获得锁");
        }
    }


}
