/*
 * Byte codes for whether a worker is on the post (1) or has left it (2).
 */
package cn.belrilia.modules.health.enums.check;

import lombok.AllArgsConstructor;
import lombok.Getter;

@Getter
@AllArgsConstructor
public enum WorkStateEnum {
    ONWORKING((byte) 1, "在岗"),
    NOWORKED((byte) 2, "离岗");

    private final Byte code;
    private final String name;

    /**
     * Returns an empty string for a null or unmatched code.
     */
    public static String getName(Byte code) {
        for (WorkStateEnum w : values()) {
            if (w.code.equals(code)) {
                return w.name;
            }
        }
        return "";
    }
}
