/*
 * Carries the start and end dates that bound an online-device alarm query.
 */
package cn.belrilia.modules.health.supervise.model.onlinemonitor;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

@Data
public class OnlineDeviceAlarmParamModel implements Serializable {

    private static final long serialVersionUID = 1L;

    private Date start;
    private Date end;
}
