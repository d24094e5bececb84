/*
 * Holds search filters for online-monitoring data; Lombok's @Data generates accessors, equals,
 * hashCode and toString.
 */
package cn.belrilia.modules.health.supervise.vo.onlineMonitoring;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

@Data
public class OnlineMonitoringSearchVo implements Serializable {

    /**
     * All fields are boxed types, so each may stay null when a filter is not set.
     */
    private Long deviceId;
    private Date beginMonitorDate;
    private Date endMonitorDate;
    private Long factorId;
    private Integer dataType;
    private Integer queryLimit;
    private Integer queryHour;
}
