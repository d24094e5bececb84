package cn.belrilia.modules.health.entity.base.staff;

import jakarta.persistence.Column;
import jakarta.persistence.Table;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

@Data
@Table(name = "staff_field_change_log")
public class StaffFieldChangeLog implements Serializable {
    @Column(name = "before_info")
    private String beforeInfo;
    @Column(name = "after_info")
    private String afterInfo;
    @Column(name = "change_reason")
    private String changeReason;
    @Column(name = "staff_id")
    private Long staffId;
    private Long cid;
    private Long operator;
    private Long id;
    @Column(name = "create_by")
    private Long createBy;
    @Column(name = "create_date")
    private Date createDate;

    private static final long serialVersionUID = 1L;
}
