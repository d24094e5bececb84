package cn.belrilia.modules.health.supervise.property;

/**
 * 环境：开发/生产/测试
 */
public enum ProjectEnvEnum {
    /** 开发环境 */
    DEV,

    /** 生产环境 */
    PRO,

    /** 测试环境 */
    TEST
}
