/*
 * Resends delayed SMS messages. The job loads the unsent messages and drops workday-only ones on a
 * non-working day. Each message inside its allowed time window is sent through one of two
 * providers chosen by type, and then marked sent and saved. A message that is outside its window,
 * of unknown type or failing keeps its status.
 */
package cn.belrilia.modules.datacentre.task;

import cn.belrilia.common.util.date.TimeUtil;
import cn.belrilia.modules.datacentre.dao.system.DelayedSmsMapper;
import cn.belrilia.modules.datacentre.model.sms.DelayedSms;
import cn.belrilia.modules.datacentre.provider.sms.ISMSProvideMasService;
import cn.belrilia.modules.datacentre.provider.sms.ISMSProviderWelinkService;
import cn.belrilia.modules.sys.utils.HolidayUtils;

import com.xxl.job.core.handler.annotation.XxlJob;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.util.List;
import java.util.stream.Collectors;

import lombok.extern.slf4j.Slf4j;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * 定时任务:: 补发延迟智能短信
 *
 */

@Slf4j
@Component
public class DelayedSmsTask {

    @Autowired
    private DelayedSmsMapper delayedSmsMapper;
    @Autowired
    private ISMSProvideMasService masService;
    @Autowired
    private ISMSProviderWelinkService welinkService;

    @XxlJob("DelayedSms-resend")
    public void resendDelayedSms() {
        // 1. 检查今天是否为工作日
        Boolean isWeekday = HolidayUtils.isWeekday(LocalDate.now());

        // 2. 获取未发送的短信
        List<DelayedSms> smsList = delayedSmsMapper.getUnsentSms();

        if (!isWeekday) { // 非工作日跳过workdayOnly=1的短信
            // On a non-working day, a message with workdayOnly 1 is dropped, while 0, any other
            // value or null is kept.
            smsList = smsList.stream()
                    .filter(sms -> sms.getWorkdayOnly() == null || sms.getWorkdayOnly() != (byte) 1)
                    .collect(Collectors.toList());
        }
        for (DelayedSms sms : smsList) {
            try {
                // The times are parsed as ISO local times such as "08:30". An unparsable value
                // throws, the catch below logs it, and the loop moves to the next message.
                LocalTime start = LocalTime.parse(sms.getAllowedStartTime());
                LocalTime end = LocalTime.parse(sms.getAllowedEndTime());
                if (TimeUtil.isWithinAllowedTime(start, end)) {
                    if (sms.getSmsType() == (byte) 1) {
                        masService.sendSms(sms.getMobile(), sms.getContent());
                    } else if (sms.getSmsType() == (byte) 2) {
                        welinkService.singleSendSms(sms.getMobile(), sms.getContent());
                    } else {
                        log.warn("未知的短信类型 -> 短信ID：{}，类型：{}", sms.getId(), sms.getSmsType());
                        // An unknown type skips the status update, so the record is left unsent.
                        continue;
                    }
                    // Status 1 and the send time are saved only after the provider call returns
                    // normally. A send that throws leaves the record unchanged.
                    sms.setStatus(1);
                    sms.setSendTime(LocalDateTime.now());
                    delayedSmsMapper.updateByPrimaryKey(sms);
                    // 防止请求过于频繁
                    Thread.sleep(500);
                    log.info("补发成功 -> 短信ID：{}，手机号：{}，类型：{}", sms.getId(), sms.getMobile(), sms.getSmsType());
                } else {
                    log.info("当前不在允许时间范围，跳过短信ID：{}", sms.getId());
                }
            } catch (InterruptedException ie) {
                // The interrupt flag is restored and the remaining messages are left for a later
                // run. That happens after the message has already been sent and saved.
                Thread.currentThread().interrupt();
                log.error("短信发送被中断 -> 短信ID：{}", sms.getId(), ie);
                break;
            } catch (Exception e) {
                // A failure on one message is logged, and the loop continues with the next
                // message.
                log.error("补发短信失败 -> 短信ID：{}", sms.getId(), e);
            }
        }
    }


}
