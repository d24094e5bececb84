/*
 * Maps one row of the company_report_info table through JPA annotations: a company's
 * safety-management staffing, staff head counts per health-check phase, the legal representative's
 * ID document, and audit fields. Lombok @Data generates the accessors, equals, hashCode and
 * toString, so the class has no hand-written behaviour beyond field defaults.
 */
package cn.belrilia.modules.health.entity.base.company;

import jakarta.persistence.Column;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;
import jakarta.persistence.Table;
import jakarta.persistence.Transient;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

/**
 * <b>功能名：CompanyReportInfo，增补信息表</b><br>
 */
@Data
@Table(name = "company_report_info")
public class CompanyReportInfo implements Serializable {

    /**
     * Under the IDENTITY strategy the database assigns the key on insert, so id stays null on a
     * new object until it is saved.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY, generator = "select RIGHT(uuid_short(), 19)")
    private Long id;

    /**
     * 企业id
     */
    private Long cid;

    /**
     * 安全生产管理组织机构及人员配备情况
     */
    @Column(name = "manage_org")
    private String manageOrg;

    @Column(name = "manage_org_files")
    private String manageOrgFiles;

    /**
     * 安全生产管理人员
     */
    @Column(name = "manage_major_staff_count")
    private Long manageMajorStaffCount = 0L;

    /**
     * Starts at 0 like manageMajorStaffCount, so a new object reports zero, not null, when this
     * count is never set.
     */
    @Column(name = "manage_plurality_staff_count")
    private Long managePluralityStaffCount = 0L;

    /**
     * 企业总人数
     */
    @Column(name = "staff_count")
    private Long staffCount;

    /**
     * Unlike the two counts above, this has no default and stays null until set.
     */
    @Column(name = "harm_staff_count")
    private Long harmStaffCount;

    @Column(name = "disease_on_work_staff_count")
    private Long diseaseOnWorkStaffCount;

    /**
     * 1.1	应接受职业健康检查人数
     */
    @Column(name = "check_go_work_staff_count")
    private Long checkGoWorkStaffCount;

    /**
     * 1.2	应接受岗中人数
     */
    @Column(name = "check_on_work_staff_count")
    private Long checkOnWorkStaffCount;

    /**
     * 1.3	应接触离岗人数
     */
    @Column(name = "check_leave_work_staff_count")
    private Long checkLeaveWorkStaffCount;

    /**
     * 安排检查人数 上岗前实际人数
     */
    @Column(name = "check_go_work_staff_real_count")
    private Long checkGoWorkStaffRealCount;

    /**
     * 安排检查人数 在岗期间实际人数
     */
    @Column(name = "check_on_work_staff_real_count")
    private Long checkOnWorkStaffRealCount;

    /**
     * 安排检查人数 离岗时实际人数
     */
    @Column(name = "check_leave_work_staff_real_count")
    private Long checkLeaveWorkStaffRealCount;

    /**
     * 企业法人证件类型
     */
    @Column(name = "legal_card_type")
    private Integer legalCardType;

    /**
     * 企业法人证件号
     */
    @Column(name = "legal_card_id")
    private String legalCardId;

    /**
     * Not persisted: a value set here is not written on save and is not filled when a row is
     * loaded.
     */
    @Transient
    private String legalCardIdFull;

    @Column(name = "create_date")
    private Date createDate;

    /**
     * A Boolean wrapper, so besides true and false it can be null.
     */
    @Column(name = "is_valid")
    private Boolean isValid;

    @Column(name = "create_by")
    private Long createBy;

    @Column(name = "update_by")
    private Long updateBy;

    /**
     * 更新时间
     */
    @Column(name = "update_date")
    private Date updateDate;

    /**
     * 配置信息、在职人员数据最后更新时间
     */
    @Column(name = "data_update_date")
    private Date dataUpdateDate;

}
