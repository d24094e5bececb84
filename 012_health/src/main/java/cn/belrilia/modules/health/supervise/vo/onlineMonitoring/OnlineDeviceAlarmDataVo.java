/*
 * Holds one online device alarm record for display, and turns its comma-separated device type
 * codes into readable type names.
 */
package cn.belrilia.modules.health.supervise.vo.onlineMonitoring;

import cn.belrilia.common.util.StringUtils;
import cn.belrilia.modules.health.supervise.enums.onlinedevice.DeviceTypeEnum;

import java.io.Serializable;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

import lombok.Data;

import org.apache.commons.lang.ArrayUtils;

@Data
public class OnlineDeviceAlarmDataVo implements Serializable {
    private Long cid;

    private Long alarmId;

    private Long deviceId;

    private String deviceName;

    private String deviceType;

    private Integer dataType;

    private String deviceTypeName;

    private String companyName;

    private Date alarmTime;

    private String vData;

    private String alarmVdata;

    private String photoIds;

    private Long factorId;

    /**
     * A blank deviceType gives an empty string; otherwise each code goes through Integer.parseInt,
     * so a non-numeric element throws NumberFormatException.
     */
    public String getDeviceTypeName() {
        String name = "";
        if (StringUtils.isNotBlank(deviceType)) {
            String[] split = cn.belrilia.common.util.StringUtils.splitByWholeSeparator(deviceType, ",");
            if (ArrayUtils.isNotEmpty(split)) {
                // A HashSet drops repeated names and does not keep input order; for "0,2,0" the
                // result lists the names for 0 and 2 once each, in any order.
                Set<String> typeSet = new HashSet<>();
                for (String typeTemp : split) {
                    String typeNameByValue = DeviceTypeEnum.getTypeNameByValue(Integer.parseInt(typeTemp));
                    typeSet.add(typeNameByValue);
                }
                return StringUtils.join(typeSet, ",");
            }
        }
        return name;
    }

}
