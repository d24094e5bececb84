/*
 * Primitive byte codes for data permission scope: own department (1) or only oneself (2).
 */
package cn.belrilia.modules.health.enums.datascope;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * 数据权限范围
 */
@Getter
@AllArgsConstructor
public enum DataScopeEnum {
    DEPARTMENT((byte) 1, "本部门"),
    PERSONAL((byte) 2, "本人");

    private final byte code;
    private final String name;
}
