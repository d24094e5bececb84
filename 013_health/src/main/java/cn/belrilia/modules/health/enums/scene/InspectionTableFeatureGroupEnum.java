/*
 * Holds one Long id, 2, for the feature group of inspection-type sub-items.
 */
package cn.belrilia.modules.health.enums.scene;

import lombok.AllArgsConstructor;
import lombok.Getter;

@Getter
@AllArgsConstructor
public enum InspectionTableFeatureGroupEnum {
    typeSub(2L, "检查类型子项");

    private final Long value;
    private final String name;
}
