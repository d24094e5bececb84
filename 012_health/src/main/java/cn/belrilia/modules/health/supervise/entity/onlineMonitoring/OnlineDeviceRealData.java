/*
 * Keyed row of online_device_real_data holding one monitored value for a device and factor; vData
 * is a String here, unlike the Double in the alarm log, beside monitorTime, dataType, dataSource,
 * seq and area links.
 */
package cn.belrilia.modules.health.supervise.entity.onlineMonitoring;

import jakarta.persistence.Id;
import jakarta.persistence.Table;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

@Data
@Table(name = "online_device_real_data")
public class OnlineDeviceRealData implements Serializable {

    private static final long serialVersionUID = 1L;

    @Id
    private Long id;
    private Long deviceId;
    private Long factorId;
    private Integer dataType;
    private Date monitorTime;
    private String vData;
    private Integer dataSource;
    private Long cid;
    private Long areaId;
    private String seq;
    private Boolean isValid;
}
