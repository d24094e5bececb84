/*
 * Byte codes 1 to 4 for hazard categories: management, equipment and materials, personnel, and
 * workplace.
 */
package cn.belrilia.modules.health.enums.reform;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * 隐患类别
 */
@Getter
@AllArgsConstructor
public enum ReformItemTypeEnum {
    manage((byte) 1, "管理类"),
    deviceAndMateriel((byte) 2, "设备物料类"),
    employees((byte) 3, "人员类"),
    workPlace((byte) 4, "作业场所类");

    private final Byte value;
    private final String name;
}
