/*
 * Byte codes 1 to 3 for the nature of work: radiation work, special operations, and special
 * equipment operations.
 */
package cn.belrilia.modules.health.enums.staff;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * 作业性质
 */
@Getter
@AllArgsConstructor
public enum WorkNatureEnum {
    RadiationWork((byte) 1, "放射工作"),
    ParticularWork((byte) 2, "特种作业"),
    SpecialWork((byte) 3, "特种设备作业");

    private final Byte value;
    private final String name;
}
