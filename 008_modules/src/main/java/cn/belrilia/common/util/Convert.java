package cn.belrilia.common.util;

/**
 * 类型转换工具类, 转换方法见cn.hutool.core.convert.Convert
 */
public class Convert extends cn.hutool.core.convert.Convert {
}
