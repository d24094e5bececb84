/*
 * Links the four payment states of an order to stored byte codes 0 to 3 and their display labels.
 * A code can be turned back into the enum constant.
 */
package cn.belrilia.modules.platform.enums;

public enum PayStateEnum {

    pay_ing("未付款", (byte) 0),
    pay_success("已付款", (byte) 1),
    pay_fail("未收到金额", (byte) 2),
    pay_cancel("取消订单", (byte) 3),
    ;

    private Byte state;
    private String value;

    PayStateEnum(String value, Byte state) {
        this.state = state;
        this.value = value;
    }

    /**
     * Returns the constant, not its label, so callers can compare against constants. For example,
     * (byte) 3 resolves to pay_cancel. An unknown code or null returns null, so callers must check
     * for null before dereferencing.
     */
    public static PayStateEnum getPayStateEnum(Byte state) {
        if (state == null) {
            return null;
        }
        for (PayStateEnum c : PayStateEnum.values()) {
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
