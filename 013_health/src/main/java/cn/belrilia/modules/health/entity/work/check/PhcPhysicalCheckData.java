/*
 * Maps a row of phc_physical_check_data: one staff member's participation in a check. It stores
 * staff, department and work references, the work number, an id card value, a result code, a check
 * type, a join flag and update audit fields. Its per-harm results and display names are attached
 * through transient fields only.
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
import java.util.List;

import lombok.Data;

@Data
@Table(name = "phc_physical_check_data")
public class PhcPhysicalCheckData implements Serializable {

    private static final long serialVersionUID = 1L;

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY, generator = "select RIGHT(uuid_short(), 19)")
    private Long id;

    private Long cid;

    @Column(name = "staff_work_no")
    private String staffWorkNo;

    @Column(name = "staff_dept_id")
    private Long staffDeptId;

    @Column(name = "staff_work_id")
    private Long staffWorkId;

    @Column(name = "staff_id")
    private Long staffId;

    @Column(name = "exam_result")
    private Byte examResult;

    @Column(name = "check_type")
    private Byte checkType;

    @Column(name = "check_id")
    private Long checkId;

    @Column(name = "id_card")
    private String idCard;

    /**
     * Boxed Boolean, so it can be null, and the accessors are getIsJoin and setIsJoin.
     */
    @Column(name = "is_join")
    private Boolean isJoin;

    @Column(name = "update_by")
    private Long updateBy;

    @Column(name = "update_date")
    private Date updateDate;

    @Column(name = "is_valid")
    private Boolean isValid;

    @Transient
    private String staffWorkName;

    /**
     * Null until assigned and never persisted from here. PhcPhysicalCheckDataResult rows refer
     * back through their own data_id column.
     */
    @Transient
    private List<PhcPhysicalCheckDataResult> results;

    @Transient
    private String staffName;

    @Transient
    private String staffDeptName;
}
