/*
 * Row of table sys_user_invite that links an inviteStaffId to a sysUserId and sysUserName, with an
 * inviteState, an isValid flag, an updateDate and a cid.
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
@Table(name = "sys_user_invite")
public class SysUserInvite implements Serializable {
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY, generator = "select RIGHT(uuid_short(), 19)")
    private Long id;
    private Long cid;
    @Column(name = "invite_staff_id")
    private Long inviteStaffId;
    /**
     * sysUserName is stored beside sysUserId as a separate column, so updating one leaves the
     * other unchanged.
     */
    @Column(name = "sys_user_id")
    private Long sysUserId;
    @Column(name = "sys_user_name")
    private String sysUserName;
    /**
     * inviteState is a boxed Byte, so it holds -128 to 127, or null when unset.
     */
    @Column(name = "invite_state")
    private Byte inviteState;
    @Column(name = "is_valid")
    private Boolean isValid;
    @Column(name = "update_date")
    private Date updateDate;

    private static final long serialVersionUID = 1L;
}
