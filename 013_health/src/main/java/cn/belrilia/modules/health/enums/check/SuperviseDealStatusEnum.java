/*
 * Byte codes for a supervision decision: 1 passes and 2 sends back.
 */
package cn.belrilia.modules.health.enums.check;

import lombok.AllArgsConstructor;
import lombok.Getter;

@Getter
@AllArgsConstructor
public enum SuperviseDealStatusEnum {
    pass((byte) 1, "通过"),
    reback((byte) 2, "退回");

    private final Byte code;
    private final String name;
}
