/*
 * Permission codes are 1 for edit and 2 for view. The value is reachable both as a public field
 * and through its getter.
 */
package cn.belrilia.modules.health.enums.sys;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * 权限类型
 */
@Getter
@AllArgsConstructor
public enum PermissionTypeEnum {
    edit((byte) 1, "编辑"),
    view((byte) 2, "查看");

    public final Byte value;
    private final String name;
}
