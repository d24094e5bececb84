/*
 * Mutable request description that DefaultHttpClient reads field by field; each setter returns
 * this, so a request can be built in one chained expression.
 */
package cn.belrilia.modules.datacentre.provider.sms.welink.httpclient;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * HTTP请求
 */
public class HttpRequest {

    public HttpMethod method;
    public String url;
    /**
     * Insertion-ordered, so headers are sent in the order added; adding an existing name replaces
     * its value in place.
     */
    public Map<String, String> headers = new LinkedHashMap<>();
    public String body;
    /**
     * Milliseconds as passed to HttpURLConnection; stays 0 unless set.
     */
    public int connectTimeout;
    public int requestTimeout;

    public HttpRequest(HttpMethod method, String url) {
        this.method = method;
        this.url = url;
    }

    public HttpRequest addHeader(String name, String value) {
        headers.put(name, value);
        return this;
    }

    public HttpRequest setBody(String body) {
        this.body = body;
        return this;
    }

    public HttpRequest setConnectTimeout(int connectTimeout) {
        this.connectTimeout = connectTimeout;
        return this;
    }

    public HttpRequest setRequestTimeout(int requestTimeout) {
        this.requestTimeout = requestTimeout;
        return this;
    }
}
