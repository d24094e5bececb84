/*
 * Delegates to HttpUtil.doPostString, taking charset before headers, so HTTP and HTTPS addresses
 * go through the same call.
 */
package cn.belrilia.util.common.http;

import java.util.Map;

/**
 * https请求工具类
 */
public class HttpsUtil {

    /**
     * 以POST方式提交字符串内容(如json), 返回响应内容
     */
    public static String doPost(String url, String body, String charset, Map<String, String> headers) {
        return HttpUtil.doPostString(url, body, headers, charset);
    }
}
