/*
 * Maps one physical-check batch of phc_physical_check. It stores stored counters, status, org,
 * time window, source and origin references, check type names, replenish and recheck flags,
 * company data and audit columns. Five transient fields attach related data for display:
 * third-party info, check types, report files, the manager's name and per-type counts. None of
 * these are read from or written to the table by this class.
 */
package cn.belrilia.modules.health.entity.work.check;

import cn.belrilia.modules.health.entity.work.check.vo.count.CheckTypeCount;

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
@Table(name = "phc_physical_check")
public class PhcPhysicalCheck implements Serializable {

    private static final long serialVersionUID = 1L;

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY, generator = "select RIGHT(uuid_short(), 19)")
    private Long id;

    private Long cid;

    /**
     * The not-viewed, unconfirmed and signed counts are stored values. They are not computed here
     * from PhcPhysicalCheckData rows, so they can drift from those rows if not updated together.
     */
    @Column(name = "not_view_num")
    private Integer notViewNum;

    @Column(name = "unconfirmed_num")
    private Integer unconfirmedNum;

    @Column(name = "signed_num")
    private Integer signedNum;

    private Byte status;

    @Column(name = "org_id")
    private Long orgId;

    @Column(name = "work_name")
    private String workName;

    @Column(name = "begin_time")
    private Date beginTime;

    @Column(name = "end_time")
    private Date endTime;

    private Long manager;

    private Long hospital;

    private Integer source;

    @Column(name = "from_type")
    private Byte fromType;

    @Column(name = "from_id")
    private Long fromId;

    private String no;

    /**
     * Stored text alongside the transient checkTypes list; the class does not keep the two
     * consistent.
     */
    @Column(name = "check_type_names")
    private String checkTypeNames;

    /**
     * Kept as a String, while beginTime, endTime and checkTime are Date, so it carries no date
     * validation.
     */
    @Column(name = "check_date")
    private String checkDate;

    @Column(name = "is_replenish")
    private Boolean isReplenish;

    @Column(name = "is_recheck")
    private Boolean isRecheck;

    @Column(name = "third_org_name")
    private String thirdOrgName;

    @Column(name = "body_check_type")
    private Integer bodyCheckType;

    @Column(name = "check_time")
    private Date checkTime;

    @Column(name = "company_name")
    private String companyName;

    @Column(name = "update_by")
    private Long updateBy;

    @Column(name = "update_date")
    private Date updateDate;

    @Column(name = "create_by")
    private Long createBy;

    @Column(name = "create_date")
    private Date createDate;

    @Column(name = "is_valid")
    private Boolean isValid;

    @Transient
    private PhcPhysicalCheckThirdInfo thirdInfo;

    @Transient
    private List<PhcPhysicalCheckType> checkTypes;

    /**
     * Initialised to an empty ArrayList, so a freshly built object can be iterated without a null
     * check, unlike checkTypes and checkTypeCounts. The setter can still assign null.
     */
    @Transient
    private List<PhcPhysicalCheckFile> reportFiles = new ArrayList<>();

    @Transient
    private String managerName;

    @Transient
    private List<CheckTypeCount> checkTypeCounts;
}
