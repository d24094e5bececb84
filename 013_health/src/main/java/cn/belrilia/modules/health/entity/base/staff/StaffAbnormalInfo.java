/*
 * A plain serializable holder for an idCard, a reason and a leaveTime, with no table mapping
 * annotations.
 */
package cn.belrilia.modules.health.entity.base.staff;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

@Data
public class StaffAbnormalInfo implements Serializable {
    private String idCard;
    private String reason;
    private Date leaveTime;

    private static final long serialVersionUID = 1L;
}
