/*
 * Keyed row of online_device holding a device's status code, type string, latest alarm date, appId
 * and appSecret, deviceNo, videoAddress and updateDate; OnlineDeviceVo carries the same fields
 * except updateDate.
 */
package cn.belrilia.modules.health.supervise.entity.onlineMonitoring;

import jakarta.persistence.Id;
import jakarta.persistence.Table;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

@Data
@Table(name = "online_device")
public class OnlineDevice implements Serializable {

    private static final long serialVersionUID = 1L;

    @Id
    private Long id;
    private Byte status;
    private String type;
    private Date latestAlarmDate;
    private String appId;
    private String appSecret;
    private String deviceNo;
    private String videoAddress;
    private Date updateDate;
}
