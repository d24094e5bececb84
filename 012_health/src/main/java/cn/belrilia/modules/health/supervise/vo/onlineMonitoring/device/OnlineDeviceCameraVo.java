/*
 * Flat serializable record of a device's ids, name, number, install address and time,
 * manufacturer, construction unit and contact, plus a Long cid; Lombok's @Data generates its
 * accessors.
 */
package cn.belrilia.modules.health.supervise.vo.onlineMonitoring.device;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

@Data
public class OnlineDeviceCameraVo  implements Serializable {
    private static final long serialVersionUID = 1L;

    private Long cid;

    /**
     * Held as a String here, while the search filter's deviceId is a Long, so values must be
     * converted between them.
     */
    private String deviceId;

    private String deviceName;

    private String deviceNo;

    private String installAddress;

    private String onlineView;

    private String deviceManuName;

    private String deviceManuCode;

    private String constructionUnitName;

    private String constructionUnitCode;

    private String contactor;

    private String contactorPhone;

    private Date installTime;
}
