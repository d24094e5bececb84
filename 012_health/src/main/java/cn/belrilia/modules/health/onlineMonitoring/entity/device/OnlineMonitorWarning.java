/*
 * A row of online_monitor_warning, keyed by id, holding the warning settings for one factor of a
 * device with its name, type codes and display order.
 */
package cn.belrilia.modules.health.onlineMonitoring.entity.device;

import jakarta.persistence.Id;
import jakarta.persistence.Table;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

@Data
@Table(name = "online_monitor_warning")
public class OnlineMonitorWarning implements Serializable {

    private static final long serialVersionUID = 1L;

    @Id
    private Long id;
    /**
     * Alarm, early-warning and high-warning values are strings, so any numeric comparison has to
     * parse them first.
     */
    private String alarmVdata;
    private String earlyWarning;
    private String highWarning;
    private Integer standard;
    private Integer dataType;
    private Integer deviceType;
    private String factorName;
    private Long factorId;
    private Integer sort;
    private Integer isTop;
    private Long deviceId;
    private Date createDate;
    private Boolean isValid;
}
