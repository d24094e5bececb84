/*
 * Byte codes for an acceptance result: 0 when rectification is unfinished, 1 when it is complete.
 */
package cn.belrilia.modules.health.enums.reform;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * 验收结果
 */
@Getter
@AllArgsConstructor
public enum AcceptanceResultEnum {
    unComplete((byte) 0, "未完成整改"),
    complete((byte) 1, "完成整改");

    private final Byte value;
    private final String name;
}
