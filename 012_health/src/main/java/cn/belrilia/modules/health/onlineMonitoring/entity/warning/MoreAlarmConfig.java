/*
 * A row of more_alarm_config, keyed by id, holding an alarm condition code and a status for one
 * area (areaId), with a validity flag.
 */
package cn.belrilia.modules.health.onlineMonitoring.entity.warning;

import jakarta.persistence.Id;
import jakarta.persistence.Table;

import java.io.Serializable;

import lombok.Data;

@Data
@Table(name = "more_alarm_config")
public class MoreAlarmConfig implements Serializable {

    private static final long serialVersionUID = 1L;

    @Id
    private Long id;
    private Integer alarmCondition;
    private Integer status;
    private Long areaId;
    private Boolean isValid;
}
