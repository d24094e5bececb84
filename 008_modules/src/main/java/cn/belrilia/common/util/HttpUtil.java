package cn.belrilia.common.util;

import java.net.URI;

/**
 * Http工具类
 */
public class HttpUtil {

    /**
     * 是否为正确的http(s)地址
     */
    public static boolean isUrlCurrent(String url) {
        if (StringUtils.isBlank(url)) {
            return false;
        }
        try {
            URI uri = new URI(url.trim());
            return ("http".equalsIgnoreCase(uri.getScheme()) || "https".equalsIgnoreCase(uri.getScheme())) && uri.getHost() != null;
        } catch (Exception e) {
            return false;
        }
    }
}
