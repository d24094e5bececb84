/*
 * Pairs the yes and no display names with the Boolean flag for whether radioactivity is present;
 * it has no lookups.
 */
package cn.belrilia.modules.datacentre.enums;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * 是否存在放射性
 */
@AllArgsConstructor
@Getter
public enum CompanyIsExistRadioactivityEnum {
    TRUE("是", true),
    FALSE("否", false);

    private final String name;
    private final Boolean code;
}
