/*
 * Gives value and limit units for the attributes of older check plans, under the same names as six
 * chemical and biological constants of ResultAttributeName; getRealUnit prefers a record's own
 * unit.
 */
package cn.belrilia.modules.health.vo.archive;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * 2020-04-01 之前的检测计划所用的属性单位
 */
@Getter
@AllArgsConstructor
public enum ResultAttributeNameBefore {
    chemmical_cmac("mg/m³", "mg/m³"),
    chemical_ctwa("mg/m³", "mg/m³"),
    chemical_cstel1("mg/m³", "mg/m³"),
    chemical_times("", ""),
    biological_cmac1("mg/m³", "mg/m³"),
    biological_cstel1("mg/m³", "mg/m³");

    private final String unit;
    private final String limitUnit;

    /**
     * 检测记录带有单位时用记录的单位，否则用本属性的单位
     */
    public String getRealUnit(String recordUnit) {
        return recordUnit == null || recordUnit.isEmpty() ? unit : recordUnit;
    }
}
