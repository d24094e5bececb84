/*
 * Classifies a software service log entry as closed, trial, paid or gifted by byte codes 0 to 3,
 * and maps a code to its label.
 */
package cn.belrilia.modules.platform.enums.corp;

public enum CorpSoftLogTypeEnum {

    off_service("关闭",(byte) 0),
    try_service("试用",(byte) 1),
    buy_service("付费", (byte) 2),
    give_service("赠送", (byte) 3),
    ;

    CorpSoftLogTypeEnum(String value, Byte state) {
        this.state = state;
        this.value = value;
    }

    /**
     * Returns the label of the first constant whose state equals the code, so getValue((byte) 1)
     * gives "试用"; null or an unused code gives null.
     */
    public static String getValue(Byte state) {
        if (state == null) return null;
        for (CorpSoftLogTypeEnum c : CorpSoftLogTypeEnum.values()) {
            if (c.getState().equals(state)) {
                return c.value;
            }
        }
        return null;
    }

    private Byte state;
    private String value;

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
