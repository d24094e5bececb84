package cn.belrilia.modules.health.entity.sys;

import jakarta.persistence.Column;
import jakarta.persistence.Table;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

@Data
@Table(name = "sys_user_tip")
public class SysUserTip implements Serializable {
    @Column(name = "control_notif")
    private Integer controlNotif;
    @Column(name = "user_id")
    private Long userId;
    @Column(name = "control_notif_year")
    private Integer controlNotifYear;
    @Column(name = "create_date")
    private Date createDate;
    @Column(name = "update_date")
    private Date updateDate;

    private static final long serialVersionUID = 1L;
}
