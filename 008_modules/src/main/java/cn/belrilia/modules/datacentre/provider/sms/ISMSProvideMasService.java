package cn.belrilia.modules.datacentre.provider.sms;

import java.time.LocalTime;
import java.util.Map;

/**
 * The single send returns a String, while the map-based sends return void and give no result back.
 */
public interface ISMSProvideMasService {

    String sendSms(String mobile, String content);

    void sendMoreSms(Map<String, String> contentMap);

    /**
     * 多个手机号 延迟短信发送
     *
     * @param contentMap
     * @param startTime
     * @param endTime
     */
    void sendDelayedMoreSms(Map<String, String> contentMap, LocalTime startTime, LocalTime endTime);

    /**
     * key:手机号码，value短信内容，及时或延迟发送
     * @param phoneTextMap
     * @param startTime
     * @param endTime
     * @param workdayOnly 1:只在工作日发送
     */
    void sendOrDelaySms(Map<String, String> phoneTextMap, LocalTime startTime, LocalTime endTime,Byte workdayOnly);

}
