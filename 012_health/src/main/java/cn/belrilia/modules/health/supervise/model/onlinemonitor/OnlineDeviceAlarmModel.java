/*
 * Extends the stored device alarm with display fields for the device, monitored object, company,
 * address, factor and a maximum value, and builds a readable device-type label from the type codes
 * in deviceType.
 */
package cn.belrilia.modules.health.supervise.model.onlinemonitor;

import cn.belrilia.modules.health.supervise.entity.onlineMonitoring.OnlineDeviceAlarm;
import cn.belrilia.modules.health.supervise.enums.onlinedevice.DeviceTypeEnum;
import cn.belrilia.common.util.StringUtils;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Set;

import lombok.Data;

import org.apache.commons.lang.ArrayUtils;

/**
 * @Description 设备报警实体类
 * @param deviceType 设备类型
 * @param deviceName 设备名称
 * @param monitorObj 监管对象名称
 * @param companyName 企业名称
 * @param installAddress 安装地址
 * @param factorName 监测因子
 */
@Data
public class OnlineDeviceAlarmModel extends OnlineDeviceAlarm implements Serializable {

    private String deviceType;

    private String deviceTypeName;

    private String deviceName;

    private String monitorObj;

    private String companyName;

    private String installAddress;

    private String factorName;

    private Double maxValue;

    /**
     * Replaces the Lombok getter, so the deviceTypeName field is never read. Each comma-separated
     * code is parsed as an integer, so a non-numeric code throws NumberFormatException.
     */
    public String getDeviceTypeName() {
        String typeValue = this.deviceType;
        String[] split = StringUtils.splitByWholeSeparator(typeValue, ",");
        if (ArrayUtils.isNotEmpty(split)) {
            // The set keeps one copy of each name, so "1,2,1" gives two names, joined in no fixed
            // order.
            Set<String> typeNameSet = new HashSet<>();
            for (String typeItem : split) {
                String typeNameByValue = DeviceTypeEnum.getTypeNameByValue(Integer.parseInt(typeItem));
                typeNameSet.add(typeNameByValue);
            }
            return StringUtils.join(typeNameSet, ",");
        }
        // Reached when splitting yields no codes.
        return "";
    }
}
