/*
 * Lists the AI warning kinds as numeric codes with Chinese display text. The same codes are the
 * apiCode values that RiskwarringTypeEnum translates.
 */
package cn.belrilia.modules.health.supervise.enums.onlinedevice;

/**
 * @description: AI预警数据 类型 枚举类
 */
public enum AiWarningDataTypeEnum {

    /**
     * The thousands digit groups the codes: 1xxx is missing protective gear, 2xxx is health status
     * on entry, and 3xxx is window recognition.
     */
    NOT_KZ(1001,"未佩戴防尘口罩"),
    NOT_EZ(1002,"未佩戴耳罩"),
    NOT_FDMJ(1003,"未佩戴防毒面具"),
    NOT_TJ(2001,"无有效期内体检结果的人员进入"),
    ZYJJZ_IN(2002,"职业禁忌证人员进入"),
    YSZYB_IN(2003,"疑似职业病患者进入"),
    ZYB_IN(2004,"职业病患者进入"),
    WINDOW_NOT_CLOSE(3001,"车窗未关闭识别"),
    ;

    private Integer code;
    private String content;


    AiWarningDataTypeEnum(Integer code, String content) {
        this.code = code;
        this.content = content;
    }

    public Integer getCode() {
        return code;
    }

    public String getContent() {
        return content;
    }
}
