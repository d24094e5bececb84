/*
 * Byte codes 1 to 3 for hazard levels, from general hazards fixed on site up to major hazards that
 * stop production.
 */
package cn.belrilia.modules.health.enums.reform;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * 隐患等级
 */
@Getter
@AllArgsConstructor
public enum ReformItemLevelEnum {
    generalScene((byte) 1, "一般隐患（现场整改）"),
    generalTimeLimit((byte) 2, "一般隐患（限期整改）"),
    majorStop((byte) 3, "重大隐患（停产整改）");

    private final Byte value;
    private final String name;
}
