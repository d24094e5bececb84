/*
 * Maps one row of prevention_expend for a cid: an expend type code, a finished flag, a manager
 * name and department, a validity flag and the last update date.
 */
package cn.belrilia.modules.health.entity.work.planyear;

import jakarta.persistence.Column;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;
import jakarta.persistence.Table;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

@Data
@Table(name = "prevention_expend")
public class PreventionExpend implements Serializable {

    private static final long serialVersionUID = 1L;

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY, generator = "select RIGHT(uuid_short(), 19)")
    private Long id;

    private Long cid;

    @Column(name = "expend_type")
    private Byte expendType;

    /**
     * Boolean wrapper, so besides true and false a row may carry null when the column is empty.
     */
    @Column(name = "is_finish")
    private Boolean isFinish;

    @Column(name = "manager_name")
    private String managerName;

    @Column(name = "manage_dept")
    private String manageDept;

    @Column(name = "is_valid")
    private Boolean isValid;

    @Column(name = "update_date")
    private Date updateDate;
}
