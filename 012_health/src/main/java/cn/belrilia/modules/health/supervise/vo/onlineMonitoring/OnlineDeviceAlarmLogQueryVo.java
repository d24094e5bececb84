/*
 * Holds alarm log query filters: keyword, alarm type, device type and a start-to-end alarm date
 * range.
 */
package cn.belrilia.modules.health.supervise.vo.onlineMonitoring;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

@Data
public class OnlineDeviceAlarmLogQueryVo implements Serializable {

    private String kw;
    private Integer alarmType;
    private Integer deviceType;
    private Date alarmStartDate;
    private Date alarmEndDate;
}
