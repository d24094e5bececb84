/*
 * Maps one row of phc_check_result_detail: harm exposure text and years, disease and diagnosis
 * fields, a level code, handling descriptions and the usual audit and validity columns. It holds a
 * single certId alongside the multi-valued certIds and credenceIds strings. diagnosedName is the
 * only field that is not persisted.
 */
package cn.belrilia.modules.health.entity.work.check;

import jakarta.persistence.Column;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;
import jakarta.persistence.Table;
import jakarta.persistence.Transient;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

@Data
@Table(name = "phc_check_result_detail")
public class PhcCheckResultDetail implements Serializable {

    private static final long serialVersionUID = 1L;

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY, generator = "select RIGHT(uuid_short(), 19)")
    private Long id;

    private Long cid;

    @Column(name = "harm_desc")
    private String harmDesc;

    @Column(name = "check_result_id")
    private Long checkResultId;

    /**
     * Stored as text, so the class enforces no numeric range or format on the value.
     */
    @Column(name = "harm_year")
    private String harmYear;

    @Column(name = "is_disease")
    private Boolean isDisease;

    @Column(name = "diagnosed_id")
    private Long diagnosedId;

    @Column(name = "diagnosed_time")
    private Date diagnosedTime;

    @Column(name = "disease_name")
    private String diseaseName;

    private Byte level;

    @Column(name = "cert_id")
    private Long certId;

    /**
     * A list of ids packed into one text column next to the single certId. The class fixes no
     * separator and does not keep the two in step.
     */
    @Column(name = "cert_ids")
    private String certIds;

    @Column(name = "credence_ids")
    private String credenceIds;

    @Column(name = "deal_type_info")
    private String dealTypeInfo;

    @Column(name = "is_sure")
    private Boolean isSure;

    @Column(name = "info_desc")
    private String infoDesc;

    @Column(name = "deal_desc")
    private String dealDesc;

    /**
     * PhcDiagnoseDiseaseProcess keeps a transient details list of this class, but neither class
     * declares a JPA relationship. The link is only this plain Long value, and nothing in either
     * class loads the list.
     */
    @Column(name = "diagnose_disease_process")
    private Long diagnoseDiseaseProcess;

    @Column(name = "create_by")
    private Long createBy;

    @Column(name = "is_valid")
    private Boolean isValid;

    @Column(name = "update_by")
    private Long updateBy;

    @Column(name = "create_date")
    private Date createDate;

    @Column(name = "update_date")
    private Date updateDate;

    /**
     * Transient here, whereas PhcOccupationalDiseaserDetail stores diagnosed_name as a real
     * column.
     */
    @Transient
    private String diagnosedName;
}
