/*
 * String codes for an inspection outcome: "0" means no hazard was found, "1" means a hazard was
 * found.
 */
package cn.belrilia.modules.health.enums.scene;

import lombok.AllArgsConstructor;
import lombok.Getter;

@Getter
@AllArgsConstructor
public enum InspectionResultEnum {
    noHiddenDenger("0", "无隐患"),
    hasHiddenDanger("1", "有隐患");

    private final String value;
    private final String name;
}
