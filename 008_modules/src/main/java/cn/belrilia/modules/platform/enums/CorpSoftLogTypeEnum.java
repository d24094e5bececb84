/*
 * Links each kind of corporate software request (close, trial, purchase, gift) to a stored byte
 * from 0 to 3 and a display label.
 */
package cn.belrilia.modules.platform.enums;

/**
 * 申请类型
 */
public enum CorpSoftLogTypeEnum {

    off_service("关闭", (byte) 0),
    try_service("试用", (byte) 1),
    buy_service("购买", (byte) 2),
    give_service("赠送", (byte) 3),
    ;

    private Byte state;
    private String value;

    /**
     * The label comes first, then the byte code.
     */
    CorpSoftLogTypeEnum(String value, Byte state) {
        this.state = state;
        this.value = value;
    }

    /**
     * Scans the constants in order and returns the label of the one whose byte matches.
     * getValue((byte) 1) returns the trial label, and null or an unmatched code gives null.
     */
    public static String getValue(Byte state) {
        if (state == null) {
            return null;
        }
        for (CorpSoftLogTypeEnum c : CorpSoftLogTypeEnum.values()) {
            if (c.getState().equals(state)) {
                return c.value;
            }
        }
        return null;
    }

    public Byte getState() {
        return state;
    }

    public void setState(Byte state) {
        this.state = state;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
