/*
 * Row of online_alarm_setting holding only a deviceType Byte, an updateDate and isValid, with no
 * @Id field.
 */
package cn.belrilia.modules.health.supervise.entity.onlineMonitoring;

import jakarta.persistence.Table;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

@Data
@Table(name = "online_alarm_setting")
public class OnlineAlarmSetting implements Serializable {

    private static final long serialVersionUID = 1L;

    private Byte deviceType;
    private Date updateDate;
    private Boolean isValid;
}
