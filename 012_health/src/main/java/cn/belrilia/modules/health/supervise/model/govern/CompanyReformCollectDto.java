/*
 * Holds one company's reform record for collection: the company id, a status byte, the required
 * finish time and the actual finish time.
 */
package cn.belrilia.modules.health.supervise.model.govern;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

@Data
public class CompanyReformCollectDto implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long cid;
    private Byte status;
    private Date requireFinishTime;
    private Date actualFinishTime;
}
