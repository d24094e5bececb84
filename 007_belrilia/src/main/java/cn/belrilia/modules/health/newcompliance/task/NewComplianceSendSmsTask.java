/*
 * Sends SMS notices for pending compliance changes and records one send status per pending record.
 * checkPrepareSms loads the pending records and chooses a message from each record's status,
 * labels and reform date. It calls sendSms, which waits, calls the remote SMS provider and maps
 * the JSON reply to a status. After every record has a status, the whole list is written back in
 * one batch update and the success and failure counts are logged.
 */
package cn.belrilia.modules.health.newcompliance.task;

import cn.belrilia.common.util.CommonUtil;
import cn.belrilia.modules.datacentre.provider.sms.ISMSProvideMasService;
import cn.belrilia.modules.health.newcompliance.entity.NewCompliancePrepareSms;
import cn.belrilia.modules.health.newcompliance.enums.NewComplianceInfoLabelEnum;
import cn.belrilia.modules.health.newcompliance.enums.NewCompliancePprepareSmsEnum;
import cn.belrilia.modules.health.newcompliance.service.INewCompliancePrepareSmsService;
import cn.belrilia.modules.health.newcompliance.vo.NewCompliancePrepareSmsVo;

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
 * 合规变动短信发送任务
 */
@Slf4j
@Component
public class NewComplianceSendSmsTask {

    @Autowired
    private INewCompliancePrepareSmsService prepareSmsService;

    /**
     * Remote SMS provider obtained through Dubbo; sendSms is its only user here.
     */
    @DubboReference
    private ISMSProvideMasService smsProvideMasService;

    /**
     * One Gson instance is shared by all calls; Gson may be used from several threads.
     */
    private final Gson gson = new Gson();

    /**
     * 发送合规信息变动短信任务
     */
    @XxlJob("NewComplianceSendSmsTask-sendSms")
    public void checkPrepareSms() {
        List<NewCompliancePrepareSmsVo> list = prepareSmsService.getNeedSendComplianceList();
        if (list == null || list.isEmpty()) {
            XxlJobHelper.log("无需要发送短信的合规企业");
            return;
        }
        XxlJobHelper.log("发生变更的合规企业数：{}", list.size());
        // Every loaded record gets an entry, including those that need no SMS, so the batch update
        // below covers the whole pending list.
        List<NewCompliancePrepareSms> prepareSmsList = new ArrayList<>();
        for (NewCompliancePrepareSmsVo v : list) {
            NewCompliancePrepareSms sms = new NewCompliancePrepareSms();
            sms.setId(v.getId());
            sms.setComplianceId(v.getComplianceId());
            // Only statuses 3 and 5 can trigger a message; every other status is recorded as
            // NOT_REQUIRED without a send.
            switch (v.getStatus()) {
                case 3:
                    // Labels arrive as a comma-separated string. A null parse result becomes an
                    // empty list, so then only the reform-date branch can send.
                    List<Integer> labelList = CommonUtil.str2IntegerList(v.getLabels(), ",");
                    if (labelList == null) {
                        labelList = Collections.emptyList();
                    }
                    // At most one message is sent per record. The first matching condition wins,
                    // in this order: exit-items label, reform remaining date, promise data clash,
                    // objection. If none matches, the status stays NOT_REQUIRED.
                    Byte smsResult = NewCompliancePprepareSmsEnum.NOT_REQUIRED.getKey();
                    if (labelList.contains(NewComplianceInfoLabelEnum.EXITITEMS.getKey())) {
                        smsResult = sendSms(v, String.format("您所在的企业“%s”合规状态变更为“合规评估中—退出项未核实”，请等待属地监管部门通过“浙里卫企”核实退出项内容。", v.getCompanyName()));
                    } else if (v.getReformRemainDate() != null) {
                        smsResult = sendSms(v, String.format("您所在企业“%s”合规指数变更为：%s 分，当前合规状态为“合规评估中—容期整改中”，请及时登陆“浙里卫企”查看详细扣分项进行整改。", v.getCompanyName(), v.getComplianceScore()));
                    } else if (labelList.contains(NewComplianceInfoLabelEnum.PROMISEDATACLASH.getKey())) {
                        smsResult = sendSms(v, String.format("您所在的企业“%s”合规状态变更为“合规评估中—承诺内容冲突”，请及时登陆“浙里卫企”并完善冲突项内容。", v.getCompanyName()));
                    } else if (labelList.contains(NewComplianceInfoLabelEnum.OBJECTION.getKey())) {
                        smsResult = sendSms(v, String.format("属地监管部门对您所在“%s”企业的合规承诺内容提出异议，请及时登陆“浙里卫企”对异议内容进行完善。", v.getCompanyName()));
                    }
                    sms.setSendStatus(smsResult);
                    prepareSmsList.add(sms);
                    continue;
                case 5:
                    // Status 5 always attempts the exit-items message, whatever the labels.
                    Byte smsResult1 = sendSms(v, String.format("您所在的企业“%s”合规状态变更为“存在退出项”，请及时登陆“浙里卫企”对\"退出项\"内容进行核实，若有疑问可在线申诉。", v.getCompanyName()));
                    sms.setSendStatus(smsResult1);
                    prepareSmsList.add(sms);
                    continue;
                default:
                    sms.setSendStatus(NewCompliancePprepareSmsEnum.NOT_REQUIRED.getKey());
                    prepareSmsList.add(sms);
                    continue;
            }
        }
        // Statuses are written only here, after the loop, so every send in this run completes
        // before any record is updated.
        prepareSmsService.batchUpdateSendStatus(prepareSmsList);
        // Records marked NOT_REQUIRED or NOT_SENT appear in neither count. For example, 10 records
        // with 6 successes and 1 failure leave 3 not required or not sent.
        long successCount = prepareSmsList.stream().filter(sms -> NewCompliancePprepareSmsEnum.SENT_SUCCESS.getKey().equals(sms.getSendStatus())).count();
        long failureCount = prepareSmsList.stream().filter(sms -> NewCompliancePprepareSmsEnum.SENT_FAILURE.getKey().equals(sms.getSendStatus())).count();
        XxlJobHelper.log("短信处理完成，共处理 {} 条记录，其中发送成功：{} 条，发送失败：{} 条", prepareSmsList.size(), successCount, failureCount);
    }

