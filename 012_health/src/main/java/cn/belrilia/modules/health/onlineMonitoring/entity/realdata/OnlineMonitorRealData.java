/*
 * A single stored reading keyed by id: the device's identity (key, address, node, name), the data
 * name and value as text, and its alarm state.
 */
package cn.belrilia.modules.health.onlineMonitoring.entity.realdata;

import jakarta.persistence.Id;
import jakarta.persistence.Table;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

/**
 * 物联网平台的一条实时数据：哪台设备（OnlineMonitorDeviceData）的哪项数据（OnlineMonitorRealTimeData）
 */
@Data
@Table(name = "online_monitor_real_data")
public class OnlineMonitorRealData implements Serializable {

    private static final long serialVersionUID = 1L;

    @Id
    private Long id;
    /**
     * 机构id
     */
    private String groupId;
    /**
     * 设备key
     */
    private String deviceKey;
    /**
     * 设备地址
     */
    private Integer deviceAddr;
    /**
     * 设备节点id
     */
    private Integer nodeId;
    private String deviceName;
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
    private Date createDate;
}
