/*
 * Holds the fields of a template SMS send reply and fills them from the JSON body of an HTTP
 * response. Any key missing from the body leaves its default: Result "-1", an empty Reason, and
 * zero for MsgId and SplitCount.
 */
package cn.belrilia.modules.datacentre.provider.sms.welink;

import cn.belrilia.modules.datacentre.provider.sms.welink.httpclient.HttpResponse;

import com.alibaba.fastjson2.JSONException;
import com.alibaba.fastjson2.JSONObject;

public class SendTemplateSmsResult extends SmsResultBase {

    /**
     * 结果码，默认 -1
     */
    public String Result = "-1";

    /**
     * 错误描述
     */
    public String Reason = "";

    /**
     * 短信发送流水
     */
    public long MsgId = 0;

    /**
     * 分条数量
     */
    public int SplitCount = 0;

    @Override
    public SendTemplateSmsResult parseFromHttpResponse(HttpResponse response) throws JSONException {
        // parseToJson also stores the response, so getResponse and toString work once this call
        // has run.
        JSONObject jsonObject = parseToJson(response);

        // Each field is overwritten only when its key is present, so a body holding just Result
        // and Reason leaves MsgId at 0 and SplitCount at 0.
        if (jsonObject.containsKey("Result")) this.Result = jsonObject.getString("Result");
        if (jsonObject.containsKey("MsgId")) this.MsgId = jsonObject.getLong("MsgId");
        if (jsonObject.containsKey("Reason")) this.Reason = jsonObject.getString("Reason");
        if (jsonObject.containsKey("SplitCount")) this.SplitCount = jsonObject.getInteger("SplitCount");

        // Returns the same instance it filled, so a call can be chained on a new object.
        return this;
    }

}
