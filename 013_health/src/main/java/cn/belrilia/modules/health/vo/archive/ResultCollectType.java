/*
 * Lists the result types an archive can hold, each with a display name and the national standard
 * table its limits come from; ResultAttributeName pairs each type with a column of that table.
 */
package cn.belrilia.modules.health.vo.archive;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * 档案中检测结果的类型
 */
@Getter
@AllArgsConstructor
public enum ResultCollectType {
    /**
     * Chemical and biological factors share one limit table, dust has its own, ionizing radiation
     * its own, and noise and the other physical factors share one.
     */
    CHEMICAL("化学物质", LimitValueTable.l_08_2_occupational_risk_factors_hx_sw),
    DUST("粉尘", LimitValueTable.l_08_3_occupational_risk_factors_fc),
    BIOLOGICAL("生物因素", LimitValueTable.l_08_2_occupational_risk_factors_hx_sw),
    NOISE("噪声", LimitValueTable.l_08_4_occupational_risk_factors_wl),
    HIGHTEMPERATURE("高温", LimitValueTable.l_08_4_occupational_risk_factors_wl),
    POWERFREQUENCY("工频电场", LimitValueTable.l_08_4_occupational_risk_factors_wl),
    IONIZINGRADIATION("电离辐射", LimitValueTable.L_08_4_occupational_risk_factors_fs),
    ULTRAHIGHFREQUENCYRADIATION("超高频辐射", LimitValueTable.l_08_4_occupational_risk_factors_wl),
    HIGHFREQUENCY("高频电磁场", LimitValueTable.l_08_4_occupational_risk_factors_wl),
    LASERRADIATION("激光辐射", LimitValueTable.l_08_4_occupational_risk_factors_wl),
    MICROWAVERADIATION("微波辐射", LimitValueTable.l_08_4_occupational_risk_factors_wl),
    ULTRAVIOLETLIGHT("紫外辐射", LimitValueTable.l_08_4_occupational_risk_factors_wl),
    HANDTRANSMITTED("手传振动", LimitValueTable.l_08_4_occupational_risk_factors_wl),
    /**
     * These four types have no limit table; their attributes in ResultAttributeName have a null
     * field as well.
     */
    ILLUMINANCY("照度", null),
    WINDSPEED("风速", null),
    FRESHAIRRATE("新风量", null),
    MICROCLIMATE("微小气候", null);

    private final String name;
    /** 国家标准接触限值所在的表 */
    private final LimitValueTable limitValueTable;
}
