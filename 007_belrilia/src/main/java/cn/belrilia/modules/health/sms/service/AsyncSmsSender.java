/*
 * Sends the SMS of one batch off the caller's thread. Each public method hands the whole job to
 * commonThreadPoolExecutor. That job submits one task per company to the static four-thread
 * SMS_EXECUTOR, waits on a CountDownLatch, then marks SmsSend as SENT with a company count. Each
 * task finds its detail row by company id and send id, sends through the provider keyed by that
 * detail id, reads back the status, and records the result. Errors are logged, not rethrown.
 */
package cn.belrilia.modules.health.sms.service;

import cn.belrilia.modules.datacentre.entity.Company;
import cn.belrilia.modules.datacentre.model.SendMessageVo;
import cn.belrilia.modules.datacentre.provider.sms.ISMSProviderWelinkService;
import cn.belrilia.modules.health.sms.entity.SmsSend;
import cn.belrilia.modules.health.sms.entity.SmsSendDetail;
import cn.belrilia.modules.health.sms.entity.SmsSendTemplate;
import cn.belrilia.modules.health.sms.enums.SmsSendDetailStatusEnum;
import cn.belrilia.modules.health.sms.enums.SmsSendStatusEnum;
import cn.belrilia.modules.health.sms.vo.SmsSendParamVo;
import cn.belrilia.modules.health.vo.note.CompanyRiskListVo;

import com.baomidou.mybatisplus.core.toolkit.IdWorker;

import jakarta.annotation.Resource;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import javax.cn.belrilia.modules.health.exception.HealthException;

import lombok.extern.slf4j.Slf4j;

import org.apache.dubbo.config.annotation.DubboReference;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.support.TransactionTemplate;

@Slf4j
@Service
public class AsyncSmsSender {

    // 创建固定大小的线程池
    private static final ExecutorService SMS_EXECUTOR = Executors.newFixedThreadPool(4);

    // 定义批量插入的大小
    private static final int BATCH_SIZE = 1000;

    /**
     * Sends a message and reports its status, both keyed by the detail row id.
     */
    @DubboReference
    private ISMSProviderWelinkService smsProvider;

    @DubboReference(check = false)
    private ISmsSendService smsSendService;

    @DubboReference(check = false)
    private ISmsSendDetailService smsSendDetailService;

    @DubboReference(check = false)
    private ISmsSendTemplateService smsSendTemplateService;

    @DubboReference
    private INoteService noteService;

    /**
     * Used to commit all detail inserts of a batch together.
     */
    @Autowired
    private TransactionTemplate transactionTemplate;

    /**
     * Runs the coordinating job, which holds a thread of this pool while it waits on the latch.
     */
    @Resource(name = "commonThreadPoolExecutor")
    private ThreadPoolExecutor threadPoolExecutor;

