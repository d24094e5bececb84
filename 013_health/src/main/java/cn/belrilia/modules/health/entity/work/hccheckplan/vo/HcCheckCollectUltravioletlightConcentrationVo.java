/*
 * Carries the max, min and average irradiance and exposure for one harm factor and year. Lombok
 * @Data generates the accessors, equals, hashCode and toString over all fields.
 */
package cn.belrilia.modules.health.entity.work.hccheckplan.vo;

import java.io.Serializable;

import lombok.Data;

/**
 * 紫外线辐射
 */
@Data
public class HcCheckCollectUltravioletlightConcentrationVo implements Serializable {

    /**
     * Fixed version, so serialized instances stay readable after recompiling.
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

    // 辐照度最大值
    private double irradianceMax;

    // 辐照度最小值
    private double irradianceMin;

    // 辐照度平均值
    private double irradianceAvg;

    // 照射量最大值
    private double exposureMax;

    // 照射量最小值
    private double exposureMin;

    // 照射量平均值
    private double exposureAvg;

}
