/*
 * Review outcome states, each holding a display label and a byte code: 0 pending, 1 passed, 2
 * rejected; the constructor reads the label before the code.
 */
package cn.belrilia.modules.platform.enums.soft;

public enum SoftCheckEnum {

    checking("待处理", (byte) 0),
    check_yes("通过",(byte) 1),
    check_no("不通过",(byte) 2);

    private Byte state;

    private String value;

    SoftCheckEnum(String value, Byte state) {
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
