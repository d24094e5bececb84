package cn.belrilia.util.common.http;

import java.nio.charset.Charset;
import java.util.Map;

import cn.hutool.http.HttpRequest;

/**
 * http请求工具类
 */
public class HttpUtil {

    /**
     * 以POST方式提交字符串内容(如json), 返回响应内容
     */
    public static String doPostString(String url, String body, Map<String, String> headers, String charset) {
        HttpRequest request = HttpRequest.post(url).charset(Charset.forName(charset)).body(body);
        if (headers != null) {
            request.addHeaders(headers);
        }
        return request.execute().body();
    }
}
