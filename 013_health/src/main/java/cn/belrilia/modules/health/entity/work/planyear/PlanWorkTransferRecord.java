/*
 * Maps one row of plan_work_transfer_record: a plan handed from one staff id to another at a
 * transfer time within an org. The names of both staff and a formatted time are transient and
 * exist only in memory.
 */
package cn.belrilia.modules.health.entity.work.planyear;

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
@Table(name = "plan_work_transfer_record")
public class PlanWorkTransferRecord implements Serializable {

    private static final long serialVersionUID = 1L;

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY, generator = "select RIGHT(uuid_short(), 19)")
    private Long id;

    @Column(name = "transfer_staff")
    private Long transferStaff;

    @Column(name = "accept_staff")
    private Long acceptStaff;

    @Column(name = "transfer_time")
    private Date transferTime;

    @Column(name = "org_id")
    private Long orgId;

    @Column(name = "plan_id")
    private Long planId;

    @Transient
    private String acceptStaffName;

    @Transient
    private String transferStaffName;

    /**
     * String form of transferTime kept beside it; nothing in this class derives one from the
     * other.
     */
    @Transient
    private String transferTimeStr;

    @Column(name = "is_valid")
    private Boolean isValid;
}
