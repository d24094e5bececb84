/*
 * Maps a row of phc_diagnose_disease_process. It stores the staff member's id, work number,
 * department and work names, plus check and org ids, an isFinish flag and audit columns. Three
 * transient fields attach data for display: the PhcCheckResultDetail rows, the staff name and a
 * PhcPhysicalCheckSuspectDiseaseInfo object. None of these are loaded or kept by the class itself.
 */
package cn.belrilia.modules.health.entity.work.check;

import cn.belrilia.modules.health.entity.work.check.vo.PhcPhysicalCheckSuspectDiseaseInfo;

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
@Table(name = "phc_diagnose_disease_process")
public class PhcDiagnoseDiseaseProcess implements Serializable {

    private static final long serialVersionUID = 1L;

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY, generator = "select RIGHT(uuid_short(), 19)")
    private Long id;

    private Long cid;

    @Column(name = "staff_dept_name")
    private String staffDeptName;

    @Column(name = "staff_work_name")
    private String staffWorkName;

    /**
     * Boxed Boolean, so null is possible as well as true and false, and the accessors are
     * getIsFinish and setIsFinish.
     */
    @Column(name = "is_finish")
    private Boolean isFinish;

    @Column(name = "check_id")
    private Long checkId;

    @Column(name = "staff_id")
    private Long staffId;

    @Column(name = "staff_work_no")
    private String staffWorkNo;

    @Column(name = "org_id")
    private Long orgId;

    @Column(name = "create_by")
    private Long createBy;

    @Column(name = "update_by")
    private Long updateBy;

    @Column(name = "is_valid")
    private Boolean isValid;

    @Column(name = "create_date")
    private Date createDate;

    @Column(name = "update_date")
    private Date updateDate;

    /**
     * Null until assigned, and not persisted, so saving this object does not save or delete the
     * detail rows.
     */
    @Transient
    private List<PhcCheckResultDetail> details;

    @Transient
    private String staffName;

    @Transient
    private PhcPhysicalCheckSuspectDiseaseInfo suspectDiseaseInfo;
}
