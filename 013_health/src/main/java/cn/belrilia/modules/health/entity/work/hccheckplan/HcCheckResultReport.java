/*
 * Maps hc_check_result_report rows to a Lombok data object recording a report's check
 * organisation, check date, status, file ids, report date and storage location for an hc id. Three
 * @Transient fields carry a type name, a HcCheckPlan and a list of attachments, none of them
 * stored with the row.
 */
package cn.belrilia.modules.health.entity.work.hccheckplan;

import cn.belrilia.modules.health.entity.work.hccheckplan.vo.HcCheckAttachment;

import jakarta.persistence.Column;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;
import jakarta.persistence.Table;
import jakarta.persistence.Transient;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import lombok.Data;

@Data
@Table(name = "hc_check_result_report")
public class HcCheckResultReport implements Serializable {

    private static final long serialVersionUID = 1L;

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY, generator = "select RIGHT(uuid_short(), 19)")
    private Long id;

    private Long cid;

    private String updator;

    @Column(name = "check_org_name")
    private String checkOrgName;

    /**
     * checkDate is a string while reportDate is a Date, so only reportDate can be compared or
     * sorted as a time here.
     */
    @Column(name = "check_date")
    private String checkDate;

    @Column(name = "hc_id")
    private Long hcId;

    private Byte status;

    @Column(name = "org_id")
    private Long orgId;

    @Column(name = "report_file_ids")
    private String reportFileIds;

    @Column(name = "report_date")
    private Date reportDate;

    @Column(name = "files_storage_location")
    private String filesStorageLocation;

    @Column(name = "update_by")
    private Long updateBy;

    @Column(name = "is_valid")
    private Boolean isValid;

    @Transient
    private String checkTypeName;

    @Transient
    private HcCheckPlan hcCheckPlan;

    /**
     * Starts as an empty ArrayList, so a newly constructed report never returns null from
     * getAttachments unless a caller sets null.
     */
    @Transient
    private List<HcCheckAttachment> attachments = new ArrayList<>();
}
