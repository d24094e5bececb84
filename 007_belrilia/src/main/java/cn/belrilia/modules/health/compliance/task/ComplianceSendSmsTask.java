/*
 * Turns pending compliance-status changes into SMS notices to each company's occupational health
 * manager phone and records what happened to each one. checkPrepareSms fetches the pending records
 * and picks a message from the status and labels. It calls sendSms for each record that needs a
 * notice, then writes every record's send status back in one batch call and logs the counts.
 * sendSms pauses, calls the Dubbo SMS provider and maps its JSON reply, read through the nested
 * Response class, onto CompliancePprepareSmsEnum keys. Records are handled one after another on
 * the job thread, so the batch update runs only after all sends have finished.
 */
package cn.belrilia.modules.health.compliance.task;

import cn.belrilia.common.util.CommonUtil;
import cn.belrilia.modules.datacentre.provider.sms.ISMSProvideMasService;
import cn.belrilia.modules.health.compliance.entity.CompliancePrepareSms;
import cn.belrilia.modules.health.compliance.enums.ComplianceInfoLabelEnum;
import cn.belrilia.modules.health.compliance.enums.CompliancePprepareSmsEnum;
import cn.belrilia.modules.health.compliance.service.ICompliancePrepareSmsService;
import cn.belrilia.modules.health.compliance.vo.CompliancePrepareSmsVo;

import com.google.gson.Gson;
import com.xxl.job.core.context.XxlJobHelper;
import com.xxl.job.core.handler.annotation.XxlJob;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import lombok.extern.slf4j.Slf4j;

import org.apache.dubbo.config.annotation.DubboReference;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * 发送短信任务
 */
@Component
@Slf4j
public class ComplianceSendSmsTask {

    @Autowired
    private ICompliancePrepareSmsService prepareSmsService;

    @DubboReference
    private ISMSProvideMasService smsProvideMasService;

    /**
     * One Gson instance is reused for every reply; Gson instances may be shared across threads.
     */
    private final Gson gson = new Gson();

    // 响应数据类（用于解析响应）
    static class Response {
        private String rspcod; // 响应状态码
        private Boolean success; // 利用Gson自动映射JSON中的success字段

        public String getRspcod() {
            return rspcod;
        }

        /**
         * success is a Boolean, so a reply without that field leaves it null and unboxing here
         * throws NullPointerException, which sendSms catches as a general exception and records as
         * SENT_FAILURE.
         */
        public boolean isSuccess() {
            return success;
        }
    }


