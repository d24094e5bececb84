/*
 * Holds one harm factor's quarter test summary: its id and name, the check cycle bounds, an
 * overall result text, and a result list that starts empty rather than null.
 */
package cn.belrilia.modules.health.vo.archive;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import lombok.Data;

@Data
public class HarmFactorTestQuarterSummaryDataVO implements Serializable {
    private List<HarmFactorTestQuarterSummaryResultVO> resultList = new ArrayList<>();
    private String resultText;
    private Integer checkCycleMin;
    private Integer checkCycleMax;
    private String harmFactorName;
    private Long harmFactorId;

    private static final long serialVersionUID = 1L;
}
