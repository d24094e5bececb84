/*
 * Primitive byte states of a check plan: checking (1), finished (2) and voided (3).
 */
package cn.belrilia.modules.health.enums.hccheckplan;

import lombok.AllArgsConstructor;
import lombok.Getter;

@Getter
@AllArgsConstructor
public enum HcCheckPlanStatusEnum {
    CHECKING((byte) 1, "检测中"),
    CHECKED((byte) 2, "已完成"),
    NULLIFY((byte) 3, "已作废");

    private final byte code;
    private final String name;
}
