/*
 * Lombok data bean for supervisory dose-monitor data filters: cid, area and org-area ids with
 * levels, plus noDoseMonitor and checkStates as Integers.
 */
package cn.belrilia.modules.health.dosemonitor.model.params;

import java.io.Serializable;

import lombok.Data;

@Data
public class SuperviseDoseMonitorDataParam implements Serializable {

    private Long cid;

    private Long areaId;

    private Byte areaLevel;

    private Long orgAreaId;

    private Byte orgAreaLevel;

    private Integer noDoseMonitor;

    private Integer checkStates;

}
