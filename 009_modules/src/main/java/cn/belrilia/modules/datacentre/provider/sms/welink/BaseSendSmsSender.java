/*
 * Sends SMS requests to a remote HTTP service and lets subclasses choose the endpoint path and the
 * request body. `send` draws one OutId, asks the subclass for the body map, posts it as JSON,
 * rejects non-2xx responses and parses the reply into a `SendSmsResult`. Whatever the outcome, it
 * then hands the content, OutId and result (null on failure) to the `addLogProcess` hook.
 * Subclasses share the injected properties, the id generator and one HTTP client created at
 * construction.
 */
package cn.belrilia.modules.datacentre.provider.sms.welink;

import cn.belrilia.modules.datacentre.bootstrap.properties.sms.WelinkProperties;
import cn.belrilia.modules.datacentre.model.sms.WelinkSMSContent;
import cn.belrilia.modules.datacentre.provider.sms.welink.httpclient.DefaultHttpClient;
import cn.belrilia.modules.datacentre.provider.sms.welink.httpclient.HttpException;
import cn.belrilia.modules.datacentre.provider.sms.welink.httpclient.HttpMethod;
import cn.belrilia.modules.datacentre.provider.sms.welink.httpclient.HttpRequest;
import cn.belrilia.modules.datacentre.provider.sms.welink.httpclient.HttpResponse;
import cn.belrilia.modules.datacentre.provider.sms.welink.httpclient.IHttpClient;
import cn.belrilia.snowflake.IdWorker;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson2.JSONException;

import java.io.IOException;
import java.util.List;
import java.util.Map;

import lombok.extern.slf4j.Slf4j;

import org.apache.commons.collections.CollectionUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
@Slf4j
public abstract class BaseSendSmsSender {

    @Autowired
    protected WelinkProperties welinkProperties;

    @Autowired
    protected IdWorker idWorker;

    /**
     * Created in the constructor rather than injected, and reused by subclasses for every request
     * they post.
     */
    protected IHttpClient httpClient;


    public BaseSendSmsSender() {
        this.httpClient = new DefaultHttpClient();
    }


    /**
     * 短信方法
     *
     * @return 发送方法
     */
    protected abstract String smsUrlMethod();


    /**
     * 发送内容
     *
     * @return 发送内容
     */
    protected abstract Map<String, Object> requestBody(String ExtendNo, List<String> PhoneNos, String content, String OutId) throws HttpException, JSONException, IOException;


    /**
     * 检查响应
     *
     * @param response 响应
     * @return 判断是否异常
     */
    public HttpResponse handleError(HttpResponse response) throws HttpException {
        // Only 2xx passes: 204 returns the response unchanged, while 302 or 500 throws
        // HttpException carrying the status and reason. Callers ignore the returned value and rely
        // only on the throw.
        int statusCode = response.statusCode;
        if (statusCode >= 200 && statusCode < 300) {
            return response;
        } else {
            throw new HttpException(response.statusCode, response.reason);
        }
    }

    protected String getUrl() {
        String baseNetAddrr = welinkProperties.getBaseNetAddrr();
        // A missing trailing slash is added, so base "api" joined with
        // "EncryptionSubmit/SendSms.ashx" gives "api/EncryptionSubmit/SendSms.ashx"; a base
        // already ending in "/" is used as is.
        if (!baseNetAddrr.endsWith("/")) {
            baseNetAddrr += "/";
        }
        return baseNetAddrr + smsUrlMethod();
    }


    /**
     * 发送内容
     *
     * @param welinkSMSContent 待发送数据
     * @return 发送结果
     */
    public SendSmsResult send(WelinkSMSContent welinkSMSContent) {
        // Null content or an empty phone list returns null before any id is drawn and without
        // calling addLogProcess.
        if (welinkSMSContent == null || CollectionUtils.isEmpty(welinkSMSContent.getPhoneNos())) {
            return null;
        }
        // One OutId per call, shared by the request body and by every log record written for this
        // send.
        String OutId = String.valueOf(idWorker.nextId());
        Map<String, Object> body = null;
        // A failure while building the body is logged and recorded as a failed send; nothing is
        // posted.
        try {
            // ExtendNo is always passed as an empty string from here.
            body = requestBody("", welinkSMSContent.getPhoneNos(), welinkSMSContent.getMsgContent(), OutId);
        } catch (Exception e) {
            log.error("构建短信内容出错:", e);
            addLogProcess(welinkSMSContent, OutId, null);
            return null;
        }

        // The body map is serialized to a JSON string and posted; both timeouts are set to 60000.
        HttpRequest request = new HttpRequest(HttpMethod.POST, getUrl())
                .addHeader("Content-Type", "application/json")
                .setConnectTimeout(60000)
                .setRequestTimeout(60000)
                .setBody(JSON.toJSONString(body));

        SendSmsResult sendSmsResult = null;
        // Transport errors, non-2xx statuses raised by handleError and parse errors all land in
        // the same catch, which leaves the result null.
        try {
            HttpResponse response = httpClient.fetch(request);

            handleError(response);

            sendSmsResult = new SendSmsResult().parseFromHttpResponse(response);
        } catch (Exception e) {
            log.error("发送短信出错:", e);
        }

        // Runs whether or not the send succeeded, so a null result reaches the hook as a failed
        // send.
        addLogProcess(welinkSMSContent, OutId, sendSmsResult);
        return sendSmsResult;
    }

    /**
     * No-op hook that subclasses override to persist records; it receives a null result whenever
     * building, sending or parsing failed.
     */
    public void addLogProcess(WelinkSMSContent welinkSMSContent, String OutId, SendSmsResult sendSmsResult) {

    }

}
