/*
 * Maps hc_check_plan rows to a Lombok data object for one check plan. It covers who performs the
 * check and when, its coded types and status, file references, point counts with a rate, and links
 * to the business record or job evaluation it came from. Byte codes are stored as they are and are
 * never decoded here. Three @Transient fields are kept only in memory.
 */
package cn.belrilia.modules.health.entity.work.hccheckplan;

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
@Table(name = "hc_check_plan")
public class HcCheckPlan implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * IDENTITY strategy; the generator attribute carries a SQL select that keeps the rightmost 19
     * characters of uuid_short().
     */
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY, generator = "select RIGHT(uuid_short(), 19)")
    private Long id;

    private Long cid;

    @Column(name = "third_org_name")
    private String thirdOrgName;

    /**
     * A single string column; any list of ids it carries must be split and joined by the caller.
     */
    @Column(name = "check_point_map_file_ids")
    private String checkPointMapFileIds;

    @Column(name = "check_data_source")
    private Byte checkDataSource;

    @Column(name = "check_result_certificate_file_ids")
    private String checkResultCertificateFileIds;

    private Byte status;

    @Column(name = "is_result_report")
    private Boolean isResultReport;

    @Column(name = "check_plan_type")
    private Byte checkPlanType;

    @Column(name = "reform_item_ids")
    private String reformItemIds;

    @Column(name = "from_business_id")
    private Long fromBusinessId;

    @Column(name = "check_work_name")
    private String checkWorkName;

    @Column(name = "check_report_name")
    private String checkReportName;

    @Column(name = "check_evaluate_report_name")
    private String checkEvaluateReportName;

    @Column(name = "evaluate_or_check_file")
    private String evaluateOrCheckFile;

    @Column(name = "org_id")
    private Long orgId;

    @Column(name = "start_time")
    private Date startTime;

    @Column(name = "end_time")
    private Date endTime;

    /**
     * Its Long type matches the HcCheckType key. The unmapped checkTypeName further down sits
     * beside it.
     */
    @Column(name = "check_type")
    private Long checkType;

    @Column(name = "check_service_type")
    private Byte checkServiceType;

    @Column(name = "third_party_or_check_org_id")
    private Long thirdPartyOrCheckOrgId;

    @Column(name = "check_time_begin")
    private Date checkTimeBegin;

    @Column(name = "check_time_end")
    private Date checkTimeEnd;

    /**
     * Free text kept apart from the checkTimeBegin and checkTimeEnd dates; nothing here keeps them
     * in step.
     */
    @Column(name = "check_time")
    private String checkTime;

    private Long manager;

    /**
     * Both counts are nullable Integers and rate is a separate string. The rate is not computed
     * from the counts here, so a caller storing 2 bad points out of 10 must write the rate text
     * itself.
     */
    @Column(name = "check_point_count")
    private Integer checkPointCount;

    @Column(name = "no_good_check_point_count")
    private Integer noGoodCheckPointCount;

    private String rate;

    @Column(name = "check_pids")
    private String checkPids;

    @Column(name = "check_work_no")
    private String checkWorkNo;

    @Column(name = "check_pnos")
    private String checkPNos;

    @Column(name = "show_view_butt")
    private String showViewButt;

    @Column(name = "check_org_name")
    private String checkOrgName;

    @Column(name = "related_job_evaluation_id")
    private Long relatedJobEvaluationId;

    @Column(name = "evaluate_or_check_location")
    private String evaluateOrCheckLocation;

    @Column(name = "check_evaluate_report_location")
    private String checkEvaluateReportLocation;

    @Column(name = "check_report_location")
    private String checkReportLocation;

    @Column(name = "check_result_certificate_file_names")
    private String checkResultCertificateFileNames;

    @Column(name = "is_informed")
    private Boolean isInformed;

    @Column(name = "proj_appear_status")
    private Byte projAppearStatus;

    @Column(name = "org_report_time")
    private Date orgReportTime;

    @Column(name = "from_business_type")
    private Byte fromBusinessType;

    @Column(name = "is_valid")
    private Boolean isValid;

    @Column(name = "create_by")
    private Long createBy;

    @Column(name = "create_date")
    private Date createDate;

    @Column(name = "update_date")
    private Date updateDate;

    /**
     * These fields are not persisted, yet Lombok's equals and hashCode include them. Two plans
     * with identical stored columns but different search keys therefore compare unequal.
     */
    @Transient
    private String searchKey;

    @Transient
    private String managerName;

    @Transient
    private String checkTypeName;
}
