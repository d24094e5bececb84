/*
 * Shared Boolean constants, the same instances as Boolean.TRUE and Boolean.FALSE.
 */
package cn.belrilia.common.config;

/**
 * 全局常量
 */
public class Global {

    /**
     * 是/否
     */
    public static final Boolean TRUE = Boolean.TRUE;
    public static final Boolean FALSE = Boolean.FALSE;
}
