package cn.belrilia.modules.health.entity.base.ms;

import jakarta.persistence.Column;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;
import jakarta.persistence.Table;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

/**
 * Holds one notice_update_reminder row, which ties a work_id of a given work_type to a staff_id,
 * with a status code, cid, create_by, create_date and is_valid.
 */
@Data
@Table(name = "notice_update_reminder")
public class NoticeUpdateReminder implements Serializable {
    @Column(name = "work_id")
    private Long workId;
    /**
     * work_type and status are both Byte codes. This class defines none of their values and does
     * no range checks.
     */
    @Column(name = "work_type")
    private Byte workType;
    private Byte status;
    private Long cid;
    @Column(name = "is_valid")
    private Boolean isValid;
    @Column(name = "create_by")
    private Long createBy;
    @Column(name = "create_date")
    private Date createDate;
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY, generator = "select RIGHT(uuid_short(), 19)")
    private Long id;
    @Column(name = "staff_id")
    private Long staffId;

    private static final long serialVersionUID = 1L;
}
