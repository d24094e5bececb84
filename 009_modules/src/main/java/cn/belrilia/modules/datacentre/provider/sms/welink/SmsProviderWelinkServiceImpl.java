/*
 * Sends SMS through SendSmsSender, to one number or to a list, and for batch requests decides per
 * number whether to send now or store a delayed record. A single send first counts that number's
 * messages for today's date through the record mapper. At MAX_SENDCOUNT or more it writes an error
 * result to the send log instead of sending. sendOrDelaySms checks the allowed time window and,
 * for workday-only messages, whether today is a weekday. It then either calls singleSendSms or
 * inserts a DelayedSms with status 0.
 */
package cn.belrilia.modules.datacentre.provider.sms.welink;

import cn.belrilia.common.util.date.TimeUtil;
import cn.belrilia.modules.datacentre.dao.system.DelayedSmsMapper;
import cn.belrilia.modules.datacentre.dao.system.MasSmsRecordMapper;
import cn.belrilia.modules.datacentre.model.sms.DelayedSms;
import cn.belrilia.modules.datacentre.model.sms.WelinkSMSContent;
import cn.belrilia.modules.datacentre.provider.sms.ISMSProviderWelinkService;
import cn.belrilia.common.util.StringUtils;
import cn.belrilia.modules.sys.utils.HolidayUtils;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import lombok.extern.slf4j.Slf4j;

import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.beans.factory.annotation.Autowired;

@Slf4j
@DubboService
public class SmsProviderWelinkServiceImpl implements ISMSProviderWelinkService {

    @Autowired
    SendSmsSender sendSmsSender;

    @Autowired
    MasSmsRecordMapper smsRecordMapper;
    @Autowired
    private DelayedSmsMapper delayedSmsMapper;

    /**
     * Daily cap per mobile: if 50 messages are already counted for today, the next call is logged
     * as an error and not sent.
     */
    private static final Long MAX_SENDCOUNT = 50L;

    public void singleSendSms(String phoneNo, String content, Long bussId) {

        // A number that StringUtils treats as empty returns with nothing sent and nothing logged.
        if (StringUtils.isEmpty(phoneNo)) return;

        WelinkSMSContent welinkSMSContent = new WelinkSMSContent();
        welinkSMSContent.setPhoneNos(Arrays.asList(phoneNo));
        welinkSMSContent.setMsgContent(content);
        welinkSMSContent.setBussId(bussId);

        //短信发送次数限制
        Long sendCount = smsRecordMapper.countOnedaySmsByMobile(phoneNo, LocalDate.now());
        // A null count is treated as no earlier sends. The test is >=, so a count of 49 still
        // sends while 50 is refused. The refusal goes to addLogProcess with a result carrying the
        // bussId, so the blocked attempt still leaves a log entry.
        if (sendCount != null && sendCount >= MAX_SENDCOUNT) {
            SendSmsResult result = new SendSmsResult();
            result.setResult("error");
            result.setReason("当日短信发送次数超过最大限制");
            result.setMsgId(0L);
            result.setBussId(bussId);
            sendSmsSender.addLogProcess(welinkSMSContent, null, result);
            return;
        }
        sendSmsSender.send(welinkSMSContent);
    }

    @Override
    public void singleSendSms(String phoneNo, String content) {
        // Passes a null bussId, so the daily cap still applies but the content and any error
        // result carry no business id.
        singleSendSms(phoneNo, content, null);
    }

    /**
     * Unlike singleSendSms, there is no empty check and no daily cap here; the whole list goes out
     * in one WelinkSMSContent.
     */
    public void mutilSendSms(List<String> phoneNos, String content) {
        WelinkSMSContent welinkSMSContent = new WelinkSMSContent();
        welinkSMSContent.setPhoneNos(phoneNos);
        welinkSMSContent.setMsgContent(content);
        sendSmsSender.send(welinkSMSContent);
    }

    /**
     * 判断每个手机号当前时间是否在允许发送范围内 将不允许发送的添加到延迟队列中
     *
     * @param contentMap 为 mobile -> 短信正文
     */
    public void sendOrDelaySms(Map<String, String> contentMap,
                               LocalTime start,
                               LocalTime end,
                               Byte workdayOnly) {

        // Each entry has its own try block, so a failure for one mobile is logged and the loop
        // goes on to the rest.
        for (Map.Entry<String, String> entry : contentMap.entrySet()) {
            String mobile = entry.getKey();
            String content = entry.getValue();
            try {
                // The window is judged at the moment the loop reaches each entry; a workdayOnly = 1
                // message on a non-workday is delayed too, as the resend handler holds it back.
                if (TimeUtil.isWithinAllowedTime(start, end)
                        && (workdayOnly == null || workdayOnly != (byte) 1 || HolidayUtils.isWeekday(LocalDate.now()))) {
                    // 在允许时段内，直接发送短信
                    log.info("短信立即发送 -> 手机号：{}，内容：{}", mobile, content);
                    // Going through singleSendSms means an immediate send is still subject to the
                    // daily cap and carries no bussId.
                    singleSendSms(mobile, content);
                } else {
                    // 不在允许时段内，添加到延迟队列
                    DelayedSms delayedSms = new DelayedSms();
                    delayedSms.setMobile(mobile);
                    delayedSms.setContent(content);
                    delayedSms.setStatus(0);  // 待发送
                    delayedSms.setCreateDate(LocalDateTime.now());
                    // The window is stored as LocalTime text, so 08:30 is saved as "08:30".
                    delayedSms.setAllowedStartTime(start.toString());
                    delayedSms.setAllowedEndTime(end.toString());
                    delayedSms.setSmsType((byte) 2);
                    delayedSms.setWorkdayOnly(workdayOnly);
                    delayedSmsMapper.insert(delayedSms);
                    log.info("短信延迟入库 -> 手机号：{}，内容：{}", mobile, content);
                }
            } catch (Exception e) {
                log.error("添加延迟短信失败, mobile={}, error={}", mobile, e.getMessage(), e);
            }
        }
    }

    /**
     * Looks up by bussId alone and returns the mapper's status byte unchanged.
     */
    public Byte getMessageStatus(Long bussId){
       return smsRecordMapper.getByPhoneAndTemplate(bussId);
    }
}
