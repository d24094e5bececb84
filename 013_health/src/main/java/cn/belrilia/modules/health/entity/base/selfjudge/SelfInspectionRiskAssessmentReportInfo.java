/*
 * Maps one row of self_inspection_risk_assessment_report_info, a report on a unit. It stores a
 * snapshot of that unit's details (name, addresses, scale, industry and economic-type codes,
 * credit code, contacts) with its staff and health-check counts, its risk classification and its
 * handling status. The unit details are copied into the row as text and codes, so a stored report
 * keeps them as written. References to other reports, and to the row this one changed from, are
 * plain Long ids with no mapped relation, so nothing here loads or checks them.
 */
package cn.belrilia.modules.health.entity.base.selfjudge;

import jakarta.persistence.Column;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;
import jakarta.persistence.Table;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

@Data
@Table(name = "self_inspection_risk_assessment_report_info")
public class SelfInspectionRiskAssessmentReportInfo implements Serializable {
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY, generator = "select RIGHT(uuid_short(), 19)")
    private Long id;
    /**
     * status and tableFlag are Bytes, so any code stored in them must fit in -128 to 127.
     */
    private Byte status;
    @Column(name = "update_by")
    private Long updateBy;
    @Column(name = "source_id")
    private Long sourceId;
    @Column(name = "table_flag")
    private Byte tableFlag;
    @Column(name = "is_valid")
    private Boolean isValid;
    /**
     * Stored as its own String beside cid and year; nothing here builds it from them, so a caller
     * that changes either of those must also set this.
     */
    @Column(name = "cid_year")
    private String cidYear;
    private Long cid;
    @Column(name = "data_source")
    private Byte dataSource;
    @Column(name = "create_by")
    private Long createBy;
    @Column(name = "update_date")
    private Date updateDate;
    @Column(name = "create_date")
    private Date createDate;
    private Long year;
    @Column(name = "report_from_year")
    private Byte reportFromYear;
    @Column(name = "self_time")
    private Date selfTime;
    @Column(name = "disease_staff_count")
    private Long diseaseStaffCount;
    /**
     * changeFromId, changeReason and reasonDetail are separate columns, and this class applies no
     * check that ties them together.
     */
    @Column(name = "change_from_id")
    private Long changeFromId;
    /**
     * Each report reference comes as a current id and an old id. This class keeps both as plain
     * Longs and never moves one into the other.
     */
    @Column(name = "self_report_id")
    private Long selfReportId;
    @Column(name = "self_report_old_id")
    private Long selfReportOldId;
    @Column(name = "exposure_report_id")
    private Long exposureReportId;
    @Column(name = "exposure_report_old_id")
    private Long exposureReportOldId;
    @Column(name = "change_reason")
    private String changeReason;
    @Column(name = "risk_classify")
    private Integer riskClassify;
    @Column(name = "reason_detail")
    private String reasonDetail;
    @Column(name = "phone_number")
    private String phoneNumber;
    @Column(name = "self_staff_name")
    private String selfStaffName;
    /**
     * backReason and backReasonDetail form a second reason-and-detail pair of strings, stored
     * apart from changeReason and reasonDetail.
     */
    @Column(name = "back_reason")
    private String backReason;
    @Column(name = "back_reason_detail")
    private String backReasonDetail;
    @Column(name = "company_name")
    private String companyName;
    @Column(name = "register_add_detail")
    private String registerAddDetail;
    @Column(name = "location_add_detail")
    private String locationAddDetail;
    @Column(name = "company_scale")
    private Long companyScale;
    @Column(name = "industry_classification")
    private Long industryClassification;
    @Column(name = "economic_type")
    private Long economicType;
    @Column(name = "contact_number")
    private String contactNumber;
    @Column(name = "uniform_social_credit_code")
    private String uniformSocialCreditCode;
    @Column(name = "superior_unit")
    private String superiorUnit;
    @Column(name = "location_add_area_id")
    private Long locationAddAreaId;
    @Column(name = "manage_org")
    private String manageOrg;
    @Column(name = "manage_major_staff_count")
    private Long manageMajorStaffCount;
    @Column(name = "manage_plurality_staff_count")
    private Long managePluralityStaffCount;
    @Column(name = "staff_count")
    private Long staffCount;
    @Column(name = "harm_staff_count")
    private Long harmStaffCount;
    @Column(name = "disease_on_work_staff_count")
    private Long diseaseOnWorkStaffCount;
    /**
     * Each expected count pairs with a matching real-count column. All of them are Long wrappers
     * that may be null, and nothing here checks the real count against the expected one.
     */
    @Column(name = "check_go_work_staff_count")
    private Long checkGoWorkStaffCount;
    @Column(name = "check_go_work_staff_real_count")
    private Long checkGoWorkStaffRealCount;
    @Column(name = "check_on_work_staff_count")
    private Long checkOnWorkStaffCount;
    @Column(name = "check_on_work_staff_real_count")
    private Long checkOnWorkStaffRealCount;
    @Column(name = "check_leave_work_staff_count")
    private Long checkLeaveWorkStaffCount;
    @Column(name = "check_leave_work_staff_real_count")
    private Long checkLeaveWorkStaffRealCount;

    private static final long serialVersionUID = 1L;
}
