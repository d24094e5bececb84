/*
 * Byte codes saying whether check data came from the employer (1) or the examination organization
 * (2).
 */
package cn.belrilia.modules.health.enums.check.v3221;

import lombok.AllArgsConstructor;
import lombok.Getter;

@Getter
@AllArgsConstructor
public enum PhyPhcCheckDataSourceEnum {
    COMPANY((byte) 1, "用人单位"),
    ORG((byte) 2, "体检机构");

    private final Byte code;
    private final String name;
}
