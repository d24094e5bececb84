/*
 * Row of table sys_work_remind: a modelCode with an Integer status and an updateDate, within a
 * cid.
 */
package cn.belrilia.modules.health.entity.sys.workremind;

import jakarta.persistence.Column;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;
import jakarta.persistence.Table;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

@Data
@Table(name = "sys_work_remind")
public class SysWorkRemind implements Serializable {
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY, generator = "select RIGHT(uuid_short(), 19)")
    private Long id;
    private Long cid;
    @Column(name = "update_date")
    private Date updateDate;
    @Column(name = "model_code")
    private String modelCode;
    /**
     * status is a boxed Integer, so null is possible and distinct from 0; unboxing a null throws
     * NullPointerException.
     */
    private Integer status;

    private static final long serialVersionUID = 1L;
}
