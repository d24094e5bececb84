/*
 * Holds one point of a dust-disease monitoring chart: a label plus two counts, built empty or with
 * all three fields in declared order.
 */
package cn.belrilia.modules.health.supervise.model.home.v3223.onlineMonitoring;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 尘肺病监测图表数据
 */
@Data
@AllArgsConstructor
@NoArgsConstructor
public class PneumocoChartData implements Serializable {

    private String label;
    /**
     * Counts start at 0 only through the no-args constructor; the all-args constructor stores
     * whatever is passed, null included.
     */
    private Integer notMaskNum = 0;         // 未佩戴口罩数
    private Integer overDensityNum = 0;     // 粉尘超标数

}
