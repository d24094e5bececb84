/*
 * Turns a bean into a map from property name to value by delegating to Hutool's
 * BeanUtil.beanToMap.
 */
package cn.belrilia.common.util;

import java.util.Map;

import cn.hutool.core.bean.BeanUtil;

/**
 * Bean与Map转换
 */
public class BeanMapUtil {

    /**
     * Bean转为属性名-值的Map(含值为null的属性)
     */
    public static Map<String, Object> bean2Map(Object bean) {
        return BeanUtil.beanToMap(bean);
    }
}
