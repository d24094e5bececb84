/*
 * Log module or source codes; each constant carries a fixed Integer, read through getValue.
 */
package cn.belrilia.common.annotation;

/**
 * 日志模块/来源
 */
public enum LogConstans {
    // 未指定模块
    ANON(0),
    // 监管端
    SUPERVISE(3);

    private final Integer value;

    LogConstans(Integer value) {
        this.value = value;
    }

    public Integer getValue() {
        return value;
    }
}
