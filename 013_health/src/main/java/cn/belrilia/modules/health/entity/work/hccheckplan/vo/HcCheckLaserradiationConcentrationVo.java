/*
 * Holds one harm's yearly maximum, minimum and average for two measures, exposure and irradiance;
 * Lombok @Data generates the accessors.
 */
package cn.belrilia.modules.health.entity.work.hccheckplan.vo;

import java.io.Serializable;

import lombok.Data;

@Data
public class HcCheckLaserradiationConcentrationVo implements Serializable {
    private static final long serialVersionUID = 1L;
    private Integer collectType;
    private String harmName;
    private Long harmId;
    private Integer year;
    /**
     * These are primitive doubles, so unset statistics read as 0.0.
     */
    private double exposureMax;
    private double exposureMin;
    private double exposureAvg;
    private double irradianceMax;
    private double irradianceMin;
    private double irradianceAvg;
}
