/*
 * Filter parameters for alarm searches by device, alarm type, handling state, date range,
 * condition, data type and factor. Lombok generates the accessors, but getDeviceIdList is written
 * by hand so device ids can be given as a list or as a comma-separated string.
 */
package cn.belrilia.modules.health.supervise.vo.onlineMonitoring;

import cn.belrilia.common.util.StringUtils;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

import lombok.Data;

import org.apache.commons.collections.CollectionUtils;

@Data
public class OnlineDeviceAlaramSearchVo implements Serializable {

    //设备id
    private Long deviceId;
    //设备id（逗号分隔）
    private String deviceIdStr;
    //设备id列表
    private List<Long> deviceIdList;
    //告警类型
    private Integer alarmType;
    //是否在处理 true 在处理 ，false 未在处理
    private Boolean ing;
    //开始日期
    private Date start;
    //结束日期
    private Date end;
    private String dateStr;
    //告警工况
    private Integer cases;
    //数据类型
    private Integer dataType;
    //因子id
    private Long factorId;

    public List<Long> getDeviceIdList() {
        // A non-empty list takes priority, and deviceIdStr is then ignored.
        if (CollectionUtils.isNotEmpty(deviceIdList)) return this.deviceIdList;
        // The parsed list is not stored back into deviceIdList, so each call parses the string
        // again.
        if (StringUtils.isNotBlank(deviceIdStr)) {
            return StringUtils.parseToLongList(this.deviceIdStr);
        }
        // Reached when the list is empty and the string is blank, so the result may be null or an
        // empty list.
        return this.deviceIdList;
    }
}
