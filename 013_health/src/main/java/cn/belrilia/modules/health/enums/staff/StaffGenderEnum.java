/*
 * Converts gender in both directions between integer codes, Byte codes and display names.
 */
package cn.belrilia.modules.health.enums.staff;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * 性别：1 男，2 女
 */
@Getter
@AllArgsConstructor
public enum StaffGenderEnum {
    MALE(1, "男"),
    FEMALE(2, "女");

    private final Integer value;
    private final String name;

    public static String getName(Integer value) {
        for (StaffGenderEnum e : values()) {
            if (e.value.equals(value)) {
                return e.name;
            }
        }
        return "";
    }

    /**
     * Widens the Byte to an Integer. Null stays null and so yields an empty string.
     */
    public static String getName(Byte value) {
        return getName(value == null ? null : value.intValue());
    }

    /**
     * 按名称（男/女）或编码取值，未匹配返回 null
     */
    public static Integer getValue(String nameOrCode) {
        for (StaffGenderEnum e : values()) {
            // Either form is accepted, so both the female display name and the text "2" give 2.
            if (e.name.equals(nameOrCode) || e.value.toString().equals(nameOrCode)) {
                return e.value;
            }
        }
        return null;
    }
}
