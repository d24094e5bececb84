/*
 * Serializable record of one alarm, holding the device, its alarm condition code, the alarm time
 * and the related data id.
 */
package cn.belrilia.modules.health.supervise.vo.onlineMonitoring;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

@Data
public class AlarmCaseData implements Serializable {

    //设备id
    private Long deviceId;
    //告警工况
    private Integer alarmCase;
    //告警时间
    private Date alarmTime;
    //数据id
    private Long dataId;

}
