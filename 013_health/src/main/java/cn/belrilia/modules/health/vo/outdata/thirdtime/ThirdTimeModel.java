/*
 * Groups one base-info record with three nested sub-models; Lombok @Data generates accessors,
 * equals, hashCode and toString.
 */
package cn.belrilia.modules.health.vo.outdata.thirdtime;

import java.io.Serializable;

import lombok.Data;

@Data
public class ThirdTimeModel implements Serializable {
    private ThirdtimeBaseInfo baseInfo;
    private OccDesignModel occDesign;
    private PreEvaluateModel pre;
    private ContrEvaluateModel occ;
}