    /**
     * 获取需要发送短信的合规企业列表，逐条处理并批量更新发送状态
     */
    @XxlJob("ComplianceSendSmsTask-sendSms")
    public void checkPrepareSms() {
        List<CompliancePrepareSmsVo> list = prepareSmsService.getNeedSendComplianceList();

        // An empty or null list ends the job without calling batchUpdateSendStatus.
        if (list == null || list.isEmpty()) {
            XxlJobHelper.log("无需要发送短信的合规企业");
            return;
        }

        XxlJobHelper.log("发生变更的合规企业数：{}", list.size());

        List<CompliancePrepareSms> prepareSmsList = new ArrayList<>();

        for (CompliancePrepareSmsVo v : list) {
            // The update object carries only the id, the complianceId and the send status chosen
            // below.
            CompliancePrepareSms sms = new CompliancePrepareSms();
            sms.setId(v.getId());
            sms.setComplianceId(v.getComplianceId());
            Byte smsResult;
            String notifyMsg;
            switch (v.getStatus()) {
                case 3: // 合规评估中
                    // Labels are parsed as comma-separated integers; a null result becomes an
                    // empty list so the contains checks below cannot fail on null.
                    List<Integer> labelList = CommonUtil.str2IntegerList(v.getLabels(), ",");
                    if (labelList == null) {
                        labelList = Collections.emptyList();
                    }
                    // Branches are tried in order and only the first match sends: EXITITEMS beats
                    // a reform date, which beats PROMISEDATACLASH, which beats OBJECTION; a record
                    // with none of these is marked NOT_REQUIRED without sending.
                    if (labelList.contains(ComplianceInfoLabelEnum.EXITITEMS.getKey())) {
                        notifyMsg = String.format(
                                "【浙里卫企】合规评估中—退出项未核实，短信提示：您所在的企业%s合规状态变更为【合规评估中—退出项未核实】，请等待属地监管部门核实退出项",
                                v.getCompanyName()
                        );
                        smsResult = sendSms(v, notifyMsg);
                    } else if (v.getReformRemainDate() != null) {
                        notifyMsg = String.format(
                                "【浙里卫企】您所在企业%s合规指数变更为：%s 分，当前合规状态为【合规评估中—容期整改中】，请及时登陆系统查看详细扣分项进行整改",
                                v.getCompanyName(), v.getComplianceScore()
                        );
                        smsResult = sendSms(v, notifyMsg);
                    } else if (labelList.contains(ComplianceInfoLabelEnum.PROMISEDATACLASH.getKey())) {
                        notifyMsg = String.format(
                                "【浙里卫企】您所在的企业%s合规状态变更为【合规评估中—承诺内容冲突】，请及时登陆系统并完善冲突项内容",
                                v.getCompanyName()
                        );
                        smsResult = sendSms(v, notifyMsg);
                    } else if (labelList.contains(ComplianceInfoLabelEnum.OBJECTION.getKey())) {
                        notifyMsg = String.format(
                                "属地监管部门对您所在%s企业的合规承诺内容提出异议，请及时登陆系统完善异议内容",
                                v.getCompanyName()
                        );
                        smsResult = sendSms(v, notifyMsg);
                    } else {
                        smsResult = CompliancePprepareSmsEnum.NOT_REQUIRED.getKey();
                    }
                    break;

                case 5: // 存在退出项（通知职业卫生管理联系人）
                    notifyMsg = String.format(
                            "【浙里卫企】您所在的企业%s合规状态变更为【存在退出项】，请及时登陆系统核实\"退出项\"内容，若有疑问可在线申诉",
                            v.getCompanyName()
                    );
                    smsResult = sendSms(v, notifyMsg);
                    break;

                default: // 其他状态不发送
                    smsResult = CompliancePprepareSmsEnum.NOT_REQUIRED.getKey();
                    break;
            }
            // Every record is added whatever its outcome, so each fetched record, including
            // NOT_REQUIRED and NOT_SENT ones, gets a status in the batch update.
            sms.setSendStatus(smsResult);
            prepareSmsList.add(sms);
        }

        prepareSmsService.batchUpdateSendStatus(prepareSmsList);
        // Only SENT_SUCCESS and SENT_FAILURE are counted, so skipped records appear in the total
        // but in neither count; for example, 10 records with 6 successes, 1 failure and 3 skipped
        // log 10, 6 and 1.
        long successCount = prepareSmsList.stream().filter(sms -> CompliancePprepareSmsEnum.SENT_SUCCESS.getKey().equals(sms.getSendStatus())).count();
        long failureCount = prepareSmsList.stream().filter(sms -> CompliancePprepareSmsEnum.SENT_FAILURE.getKey().equals(sms.getSendStatus())).count();

        XxlJobHelper.log("短信处理完成，共处理 {} 条记录，其中发送成功：{} 条，发送失败：{} 条", prepareSmsList.size(), successCount, failureCount);
    }

    /**
     * 发送短信（每次发送前等待10秒）
     */
    private Byte sendSms(CompliancePrepareSmsVo vo, String text) {
        // A missing or empty phone number counts as nothing to send: NOT_REQUIRED is returned
        // without pausing or calling the provider.
        if (vo == null || vo.getOccManagerTel() == null || vo.getOccManagerTel().isEmpty()) {
            log.warn("企业: {} 缺少职业卫生管理联系人电话", vo != null ? vo.getCompanyName() : "未知企业");
            return CompliancePprepareSmsEnum.NOT_REQUIRED.getKey();
        }

        // The 10 second pause runs before every send, so 30 messages keep the job busy for at
        // least 5 minutes. An interrupt during the pause is kept set, so this record and
        // every later one stay unsent (status 0) and the next run sends them.
        try {

            // 正常发送短信逻辑
            Thread.sleep(10000);
            String smsResult = smsProvideMasService.sendSms(vo.getOccManagerTel(), text);

            // Only the parsed success flag decides the outcome; a null parse result, such as from
            // a null reply, counts as failure.
            Response responseData = gson.fromJson(smsResult, Response.class);
            if (responseData != null && responseData.isSuccess()) {
                return CompliancePprepareSmsEnum.SENT_SUCCESS.getKey();
            } else {
                log.warn("短信发送失败，返回结果: {}", smsResult);
                return CompliancePprepareSmsEnum.SENT_FAILURE.getKey();
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            log.error("发送短信被中断，企业: {}", vo.getCompanyName(), e);
            return CompliancePprepareSmsEnum.NOT_SENT.getKey();
        } catch (Exception e) {
            log.error("发送短信异常，企业: {}，原因: {}", vo.getCompanyName(), e.getMessage(), e);
            return CompliancePprepareSmsEnum.SENT_FAILURE.getKey();
        }
    }
}
