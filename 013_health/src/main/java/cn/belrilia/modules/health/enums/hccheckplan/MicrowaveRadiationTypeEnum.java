/*
 * Integer codes for continuous (1) and pulse (2) microwave waves.
 */
package cn.belrilia.modules.health.enums.hccheckplan;

import lombok.AllArgsConstructor;
import lombok.Getter;

@Getter
@AllArgsConstructor
public enum MicrowaveRadiationTypeEnum {
    CONTINUOUSWAVE(1, "连续波"),
    IMPULSEWAVE(2, "脉冲波");

    private final Integer code;
    private final String name;
}
