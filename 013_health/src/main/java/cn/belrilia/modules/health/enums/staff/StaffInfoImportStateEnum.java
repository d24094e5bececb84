/*
 * Import row states 0 normal, 1 error and 2 already exists. The value field is a primitive byte.
 */
package cn.belrilia.modules.health.enums.staff;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * 人员导入数据的状态
 */
@Getter
@AllArgsConstructor
public enum StaffInfoImportStateEnum {
    normal((byte) 0, "正常"),
    error((byte) 1, "错误"),
    exist((byte) 2, "已存在");

    private final byte value;
    private final String name;
}
