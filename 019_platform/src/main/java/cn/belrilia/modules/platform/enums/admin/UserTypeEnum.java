/*
 * Pairs each user category with a display label and a byte code; the codes are 0, 1, 2 and 5, with
 * none for 3 or 4, and there is no lookup by code.
 */
package cn.belrilia.modules.platform.enums.admin;

public enum UserTypeEnum {
    allUser("全体用户", (byte) 0),
    user("个人用户", (byte) 1),
    corp("企业用户", (byte) 2),
    Agent("代理商", (byte) 5),

    ;

    private String type;
    private Byte value;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public Byte getValue() {
        return value;
    }

    public void setValue(Byte value) {
        this.value = value;
    }

    UserTypeEnum(String type, Byte value) {
        this.type = type;
        this.value = value;
    }
}