    /**
     * 异步向企业的指定联系人发送短信
     */
    public void asyncSendSmsYcq(SmsSend smsSend, String templateMessage, SendMessageVo vo) {
        // The future is discarded, so the caller returns at once and cannot wait for the result or
        // see failures.
        CompletableFuture.runAsync(() -> {
            try {
                SmsSendTemplate smsSendTemplate = smsSendTemplateService.getById(vo.getTemplateId());
                // A null templateMessage adds nothing to the template text.
                String message = smsSendTemplate.getTemplate() + (templateMessage != null ? templateMessage : "");
                // One count per company; each task counts down in finally, so a failed task still
                // releases the wait.
                CountDownLatch countDownLatch = new CountDownLatch(vo.getCompanies().size());
                String toUserType = vo.getToUserType();
                for (Company company : vo.getCompanies()) {
                    SMS_EXECUTOR.submit(() -> {
                        try {
                            SmsSendDetail sendDetail = smsSendDetailService.getByCidAndSendId(company.getId(), smsSend.getId());
                            String successTel = null;
                            String successName = null;
                            // "1" sends to the main leader and "2" to the occupational manager.
                            // Any other value throws; the catch logs it and the detail row is left
                            // unchanged.
                            if (toUserType.equals("1")) {
                                successTel = company.getMainLeaderTel();
                                successName = company.getMainLeaderName();
                                smsProvider.singleSendSms(company.getMainLeaderTel(), message, sendDetail.getId());
                            } else if (toUserType.equals("2")) {
                                successTel = company.getOccManagerTel();
                                successName = company.getOccManagerName();
                                smsProvider.singleSendSms(company.getOccManagerTel(), message, sendDetail.getId());
                            } else {
                                throw new HealthException("\u6682\u65f6\u53ea\u652f\u6301\u53d1\u9001\u4e00\u4eba");
                            }
                            // Read right after sending; only status 1 counts as success, and null
                            // counts as failure.
                            Byte messageStatus = smsProvider.getMessageStatus(sendDetail.getId());
                            // 更新发送明细状态
                            smsSendDetailService.updateSmsSendStatus(successTel, messageStatus != null && messageStatus == 1, successName, vo.getLoginUserId(), sendDetail);
                        } catch (Exception e) {
                            log.error("\u77ed\u4fe1\u53d1\u9001\u5931\u8d25,sendId={}", smsSend.getId());
                            log.error(e.getMessage());
                        } finally {
                            countDownLatch.countDown();
                        }
                    });
                }
                // Integer division: 3,000 companies give max(10, 3) = 10 minutes, and 25,000 give
                // 25.
                long timeoutMinutes = Math.max(10, vo.getCompanies().size() / BATCH_SIZE);
                // The await result is ignored, so the batch is marked SENT whether or not every
                // task finished.
                countDownLatch.await(timeoutMinutes, TimeUnit.MINUTES);
                // 更新短信发送主表状态,为已发送
                smsSend.setStatus(SmsSendStatusEnum.SENT.getKey());
                // Counts companies submitted, not messages that succeeded.
                smsSend.setCompanyNum(vo.getCompanies().size());
                smsSendService.update(smsSend);
            } catch (Exception e) {
                log.error("\u77ed\u4fe1\u53d1\u9001\u5931\u8d25,sendId={}", smsSend.getId());
                log.error(e.getMessage());
            }
        }, threadPoolExecutor);
    }

