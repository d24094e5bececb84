/*
 * Holds one harm's yearly maximum, minimum and average check results; Lombok @Data generates the
 * accessors.
 */
package cn.belrilia.modules.health.entity.work.hccheckplan.vo;

import java.io.Serializable;

import lombok.Data;

@Data
public class HcCheckHightemperatureConcentrationVo implements Serializable {
    private static final long serialVersionUID = 1L;
    private Integer collectType;
    private String harmName;
    private Long harmId;
    private Integer year;
    /**
     * These are primitives, so unset values read as 0.0 rather than null.
     */
    private double checkresultMax;
    private double checkresultMin;
    private double checkresultAvg;
}
