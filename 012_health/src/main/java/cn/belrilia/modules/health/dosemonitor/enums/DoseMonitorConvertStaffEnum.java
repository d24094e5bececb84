/*
 * Enumerates the conversion states of a staff record, pairing each integer code with a display
 * label, and offers a static lookup from code to label.
 */
package cn.belrilia.modules.health.dosemonitor.enums;

import java.util.Objects;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * 员工状态
 */
@Getter
@AllArgsConstructor
public enum DoseMonitorConvertStaffEnum {

    /**
     * 待转换
     */
    WAITING(0, "待转换"),
    /**
     * 已转换
     */
    CONVERTED(1, "已转换"),
    /**
     * 问题数据
     */
    ERRDATA(2, "问题数据（必填项为空等）"),

    /**
     * 数据重复无需转换
     */
    REPEAT(3, "数据重复无需转换"),

    /**
     * 退回数据
     */
    BACKDATA(4, "退回数据");

    private final Integer key;
    private final String value;

    /**
     * Scans values() in order using Objects.equals, so a null key returns null at once and an
     * unknown code such as 9 also returns null instead of throwing.
     */
    public static String getValue(Integer key) {
        if (key == null) {
            return null;
        }
        for (DoseMonitorConvertStaffEnum type : DoseMonitorConvertStaffEnum.values()) {
            if (Objects.equals(key, type.getKey())) {
                return type.getValue();
            }
        }
        return null;
    }
}
