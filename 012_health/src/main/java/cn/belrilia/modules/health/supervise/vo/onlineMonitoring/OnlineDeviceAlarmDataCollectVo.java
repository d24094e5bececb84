/*
 * Extends the alarm entity with alarm id, date, peak reading and device details, plus a derived
 * unit.
 */
package cn.belrilia.modules.health.supervise.vo.onlineMonitoring;

import cn.belrilia.modules.health.supervise.entity.onlineMonitoring.OnlineDeviceAlarm;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = false)
public class OnlineDeviceAlarmDataCollectVo extends OnlineDeviceAlarm implements Serializable {

    private Long alarmId;
    private Date alarmDate;
    private String unit;
    private Double maxVdata;
    private String deviceName;
    private Byte deviceType;

    /**
     * Lombok keeps this getter instead of generating one; null or any type but 0, 1 or 2 yields an
     * empty string.
     */
    public String getUnit() {
        // The unit is derived from the device type, not from the stored field
        String temp = "";

        if (this.deviceType != null) {
            if (this.deviceType.byteValue() == 0) {
                temp = "mg/m³";
            } else if (this.deviceType.byteValue() == 1) {
                temp = "mg/m³";
            } else if (this.deviceType.byteValue() == 2) {
                temp = "dB(A)";
            }
        }

        return temp;
    }

}
