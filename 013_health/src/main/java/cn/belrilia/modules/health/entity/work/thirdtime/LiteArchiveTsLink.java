/*
 * Maps one row of lite_archive_ts_link, which links a tsId to a liteArchiveId and an evaluateId,
 * with an isValid flag and update stamps. All fields are columns, so Lombok's equals compares the
 * whole row.
 */
package cn.belrilia.modules.health.entity.work.thirdtime;

import jakarta.persistence.Column;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;
import jakarta.persistence.Table;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

@Data
@Table(name = "lite_archive_ts_link")
public class LiteArchiveTsLink implements Serializable {

    private static final long serialVersionUID = 1L;

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY, generator = "select RIGHT(uuid_short(), 19)")
    private Long id;

    @Column(name = "ts_id")
    private Long tsId;

    @Column(name = "lite_archive_id")
    private Long liteArchiveId;

    @Column(name = "evaluate_id")
    private Long evaluateId;

    /**
     * isValid is a boxed Boolean, so it can be null besides true and false, and unboxing a null
     * throws.
     */
    @Column(name = "is_valid")
    private Boolean isValid;

    @Column(name = "update_by")
    private Long updateBy;

    @Column(name = "update_date")
    private Date updateDate;
}
