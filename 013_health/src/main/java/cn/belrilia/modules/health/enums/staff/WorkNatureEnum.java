package cn.belrilia.modules.health.enums.staff;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * 作业性质
 */
@Getter
@AllArgsConstructor
public enum WorkNatureEnum {
    RadiationWork(1, "放射工作"),
    ParticularWork(2, "特种作业"),
    SpecialWork(3, "特种设备作业");

    private final Integer value;
    private final String name;
}
