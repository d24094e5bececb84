/*
 * Starts SMS send jobs and hands the actual delivery to AsyncSmsSender. processAndSendMessages
 * validates the request, builds an optional contact line, and marks the stored send record as
 * sending before the asynchronous send begins. sendNoteSu only checks isWorkingHours before it
 * delegates. buildContactInfo and isWorkingHours are pure helpers that read no shared state.
 */
package cn.belrilia.modules.health.sms.service;

import cn.belrilia.modules.datacentre.entity.Company;
import cn.belrilia.modules.datacentre.model.SendMessageVo;
import cn.belrilia.modules.health.sms.entity.SmsSend;
import cn.belrilia.modules.health.sms.enums.SmsSendStatusEnum;
import cn.belrilia.modules.health.sms.vo.SmsSendParamVo;

import java.time.DayOfWeek;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.util.List;

import javax.cn.belrilia.modules.health.exception.HealthException;

import lombok.RequiredArgsConstructor;
import lombok.extern.slf4j.Slf4j;

import org.apache.dubbo.config.annotation.DubboReference;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Transactional;

@Slf4j
@DubboService
@RequiredArgsConstructor
public class INoteServiceImpl implements INoteService {

    @Autowired
    private AsyncSmsSender asyncSmsSender;
    /**
     * check = false lets the service start without a live provider for this reference, so an
     * absent provider shows up only when a method is called.
     */
    @DubboReference(check = false)
    private ISmsSendService smsSendService;
    @DubboReference(check = false)
    private ISmsSendDetailService smsSendDetailService;
    @DubboReference(check = false)
    private ISmsSendManageService smsSendManageService;
    @DubboReference(check = false)
    private ISmsSendTemplateService smsSendTemplateService;

    @Transactional(rollbackFor = Exception.class)
    public void processAndSendMessages(SendMessageVo vo) {
        List<Company> companies = vo.getCompanies();
        // An empty company list ends the call before any validation, so no record is touched and
        // nothing is sent.
        if (companies.isEmpty()) {
            return;
        }
        try {
            String addContent = null;
            // The contact suffix is built when at least one of unit, phone or name is non-empty;
            // otherwise addContent stays null for the async sender.
            if (!vo.getUnit().isEmpty() || !vo.getPhone().isEmpty() || !vo.getName().isEmpty()) {
                addContent = buildContactInfo(vo.getUnit(), vo.getName(), vo.getPhone());
            }
            Long sendId = vo.getSendId();
            Long templateId = vo.getTemplateId();
            // This exception is itself caught below and rethrown with a prefixed message.
            if (sendId == null || templateId == null) {
                throw new HealthException("参数错误,参数不能为空");
            }
            String toUserType = vo.getToUserType();
            if (toUserType == null) {
                throw new HealthException("短信接收人员参数未找到");
            }
            SmsSend send = smsSendService.getByid(sendId);
            // The record is marked SENDING and saved before the async send starts, so the stored
            // status changes before delivery begins.
            send.setStatus(SmsSendStatusEnum.SENDING.getKey());
            // A template already on the record wins; the request's templateId only fills an empty
            // slot.
            if (send.getTemplateId() == null) {
                send.setTemplateId(vo.getTemplateId());
            }
            smsSendService.update(send);
            asyncSmsSender.asyncSendSmsYcq(send, addContent, vo);
        } catch (Exception e) {
            e.printStackTrace();
            log.error("短信发送发生异常");
            throw new HealthException("短信发送发生异常: " + e.getMessage());
        }
    }

    /**
     * 在工作时间内异步发送短信
     */
    public void sendNoteSu(SmsSendParamVo smsSendParamVo) {
        // 检查是否在工作时间内
        if (!isWorkingHours(LocalDateTime.now())) {
            throw new HealthException("当前时间未在工作日9:00-12:00；13:00-18:00，请在工作日9:00-12:00；13:00-18:00发送短信");
        }
        // Reached only inside the working-hours window, judged by the server's current local time;
        // outside it the throw above stops the call before anything is queued.
        asyncSmsSender.asyncSendSmsSu(smsSendParamVo);
    }

    /**
     * Appends each non-blank value after the fixed prefix, one space before each, in the order
     * unit, name, phone. For example, unit "A", name null and phone "123" give the prefix followed
     * by " A 123". Values are tested trimmed but appended as given.
     */
    public String buildContactInfo(String unit, String name, String phone) {
        //现将固定字符串搞定
        String front = "若有疑问请咨询:";
        StringBuilder sb = new StringBuilder(front);
        if (unit != null && !unit.trim().isEmpty()) {
            sb.append(" ").append(unit);
        }
        if (name != null && !name.trim().isEmpty()) {
            sb.append(" ").append(name);
        }
        if (phone != null && !phone.trim().isEmpty()) {
            sb.append(" ").append(phone);
        }
        return sb.toString();
    }

    /**
     * 检查给定的时间是否在工作日内且在工作时间内
     *
     * @param dateTime 当前时间
     * @return 如果在工作日且在工作时间内则返回true，否则返回false
     */
    public boolean isWorkingHours(LocalDateTime dateTime) {
        // A null time counts as outside working hours rather than raising an error.
        if (dateTime == null) {
            return false;
        }
        DayOfWeek day = dateTime.getDayOfWeek();
        LocalTime time = dateTime.toLocalTime();

        // 检查是否为周一到周五
        boolean isWeekday = day.getValue() >= DayOfWeek.MONDAY.getValue()
                && day.getValue() <= DayOfWeek.FRIDAY.getValue();
        // getValue runs from 1 for Monday to 7 for Sunday, so only 1 to 5 pass; a Saturday (6)
        // returns false before any time check.
        if (!isWeekday) {
            return false;
        }

        // 定义工作时间范围
        LocalTime morningStart = LocalTime.of(9, 0);
        LocalTime morningEnd = LocalTime.of(12, 0);
        LocalTime afternoonStart = LocalTime.of(13, 0);
        LocalTime afternoonEnd = LocalTime.of(18, 0);

        // 检查当前时间是否在上午或下午的工作时间内
        boolean inMorning = !time.isBefore(morningStart) && time.isBefore(morningEnd);
        boolean inAfternoon = !time.isBefore(afternoonStart) && time.isBefore(afternoonEnd);

        return inMorning || inAfternoon;
    }
}
