/*
 * Maps a notice's publishing status to a Byte code and a display name, and the static getName
 * finds the name for a stored code by scanning every constant.
 */
package cn.belrilia.modules.health.enums.sysParam;

import java.util.Objects;

/**
 * 通知发布状态
 */
public enum SysNoticeStatusEnum {
    sending("发送中", (byte) 1),

    sent("已发送", (byte) 2),

    fail("发送失败", (byte) 3);

    private final String name;

    private final Byte value;

    SysNoticeStatusEnum(String name, Byte value) {
        this.name = name;
        this.value = value;
    }

    /**
     * Returns null for a null or unmatched value.
     */
    public static String getName(Byte value) {
        for (SysNoticeStatusEnum e : values()) {
            // Objects.equals compares the boxed Byte values, and since every constant's value is
            // non-null, a null argument matches none and falls through to null.
            if (Objects.equals(e.value, value)) {
                return e.name;
            }
        }
        return null;
    }

    public String getName() {
        return name;
    }

    public Byte getValue() {
        return value;
    }
}
