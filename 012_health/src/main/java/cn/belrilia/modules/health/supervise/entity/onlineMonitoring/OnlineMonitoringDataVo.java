/*
 * Pairs one monitored value with the date it was recorded; Lombok generates accessors, equality
 * and toString.
 */
package cn.belrilia.modules.health.supervise.entity.onlineMonitoring;

import java.io.Serializable;
import java.util.Date;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@Getter
@Setter
@EqualsAndHashCode
@ToString
public class OnlineMonitoringDataVo implements Serializable {


    private Date monitorDate;

    private Float monitorData;
}
