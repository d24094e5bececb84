/*
 * Staff id with an integer status and a leaving time.
 */
package cn.belrilia.modules.health.service.app.model;

import java.io.Serializable;
import java.util.Date;
import lombok.Data;

@Data
public class StaffIdModel implements Serializable {
    private Long staffId;
    private Integer status;
    private Date leaveTime;
}
