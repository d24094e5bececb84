package cn.belrilia.modules.giian.enums.sys;

/**
 * 日志类型
 */
public enum GiianlogEnum {
}
