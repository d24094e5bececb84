/*
 * Thin wrappers over fastjson2 serialization, one indented with PrettyFormat and one compact with
 * the default features.
 */
package cn.belrilia.util.common;

import com.alibaba.fastjson2.JSON;
import com.alibaba.fastjson2.JSONWriter;

/**
 * json工具类
 */
public class JsonUtils {

    /**
     * 对象转为格式化(缩进)的json字符串
     */
    public static String toJsonString(Object obj) {
        return JSON.toJSONString(obj, JSONWriter.Feature.PrettyFormat);
    }

    /**
     * 对象转为不格式化的json字符串
     */
    public static String toJsonStringNoPretty(Object obj) {
        return JSON.toJSONString(obj);
    }
}
