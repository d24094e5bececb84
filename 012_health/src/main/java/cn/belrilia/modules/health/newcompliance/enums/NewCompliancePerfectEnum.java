/*
 * Three completion states, keyed 1 incomplete, 2 completed and 3 to be optimized; no key-to-label
 * lookup is defined.
 */
package cn.belrilia.modules.health.newcompliance.enums;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * @className NewCompliancePerfectEnum.java
 */
@AllArgsConstructor
@Getter
public enum NewCompliancePerfectEnum {
    INCOMPLETE(1,"未完善"),
    COMPLETED(2,"已完善"),
    OPTIMIZED(3,"待优化");

    private final Integer code;
    private final String value;
}
