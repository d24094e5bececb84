/*
 * Lists three review states (pending, passed, not passed), each pairing a display label with a
 * byte code 0, 1 or 2.
 */
package cn.belrilia.modules.platform.enums.corp;

public enum CorpEmailEnum {

    /**
     * 待处理
     */
    pending("待处理", Byte.valueOf("0")),
    /**
     * 通过
     */
    pass_yes("通过", Byte.valueOf("1")),
    /**
     * 不通过
     */
    pass_no("不通过", Byte.valueOf("2")),

    ;

    private Byte state;
    private String value;

    /**
     * Takes the label before the code, the reverse of the field order.
     */
    CorpEmailEnum(String value, Byte state) {
        this.state = state;
        this.value = value;
    }

    public Byte getState() {
        return state;
    }

    /**
     * Enum constants are singletons, so this setter changes the state for every user of the
     * constant.
     */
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
