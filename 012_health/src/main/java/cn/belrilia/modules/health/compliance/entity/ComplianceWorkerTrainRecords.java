/*
 * Maps a compliance_worker_train_records row: one training for a cid, with name, type, number,
 * status, begin and end times, hours and a file id.
 */
package cn.belrilia.modules.health.compliance.entity;

import jakarta.persistence.Id;
import jakarta.persistence.Table;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

import lombok.Data;

@Data
@Table(name = "compliance_worker_train_records")
public class ComplianceWorkerTrainRecords implements Serializable {

    private static final long serialVersionUID = 1L;

    @Id
    private Long id;
    private Integer trainNumber;
    private Integer status;
    private Long cid;
    private String trainName;
    private Integer type;
    private Date trainBeginTime;
    private Date trainEndTime;
    /**
     * BigDecimal hours, stored apart from the begin and end times; nothing here derives one from
     * the other.
     */
    private BigDecimal trainHour;
    private String fileId;
    private Long createBy;
    private Date createDate;
    private Long updateBy;
    private Date updateDate;
    private Boolean isValid;
}
