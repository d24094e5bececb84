/*
 * Base for parsed SMS gateway replies. Subclasses implement parseFromHttpResponse and call
 * parseToJson, which stores the raw response and parses its body with fastjson2.
 */
package cn.belrilia.modules.datacentre.provider.sms.welink;

import cn.belrilia.modules.datacentre.provider.sms.welink.httpclient.HttpResponse;

import com.alibaba.fastjson2.JSONException;
import com.alibaba.fastjson2.JSONObject;

public abstract class SmsResultBase {
    protected HttpResponse response;

    public abstract SmsResultBase parseFromHttpResponse(HttpResponse response) throws JSONException;

    public JSONObject parseToJson(HttpResponse response) throws JSONException {
        // The response is stored before parsing, so getResponse returns the raw reply even if
        // parsing then throws JSONException.
        this.response = response;
        return JSONObject.parse(response.body);
    }

    public HttpResponse getResponse() {
        return this.response;
    }

    @Override
    public String toString() {
        // Yields the raw body, so it relies on parseToJson having stored a response first.
        return this.response.body;
    }
}
