/*
 * Byte codes for the occupational health organization type and a custom type.
 */
package cn.belrilia.modules.health.enums.company;

import lombok.AllArgsConstructor;
import lombok.Getter;

@Getter
@AllArgsConstructor
public enum FunOrgTypeEnum {
    occupationHealth((byte) 1, "职业卫生管理机构"),
    custom((byte) 2, "自定义");

    private final Byte code;
    private final String name;

    /**
     * Returns values(), which builds a fresh array on each call, so a caller's changes to it do
     * not reach other callers.
     */
    public static FunOrgTypeEnum[] getValues() {
        return values();
    }
}
