/*
 * Serializable Lombok holder for a begin Date and an end Date, both starting as null.
 */
package cn.belrilia.modules.health.vo;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

@Data
public class TimeRange implements Serializable {
    private Date beginTime;
    private Date endTime;

    private static final long serialVersionUID = 1L;
}
