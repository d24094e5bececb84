package cn.belrilia.modules.datacentre.provider.sms;

public interface ISMSProviderService {

    /**
     * Unlike the DaHan sendVcode, this takes no template type argument.
     */
    String sendVcode(String vcode, String mobile);

    /**
     * 发送短信(模版)
     *
     * @param text 短信内容
     * @param mobile  手机号
     * @return String
     */
    String sendTextSms(String text, String mobile);


    /**
     * 批量发送短信(模版) 要求条数小于1000条
     * 手机号使用 “,”分隔
     * @param content 短信内容
     * @param mobiles 手机号
     * @return String
     */
    String batchSendTextSms(String content,String mobiles);
}
