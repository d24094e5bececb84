/*
 * Lists the payment methods for software orders as byte codes 0 to 2, each with a display label,
 * and provides a lookup from code to label.
 */
package cn.belrilia.modules.platform.enums.corp;

public enum CorpSoftPaylogEnum {

    transfer_accounts("转账", (byte)0),
    alipay("支付宝", (byte)1),
    we_chat("微信", (byte)2),
    ;

    CorpSoftPaylogEnum(String value, Byte state) {
        this.state = state;
        this.value = value;
    }

    /**
     * getValue((byte) 2) returns "微信"; a null code returns null at once, and an unmatched one
     * returns null after the full scan.
     */
    public static String getValue(Byte state) {
        if (state == null) return null;
        for (CorpSoftPaylogEnum c : CorpSoftPaylogEnum.values()) {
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
