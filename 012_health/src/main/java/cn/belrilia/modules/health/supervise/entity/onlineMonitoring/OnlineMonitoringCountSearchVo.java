/*
 * Holds the query filters for device counts: company id, area id with its level, device type and
 * an alarm flag, all boxed so each may be left null.
 */
package cn.belrilia.modules.health.supervise.entity.onlineMonitoring;

import java.io.Serializable;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@Getter
@Setter
@EqualsAndHashCode
@ToString
public class OnlineMonitoringCountSearchVo implements Serializable {

    private Long cid;

    private Long areaId;

    Byte areaLevel;

    Byte deviceType;

    Boolean isAlarm;
}
