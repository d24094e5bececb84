/*
 * Maps sys_core_work_todolist_ignore rows recording a cid, an info type and an ignore date with a
 * validity flag. infoType is a Byte, like the matching field in SysCoreWorkTodolist, so the values
 * can be compared directly.
 */
package cn.belrilia.modules.health.entity.sys;

import jakarta.persistence.Column;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;
import jakarta.persistence.Table;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

@Data
@Table(name = "sys_core_work_todolist_ignore")
public class SysCoreWorkTodolistIgnore implements Serializable {
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY, generator = "select RIGHT(uuid_short(), 19)")
    private Long id;
    private Long cid;
    @Column(name = "info_type")
    private Byte infoType;
    @Column(name = "is_valid")
    private Boolean isValid;
    @Column(name = "ignore_date")
    private Date ignoreDate;

    private static final long serialVersionUID = 1L;
}
