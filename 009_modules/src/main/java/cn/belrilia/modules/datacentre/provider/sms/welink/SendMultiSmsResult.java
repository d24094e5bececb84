/*
 * Parses a batch-send reply, read as a JSON object by `parseToJson`, into Result, MsgId and
 * Reason. Fields keep their defaults when the reply lacks the matching key.
 */
package cn.belrilia.modules.datacentre.provider.sms.welink;

import cn.belrilia.modules.datacentre.provider.sms.welink.httpclient.HttpResponse;

import com.alibaba.fastjson2.JSONException;
import com.alibaba.fastjson2.JSONObject;

public class SendMultiSmsResult extends SmsResultBase {

    /**
     * 响应结果
     */
    public String Result = "-1";

    /**
     * 消息识别码
     */
    public String MsgId = "";

    /**
     * 失败原因
     */
    public String Reason = "";

    @Override
    public SendMultiSmsResult parseFromHttpResponse(HttpResponse response) throws JSONException {
        JSONObject jsonObject = parseToJson(response);
        // Each field is overwritten only when its key is present; a reply without "Result" leaves
        // Result at "-1". The method returns this for chaining.
        if (jsonObject.containsKey("Result")) {
            this.Result = jsonObject.getString("Result");
        }
        if (jsonObject.containsKey("MsgId")) {
            this.MsgId = jsonObject.getString("MsgId");
        }
        if (jsonObject.containsKey("Reason")) {
            this.Reason = jsonObject.getString("Reason");
        }
        return this;
    }
}
