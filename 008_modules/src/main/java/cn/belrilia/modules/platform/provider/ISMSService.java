package cn.belrilia.modules.platform.provider;

/**
 * Every method takes plain strings and returns a String; batch sending takes one comma-separated
 * string of numbers.
 */
public interface ISMSService {

    /**
     * 短信验证码
     */
    String sendVcode(String phoneNum,String vcode);

    /**
     * 短信通知
     * @param phoneNum 手机号码
     * @param text 短信内容
     */
    String sendTextSms(String phoneNum, String text);

    /**
     * 批量短信通知
     * @param phonenums 手机号码 多个逗号分隔
     * @param text      短信内容
     */
    String batchSendTextSms(String phonenums, String text);
}
