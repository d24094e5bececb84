/*
 * Holds one row of chemical sampling statistics: for a hazard name, id, collection type and year,
 * the maximum, minimum and average of several measured quantities; Lombok's @Data generates the
 * accessors, equals, hashCode and toString.
 */
package cn.belrilia.modules.health.entity.work.hccheckplan.vo;

import java.io.Serializable;

import lombok.Data;

/**
 * @Description: 化学物质现场采样报告结果
 */
@Data
public class HcCheckChemicalConcentrationVo implements Serializable {
    private static final long serialVersionUID = 1L;

    private Integer collectType;
    private String harmName;
    private Long harmId;
    private Integer year;
    /**
     * Primitive doubles default to 0.0, so an unset statistic reads as zero rather than null.
     */
    private double cstelMax;
    private double cstelMin;
    private double cstelAvg;

    private double cmacMax;
    private double cmacMin;
    private double cmacAvg;

    private double ctwaMax;
    private double ctwaMin;
    private double ctwaAvg;

    private double timesMax;
    private double timesMin;
    private double timesAvg;

    private double peakcontactconcentrationMax;
    private double peakcontactconcentrationMin;
    private double peakcontactconcentrationAvg;

}
