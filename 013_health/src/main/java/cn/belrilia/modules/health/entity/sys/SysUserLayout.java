package cn.belrilia.modules.health.entity.sys;

import jakarta.persistence.Column;
import jakarta.persistence.Table;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

@Data
@Table(name = "sys_user_layout")
public class SysUserLayout implements Serializable {
    @Column(name = "is_valid")
    private Boolean isValid;
    @Column(name = "update_date")
    private Date updateDate;
    @Column(name = "staff_id")
    private Long staffId;
    private Long cid;
    @Column(name = "layout_codes")
    private String layoutCodes;
    @Column(name = "create_date")
    private Date createDate;

    private static final long serialVersionUID = 1L;
}
