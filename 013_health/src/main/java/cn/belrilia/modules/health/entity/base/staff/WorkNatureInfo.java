/*
 * Maps a row of work_nature_info: a staff member's work nature code and its display name, work
 * type and begin time, default and working flags, cid scope, validity and creation data.
 */
package cn.belrilia.modules.health.entity.base.staff;

import jakarta.persistence.Column;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;
import jakarta.persistence.Table;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

@Data
@Table(name = "work_nature_info")
public class WorkNatureInfo implements Serializable {
    @Column(name = "is_default")
    private Boolean isDefault;
    private Long cid;
    @Column(name = "is_work")
    private Boolean isWork;
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY, generator = "select RIGHT(uuid_short(), 19)")
    private Long id;
    @Column(name = "create_by")
    private Long createBy;
    @Column(name = "create_date")
    private Date createDate;
    @Column(name = "is_valid")
    private Boolean isValid;
    @Column(name = "staff_id")
    private Long staffId;
    @Column(name = "work_type")
    private String workType;
    @Column(name = "work_begin_time")
    private Date workBeginTime;
    /**
     * nature is a Byte code, so it must fit in -128 to 127. natureName is stored beside it and is
     * not derived from it here.
     */
    private Byte nature;
    @Column(name = "nature_name")
    private String natureName;

    private static final long serialVersionUID = 1L;
}
