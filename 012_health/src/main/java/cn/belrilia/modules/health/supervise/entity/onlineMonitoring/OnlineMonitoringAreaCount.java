/*
 * Area record extended with a device count that starts at zero.
 */
package cn.belrilia.modules.health.supervise.entity.onlineMonitoring;

import cn.belrilia.modules.health.entity.sys.SysArea;

import lombok.Data;

@Data
public class OnlineMonitoringAreaCount extends SysArea {
    private Integer deviceNum = 0;
}
