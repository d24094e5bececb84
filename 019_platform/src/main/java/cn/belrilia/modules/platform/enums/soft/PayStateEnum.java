/*
 * Payment states as constants, each pairing a display label with the byte code stored for it, from
 * 0 to 3; the constructor takes the label first, then the code.
 */
package cn.belrilia.modules.platform.enums.soft;

public enum PayStateEnum {

    pay_ing("待处理",(byte) 0),
    pay_success("完成",(byte) 1),
    pay_fail("失败",(byte) 2),
    pay_cancel("取消",(byte) 3);

    private Byte state;

    private String value;

    PayStateEnum(String value, Byte state) {
        this.state = state;
        this.value = value;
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
