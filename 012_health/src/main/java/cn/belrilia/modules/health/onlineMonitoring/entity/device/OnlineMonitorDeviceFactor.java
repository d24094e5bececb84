/*
 * A row of online_monitor_device_factor: one monitored factor of a device, with its alarm and
 * early-warning values kept as strings, a data type and a standard code.
 */
package cn.belrilia.modules.health.onlineMonitoring.entity.device;

import jakarta.persistence.Table;

import java.io.Serializable;

import lombok.Data;

@Data
@Table(name = "online_monitor_device_factor")
public class OnlineMonitorDeviceFactor implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long factorId;
    private String alarmVdata;
    private String earlyWarning;
    private Integer dataType;
    private Integer standard;
    private Long deviceId;
}
