/*
 * Lombok data bean filtering dose monitors by a single cid or a cid list, statuses, a date range
 * and search name.
 */
package cn.belrilia.modules.health.dosemonitor.model.params;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

import lombok.Data;

@Data
public class DoseMonitorParam implements Serializable {

    private Long cid;
    private List<Long> cids;
    private List<Integer> statusList;
    private Date startDate;
    private Date endDate;
    private String searchName;

}
