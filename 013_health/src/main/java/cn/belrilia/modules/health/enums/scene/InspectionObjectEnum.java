/*
 * Groups inspection types by who inspects. Enterprise self-inspection holds nine
 * InspectionTypeEnum constants, and superior inspection holds two.
 */
package cn.belrilia.modules.health.enums.scene;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * 检查对象：企业自查与上级检查各含的检查类型
 */
@Getter
@AllArgsConstructor
public enum InspectionObjectEnum {
    /**
     * The constructor takes the name first, then the array. The array elements are typed Object,
     * so readers must cast each one back to InspectionTypeEnum.
     */
    inspectionType2("企业自查", new Object[]{InspectionTypeEnum.dailyInspection, InspectionTypeEnum.comprehensive,
            InspectionTypeEnum.professional, InspectionTypeEnum.majorHazard, InspectionTypeEnum.holidayAround,
            InspectionTypeEnum.seasonality, InspectionTypeEnum.accidentAnalogy, InspectionTypeEnum.agency,
            InspectionTypeEnum.other}),
    inspectionTypeSuper("上级检查", new Object[]{InspectionTypeEnum.superiorsInspect, InspectionTypeEnum.superviseSuperiorsInspect});

    private final String name;
    /** 所含的 InspectionTypeEnum */
    private final Object[] value;
}
