/*
 * Serializable snapshot of one monitored device: its identity, position, status and a list of
 * per-reading values. Lombok @Data supplies the accessors, but getType is written by hand and
 * derives the type from the device name.
 */
package cn.belrilia.modules.health.supervise.entity.onlineMonitoring.realdata;

import cn.belrilia.common.util.StringUtils;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

/**
 * @description: 设备实时数据
 */
@Data
public class OnlineMonitorDeviceData implements Serializable {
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
    private Integer nodeID;
    /**
     * 节点类型
     */
    private Integer nodeType;

    /**
     * 是否被禁用
     */
    private Boolean deviceDisabled;
    /**
     * 设备名称
     */
    private String deviceName;
    /**
     * 类型，枚举
     */
    private Byte type;

    private Float lng;
    private Float lat;
    /**
     * 出现枚举码
     */
    private Integer deviceStatus;
    /**
     * 设备具体数据
     */
    private List<OnlineMonitorRealTimeData> realTimeData;


    /**
     * The stored type field is never read here, so a value passed to setType does not change the
     * result. A name such as "粉尘采样点" yields 1, and a blank or unmatched name yields 0.
     */
    public Byte getType() {
        Byte type = 0;
        // 通过名字判断 0-化学毒物浓度 1-粉尘浓度 2-噪声
        if (StringUtils.isNotBlank(this.deviceName)) {
            // The checks run in order, so a name containing both 化学毒物 and 粉尘 gives 0.
            if (this.deviceName.indexOf("化学毒物") > -1) {
                type = 0;
            } else if (this.deviceName.indexOf("粉尘") > -1) {
                type = 1;
            } else if (this.deviceName.indexOf("噪声") > -1) {
                type = 2;
            }
        }

        return type;
    }

}
