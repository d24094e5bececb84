/*
 * Pairs each video slicing status with a display label and an integer code from 1 to 4, and offers
 * static lookups that turn a code into a label or a label into a code.
 */
package cn.belrilia.modules.datacentre.enums;

import java.util.Objects;

import lombok.AllArgsConstructor;
import lombok.Getter;

@Getter
@AllArgsConstructor
public enum VideoSlicingStatusEnum {

    NOT("未开始", 1),
    IN("进行中", 2),
    SUCCESS("已完成", 3),
    FAIL("失败", 4),
    ;

    private final String name;

    private final Integer code;

    /**
     * Scans the constants in order and returns null for a null code or any code outside 1 to 4;
     * for example, 3 yields the label of SUCCESS.
     */
    public static String getName(Integer code){
        if (Objects.nonNull(code)) {
            for (VideoSlicingStatusEnum c : VideoSlicingStatusEnum.values()) {
                if (Objects.equals(c.getCode(), code)) {
                    return c.name;
                }
            }
        }
        return null;
    }

    /**
     * Labels must match exactly, and null, empty or unknown labels give null.
     */
    public static Integer getCode(String name){
        if (Objects.nonNull(name) && !name.isEmpty()) {
            for (VideoSlicingStatusEnum c : VideoSlicingStatusEnum.values()) {
                if (c.getName().equals(name)) {
                    return c.getCode();
                }
            }
        }
        return null;
    }
}
