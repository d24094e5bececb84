/*
 * Enumerates three organisation sources, register, add and leadingIn, each with a Chinese label
 * and the byte code 1, 2 or 3.
 */
package cn.belrilia.modules.health.thirdOrganization.enums.org;

/**
 * 机构来源
 */
public enum ThirdOrgSourceEnum {

    register("注册", (byte) 1),

    add("新增", (byte) 2),

    leadingIn("导入", (byte) 3);

    private final String name;

    private final Byte code;

    ThirdOrgSourceEnum(String name, Byte code) {
        this.name = name;
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public Byte getCode() {
        return code;
    }
}
