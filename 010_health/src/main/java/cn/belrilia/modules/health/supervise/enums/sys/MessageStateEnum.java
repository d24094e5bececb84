/*
 * Message states, each pairing a display name with a byte code.
 */
package cn.belrilia.modules.health.supervise.enums.sys;

/**
 * 消息状态
 */
public enum MessageStateEnum {
    read("已读", (byte) 1);

    private final String name;

    /**
     * A boxed Byte: the (byte) 1 given to read is autoboxed when the constant is built.
     */
    private final Byte value;

    MessageStateEnum(String name, Byte value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public Byte getValue() {
        return value;
    }
}
