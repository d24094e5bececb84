/*
 * Carries one harm's maximum, minimum and average check results for a year, with Lombok @Data
 * generating the accessors.
 */
package cn.belrilia.modules.health.entity.work.hccheckplan.vo;

import java.io.Serializable;

import lombok.Data;

@Data
public class HcCheckIonizingradiationConcentrationVo implements Serializable {
    private static final long serialVersionUID = 1L;
    private Integer collectType;
    private String harmName;
    private Long harmId;
    private Integer year;
    /**
     * An unset primitive double reads as 0.0, not null.
     */
    private double checkresultMax;
    private double checkresultMin;
    private double checkresultAvg;
}
