package cn.belrilia.modules.datacentre.provider.sms;

/**
 * 大汉三通短信
 */
public interface ISMSProviderDaHanService {

    /**
     * 发送短信验证码(模版)
     *
     * @param mobile 手机号
     * @param code   短信验证码
     * @param type   验证码短信模板
     * @return String
     */
    String sendVcode(String mobile, String code, String type);

    /**
     * 发送短信验证码(模版)
     *
     * @param mobile 手机号
     * @param code   短信验证码
     * @param type   验证码短信模板
     * @return String
     */
    String sendTextSms(String mobile, String code, String type);
}
