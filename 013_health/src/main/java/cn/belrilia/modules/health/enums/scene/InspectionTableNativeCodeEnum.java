/*
 * Built-in inspection table codes. Each string value equals its constant's Java name, so value and
 * name() agree for all five constants.
 */
package cn.belrilia.modules.health.enums.scene;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * 检查表的内置编码
 */
@Getter
@AllArgsConstructor
public enum InspectionTableNativeCodeEnum {
    custom("custom", "自定义表"),
    device("device", "设备设施"),
    emergencyMaterial("emergencyMaterial", "应急物资"),
    reformItem("reformItem", "隐患整改"),
    warningSigns("warningSigns", "警示标识");

    private final String value;
    private final String name;
}
