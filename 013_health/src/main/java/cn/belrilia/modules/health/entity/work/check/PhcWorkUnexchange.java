/*
 * Maps one row of the phc_work_unexchange table, holding a staff member (staffId) of a company
 * (cid) and org, a changeWorkId, leave and work times and an isFinish flag. Lombok's @Data
 * supplies the accessors, equals, hashCode and toString.
 */
package cn.belrilia.modules.health.entity.work.check;

import jakarta.persistence.Column;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;
import jakarta.persistence.Table;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

@Data
@Table(name = "phc_work_unexchange")
public class PhcWorkUnexchange implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * The key uses the IDENTITY strategy, and its generator string is a SQL expression that keeps
     * the rightmost 19 characters of uuid_short().
     */
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY, generator = "select RIGHT(uuid_short(), 19)")
    private Long id;

    private Long cid;

    @Column(name = "org_id")
    private String orgId;

    @Column(name = "is_finish")
    private Boolean isFinish;

    @Column(name = "staff_id")
    private Long staffId;

    @Column(name = "change_work_id")
    private Long changeWorkId;

    @Column(name = "leave_time")
    private Date leaveTime;

    @Column(name = "work_time")
    private Date workTime;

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
}
