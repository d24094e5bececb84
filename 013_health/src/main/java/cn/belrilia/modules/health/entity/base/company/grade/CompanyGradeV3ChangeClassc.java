/*
 * Holds a company_grade_v3_change_classc row linking a cid to an evaluation id and a change id,
 * with the change time. It also records creator, updater, their timestamps and a validity flag.
 */
package cn.belrilia.modules.health.entity.base.company.grade;

import jakarta.persistence.Column;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;
import jakarta.persistence.Table;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

@Data
@Table(name = "company_grade_v3_change_classc")
public class CompanyGradeV3ChangeClassc implements Serializable {
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY, generator = "select RIGHT(uuid_short(), 19)")
    private Long id;
    private Long cid;
    /**
     * Two bare Long references; the class neither loads nor checks the records they point to.
     */
    @Column(name = "evaluate_id")
    private Long evaluateId;
    @Column(name = "change_id")
    private Long changeId;
    @Column(name = "change_time")
    private Date changeTime;
    @Column(name = "create_by")
    private Long createBy;
    @Column(name = "create_date")
    private Date createDate;
    @Column(name = "update_by")
    private Long updateBy;
    @Column(name = "update_date")
    private Date updateDate;
    @Column(name = "is_valid")
    private Boolean isValid;

    private static final long serialVersionUID = 1L;
}
