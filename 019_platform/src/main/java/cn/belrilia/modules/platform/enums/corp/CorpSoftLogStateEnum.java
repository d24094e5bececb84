/*
 * Gives the review state of a software log entry as a byte code, 0 pending, 1 passed and 2
 * rejected, and maps a code to its label.
 */
package cn.belrilia.modules.platform.enums.corp;

public enum CorpSoftLogStateEnum {

    pending("待处理", (byte) 0),
    success("通过", (byte) 1),
    fail("不通过", (byte) 2),
    ;

    CorpSoftLogStateEnum(String value, Byte state) {
        this.state = state;
        this.value = value;
    }

    /**
     * Scans in declaration order; getValue((byte) 0) returns "待处理", and null or any code other
     * than 0 to 2 returns null.
     */
    public static String getValue(Byte state) {
        if (state == null) return null;
        for (CorpSoftLogStateEnum c : CorpSoftLogStateEnum.values()) {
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
