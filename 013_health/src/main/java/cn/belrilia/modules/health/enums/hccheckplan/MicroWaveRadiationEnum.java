/*
 * Integer codes for whole-body (1) and limb-local (2) microwave exposure.
 */
package cn.belrilia.modules.health.enums.hccheckplan;

import lombok.AllArgsConstructor;
import lombok.Getter;

@Getter
@AllArgsConstructor
public enum MicroWaveRadiationEnum {
    TOTALBODYRADIATION(1, "全身辐射"),
    LIMBLOCALRADIATION(2, "肢体局部辐射");

    private final Integer code;
    private final String name;
}
