package cn.belrilia.modules.health.entity.sys;

import jakarta.persistence.Column;
import jakarta.persistence.Table;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

@Data
@Table(name = "sys_core_work_todolist_ignore")
public class SysCoreWorkTodolistIgnore implements Serializable {
    private Long cid;
    @Column(name = "info_type")
    private Byte infoType;
    @Column(name = "is_valid")
    private Boolean isValid;
    @Column(name = "ignore_date")
    private Date ignoreDate;

    private static final long serialVersionUID = 1L;
}
