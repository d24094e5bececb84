/*
 * Byte codes 1 to 4 for the work an update reminder concerns: rules, operating procedures,
 * emergency plans, or other.
 */
package cn.belrilia.modules.health.enums.sys;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * 更新提醒的工作类型
 */
@Getter
@AllArgsConstructor
public enum RemindWorkTypeEnum {
    GZZD((byte) 1, "规章制度"),
    CZGC((byte) 2, "操作规程"),
    YJYA((byte) 3, "应急预案"),
    OTHER((byte) 4, "其他");

    private final Byte value;
    private final String name;
}