    /**
     * 发送短信，返回发送结果
     *
     * @param vo   合规变更信息VO
     * @param text 短信内容
     * @return 发送结果
     */
    private Byte sendSms(NewCompliancePrepareSmsVo vo, String text) {
        // Without a manager phone the record is marked NOT_REQUIRED at once, with no wait and no
        // remote call.
        if (vo == null || vo.getOccManagerTel() == null || vo.getOccManagerTel().isEmpty()) {
            log.warn("企业: {} 缺少职业卫生管理联系人电话", vo != null ? vo.getCompanyName() : "未知企业");
            return NewCompliancePprepareSmsEnum.NOT_REQUIRED.getKey();
        }

        try {
            // Every send waits 3 s first, so n messages take at least 3n seconds. For example, 20
            // messages take 60 s or more. An interrupt during the wait is kept set, so this record
            // and every later one stay unsent (status 0) and the next run sends them.
            Thread.sleep(3000);
            String smsResult = smsProvideMasService.sendSms(vo.getOccManagerTel(), text);
            // An empty reply makes Gson return null, and any reply not marked successful is logged
            // and counted as SENT_FAILURE.
            Response responseData = gson.fromJson(smsResult, Response.class);
            if (responseData != null && responseData.isSuccess()) {
                return NewCompliancePprepareSmsEnum.SENT_SUCCESS.getKey();
            } else {
                log.warn("短信发送失败，返回结果: {}", smsResult);
                return NewCompliancePprepareSmsEnum.SENT_FAILURE.getKey();
            }
        } catch (InterruptedException e) {
            // Re-sets the interrupt flag that Thread.sleep cleared, so callers can still see the
            // interrupt.
            Thread.currentThread().interrupt();
            log.error("发送短信被中断，企业: {}", vo.getCompanyName(), e);
            return NewCompliancePprepareSmsEnum.NOT_SENT.getKey();
        } catch (Exception e) {
            log.error("发送短信异常，企业: {}，原因: {}", vo.getCompanyName(), e.getMessage(), e);
            return NewCompliancePprepareSmsEnum.SENT_FAILURE.getKey();
        }
    }

    /**
     * 接口响应结果
     */
    static class Response {
        private String rspcod;
        private Boolean success;

        public String getRspcod() {
            return this.rspcod;
        }

        public boolean isSuccess() {
            return this.success;
        }
    }

}
