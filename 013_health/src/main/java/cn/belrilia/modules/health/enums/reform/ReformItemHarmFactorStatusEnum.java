/*
 * Byte codes for a harm-factor rectification item: 0 normal, 1 retest, 2 ignore, each with a
 * display name.
 */
package cn.belrilia.modules.health.enums.reform;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * 危害因素检测整改项的状态
 */
@Getter
@AllArgsConstructor
public enum ReformItemHarmFactorStatusEnum {
    normal((byte) 0, "正常"),
    retest((byte) 1, "复测"),
    ignore((byte) 2, "忽略");

    private final Byte value;
    private final String name;
}
