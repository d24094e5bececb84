/*
 * Byte codes for training form, 1 offline and 2 online, with name lookup.
 */
package cn.belrilia.modules.health.enums.train;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * 培训形式：导入时含“线上”的为 2
 */
@Getter
@AllArgsConstructor
public enum TrainOnLineEnum {
    OFFLINE((byte) 1, "线下"),
    ONLINE((byte) 2, "线上");

    private final Byte value;
    private final String name;

    /**
     * Takes a Byte only. A null or unknown code gives an empty string.
     */
    public static String getName(Byte value) {
        for (TrainOnLineEnum e : values()) {
            if (e.value.equals(value)) {
                return e.name;
            }
        }
        return "";
    }
}
