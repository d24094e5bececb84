/*
 * Maps one row of staff_basic_work, a staff member's work record (staffId, organisation, job
 * title, work number, dates, and radiation and special-work codes) with source and audit columns.
 * Five @Transient fields hold related objects that this table does not store. They stay null until
 * a caller loads and sets them, and saving this object writes none of them. @Data still includes
 * them in equals, hashCode and toString.
 */
package cn.belrilia.modules.health.entity.base.staff;

import cn.belrilia.modules.health.entity.base.company.CompanyOrganization;

import jakarta.persistence.Column;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;
import jakarta.persistence.Table;
import jakarta.persistence.Transient;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

import lombok.Data;

@Data
@Table(name = "staff_basic_work")
public class StaffBasicWork implements Serializable {
    @Column(name = "new_add")
    private Boolean newAdd;
    private Long cid;
    @Column(name = "data_source")
    private Byte dataSource;
    @Column(name = "staff_id")
    private Long staffId;
    /**
     * Both orgId and orgName are stored here, so the name is a copy that stays as it was written.
     */
    @Column(name = "org_id")
    private Long orgId;
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY, generator = "select RIGHT(uuid_short(), 19)")
    private Long id;
    /**
     * A Boolean wrapper, so null is possible besides true and false.
     */
    @Column(name = "is_radiation")
    private Boolean isRadiation;
    @Column(name = "create_by")
    private Long createBy;
    @Column(name = "update_by")
    private Long updateBy;
    @Column(name = "is_valid")
    private Boolean isValid;
    @Transient
    private StaffWorkRole currentStaffWorkRole;
    @Column(name = "data_update_source")
    private Byte dataUpdateSource;
    @Column(name = "create_date")
    private Date createDate;
    @Column(name = "update_date")
    private Date updateDate;
    @Transient
    private CompanyOrganization companyOrganization;
    @Column(name = "work_no")
    private String workNo;
    @Column(name = "org_name")
    private String orgName;
    @Column(name = "job_title")
    private String jobTitle;
    @Column(name = "join_time")
    private Date joinTime;
    @Column(name = "work_time")
    private Date workTime;
    @Column(name = "radiation_year")
    private Date radiationYear;
    @Transient
    private StaffInfo staffInfo;
    @Transient
    private List<StaffWorkRole> pluralityStaffWorkRoles;
    @Transient
    private StaffBasicInfo staffBasicInfo;
    @Column(name = "radiation_type")
    private Long radiationType;
    @Column(name = "special_operations")
    private Long specialOperations;
    @Column(name = "special_work")
    private Long specialWork;

    private static final long serialVersionUID = 1L;
}
