package cn.belrilia.modules.health.entity.sys.workremind;

import jakarta.persistence.Column;
import jakarta.persistence.Table;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

@Data
@Table(name = "sys_work_remind")
public class SysWorkRemind implements Serializable {
    private Long cid;
    @Column(name = "update_date")
    private Date updateDate;
    @Column(name = "model_code")
    private String modelCode;
    private Integer status;

    private static final long serialVersionUID = 1L;
}
