/*
 * Holds four nullable Double thresholds; Lombok @Data generates their accessors, equals, hashCode
 * and toString.
 */
package cn.belrilia.modules.health.supervise.entity.hcchekplan;

import java.io.Serializable;

import lombok.Data;

@Data
public class ThresholdValues implements Serializable {
    private Double chemistryOverRate;

    private Double dustOverRate;

    private Double noiseValue;

    private Double totalOverRate;
}
