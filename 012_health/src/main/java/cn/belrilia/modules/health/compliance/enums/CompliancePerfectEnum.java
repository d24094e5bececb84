/*
 * Three completion states with Integer codes 1 to 3, read through Lombok getters. There is no
 * lookup by code.
 */
package cn.belrilia.modules.health.compliance.enums;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * 合规完善 1 未完善 2 已完善 3 待优化
 */
@Getter
@AllArgsConstructor
public enum CompliancePerfectEnum {

    INCOMPLETE(1, "未完善"),
    COMPLETED(2, "已完善"),
    OPTIMIZED(3, "待优化"),
    ;

    private final Integer code;
    private final String value;

}
