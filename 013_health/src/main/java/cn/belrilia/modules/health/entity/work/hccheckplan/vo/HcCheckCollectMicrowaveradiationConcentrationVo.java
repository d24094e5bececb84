/*
 * Carries one summary of microwave radiation results for a harm factor and year, as the max, min
 * and average of three readings. Lombok @Data generates the accessors, equals, hashCode and
 * toString.
 */
package cn.belrilia.modules.health.entity.work.hccheckplan.vo;

import java.io.Serializable;

import lombok.Data;

/**
 * 微波辐射浓度数据归集返回数据
 */
@Data
public class HcCheckCollectMicrowaveradiationConcentrationVo implements Serializable {

    /**
     * Fixed at 1L, so serialization does not derive a version from the class shape.
     */
    private static final long serialVersionUID = 1L;

    /**
     * 检测类型
     */
    private Integer collectType;

    //危害因素名称
    private String harmName;

    //危害因素id
    private Long harmId;

    //检测年份
    private Integer year;

    // 测量值最大值
    private double amountMax;

    // 测量值最小值
    private double amountMin;

    // 测量值平均值
    private double amountAvg;

    // 平均功率密度最大值
    private double avgdensityMax;

    // 平均功率密度最小值
    private double avgdensityMin;

    // 平均功率密度平均值
    private double avgdensityAvg;

    // 功率密度最大值
    private double powerdensityMax;

    // 功率密度最小值
    private double powerdensityMin;

    // 功率密度平均值
    private double powerdensityAvg;
}