    /**
     * 异步发送短信，按联系人优先级依次尝试，发送成功即停止
     */
    public void asyncSendSmsSu(SmsSendParamVo smsSendParamVo) {
        CompletableFuture.runAsync(() -> {
            try {
                // Unlike asyncSendSmsYcq, the message is the template text alone.
                SmsSendTemplate smsSendTemplate = smsSendTemplateService.getById(smsSendParamVo.getTemplateId());
                String message = smsSendTemplate.getTemplate();
                List<CompanyRiskListVo> companies = smsSendParamVo.getCompanies();
                SmsSend smsSend = smsSendService.getByid(smsSendParamVo.getSendId());
                // The exception goes to the outer catch, so no detail rows are inserted.
                if (smsSend == null) {
                    throw new HealthException("\u672a\u627e\u5230\u4e3b\u8868\uff0c\u77ed\u4fe1\u53d1\u9001\u7ed3\u675f");
                }
                // 批量插入每个企业的初始记录，使用已存在的sendId
                List<SmsSendDetail> collect = companies.stream().map(riskCompany -> {
                    SmsSendDetail smsSendDetail = new SmsSendDetail();
                    smsSendDetail.setSendId(smsSend.getId());
                    // 生成唯一ID
                    smsSendDetail.setId(IdWorker.getId());
                    smsSendDetail.setCid(riskCompany.getCid());
                    // Stays DRAFT until updateSmsSendStatus records the outcome.
                    smsSendDetail.setStatus(SmsSendDetailStatusEnum.DRAFT.getKey());
                    smsSendDetail.setSendRule(smsSendParamVo.getSendRule());
                    return smsSendDetail;
                }).toList();

                // 批量插入明细记录，使用事务模板包裹
                transactionTemplate.execute(status -> {
                    // Example: 2,500 rows become slices [0,1000), [1000,2000) and [2000,2500),
                    // three INSERTs in one transaction; a failure rolls all of them back.
                    for (int i = 0; i < collect.size(); i += BATCH_SIZE) {
                        int end = Math.min(i + BATCH_SIZE, collect.size());
                        List<SmsSendDetail> batch = collect.subList(i, end);
                        smsSendDetailService.insertBatch(batch);
                    }
                    return null;
                });
                // 使用 CountDownLatch 等待所有发送操作完成
                CountDownLatch latch = new CountDownLatch(companies.size());
                // 提交发送短信的异步任务
                for (CompanyRiskListVo company : companies) {
                    SMS_EXECUTOR.submit(() -> {
                        try {
                            // 尝试发送给主要联系人或其他联系人
                            boolean sentSuccessfully = false;
                            String successPhone = null;
                            String successName = null;

                            // 按优先级顺序尝试发送
                            List<Map.Entry<String, String>> contacts = new ArrayList<>();
                            // Contacts are tried in insertion order: main leader, OccManager, then
                            // bound contact. Each contact keeps its own entry, so a repeated or null
                            // name does not replace an earlier phone.
                            contacts.add(new AbstractMap.SimpleEntry<>(company.getMainLeaderName(), company.getMainLeaderTel()));
                            contacts.add(new AbstractMap.SimpleEntry<>(company.getOccManagerName(), company.getOccManagerTel()));
                            contacts.add(new AbstractMap.SimpleEntry<>(company.getBindName(), company.getBindTel()));
                            // The lookup runs after the insert transaction has committed, so each
                            // company should find its row.
                            SmsSendDetail sendDetail = smsSendDetailService.getByCidAndSendId(company.getCid(), smsSend.getId());
                            // Returning here still counts the latch down in finally.
                            if (sendDetail == null || sendDetail.getId() == null) {
                                log.error("\u4e3a\u67e5\u8be2\u5230\u77ed\u4fe1\u660e\u7ec6\uff0c\u4f01\u4e1aid={}\uff0c\u77ed\u4fe1\u4e3b\u8868id={}", company.getCid(), smsSend.getId());
                                return;
                            }
                            // 遍历首先是责任人
                            for (Map.Entry<String, String> contact : contacts) {
                                String name = contact.getKey();
                                String phone = contact.getValue();
                                // Only a null phone is skipped.
                                if (phone == null) {
                                    continue;
                                }
                                // 发送短信
                                smsProvider.singleSendSms(phone, message, sendDetail.getId());
                                // 查询发送状态
                                Byte messageStatus = smsProvider.getMessageStatus(sendDetail.getId());
                                // A failed status moves on to the next contact with the same
                                // detail id. Example: a null leader phone and a status-2 result
                                // for the manager lead to a try on the bound contact.
                                if (messageStatus != null && messageStatus == 1) {
                                    // If every contact fails, phone and name stay null and the
                                    // detail is recorded as failed.
                                    successPhone = phone;
                                    successName = name;
                                    sentSuccessfully = true;
                                    break; // 短信发送成功后退出循环
                                }
                            }
                            // 更新发送明细
                            smsSendDetailService.updateSmsSendStatus(successPhone, sentSuccessfully, successName, smsSendParamVo.getLoginId(), sendDetail);
                            log.info("\u77ed\u4fe1\u53d1\u9001\u5b8c\u6210\uff0c\u662f\u5426\u6210\u529f\uff1a{} ,\u4f01\u4e1aid{}", sentSuccessfully, company.getCid());
                        } catch (Exception e) {
                            log.error("\u77ed\u4fe1\u53d1\u9001\u5931\u8d25,sendId={}", smsSend.getId(), e);
                        } finally {
                            latch.countDown(); // 每次任务完成后减少计数
                        }
                    });
                }
                // Same timeout rule as asyncSendSmsYcq: at least 10 minutes.
                long timeoutMinutes = Math.max(10, companies.size() / BATCH_SIZE);
                boolean completed = latch.await(timeoutMinutes, TimeUnit.MINUTES);
                // A timeout is only logged; the batch is still marked SENT below.
                if (!completed) {
                    log.warn("\u77ed\u4fe1\u53d1\u9001\u672a\u5b8c\u6210");
                } else {
                    log.info("\u6240\u6709\u77ed\u4fe1\u53d1\u9001\u4efb\u52a1\u5df2\u63d0\u4ea4\u5e76\u5b8c\u6210\u56de\u8c03\uff0csendId:{}", smsSend.getId());
                }
                smsSend.setStatus(SmsSendStatusEnum.SENT.getKey());
                // Includes companies whose detail row was not found.
                smsSend.setCompanyNum(companies.size());
                smsSendService.update(smsSend);
            } catch (Exception e) {
                // Covers a missing batch, template lookup failures and insert rollbacks.
                log.error("\u77ed\u4fe1\u53d1\u9001\u5931\u8d25 ", e);
            }
        }, threadPoolExecutor);
    }
}
