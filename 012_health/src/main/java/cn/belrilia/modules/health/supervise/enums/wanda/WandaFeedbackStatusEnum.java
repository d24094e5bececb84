/*
 * Lists the feedback states for risk warnings as integer codes 1 to 4, each with a Chinese label.
 * getNameByType turns a code into its label and returns an empty string instead of null when the
 * code is null or matches no constant.
 */
package cn.belrilia.modules.health.supervise.enums.wanda;

/**
 * 风险预警反馈枚举
 */
public enum WandaFeedbackStatusEnum {
    ING(1, "执法中"),
    FINISH(2, "已处置-执法完成"),
    NO_REQUIRED(3, "已处置-无须处置"),
    DISARM(4, "已处置-解除风险");

    private Integer code;
    private String name;

    public static String getNameByType(Integer code) {
        if (code != null) {
            for (WandaFeedbackStatusEnum typeEnum : WandaFeedbackStatusEnum.values()) {
                // Compares by value with equals, so any boxed Integer holding the same number
                // matches.
                if (typeEnum.code.equals(code)) {
                    return typeEnum.name;
                }
            }
        }
        return "";
    }

    WandaFeedbackStatusEnum(Integer code, String name) {
        this.code = code;
        this.name = name;
    }

    public Integer getCode() {
        return code;
    }

    public void setCode(Integer code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
