/*
 * Maps one diagnosis entry of phc_occupational_diseaser_detail. It stores diagnosis, disease and
 * level data, harm exposure, certificate and credence references, report status with timestamps,
 * employer and workplace data, and audit columns. Only checkDeptName is transient. checkWorkName
 * and diagnosedName are stored columns here, even though PhcCheckResultDetail keeps diagnosedName
 * in memory only.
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
@Table(name = "phc_occupational_diseaser_detail")
public class PhcOccupationalDiseaserDetail implements Serializable {

    private static final long serialVersionUID = 1L;

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY, generator = "select RIGHT(uuid_short(), 19)")
    private Long id;

    private Long cid;

    /**
     * The only stored link back to PhcOccupationalDiseaser, held as a plain Long with no
     * foreign-key mapping declared.
     */
    @Column(name = "diseaser_id")
    private Long diseaserId;

    @Column(name = "diagnosed_id")
    private Long diagnosedId;

    @Column(name = "diagnosed_time")
    private Date diagnosedTime;

    @Column(name = "disease_name")
    private String diseaseName;

    private Byte level;

    @Column(name = "harm_year")
    private String harmYear;

    @Column(name = "cert_id")
    private Long certId;

    @Column(name = "cert_ids")
    private String certIds;

    @Column(name = "credence_ids")
    private String credenceIds;

    /**
     * Free text, unlike the Byte type codes elsewhere, so the class does not restrict its values.
     */
    @Column(name = "deal_type_info")
    private String dealTypeInfo;

    @Column(name = "is_sure")
    private Boolean isSure;

    @Column(name = "info_desc")
    private String infoDesc;

    @Column(name = "deal_desc")
    private String dealDesc;

    @Column(name = "check_type")
    private Byte checkType;

    @Column(name = "check_dept_id")
    private Long checkDeptId;

    @Column(name = "check_work_id")
    private Long checkWorkId;

    @Column(name = "check_result_id")
    private Long checkResultId;

    @Column(name = "is_valid")
    private Boolean isValid;

    /**
     * The one display-only field in this class; it is empty after loading until set from
     * elsewhere.
     */
    @Transient
    private String checkDeptName;

    @Column(name = "check_work_name")
    private String checkWorkName;

    @Column(name = "diagnosed_name")
    private String diagnosedName;

    @Column(name = "add_from")
    private Byte addFrom;

    /**
     * The report status code and the commit, issuing and diagnosis-end times are set
     * independently. The class enforces no order among them, such as commit before issuing.
     */
    @Column(name = "report_status")
    private Byte reportStatus;

    @Column(name = "report_commit_time")
    private Date reportCommitTime;

    @Column(name = "report_issuing_time")
    private Date reportIssuingTime;

    @Column(name = "diagnosed_end_time")
    private Date diagnosedEndTime;

    /**
     * Held as a String, while the other id columns in this class are Long.
     */
    @Column(name = "harm_id")
    private String harmId;

    @Column(name = "harm_name")
    private String harmName;

    @Column(name = "issue_num")
    private Integer issueNum;

    @Column(name = "contact_way")
    private String contactWay;

    /**
     * employerId and companyAreaId are plain Long references with no association mapping, so
     * nothing checks them against any other table here.
     */
    @Column(name = "employer_id")
    private Long employerId;

    @Column(name = "work_place")
    private String workPlace;

    @Column(name = "other_result")
    private String otherResult;

    @Column(name = "company_area_id")
    private Long companyAreaId;

    @Column(name = "create_by")
    private Long createBy;

    @Column(name = "create_date")
    private Date createDate;

    @Column(name = "update_by")
    private Long updateBy;

    @Column(name = "update_date")
    private Date updateDate;
}
