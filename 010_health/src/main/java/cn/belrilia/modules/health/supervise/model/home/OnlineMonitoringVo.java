/*
 * Carries three Integer counts with Lombok accessors; they have no defaults, so an unset count
 * stays null.
 */
package cn.belrilia.modules.health.supervise.model.home;

import lombok.Data;

import java.io.Serializable;

@Data
public class OnlineMonitoringVo implements Serializable {
    private static final long serialVersionUID = 3097712544885399201L;
    private Integer num1;
    private Integer num2;
    private Integer num3;
}
