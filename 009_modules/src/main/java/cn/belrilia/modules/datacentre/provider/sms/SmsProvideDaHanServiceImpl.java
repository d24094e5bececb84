/*
 * Sends SMS through the gateway set up in SmtDaHanProperties. sendVcode hands the code and mobile
 * to the injected ISMSProviderService. sendTextSms builds a JSONHttpClient for the master URL,
 * posts the text with the configured account, password, sign and the caller's subcode, and parses
 * the JSON reply into SmsDaHanRes to return its result field. Any exception on that path is logged
 * and turned into "-1".
 */
package cn.belrilia.modules.datacentre.provider.sms;

import cn.belrilia.modules.datacentre.bootstrap.properties.SmtDaHanProperties;
import cn.belrilia.modules.datacentre.model.sms.JSONHttpClient;
import cn.belrilia.modules.datacentre.model.sms.SmsDaHanRes;

import com.alibaba.fastjson.JSON;

import org.apache.dubbo.config.annotation.DubboService;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Transactional;

/**
 * <p>
 * 大汉三通短信发送
 * </p>
 */
@DubboService(version = "1.0.0")
@Transactional(readOnly = true)
public class SmsProvideDaHanServiceImpl implements ISMSProviderDaHanService {

    protected Logger logger = LogManager.getLogger(getClass());

    @Autowired
    private SmtDaHanProperties smtDaHanProperties;

    @Autowired
    ISMSProviderService smsProviderService;

    /**
     * sendTextSms returns this in place of a gateway result whenever building the client, sending
     * or parsing throws.
     */
    private final String dataCentreError = "-1";

    @Override
    public String sendVcode(String vcode, String mobile, String subcode) {
        // subcode is not passed on; the delegate gets only the code and the mobile.
        return smsProviderService.sendVcode(vcode, mobile);
    }

    @Override
    public String sendTextSms(String text, String mobiles, String subcode) {
        try {
            JSONHttpClient jsonHttpClient = new JSONHttpClient(smtDaHanProperties.getMASTER_URL());
            // The retry count is read from configuration and set on the client before the send.
            jsonHttpClient.setRetryCount(smtDaHanProperties.getTrytime());
            String sendRes = jsonHttpClient.sendSms(smtDaHanProperties.getACCOUNT(), smtDaHanProperties.getPASSWORD(), mobiles, text, smtDaHanProperties.getSIGN(), subcode);
            logger.info("提交单条普通短信响应：" + sendRes);
            return getResult(sendRes);
        } catch (Exception e) {
            logger.error("应用异常", e);
            return dataCentreError;
        }
    }

    /**
     * 获取返回结果信息
     *
     * @param res 短信发送响应
     * @return 返回结果
     */
    private String getResult(String res) {
        // A reply that is empty or not valid JSON makes this line or the next one throw, and
        // sendTextSms then returns "-1".
        SmsDaHanRes resData = JSON.parseObject(res, SmsDaHanRes.class);
        return resData.getResult();
    }

}
