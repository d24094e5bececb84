/*
 * Maps byte type codes to names: getName walks values() in declaration order and returns the name
 * of the first constant whose value equals the argument.
 */
package cn.belrilia.modules.platform.enums.admin;

/**
 * 问题类型
 */
public enum AdminNotebookTypeEnum {
    ;

    AdminNotebookTypeEnum(String name, Byte value) {
        this.name = name;
        this.value = value;
    }

    private final String name;
    private final Byte value;

    /**
     * 按类型值取名称，未知类型返回null
     */
    public static String getName(Byte value) {
        if (value == null) return null;
        for (AdminNotebookTypeEnum c : AdminNotebookTypeEnum.values()) {
            // equals compares the boxed Bytes by content, not by identity.
            if (c.value.equals(value)) {
                return c.name;
            }
        }
        return null;
    }
}
