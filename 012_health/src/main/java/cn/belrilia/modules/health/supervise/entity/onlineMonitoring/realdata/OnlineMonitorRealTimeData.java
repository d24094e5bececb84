/*
 * Serializable single device reading: a name, a value kept as a string, an alarm flag and its
 * message.
 */
package cn.belrilia.modules.health.supervise.entity.onlineMonitoring.realdata;

import java.io.Serializable;

import lombok.Data;

@Data
public class OnlineMonitorRealTimeData implements Serializable {
    /**
     * 数据名字
     */
    private String dataName;
    /**
     * 数据值
     */
    private String dataValue;
    /**
     * 是否警报
     */
    private Boolean isAlarm;
    /**
     * 警报消息
     */
    private String alarmMsg;
}
