/*
 * Result of one SMS send, filled from the JSON body of the HTTP response through the inherited
 * parseToJson.
 */
package cn.belrilia.modules.datacentre.provider.sms.welink;

import cn.belrilia.modules.datacentre.provider.sms.welink.httpclient.HttpResponse;

import com.alibaba.fastjson2.JSONException;
import com.alibaba.fastjson2.JSONObject;

import lombok.Getter;
import lombok.Setter;

/**
 * 发送短信结果
 */
@Getter
@Setter
public class SendSmsResult extends SmsResultBase {

    /**
     * 结果码
     */
    private String result;

    /**
     * 失败原因
     */
    private String reason;

    /**
     * 短信发送流水
     */
    private Long msgId;

    /**
     * 业务ID
     */
    private Long bussId;

    /**
     * Reads the keys Result, Reason and MsgId, which are missing values give null, leaves bussId
     * untouched, and returns this so the call can be chained.
     */
    @Override
    public SendSmsResult parseFromHttpResponse(HttpResponse response) throws JSONException {
        JSONObject jsonObject = parseToJson(response);
        this.result = jsonObject.getString("Result");
        this.reason = jsonObject.getString("Reason");
        this.msgId = jsonObject.getLong("MsgId");
        return this;
    }
}
