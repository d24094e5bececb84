/*
 * Byte codes for who delivers a training, with name lookup.
 */
package cn.belrilia.modules.health.enums.train;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * 培训方式：1 本机构，2 外机构
 */
@Getter
@AllArgsConstructor
public enum TrainWayEnum {
    SELF((byte) 1, "本机构"),
    OTHER((byte) 2, "外机构");

    private final Byte value;
    private final String name;

    /**
     * Takes a Byte only. A null or unknown code gives an empty string.
     */
    public static String getName(Byte value) {
        for (TrainWayEnum e : values()) {
            if (e.value.equals(value)) {
                return e.name;
            }
        }
        return "";
    }
}
