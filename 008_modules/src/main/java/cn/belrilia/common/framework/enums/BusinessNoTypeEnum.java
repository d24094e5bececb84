package cn.belrilia.common.framework.enums;

/**
 * Kinds of business number. The code leads each generated number (code + day + counter + random
 * characters) and keys a company's counter of the day.
 */
public enum BusinessNoTypeEnum {
    /** 隐患整改 */
    HIDDEN_DANGER_REFORM("YH"),
    /** 职业健康检查 */
    HEALTHCHECK("TJ"),
    /** 培训计划 */
    TRAINPLAN("PX"),
    /** 防护用品领用 */
    SHIELDFETCH("FH"),
    /** 检测计划 */
    HCCHECKPLAN("JC"),
    /** 应急演练 */
    EMEDRILL("YL");

    private final String code;

    BusinessNoTypeEnum(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
