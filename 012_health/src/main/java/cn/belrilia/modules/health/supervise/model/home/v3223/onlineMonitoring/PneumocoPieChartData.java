/*
 * Holds one pie-chart slice as a name and an integer value. @NoArgsConstructor keeps the empty
 * constructor, which the two-argument constructor would otherwise suppress.
 */
package cn.belrilia.modules.health.supervise.model.home.v3223.onlineMonitoring;

import java.io.Serializable;

import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
public class PneumocoPieChartData implements Serializable {

    private static final long serialVersionUID = 1L;

    private String name;
    private Integer value;

    public PneumocoPieChartData(String name, Integer value) {
        this.name = name;
        this.value = value;
    }
}
