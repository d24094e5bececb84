package cn.belrilia.modules.health.entity.sys;

import jakarta.persistence.Column;
import jakarta.persistence.Table;

import java.io.Serializable;

import lombok.Data;

@Data
@Table(name = "sys_user_invite")
public class SysUserInvite implements Serializable {
    private Long cid;
    @Column(name = "invite_staff_id")
    private Long inviteStaffId;

    private static final long serialVersionUID = 1L;
}
