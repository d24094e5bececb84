/*
 * Gives the three review outcomes of a software check as byte codes with labels: 0 is pending, 1
 * is passed, 2 is rejected.
 */
package cn.belrilia.modules.platform.enums;

public enum  SoftCheckEnum {
    checking("待处理",(byte)0),
    check_yes("通过", (byte) 1),
    check_no("不通过", (byte) 2),
    ;

    private Byte state;
    private String value;

    SoftCheckEnum(String value, Byte state) {
        this.state = state;
        this.value = value;
    }

    /**
     * Matches by Byte.equals over all constants. get((byte) 0) returns checking, and null or any
     * other code returns null.
     */
    public static SoftCheckEnum get(Byte state) {
        if (state == null) {
            return null;
        }
        for (SoftCheckEnum c : SoftCheckEnum.values()) {
            if (c.getState().equals(state)) {
                return c;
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
