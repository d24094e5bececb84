/*
 * Tracks a trial application from draft (0) through pending (1) to passed (2), rejected (3) or
 * finished (4) as byte codes with labels. It has no static lookup, so callers match codes against
 * getState() themselves.
 */
package cn.belrilia.modules.platform.enums.corp;

public enum CorpTryEnum {
    draft("草稿", (byte) 0),
    pending("待处理", (byte) 1),
    pass_yes("通过", (byte) 2),
    pass_no("不通过", (byte) 3),
    finish("试用结束",(byte)4),
    ;

    CorpTryEnum(String value, Byte state) {
        this.state = state;
        this.value = value;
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
