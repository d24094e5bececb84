/*
 * Maps one row of the online_monitoring_device_statistic table to a device record: the device, its
 * company and position, a monitoring factor, alarm details and audit columns, plus a non-persisted
 * deviceInfo text. Lombok supplies accessors and toString, while equals and hashCode are written
 * by hand. Equality looks only at descriptive device and alarm fields and two timestamps, so
 * records that differ in id, year or audit columns can still be equal.
 */
package cn.belrilia.modules.health.supervise.entity.onlineMonitoring;

import cn.hutool.core.date.DateUtil;

import jakarta.persistence.Column;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;
import jakarta.persistence.Table;
import jakarta.persistence.Transient;

import java.io.Serializable;
import java.util.Date;
import java.util.Objects;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@Getter
@Setter
@ToString
@Table(name="online_monitoring_device_statistic")
public class OnlineMonitoringDeviceStatistic implements Serializable {
    /**
     * Description: ID
     */
    @Id
    @Column(name = "ID")
    @GeneratedValue(strategy = GenerationType.IDENTITY, generator = "select right(uuid_short(),19)")
    private Long id;

    /**
     * Description: 年份
     */
    @Column(name = "data_year")
    private Integer dataYear;

    /**
     * Description: 设备id
     */
    @Column(name = "device_id")
    private Long deviceId;

    /**
     * Description: 设备name
     */
    @Column(name = "device_name")
    private String deviceName;

    /**
     * Description: 设备类型（0-空气类，1-视频类，2-噪音类，3-扬尘类）
     */
    @Column(name = "type")
    private Byte type;

    /**
     * Description: 设备状态（0-正常，1-故障，2-离线，3-未维护，4-超标，5-停用）
     */
    @Column(name = "status")
    private Byte status;

    /**
     * Description: 企业id
     */
    @Column(name = "cid")
    private Long cid;

    /**
     * Description: 企业name
     */
    @Column(name = "company_name")
    private String companyName;

    /**
     * Description: 设备位置经纬度：lng,lat
     */
    @Column(name = "position")
    private String position;

    /**
     * Description: 监测因子id
     */
    @Column(name = "factor_id")
    private Long factorId;

    /**
     * Description: 因子名称
     */
    @Column(name = "factor_name")
    private String factorName;

    /**
     * Description: 数据类型（0-开关量，1-模拟量）
     */
    @Column(name = "data_type")
    private String dataType;

    /**
     * Description: 实时因子浓度的预警信息
     */
    @Column(name = "early_warning")
    private String earlyWarning;

    /**
     * Description: 预警触发，关闭浓度
     */
    @Column(name = "alarm_vdata")
    private String alarmVdata;

    /**
     * Description: 最近一次报警时间
     */
    @Column(name = "latest_alarm_date")
    private Date latestAlarmDate;

    /**
     * Description: 设备首次接入平台时间
     */
    @Column(name = "device_access_time")
    private Date deviceAccessTime;

    /**
     * Description: 设备等信息的最新修改时间
     */
    @Column(name = "device_update_time")
    private Date deviceUpdateTime;

    /**
     * Description: 创建时间
     */
    @Column(name = "create_date")
    private Date createDate;

    /**
     * Description: 创建人
     */
    @Column(name = "create_by")
    private Long createBy;

    /**
     * Description: 更新时间
     */
    @Column(name = "update_date")
    private Date updateDate;

    /**
     * Description: 更新人
     */
    @Column(name = "update_by")
    private Long updateBy;

    /**
     * Description: 是否有效
     */
    @Column(name = "is_valid")
    private Boolean isValid;

    /**
     * Description: 设备信息
     */
    @Transient
    private String deviceInfo;


    /**
     * Twelve descriptive fields must match by Objects.equals, then latestAlarmDate and
     * deviceUpdateTime must be present on both sides and name the same instant; if either date is
     * absent, two distinct objects are never equal.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        // The identity check runs after the null check, so an object with null dates still equals
        // itself even though a field-for-field copy would not.
        if (this == obj) {
            return true;
        }
        OnlineMonitoringDeviceStatistic that = (OnlineMonitoringDeviceStatistic) obj;
        // id, dataYear, deviceAccessTime, the create/update audit fields, isValid and deviceInfo
        // are left out, so two rows for the same device in different years with matching fields
        // and dates compare equal.
        boolean b = Objects.equals(
                this.deviceId, that.deviceId) &&
                Objects.equals(this.deviceName, that.deviceName) &&
                Objects.equals(this.type, that.type) &&
                Objects.equals(this.status, that.status) &&
                Objects.equals(this.cid, that.cid) &&
                Objects.equals(this.companyName, that.companyName) &&
                Objects.equals(this.position, that.position) &&
                Objects.equals(this.factorId, that.factorId) &&
                Objects.equals(this.factorName, that.factorName) &&
                Objects.equals(this.dataType, that.dataType) &&
                Objects.equals(this.earlyWarning, that.earlyWarning) &&
                Objects.equals(this.alarmVdata, that.alarmVdata);
        // A mismatch in any descriptive field returns false before either date is read.
        if(!b){
            return b;
        }
        // Two Date objects holding the same millisecond value give true here; a null on either
        // side sends control to the else branch.
        if (latestAlarmDate != null && that.latestAlarmDate != null) {
            b = DateUtil.isSameTime(this.latestAlarmDate, that.latestAlarmDate);
        } else {
            // Once b is false, the && below keeps it false whatever deviceUpdateTime holds.
            b = false;
        }
        // 设备修改时间相同 返回true
        if (deviceUpdateTime != null && that.deviceUpdateTime != null) {
            // This result is combined with the one above, so both dates must match.
            // Both values must be non-null and name the same instant.
            b = b && DateUtil.isSameTime(this.deviceUpdateTime, that.deviceUpdateTime);
        } else {
            // A missing deviceUpdateTime on either side makes the objects unequal even when the
            // alarm dates matched.
            b = false;
        }
        return b;
    }

    /**
     * Hashes the twelve compared fields plus latestAlarmDate; deviceUpdateTime is left out, so
     * records that differ only there share a hash, which still agrees with equals.
     */
    @Override
    public int hashCode() {
        return Objects.hash(deviceId, deviceName, type, status, cid, companyName, position,
                factorId, factorName, dataType, earlyWarning, alarmVdata, latestAlarmDate);
    }


}
