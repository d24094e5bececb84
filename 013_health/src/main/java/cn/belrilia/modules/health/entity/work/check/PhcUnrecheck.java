/*
 * Maps a row of phc_unrecheck with an org value, a type code, a finish flag, staff, recheck and
 * data ids, and audit and validity columns. Its links to earlier results are stored as separate
 * PhcUnrecheckLastCheckResult rows whose unrecheck_id points back here.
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
@Table(name = "phc_unrecheck")
public class PhcUnrecheck implements Serializable {

    private static final long serialVersionUID = 1L;

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY, generator = "select RIGHT(uuid_short(), 19)")
    private Long id;

    private Long cid;

    /**
     * Declared as a String, while orgId in the other check classes is a Long, so values compared
     * across them need converting.
     */
    @Column(name = "org_id")
    private String orgId;

    private Integer type;

    /**
     * Boxed Boolean with accessors getIsFinish and setIsFinish; null is possible.
     */
    @Column(name = "is_finish")
    private Boolean isFinish;

    @Column(name = "staff_id")
    private Long staffId;

    @Column(name = "recheck_id")
    private Long recheckId;

    @Column(name = "data_id")
    private Long dataId;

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
