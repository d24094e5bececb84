/*
 * Carries the max, min and average power for one harm factor and year. Double fields that are
 * never set read as 0.0, while the boxed id, type and year stay null.
 */
package cn.belrilia.modules.health.entity.work.hccheckplan.vo;

import java.io.Serializable;

import lombok.Data;

/**
 * 工频电场
 */
@Data
public class HcCheckCollectPowerfrequencyConcentrationVo implements Serializable {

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

    // 功率最大值
    private double powerMax;

    // 功率最小值
    private double powerMin;

    // 功率平均值
    private double powerAvg;

}
