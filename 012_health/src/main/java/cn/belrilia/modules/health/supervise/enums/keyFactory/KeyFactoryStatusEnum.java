/*
 * Defines the key-factory list states, codes 0 to 5, with labels. These codes differ from
 * HistoryStatusEnum, where pass is 3 and back is 2, so a code from one enum cannot be reused in
 * the other.
 */
package cn.belrilia.modules.health.supervise.enums.keyFactory;

public enum KeyFactoryStatusEnum {

    DRAFT((byte) 0,"草稿"),
    PASS((byte) 1,"已通过"),
    BACK((byte) 2,"被退回"),
    AUDIT((byte) 3,"待审核"),
    NOT_NEED_AUDIT((byte) 4,"无须审核"),
    CLOSED((byte) 5,"已终止"),
    ;

    private Byte code;
    private String name;

    KeyFactoryStatusEnum(Byte code, String name) {
        this.code = code;
        this.name = name;
    }

    public Byte getCode() {
        return code;
    }

    public String getName() {
        return name;
    }


}
