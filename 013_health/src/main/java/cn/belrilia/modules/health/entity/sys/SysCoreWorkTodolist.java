/*
 * Maps sys_core_work_todolist rows: a titled item per cid with a core work id, info type, number,
 * action URL and show flag. A clone returning the class's own type lets callers copy a row without
 * casting.
 */
package cn.belrilia.modules.health.entity.sys;

import jakarta.persistence.Column;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;
import jakarta.persistence.Table;

import java.io.Serializable;

import lombok.Data;

@Data
@Table(name = "sys_core_work_todolist")
public class SysCoreWorkTodolist implements Serializable, Cloneable {
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY, generator = "select RIGHT(uuid_short(), 19)")
    private Long id;
    private Long cid;
    @Column(name = "is_valid")
    private Boolean isValid;
    @Column(name = "core_work_id")
    private Byte coreWorkId;
    @Column(name = "info_type")
    private Byte infoType;
    @Column(name = "is_show")
    private Boolean isShow;
    private String title;
    private Integer number;
    @Column(name = "action_url")
    private String actionUrl;

    private static final long serialVersionUID = 1L;

    /**
     * super.clone copies fields shallowly, which is enough here because every field is an
     * immutable wrapper or a String. The cast holds because Object.clone keeps the runtime class,
     * and implementing Cloneable means the declared exception is not thrown.
     */
    @Override
    public SysCoreWorkTodolist clone() throws CloneNotSupportedException {
        return (SysCoreWorkTodolist) super.clone();
    }
}
