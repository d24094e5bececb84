/*
 * Holds an alarm record for a device and factor, with dataType, alarmType and cases codes, the
 * alarm value as a String, and create and disarm times; no table is named.
 */
package cn.belrilia.modules.health.supervise.entity.onlineMonitoring;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

@Data
public class OnlineMonitoringOverDataVo implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long id;
    private Long deviceId;
    private Long factorId;
    private Integer dataType;
    private Integer alarmType;
    private Integer cases;
    private String alarmVdata;
    private Date createDate;
    private Date disarmTime;
    /**
     * 是否报警中
     */
    private Boolean ing;
}
