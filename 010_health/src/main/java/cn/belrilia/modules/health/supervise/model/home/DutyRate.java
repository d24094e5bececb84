/*
 * Serializable pair of counts, a company total and a finished count, with Lombok accessors.
 */
package cn.belrilia.modules.health.supervise.model.home;

import java.io.Serializable;

import lombok.Data;

@Data
public class DutyRate implements Serializable {
    private int comNum;
    private int finishNum;
}
