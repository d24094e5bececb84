/*
 * Row of online_monitor_device_bind pairing a cameraId with a deviceId under a cid; both ids are
 * Strings here, whereas OnlineDeviceApi and other device rows use a Long deviceId.
 */
package cn.belrilia.modules.health.supervise.entity.onlineMonitoring;

import jakarta.persistence.Table;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

@Data
@Table(name = "online_monitor_device_bind")
public class OnlineMonitorDeviceBind implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long cid;
    private String cameraId;
    private String deviceId;
    private Long createBy;
    private Date createDate;
    private Long updateBy;
    private Date updateDate;
    private Boolean isValid;
}
