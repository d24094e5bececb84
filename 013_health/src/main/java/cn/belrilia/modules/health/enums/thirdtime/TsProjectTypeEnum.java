/*
 * Byte codes 1 to 5 for construction project types, from new build to technology import, with name
 * lookup.
 */
package cn.belrilia.modules.health.enums.thirdtime;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * 建设项目类型
 */
@Getter
@AllArgsConstructor
public enum TsProjectTypeEnum {
    NEW((byte) 1, "新建"),
    REBUILD((byte) 2, "改建"),
    EXTEND((byte) 3, "扩建"),
    TECH_REFORM((byte) 4, "技术改造"),
    TECH_IMPORT((byte) 5, "技术引进");

    private final Byte code;
    private final String name;

    /**
     * A null or unknown code gives an empty string.
     */
    public static String getNameByCode(Byte code) {
        for (TsProjectTypeEnum e : values()) {
            if (e.code.equals(code)) {
                return e.name;
            }
        }
        return "";
    }
}
