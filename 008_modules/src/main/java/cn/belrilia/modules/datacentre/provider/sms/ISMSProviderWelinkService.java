package cn.belrilia.modules.datacentre.provider.sms;

import java.time.LocalTime;
import java.util.List;
import java.util.Map;

/**
 * @描述 短信发送（维领接口）
 */
public interface ISMSProviderWelinkService {

    /**
     * 维领接口 调用其提供的短信接口 发送短信
     *
     * @param phoneNo 手机号
     * @param content     短信内容
     */
    void singleSendSms(String phoneNo, String content);

    /**
     * 维领接口 短信发送优化 当regionNo==1时 只能发送已签名内容（详见短信模板）
     *
     * @param phoneNo 手机号
     * @param content     短信内容
     */
    void singleSendSms(String phoneNo, String content, Long bussId);

    /**
     * 调用其接口 群发短信
     *
     * @param phoneNos 手机号
     * @param content      短信内容
     */
    void mutilSendSms(List<String> phoneNos, String content);

    /**
     * 极光接口推送
     * @param phoneTextMap
     * @param startTime
     * @param endTime
     * @param workdayOnly
     */
    void sendOrDelaySms(Map<String, String> phoneTextMap, LocalTime startTime, LocalTime endTime, Byte workdayOnly);

    /**
     * 查询短信状态
     * @param bussId
     * @return
     */
    Byte getMessageStatus(Long bussId);
}
