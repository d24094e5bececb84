/*
 * Pairs the yes and no display names with the Boolean flag for whether a company is a benchmark;
 * it has no lookups.
 */
package cn.belrilia.modules.datacentre.enums;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * 是否标杆企业
 */
@AllArgsConstructor
@Getter
public enum CompanyIsBestEnum {
    TRUE("是", true),
    FALSE("否", false);

    private final String name;
    private final Boolean code;
}
