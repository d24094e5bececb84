/*
 * Maps the radiation-worker flag to a yes or no display name.
 */
package cn.belrilia.modules.health.enums.staff;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * 是否放射工作人员
 */
@Getter
@AllArgsConstructor
public enum StaffRadiationEnum {
    RADIATION(true, "是"),
    NOT_RADIATION(false, "否");

    private final Boolean value;
    private final String name;

    public static String getRadiationStr(Boolean value) {
        // Only Boolean.TRUE gives the yes name; both false and null give no.
        return Boolean.TRUE.equals(value) ? RADIATION.name : NOT_RADIATION.name;
    }
}
