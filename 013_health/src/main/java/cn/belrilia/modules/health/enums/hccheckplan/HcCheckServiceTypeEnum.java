/*
 * Primitive byte values for checks done in-house (1) or by a third party (2).
 */
package cn.belrilia.modules.health.enums.hccheckplan;

import lombok.AllArgsConstructor;
import lombok.Getter;

@Getter
@AllArgsConstructor
public enum HcCheckServiceTypeEnum {
    SELF((byte) 1, "自行检测"),
    THIRD((byte) 2, "第三方检测");

    private final byte value;
    private final String name;
}
