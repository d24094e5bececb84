/*
 * Dubbo service, version 1.0.0; all three send methods forward to the same sendTextSms of the
 * injected channel service with a null third argument.
 */
package cn.belrilia.modules.datacentre.provider.sms;

import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;

/**
 * <p>
 * 短信发送，经大汉三通通道发出。各方法先传内容（验证码），后传手机号
 * </p>
 */
@DubboService(version = "1.0.0")
public class SmsProviderServiceImpl implements ISMSProviderService {

    @Lazy
    @Autowired
    private ISMSProviderDaHanService smsProviderDaHanService;

    @Override
    public String sendVcode(String vcode, String mobile) {
        // The code goes out as plain text, exactly as sendTextSms sends it.
        return smsProviderDaHanService.sendTextSms(vcode, mobile, null);
    }

    @Override
    public String sendTextSms(String text, String mobile) {
        return smsProviderDaHanService.sendTextSms(text, mobile, null);
    }

    /**
     * mobiles为逗号分隔的多个手机号
     */
    @Override
    public String batchSendTextSms(String content, String mobiles) {
        // The comma-separated string is passed through unchanged as one argument.
        return smsProviderDaHanService.sendTextSms(content, mobiles, null);
    }
}
