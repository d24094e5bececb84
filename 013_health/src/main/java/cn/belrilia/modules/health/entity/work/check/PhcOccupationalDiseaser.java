/*
 * Maps a header row of phc_occupational_diseaser with a staff id, work number, org id and audit
 * fields. Its detail rows are attached through a transient list of PhcOccupationalDiseaserDetail,
 * whose diseaser_id column is a plain Long, and no JPA association joins the two.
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
@Table(name = "phc_occupational_diseaser")
public class PhcOccupationalDiseaser implements Serializable {

    private static final long serialVersionUID = 1L;

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY, generator = "select RIGHT(uuid_short(), 19)")
    private Long id;

    private Long cid;

    @Column(name = "staff_work_no")
    private String staffWorkNo;

    @Column(name = "org_id")
    private Long orgId;

    @Column(name = "staff_id")
    private Long staffId;

    @Column(name = "create_by")
    private Long createBy;

    @Column(name = "is_valid")
    private Boolean isValid;

    @Column(name = "update_date")
    private Date updateDate;

    @Column(name = "update_by")
    private Long updateBy;

    @Transient
    private String staffName;

    /**
     * Null by default and never persisted from here, so detail rows must be saved on their own.
     */
    @Transient
    private List<PhcOccupationalDiseaserDetail> details;
}
