package cn.belrilia.common.util;

/**
 * Bean工具类, 继承org.springframework.beans.BeanUtils
 */
public class BeanUtils extends org.springframework.beans.BeanUtils {

    /**
     * Bean属性复制工具方法
     *
     * @param dest 目标对象
     * @param src  源对象
     */
    public static void copyBeanProp(Object dest, Object src) {
        copyProperties(src, dest);
    }
}
