/*
 * Byte codes for full-time (1) and part-time (2) members.
 */
package cn.belrilia.modules.health.enums.company;

import lombok.AllArgsConstructor;
import lombok.Getter;

@Getter
@AllArgsConstructor
public enum FunOrgMemberTypeEnum {
    special((byte) 1, "专职"),
    sideline((byte) 2, "兼职");

    private final Byte code;
    private final String name;

    /**
     * Returns an empty string for null or unknown codes.
     */
    public static String getName(Byte code) {
        for (FunOrgMemberTypeEnum t : values()) {
            if (t.code.equals(code)) {
                return t.name;
            }
        }
        return "";
    }
}
