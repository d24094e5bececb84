/*
 * Holds serializable completion counts per category alongside a total count and a matching rate
 * text for each category; Lombok generates the accessors, equals, hashCode and toString.
 */
package cn.belrilia.modules.health.entity.work.reform.vo;

import java.io.Serializable;

import lombok.Data;
import lombok.experimental.Accessors;

@Data
@Accessors(chain = true)
public class ComRiskCompletionStatisticsVo implements Serializable {
    private static final long serialVersionUID = 1234123423L;

    private Integer comNum;

    private Integer declareCompleted;

    private Integer physicalCompleted;

    private Integer checkCompleted;

    private Integer trainingCompleted;

    private Integer threeCompleted;

    private Integer protectCompleted;

    private Integer warnCompleted;

    private Integer healthCompleted;

    /**
     * Rates are kept as text and this class computes none, so any rate must be worked out and
     * formatted before it is set.
     */
    private String declareRate;

    private String physicalRate;

    private String checkRate;

    private String trainingRate;

    private String threeRate;

    private String protectRate;

    private String warnRate;

    private String healthRate;
}
