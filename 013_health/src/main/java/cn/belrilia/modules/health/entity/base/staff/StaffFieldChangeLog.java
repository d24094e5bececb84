/*
 * Maps a row of staff_field_change_log: a staffId, an Integer field value, the before and after
 * values kept as plain strings, a change reason, and the operator and creation data. Lombok @Data
 * generates the accessors, plus equals, hashCode and toString over all non-static fields.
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
    private String operator;
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY, generator = "select RIGHT(uuid_short(), 19)")
    private Long id;
    @Column(name = "create_by")
    private Long createBy;
    @Column(name = "create_date")
    private Date createDate;
    private Integer field;

    private static final long serialVersionUID = 1L;
}
