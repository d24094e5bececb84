/*
 * Holds one monitored device's details as a Lombok @Data bean, with display fields derived from
 * coded ones. The type label is recomputed from type by DeviceTypeUtils on every read. The status
 * label is filled in whenever setStatus runs. settingDetailName builds areaDetailName from the
 * four region names, so it must run after those names are set.
 */
package cn.belrilia.modules.health.supervise.model.onlinemonitor;

import cn.belrilia.modules.health.supervise.enums.onlinedevice.DeviceTypeUtils;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

import org.springframework.util.StringUtils;

/**
 * 在线设备信息
 *
 */
@Data
public class OnlineMonitoringDeviceModel implements Serializable {
    private Long id;

    /**
     * 设备名称
     *
     **/
    private String deviceName;

    /**
     * 设备类型 多个以英文逗号分割
     **/
    private String type;

    /**
     * 设备类型 多个以英文逗号分割
     **/
    private String typeStr;

    /**
     * Ignores the stored typeStr field and converts the current type value on each call, so a
     * value passed to the generated setTypeStr never comes back from this getter.
     */
    public String getTypeStr() {
        final String typeValue = getType();
        return DeviceTypeUtils.getDeviceTypesName(typeValue);
    }

    /**
     * 状态
     **/
    private Byte status;

    /**
     * Written by setStatus; a later call to the generated setStatusStr replaces the mapped label
     * until setStatus runs again.
     */
    private String statusStr;

    /**
     * (查询)设备前面名称
     */
    private String provinceName;

    /**
     * (查询)设备前面名称
     */
    private String cityName;

    /**
     * (查询)设备前面名称
     */
    private String areaName;

    /**
     * (查询)设备前面名称
     */
    private String streetName;

    /**
     * (查询)设备前面名称
     */
    private String areaDetailName;

    public void setStatus(Byte status) {
        // A null status, and codes other than 0, 1 and 2, leave statusStr null.
        if (status == null) {
            this.statusStr = null;
        } else if (status == 0) {
            this.statusStr = "正常";
        } else if (status == 1) {
            this.statusStr = "报警";
        } else if (status == 2) {
            this.statusStr = "离线";
        } else {
            this.statusStr = null;
        }
        // The raw code is kept even when it has no label, so setStatus(5) stores status 5 with
        // statusStr null.
        this.status = status;
    }

    /**
     *设备所属企业id
     **/
    private Long cid;

    /**
     *设备所属企业名
     */
    private String companyName;

    /**
     * 安装位置
     **/
    private String position;

    /**
     * 检测因子
     **/
    private Long factorId;

    /**
     * 检测因子
     **/
    private String factorName;

    /**
     * 数据类型
     **/
    private String dataType;

    /**
     * 预警内容
     **/
    private String earlyWarning;

    /**
     * 报警信息
     **/
    private String alarmVdata;

    /**
     * 报警时间
     **/
    private Date latestAlarmDate;

    /**
     * 报警时间
     **/
    private String latestAlarmDateStr;

    /**
     * 设备接入时间
     **/
    private Date deviceAccessTime;

    /**
     * 设备更新时间
     **/
    private Date deviceUpdateTime;

    /**
     * 安装时间
     **/
    private Date installTime;

    /**
     * 是否有效
     **/
    private Boolean isValid;

    /**
     * 建设单位
     * */
    private String constructionUnitName;

    /**
     * Joins the non-blank province, city, area and street names in that order, skipping null or
     * whitespace-only ones; with spliter "/", province "P", a blank city and area "A", the result
     * is "P/A".
     */
    public void settingDetailName(String spliter){
        StringBuffer sb = new StringBuffer("");
        String pn = getProvinceName();
        String cn = getCityName();
        String an = getAreaName();
        String sn = getStreetName();
        if(StringUtils.hasText(pn)){
            sb.append(pn);
        }
        if(StringUtils.hasText(cn)){
            // The separator goes before each later name only when something precedes it.
            if (sb.length() > 0) {
                sb.append(spliter);
            }
            sb.append(cn);
        }

        if(StringUtils.hasText(an)){
            if (sb.length() > 0) {
                sb.append(spliter);
            }
            sb.append(an);
        }

        if(StringUtils.hasText(sn)){
            if (sb.length() > 0) {
                sb.append(spliter);
            }
            sb.append(sn);
        }
        // Always overwrites areaDetailName; when all four names are blank it becomes the empty
        // string, not null.
        this.setAreaDetailName(sb.toString());
    }

}
