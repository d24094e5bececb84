/*
 * Byte codes that separate diagnosis (1) from appraisal (2).
 */
package cn.belrilia.modules.health.enums.check;

import lombok.AllArgsConstructor;
import lombok.Getter;

@Getter
@AllArgsConstructor
public enum DiagnosedTypeEnum {
    diagnosed((byte) 1, "诊断"),
    appraisal((byte) 2, "鉴定");

    private final Byte code;
    private final String name;

    /**
     * Byte.equals matches only another Byte of the same value. A null or unknown code gives an
     * empty string.
     */
    public static String getName(Byte code) {
        for (DiagnosedTypeEnum d : values()) {
            if (d.code.equals(code)) {
                return d.name;
            }
        }
        return "";
    }
}
