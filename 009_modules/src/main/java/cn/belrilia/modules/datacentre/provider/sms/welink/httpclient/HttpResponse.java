/*
 * Plain holder for one completed exchange, built by DefaultHttpClient; it keeps the originating
 * request so callers can tie a response to what was sent.
 */
package cn.belrilia.modules.datacentre.provider.sms.welink.httpclient;

import java.util.List;
import java.util.Map;

/**
 * HTTP响应
 */
public class HttpResponse {

    public HttpRequest request;
    public int statusCode;
    public String reason;
    public String body;
    public Map<String, List<String>> headers;

    public HttpResponse(HttpRequest request, int statusCode, String reason, String body, Map<String, List<String>> headers) {
        this.request = request;
        this.statusCode = statusCode;
        this.reason = reason;
        this.body = body;
        this.headers = headers;
    }
}
