package cn.belrilia.modules.datacentre.provider.sms;

/**
 * 大汉三通短信
 */
public interface ISMSProviderDaHanService {

    /**
     * 发送短信验证码(模版)
     *
     * @param vcode   短信验证码
     * @param mobile 手机号
     * @param type   验证码短信模板
     * @return String
     */
    String sendVcode(String vcode, String mobile, String type);

    /**
     * 发送短信验证码(模版)
     *
     * @param text   短信内容
     * @param mobiles 手机号
     * @param subcode   验证码短信模板
     * @return String
     */
    String sendTextSms(String text, String mobiles, String subcode);
}
