/*
 * Names three change sources, each with a numeric key from 0 to 2 and a Chinese display label.
 */
package cn.belrilia.modules.health.newcompliance.enums;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * 合规指标变更来源
 */
@Getter
@AllArgsConstructor
public enum NewSourceEnum {
    SYSTEM(0, "系统"),
    COMPANY(1, "企业"),
    SUPERVISE(2, "监管");
    private final Integer key;
    private final String value;
}
