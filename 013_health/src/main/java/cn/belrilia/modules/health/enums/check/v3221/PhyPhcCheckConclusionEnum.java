/*
 * Fixes the five conclusions an occupational health check can reach, each with a byte code from 1
 * to 5 and its display name; no lookup by code is defined here.
 */
package cn.belrilia.modules.health.enums.check.v3221;

/**
 * 3.2.2.1 职业健康检查结论
 */
public enum PhyPhcCheckConclusionEnum {
    NORMAL((byte) 1, "目前未见异常"),
    REVIEW((byte) 2, "复查"),
    YSZYB((byte) 3, "疑似职业病"),
    ZYJJZ((byte) 4, "职业禁忌证"),
    OTHER((byte) 5, "其他疾病或异常");

    private Byte code;
    private String name;

    PhyPhcCheckConclusionEnum(Byte code, String name) {
        this.code = code;
        this.name = name;
    }

    public Byte getCode() {
        return code;
    }

    public String getName() {
        return name;
    }
}
