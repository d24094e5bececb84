/*
 * Maps a row of phc_work_unexchange_last_check_result. Each row is a link record that pairs one
 * unexchangeId with one lastCheckResultId, plus cid, a validity flag and audit fields.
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
@Table(name = "phc_work_unexchange_last_check_result")
public class PhcWorkUnexchangeLastCheckResult implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * The key scheme matches the other tables here: IDENTITY strategy, with a generator SQL that
     * keeps the rightmost 19 characters of uuid_short().
     */
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY, generator = "select RIGHT(uuid_short(), 19)")
    private Long id;

    private Long cid;

    @Column(name = "unexchange_id")
    private Long unexchangeId;

    @Column(name = "last_check_result_id")
    private Long lastCheckResultId;

    @Column(name = "create_by")
    private Long createBy;

    @Column(name = "is_valid")
    private Boolean isValid;

    @Column(name = "update_by")
    private Long updateBy;

    @Column(name = "create_date")
    private Date createDate;

    @Column(name = "update_date")
    private Date updateDate;
}
