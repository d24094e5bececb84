/*
 * A count num tied to a begin and an end time.
 */
package cn.belrilia.modules.health.model.phyphcCheck;

import java.io.Serializable;
import java.util.Date;
import lombok.Data;

@Data
public class PhyPhcCheckCompanyInfo implements Serializable {
    private Date beginTime;
    private Date endTime;
    private Integer num;
}
