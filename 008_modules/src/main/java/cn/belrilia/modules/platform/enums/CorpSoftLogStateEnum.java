/*
 * Links each review state of a corporate software request to a stored byte and a display label: 0
 * is pending, 1 is passed, 2 is failed.
 */
package cn.belrilia.modules.platform.enums;

/**
 * 通过状态
 */
public enum CorpSoftLogStateEnum {

    pending("待处理", (byte) 0),
    success("通过", (byte) 1),
    fail("不通过", (byte) 2),
    ;

    private Byte state;
    private String value;

    /**
     * The label comes first and the byte code second.
     */
    CorpSoftLogStateEnum(String value, Byte state) {
        this.state = state;
        this.value = value;
    }

    /**
     * Returns the label for a byte code by linear scan. getValue((byte) 2) returns the failed
     * label; null or an unknown code gives null.
     */
    public static String getValue(Byte state) {
        if (state == null) {
            return null;
        }
        for (CorpSoftLogStateEnum c : CorpSoftLogStateEnum.values()) {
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
