/*
 * Holds the special characters the result collection page handles: a full-width dash, full-width
 * less-than, less-than-or-equal, and full-width and half-width tildes, each with a description and
 * an integer code from 0 to 4. No lookup method is defined.
 */
package cn.belrilia.modules.health.enums.hccheckplan;

/**
 * @Package: cn.belrilia.modules.health.enums.hccheckplan
 * @ClassName: ResultCollectSpecialCharacterEnum
 * @Description: 结果采集页面的特殊字符枚举
 */
public enum ResultCollectSpecialCharacterEnum {
    ROD("－","横岗",0),
    LT("＜","小于",1),
    LTE("≤","小于等于",2),
    FW_WL("～","全角波浪线",3),
    HW_WL("~","半角波浪线",4)
    ;

    /**
     * 字符
     */
    private String character;
    /**
     * 描述
     */
    private String desc;
    /**
     * 编码
     */
    private Integer code;

    ResultCollectSpecialCharacterEnum(String character, String desc, Integer code) {
        this.character = character;
        this.desc = desc;
        this.code = code;
    }

    public String getCharacter() {
        return character;
    }

    public String getDesc() {
        return desc;
    }

    public Integer getCode() {
        return code;
    }

}
