/*
 * Lists the occupational hazard factor groups, 0 for all groups and 1 to 6 for single groups, and
 * finds a constant by its integer type or by its exact Chinese name. Lombok generates the
 * constructor and getters for the two final fields.
 */
package cn.belrilia.modules.health.enums.hccheckplan;

import cn.hutool.core.text.CharSequenceUtil;

import java.util.Objects;

import lombok.AllArgsConstructor;
import lombok.Getter;

@AllArgsConstructor
@Getter
public enum OccTypeEnum {
    ALLTYPE("全部危害因素", 0),
    DUSTTYPE("粉尘", 1),
    CHEMICALTYPE("化学因素", 2),
    BIOLOGICALTYPE("生物因素", 3),
    PHYSICALTYPE("物理因素", 4),
    RADIATIONTYPE("放射因素", 5),
    OTHERTYPE("其他因素", 6);

    /**
     * 名称
     */
    private final String name;
    /**
     * 类型
     */
    private final Integer type;

    /*****************************************
     * @Description 按类型获取枚举实体
     * @param type 1粉尘 2化学因素
     * @return cn.belrilia.modules.health.enums.hccheckplan.OccTypeEnum
     */
    public static OccTypeEnum getThisEnumByType(Integer type) {
        // Objects.equals lets a null type through without an exception; it matches no constant, so
        // the result is null.
        OccTypeEnum[] list = OccTypeEnum.values();
        for (OccTypeEnum occ : list) {
            if (Objects.equals(occ.getType(), type)) {
                return occ;
            }
        }
        return null;
    }

    /***************************************
     * @Description 通过名称获取枚举实体
     * @param name
     * @return cn.belrilia.modules.health.enums.hccheckplan.OccTypeEnum
     */
    public static OccTypeEnum getThisEnumByName(String name) {
        // Hutool's isBlank treats null, empty and whitespace-only names as absent; other names
        // must match exactly, so "粉尘" gives DUSTTYPE but " 粉尘" gives null.
        if (CharSequenceUtil.isBlank(name)) {
            return null;
        }
        for (OccTypeEnum t : OccTypeEnum.values()) {
            if (Objects.equals(t.getName(), name)) {
                return t;
            }
        }
        return null;
    }
}
