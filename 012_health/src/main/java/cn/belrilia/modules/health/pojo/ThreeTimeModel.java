/*
 * Serializable Lombok holder of evaluation upload counts, each defaulting to zero, plus a history
 * list.
 */
package cn.belrilia.modules.health.pojo;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
public class ThreeTimeModel implements Serializable {
    private Integer uploadPreEvaluateCount = 0;
    private Integer uploadContrEvaluateCount = 0;
    private Integer PreEvaluateThisYearCount = 0;
    private Integer ContrEvaluateThisYearCount = 0;
    private Integer uploadTotalEvaluateCount = 0;
    /**
     * Unlike the counters, this has no default, so it stays null until assigned.
     */
    private List<Integer> historyData;
}
