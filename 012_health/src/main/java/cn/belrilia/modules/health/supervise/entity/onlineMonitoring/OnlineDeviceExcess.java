/*
 * Keyed row of online_device_excess for one device and factor in an area and cid, filed under an
 * Integer year and month beside a startTime Date; nothing here keeps year and month matching
 * startTime.
 */
package cn.belrilia.modules.health.supervise.entity.onlineMonitoring;

import jakarta.persistence.Id;
import jakarta.persistence.Table;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

@Data
@Table(name = "online_device_excess")
public class OnlineDeviceExcess implements Serializable {

    private static final long serialVersionUID = 1L;

    @Id
    private Long id;
    private Integer year;
    private Integer month;
    private Long cid;
    private Long areaId;
    private Long deviceId;
    private Long factorId;
    private Date startTime;
    private Long createBy;
    private Date createDate;
    private Long updateBy;
    private Date updateDate;
    private Boolean isValid;
}
