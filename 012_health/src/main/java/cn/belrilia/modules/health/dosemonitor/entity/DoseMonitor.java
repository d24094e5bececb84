/*
 * Maps a dose_monitor row: a monitoring span from begin to end date with a cycle length in days, a
 * status, a data source and its source ids for a cid.
 */
package cn.belrilia.modules.health.dosemonitor.entity;

import jakarta.persistence.Id;
import jakarta.persistence.Table;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

@Data
@Table(name = "dose_monitor")
public class DoseMonitor implements Serializable {

    private static final long serialVersionUID = 1L;

    @Id
    private Long id;
    private Integer status;
    private Integer dataSource;
    private Long cid;
    private String delReason;
    private String hospitalCreditCode;
    private Date beginDate;
    private Date endDate;
    /**
     * Stored as given; nothing here computes it from the two dates.
     */
    private Integer cycleDays;
    private String sourceId;
    private String uniqueid;
    private Long updateBy;
    private Date updateDate;
    private Boolean isValid;
}
