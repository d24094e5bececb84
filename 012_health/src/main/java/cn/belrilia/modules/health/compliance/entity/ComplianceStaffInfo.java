/*
 * Maps a compliance_staff_info row linking a staff id to a staff train id, with updater, update
 * time and valid flag; ComplianceWorkerTrainRecordsParam carries a list of them.
 */
package cn.belrilia.modules.health.compliance.entity;

import jakarta.persistence.Id;
import jakarta.persistence.Table;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

@Data
@Table(name = "compliance_staff_info")
public class ComplianceStaffInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    @Id
    private Long id;
    private Long staffId;
    private Long staffTrainId;
    private Long updateBy;
    private Date updateDate;
    private Boolean isValid;
}
