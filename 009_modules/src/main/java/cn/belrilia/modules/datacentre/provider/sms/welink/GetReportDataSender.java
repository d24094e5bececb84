/*
 * Queries the remote service for the delivery report of one message, identified by the OutId
 * assigned when it was sent. The overridden `requestBody` builds a signed body holding only the
 * account, signature, timestamp, random value and OutId. `getReportData` posts that body to the
 * report endpoint through the inherited client and URL logic, checks the status with `handleError`
 * and parses the reply into a `SendSmsResult`. No records are written.
 */
package cn.belrilia.modules.datacentre.provider.sms.welink;

import cn.belrilia.modules.datacentre.provider.sms.welink.httpclient.HttpMethod;
import cn.belrilia.modules.datacentre.provider.sms.welink.httpclient.HttpRequest;
import cn.belrilia.modules.datacentre.provider.sms.welink.httpclient.HttpResponse;
import cn.belrilia.modules.datacentre.provider.sms.welink.utils.SmsSenderUtil;

import com.alibaba.fastjson2.JSON;
import com.alibaba.fastjson2.JSONException;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import lombok.extern.slf4j.Slf4j;

import org.springframework.stereotype.Component;

@Component
@Slf4j
public class GetReportDataSender extends BaseSendSmsSender {

    @Override
    public String smsUrlMethod() {
        return "EncryptionQuery/GetReport.ashx";
    }

    @Override
    public Map<String, Object> requestBody(String ExtendNo, List<String> PhoneNos, String Content, String OutId) throws JSONException {
        // The map keeps insertion order, so the body fields are serialized in the order they are
        // put.
        Map<String, Object> body = new LinkedHashMap<>();
        // Random and Timestamp are drawn once and used both in the AccessKey signature and in the
        // body, so the signed values match the ones sent.
        long Random = SmsSenderUtil.getRandom();
        long Timestamp = SmsSenderUtil.getCurrentTime();
        body.put("AccountId", welinkProperties.getAccountId());
        body.put("AccessKey", SmsSenderUtil.calcMoReportSign(welinkProperties.getAccountId(), welinkProperties.getAccessKey(), Random, Timestamp));
        body.put("Timestamp", Timestamp);
        body.put("Random", Random);
        // A null or empty OutId is sent as an empty string.
        body.put("OutId", SmsSenderUtil.isNotEmpty(OutId) ? OutId : "");
        return body;
    }

    /**
     * 获取发送状态报告
     *
     * @param outId 消息识别码
     * @return 发送结果
     */
    public SendSmsResult getReportData(String outId) {
        Map<String, Object> body = null;
        try {
            // Only outId matters to requestBody here; the other arguments are null and ignored.
            body = requestBody(null, null, null, outId);
        } catch (Exception e) {
            log.error("构建短信内容出错:", e);
            return null;
        }

        HttpRequest request = new HttpRequest(HttpMethod.POST, getUrl())
                .addHeader("Content-Type", "application/json")
                .setConnectTimeout(60000)
                .setRequestTimeout(60000)
                .setBody(JSON.toJSONString(body));

        SendSmsResult sendSmsResult = null;
        try {
            // Transport, status and parse errors are all caught below and leave the result null.
            HttpResponse response = httpClient.fetch(request);

            handleError(response);

            sendSmsResult = new SendSmsResult().parseFromHttpResponse(response);
        } catch (Exception e) {
            log.error("发送短信出错:", e);
        }
        // Unlike send, no addLogProcess call follows, and both build and send failures end in
        // null, so callers cannot tell them apart.
        return sendSmsResult;
    }
}
