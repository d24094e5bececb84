/*
 * Static helpers over Hutool: a POST of a string body with a charset and optional headers, and a
 * check that a string is an absolute http or https address.
 */
package cn.belrilia.util.common.http;

import java.net.URI;
import java.nio.charset.Charset;
import java.util.Map;

import cn.hutool.core.util.StrUtil;
import cn.hutool.http.HttpRequest;

/**
 * http请求工具类
 */
public class HttpUtil {

    /**
     * 以POST方式提交字符串内容(如json), 返回响应内容
     */
    public static String doPostString(String url, String body, Map<String, String> headers, String charset) {
        // charset must name a charset known to the JVM, or Charset.forName throws.
        HttpRequest request = HttpRequest.post(url).charset(Charset.forName(charset)).body(body);
        if (headers != null) {
            request.addHeaders(headers);
        }
        return request.execute().body();
    }

    /**
     * 是否为正确的http(s)地址
     */
    public static boolean isUrlCurrent(String url) {
        if (StrUtil.isBlank(url)) {
            return false;
        }
        try {
            URI uri = new URI(url.trim());
            return ("http".equalsIgnoreCase(uri.getScheme()) || "https".equalsIgnoreCase(uri.getScheme())) && uri.getHost() != null;
        } catch (Exception e) {
            // A string that java.net.URI cannot parse, such as one with spaces inside, counts as
            // invalid.
            return false;
        }
    }
}
