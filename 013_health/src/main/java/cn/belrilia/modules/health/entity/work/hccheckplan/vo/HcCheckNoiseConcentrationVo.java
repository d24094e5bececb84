/*
 * Carries one harm's yearly maximum, minimum and average for two noise measures, equal level and
 * max noise, with Lombok @Data generating the accessors.
 */
package cn.belrilia.modules.health.entity.work.hccheckplan.vo;

import java.io.Serializable;

import lombok.Data;

@Data
public class HcCheckNoiseConcentrationVo implements Serializable {
    private static final long serialVersionUID = 1L;
    private Integer collectType;
    private String harmName;
    private Long harmId;
    private Integer year;
    /**
     * Unset primitives read as 0.0, never null.
     */
    private double equallevelMax;
    private double equallevelMin;
    private double equallevelAvg;
    private double maxnoiseMax;
    private double maxnoiseMin;
    private double maxnoiseAvg;
}
