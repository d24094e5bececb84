/*
 * Maps a device alarm row in table online_device_alarm, holding the device, factor, alarm value,
 * type, ignore and handling details plus audit dates. Lombok generates the accessors, and its
 * setters return this so calls can be chained.
 */
package cn.belrilia.modules.health.supervise.entity.onlineMonitoring;

import jakarta.persistence.Column;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;
import jakarta.persistence.Table;
import jakarta.persistence.Transient;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.experimental.Accessors;

/**
 * Equality and hash code cover every non-static field, including id and the transient flag.
 */
@EqualsAndHashCode
@Data
@Accessors(chain = true)
@Table(name = "online_device_alarm")
public class OnlineDeviceAlarm implements Serializable {

    private static final long serialVersionUID = 1L;

    @Id
    @Column(name = "ID")
    @GeneratedValue(strategy = GenerationType.IDENTITY, generator = "select right(uuid_short(),19)")
    private Long id;
    private Long cameraDataId;
    @Column(name = "device_id")
    private Long deviceId;
    @Column(name = "factor_id")
    private Long factorId;
    @Column(name = "alarm_vdata")
    private String alarmVdata;

    @Column(name = "alarm_type")
    private Integer alarmType;
    @Column(name = "data_type")
    private Integer dataType;
    @Column(name = "photo_ids")
    private String photoIds;
    @Column(name = "cases")
    private Integer cases;
    @Column(name = "ignor")
    private Integer ignor;
    @Column(name = "ignor_reason")
    private String ignorReason;
    @Column(name = "alarm_reason")
    private String alarmReason;
    @Column(name = "create_date")
    private Date createDate;
    @Column(name = "create_by")
    private Long createBy;
    @Column(name = "update_date")
    private Date updateDate;
    @Column(name = "disarm_time")
    private Date disarmTime;
    @Column(name = "seq")
    private String seq;
    @Column(name = "update_by")
    private Long updateBy;
    /*
    是否有效
     */
    @Column(name = "is_valid")
    private Boolean isValid;

    @Column(name = "ing")
    private Boolean ing;
    @Transient
    private Boolean newAddData;
    @Column(name = "data_source")
    private Integer dataSource;//0:正常，-1：其他问题数据
}
