/*
 * Maps an eme_rescue_dept_person row: a person's real and full names, userbasicid, phone and job
 * title, together with the org, the department and the staff member in charge of the org, plus a
 * validity flag and update audit columns.
 */
package cn.belrilia.modules.health.entity.work.eme;

import jakarta.persistence.Column;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;
import jakarta.persistence.Table;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

@Data
@Table(name = "eme_rescue_dept_person")
public class EmeRescueDeptPerson implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Generated key, with the IDENTITY strategy and a generator SQL on uuid_short() kept to its
     * rightmost 19 characters.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY, generator = "select RIGHT(uuid_short(), 19)")
    private Long id;

    private Long cid;

    @Column(name = "real_name")
    private String realName;

    @Column(name = "full_name")
    private String fullName;

    private Long userbasicid;

    private String phone;

    @Column(name = "job_title")
    private String jobTitle;

    @Column(name = "org_charge_staff_id")
    private Long orgChargeStaffId;

    @Column(name = "org_id")
    private Long orgId;

    @Column(name = "update_by")
    private Long updateBy;

    @Column(name = "update_date")
    private Date updateDate;

    @Column(name = "dept_id")
    private Long deptId;

    @Column(name = "is_valid")
    private Boolean isValid;
}
