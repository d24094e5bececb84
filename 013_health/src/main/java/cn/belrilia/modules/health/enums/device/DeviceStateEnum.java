/*
 * Integer codes 1 to 5 for device condition, from normal through scrapped and other, with no
 * lookup method.
 */
package cn.belrilia.modules.health.enums.device;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * 设备状态
 */
@Getter
@AllArgsConstructor
public enum DeviceStateEnum {
    normal(1, "正常"),
    malfunction(2, "故障"),
    Maintenance(3, "维修"),
    scrapped(4, "报废"),
    other(5, "其他");

    private final Integer value;
    private final String name;
}
