/*
 * Row of online_device_alarm_log holding an alarmId, a Double vData, createDate and isValid;
 * Lombok names the vData accessors getVData and setVData.
 */
package cn.belrilia.modules.health.supervise.entity.onlineMonitoring;

import jakarta.persistence.Table;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

@Data
@Table(name = "online_device_alarm_log")
public class OnlineDeviceAlarmLog implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long alarmId;
    private Double vData;
    private Date createDate;
    private Boolean isValid;
}
